/*
 * Opens Head2HeadActivity for the match id set through setIdPartido, passing that id as the only
 * extra. onClick checks connectivity and logs a Flurry event. It then uses the ADMOB_VISUALIZACION
 * counter in the SHARED_NOTIF file, shared with the other click listeners, to decide whether the
 * shared interstitial comes first.
 */
package com.ralmerix.widget.listener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.ralmerix.widget.R;
import com.ralmerix.widget.activities.Head2HeadActivity;
import com.ralmerix.widget.ads.AdManager;
import com.ralmerix.widget.constants.Constantes;
import com.ralmerix.widget.utils.NetworkUtils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class Head2HeadOnClickListener implements View.OnClickListener {

    private int idPartido;
    /**
     * Saved by onClick so mostrarH2H still has a context when the ad close callback runs it.
     */
    private View view;

    public int getIdPartido() {
        return idPartido;
    }

    public void setIdPartido(int idPartido) {
        this.idPartido = idPartido;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isOnline(view.getContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                FlurryAgent.logEvent("VER_H2H");
            }
            this.view = view;

            final SharedPreferences settings = view.getContext().getSharedPreferences(Constantes.SHARED_NOTIF, Constantes.MODO);
            final SharedPreferences.Editor editor = settings.edit();

            // Every third view shows the interstitial first
            if (settings.getInt("ADMOB_VISUALIZACION", 0) + 1 == 3) {
                InterstitialAd ad = new AdManager().getAd();

                // The listener that set the shared ad's callback last decides what opens when the
                // ad closes; closing also requests the next ad.
                ad.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        mostrarH2H();
                        crearAd();
                    }
                });

                if (ad.isLoaded()) {
                    ad.show();
                    editor.putInt("ADMOB_VISUALIZACION", (settings.getInt("ADMOB_VISUALIZACION", 0) + 1) % 3);
                } else {
                    // With no ad ready the counter is not reset, so it stays at 2 and the next tap
                    // enters this branch again.
                    if (!ad.isLoading()) {
                        crearAd();
                    }
                    mostrarH2H();
                }
            } else {
                mostrarH2H();
                editor.putInt("ADMOB_VISUALIZACION", (settings.getInt("ADMOB_VISUALIZACION", 0) + 1) % 3);
            }

            editor.commit();
        } else {
            Toast.makeText(view.getContext(), R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    private void mostrarH2H() {
        Intent intent = new Intent().setClass(view.getContext(), Head2HeadActivity.class);
        intent.putExtra("idPartido", getIdPartido());
        view.getContext().startActivity(intent);
    }


    /**
     * Goes through a no-argument AdManager, so it loads into the static ad created in
     * WidgetApplication.
     */
    private void crearAd() {
        new AdManager().createAd();
    }
}
