package com.ralmerix.widget.activities;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The earlier meetings of the match's two teams.
 */
public class Head2HeadActivity extends ListaActivity {

    @Override
    protected String recurso(Bundle extras) {
        return "Partido/h2h/idPartido/" + extras.getInt("idPartido");
    }

    @Override
    protected List<String> filas(JSONArray datos) throws JSONException {
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < datos.length(); i++) {
            JSONObject partido = datos.getJSONObject(i);
            filas.add(partido.getString("fecha") + "  " + partido.getString("equipoLocal") + " "
                    + partido.getString("resultado") + " " + partido.getString("equipoVisitante"));
        }
        return filas;
    }
}
