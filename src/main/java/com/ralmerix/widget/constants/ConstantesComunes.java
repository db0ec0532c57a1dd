/*
 * Position ranges are kept as strings because the standings compare them as text against the
 * feed's posicion.
 */
package com.ralmerix.widget.constants;

/**
 * Table positions, as the feed writes them, that the standings colour.
 */
public class ConstantesComunes {

    public static final String[] POS_1 = {"1"};
    public static final String[] POS_2_3 = {"2", "3"};
    public static final String[] POS_15_16 = {"15", "16"};
}
