/*
 * Keeps one interstitial in a static field that every AdManager shares; the context constructor
 * replaces it, and createAd and getAd act on whichever ad was set last.
 */
package com.ralmerix.widget.ads;

import android.content.Context;

import com.ralmerix.widget.constants.Constantes;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    static InterstitialAd ad;

    public AdManager(Context context)
    {
        ad = new InterstitialAd(context);
        ad.setAdUnitId(Constantes.ADMOB_INTERSTITIAL);
    }

    // Gives access to the interstitial created by the context constructor
    public AdManager()
    {

    }

    public void createAd()
    {
        AdRequest adRequest = new AdRequest.Builder()

                .build();

        // Needs the context constructor to have run first, or ad is still null here.
        ad.loadAd(adRequest);
    }

    public InterstitialAd getAd()
    {
        return ad;
    }

}
