/*
 * Starts FeedStub, resolves the launcher intent from the package manager and builds that activity.
 * It then prints the selected jornada and each match row's local team, result and visitor. It also
 * prints the unavailable notice when it is shown and whether each arrow is visible.
 */
package com.ralmerix.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sportsfeed.FeedStub;

/**
 * Starts the app with Robolectric as its host, as Android does: the application that the manifest
 * names, then the launcher activity; prints what its screen shows. README: how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Started before the activity so that the activity's feed requests follow the proxy
        // settings to the local server.
        FeedStub.start();
        Context app = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, which would make the next
        // line throw.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();

        System.out.println(app.getClass().getSimpleName() + " started " + screen.getClass().getSimpleName());
        System.out.println("Jornada: " + ((Spinner) screen.findViewById(R.id.jornadas)).getSelectedItem());
        ListView partidos = (ListView) screen.findViewById(R.id.partidos);
        // The adapter check runs every round, so a screen that set no adapter prints no rows
        // instead of throwing.
        for (int i = 0; partidos.getAdapter() != null && i < partidos.getAdapter().getCount(); i++) {
            View fila = partidos.getAdapter().getView(i, null, partidos);
            System.out.println("  " + CalendarioTest.texto(fila, R.id.equipoLocal) + "  "
                    + CalendarioTest.texto(fila, R.id.resultado) + "  "
                    + CalendarioTest.texto(fila, R.id.equipoVisitante));
        }
        if (screen.findViewById(R.id.calendarioNoDisp).getVisibility() == View.VISIBLE) {
            System.out.println("  " + screen.getString(R.string.no_disponible));
        }
        // isShown() is false if this view or any of its ancestors is not visible.
        System.out.println("Left arrow shown: " + screen.findViewById(R.id.jornadaleft).isShown());
        System.out.println("Right arrow shown: " + screen.findViewById(R.id.jornadaright).isShown());
    }
}
