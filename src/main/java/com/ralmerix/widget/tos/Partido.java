/*
 * One match as parseJSONdata reads it from the feed. It is fixed at construction and read by
 * CalendarioAdapter to fill a row and its button listeners.
 */
package com.ralmerix.widget.tos;

public class Partido {

    private int idPartido;
    private int jornada;
    private String equipoLocal;
    private String equipoVisitante;
    /** Empty until the match is played. */
    private String resultado;
    private String fecha;
    /** The highlights video's URL; empty when the match has none. */
    private String resumen;

    public Partido(int idPartido, int jornada, String equipoLocal, String equipoVisitante,
                   String resultado, String fecha, String resumen) {
        this.idPartido = idPartido;
        this.jornada = jornada;
        this.equipoLocal = equipoLocal;
        this.equipoVisitante = equipoVisitante;
        // resultado and resumen must not be null: CalendarioAdapter calls isEmpty on both, to
        // choose between score and date and to hide the video button.
        this.resultado = resultado;
        this.fecha = fecha;
        this.resumen = resumen;
    }

    public int getIdPartido() {
        return idPartido;
    }

    public int getJornada() {
        return jornada;
    }

    public String getEquipoLocal() {
        return equipoLocal;
    }

    public String getEquipoVisitante() {
        return equipoVisitante;
    }

    public String getResultado() {
        return resultado;
    }

    public String getFecha() {
        return fecha;
    }

    public String getResumen() {
        return resumen;
    }
}
