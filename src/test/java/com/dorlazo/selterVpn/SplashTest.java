/*
 * Tests BeginingActivity. Online it goes full screen, shows the loading indicator, loads three
 * interstitials into its static fields, logs in, and after three seconds starts HomeActivity and
 * finishes. Offline it loads no Google interstitial and shows the sign-in error alert, unless the
 * splash is already finishing.
 */
package com.dorlazo.selterVpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.dorlazo.selterVpn.ui.BeginingActivity;
import com.dorlazo.selterVpn.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The splash, which starts the app, logs in and preloads the interstitials. */
public class SplashTest extends AppTest {

    @Test
    public void splashLogsInPreloadsAdsAndOpensHomeAfterThreeSeconds() {
        BeginingActivity splash = Robolectric.buildActivity(BeginingActivity.class).setup().get();

        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.avi).getVisibility());
        // These are read before idle(), so the ads are expected to load during setup itself, while
        // the login needs the idle below.
        assertTrue(BeginingActivity.fbInterstitialOne.isAdLoaded());
        assertTrue(BeginingActivity.fbInterstitialTwo.isAdLoaded());
        assertTrue(BeginingActivity.googleFullscreenAd.isLoaded());
        idle();
        assertTrue(app.getClientService().isLoggedIn());

        // 2900 ms is just short of the delay, so no activity has started yet, and the next 100 ms
        // reaches 3000.
        idleFor(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Home is built from the intent the splash started, so anything the splash put in it
        // reaches the home screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals("Logged in", text(home, R.id.loginState));
        // No country has been chosen yet, so the label keeps its default text.
        assertEquals("Select Country", text(home, R.id.optimal_server_btn));
    }

    @Test
    public void offlineSplashShowsTheSignInErrorAndLoadsNoAds() {
        goOffline();
        // a failed login that arrives once the splash is finishing shows nothing
        ActivityController<BeginingActivity> finished = Robolectric.buildActivity(BeginingActivity.class);
        // Finishing before setup means the failed login reaches an activity that is already
        // finishing.
        finished.get().finish();
        finished.setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        BeginingActivity splash = Robolectric.buildActivity(BeginingActivity.class).setup().get();
        idle();

        // Offline, the Google interstitial field stays at the null the base set-up gave it.
        assertNull(BeginingActivity.googleFullscreenAd);
        ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(splash.getString(R.string.signin_error), alert.getTitle());
        assertEquals("No network connection", alert.getMessage());
    }
}
