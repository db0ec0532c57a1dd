/*
 * Relaunches the application by calling onCreate on prepared SHARED_NOTIF preferences. It checks
 * which topics the launch subscribes, using the FirebaseMessaging log entries that temas()
 * collects, and what the launch stores.
 */
package com.ralmerix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.ralmerix.widget.constants.Constantes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Job 1: the first launch subscribes the stored topics, once. */
@RunWith(RobolectricTestRunner.class)
public class WidgetApplicationTest {

    /** What the messaging stand-in was asked, in order. */
    static List<String> temas() {
        List<String> temas = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseMessaging")) {
            temas.add(item.msg);
        }
        return temas;
    }

    /**
     * Order matters: the preferences are committed before onCreate reads them, and the log is
     * cleared first so that only this launch's messages remain.
     */
    private static SharedPreferences lanzar(SharedPreferences.Editor guardado) {
        Application app = RuntimeEnvironment.getApplication();
        guardado.commit();
        ShadowLog.reset();
        app.onCreate();
        return app.getSharedPreferences(Constantes.SHARED_NOTIF, 0);
    }

    private static SharedPreferences.Editor nuevo() {
        // clear() is applied before the puts chained after it when the editor commits, so those
        // values are kept.
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constantes.SHARED_NOTIF, 0).edit().clear();
    }

    @Test
    public void firstLaunchSubscribesTheStoredTopicsAndLaterLaunchesNone() {
        // finJornada is subscribed and stored as true when it is absent. guoan is subscribed
        // because it is true, and wzall is not, since it is false. primerAcceso becomes 1.
        SharedPreferences prefs = lanzar(nuevo().putBoolean("guoan", true).putBoolean("wzall", false));
        assertEquals(Arrays.asList("subscribe finJornada", "subscribe guoan"), temas());
        assertEquals(1, prefs.getInt("primerAcceso", 0));
        assertTrue(prefs.getBoolean("finJornada", false));

        // primerAcceso is already 1, so the second launch subscribes nothing.
        lanzar(prefs.edit());
        assertEquals(Collections.emptyList(), temas());
    }

    @Test
    public void finJornadaStoredFalseIsNotSubscribed() {
        lanzar(nuevo().putBoolean("finJornada", false));
        assertEquals(Collections.emptyList(), temas());
    }
}
