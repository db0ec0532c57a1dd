/*
 * Opens the stored resumen string as a link through an ACTION_VIEW intent. It uses the same
 * ADMOB_VISUALIZACION counter and shared interstitial as the other click listeners, and offline
 * taps only show the error toast.
 */
package com.ralmerix.widget.listener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.ralmerix.widget.R;
import com.ralmerix.widget.ads.AdManager;
import com.ralmerix.widget.constants.Constantes;
import com.ralmerix.widget.utils.NetworkUtils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class ResumenOnClickListener implements View.OnClickListener {

    private String resumen;
    private View view;

    public String getResumen() {
        return resumen;
    }

    public void setResumen(String resumen) {
        this.resumen = resumen;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isOnline(view.getContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                FlurryAgent.logEvent("VER_RESUMEN");
            }
            this.view = view;

            final SharedPreferences settings = view.getContext().getSharedPreferences(Constantes.SHARED_NOTIF, Constantes.MODO);
            final SharedPreferences.Editor editor = settings.edit();

            // Every third view shows the interstitial first
            if (settings.getInt("ADMOB_VISUALIZACION", 0) + 1 == 3) {
                // When a loaded ad is shown, mostrarVideo runs from onAdClosed; when the ad is not
                // loaded, the link opens now and the counter stays at 2.
                InterstitialAd ad = new AdManager().getAd();

                ad.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        mostrarVideo();
                        crearAd();
                    }
                });

                if (ad.isLoaded()) {
                    ad.show();
                    editor.putInt("ADMOB_VISUALIZACION", (settings.getInt("ADMOB_VISUALIZACION", 0) + 1) % 3);
                } else {
                    if (!ad.isLoading()) {
                        crearAd();
                    }
                    mostrarVideo();
                }
            } else {
                // The counter is put before the intent starts, but it is saved only by the commit
                // below. An exception from startActivity, as when no app handles the link, leaves
                // it unsaved.
                editor.putInt("ADMOB_VISUALIZACION", (settings.getInt("ADMOB_VISUALIZACION", 0) + 1) % 3);
                mostrarVideo();
            }

            editor.commit();
        } else {
            Toast.makeText(view.getContext(), R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    private void mostrarVideo() {
        // Uri.parse throws on null, so setResumen must have been called before the tap.
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResumen())));
    }

    private void crearAd() {
        new AdManager().createAd();
    }
}
