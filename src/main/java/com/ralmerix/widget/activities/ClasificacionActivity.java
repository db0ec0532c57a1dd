/*
 * Shows a competition's standings, one formatted line per team, and colours each row by where its
 * position falls. filas keeps the reply so that pintar, which the list runs for every row it
 * shows, can find the same team by position. pintar then paints the background from the league's
 * green, yellow or red range and sets the team's crest.
 */
package com.ralmerix.widget.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ralmerix.widget.R;
import com.ralmerix.widget.adapter.CalendarioAdapter;
import com.ralmerix.widget.constants.Constantes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The competition's table, rows coloured by the position ranges of Constantes.
 */
public class ClasificacionActivity extends ListaActivity {

    private String idLiga;
    /**
     * Holds the reply's objects in row order so pintar can look up a row's team by its position.
     */
    private JSONArray equipos = new JSONArray();

    @Override
    protected String recurso(Bundle extras) {
        idLiga = extras.getString("idliga");
        return "Liga/clasificacion/idliga/" + idLiga;
    }

    @Override
    protected List<String> filas(JSONArray datos) throws JSONException {
        // Row i is built from object i, so the saved array lines up with pintar's position.
        equipos = datos;
        return super.filas(datos);
    }

    @Override
    protected String fila(JSONObject e) throws JSONException {
        // DG uses %+d, so a goal difference of 5 reads +5, -3 reads -3 and 0 reads +0.
        return String.format("%d. %s  PJ %d  G %d  E %d  P %d  DG %+d  Pts %d", e.getInt("posicion"),
                e.getString("equipo"), e.getInt("jugados"), e.getInt("ganados"), e.getInt("empatados"),
                e.getInt("perdidos"), e.getInt("diferencia"), e.getInt("puntos"));
    }

    @Override
    protected void pintar(View fila, int position) {
        JSONObject equipo = equipos.optJSONObject(position);
        String posicion = equipo.optString("posicion");
        // Zero is a fully transparent colour, so a position in no range gets no background, and a
        // recycled row loses any colour it had.
        int color = 0;
        if (en(Constantes.POSITION_GREEN, posicion)) {
            color = getResources().getColor(R.color.verde);
        } else if (en(Constantes.POSITION_YELLOW, posicion)) {
            color = getResources().getColor(R.color.amarillo);
        } else if (en(Constantes.POSITION_RED, posicion)) {
            color = getResources().getColor(R.color.rojo);
        }
        fila.setBackgroundColor(color);

        ImageView escudo = (ImageView) fila.findViewById(R.id.escudo);
        CalendarioAdapter.escudo(escudo, equipo.optString("equipo"));
        escudo.setVisibility(View.VISIBLE);
    }

    private boolean en(Map<String, String[]> posiciones, String posicion) {
        // A league with no entry in the map colours nothing. Positions match as text, so a feed
        // value of 2 becomes "2" through optString and is found in {"2", "3"}.
        String[] rango = posiciones.get(idLiga);
        return rango != null && Arrays.asList(rango).contains(posicion);
    }
}
