package com.ralmerix.widget.activities;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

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
    protected List<String> filas(JSONArray datos) throws JSONException {
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < datos.length(); i++) {
            JSONObject evento = datos.getJSONObject(i);
            filas.add(evento.getInt("minuto") + "' " + evento.getString("equipo") + ": "
                    + evento.getString("jugador") + " (" + evento.getString("tipo") + ")");
        }
        return filas;
    }
}
