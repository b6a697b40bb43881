/*
 * Runs the launch screen. It goes full screen, starts the loading animation and initializes the
 * mobile ads SDK. With a network, it also begins loading two Facebook interstitials and one AdMob
 * interstitial into static fields that other screens read later. A failed login or a non-OK result
 * only shows an alert, and the delayed Runnable on splashHandler moves on to HomeActivity
 * regardless.
 */
package com.dorlazo.selterVpn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.northghost.caketube.AFClientService;
import com.northghost.caketube.ApiException;
import com.northghost.caketube.ResponseCallback;
import com.northghost.caketube.pojo.LoginResponse;
import com.dorlazo.selterVpn.MyApplication;
import com.dorlazo.selterVpn.R;
import com.dorlazo.selterVpn.Utils.DialogUtils;
import com.dorlazo.selterVpn.Utils.ErrorMessages;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Splash screen. It starts ad loading, logs in anonymously when there is no session, then after
 * 3000 ms opens HomeActivity.
 */
public class BeginingActivity extends AppCompatActivity {

    /**
     * Static so ChooseLocationActivity can show it after this activity finishes. It is null until
     * loadGoogleFullscreen runs, which happens only when a network is available.
     */
    public static InterstitialAd googleFullscreenAd;

    //facebook interstitial ad
    public static com.facebook.ads.InterstitialAd fbInterstitialOne;
    /**
     * Neither Facebook interstitial is shown in this file. Here they are only created, loaded, and
     * reloaded after each dismissal.
     */
    public static com.facebook.ads.InterstitialAd fbInterstitialTwo;

    AVLoadingIndicatorView loadingIndicator;

    /**
     * A single Handler, so that onDestroy can remove exactly the callbacks posted here.
     */
    private final Handler splashHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                (WindowManager.LayoutParams.FLAG_FULLSCREEN),
                (WindowManager.LayoutParams.FLAG_FULLSCREEN));

        setContentView(R.layout.activity_begin);


        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        loadingIndicator = findViewById(R.id.avi);
        loadingIndicator.show();

        //download admob and facebook ads
        if (MyApplication.isNetworkAvailable()) {
            loadFbInterstitialOne();
            loadFbInterstitialTwo();
            loadGoogleFullscreen();
        }


        //login user
        final AFClientService service = ((MyApplication) getApplication()).getClientService();

        // Only a missing session triggers the anonymous login. The timer below starts either way
        // and does not wait for the login result.
        if (!service.isLoggedIn()) {
            service.login(null, "anonymous", new ResponseCallback<LoginResponse>() {
                @Override
                public void success(LoginResponse result) {
                    onLoginResponse(result);
                }

                private void onLoginResponse(LoginResponse response) {
                    // The result is compared case-insensitively here, while the server-list checks
                    // in the dialog and ChooseLocationActivity require an exact OK.
                    if (!"OK".equalsIgnoreCase(response.getResult())) {
                        int errorResId = ErrorMessages.getErrorResId(response.getResult());
                        String errorMessage;
                        // When the mapping returns R.string.app_error, the raw result text is
                        // shown instead of that resource. Any other id is resolved to its string.
                        if (errorResId == R.string.app_error) {
                            errorMessage = response.getResult();
                        } else {
                            errorMessage = getString(errorResId);
                        }
                        DialogUtils.showAlertDialog(BeginingActivity.this.getString(R.string.signin_error), errorMessage,
                                BeginingActivity.this);
                    }
                }

                @Override
                public void failure(ApiException exception) {
                    Log.e("loginUser", "unable to sign in " + exception);
                    DialogUtils.showAlertDialog(BeginingActivity.this.getString(R.string.signin_error),
                            exception.getMessage(),
                            BeginingActivity.this);
                }

            });


        }
        //open the start screen after the splash delay
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // finish() after startActivity takes the splash off the back stack, so Back from
                // HomeActivity does not return here.
                Intent startIntent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(startIntent);
                finish();
            }
        }, 3000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left early, by Back, opens no start screen afterwards.
        splashHandler.removeCallbacksAndMessages(null);
    }

    //facebook interstitial ad one setup
    private void loadFbInterstitialOne() {
        fbInterstitialOne = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial1));
        fbInterstitialOne.loadAd();
        fbInterstitialOne.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading on dismissal keeps a fresh ad waiting in the static field for its next
                // show.
                fbInterstitialOne.loadAd();

            }

            // The load, error, display, click and impression callbacks do nothing.
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    //facebook interstitial ad Two setup
    private void loadFbInterstitialTwo() {
        fbInterstitialTwo = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial2));
        fbInterstitialTwo.loadAd();
        fbInterstitialTwo.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Same reload-on-dismissal pattern as the first Facebook interstitial.
                fbInterstitialTwo.loadAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    //AdMob fullscreen interstitial ad setup
    public void loadGoogleFullscreen() {
        // Each call replaces the static ad object with a new, unloaded instance.
        googleFullscreenAd = new InterstitialAd(this);
        googleFullscreenAd.setAdUnitId(getString(R.string.google_full));
        googleFullscreenAd.loadAd(new AdRequest.Builder().build());
        googleFullscreenAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A load failure is only logged. The ad then stays unloaded, so
                // ChooseLocationActivity's isLoaded check skips showing it.
                Log.e("error google", "" + errorCode);
            }

            @Override
            public void onAdClosed() {
                // Requesting the next ad as soon as one closes keeps the static instance ready for
                // the next screen that shows it.
                googleFullscreenAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }
}
