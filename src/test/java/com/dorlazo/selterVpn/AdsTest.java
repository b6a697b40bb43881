/*
 * Checks which ads the home screen and the location list show. Both full-screen ads are replaced
 * by subclasses that record their show calls in the shown array before delegating. These
 * subclasses are stored in BeginingActivity's static fields before an activity starts, the same
 * fields the splash fills, so the activities pick them up. Native ads are checked by reading the
 * first child of their placeholder as a UnifiedNativeAdView.
 */
package com.dorlazo.selterVpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlazo.selterVpn.ui.BeginingActivity;
import com.dorlazo.selterVpn.ui.ChooseLocationActivity;
import com.dorlazo.selterVpn.ui.HomeActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Where the home screen and the location list show their ads. */
public class AdsTest extends AppTest {
    /**
     * Index 0 records that the Facebook interstitial was shown, and index 1 that the Google one
     * was.
     */
    private final boolean[] shown = new boolean[2];

    private void preloadInterstitials() {
        BeginingActivity.fbInterstitialOne = new com.facebook.ads.InterstitialAd(app, "start") {
            @Override
            public boolean show() {
                shown[0] = true;
                return super.show();
            }
        };
        // Each ad is loaded before the activity starts, so it is already loaded when the activity
        // reaches for it.
        BeginingActivity.fbInterstitialOne.loadAd();
        BeginingActivity.googleFullscreenAd = new InterstitialAd(app) {
            @Override
            public void show() {
                shown[1] = true;
                super.show();
            }
        };
        BeginingActivity.googleFullscreenAd.loadAd(new AdRequest.Builder().build());
    }

    private static void assertNativeAdIn(View placeholder, String adUnit) {
        // The headline is expected to name the ad unit the view was loaded for, and the body is
        // expected to stay invisible.
        UnifiedNativeAdView ad = (UnifiedNativeAdView) ((ViewGroup) placeholder).getChildAt(0);
        assertEquals("Ad for " + adUnit, ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals(View.INVISIBLE, ad.getBodyView().getVisibility());
    }

    /**
     * Native graphics mode measures text with real widths, which the width and line-count checks
     * on the banner title depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeShowsItsInterstitialsNativeAdsAndBanner() {
        preloadInterstitials();
        HomeActivity home = home();
        // The Facebook interstitial is expected to show as soon as the home screen starts.
        assertTrue(shown[0]);
        assertNativeAdIn(home.findViewById(R.id.fl_adplaceholder), home.getString(R.string.google_native));
        ViewGroup banner = home.findViewById(R.id.native_banner_ad_container);
        TextView title = banner.findViewById(R.id.native_ad_title);
        assertEquals(home.getString(R.string.fb_native_banner2), title.getText().toString());
        // Laying the banner out at a width of 480 lets the checks see the title fit on one line
        // wider than 100 pixels.
        layOut(banner);
        assertTrue(title.getWidth() > 100);
        assertEquals(1, title.getLineCount());
        assertEquals(View.INVISIBLE, banner.findViewById(R.id.native_ad_call_to_action).getVisibility());

        // Tapping the connect button is what is expected to show the Google interstitial.
        click(home.findViewById(R.id.disconnect));
        assertTrue(shown[1]);
        // With the VPN now connected, tapping the image opens the disconnect dialog, which is
        // expected to carry its own native ad.
        click(home.findViewById(R.id.imgClick));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNativeAdIn(dialog.findViewById(R.id.fl_adplaceholder), home.getString(R.string.google_native));
    }

    @Test
    public void locationListShowsTheInterstitialAndANativeAd() {
        preloadInterstitials();
        ChooseLocationActivity list = Robolectric.buildActivity(ChooseLocationActivity.class).setup().get();
        // Runs the work the activity posted while starting, which the interstitial and native ad
        // checks wait for.
        idle();
        assertTrue(shown[1]);
        assertNativeAdIn(list.findViewById(R.id.fl_adplaceholder), list.getString(R.string.google_native));
    }
}
