/*
 * Drives CountryAdapter and RegionAdapters through a real RecyclerView laid out by the shared
 * helpers, then reads the bound text and drawables back from the rows. Both tests use one item
 * list holding a known code, a null code and another known code. Each checks the labels, clicks
 * row 2 and reads what the callback stored in the tapped array. It then gives every item an
 * unknown code, which shows that rebinding replaces the earlier values.
 */
package com.dorlazo.selterVpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlazo.selterVpn.Adpters.CountryAdapter;
import com.dorlazo.selterVpn.Adpters.RegionAdapters;
import com.northghost.caketube.pojo.ServerItem;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * The adapters map country codes to names and flags, show a missing or unknown code, also in a
 * recycled row, and report taps.
 */
public class AdaptersTest extends AppTest {
    /**
     * Arrays.asList gives a fixed-size list, so set works here but add or remove would throw. The
     * null code exercises the unknown(null) fallback.
     */
    private final List<ServerItem> items = Arrays.asList(new ServerItem("de"), new ServerItem(null), new ServerItem("ch"));
    /**
     * Slot 0 holds the value the country listener reads from the view tag, or the item the region
     * listener receives. Slot 1 holds the region position.
     */
    private final Object[] tapped = new Object[2];

    /**
     * The layout manager must be set, since a RecyclerView without one lays out no rows and row()
     * would find no view holder.
     */
    private RecyclerView laidOut(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        return list;
    }

    private static String name(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void countryAdapterShowsNamesAndFlagsAndReportsTheTappedRow() {
        RecyclerView list = laidOut(new CountryAdapter(app, items, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapped[0] = v.getTag();
            }
        }));

        assertEquals("Germany", name(list, 0, R.id.tvCountryName));
        assertEquals(R.drawable.germany, resId(((ImageView) row(list, 0).findViewById(R.id.ivCountry)).getDrawable()));
        assertEquals("unknown(null)", name(list, 1, R.id.tvCountryName));
        assertEquals("Switzerland", name(list, 2, R.id.tvCountryName));

        row(list, 2).performClick();
        // The listener stores the clicked view's tag, so the row's tag is expected to equal the
        // boxed position 2.
        assertEquals(2, tapped[0]);

        // Every row gets the unknown code xx, so rows whose earlier bind set a flag must have that
        // flag cleared, which the null drawable check proves.
        for (int position = 0; position < 3; position++) {
            items.set(position, new ServerItem("xx"));
        }
        list.getAdapter().notifyDataSetChanged();
        for (int position = 0; position < 3; position++) {
            assertEquals("unknown(xx)", name(list, position, R.id.tvCountryName));
            assertNull(((ImageView) row(list, position).findViewById(R.id.ivCountry)).getDrawable());
        }
    }

    @Test
    public void regionAdapterShowsNamesAndReportsTheTappedItemWithItsPosition() {
        RegionAdapters adapter = new RegionAdapters(new RegionAdapters.RegionSelectedListener() {
            @Override
            public void onRegionSelected(ServerItem region, int pos) {
                tapped[0] = region;
                tapped[1] = pos;
            }
        });
        adapter.setRegions(items);
        RecyclerView list = laidOut(adapter);

        assertEquals("Germany", name(list, 0, R.id.region_title));
        assertEquals("unknown(null)", name(list, 1, R.id.region_title));
        assertEquals("Switzerland", name(list, 2, R.id.region_title));

        row(list, 2).performClick();
        assertSame(items.get(2), tapped[0]);
        assertEquals(2, tapped[1]);

        // There is no notify call here, so setRegions by itself is expected to refresh the rows
        // already bound.
        adapter.setRegions(Arrays.asList(new ServerItem("xx"), new ServerItem("xx"), new ServerItem("xx")));
        for (int position = 0; position < 3; position++) {
            assertEquals("unknown(xx)", name(list, position, R.id.region_title));
        }
    }
}
