/*
 * Lists both teams' line-ups for one match. recurso saves the two team names from the extras and
 * builds the match's path. filas then reads the reply's first object and adds, for each side, the
 * team name followed by its players, each indented by two spaces.
 */
package com.ralmerix.widget.activities;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Both line-ups: the local team's name and players, then the visitor's.
 */
public class AlineacionActivity extends ListaActivity {

    private String nombreLocal, nombreVisitante;

    @Override
    protected String recurso(Bundle extras) {
        // These are kept in fields because ListaActivity calls recurso before filas, and filas
        // needs the names.
        nombreLocal = extras.getString("nombreLocal");
        nombreVisitante = extras.getString("nombreVisitante");
        return "Partido/alineacion/idPartido/" + extras.getInt("idPartido");
    }

    @Override
    protected List<String> filas(JSONArray datos) throws JSONException {
        JSONObject alineaciones = datos.getJSONObject(0);
        List<String> filas = new ArrayList<>();
        equipo(filas, nombreLocal, alineaciones.getJSONArray("local"));
        equipo(filas, nombreVisitante, alineaciones.getJSONArray("visitante"));
        return filas;
    }

    private static void equipo(List<String> filas, String nombre, JSONArray jugadores) throws JSONException {
        filas.add(nombre);
        for (int i = 0; i < jugadores.length(); i++) {
            filas.add("  " + jugadores.getString(i));
        }
    }
}
