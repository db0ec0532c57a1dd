/*
 * Opens DetallePartidoActivity for a match whose id and team names are set through the setters,
 * sometimes behind the shared interstitial. onClick works only online, logs a Flurry event, and
 * steps the ADMOB_VISUALIZACION counter in the SHARED_NOTIF file. The other click listeners step
 * the same counter, so the ad turn may fall on a tap in any of them.
 */
package com.ralmerix.widget.listener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.ralmerix.widget.R;
import com.ralmerix.widget.activities.DetallePartidoActivity;
import com.ralmerix.widget.ads.AdManager;
import com.ralmerix.widget.constants.Constantes;
import com.ralmerix.widget.utils.NetworkUtils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class DetallePartidoOnClickListener implements View.OnClickListener {

    private int idPartido;
    private String equipoLocal;
    private String equipoVisitante;
    /**
     * Stored on each tap so mostrarDetallePartido can start the activity from the ad's close
     * callback after onClick has returned.
     */
    private View view;

    public int getIdPartido() {
        return idPartido;
    }

    public void setIdPartido(int idPartido) {
        this.idPartido = idPartido;
    }

    public String getEquipoLocal() {
        return equipoLocal;
    }

    public void setEquipoLocal(String equipoLocal) {
        this.equipoLocal = equipoLocal;
    }

    public String getEquipoVisitante() {
        return equipoVisitante;
    }

    public void setEquipoVisitante(String equipoVisitante) {
        this.equipoVisitante = equipoVisitante;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isOnline(view.getContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                FlurryAgent.logEvent("VER_DETALLE_PARTIDO");
            }
            this.view = view;

            // Worked example: with the counter at 1, the else branch opens the details and stores
            // 2; the next tap, here or in another listener, sees 2 + 1 == 3.
            final SharedPreferences settings = view.getContext().getSharedPreferences(Constantes.SHARED_NOTIF, Constantes.MODO);
            final SharedPreferences.Editor editor = settings.edit();

            // Every third view shows the interstitial first
            if (settings.getInt("ADMOB_VISUALIZACION", 0) + 1 == 3) {
                InterstitialAd ad = new AdManager().getAd();

                ad.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        mostrarDetallePartido();
                        crearAd();
                    }
                });

                // If the ad is loaded, show it, reset the counter to 0 and open the details only
                // when the ad closes. If it is not loaded, open the details now, start a load if
                // none is running, and keep the counter at 2.
                if (ad.isLoaded()) {
                    ad.show();
                    editor.putInt("ADMOB_VISUALIZACION", (settings.getInt("ADMOB_VISUALIZACION", 0) + 1) % 3);
                } else {
                    if (!ad.isLoading()) {
                        crearAd();
                    }
                    mostrarDetallePartido();
                }
            } else {
                mostrarDetallePartido();
                editor.putInt("ADMOB_VISUALIZACION", (settings.getInt("ADMOB_VISUALIZACION", 0) + 1) % 3);
            }

            editor.commit();
        } else {
            Toast.makeText(view.getContext(), R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    private void mostrarDetallePartido() {
        // The extras keys are idPartido, equipoLocal and equipoVisitante; a team name is null if
        // its setter was never called.
        Intent intent = new Intent().setClass(view.getContext(), DetallePartidoActivity.class);
        intent.putExtra("idPartido", getIdPartido());
        intent.putExtra("equipoLocal", getEquipoLocal());
        intent.putExtra("equipoVisitante", getEquipoVisitante());
        view.getContext().startActivity(intent);
    }

    private void crearAd() {
        new AdManager().createAd();
    }
}
