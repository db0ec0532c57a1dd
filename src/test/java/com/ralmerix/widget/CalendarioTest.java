/*
 * Robolectric tests of the calendar screen against the feed stub, which is started before each
 * test. The helpers open the screen with chosen extras, bind a single row through the adapter,
 * read a row's text and cut the network. Each test then checks the rows, the jornada spinner and
 * arrows, the not-available text, or the intent the screen starts next, which Robolectric records
 * instead of launching.
 */
package com.ralmerix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralmerix.widget.activities.CalendarioActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import sportsfeed.FeedStub;

/** Jobs 2 to 4: the calendar, changing jornada and refreshing, against the feed stub. */
@RunWith(RobolectricTestRunner.class)
public class CalendarioTest {

    @Before
    public void feed() throws Exception {
        FeedStub.start();
    }

    /**
     * setup runs create, start and resume, so by the time this returns the feed has been read and
     * the list filled.
     */
    static CalendarioActivity abrir(String idliga, int jornada) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarioActivity.class);
        intent.putExtra("idliga", idliga);
        intent.putExtra("jornada", jornada);
        return Robolectric.buildActivity(CalendarioActivity.class, intent).setup().get();
    }

    static String texto(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static View fila(CalendarioActivity activity, int position) {
        ListView partidos = (ListView) activity.findViewById(R.id.partidos);
        // A null convertView makes the adapter inflate and bind a fresh row, so the row's
        // listeners and visibilities come straight from getView.
        return partidos.getAdapter().getView(position, null, partidos);
    }

    static void offline() {
        // With no active network info, NetworkUtils.isOnline returns false.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static int visibilidad(CalendarioActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void currentJornadaListsItsMatchesUnderTheSpinner() {
        // Launched with no extras, the screen lands on the third and last of three jornadas, so
        // only the left arrow is visible.
        CalendarioActivity activity = Robolectric.buildActivity(CalendarioActivity.class).setup().get();

        assertEquals(8, ((ListView) activity.findViewById(R.id.partidos)).getAdapter().getCount());
        View fila = fila(activity, 0);
        assertEquals("Beijing Guoan", texto(fila, R.id.equipoLocal));
        assertEquals("Chongqing Lifan", texto(fila, R.id.equipoVisitante));
        // This match is unplayed, so the row shows its date rather than a score.
        assertEquals("2026-03-15", texto(fila, R.id.resultado));
        Spinner jornadas = (Spinner) activity.findViewById(R.id.jornadas);
        assertEquals(3, jornadas.getCount());
        assertEquals("Jornada 3", jornadas.getSelectedItem());
        assertEquals(View.VISIBLE, visibilidad(activity, R.id.jornadaleft));
        assertEquals(View.INVISIBLE, visibilidad(activity, R.id.jornadaright));
    }

    @Test
    public void firstJornadaShowsScoresAndHidesTheLeftArrow() {
        CalendarioActivity activity = abrir("367", 1);

        assertEquals("2-1", texto(fila(activity, 0), R.id.resultado));
        assertEquals("Jornada 1", ((Spinner) activity.findViewById(R.id.jornadas)).getSelectedItem());
        assertEquals(View.INVISIBLE, visibilidad(activity, R.id.jornadaleft));
        assertEquals(View.VISIBLE, visibilidad(activity, R.id.jornadaright));
    }

    @Test
    public void aOneMatchFinalShowsItsOwnJornada() {
        // Jornada 0 still lands on a real jornada: here the final, the competition's last, so only
        // the left arrow shows.
        CalendarioActivity activity = abrir("369", 0);

        assertEquals(1, ((ListView) activity.findViewById(R.id.partidos)).getAdapter().getCount());
        assertEquals("Final", ((Spinner) activity.findViewById(R.id.jornadas)).getSelectedItem());
        assertEquals(View.VISIBLE, visibilidad(activity, R.id.jornadaleft));
        assertEquals(View.INVISIBLE, visibilidad(activity, R.id.jornadaright));
    }

    @Test
    public void anEmptyFeedShowsTheNotAvailableText() {
        CalendarioActivity activity = abrir("999", 0);

        // An empty reply shows the not-available text and removes the list from the layout.
        assertEquals(View.VISIBLE, visibilidad(activity, R.id.calendarioNoDisp));
        assertEquals(View.GONE, visibilidad(activity, R.id.partidos));
    }

    @Test
    public void aTruncatedFeedReplyShowsTheNotAvailableText() throws Exception {
        // Port 0 lets the system pick a free loopback port for a server that answers every path
        // with a reply cut off mid-array.
        HttpServer cortado = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cortado.createContext("/", exchange -> {
            byte[] body = "?([{\"partidos\":[".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        cortado.start();
        // The JVM's http.proxyPort property points proxied HTTP requests at this server instead of
        // the stub.
        System.setProperty("http.proxyPort", String.valueOf(cortado.getAddress().getPort()));
        try {
            CalendarioActivity activity = abrir("367", 0);

            // The reply has '(' but no ')', so datos throws and the screen falls back to the
            // not-available text.
            assertEquals(View.VISIBLE, visibilidad(activity, R.id.calendarioNoDisp));
        } finally {
            cortado.stop(0);
        }
    }

    @Test
    public void arrowsAndSpinnerReloadTheChosenJornada() {
        CalendarioActivity activity = abrir("367", 1);
        // From jornada 1, the right arrow starts a new screen for jornada 2 of the same
        // competition.
        activity.findViewById(R.id.jornadaright).performClick();
        Intent siguiente = shadowOf(activity).getNextStartedActivity();
        assertEquals("367", siguiente.getStringExtra("idliga"));
        assertEquals(2, siguiente.getIntExtra("jornada", 0));

        activity = abrir("367", 0);
        // Runs whatever setup left queued on the main looper before the spinner is changed.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) activity.findViewById(R.id.jornadas)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Spinner index 0 maps to jornada 1, so jornada numbers start at one.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("jornada", 0));
    }

    @Test
    public void offlineAnArrowOnlyShowsTheError() {
        CalendarioActivity activity = abrir("367", 2);
        offline();
        activity.findViewById(R.id.jornadaleft).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshReloadsWithTheSameExtras() {
        CalendarioActivity activity = abrir("369", 2);
        shadowOf(activity).clickMenuItem(R.id.refresh);

        Intent recarga = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalendarioActivity.class.getName(), recarga.getComponent().getClassName());
        assertEquals("369", recarga.getStringExtra("idliga"));
        assertEquals(2, recarga.getIntExtra("jornada", 0));
    }
}
