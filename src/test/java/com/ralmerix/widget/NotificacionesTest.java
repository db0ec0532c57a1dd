/*
 * Opens the notifications screen from the calendar's menu after storing one flag. It checks which
 * switches start on, then clicks two of them. Finally it checks the stored booleans and the
 * subscribe and unsubscribe log that WidgetApplicationTest.temas reads.
 */
package com.ralmerix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.Switch;

import com.ralmerix.widget.activities.CalendarioActivity;
import com.ralmerix.widget.activities.NotificacionesActivity;
import com.ralmerix.widget.constants.Constantes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import sportsfeed.FeedStub;

/** Job 12: the notification toggles, opened from the calendar's menu. */
@RunWith(RobolectricTestRunner.class)
public class NotificacionesTest {

    @Before
    public void feed() throws Exception {
        FeedStub.start();
    }

    @Test
    public void switchesShowTheStoredFlagsAndStoreAndSubscribeWhatIsSwitched() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Constantes.SHARED_NOTIF, 0);
        // commit() writes synchronously, so the flag is in place before the screen reads it.
        prefs.edit().putBoolean("sluneng", true).commit();
        CalendarioActivity calendario = CalendarioTest.abrir("367", 0);
        shadowOf(calendario).clickMenuItem(R.id.notificaciones);
        // Robolectric records the started intent instead of launching it, so the screen is built
        // here from that intent.
        Activity pantalla = Robolectric.buildActivity(NotificacionesActivity.class,
                shadowOf(calendario).getNextStartedActivity()).setup().get();

        // The switches sit two containers below the content frame, and the child indexes below
        // depend on that nesting and on the switch order. Adding or moving a switch shifts them.
        ViewGroup switches = (ViewGroup) ((ViewGroup) pantalla.findViewById(android.R.id.content)).getChildAt(0);
        switches = (ViewGroup) switches.getChildAt(0);
        Switch finJornada = (Switch) switches.getChildAt(0);
        Switch guoan = (Switch) switches.getChildAt(1);
        Switch sluneng = (Switch) switches.getChildAt(11);
        // No finJornada flag was stored here; WidgetApplicationTest shows the application's first
        // launch storing it as true.
        assertTrue(finJornada.isChecked());
        assertEquals("Beijing Guoan", guoan.getText().toString());
        assertFalse(guoan.isChecked());
        assertEquals("Shandong Taishan", sluneng.getText().toString());
        assertTrue(sluneng.isChecked());

        // Drops log entries from startup so temas() holds only what the two clicks send.
        ShadowLog.reset();
        guoan.performClick();
        finJornada.performClick();
        assertTrue(prefs.getBoolean("guoan", false));
        assertFalse(prefs.getBoolean("finJornada", true));
        assertEquals(Arrays.asList("subscribe guoan", "unsubscribe finJornada"), WidgetApplicationTest.temas());
    }
}
