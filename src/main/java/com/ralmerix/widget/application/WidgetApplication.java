/*
 * At app start, builds the AdManager before super.onCreate and starts Flurry on API level 10 and
 * above. On the first launch only, it also subscribes to Firebase topics taken from the saved
 * notification preferences, then marks that launch as done.
 */
package com.ralmerix.widget.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;

import com.ralmerix.widget.ads.AdManager;
import com.ralmerix.widget.constants.Constantes;
import com.flurry.android.FlurryAgent;
import com.google.firebase.messaging.FirebaseMessaging;

public class WidgetApplication extends Application {

    @Override
    public void onCreate() {
        // Creates the shared interstitial used by the listeners
        new AdManager(this);

        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            new FlurryAgent.Builder()
                    .withLogEnabled(false)
                    .build(this, Constantes.FLURRY_API_KEY);
        }

        SharedPreferences settings = this.getApplicationContext().getSharedPreferences(Constantes.SHARED_NOTIF, Constantes.MODO);
        SharedPreferences.Editor editor = settings.edit();

        // primerAcceso defaults to 0, so on a fresh install this block runs once; finJornada
        // defaults to true and each channel to false, so only finJornada is subscribed unless
        // channel switches were saved earlier.
        if (settings.getInt("primerAcceso", 0) == 0) {
            if (settings.getBoolean("finJornada", true)) {
                FirebaseMessaging.getInstance().subscribeToTopic("finJornada");
            }
            for (String canal : Constantes.CHANNELS) {
                if (settings.getBoolean(canal, false)) {
                    FirebaseMessaging.getInstance().subscribeToTopic(canal);
                }
            }
            editor.putInt("primerAcceso", 1);
            editor.putBoolean("finJornada", true);

            editor.commit();
        }
    }
}
