/*
 * Fetches feed replies and parses them. getJSONdata returns the raw reply or the empty marker, and
 * datos strips the JSONP wrapper down to the data array. parseJSONdata and conseguirJornadas read
 * the first object's partidos and jornadas arrays into Partido and Jornada objects. Both throw
 * JSONException on a malformed reply or a missing field.
 */
package com.ralmerix.widget.json;

import com.ralmerix.widget.tos.Jornada;
import com.ralmerix.widget.tos.Partido;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Reads the sports feed. Its replies are JSONP: the callback's name, then the data array in
 * brackets; "([])" when there is no data.
 */
public class JsonCalendario {

    /**
     * Returns the reply's body, fetched on a thread of its own since a device forbids the
     * network on the main thread; "([])" when it can't be fetched.
     */
    public static String getJSONdata(final String url) {
        FutureTask<String> tarea = new FutureTask<>(new Callable<String>() {
            public String call() throws IOException {
                try (InputStream in = new URL(url).openStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop. The body is
                    // decoded as UTF-8 only once it is complete, so a multibyte character split
                    // across two reads stays intact.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    return out.toString("UTF-8");
                }
            }
        });
        new Thread(tarea).start();
        try {
            // get blocks the caller, with no time limit, until the read ends; any failure, whether
            // from the network, the read or an interruption, ends in the catch.
            return tarea.get();
        } catch (Exception e) {
            e.printStackTrace();
            return "([])";
        }
    }

    /** The data array inside the callback's brackets; a reply without them is malformed. */
    public static JSONArray datos(String jsonData) throws JSONException {
        // The first '(' and the last ')' bound the array: "cb([1])" gives 2 and 6, and the text
        // between them is "[1]". A truncated "?([{" has no ')', so fin is -1 and the reply is
        // rejected.
        int inicio = jsonData.indexOf('('), fin = jsonData.lastIndexOf(')');
        if (inicio < 0 || fin < inicio) {
            throw new JSONException("Not a JSONP reply: " + jsonData);
        }
        return new JSONArray(jsonData.substring(inicio + 1, fin));
    }

    /** The matches of the jornada that the reply holds. */
    public static ArrayList<Partido> parseJSONdata(String jsonData) throws JSONException {
        ArrayList<Partido> lista = new ArrayList<>();
        JSONArray partidos = datos(jsonData).getJSONObject(0).getJSONArray("partidos");
        for (int i = 0; i < partidos.length(); i++) {
            JSONObject p = partidos.getJSONObject(i);
            lista.add(new Partido(p.getInt("idPartido"), p.getInt("jornada"), p.getString("equipoLocal"),
                    p.getString("equipoVisitante"), p.getString("resultado"), p.getString("fecha"),
                    p.getString("resumen")));
        }
        return lista;
    }

    /** The competition's jornadas, in order. */
    public static ArrayList<Jornada> conseguirJornadas(String jsonData) throws JSONException {
        ArrayList<Jornada> lista = new ArrayList<>();
        JSONArray jornadas = datos(jsonData).getJSONObject(0).getJSONArray("jornadas");
        for (int i = 0; i < jornadas.length(); i++) {
            lista.add(new Jornada(jornadas.getString(i)));
        }
        return lista;
    }
}
