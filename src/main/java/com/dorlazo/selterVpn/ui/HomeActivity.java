/*
 * Runs the VPN home screen: it logs the client in anonymously, fetches UDP credentials, hands them
 * to the connection service, and mirrors login and connection state into labels, a connect image
 * and a flag icon in the options menu. The service reports back through
 * onVPNConnectionStateChanged, which sets vpnState; the connect image's click handler reads
 * vpnState to choose between connecting and showing a prebuilt disconnect dialog. While the
 * service is bound and the screen is resumed, a main-thread Handler re-runs refreshTrafficStats
 * about once a second, and a generation counter lets cancelTrafficRefresh stop it. When
 * MyApplication.shouldShowAds() is true, it also shows interstitials held by BeginingActivity and
 * fills native ad slots on the screen and in the dialog.
 */
package com.dorlazo.selterVpn.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.northghost.caketube.AFClientService;
import com.northghost.caketube.AFConnectionService;
import com.northghost.caketube.ApiException;
import com.northghost.caketube.Protocol;
import com.northghost.caketube.ResponseCallback;
import com.northghost.caketube.exceptions.UnauthorizedException;
import com.northghost.caketube.pojo.CredentialsResponse;
import com.northghost.caketube.pojo.LoginResponse;
import com.northghost.caketube.pojo.LogoutResponse;
import com.northghost.caketube.pojo.RemainingTrafficResponse;
import com.northghost.caketube.pojo.ServerItem;
import com.dorlazo.selterVpn.MyApplication;
import com.dorlazo.selterVpn.R;
import com.dorlazo.selterVpn.Utils.DialogUtils;
import com.dorlazo.selterVpn.Utils.ErrorMessages;
import com.dorlazo.selterVpn.Utils.SelterSpinner;
import com.dorlazo.selterVpn.Utils.SizeFormatter;
import com.dorlazo.selterVpn.dialogs.RegionDialogActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the listener for the country spinner, the connection service's binding and
 * state callbacks, and the region dialog's selection, so each of those events comes back into a
 * method of this activity.
 */
public class HomeActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
        AFConnectionService.ServiceConnectionCallbacks,
        AFConnectionService.VPNConnectionStateListener, SelterSpinner.SpinnerEventsListener, RegionDialogActivity.RegionSelectionListener {

    /**
     * Holds -1 until a region is picked. Values 0 to 20 each choose a flag drawable in onResume
     * and onPrepareOptionsMenu, and any other value leaves the menu icon as it is. Because it is
     * static, it outlives a recreated activity within the same process.
     */
    public static int selectedCountryIndex = -1;
    /**
     * Assigned in onPrepareOptionsMenu and kept static so that onResume can change the flag icon
     * without a Menu argument.
     */
    public static MenuItem menuSelectCountry;
    /**
     * The connect-image handler compares this view's text with "Select Country" to decide whether
     * a region has been chosen yet, so the text doubles as state.
     */
    public static TextView optimalServerBtn;

    /**
     * These view fields are filled by ButterKnife.bind in onCreate. Anything that touches them,
     * such as updateLoginUi or the progress helpers, must run after that call.
     */
    @BindView(R.id.login)
    TextView loginBtnTextView;
    @BindView(R.id.loginState)
    TextView loginStateTextView;
    @BindView(R.id.loginProgressBar)
    ProgressBar loginProgressBar;
    @BindView(R.id.trafficStats)
    TextView trafficStats;
    @BindView(R.id.tvCheckIP)
    TextView tvCheckIP;
    @BindView(R.id.trafficLimit)
    TextView trafficLimitTextView;
    /**
     * The id is R.id.disconnect, but the same view is the connect button. updateLoginUi flips its
     * label between connect and disconnect, and onConnectBtnClick handles its taps.
     */
    @BindView(R.id.disconnect)
    TextView connectBtnTextView;
    @BindView(R.id.connectionState)
    TextView connectionStateTextView;
    @BindView(R.id.connectionProgressBar)
    ProgressBar connectionProgressBar;
    @BindView(R.id.selected_server)
    TextView selectedServerTextView;
    /**
     * Looked up by id instead of bound. Its drawable shows the current stage (go, connecting,
     * connected) and is swapped in onVPNConnectionStateChanged.
     */
    ImageView connectImageView;

    // 0 = not connected / connecting, 2 = connected
    int vpnState = 0;

    /**
     * Built in onCreate. The activity forwards onStart, onStop and onActivityResult to it, so it
     * follows the activity's visible lifetime.
     */
    private AFConnectionService vpnService;

    /**
     * The spinner's selections end up in RegionDialogActivity.selectedRegion through
     * onItemSelected.
     */
    SelterSpinner countrySpinner;

    /**
     * Posts to the main looper, so the repeated traffic refresh runs on the UI thread and may
     * update views directly.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Kept as a field so onAdLoaded can ignore callbacks that belong to any ad object other than
     * the current one.
     */
    private NativeBannerAd facebookBannerAd;
    private NativeAdLayout adContainer;
    private LinearLayout nativeBannerView;

    /**
     * Created once by buildDisconnectDialog and reused for every disconnect prompt, together with
     * its embedded native ad view.
     */
    AlertDialog disconnectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before ButterKnife binds views, and the
        // dialog and vpnService must exist before the connect image's click handler can run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);


        // When ads are off, no interstitial is shown and neither native ad is loaded for the main
        // layout.
        if (MyApplication.shouldShowAds()) {
            // Any exception from the shared interstitial is printed and swallowed, so the rest of
            // onCreate still runs.
            try {
                if (BeginingActivity.fbInterstitialOne != null) {
                    if (BeginingActivity.fbInterstitialOne.isAdLoaded()) {
                        BeginingActivity.fbInterstitialOne.show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            loadUnifiedAd();
            loadFacebookBannerAd();

        }

        // The dialog's Disconnect button reads vpnService only when clicked, so building the
        // dialog before the service is fine.
        buildDisconnectDialog();

        // The same activity receives both the binding callbacks (onConnected,
        // onConnectionSuspended) and the VPN state changes.
        vpnService = AFConnectionService.newBuilder(this)
                .addConnectionCallbacksListener(this)
                .addVPNConnectionStateListener(this)
                .build();

        // The client service lives in the application object, so login state is shared with other
        // screens and survives this activity.
        AFClientService afClientService = ((MyApplication) getApplication()).getClientService();

        // Logs in only when no session exists. A returning user keeps their session, and the
        // labels are set later by onResume through updateLoginUi.
        if (!afClientService.isLoggedIn()) {
            afClientService.login(null, "anonymous",
                    new ResponseCallback<LoginResponse>() {
                        @Override
                        public void success(LoginResponse loginResponse) {
                            handleLogin(loginResponse);
                        }

                        @Override
                        public void failure(ApiException ex) {
                            // On a transport failure the error is logged, shown in an alert, and
                            // updateLoginUi resets the labels and hides any progress indicator.
                            Log.e("loginUser", "unable to sign in " + ex);
                            DialogUtils.showAlertDialog(getString(R.string.signin_error), ex.getMessage(), HomeActivity.this);
                            updateLoginUi();
                        }

                        // A result of "OK", in any letter case, counts as success. Any other
                        // result is mapped to a string resource; when the mapping yields
                        // R.string.app_error, the raw result text is shown instead, so an unmapped
                        // code such as "X" appears verbatim. Unlike the copy in onLoginBtnClick,
                        // an error result here does not call updateLoginUi.
                        public void handleLogin(LoginResponse loginResponse) {
                            if ("OK".equalsIgnoreCase(loginResponse.getResult())) {
                                updateLoginUi();
                            } else {
                                int errorRes = ErrorMessages.getErrorResId(loginResponse.getResult());
                                String errorMessage = errorRes == R.string.app_error ? loginResponse.getResult() : getString(errorRes);

                                DialogUtils.showAlertDialog(
                                        getString(R.string.signin_error),
                                        errorMessage,
                                        HomeActivity.this);
                            }
                        }
                    });
        }

        countrySpinner = (SelterSpinner) findViewById(R.id.countrySpinner);
        countrySpinner.setOnItemSelectedListener(this);

        countrySpinner.setSpinnerEventsListener(this);



        // The spinner's entries come from the countryArray resource. Each selected entry's text is
        // what onItemSelected stores.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, getResources().getStringArray(R.array.countryArray));
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(adapter);


        // Opens the region picker as a dialog fragment. The choice returns through
        // onRegionSelected, which stores the server and refreshes the menu flag.
        optimalServerBtn = (TextView) findViewById(R.id.optimal_server_btn);
        optimalServerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegionDialogActivity regionDialogActivity = RegionDialogActivity.newInstance();
                regionDialogActivity.show(getSupportFragmentManager(), RegionDialogActivity.TAG);
            }
        });


        connectImageView = (ImageView) findViewById(R.id.imgClick);

        // With vpnState 0, the handler either sends the user to pick a location or acts on the
        // service's actual state. With vpnState 2, it always asks for confirmation through the
        // disconnect dialog.
        connectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vpnState == 0) {
                    String connect = optimalServerBtn.getText().toString();
                    // The comparison is exact and case-sensitive against the view's current text.
                    // On a match, a toast is shown and ChooseLocationActivity opens instead of a
                    // connection attempt.
                    if (connect.equals("Select Country")) {
                        Toast.makeText(HomeActivity.this, "Please Select Country First", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), ChooseLocationActivity.class);
                        startActivity(intent);
                    } else {
                        // A repeat count of 0 plays the fade once per tap.
                        Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeanimation);
                        startAnimation.setRepeatCount(0);
                        connectImageView.startAnimation(startAnimation);

                        // A new connection starts only from NOT_CONNECTED. During CONNECTING,
                        // vpnState is 0 and neither branch matches, so a tap only plays the
                        // animation.
                        if (vpnService.getVPNConnectionState() == AFConnectionService.VPNConnectionState.NOT_CONNECTED) {
                            // The progress bar stays up until the failure path hides it or a later
                            // state change calls updateLoginUi.
                            showConnectProgress();
                            ((MyApplication) HomeActivity.this.getApplication()).getClientService().getCredentials(Protocol.UDP, new ResponseCallback<CredentialsResponse>() {
                                @Override
                                public void success(CredentialsResponse credentialsResponse) {
                                    handleCredentials(credentialsResponse);
                                }

                                @Override
                                public void failure(ApiException ex) {
                                    // Takes the underlying cause when there is one, so an
                                    // UnauthorizedException wrapped inside the ApiException is
                                    // still recognised below.
                                    Throwable resultThrowable;
                                    if (ex.getCause() != null) {
                                        resultThrowable = ex.getCause();
                                    } else {
                                        resultThrowable = ex;
                                    }
                                    // Every credential failure shows the same "Please Login First"
                                    // text, whatever the actual error was.
                                    DialogUtils.showAlertDialog(getString(R.string.signin_error), "Please Login First ", HomeActivity.this);
                                    hideConnectProgress();

                                    // An unauthorized response means the session is no longer
                                    // valid. Destroying it makes updateLoginUi show the logged-out
                                    // labels, and the next login click starts a fresh anonymous
                                    // login.
                                    if (resultThrowable instanceof UnauthorizedException) {
                                        ((MyApplication) HomeActivity.this.getApplication()).getClientService().destroySession();
                                        updateLoginUi();
                                    }

                                }

                                // Hands the credentials and this activity to the service. Progress
                                // from here on is reported through onVPNConnectionStateChanged.
                                public void handleCredentials(CredentialsResponse credentialsResponse) {
                                    vpnService.connect(credentialsResponse, HomeActivity.this);
                                }
                            });
                        } else if (vpnService.getVPNConnectionState() == AFConnectionService.VPNConnectionState.CONNECTED) {
                            disconnectDialog.show();
                        }
                    }
                } else if (vpnState == 2) {
                    disconnectDialog.show();
                }
            }
        });
    }


    /**
     * Creates a new native banner for the placement id stored in resources and replaces the field.
     * Only onAdLoaded does any work; errors, clicks and impressions are ignored.
     */
    void loadFacebookBannerAd() {

        facebookBannerAd = new NativeBannerAd(this, getString(R.string.fb_native_banner2));

        facebookBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Skips the callback when the field is null or now refers to a different ad
                // object, so a late load for a replaced ad is never shown.
                if (facebookBannerAd == null || facebookBannerAd != ad) {
                    return;
                }

                showFacebookBannerAd(facebookBannerAd);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }
        });

        facebookBannerAd.loadAd();

    }

    /**
     * Inflates the banner layout into the ad container and wires its title, social context,
     * sponsored label, icon and call-to-action to the loaded ad.
     */
    private void showFacebookBannerAd(NativeBannerAd nativeBannerAd) {
        // Detaches any earlier registration before registerViewForInteraction attaches the new
        // view.
        nativeBannerAd.unregisterView();

        adContainer = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with attachToRoot false returns the LinearLayout itself, which is then added
        // to the container by hand.
        nativeBannerView = (LinearLayout) inflater.inflate(R.layout.native_banner, adContainer, false);

        adContainer.addView(nativeBannerView);



        RelativeLayout adChoicesContainer = (RelativeLayout) nativeBannerView.findViewById(R.id.ad_choices_container);
        // The AdChoices view replaces whatever was in its container and sits at index 0.
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);

        TextView nativeAdTitle = (TextView) nativeBannerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) nativeBannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) nativeBannerView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) nativeBannerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) nativeBannerView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, rather than GONE, keeps the button's space in the layout when the ad has no
        // call-to-action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the title and the call-to-action button respond to clicks. The icon view is passed
        // to the registration separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(nativeBannerView, nativeAdIconView, clickableViews);



    }

    /**
     * Builds a confirmation dialog whose custom view carries a native ad placeholder. Since it is
     * not cancelable, back presses and outside taps do not close it; only its two buttons do.
     */
    private void buildDisconnectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);


        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_native_ads, null);
        builder.setView(view);

        // like the other ads, the dialog's native ad is loaded only when shouldShowAds is true.
        if (MyApplication.shouldShowAds()) {
            attachUnifiedAdTo(view);
        }


        // Shows connection progress and resets vpnState at once, before the service confirms. A
        // tap in the meantime therefore goes through the service-state check and reaches the
        // dialog again only while the service still reports CONNECTED.
        builder.setPositiveButton("Disconnect", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showConnectProgress();
                vpnState = 0;

                vpnService.disconnect();
            }
        });

        // Cancel only dismisses the dialog and leaves vpnState and the connection unchanged.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        disconnectDialog = builder.create();

    }

    /**
     * Loads one native ad and places it in the fl_adplaceholder found inside the dialog's own
     * view. loadUnifiedAd uses the same id but looks it up in the activity layout, so the two
     * slots do not collide.
     */
    @SuppressLint("MissingPermission")
    void attachUnifiedAdTo(final View dialogView) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.google_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout = (FrameLayout) dialogView.findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                populateUnifiedAdView(unifiedNativeAd, adView);
                // The placeholder is cleared before the new ad view is added, so it holds at most
                // one ad at a time.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });

        // Video ads in native slots start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Load failures are ignored, so the placeholder keeps whatever the layout gave it.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the ad view, then fills it, or hides it when the ad lacks
     * that asset.
     */
    private void populateUnifiedAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        // Each setXxxView call tells the ad view which child shows which asset. These
        // registrations must come before setNativeAd.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // A missing icon uses GONE, which frees its space. The other missing assets use INVISIBLE
        // and keep their space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called only after every asset view is filled, so the ad is bound to a fully populated
        // layout.
        adView.setNativeAd(nativeAd);

        // For video content, the lifecycle callbacks only pass onVideoEnd on to the default
        // implementation.
        VideoController vc = nativeAd.getVideoController();

        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The service's onStart and onStop calls mirror the activity's visible lifetime.
        vpnService.onStart();

    }

    @Override
    protected void onResume() {
        // On each resume, the labels are refreshed, the traffic loop restarts if the service is
        // bound, and the menu flag is reapplied for the current selectedCountryIndex.
        super.onResume();
        updateLoginUi();
        scheduleTrafficRefresh();

        // This index-to-drawable table matches the one in onPrepareOptionsMenu, and the two must
        // stay in step when countries are added. For example, index 17 selects the america
        // drawable.
        switch (selectedCountryIndex) {
            case 0:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.norway));
                break;
            case 1:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.russia));
                break;
            case 2:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.india));
                break;
            case 3:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.japan));
                break;
            case 4:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.kingdom_of_denmark));
                break;
            case 5:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.maxico));
                break;
            case 6:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.italy));
                break;
            case 7:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.france_paris));
                break;
            case 8:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.ukraine));
                break;
            case 9:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.spain));
                break;
            case 10:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.brazil));
                break;
            case 11:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.sweden));
                break;
            case 12:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.singapore));
                break;
            case 13:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.australia));
                break;
            case 14:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.czeach_republic));
                break;
            case 15:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.great_britan));
                break;
            case 16:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.ireland));
                break;
            case 17:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.america));
                break;
            case 18:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.turkey));
                break;
            case 19:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.netherland));
                break;
            case 20:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.canada));
                break;

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the pending refresh and bumps the generation counter, so a response still in
        // flight does not restart the loop while the screen is paused.
        cancelTrafficRefresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        vpnService.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered to the service after the default handling.
        vpnService.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Used when VPN permission is refused, to abandon the attempt that requested it.
     */
    private void disconnectVpn() {
        vpnService.disconnect();
    }

    /**
     * Runs once the connection service is bound. It refreshes the labels and fetches traffic
     * immediately, and a successful response then keeps the loop going.
     */
    @Override
    public void onConnected() {
        updateLoginUi();
        refreshTrafficStats();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onVPNPermissionRequested() {

    }

    @Override
    public void onVPNPermissionGranted(boolean isGranted) {
        // A refusal shows an alert and disconnects. A grant needs no action here, because the
        // state callbacks drive the UI from then on.
        if (!isGranted) {
            DialogUtils.showAlertDialog(getString(R.string.signin_error), "You haven't granted VPN permission, please allow this app to connect VPN", this);
            disconnectVpn();
        }
    }

    /**
     * Only CONNECTING, CONNECTED and NOT_CONNECTED are handled; any other state leaves the UI
     * unchanged.
     */
    @Override
    public void onVPNConnectionStateChanged(AFConnectionService.VPNConnectionState vpnConnectionState) {
        if (vpnConnectionState == AFConnectionService.VPNConnectionState.CONNECTING) {
            showConnectProgress();

            connectImageView.setImageResource(0);
            connectImageView.setImageResource(R.drawable.connecting);

            // CONNECTING keeps vpnState at 0, so a tap at this stage reaches neither the connect
            // path nor the dialog (see the click handler).
            vpnState = 0;

        } else if (vpnConnectionState == AFConnectionService.VPNConnectionState.CONNECTED) {
            updateLoginUi();
            scheduleTrafficRefresh();
            // from here on, a tap on the connect image always shows the disconnect dialog,
            // until the service reports NOT_CONNECTED or the dialog resets vpnState.
            vpnState = 2;
            connectImageView.setImageResource(0);
            connectImageView.setImageResource(R.drawable.conected);

            // The shared fullscreen ad is shown each time a CONNECTED state arrives and the ad is
            // loaded. Failures are printed and otherwise ignored.
            if (MyApplication.shouldShowAds()) {
                try {
                    if (BeginingActivity.googleFullscreenAd != null) {
                        if (BeginingActivity.googleFullscreenAd.isLoaded()) {
                            BeginingActivity.googleFullscreenAd.show();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


        } else if (vpnConnectionState == AFConnectionService.VPNConnectionState.NOT_CONNECTED) {
            // Resetting to 0 re-enables the connect path. Cancelling the refresh stops traffic
            // polling once there is no tunnel.
            vpnState = 0;
            updateLoginUi();
            cancelTrafficRefresh();
            connectImageView.setImageResource(0);
            connectImageView.setImageResource(R.drawable.ic_go);


        }
    }

    @Override
    public void onSpinnerOpened() {

    }

    @Override
    public void onSpinnerClosed() {

    }

    /**
     * Toggles the session: it logs in anonymously when logged out and logs out otherwise. Every
     * path ends in updateLoginUi, which hides the progress shown below.
     */
    @OnClick(R.id.login)
    public void onLoginBtnClick(View view) {
        AFClientService afClientService = ((MyApplication) getApplication()).getClientService();

        showLoginProgress();

        if (!afClientService.isLoggedIn()) {
            afClientService.login(null, "anonymous",
                    new ResponseCallback<LoginResponse>() {
                        @Override
                        public void success(LoginResponse loginResponse) {
                            handleLogin(loginResponse);
                        }

                        @Override
                        public void failure(ApiException ex) {
                            Log.e("loginUser", "unable to sign in " + ex);
                            DialogUtils.showAlertDialog(getString(R.string.signin_error), ex.getMessage(), HomeActivity.this);
                            updateLoginUi();
                        }

                        public void handleLogin(LoginResponse loginResponse) {
                            if ("OK".equalsIgnoreCase(loginResponse.getResult())) {
                                updateLoginUi();
                            } else {
                                // The same mapping as in onCreate: an unmapped result falls back
                                // to R.string.app_error and the raw result text is shown.
                                int errorRes = ErrorMessages.getErrorResId(loginResponse.getResult());
                                String errorMessage = errorRes == R.string.app_error ? loginResponse.getResult() : getString(errorRes);

                                DialogUtils.showAlertDialog(
                                        getString(R.string.signin_error),
                                        errorMessage,
                                        HomeActivity.this);
                                updateLoginUi();
                            }
                        }
                    });
        } else {
            afClientService.logout(new ResponseCallback<LogoutResponse>() {
                @Override
                public void success(LogoutResponse logoutResponse) {
                    handleLogout(logoutResponse);
                }

                @Override
                public void failure(ApiException ex) {
                    // Any logout failure is reported as a network problem, and the session is left
                    // as it was.
                    Toast.makeText(HomeActivity.this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
                    updateLoginUi();
                }

                // After a successful logout, an active or connecting tunnel is torn down. The
                // check runs only while the service is bound, because the state query needs a
                // bound service.
                public void handleLogout(LogoutResponse logoutResponse) {
                    if (vpnService.isServiceConnected()
                            && vpnService.getVPNConnectionState() != AFConnectionService.VPNConnectionState.NOT_CONNECTED) {
                        vpnService.disconnect();
                    }
                    updateLoginUi();
                }
            });
        }
    }


    /**
     * The text button's path. It skips the region check and, when connected, disconnects without
     * asking for confirmation, unlike the connect image.
     */
    @OnClick(R.id.disconnect)
    public void onConnectBtnClick(View view) {

        // re-runs the application's initialisation before connecting
        ((MyApplication) getApplication()).onCreate();

        // As with the image handler, a connect starts only from NOT_CONNECTED. Progress is hidden
        // again by the failure path or by a later state change.
        if (vpnService.getVPNConnectionState() == AFConnectionService.VPNConnectionState.NOT_CONNECTED) {
            showConnectProgress();
            ((MyApplication) this.getApplication()).getClientService().getCredentials(Protocol.UDP, new ResponseCallback<CredentialsResponse>() {
                @Override
                public void success(CredentialsResponse credentialsResponse) {
                    handleCredentials(credentialsResponse);
                }

                @Override
                public void failure(ApiException ex) {
                    Throwable resultThrowable;
                    if (ex.getCause() != null) {
                        resultThrowable = ex.getCause();
                    } else {
                        resultThrowable = ex;
                    }
                    // The same unwrap-and-alert logic as the image handler: an
                    // UnauthorizedException destroys the session so the labels show logged out.
                    DialogUtils.showAlertDialog(getString(R.string.signin_error), "Please Login First ", HomeActivity.this);
                    hideConnectProgress();

                    if (resultThrowable instanceof UnauthorizedException) {
                        ((MyApplication) HomeActivity.this.getApplication()).getClientService().destroySession();
                        updateLoginUi();
                    }

                }

                public void handleCredentials(CredentialsResponse credentialsResponse) {
                    vpnService.connect(credentialsResponse, HomeActivity.this);
                }
            });
        } else if (vpnService.getVPNConnectionState() == AFConnectionService.VPNConnectionState.CONNECTED) {
            showConnectProgress();
            vpnService.disconnect();
        }
    }

    /**
     * Opens the same region picker as the optimal-server button.
     */
    @OnClick(R.id.select_server_layout)
    public void onServerChooserClick(View view) {
        RegionDialogActivity regionDialogActivity = RegionDialogActivity.newInstance();
        regionDialogActivity.show(getSupportFragmentManager(), RegionDialogActivity.TAG);

    }

    /**
     * Opens an external IP-lookup page in the browser. When no app can handle the view intent, a
     * toast is shown instead of crashing.
     */
    @OnClick(R.id.tvCheckIP)
    public void checkIPClick(View view) {
        try {
            Uri uri = Uri.parse("https://whatismyipaddress.com/");
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please install browser to perform this action", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Also serves as the common reset for both progress indicators: every login, logout and state
     * callback ends here. The null checks let it run before vpnService exists or when the
     * application has no client service.
     */
    private void updateLoginUi() {
        AFClientService af = ((MyApplication) getApplication()).getClientService();

        hideLoginProgress();
        hideConnectProgress();

        boolean isLoggedIn = af != null && af.isLoggedIn();

        loginBtnTextView.setText(isLoggedIn ? R.string.log_out : R.string.log_in);
        loginStateTextView.setText(isLoggedIn ? R.string.logged_in : R.string.logged_out);

        boolean vpnConnected = vpnService != null &&
                vpnService.getVPNConnectionState() == AFConnectionService.VPNConnectionState.CONNECTED;

        connectBtnTextView.setText(vpnConnected ? R.string.disconnect : R.string.connect);
        connectionStateTextView.setText(vpnConnected ? R.string.connected : R.string.disconnected);

    }


    /**
     * Does nothing unless logged in. When logged in, it shows the selected country, then asks the
     * server for remaining traffic and combines that with the service's local byte counters.
     */
    private void refreshTrafficStats() {
        AFClientService afClientService = ((MyApplication) getApplication()).getClientService();

        if (afClientService.isLoggedIn()) {
            // Captures the current generation. For example, if the request starts at generation 5
            // and onPause runs before the response, the counter becomes 6; the response sees 5 ≠ 6
            // and does not repost. Because the check is an equality test, integer wraparound does
            // not matter.
            final int refreshGeneration = trafficRefreshGeneration;
            ServerItem serverItem = ((MyApplication) getApplication()).getClientService().getCountry();
            if (serverItem != null) {
                selectedServerTextView.setText(serverItem.getCountry());
            }

            afClientService.getRemainingTraffic(new ResponseCallback<RemainingTrafficResponse>() {
                @Override
                public void success(RemainingTrafficResponse response) {
                    handleTraffic(response);
                }

                @Override
                public void failure(ApiException ex) {
                }

                public void handleTraffic(RemainingTrafficResponse response) {

                    // The byte counts come from the local tunnel statistics, not from the server
                    // response. Both are formatted with the same non-SI flag.
                    AFConnectionService.TrafficStats stats = vpnService.getTrafficStats();

                    long bytesIn = stats.getBytesIn();
                    long bytesOut = stats.getBytesOut();

                    String bytesInFormatted = SizeFormatter.formatSize(bytesIn, false);
                    String bytesOutFormatted = SizeFormatter.formatSize(bytesOut, false);
                    trafficStats.setText(getResources().getString(R.string.traffic_stats, bytesInFormatted, bytesOutFormatted));

                    // Both fields default to "UNLIMITED". The used amount is formatted only when
                    // the server sends one, and the limit is formatted unless the result string is
                    // exactly "UNLIMITED". So a response with result "UNLIMITED" and no used value
                    // shows "UNLIMITED" for both.
                    String used = "UNLIMITED";
                    String limit = "UNLIMITED";
                    if (response.getTrafficUsed() != null) {
                        used = SizeFormatter.formatMegabytes(response.getTrafficUsed()) + "Mb";
                    }

                    if (!"UNLIMITED".equals(response.getResult())) {
                        limit = SizeFormatter.formatMegabytes(response.getTrafficLimit()) + "Mb";
                    }

                    trafficLimitTextView.setText(getResources().getString(R.string.traffic_limit, used, limit));

                    // this re-posts the same Runnable after every successful traffic response, so
                    // the refresh runs about once a second. A failed request or a logged-out
                    // client posts nothing, and the loop stops until scheduleTrafficRefresh or
                    // onConnected starts it again.
                    // A response that arrives after the refresh was cancelled posts nothing
                    // either, so no loop runs on while paused or beside a new one.
                    if (refreshGeneration == trafficRefreshGeneration) {
                        uiHandler.postDelayed(trafficRefreshTask, 1000);
                    }

                }
            });
        }
    }

    /**
     * A single Runnable instance is posted every time, which is what lets removeCallbacks in
     * cancelTrafficRefresh find and drop it.
     */
    final Runnable trafficRefreshTask = new Runnable() {
        @Override
        public void run() {
            refreshTrafficStats();
        }
    };

    /**
     * counts cancellations, so a traffic response can tell whether its loop was cancelled while it
     * was in flight.
     */
    private int trafficRefreshGeneration;

    /**
     * Cancels first, so at most one refresh is pending. It starts only when the service is bound,
     * and the first refresh runs one second later.
     */
    private void scheduleTrafficRefresh() {
        cancelTrafficRefresh();

        if (vpnService != null && vpnService.isServiceConnected()) {
            uiHandler.postDelayed(trafficRefreshTask, 1000);
        }
    }

    private void cancelTrafficRefresh() {
        // drops the pending refresh, and the repost of any request still in flight.
        uiHandler.removeCallbacks(trafficRefreshTask);
        trafficRefreshGeneration++;
    }


    /**
     * These helpers swap a progress bar with its state label. GONE removes the hidden view's
     * space, so the two views take turns in the same area.
     */
    private void showLoginProgress() {
        loginProgressBar.setVisibility(View.VISIBLE);
        loginStateTextView.setVisibility(View.GONE);
    }

    private void hideLoginProgress() {
        loginProgressBar.setVisibility(View.GONE);
        loginStateTextView.setVisibility(View.VISIBLE);
    }

    private void showConnectProgress() {
        connectionProgressBar.setVisibility(View.VISIBLE);
        connectionStateTextView.setVisibility(View.GONE);
    }

    private void hideConnectProgress() {
        connectionProgressBar.setVisibility(View.GONE);
        connectionStateTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the chosen server on the shared client service, which is also what getCountry returns
     * in refreshTrafficStats. invalidateOptionsMenu makes onPrepareOptionsMenu redraw the flag for
     * countryIndex.
     */
    @Override
    public void onRegionSelected(ServerItem serverItem, int countryIndex) {
        ((MyApplication) getApplication()).getClientService().setCountry(serverItem);
        selectedCountryIndex = countryIndex;
        invalidateOptionsMenu();

        selectedServerTextView.setText(serverItem.getCountry());
        selectedServerTextView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Writes the entry's text to a static field on RegionDialogActivity. A Spinner also
        // reports its initial selection once the adapter is set, so the first entry is stored at
        // startup.
        RegionDialogActivity.selectedRegion = parent.getItemAtPosition(position).toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Loads one native ad for the activity's own fl_adplaceholder. Each successful load clears the
     * slot and adds a freshly inflated ad view.
     */
    private void loadUnifiedAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.google_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout =
                        (FrameLayout) findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                populateUnifiedAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // Uses the same muted-video options as the dialog ad. As there, failures are ignored and
        // the slot is left unchanged.
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before the menu is shown and again after each invalidateOptionsMenu call. It
        // refreshes the static item reference that onResume also uses.
        menuSelectCountry = menu.findItem(R.id.menu_select_country);



        // Uses the same index-to-flag table as onResume. An index outside 0 to 20, including the
        // initial -1, leaves the item's default icon.
        switch (selectedCountryIndex) {
            case 0:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.norway));
                break;
            case 1:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.russia));
                break;
            case 2:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.india));
                break;
            case 3:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.japan));
                break;
            case 4:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.kingdom_of_denmark));
                break;
            case 5:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.maxico));
                break;
            case 6:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.italy));
                break;
            case 7:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.france_paris));
                break;
            case 8:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.ukraine));
                break;
            case 9:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.spain));
                break;
            case 10:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.brazil));
                break;
            case 11:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.sweden));
                break;
            case 12:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.singapore));
                break;
            case 13:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.australia));
                break;
            case 14:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.czeach_republic));
                break;
            case 15:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.great_britan));
                break;
            case 16:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.ireland));
                break;
            case 17:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.america));
                break;
            case 18:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.turkey));
                break;
            case 19:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.netherland));
                break;
            case 20:
                menuSelectCountry.setIcon(ContextCompat.getDrawable(HomeActivity.this, R.drawable.canada));
                break;
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu resource that contains the select-country item found in
        // onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The select-country item opens ChooseLocationActivity and reports the event as handled.
        // Any other item returns false without calling super, so it is reported as unhandled.
        switch (item.getItemId()) {

            case R.id.menu_select_country:
                startActivity(new Intent(getApplicationContext(), ChooseLocationActivity.class));
                break;

            default:
                return false;
        }
        return true;
    }

}
