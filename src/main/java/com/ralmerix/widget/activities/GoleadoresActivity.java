package com.ralmerix.widget.activities;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The competition's scorers, most goals first as the feed orders them.
 */
public class GoleadoresActivity extends ListaActivity {

    @Override
    protected String recurso(Bundle extras) {
        return "Liga/goleadores/idliga/" + extras.getString("idliga");
    }

    @Override
    protected List<String> filas(JSONArray datos) throws JSONException {
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < datos.length(); i++) {
            JSONObject goleador = datos.getJSONObject(i);
            filas.add(goleador.getString("jugador") + " (" + goleador.getString("equipo") + ") "
                    + goleador.getInt("goles"));
        }
        return filas;
    }
}
