/*
 * Lists the past meetings of a match's teams, one row per reply object in order: the date, two
 * spaces, then home team, result and away team.
 */
package com.ralmerix.widget.activities;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The earlier meetings of the match's two teams.
 */
public class Head2HeadActivity extends ListaActivity {

    @Override
    protected String recurso(Bundle extras) {
        return "Partido/h2h/idPartido/" + extras.getInt("idPartido");
    }

    @Override
    protected String fila(JSONObject partido) throws JSONException {
        return partido.getString("fecha") + "  " + partido.getString("equipoLocal") + " "
                + partido.getString("resultado") + " " + partido.getString("equipoVisitante");
    }
}
