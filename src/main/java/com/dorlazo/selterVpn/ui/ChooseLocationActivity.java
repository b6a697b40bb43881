/*
 * Shows a full-screen list of server countries to choose from. On creation it shows the splash's
 * AdMob interstitial if that has loaded. Then, with a network, it loads a native ad into a
 * placeholder and fetches UDP servers from the client service; without one, it builds name-only
 * ServerItems from the offlineCountry array. Every list update goes through populateList, which
 * builds a new CountryAdapter wired to countryClickListener. A tap turns the row's tag into a
 * country name, writes the result into HomeActivity's statics and closes the screen, while the
 * refresh icon repeats the fetch.
 */
package com.dorlazo.selterVpn.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.northghost.caketube.ApiException;
import com.northghost.caketube.Protocol;
import com.northghost.caketube.ResponseCallback;
import com.northghost.caketube.pojo.ServerItem;
import com.northghost.caketube.pojo.ServersResponse;
import com.dorlazo.selterVpn.Adpters.CountryAdapter;
import com.dorlazo.selterVpn.MyApplication;
import com.dorlazo.selterVpn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseLocationActivity extends AppCompatActivity {

    /**
     * Public static, holding the last name chosen here. Positions above 20 leave it unchanged.
     */
    public static String selectedCountry;
    /**
     * Starts empty and is filled only in the offline branch. Server responses go straight to
     * populateList and never touch it.
     */
    List<ServerItem> serverList = new ArrayList<>();
    /**
     * Each loadServers call replaces this with a new dialog, so the callbacks cancel only the
     * latest one.
     */
    ProgressDialog progressDialog;
    View.OnClickListener countryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast unboxes the row's tag, so every clickable row must carry an Integer tag; a
            // null tag throws NullPointerException here.
            int itemPos = (int) v.getTag();
            // Same 0-to-20 table as RegionDialogActivity.onRegionSelected, so a change to the
            // server order has to update both.
            switch (itemPos) {
                case 0:
                    selectedCountry="Norway";
                    break;
                case 1:
                    selectedCountry="Russia";
                    break;
                case 2:
                    selectedCountry="India";
                    break;
                case 3:
                    selectedCountry="Japan";
                    break;
                case 4:
                    selectedCountry="Kingdom Of Denmark";
                    break;

                case 5:
                    selectedCountry="Maxico";
                    break;
                case 6:
                    selectedCountry="Italy";
                    break;
                case 7:
                    selectedCountry="France_Paris";
                    break;
                case 8:
                    selectedCountry="Ukraine";
                    break;
                case 9:
                    selectedCountry="Spain";
                    break;
                case 10:
                    selectedCountry="Brazil";
                    break;
                case 11:
                    selectedCountry="Sweden";
                    break;
                case 12:
                    selectedCountry="Singapore";
                    break;
                case 13:
                    selectedCountry="Australia";
                    break;
                case 14:
                    selectedCountry="Czeach Republic";
                    break;
                case 15:
                    selectedCountry="Great Britan";
                    break;
                case 16:
                    selectedCountry="Ireland";
                    break;
                case 17:
                    selectedCountry="America";
                    break;
                case 18:
                    selectedCountry="Turkey";
                    break;
                case 19:
                    selectedCountry="Netherland";
                    break;
                case 20:
                    selectedCountry="Canada";
                    break;


            }
            // Both the index and the name go into HomeActivity's statics so they remain after
            // finish(). optimalServerBtn must already exist.
            HomeActivity.selectedCountryIndex = itemPos;
            HomeActivity.optimalServerBtn.setText(selectedCountry);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_location);

        if (MyApplication.isNetworkAvailable()) {

            // Any exception while showing the interstitial is caught and printed, so the screen
            // still opens.
            try {
                // Shows the splash's ad only once it has finished loading. Closing it triggers
                // BeginingActivity's onAdClosed, which requests the next one.
                if ((BeginingActivity.googleFullscreenAd != null) && BeginingActivity.googleFullscreenAd.isLoaded()) {
                    BeginingActivity.googleFullscreenAd.show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        if (MyApplication.isNetworkAvailable()) {
            loadNativeAd();
            loadServers();
        } else {

            List<String> offlineCountries = Arrays.asList(getResources().getStringArray(R.array.offlineCountry));
            for (int i = 0; i < offlineCountries.size(); i++) {
                ServerItem serverItem = new ServerItem();
                serverItem.setCountry(offlineCountries.get(i));
                serverList.add(serverItem);
            }
            if (serverList != null && serverList.size() > 0) {
                populateList(serverList);
            }
        }
        // Runs on both paths. Online, it installs an empty list at once so the RecyclerView has an
        // adapter before the fetch returns; offline, it sets the same offline rows a second time.
        populateList(serverList);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.ivReferesh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh re-checks connectivity at tap time rather than relying on the state from
                // onCreate.
                if (MyApplication.isNetworkAvailable()) {
                    loadServers();
                } else {
                    Toast.makeText(ChooseLocationActivity.this, "Please check your network", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    private void loadServers() {
        // Not cancelable, so only the callbacks below can close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
        progressDialog.show();

        ((MyApplication) getApplication()).getClientService().getServers(Protocol.UDP, new ResponseCallback<ServersResponse>() {
            @Override
            public void success(ServersResponse result) {
                handleServers(result);
            }

            private void handleServers(ServersResponse response) {
                // A non-OK result only closes the progress dialog and keeps the current rows. An
                // OK result is passed to populateList as is, whatever its country list holds.
                if (!"OK".equals(response.getResult())) {

                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    return;
                }
                populateList(response.getCountries());

                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }

            @Override
            public void failure(ApiException exception) {

                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                // On failure the exception's message is shown as a toast, and the existing rows
                // stay.
                Toast.makeText(ChooseLocationActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a new adapter and layout manager on every call instead of updating the rows, so each
     * refresh starts the list from the top.
     */
    void populateList(List<ServerItem> serverItems) {
        final RecyclerView recyclerView = findViewById(R.id.rvList);
        CountryAdapter adapter = new CountryAdapter(getApplicationContext(), serverItems, countryClickListener);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        // Only the first call adds the divider; later calls would stack another one on each row.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        // A one-column GridLayoutManager lays the rows out like a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

    }

    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.google_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // The newest ad replaces whatever the placeholder already holds.
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                populateAdView(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });
        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);
        // Load failures are ignored, leaving the placeholder as it is in the layout.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        // Each asset view is registered on the UnifiedNativeAdView before setNativeAd, so the ads
        // SDK can track clicks and impressions on it.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // An optional asset that is absent becomes INVISIBLE and keeps its space. The icon is the
        // exception and becomes GONE.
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

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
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

        // setNativeAd comes only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.getVideoController();

        // The callback only passes onVideoEnd to its base class, so video events change nothing on
        // this screen.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();

                }
            });
        }


    }
}
