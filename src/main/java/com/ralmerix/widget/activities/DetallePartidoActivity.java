/*
 * Lists a match's events with a header made from the extras' two team names. Each row gives
 * minute, team, player and type, so 23, A, B and gol reads 23' A: B (gol).
 */
package com.ralmerix.widget.activities;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The match's events in order, under the two teams' names.
 */
public class DetallePartidoActivity extends ListaActivity {

    @Override
    protected String recurso(Bundle extras) {
        return "Partido/eventos/idPartido/" + extras.getInt("idPartido");
    }

    @Override
    protected String cabecera(Bundle extras) {
        return extras.getString("equipoLocal") + " - " + extras.getString("equipoVisitante");
    }

    @Override
    protected String fila(JSONObject evento) throws JSONException {
        return evento.getInt("minuto") + "' " + evento.getString("equipo") + ": " + evento.getString("jugador")
                + " (" + evento.getString("tipo") + ")";
    }
}
