/*
 * Base for the feed list screens. onCreate asks the subclass for the resource path and fetches the
 * reply while the main thread waits. It turns the reply into rows through filas and fila, shows
 * the optional header and the not-available text, then hands each displayed row to pintar.
 * Subclasses override fila for one row per object, or filas for another shape, and may save extras
 * in recurso for the later steps.
 */
package com.ralmerix.widget.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmerix.widget.R;
import com.ralmerix.widget.json.JsonCalendario;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain screen that fetches one feed reply and lists it, a row of text each; with no data it
 * shows the "not available" text, as the calendar does.
 */
public abstract class ListaActivity extends AppCompatActivity {

    /** The feed resource, after "rest/", that the screen's extras ask for. */
    protected abstract String recurso(Bundle extras);

    /** The rows for the reply's data: a row for each object in it. */
    protected List<String> filas(JSONArray datos) throws JSONException {
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < datos.length(); i++) {
            filas.add(fila(datos.getJSONObject(i)));
        }
        return filas;
    }

    /** The row's text for one object of the reply. */
    protected String fila(JSONObject objeto) throws JSONException {
        return objeto.toString();
    }

    /** The text over the list; none unless the screen gives one. */
    protected String cabecera(Bundle extras) {
        return null;
    }

    /** Lets the screen style a row once its text is set. */
    protected void pintar(View fila, int position) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista);
        Bundle extras = getIntent().getExtras();

        // recurso runs first, so any fields it sets are ready for filas and pintar.
        String jsonData = JsonCalendario.getJSONdata(
                "http://sports-feed.example/soccer/feed.php/rest/" + recurso(extras) + "/&callback=?");
        List<String> filas = new ArrayList<>();
        // getJSONdata also returns "([])" when the fetch fails, so an unreachable feed and an
        // empty one both leave no rows.
        if (!jsonData.contains("([])")) {
            try {
                // If parsing throws, filas keeps the empty list, so the error toast and the
                // not-available text appear together.
                filas = filas(JsonCalendario.datos(jsonData));
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
            }
        }

        String cabecera = cabecera(extras);
        if (cabecera != null) {
            TextView cabeceraView = (TextView) findViewById(R.id.cabecera);
            cabeceraView.setText(cabecera);
            cabeceraView.setVisibility(View.VISIBLE);
        }
        if (filas.isEmpty()) {
            findViewById(R.id.calendarioNoDisp).setVisibility(View.VISIBLE);
        }

        ListView lista = (ListView) findViewById(R.id.lista);
        lista.setAdapter(new ArrayAdapter<String>(this, R.layout.fila, R.id.texto, filas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView sets the text first. pintar runs on fresh and recycled rows alike,
                // so anything it changes must be set on every call.
                View fila = super.getView(position, convertView, parent);
                pintar(fila, position);
                return fila;
            }
        });
    }
}
