/*
 * Tests the country list screen. Online it loads 21 countries, and a tap writes the choice into
 * HomeActivity's static index and label, closes the list, and lets the home image connect. Offline
 * it still shows 21 countries but no native ad, and the refresh icon only shows a toast. When
 * ServerListAnswerApp answers with an error, the list stays empty.
 */
package com.dorlazo.selterVpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlazo.selterVpn.ui.ChooseLocationActivity;
import com.dorlazo.selterVpn.ui.HomeActivity;
import com.northghost.caketube.pojo.ServersResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The location list, online and offline. */
public class ChooseLocationActivityTest extends AppTest {

    private static View row(ChooseLocationActivity list, int position) {
        return row((RecyclerView) list.findViewById(R.id.rvList), position);
    }

    @Test
    public void tappingACountryPutsItOnTheHomeScreenSoTheImageConnects() {
        // The home screen is started first so its views exist when the list's choice reaches them.
        HomeActivity home = home();
        ChooseLocationActivity list = Robolectric.buildActivity(ChooseLocationActivity.class).setup().get();
        idle();
        // The list is expected to hold 21 countries, so 19 and 20 used below are its last two
        // positions.
        assertEquals(21, ((RecyclerView) list.findViewById(R.id.rvList)).getAdapter().getItemCount());

        // Position 19 is expected to be the Netherland row, and row() scrolls that far before
        // returning it.
        View netherland = row(list, 19);
        assertEquals("Netherland", ((TextView) netherland.findViewById(R.id.tvCountryName)).getText().toString());
        assertEquals(R.drawable.netherland, resId(((ImageView) netherland.findViewById(R.id.ivCountry)).getDrawable()));
        click(netherland);

        assertEquals("Netherland", text(home, R.id.optimal_server_btn));
        assertEquals(19, HomeActivity.selectedCountryIndex);
        assertTrue(list.isFinishing());

        // With a country now set, tapping the image connects instead of opening the list.
        click(home.findViewById(R.id.imgClick));
        assertEquals("Connected", text(home, R.id.connectionState));
    }

    @Test
    public void offlineTheListComesFromTheAppAndRefreshAsksForNetwork() {
        goOffline();
        ChooseLocationActivity list = Robolectric.buildActivity(ChooseLocationActivity.class).setup().get();
        // There is no idle here, so the offline list is expected to be filled during setup rather
        // than by a posted request.
        assertEquals(21, ((RecyclerView) list.findViewById(R.id.rvList)).getAdapter().getItemCount());
        // An empty placeholder shows that no native ad is added while offline.
        assertEquals(0, ((ViewGroup) list.findViewById(R.id.fl_adplaceholder)).getChildCount());
        assertEquals("Canada", ((TextView) row(list, 20).findViewById(R.id.tvCountryName)).getText().toString());

        click(list.findViewById(R.id.ivReferesh));
        assertEquals("Please check your network", ShadowToast.getTextOfLatestToast());

        click(list.findViewById(R.id.ivBack));
        assertTrue(list.isFinishing());
    }

    @Test
    @Config(application = ServerListAnswerApp.class)
    public void aFailedServerListLeavesTheListEmpty() {
        // An ERROR status with a null list is expected to leave the adapter empty.
        ServerListAnswerApp.answer = new ServersResponse("ERROR", null);
        ChooseLocationActivity list = Robolectric.buildActivity(ChooseLocationActivity.class).setup().get();
        idle();
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rvList)).getAdapter().getItemCount());
    }
}
