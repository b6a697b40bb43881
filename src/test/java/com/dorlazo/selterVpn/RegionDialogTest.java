package com.dorlazo.selterVpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlazo.selterVpn.dialogs.RegionDialogActivity;
import com.dorlazo.selterVpn.ui.HomeActivity;

import org.junit.Test;

/** Job 7: the region dialog lists the servers and a pick sets the country everywhere. */
public class RegionDialogTest extends AppTest {

    @Test
    public void pickingARegionSetsTheCountryAndClosesTheDialog() {
        HomeActivity home = home();
        click(home.findViewById(R.id.optimal_server_btn));
        RegionDialogActivity dialog = (RegionDialogActivity) home.getSupportFragmentManager()
                .findFragmentByTag(RegionDialogActivity.TAG);
        RecyclerView list = dialog.getDialog().findViewById(R.id.regions_recycler_view);
        assertEquals(21, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 480, 2000);

        click(list.findViewHolderForAdapterPosition(0).itemView);

        assertEquals("no", app.getClientService().getCountry().getCountry());
        assertEquals("no", text(home, R.id.selected_server));
        assertEquals("Norway", text(home, R.id.optimal_server_btn));
        assertEquals(0, HomeActivity.selectedCountryIndex);
        assertNull(home.getSupportFragmentManager().findFragmentByTag(RegionDialogActivity.TAG));
    }

    @Test
    public void offlineTheDialogListsTheAppsCountries() {
        HomeActivity home = home();
        goOffline();
        click(home.findViewById(R.id.select_server_layout));
        RegionDialogActivity dialog = (RegionDialogActivity) home.getSupportFragmentManager()
                .findFragmentByTag(RegionDialogActivity.TAG);
        RecyclerView list = dialog.getDialog().findViewById(R.id.regions_recycler_view);
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.regions_progress).getVisibility());
    }
}
