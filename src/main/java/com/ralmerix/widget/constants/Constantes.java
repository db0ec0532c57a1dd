/*
 * Holds app-wide lookup tables, each built once in a static block and wrapped as an unmodifiable
 * map, so any put on them throws UnsupportedOperationException. The three competition ids key most
 * of the tables. The team list, channel names and badge drawables describe the same sixteen teams.
 * The preference file name and mode are read by the application class and the click listeners.
 */
package com.ralmerix.widget.constants;

import com.ralmerix.widget.R;
import com.ralmerix.widget.tos.Opcion;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Constantes {

    public static final String IDLIGA = "367";
    public static final String IDCOPA = "369";
    public static final String IDSUPERCOPA = "368";

    /**
     * Maps IDLIGA and IDSUPERCOPA to 0 and IDCOPA to 1; an id outside these three gets null.
     */
    public static final Map<String, Integer> NOTIFICACIONES;
    /**
     * Only IDLIGA is a key, mapped to 2; the other ids get null.
     */
    public static final Map<String, Integer> TIPOS_COMPETICION;
    /**
     * Left as an empty array by its static block below.
     */
    public static final Integer[] JORNADAS_ELIMINATORIAS;

    /**
     * Has eighteen entries: the sixteen team names, with a LigaTweets entry at each end; the same
     * team names are the keys of ESCUDOS_DRAWABLE.
     */
    public static final String[] EQUIPOSextras = {"LigaTweets", "Beijing Guoan", "Cangzhou", "Changchun Yatai", "Chongqing Lifan", "Dalian Professional", "Guangzhou City", "Guangzhou FC", "Hebei CFFC", "Henan Songshan Longmen", "Qingdao FC", "Shandong Taishan", "Shanghai Port", "Shanghai Shenhua", "Shenzhen FC", "Tianjin Tigers", "Wuhan FC", "LigaTweets"};

    /**
     * Lists sixteen topic names in the same order as the teams of EQUIPOSextras after its first
     * entry; WidgetApplication reads one boolean preference per channel and subscribes to the
     * topic when it is true.
     */
    public static final String[] CHANNELS = {"guoan", "shijiazhuang", "cyatai", "clifan", "dyifang", "grf", "evergrande", "hebei", "hjianye", "qhuanghai", "sluneng", "shanghaisipg", "shanghaishenhua", "shenzhen", "tteda", "wzall"};

    /**
     * Maps each of the sixteen team names to its badge drawable; a name not in the map, such as
     * LigaTweets, gets null.
     */
    public static final Map<String, Integer> ESCUDOS_DRAWABLE;

    /**
     * Maps a resource id to an Opcion. IDLIGA gets OPCION_CALENDARIO, OPCION_GOLEADORES and
     * OPCION_CLASIFICACION, IDSUPERCOPA gets the first two, and IDCOPA gets only
     * OPCION_CALENDARIO, six entries in all.
     */
    public static final Map<Integer, Opcion> OPCIONES;
    /**
     * EVENTOS, H2H and ALINEACION each hold one flag for each of the three competition ids; every
     * flag is true except IDCOPA in EVENTOS and ALINEACION.
     */
    public static final Map<String, Boolean> EVENTOS;
    public static final Map<String, Boolean> H2H;
    public static final Map<String, Boolean> ALINEACION;
    /**
     * Each of the three POSITION maps has only IDLIGA as a key, pointing to an array from
     * ConstantesComunes; other ids get null.
     */
    public static final Map<String, String[]> POSITION_GREEN;
    public static final Map<String, String[]> POSITION_YELLOW;
    public static final Map<String, String[]> POSITION_RED;

    static {
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put(IDLIGA, 0);
        map.put(IDSUPERCOPA, 0);
        map.put(IDCOPA, 1);
        NOTIFICACIONES = Collections.unmodifiableMap(map);
    }

    static {
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put(IDLIGA, 2);
        TIPOS_COMPETICION = Collections.unmodifiableMap(map);
    }

    static {
        JORNADAS_ELIMINATORIAS = new Integer[]{};
    }

    static {
        Map<String, Integer> aMap = new HashMap<String, Integer>();
        aMap.put("Beijing Guoan", R.drawable.guoan);
        aMap.put("Chongqing Lifan", R.drawable.clifan);
        aMap.put("Dalian Professional", R.drawable.dyifang);
        aMap.put("Guangzhou FC", R.drawable.evergrande);
        aMap.put("Guangzhou City", R.drawable.grf);
        aMap.put("Hebei CFFC", R.drawable.hebei);
        aMap.put("Henan Songshan Longmen", R.drawable.hjianye);
        aMap.put("Changchun Yatai", R.drawable.cyatai);
        aMap.put("Qingdao FC", R.drawable.qhuanghai);
        aMap.put("Shandong Taishan", R.drawable.sluneng);
        aMap.put("Shanghai Shenhua", R.drawable.shanghaishenhua);
        aMap.put("Shanghai Port", R.drawable.shangaisipg);
        aMap.put("Shenzhen FC", R.drawable.shenzhen);
        aMap.put("Cangzhou", R.drawable.shijiazhuang);
        aMap.put("Tianjin Tigers", R.drawable.tteda);
        aMap.put("Wuhan FC", R.drawable.wzall);
        ESCUDOS_DRAWABLE = Collections.unmodifiableMap(aMap);
    }

    //COMUNES
    public static final int MODO = 0;
    public static final String SHARED = "ChinaWidget";
    /**
     * Together with MODO, names the preference file that holds the notification switches, the
     * primerAcceso flag and the ADMOB_VISUALIZACION counter used by the click listeners.
     */
    public static final String SHARED_NOTIF = "NOTIF_ChinaWidget";
    public static final String PUSHBOTS_APPLICATIONID = "YOUR_PUSHBOTS_APPLICATION_ID";
    public static final String PUSHBOTS_GOOGLESENDER = "YOUR_GOOGLE_SENDER_ID";
    /**
     * Passed to the Flurry builder in WidgetApplication.
     */
    public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

    //ADMOB
    public static final String ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

    static {

        Map<Integer, Opcion> aMap = new HashMap<Integer, Opcion>();

        aMap.put(R.id.partidos_liga, new Opcion(Opcion.OPCION_CALENDARIO, Constantes.IDLIGA));
        aMap.put(R.id.goleadores_liga, new Opcion(Opcion.OPCION_GOLEADORES, Constantes.IDLIGA));
        aMap.put(R.id.clasificacion_liga, new Opcion(Opcion.OPCION_CLASIFICACION, Constantes.IDLIGA));

        aMap.put(R.id.partidos_supercopa, new Opcion(Opcion.OPCION_CALENDARIO, Constantes.IDSUPERCOPA));
        aMap.put(R.id.goleadores_supercopa, new Opcion(Opcion.OPCION_GOLEADORES, Constantes.IDSUPERCOPA));

        aMap.put(R.id.partidos_copa, new Opcion(Opcion.OPCION_CALENDARIO, Constantes.IDCOPA));

        OPCIONES = Collections.unmodifiableMap(aMap);
    }

    static {
        Map<String, Boolean> aMap = new HashMap<String, Boolean>();
        aMap.put(IDLIGA, true);
        aMap.put(IDCOPA, false);
        aMap.put(IDSUPERCOPA, true);
        EVENTOS = Collections.unmodifiableMap(aMap);
    }

    static {
        Map<String, Boolean> aMap = new HashMap<String, Boolean>();
        aMap.put(IDLIGA, true);
        aMap.put(IDCOPA, true);
        aMap.put(IDSUPERCOPA, true);
        H2H = Collections.unmodifiableMap(aMap);
    }

    static {
        Map<String, Boolean> aMap = new HashMap<String, Boolean>();
        aMap.put(IDLIGA, true);
        aMap.put(IDCOPA, false);
        aMap.put(IDSUPERCOPA, true);
        ALINEACION = Collections.unmodifiableMap(aMap);
    }

    static {
        Map<String, String[]> aMap = new HashMap<String, String[]>();
        aMap.put(IDLIGA, ConstantesComunes.POS_1);
        POSITION_GREEN = Collections.unmodifiableMap(aMap);
    }

    static {
        Map<String, String[]> aMap = new HashMap<String, String[]>();
        aMap.put(IDLIGA, ConstantesComunes.POS_2_3);
        POSITION_YELLOW = Collections.unmodifiableMap(aMap);
    }

    static {
        Map<String, String[]> aMap = new HashMap<String, String[]>();
        aMap.put(IDLIGA, ConstantesComunes.POS_15_16);
        POSITION_RED = Collections.unmodifiableMap(aMap);
    }

}
