// Stand-in for AdMob's interstitial (an ad service that is not rebuilt here): loadAd fills it at
// once, and show() empties it and calls onAdClosed, as a user closing the ad would.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Always false here; the real InterstitialAd reports true while a load request is pending.
     */
    public boolean isLoading() {
        return false;
    }

    public void show() {
        loaded = false;
        adListener.onAdClosed();
    }
}
