/*
 * Lists a competition's scorers, one per row, as player, team in brackets, then goals. The league
 * id arrives as a string extra, unlike the integer idPartido of the match screens.
 */
package com.ralmerix.widget.activities;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The competition's scorers, most goals first as the feed orders them.
 */
public class GoleadoresActivity extends ListaActivity {

    @Override
    protected String recurso(Bundle extras) {
        return "Liga/goleadores/idliga/" + extras.getString("idliga");
    }

    @Override
    protected String fila(JSONObject goleador) throws JSONException {
        return goleador.getString("jugador") + " (" + goleador.getString("equipo") + ") " + goleador.getInt("goles");
    }
}
