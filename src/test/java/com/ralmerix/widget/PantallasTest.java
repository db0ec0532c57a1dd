/*
 * Opens the scorers, standings, match detail, line-up and head-to-head screens, through the
 * calendar's navigation or directly with an idliga extra. It reads their list rows through the
 * adapter and checks the rows FeedStub computes from its data file. Where a competition or match
 * has no data, it checks that calendarioNoDisp is shown.
 */
package com.ralmerix.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.ralmerix.widget.activities.ClasificacionActivity;
import com.ralmerix.widget.activities.GoleadoresActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sportsfeed.FeedStub;

/** Jobs 7 to 11: the screens that the drawer and the row buttons open, against the feed stub. */
@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

    @Before
    public void feed() throws Exception {
        FeedStub.start();
    }

    /**
     * Builds and resumes the activity class the intent names; an intent without a component throws
     * a NullPointerException here.
     */
    private static Activity abrir(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static Activity abrir(Class<? extends Activity> pantalla, String idliga) throws Exception {
        return abrir(new Intent(RuntimeEnvironment.getApplication(), pantalla).putExtra("idliga", idliga));
    }

    /**
     * Rows are the adapter items' toString(), so these checks follow the row objects, not the
     * views' text.
     */
    private static List<String> filas(Activity activity) {
        ListView lista = (ListView) activity.findViewById(R.id.lista);
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            filas.add(lista.getAdapter().getItem(i).toString());
        }
        return filas;
    }

    /**
     * getView with no convertView inflates a fresh row. The background must be a ColorDrawable, so
     * an expected 0 means a transparent colour; a missing background would throw instead.
     */
    private static int color(Activity activity, int position) {
        ListView lista = (ListView) activity.findViewById(R.id.lista);
        return ((ColorDrawable) lista.getAdapter().getView(position, null, lista).getBackground()).getColor();
    }

    private static int noDisponible(Activity activity) {
        return activity.findViewById(R.id.calendarioNoDisp).getVisibility();
    }

    @Test
    public void scorersListMostGoalsFirst() throws Exception {
        // FeedStub sorts scorers with a stable sort by goals only, so the two with 3 goals keep
        // the order in which they first score in the data file.
        Activity goleadores = abrir(NavegacionTest.navegar(CalendarioTest.abrir("367", 0), R.id.goleadores_liga));

        assertEquals(Arrays.asList("Zhang Lei (Beijing Guoan) 3", "Wu Peng (Shanghai Port) 3", "Liu Jun (Cangzhou) 2"),
                filas(goleadores).subList(0, 3));
        assertEquals(View.VISIBLE, noDisponible(abrir(GoleadoresActivity.class, "999")));
    }

    @Test
    public void standingsBreakTiesByGoalDifferenceAndColourTheRanges() throws Exception {
        Activity tabla = abrir(NavegacionTest.navegar(CalendarioTest.abrir("367", 0), R.id.clasificacion_liga));

        List<String> filas = filas(tabla);
        // FeedStub adds every team that appears in the competition's matches, played or not, so
        // all 16 teams are listed, unplayed ones included.
        assertEquals(16, filas.size());
        // Both leaders have 6 points, so goal difference decides: +3 ranks above +2.
        assertEquals("1. Shanghai Port  PJ 2  G 2  E 0  P 0  DG +3  Pts 6", filas.get(0));
        assertEquals("2. Beijing Guoan  PJ 2  G 2  E 0  P 0  DG +2  Pts 6", filas.get(1));
        // Rows 0, 2, 3 and 15 probe green, yellow, no colour and red; index 15 is the last of 16
        // rows.
        assertEquals(tabla.getResources().getColor(R.color.verde), color(tabla, 0));
        assertEquals(tabla.getResources().getColor(R.color.amarillo), color(tabla, 2));
        assertEquals(0, color(tabla, 3));
        assertEquals(tabla.getResources().getColor(R.color.rojo), color(tabla, 15));

        assertEquals(0, color(abrir(ClasificacionActivity.class, "369"), 0));
    }

    @Test
    public void matchDetailListsTheEventsUnderBothTeams() throws Exception {
        Activity detalle = abrir(NavegacionTest.pulsar(CalendarioTest.abrir("367", 1), 0, R.id.detalle));

        assertEquals("Beijing Guoan - Cangzhou", CalendarioTest.texto(detalle.getWindow().getDecorView(), R.id.cabecera));
        // Events come in the data file's order, which FeedStub does not sort by minute.
        assertEquals(Arrays.asList("12' Beijing Guoan: Zhang Lei (gol)", "55' Beijing Guoan: Zhang Lei (gol)",
                "70' Cangzhou: Liu Jun (gol)"), filas(detalle));
    }

    @Test
    public void lineUpsListTheLocalTeamThenTheVisitor() throws Exception {
        List<String> filas = filas(abrir(NavegacionTest.pulsar(CalendarioTest.abrir("367", 1), 0, R.id.alineacion)));

        // The 24 rows are the local name, 11 local players, the visitor name and 11 visitor
        // players, so the visitor's name is at index 12. Players are indented by two spaces.
        assertEquals(24, filas.size());
        assertEquals("Beijing Guoan", filas.get(0));
        assertEquals("  Hou Sen", filas.get(1));
        assertEquals("Cangzhou", filas.get(12));

        // FeedStub answers with an empty array for matches not listed under alineaciones, so the
        // screen shows calendarioNoDisp.
        Activity sinAlineacion = abrir(NavegacionTest.pulsar(CalendarioTest.abrir("367", 0), 0, R.id.alineacion));
        assertEquals(View.VISIBLE, noDisponible(sinAlineacion));
    }

    @Test
    public void headToHeadListsOnlyEarlierMeetingsOfTheSameTeams() throws Exception {
        Activity finalCopa = abrir(NavegacionTest.pulsar(CalendarioTest.abrir("369", 0), 0, R.id.h2h));

        // Only played meetings of the same two teams count, either way round, and only those dated
        // earlier than this match by string comparison.
        assertEquals(Arrays.asList("2026-02-20  Beijing Guoan 2-1 Cangzhou", "2026-03-01  Beijing Guoan 2-1 Cangzhou"),
                filas(finalCopa));
        Activity supercopa = abrir(NavegacionTest.pulsar(CalendarioTest.abrir("368", 0), 0, R.id.h2h));
        assertEquals(View.VISIBLE, noDisponible(supercopa));
    }
}
