/*
 * Builds the notification settings screen in code: a vertical column of switches inside a scroll
 * view. The first switch is for the end-of-jornada notice and the rest are one per channel. Each
 * switch starts from the stored value and gets its own listener, which holds the preference key it
 * controls.
 */
package com.ralmerix.widget.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import com.ralmerix.widget.R;
import com.ralmerix.widget.constants.Constantes;
import com.ralmerix.widget.listener.NotificationOnCheckedChangeListener;

/**
 * The notification toggles: "finJornada" first, then a switch for each channel of
 * Constantes.CHANNELS, titled by the team at the same place in Constantes.EQUIPOSextras.
 */
public class NotificacionesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences settings = getSharedPreferences(Constantes.SHARED_NOTIF, Constantes.MODO);

        LinearLayout switches = new LinearLayout(this);
        switches.setOrientation(LinearLayout.VERTICAL);
        // Read as WidgetApplication reads them: finJornada is on unless stored false, a channel
        // only when stored true.
        interruptor(switches, getString(R.string.fin_jornada), "finJornada", settings.getBoolean("finJornada", true));
        for (int i = 0; i < Constantes.CHANNELS.length; i++) {
            // Channel i takes its title from EQUIPOSextras[i + 1], so that array needs one more
            // entry than CHANNELS, and its entry 0 titles no switch.
            interruptor(switches, Constantes.EQUIPOSextras[i + 1], Constantes.CHANNELS[i],
                    settings.getBoolean(Constantes.CHANNELS[i], false));
        }

        ScrollView scroll = new ScrollView(this);
        scroll.addView(switches);
        setContentView(scroll);
    }

    private void interruptor(LinearLayout switches, String titulo, String canal, boolean activo) {
        Switch interruptor = new Switch(this);
        interruptor.setText(titulo);
        // The switch is checked before the listener is attached, so setting the stored state does
        // not fire a change.
        interruptor.setChecked(activo);
        NotificationOnCheckedChangeListener listener = new NotificationOnCheckedChangeListener();
        listener.setCanal(canal);
        interruptor.setOnCheckedChangeListener(listener);
        switches.addView(interruptor);
    }
}
