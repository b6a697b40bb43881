/*
 * Stand-in for Facebook Audience Network's InterstitialAd (ad services are not rebuilt): loading
 * marks it loaded; showing uses it up and reports it displayed, then dismissed.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * No onAdLoaded or onError reaches the listener, unlike Audience Network, which reports every
     * load.
     */
    public void loadAd() {
        loaded = true;
    }

    public void setAdListener(InterstitialAdListener listener) {
        adListener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        if (adListener != null) {
            adListener.onInterstitialDisplayed(this);
            adListener.onInterstitialDismissed(this);
        }
        return true;
    }
}
