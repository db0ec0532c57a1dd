/*
 * An immutable pair of a screen code and a competition id.
 */
package com.ralmerix.widget.tos;

/**
 * A drawer choice: which screen to open, for which competition.
 */
public class Opcion {

    /**
     * These are the screen codes held in opcion; any other int matches none of them.
     */
    public static final int OPCION_CALENDARIO = 0;
    public static final int OPCION_GOLEADORES = 1;
    public static final int OPCION_CLASIFICACION = 2;

    private int opcion;
    private String idliga;

    public Opcion(int opcion, String idliga) {
        this.opcion = opcion;
        this.idliga = idliga;
    }

    public int getOpcion() {
        return opcion;
    }

    public String getIdliga() {
        return idliga;
    }
}
