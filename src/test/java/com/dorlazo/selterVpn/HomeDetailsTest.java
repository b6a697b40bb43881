/*
 * Tests the home screen's secondary features. It covers traffic figures that refresh every second
 * while connected and stop once paused, and a menu flag that follows HomeActivity's static country
 * index. It also covers a spinner that sets RegionDialogActivity's static region, and Check IP,
 * which starts a view intent or shows a toast when no activity can take it. Traffic totals are fed
 * in through ShadowTrafficStats, and the clock is moved forward with idleFor.
 */
package com.dorlazo.selterVpn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorlazo.selterVpn.dialogs.RegionDialogActivity;
import com.dorlazo.selterVpn.ui.ChooseLocationActivity;
import com.dorlazo.selterVpn.ui.HomeActivity;
import com.northghost.caketube.pojo.ServerItem;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

/** The home screen's traffic figures, menu flag, country spinner and Check IP. */
public class HomeDetailsTest extends AppTest {
    /**
     * One mebibyte, 1048576 bytes, which matches the MiB units the figures are printed in.
     */
    private static final int MIB = 1024 * 1024;

    @Test
    public void trafficFiguresRefreshEverySecondWhileConnectedAndStopOnPause() {
        // Both totals are zeroed first, so values left by an earlier test cannot feed the figures.
        ShadowTrafficStats.setTotalRxBytes(0);
        ShadowTrafficStats.setTotalTxBytes(0);
        ActivityController<HomeActivity> controller = homeController();
        HomeActivity home = controller.get();
        // The country set on the client service is what selected_server is expected to show after
        // the refresh.
        app.getClientService().setCountry(new ServerItem("nl"));
        click(home.findViewById(R.id.disconnect));

        ShadowTrafficStats.setTotalRxBytes(3 * MIB);
        // 3 MiB in and 1.5 MiB out give the 3.0 and 1.5 figures, and their 4.5 MiB sum rounded
        // half up gives the 5 in the limit line.
        ShadowTrafficStats.setTotalTxBytes(MIB + MIB / 2);
        // One second on the clock lets the first refresh run.
        idleFor(1000);
        assertEquals("In: 3.0 MiB, out: 1.5 MiB", text(home, R.id.trafficStats));
        assertEquals("Used: 5Mb of UNLIMITED", text(home, R.id.trafficLimit));
        assertEquals("nl", text(home, R.id.selected_server));

        // paused while the next refresh's request is still in flight
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Pausing at this point checks that a refresh reply arriving after onPause writes nothing.
        controller.pause();
        idle();
        ((TextView) home.findViewById(R.id.trafficStats)).setText("");
        // The text is cleared and three more seconds pass, so neither the pending reply nor a new
        // tick is expected to update the figures after the pause.
        idleFor(3000);
        assertEquals("", text(home, R.id.trafficStats));
    }

    @Test
    public void menuFlagFollowsTheChosenCountryAndOpensTheLocationList() {
        ActivityController<HomeActivity> controller = homeController();
        HomeActivity home = controller.get();

        // 19 and 20 are the positions the location list test reads as Netherland and Canada, so
        // the expected flags are netherland and canada.
        HomeActivity.selectedCountryIndex = 19;
        // Makes the activity prepare its menu again, so the icon reflects the new index.
        home.invalidateOptionsMenu();
        idle();
        assertEquals(R.drawable.netherland, resId(HomeActivity.menuSelectCountry.getIcon()));

        HomeActivity.selectedCountryIndex = 20;
        // Pausing and resuming alone is expected to refresh the icon, with no menu invalidation.
        controller.pause().resume();
        assertEquals(R.drawable.canada, resId(HomeActivity.menuSelectCountry.getIcon()));

        shadowOf(home).clickMenuItem(R.id.menu_select_country);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ChooseLocationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void spinnerSelectionSetsTheRegion() {
        HomeActivity home = home();
        ((Spinner) home.findViewById(R.id.countrySpinner)).setSelection(3);
        // Spinner position 3 is expected to be Japan, the same position the region dialog test
        // picks.
        idle();
        assertEquals("Japan", RegionDialogActivity.selectedRegion);
    }

    @Test
    public void checkIpOpensTheBrowser() {
        HomeActivity home = home();
        click(home.findViewById(R.id.tvCheckIP));

        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://whatismyipaddress.com/", browser.getDataString());
    }

    @Test
    public void checkIpWithoutABrowserAsksForOne() {
        // Makes Robolectric check started intents, so an intent that no activity can handle fails
        // and the toast path runs.
        shadowOf(app).checkActivities(true);
        HomeActivity home = home();
        click(home.findViewById(R.id.tvCheckIP));

        assertEquals("Please install browser to perform this action", ShadowToast.getTextOfLatestToast());
    }
}
