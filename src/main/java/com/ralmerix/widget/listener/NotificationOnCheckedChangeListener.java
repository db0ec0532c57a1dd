/*
 * Keeps a notification switch, its saved preference and its Firebase topic subscription in step.
 * Each change stores isChecked under the channel name in the SHARED_NOTIF file and subscribes to,
 * or unsubscribes from, the topic of the same name.
 */
package com.ralmerix.widget.listener;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CompoundButton;

import com.ralmerix.widget.constants.Constantes;
import com.google.firebase.messaging.FirebaseMessaging;

public class NotificationOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Must be set before the switch changes; it serves as both the preference key and the topic
     * name, and WidgetApplication reads the same key on first launch.
     */
    private String canal;

    public String getCanal() {
        return canal;
    }

    public void setCanal(String canal) {
        this.canal = canal;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SharedPreferences settings = compoundButton.getContext().getSharedPreferences(Constantes.SHARED_NOTIF, Constantes.MODO);
        SharedPreferences.Editor editor = settings.edit();

        if (!isChecked) {
            editor.putBoolean(canal, false);
            FirebaseMessaging.getInstance().unsubscribeFromTopic(canal);
            Log.d("NOTIF", "UNSUSCRIBE: " + canal);
        } else {
            editor.putBoolean(canal, true);
            FirebaseMessaging.getInstance().subscribeToTopic(canal);
            Log.d("NOTIF", "SUSCRIBE: " + canal);
        }
        editor.commit();
    }
}
