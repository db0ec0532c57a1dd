/*
 * Holds one jornada's title key as conseguirJornadas reads it from the feed; it is unchanged after
 * construction.
 */
package com.ralmerix.widget.tos;

public class Jornada {

    /** Name of the string resource that titles the jornada. */
    private String tipoJornada;

    public Jornada(String tipoJornada) {
        this.tipoJornada = tipoJornada;
    }

    public String getTipoJornada() {
        return tipoJornada;
    }
}
