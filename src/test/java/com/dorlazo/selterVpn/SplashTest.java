package com.dorlazo.selterVpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.dorlazo.selterVpn.ui.BeginingActivity;
import com.dorlazo.selterVpn.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Job 1 (splash) and job 12's preloaded interstitials. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void clearAds() {
        BeginingActivity.googleFullscreenAd = null;
        BeginingActivity.fbInterstitialOne = null;
        BeginingActivity.fbInterstitialTwo = null;
    }

    @Test
    public void splashLogsInPreloadsAdsAndOpensHomeAfterThreeSeconds() {
        BeginingActivity splash = Robolectric.buildActivity(BeginingActivity.class).setup().get();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.avi).getVisibility());
        assertTrue(BeginingActivity.fbInterstitialOne.isAdLoaded());
        assertTrue(BeginingActivity.fbInterstitialTwo.isAdLoaded());
        assertTrue(BeginingActivity.googleFullscreenAd.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getClientService().isLoggedIn());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineSplashShowsTheSignInErrorAndLoadsNoAds() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        BeginingActivity splash = Robolectric.buildActivity(BeginingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(BeginingActivity.googleFullscreenAd);
        ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(splash.getString(R.string.signin_error), alert.getTitle());
        assertEquals("No network connection", alert.getMessage());
    }
}
