/*
 * Tests the home screen's login, connect and permission flows through the four labels assertLabels
 * reads and the resource id of the connect image. Each test starts logged in and disconnected, as
 * the first assertions show, and click() runs the posted work at once. The connect image needs a
 * country in the optimal server label and a logged-in session, while the connect button connects
 * without a country. A refused VPN permission is simulated by giving prepare an intent and
 * answering the request with RESULT_CANCELED.
 */
package com.dorlazo.selterVpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlazo.selterVpn.ui.ChooseLocationActivity;
import com.dorlazo.selterVpn.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

/** Login, connecting with the image and the button, and the VPN permission. */
public class HomeActivityTest extends AppTest {

    /**
     * Checks, in order, the login button text, the login status, the connect button text and the
     * connection status.
     */
    private static void assertLabels(HomeActivity home, String login, String loginState, String connect, String state) {
        assertEquals(login, text(home, R.id.login));
        assertEquals(loginState, text(home, R.id.loginState));
        assertEquals(connect, text(home, R.id.disconnect));
        assertEquals(state, text(home, R.id.connectionState));
    }

    /**
     * Resource id of the connect image, which goes from ic_go to connecting to conected during a
     * connection.
     */
    private static int imageRes(HomeActivity home) {
        return resId(((ImageView) home.findViewById(R.id.imgClick)).getDrawable());
    }

    @Test
    public void loginButtonTogglesTheSession() {
        HomeActivity home = home();
        assertLabels(home, "Log out", "Logged in", "Connect", "Disconnected");

        click(home.findViewById(R.id.login));
        // Reads the shared client service, so the labels are checked against the real session
        // state.
        assertFalse(app.getClientService().isLoggedIn());
        assertLabels(home, "Log in", "Logged out", "Connect", "Disconnected");

        click(home.findViewById(R.id.login));
        assertTrue(app.getClientService().isLoggedIn());
        assertLabels(home, "Log out", "Logged in", "Connect", "Disconnected");
    }

    @Test
    public void logoutDisconnectsTheVpnAndFailsOfflineWithAToast() {
        HomeActivity home = home();
        click(home.findViewById(R.id.disconnect));
        assertEquals("Connected", text(home, R.id.connectionState));

        // Logging out while connected is expected to drop the VPN too, which puts the image back
        // to ic_go.
        click(home.findViewById(R.id.login));
        assertLabels(home, "Log in", "Logged out", "Connect", "Disconnected");
        assertEquals(R.drawable.ic_go, imageRes(home));

        click(home.findViewById(R.id.login));
        // Logging in again succeeds while online, but the logout that follows offline fails with
        // the no_network toast and leaves the session logged in.
        goOffline();
        click(home.findViewById(R.id.login));
        assertEquals(home.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertLabels(home, "Log out", "Logged in", "Connect", "Disconnected");
    }

    @Test
    public void connectImageWithoutACountryOpensTheLocationList() {
        HomeActivity home = home();
        // No country has been chosen, because set-up resets the index to -1 and the label is left
        // untouched.
        click(home.findViewById(R.id.imgClick));

        assertEquals("Please Select Country First", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ChooseLocationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void connectImageConnectsAndTheDialogDisconnects() {
        HomeActivity home = home();
        ((TextView) home.findViewById(R.id.optimal_server_btn)).setText("Norway");

        // Setting the label text is enough for the image to treat a country as chosen.
        home.findViewById(R.id.imgClick).performClick();
        // Runs one task at a time until the image leaves ic_go, so the intermediate connecting
        // image is caught before idle() runs on to conected.
        while (imageRes(home) == R.drawable.ic_go) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(R.drawable.connecting, imageRes(home));
        idle();
        assertEquals(R.drawable.conected, imageRes(home));
        assertLabels(home, "Log out", "Logged in", "Disconnect", "Connected");

        click(home.findViewById(R.id.imgClick));
        // While connected, the image asks before disconnecting, and the positive button confirms.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(R.drawable.ic_go, imageRes(home));
        assertLabels(home, "Log out", "Logged in", "Connect", "Disconnected");
    }

    @Test
    public void connectingLoggedOutAsksToLogInAndDropsTheSession() {
        HomeActivity home = home();
        ((TextView) home.findViewById(R.id.optimal_server_btn)).setText("Norway");
        // Logs out first, so the connect attempt below meets a logged-out session.
        click(home.findViewById(R.id.login));

        click(home.findViewById(R.id.imgClick));
        assertEquals("Please Login First ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The session stays logged out and the image never leaves ic_go.
        assertLabels(home, "Log in", "Logged out", "Connect", "Disconnected");
        assertEquals(R.drawable.ic_go, imageRes(home));
    }

    @Test
    public void connectButtonConnectsThenDisconnects() {
        HomeActivity home = home();
        click(home.findViewById(R.id.disconnect));
        assertLabels(home, "Log out", "Logged in", "Disconnect", "Connected");

        click(home.findViewById(R.id.disconnect));
        assertLabels(home, "Log out", "Logged in", "Connect", "Disconnected");

        // once the button has disconnected, the connect image connects again
        ((TextView) home.findViewById(R.id.optimal_server_btn)).setText("Norway");
        click(home.findViewById(R.id.imgClick));
        assertLabels(home, "Log out", "Logged in", "Disconnect", "Connected");
    }

    @Test
    public void refusedVpnPermissionShowsTheAlertAndStaysDisconnected() {
        // A non-null prepare intent means the permission is not yet granted, so connecting has to
        // start that intent for a result.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        HomeActivity home = home();
        click(home.findViewById(R.id.disconnect));

        // Answers the request that was started for a result with RESULT_CANCELED, as if the user
        // refused it.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(request, Activity.RESULT_CANCELED, null);
        idle();

        assertEquals("You haven't granted VPN permission, please allow this app to connect VPN",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertLabels(home, "Log out", "Logged in", "Connect", "Disconnected");
        assertEquals(R.drawable.ic_go, imageRes(home));
    }
}
