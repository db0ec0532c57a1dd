// Stand-in for the sports feed, a server that can't be had here: a small HTTP server that answers
// the app's own feed URLs, each reply computed from the request and stubs/feed/feed.json. start()
// points the JVM's standard HTTP proxy settings at it, so the app keeps its URLs.
package sportsfeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeedStub {

    private static HttpServer server;

    private final JSONObject data;
    private final List<JSONArray> partidos = new ArrayList<>();

    private FeedStub(JSONObject data) throws JSONException {
        this.data = data;
        // Each match: [id, competition, round, local team, visitor team, date, highlights URL?]
        JSONArray lista = data.getJSONArray("partidos");
        for (int i = 0; i < lista.length(); i++) {
            partidos.add(lista.getJSONArray(i));
        }
    }

    /** Starts the stub on a free loopback port, once, and points the JVM's HTTP proxy at it. */
    public static synchronized void start() throws IOException, JSONException {
        if (server == null) {
            FeedStub feed = new FeedStub(new JSONObject(new String(
                    Files.readAllBytes(Paths.get("stubs/feed/feed.json")), StandardCharsets.UTF_8)));
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", feed::handle);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Answers ".../rest/{Recurso}/{accion}/{key}/{value}.../&callback={name}" as name(array). */
    private void handle(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().toString();
        int callback = uri.indexOf("&callback=");
        int rest = uri.indexOf("/rest/");
        try {
            if (callback < 0 || rest < 0) {
                throw new JSONException(uri);
            }
            String[] ruta = uri.substring(rest + 6, callback).split("/");
            Map<String, String> parametros = new HashMap<>();
            for (int i = 2; i + 1 < ruta.length; i += 2) {
                parametros.put(ruta[i], ruta[i + 1]);
            }
            byte[] body = (uri.substring(callback + 10) + "(" + responder(ruta[1], parametros) + ")")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (JSONException | RuntimeException e) {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    private JSONArray responder(String accion, Map<String, String> p) throws JSONException {
        String idliga = p.get("idliga");
        JSONArray partido = partido(p.get("idPartido"));
        switch (accion) {
            case "partidosV3":
                return calendario(idliga, p.get("jornada"));
            case "goleadores":
                return goleadores(idliga);
            case "clasificacion":
                return clasificacion(idliga);
            case "eventos":
                return eventos(partido);
            case "alineacion":
                return alineacion(partido);
            case "h2h":
                return h2h(partido);
            default:
                throw new JSONException(accion);
        }
    }

    /** The jornada asked for, or the first with a match to play (else the last), with all jornadas. */
    private JSONArray calendario(String idliga, String jornada) throws JSONException {
        JSONArray jornadas = data.getJSONObject("competiciones").optJSONArray(idliga);
        if (jornadas == null) {
            return new JSONArray();
        }
        int numero = jornadas.length();
        if (jornada != null) {
            numero = Integer.parseInt(jornada);
        } else {
            for (JSONArray m : de(idliga)) {
                if (sucesos(m) == null) {
                    numero = Math.min(numero, m.getInt(2));
                }
            }
        }
        JSONArray lista = new JSONArray();
        for (JSONArray m : de(idliga)) {
            if (m.getInt(2) == numero) {
                lista.put(json(m));
            }
        }
        return lista.length() == 0 ? lista
                : new JSONArray().put(new JSONObject().put("jornadas", jornadas).put("partidos", lista));
    }

    /** Goals of the competition's played matches by player, most first. */
    private JSONArray goleadores(String idliga) throws JSONException {
        Map<String, JSONObject> goleadores = new LinkedHashMap<>();
        for (JSONArray m : de(idliga)) {
            JSONArray eventos = sucesos(m);
            for (int i = 0; eventos != null && i < eventos.length(); i++) {
                JSONArray e = eventos.getJSONArray(i);
                if (e.getString(3).equals("gol")) {
                    String equipo = equipo(m, e.getInt(1));
                    JSONObject g = goleadores.get(e.getString(2) + equipo);
                    if (g == null) {
                        g = new JSONObject().put("jugador", e.getString(2)).put("equipo", equipo).put("goles", 0);
                        goleadores.put(e.getString(2) + equipo, g);
                    }
                    g.put("goles", g.getInt("goles") + 1);
                }
            }
        }
        List<JSONObject> lista = new ArrayList<>(goleadores.values());
        lista.sort(Comparator.comparingInt((JSONObject g) -> -g.optInt("goles")));
        return new JSONArray(lista);
    }

    /** The table from the played matches: 3 points a win, 1 a draw; ties by goal difference. */
    private JSONArray clasificacion(String idliga) throws JSONException {
        Map<String, int[]> tabla = new LinkedHashMap<>();
        for (JSONArray m : de(idliga)) {
            int[] local = tabla.computeIfAbsent(equipo(m, 0), k -> new int[6]);
            int[] visitante = tabla.computeIfAbsent(equipo(m, 1), k -> new int[6]);
            if (sucesos(m) != null) {
                sumar(local, goles(m, 0), goles(m, 1));
                sumar(visitante, goles(m, 1), goles(m, 0));
            }
        }
        List<Map.Entry<String, int[]>> orden = new ArrayList<>(tabla.entrySet());
        orden.sort(Comparator.comparingInt((Map.Entry<String, int[]> e) -> -e.getValue()[5])
                .thenComparingInt(e -> -e.getValue()[4]));
        JSONArray lista = new JSONArray();
        for (Map.Entry<String, int[]> e : orden) {
            int[] s = e.getValue();
            lista.put(new JSONObject().put("posicion", lista.length() + 1).put("equipo", e.getKey())
                    .put("jugados", s[0]).put("ganados", s[1]).put("empatados", s[2]).put("perdidos", s[3])
                    .put("diferencia", s[4]).put("puntos", s[5]));
        }
        return lista;
    }

    /** Adds a result to {played, won, drawn, lost, goal difference, points}. */
    private static void sumar(int[] s, int a, int b) {
        s[0]++;
        s[a > b ? 1 : a == b ? 2 : 3]++;
        s[4] += a - b;
        s[5] += a > b ? 3 : a == b ? 1 : 0;
    }

    private JSONArray eventos(JSONArray partido) throws JSONException {
        JSONArray lista = new JSONArray();
        JSONArray eventos = partido == null ? null : sucesos(partido);
        for (int i = 0; eventos != null && i < eventos.length(); i++) {
            JSONArray e = eventos.getJSONArray(i);
            lista.put(new JSONObject().put("minuto", e.getInt(0)).put("equipo", equipo(partido, e.getInt(1)))
                    .put("jugador", e.getString(2)).put("tipo", e.getString(3)));
        }
        return lista;
    }

    /** Both teams' squads, for the matches whose line-ups the feed holds. */
    private JSONArray alineacion(JSONArray partido) throws JSONException {
        JSONArray lista = new JSONArray();
        JSONArray alineaciones = data.getJSONArray("alineaciones");
        for (int i = 0; partido != null && i < alineaciones.length(); i++) {
            if (alineaciones.getInt(i) == partido.getInt(0)) {
                JSONObject plantillas = data.getJSONObject("plantillas");
                lista.put(new JSONObject().put("local", plantillas.getJSONArray(partido.getString(3)))
                        .put("visitante", plantillas.getJSONArray(partido.getString(4))));
            }
        }
        return lista;
    }

    /** The played matches between the same two teams before this one. */
    private JSONArray h2h(JSONArray partido) throws JSONException {
        JSONArray lista = new JSONArray();
        for (JSONArray m : partido == null ? new ArrayList<JSONArray>() : partidos) {
            int a = partido.getInt(3), b = partido.getInt(4);
            boolean mismos = m.getInt(3) == a && m.getInt(4) == b || m.getInt(3) == b && m.getInt(4) == a;
            if (mismos && sucesos(m) != null && m.getString(5).compareTo(partido.getString(5)) < 0) {
                lista.put(json(m));
            }
        }
        return lista;
    }

    private JSONObject json(JSONArray m) throws JSONException {
        return new JSONObject().put("idPartido", m.getInt(0)).put("jornada", m.getInt(2))
                .put("equipoLocal", equipo(m, 0)).put("equipoVisitante", equipo(m, 1))
                .put("resultado", sucesos(m) == null ? "" : goles(m, 0) + "-" + goles(m, 1))
                .put("fecha", m.getString(5)).put("resumen", m.optString(6, ""));
    }

    private List<JSONArray> de(String idliga) throws JSONException {
        List<JSONArray> lista = new ArrayList<>();
        for (JSONArray m : partidos) {
            if (m.getString(1).equals(idliga)) {
                lista.add(m);
            }
        }
        return lista;
    }

    private JSONArray partido(String id) throws JSONException {
        for (JSONArray m : partidos) {
            if (m.getString(0).equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** A played match's events, [minute, side (0 local, 1 visitor), player, kind]; null if unplayed. */
    private JSONArray sucesos(JSONArray m) throws JSONException {
        return data.getJSONObject("eventos").optJSONArray(m.getString(0));
    }

    private int goles(JSONArray m, int lado) throws JSONException {
        int goles = 0;
        JSONArray eventos = sucesos(m);
        for (int i = 0; i < eventos.length(); i++) {
            if (eventos.getJSONArray(i).getInt(1) == lado && eventos.getJSONArray(i).getString(3).equals("gol")) {
                goles++;
            }
        }
        return goles;
    }

    private String equipo(JSONArray m, int lado) throws JSONException {
        return data.getJSONArray("equipos").getString(m.getInt(3 + lado));
    }
}
