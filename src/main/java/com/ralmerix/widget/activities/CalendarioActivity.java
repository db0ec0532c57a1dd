/*
 * Shows one round of a league's match calendar: onCreate builds a feed URL from the league id and
 * optional round in the launching intent's extras, fetches and parses the JSON, and fills the
 * match list, the round spinner and the previous/next arrows. Changing the round or refreshing
 * never updates views in place; actualizar restarts this activity with new extras, so the intent
 * is the only state carried from one round to the next. Drawer choices open the calendar, scorers
 * or standings of a league, and every third such navigation tries to show an interstitial first,
 * counted in shared preferences.
 */
package com.ralmerix.widget.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmerix.widget.R;
import com.ralmerix.widget.adapter.CalendarioAdapter;
import com.ralmerix.widget.ads.AdManager;
import com.ralmerix.widget.constants.Constantes;
import com.ralmerix.widget.json.JsonCalendario;
import com.ralmerix.widget.tos.Jornada;
import com.ralmerix.widget.tos.Opcion;
import com.ralmerix.widget.tos.Partido;
import com.ralmerix.widget.utils.NetworkUtils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CalendarioActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Round currently shown, 1-based; the arrow buttons compute their target round from it and the
     * spinner selection is derived from it.
     */
    private int jornada;
    /**
     * Single interstitial shared by the three drawer navigations; each of them replaces its
     * listener so that closing the ad leads to the screen chosen last.
     */
    private InterstitialAd interstitial;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendario);

        // The messaging token is only logged for debugging; nothing else in this class uses it.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("DEBUG", "Refreshed token: " + refreshedToken);

        ListView listaPartidos = (ListView) findViewById(R.id.partidos);
        TextView calendarioNoDisp = (TextView) findViewById(R.id.calendarioNoDisp);
        ImageButton jornadaLeftBt = (ImageButton) findViewById(R.id.jornadaleft);
        ImageButton jornadaRightBt = (ImageButton) findViewById(R.id.jornadaright);

        // League comes from the "idliga" extra and falls back to Constantes.IDLIGA when the intent
        // has no extras or no such key.
        Bundle extras = getIntent().getExtras();
        String idLiga = Constantes.IDLIGA;

        if (extras != null) {
        	idLiga = extras.getString("idliga", Constantes.IDLIGA);
        }

		// Without a round in the path the feed is asked for the league's current round.
		String url = "http://sports-feed.example/soccer/feed.php/rest/Jornada/partidosV3/idliga/" + idLiga + "/&callback=?";

        String jsonData;
        // A round extra of 0 is treated as absent, so the URL without a round is used and the feed
        // picks the round.
        if (extras != null && extras.containsKey("jornada") && extras.getInt("jornada") != 0) {
            // Obtenemos la pagina web correspondiente a la jornada que el usuario pide
        	url = "http://sports-feed.example/soccer/feed.php/rest/Jornada/partidosV3/idliga/" + idLiga + "/jornada/" + extras.getInt("jornada") + "/&callback=?";
            jsonData = JsonCalendario.getJSONdata(url);
        }else {
            // Sino obtenemos la actual
            jsonData = JsonCalendario.getJSONdata(url);
        }

        // Parsear los datos
        // Si no encuentra jornadas sera "([])"
        ArrayList<Partido> lista = new ArrayList<>();
        ArrayList<Jornada> listaJornadas = new ArrayList<>();
        // With an empty feed no adapter is set. A parse failure shows a toast and leaves the lists
        // empty, so the screen ends in the "not available" state on round 1.
        if (!jsonData.contains("([])")) {
            try {
                lista = JsonCalendario.parseJSONdata(jsonData);
                listaJornadas = JsonCalendario.conseguirJornadas(jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
            }

            // Iniciar jornada
            if (lista.size() > 0) {
                // The jornada shown is the matches' own, also when the list holds just one.
                this.jornada = lista.get(0).getJornada();
            } else {
                this.jornada = 1;
            }

            // Inicializar el adapter
            CalendarioAdapter adapter = new CalendarioAdapter(CalendarioActivity.this, R.layout.calendario_adapter, lista, idLiga);
            listaPartidos.setAdapter(adapter);
        }else{
            // No matches: the requested round is kept so the arrows still move relative to it;
            // without one the screen falls back to round 1.
            if(extras != null && extras.containsKey("jornada") && extras.getInt("jornada") != 0) {
                this.jornada = extras.getInt("jornada");
            }else{
                this.jornada = 1;
            }
        }

        // Intersticial publicidad
        interstitial = new AdManager().getAd();
        // Default listener only prepares the next ad after one closes; the drawer navigation
        // methods replace it with one that also opens the chosen screen.
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                crearAd();
            }
        });

        // Inicializar el spinner de jornadas
        Spinner spinner = (Spinner) findViewById(R.id.jornadas);
        List<String> list = new ArrayList<String>();

        for (Jornada jornada : listaJornadas) {
            Log.d("JORNADA: ", jornada.getTipoJornada());
            // Each round type is the name of a string resource, resolved by name at runtime.
            // Labels follow the order of listaJornadas, and the listener below treats position n
            // as round n+1.
            int resId = getResources().getIdentifier(jornada.getTipoJornada(), "string", getPackageName());
            list.add(getResources().getString(resId));
        }

        // The closed spinner uses the app's item layout, the open one the platform's dropdown
        // layout.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,R.layout.ralmerix_spinner_item,list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // Jornadas are 1-based and spinner positions 0-based: jornada 5 selects position 4.
        spinner.setSelection(this.jornada - 1);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Counts callbacks received while online. The first one, delivered for the initial
            // selection set above, is skipped so that opening the screen does not reload it at
            // once. An offline callback does not advance the count.
            int count = 0;

            public void onItemSelected(AdapterView<?> parent, View view,
            		int position, long id) {
            	
            	if (NetworkUtils.isOnline(getApplicationContext())) {
            		if (count > 0) {
                        FlurryAgent.logEvent("CAMBIAR_JORNADA");

            			// Position 4 reloads the activity with round 5.
            			actualizarJornada(position+1);
            		}
            		
            		count++;
            	} else {
                    Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
            	}
            }

            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Round 1 has no previous round and the last spinner entry has no next one, so the
        // matching arrow is hidden.
        if (this.jornada == 1) {
        	jornadaLeftBt.setVisibility(View.INVISIBLE);
        }

        Log.d("SPINNER", "spinnerCount: " + spinner.getCount());

        if (this.jornada == spinner.getCount()) {
        	jornadaRightBt.setVisibility(View.INVISIBLE);
        }

        jornadaRightBt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	if (NetworkUtils.isOnline(getApplicationContext())) {
                    FlurryAgent.logEvent("CAMBIAR_JORNADA_ADELANTE");

					// Reads the field at click time, e.g. jornada 7 reloads with round 8; the
					// restarted activity then resets the field from the new data.
					actualizarJornada(jornada + 1);
            	} else {
                    Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
            	}
            }
        });

        jornadaLeftBt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	if (NetworkUtils.isOnline(getApplicationContext())) {
                    FlurryAgent.logEvent("CAMBIAR_JORNADA_ATRAS");

                    actualizarJornada(jornada - 1);
            	} else {
                    Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
            	}
            }
        });

        // Exactly one of the match list and the "not available" text is made visible, depending on
        // whether any match was parsed.
        if (lista.size() > 0) {
        	listaPartidos.setVisibility(View.VISIBLE);
        } else {
        	calendarioNoDisp.setVisibility(View.VISIBLE);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation button; syncState sets its icon to match the
        // drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.actualizar, R.string.actualizar);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and only leaves the activity when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.calendario, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.refresh:
        	// Refresh keeps any round extra already in the intent, so the same round reloads;
        	// offline it only shows a toast.
        	if (NetworkUtils.isOnline(getApplicationContext())) {
                // The Flurry event is logged only from API 10 up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                    FlurryAgent.logEvent("REFRESH_PARTIDOS");
                }

                actualizar();
            } else {
                Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
            }

        	return true;
        case R.id.notificaciones:
            startActivity(new Intent(this, NotificacionesActivity.class));
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle view item clicks here.
        int id = item.getItemId();

        // OPCIONES is looked up by the drawer item's id, giving the option type and league; types
        // other than the three handled here only close the drawer.
        int opcion = Constantes.OPCIONES.get(id).getOpcion();

        if (opcion == Opcion.OPCION_CALENDARIO) {
            this.irCalendario(Constantes.OPCIONES.get(id).getIdliga());
        } else if (opcion == Opcion.OPCION_GOLEADORES) {
            irGoleadores(Constantes.OPCIONES.get(id).getIdliga());
        } else if (opcion == Opcion.OPCION_CLASIFICACION) {
            irClasificacion(Constantes.OPCIONES.get(id).getIdliga());
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void irCalendario(String idLiga) {
        
        // These preferences hold a counter of drawer navigations that outlives this activity
        // instance.
        final SharedPreferences prefs = getSharedPreferences(Constantes.SHARED_NOTIF, Constantes.MODO);
        final SharedPreferences.Editor editor = prefs.edit();
        
        if (NetworkUtils.isOnline(getApplicationContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                FlurryAgent.logEvent("CALENDARIO_LIGA");
            }

            // Set before show() so that, when the ad is shown, the chosen screen opens only after
            // it closes.
            interstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    crearAd();
                    calendario(idLiga);
                }
            });

            // Control visualización anuncios
            if (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1 == 3) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    editor.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 3);
                } else {
                    if (!interstitial.isLoading()) {
                        // A new ad is requested unless one is already loading, so that a later
                        // third navigation has one to show.
                        this.crearAd();
                    }

                    calendario(idLiga);
                }
            } else {
                if (!interstitial.isLoaded() && !interstitial.isLoading()) {
                    this.crearAd();
                }

                calendario(idLiga);
                editor.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 3);
            }

            // A single commit writes whichever putInt the branches above made, synchronously.
            editor.commit();
        } else {
            Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
        }
    }
    
    private void calendario(String idliga) {
        Intent intentPartidos = new Intent().setClass(CalendarioActivity.this,
                CalendarioActivity.class);
        intentPartidos.putExtra("idliga", idliga);
        // The chosen league's calendar starts at its current round because no jornada extra is
        // passed.
        intentPartidos.putExtra("mostrarPubli", false);
        startActivity(intentPartidos);
    }

    private void irGoleadores(String idLiga) {

    	SharedPreferences prefs = getSharedPreferences(Constantes.SHARED_NOTIF, Constantes.MODO);
        // Same ad cycle as irCalendario and the same counter, so calendar, scorers and standings
        // navigations together count towards every third ad.
        SharedPreferences.Editor editor = prefs.edit();
    	
    	// Si cuando ha actualizado tenemos conexion de datos
    	if (NetworkUtils.isOnline(getApplicationContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                FlurryAgent.logEvent("GOLEADORES_LIGA");
            }

    		interstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    crearAd();
                    goleadores(idLiga);
                }
            });

    		// Control visualización anuncios
    		if (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1 == 3) {
	    		if (interstitial.isLoaded()) {
	                interstitial.show();
                    editor.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 3);
	            } else {
	            	if (!interstitial.isLoading()) {
	                    this.crearAd();
	            	}

                    goleadores(idLiga);
	            }
    		} else {
    			if (!interstitial.isLoaded() && !interstitial.isLoading()) {
                    this.crearAd();
    	    	}

                goleadores(idLiga);
                editor.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 3);
			}

            editor.commit();
        } else {
            Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
    	}
    }

    /**
     * Opens the scorers screen for the league without any ad logic; irGoleadores decides when this
     * runs.
     */
    private void goleadores(String idliga) {
        Intent intentGoleadores = new Intent().
                setClass(CalendarioActivity.this, GoleadoresActivity.class);
        intentGoleadores.putExtra("idliga", idliga);
        startActivity(intentGoleadores);
    }

    private void irClasificacion(String idLiga) {

        // Same ad cycle and shared counter as irCalendario, ending in the standings screen.
        SharedPreferences prefs = getSharedPreferences(Constantes.SHARED_NOTIF, Constantes.MODO);
        SharedPreferences.Editor editor = prefs.edit();

        // Si cuando ha actualizado tenemos conexion de datos
        if (NetworkUtils.isOnline(getApplicationContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                FlurryAgent.logEvent("CLASIFICACION_LIGA");
            }

            interstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    crearAd();
                    clasificacion(idLiga);
                }
            });

            // Control visualización anuncios
            if (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1 == 3) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    editor.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 3);
                } else {
                    if (!interstitial.isLoading()) {
                        this.crearAd();
                    }

                    clasificacion(idLiga);
                }
            } else {
                if (!interstitial.isLoaded() && !interstitial.isLoading()) {
                    this.crearAd();
                }

                clasificacion(idLiga);
                editor.putInt("ADMOB_VISUALIZACION", (prefs.getInt("ADMOB_VISUALIZACION", 0) + 1) % 3);
            }

            editor.commit();
        } else {
            Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the standings screen for the league; irClasificacion decides whether this runs now or
     * after an ad closes.
     */
    private void clasificacion(String idliga) {
        Intent intentClasificacion = new Intent().setClass(CalendarioActivity.this,
                ClasificacionActivity.class);
        intentClasificacion.putExtra("idliga", idliga);
        startActivity(intentClasificacion);
    }

    private void crearAd() {
        // Goes through a new AdManager rather than the interstitial field; callers use it after an
        // ad closes and when no ad is loaded or loading.
        new AdManager().createAd();
    }
    
    /**
     * Entry point for the spinner and both arrows; it only delegates to actualizar(int).
     */
    public void actualizarJornada(int jornada) {
        actualizar(jornada);
    }

    /**
     * Metodo que sirve para el refresco de la pantalla sin cargar el interstitial
     */
    public void actualizar() {
        // Reuses the launching intent, so idliga and any round extra carry over, and mostrarPubli
        // is set to false for the new instance. The zero transitions around finish and
        // startActivity make the restart look like an in-place update.
        getIntent().putExtra("mostrarPubli", false);
        finish();									// Cerrar actividad
        overridePendingTransition(0, 0);			// Sin animación
        startActivity(getIntent());					// Cargar actividad
        overridePendingTransition(0, 0);			// Sin animación
    }

    /**
     * Metodo que sirve para el refresco de la pantalla sin cargar el interstitial y pasamos la jornada
     */
    public void actualizar(int jornada) {
        getIntent().putExtra("mostrarPubli", false);
        // Because the round is written into the same intent, a later plain refresh reloads this
        // round too.
        getIntent().putExtra("jornada", jornada);
        finish();									// Cerrar actividad
        overridePendingTransition(0, 0);			// Sin animación
        startActivity(getIntent());					// Cargar actividad
        overridePendingTransition(0, 0);			// Sin animación
    }
}
