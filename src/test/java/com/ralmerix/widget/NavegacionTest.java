/*
 * Robolectric tests of the drawer and of each match row's buttons, checking which screen's intent
 * is started and with what extras. Every navigation step increments an ADMOB_VISUALIZACION count
 * in the notification preferences. On the third step with an ad loaded, the ad shows first and the
 * count returns to 0; with none loaded, the screen opens at once. Offline, neither path starts
 * anything and an error toast appears.
 */
package com.ralmerix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.ralmerix.widget.activities.AlineacionActivity;
import com.ralmerix.widget.activities.CalendarioActivity;
import com.ralmerix.widget.activities.ClasificacionActivity;
import com.ralmerix.widget.activities.DetallePartidoActivity;
import com.ralmerix.widget.activities.GoleadoresActivity;
import com.ralmerix.widget.activities.Head2HeadActivity;
import com.ralmerix.widget.ads.AdManager;
import com.ralmerix.widget.constants.Constantes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import sportsfeed.FeedStub;

/** Jobs 5 and 6: the drawer and the match actions, with the every-third interstitial. */
@RunWith(RobolectricTestRunner.class)
public class NavegacionTest {

    private SharedPreferences prefs;

    @Before
    public void feed() throws Exception {
        FeedStub.start();
        // Mode 0 is Context.MODE_PRIVATE; this is the file that holds the counter, so tests can
        // preset it.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Constantes.SHARED_NOTIF, 0);
    }

    /**
     * Runs the menu item's handler as a tap would, through performIdentifierAction, and returns
     * the intent it started, or null when none was started.
     */
    static Intent navegar(CalendarioActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent pulsar(CalendarioActivity activity, int fila, int boton) {
        // Each call binds a fresh row, so the listeners clicked are the ones getView has just
        // made.
        CalendarioTest.fila(activity, fila).findViewById(boton).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void abre(Class<?> pantalla, Intent intent) {
        assertEquals(pantalla.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void drawerOpensTheChosenScreenAndEveryThirdTheAdFirst() {
        CalendarioActivity activity = CalendarioTest.abrir("367", 0);

        Intent copa = navegar(activity, R.id.partidos_copa);
        abre(CalendarioActivity.class, copa);
        assertEquals("369", copa.getStringExtra("idliga"));
        abre(ClasificacionActivity.class, navegar(activity, R.id.clasificacion_liga));
        // After two steps, both below the third, there is no ad and the count is 2.
        assertEquals(2, prefs.getInt("ADMOB_VISUALIZACION", 0));

        Intent goleadores = navegar(activity, R.id.goleadores_supercopa);
        abre(GoleadoresActivity.class, goleadores);
        assertEquals("368", goleadores.getStringExtra("idliga"));
        // The third step still opens the scorers screen and leaves the count at 0.
        assertEquals(0, prefs.getInt("ADMOB_VISUALIZACION", -1));
    }

    @Test
    public void anAdNotYetLoadedOpensTheScreenAtOnce() {
        prefs.edit().putInt("ADMOB_VISUALIZACION", 2).commit();
        CalendarioActivity activity = CalendarioTest.abrir("367", 0);

        abre(GoleadoresActivity.class, navegar(activity, R.id.goleadores_liga));
        // Without createAd no ad is ready, so the screen opens at once and the count is left at 2.
        assertEquals(2, prefs.getInt("ADMOB_VISUALIZACION", 0));
    }

    @Test
    public void offlineTheDrawerOpensNothingAndBackClosesItFirst() {
        CalendarioActivity activity = CalendarioTest.abrir("367", 0);
        CalendarioTest.offline();
        assertNull(navegar(activity, R.id.partidos_liga));
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // Back with the drawer open closes the drawer instead of finishing the screen.
        activity.onBackPressed();
        // Robolectric draws nothing, so the closing slide is stepped here as drawing would.
        for (int frame = 0; frame < 60; frame++) {
            // Sixty frames of 16 ms give the slide about 960 ms to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rowButtonsOpenTheMatchScreens() {
        CalendarioActivity activity = CalendarioTest.abrir("367", 0);

        Intent detalle = pulsar(activity, 0, R.id.detalle);
        abre(DetallePartidoActivity.class, detalle);
        // The detail intent carries the match id and both team names as extras.
        assertEquals(17, detalle.getIntExtra("idPartido", 0));
        assertEquals("Beijing Guoan", detalle.getStringExtra("equipoLocal"));
        assertEquals("Chongqing Lifan", detalle.getStringExtra("equipoVisitante"));
        Intent alineacion = pulsar(activity, 0, R.id.alineacion);
        abre(AlineacionActivity.class, alineacion);
        assertEquals("Chongqing Lifan", alineacion.getStringExtra("nombreVisitante"));
        abre(Head2HeadActivity.class, pulsar(activity, 1, R.id.h2h));
        // Row 0 of the current jornada has no video, so its summary button is gone.
        assertEquals(View.GONE, CalendarioTest.fila(activity, 0).findViewById(R.id.resumen).getVisibility());

        Intent video = pulsar(CalendarioTest.abrir("367", 1), 0, R.id.resumen);
        // A match with a video opens its URL with ACTION_VIEW rather than a screen of the app.
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://video.example/resumenes/1", video.getDataString());
    }

    @Test
    public void aCompetitionFlaggedOffShowsNoSuchButton() {
        // In competition 369 the detail and line-up flags are off, while head-to-head is on.
        View fila = CalendarioTest.fila(CalendarioTest.abrir("369", 0), 0);

        assertEquals(View.GONE, fila.findViewById(R.id.detalle).getVisibility());
        assertEquals(View.GONE, fila.findViewById(R.id.alineacion).getVisibility());
        assertEquals(View.VISIBLE, fila.findViewById(R.id.h2h).getVisibility());
    }

    @Test
    public void aRowButtonsThirdStepOpensTheScreenWhenTheAdCloses() {
        prefs.edit().putInt("ADMOB_VISUALIZACION", 2).commit();
        // createAd loads an ad, so the third step shows it; the detail screen's intent is started
        // once the ad closes, with the count back at 0.
        new AdManager().createAd();
        CalendarioActivity activity = CalendarioTest.abrir("367", 0);

        abre(DetallePartidoActivity.class, pulsar(activity, 0, R.id.detalle));
        assertEquals(0, prefs.getInt("ADMOB_VISUALIZACION", -1));

        CalendarioTest.offline();
        // Offline, the head-to-head button starts nothing and shows the error toast.
        assertNull(pulsar(activity, 0, R.id.h2h));
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }
}
