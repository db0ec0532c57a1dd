/*
 * Binds each match of a jornada to a row of the calendar list. getView fills in the teams, crests
 * and the score or date, then sets up four buttons, each with a fresh listener holding the match
 * data it needs. Three buttons show only when the competition's flag map has TRUE for idLiga, and
 * the summary button only when the match has a video. The static escudo is shared with the
 * standings screen.
 */
package com.ralmerix.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmerix.widget.R;
import com.ralmerix.widget.constants.Constantes;
import com.ralmerix.widget.listener.AlineacionOnClickListener;
import com.ralmerix.widget.listener.DetallePartidoOnClickListener;
import com.ralmerix.widget.listener.Head2HeadOnClickListener;
import com.ralmerix.widget.listener.ResumenOnClickListener;
import com.ralmerix.widget.tos.Partido;

import java.util.ArrayList;

/**
 * A row per match: both teams with their crests, the score or the date, and the match actions
 * that the competition's flags and the match allow.
 */
public class CalendarioAdapter extends ArrayAdapter<Partido> {

    private int resource;
    private String idLiga;

    public CalendarioAdapter(Context context, int resource, ArrayList<Partido> partidos, String idLiga) {
        super(context, resource, partidos);
        this.resource = resource;
        this.idLiga = idLiga;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the previous match, which is why every text, image,
        // visibility and listener below is set on each call.
        View fila = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        // The result text falls back to the date when resultado is empty, as it is for an unplayed
        // match, and shows the score, for example 2-1, once the match is played.
        Partido partido = getItem(position);

        ((TextView) fila.findViewById(R.id.equipoLocal)).setText(partido.getEquipoLocal());
        ((TextView) fila.findViewById(R.id.equipoVisitante)).setText(partido.getEquipoVisitante());
        ((TextView) fila.findViewById(R.id.resultado)).setText(
                partido.getResultado().isEmpty() ? partido.getFecha() : partido.getResultado());
        escudo((ImageView) fila.findViewById(R.id.escudoLocal), partido.getEquipoLocal());
        escudo((ImageView) fila.findViewById(R.id.escudoVisitante), partido.getEquipoVisitante());

        DetallePartidoOnClickListener detalle = new DetallePartidoOnClickListener();
        detalle.setIdPartido(partido.getIdPartido());
        detalle.setEquipoLocal(partido.getEquipoLocal());
        detalle.setEquipoVisitante(partido.getEquipoVisitante());
        boton(fila, R.id.detalle, Constantes.EVENTOS.get(idLiga), detalle);

        AlineacionOnClickListener alineacion = new AlineacionOnClickListener();
        alineacion.setIdPartido(partido.getIdPartido());
        alineacion.setNombreLocal(partido.getEquipoLocal());
        alineacion.setNombreVisitante(partido.getEquipoVisitante());
        boton(fila, R.id.alineacion, Constantes.ALINEACION.get(idLiga), alineacion);

        Head2HeadOnClickListener h2h = new Head2HeadOnClickListener();
        h2h.setIdPartido(partido.getIdPartido());
        boton(fila, R.id.h2h, Constantes.H2H.get(idLiga), h2h);

        ResumenOnClickListener resumen = new ResumenOnClickListener();
        resumen.setResumen(partido.getResumen());
        // The summary button is visible only with a video URL; resumen must not be null, since
        // isEmpty is called on it.
        boton(fila, R.id.resumen, !partido.getResumen().isEmpty(), resumen);
        return fila;
    }

    /** Sets the team's crest; a team without one keeps the view empty. */
    public static void escudo(ImageView view, String equipo) {
        Integer escudo = Constantes.ESCUDOS_DRAWABLE.get(equipo);
        // The image is cleared first so that a team missing from ESCUDOS_DRAWABLE doesn't keep a
        // crest left over from a recycled row.
        view.setImageDrawable(null);
        if (escudo != null) {
            view.setImageResource(escudo);
        }
    }

    private static void boton(View fila, int id, Boolean permitido, View.OnClickListener listener) {
        View boton = fila.findViewById(id);
        // Boolean.TRUE.equals also covers a league absent from the map, whose null flag hides the
        // button; a hidden button still gets its listener.
        boton.setVisibility(Boolean.TRUE.equals(permitido) ? View.VISIBLE : View.GONE);
        boton.setOnClickListener(listener);
    }
}
