/*
 * Tests the region dialog, a fragment the home screen shows under RegionDialogActivity.TAG. A pick
 * from its 21-row list is expected to set the country on the client service, on both home labels
 * and in HomeActivity's static index, and then remove the fragment. A failed or empty server list
 * also removes it, and offline the list comes from the application with no progress indicator
 * showing.
 */
package com.dorlazo.selterVpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlazo.selterVpn.dialogs.RegionDialogActivity;
import com.dorlazo.selterVpn.ui.HomeActivity;
import com.northghost.caketube.pojo.ServersResponse;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The region dialog lists the servers and a pick sets the country everywhere. */
public class RegionDialogTest extends AppTest {

    private static Dialog regionDialog(HomeActivity home) {
        // Throws if no fragment is found under the tag, so call this only while the dialog is
        // open.
        return ((RegionDialogActivity) home.getSupportFragmentManager()
                .findFragmentByTag(RegionDialogActivity.TAG)).getDialog();
    }

    @Test
    public void pickingARegionSetsTheCountryAndClosesTheDialog() {
        HomeActivity home = home();
        click(home.findViewById(R.id.optimal_server_btn));
        RecyclerView list = regionDialog(home).findViewById(R.id.regions_recycler_view);
        assertEquals(21, list.getAdapter().getItemCount());

        // Position 3 is expected to hold the jp server.
        click(row(list, 3));

        assertEquals("jp", app.getClientService().getCountry().getCountry());
        assertEquals("jp", text(home, R.id.selected_server));
        assertEquals("Japan", text(home, R.id.optimal_server_btn));
        // The static index is expected to equal the tapped position.
        assertEquals(3, HomeActivity.selectedCountryIndex);
        assertNull(home.getSupportFragmentManager().findFragmentByTag(RegionDialogActivity.TAG));
    }

    @Test
    @Config(application = ServerListAnswerApp.class)
    public void aFailedOrEmptyServerListClosesTheDialog() {
        HomeActivity home = home();
        // Both answers run against one activity, and each click reopens the dialog that the check
        // after it expects to be gone again.
        for (ServersResponse answer : new ServersResponse[] {
                new ServersResponse("ERROR", null), new ServersResponse("OK", new ArrayList<>())}) {
            // Set before the click, because the stub reads the answer when the request is made.
            ServerListAnswerApp.answer = answer;
            click(home.findViewById(R.id.optimal_server_btn));
            assertNull(home.getSupportFragmentManager().findFragmentByTag(RegionDialogActivity.TAG));
        }
    }

    @Test
    public void offlineTheDialogListsTheAppsCountries() {
        HomeActivity home = home();
        goOffline();
        // Tapping the layout that surrounds the label opens the same dialog as tapping the label.
        click(home.findViewById(R.id.select_server_layout));
        Dialog dialog = regionDialog(home);
        RecyclerView list = dialog.findViewById(R.id.regions_recycler_view);
        assertEquals(21, list.getAdapter().getItemCount());
        // A GONE progress indicator shows the offline list is there at once, with nothing to load.
        assertEquals(View.GONE, dialog.findViewById(R.id.regions_progress).getVisibility());
    }
}
