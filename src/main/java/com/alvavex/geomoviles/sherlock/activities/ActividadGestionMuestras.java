/*
 * Shows the samples stored for one record of a task and lets the user add more. onCreate reads the
 * task and record IDs from string intent extras and opens a DBHelper, which onDestroy closes. It
 * sets the action bar subtitle and the task's abbreviation, then calls refrescarGUI to reset the
 * form and rebuild the list. The add button builds a Muestra from the form, stores it through
 * DBHelper and calls refrescarGUI again. The back menu item only finishes the activity.
 */
package com.alvavex.geomoviles.sherlock.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.Muestra;
import com.alvavex.geomoviles.sherlock.db.model.Tarea;

import java.util.ArrayList;

/******************************************************************************************/
/** Aqui muestro en funcion de la tarea y del registro las muestras tomadas. El usuario
 * puede agregar las que sea necesario.
 * Para llamar a esta actividad pasar como argumentos al Intent (uso extras) el ID de
 * la tarea y el ID del registro. */

public class ActividadGestionMuestras extends SherlockActivity {

	/**
	 * Both extras are read with getStringExtra and Integer.parseInt, so callers must pass the IDs
	 * as decimal strings; a missing or non-numeric extra makes onCreate throw.
	 */
	public static String ID_TAREA = "com.alvavex.geomoviles.sherlock.activities.ActividadMuestras.ID_TAREA";
	public static String ID_REGISTRO = "com.alvavex.geomoviles.sherlock.activities.ActividadMuestras.ID_REGISTRO";

	/**
	 * Serves both as the menu item's title and as the value onOptionsItemSelected compares
	 * against, so the two uses must stay equal.
	 */
	private String NOMBRE_BOTON_ATRAS = "ATRAS";

	private DBHelper datos;

	private int idTarea;
	private int idRegistro;

	private String nombreAbreviadoTarea;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The helper is created in onCreate, so it lives exactly as long as the activity.
		datos.closeDB();
	}

	/*************************************************************************************/

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gestion_muestras);

		datos = new DBHelper(getApplicationContext());
		Intent intent = getIntent();
		idTarea = Integer.parseInt(intent.getStringExtra(ID_TAREA));
		idRegistro = Integer.parseInt(intent.getStringExtra(ID_REGISTRO));

		Tarea unaTarea = datos.obtenerTarea(idTarea);
		// For record 3 the subtitle reads "<task name> - registro 3".
		getSupportActionBar().setSubtitle( unaTarea.getNombre() + " - registro " + idRegistro);
		// Kept in a field because refrescarGUI uses it as the label prefix and on every listed
		// sample.
		nombreAbreviadoTarea = unaTarea.getAbreviacion();
		// Must run after idTarea, idRegistro and nombreAbreviadoTarea are set, since refrescarGUI
		// reads all three.
		refrescarGUI();

	}

    /*************************************************************************************/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuItem item = menu.add(NOMBRE_BOTON_ATRAS);

        item.setIcon(R.drawable.ic_action_back);
        item.setShowAsAction(
                MenuItem.SHOW_AS_ACTION_IF_ROOM |
                        MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        return true;
    }

    /*************************************************************************************/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Items are told apart by title, so any item titled "ATRAS" closes the activity.
        if (item.getTitle().equals(NOMBRE_BOTON_ATRAS)) {
            finish();
        }

        // Returns true for every item, so each selection is reported as handled even when nothing
        // is done.
        return true;
    }

    /*************************************************************************************/

	private void refrescarGUI() {
		TextView tvNombreAbreviado = (TextView) findViewById
				(R.id.textViewNombreAbreviado);
		tvNombreAbreviado.setText(nombreAbreviadoTarea+" -");

		// Only the samples of this record are listed.
		ArrayList<Muestra> listaMuestrasParaRegistro = datos.obtenerMuestras(idTarea, idRegistro);

		// Counts the samples of every record in the task, so the proposed number continues the
		// task-wide sequence: with 7 stored across all records, the field shows 8.
		int cantidadMuestrasEnTarea = datos.obtenerNumeroTotalMuestras(idTarea);

		// -----------------------------------------------------------------------------------
		// comunes a todas las tareas
		EditText etNumeroMuestra = (EditText) findViewById
				(R.id.editTextNumeroMuestra);
		// propongo como numero de muestra el total de muestras de la tarea mas uno
		etNumeroMuestra.setText(Integer.toString(cantidadMuestrasEnTarea+1));

		EditText etNota = (EditText) findViewById
				(R.id.editTextMuestraNota);
		etNota.setText("");

		CheckBox cbBioestratigrafica = (CheckBox) findViewById
				(R.id.checkEstudioBioestratigrafica);
		cbBioestratigrafica.setChecked(false);

		CheckBox cbGeoquimica = (CheckBox) findViewById
				(R.id.checkEstudioGeoquimica);
		cbGeoquimica.setChecked(false);

		CheckBox cbPetrografia = (CheckBox) findViewById
				(R.id.checkEstudioPetrografia);

		cbPetrografia.setChecked(false);

		CheckBox cbRayosX = (CheckBox) findViewById
				(R.id.checkEstudioRayosX);
		cbRayosX.setChecked(false);

		CheckBox cbPetrofisica = (CheckBox) findViewById
				(R.id.checkEstudioPetrofisica);
		cbPetrofisica.setChecked(false);

		CheckBox cbAfta =(CheckBox) findViewById
				(R.id.checkEstudioAfta);
		cbAfta.setChecked(false);

		// mostrar listado
		TextView textViewListadoMuestas = (TextView) findViewById
				(R.id.textViewMostrarListado);
		// Cleared first because this method runs again after each insert; without it the list
		// would be appended twice. With abbreviation "C1" and samples "12" and "13", it shows "C1
		// - 12" and "C1 - 13".
		textViewListadoMuestas.setText("");
		for (int i=0; i<listaMuestrasParaRegistro.size(); i++) {
			textViewListadoMuestas.append
					(nombreAbreviadoTarea+" - "+
							listaMuestrasParaRegistro.get(i).getNombre()+"\n");
		}
	}

	/*************************************************************************************/

	public void botonNuevaMuestaPresionado(View view)		{

		// Obtengo los controles del view
		EditText etNumeroMuestra = (EditText) findViewById	(R.id.editTextNumeroMuestra);

		// obtengo el nombre
		String texto = etNumeroMuestra.getText().toString();

		// si tenes texto
		if (texto.length() > 0) {

				// creo la nueva muestra
				Muestra nuevaMuestra = new Muestra();
				nuevaMuestra.setIdTarea(idTarea);
				nuevaMuestra.setIdRegistro(idRegistro);
				// The name is the number field's text as typed; only emptiness is checked, so a
				// repeated or non-numeric value is stored as given.
				nuevaMuestra.setNombre(texto);

				// vemos si tiene nota
				EditText etNota = (EditText) findViewById(R.id.editTextMuestraNota);
				texto = etNota.getText().toString();
				// An empty note leaves the Muestra's note unset instead of storing an empty
				// string.
				if (texto.length() > 0) {
					nuevaMuestra.setNota(texto);
				}

				// ahora obtengo el resto de los cheksbox
				CheckBox cbBioestratigrafica = (CheckBox) findViewById
						(R.id.checkEstudioBioestratigrafica);
				if (cbBioestratigrafica.isChecked()) {
					// A checked box stores 1; an unchecked one calls no setter, so that study type
					// keeps Muestra's default.
					nuevaMuestra.setTipoBioestratigrafica(1);
				}

				CheckBox cbGeoquimica = (CheckBox) findViewById
						(R.id.checkEstudioGeoquimica);
				if (cbGeoquimica.isChecked()) {
					nuevaMuestra.setTipoGeoquimica(1);
				}

				CheckBox cbPetrofisica = (CheckBox) findViewById
						(R.id.checkEstudioPetrofisica);
				if (cbPetrofisica.isChecked()) {
					nuevaMuestra.setTipoPetrofisica(1);
				}

				CheckBox cbRayosX = (CheckBox) findViewById
						(R.id.checkEstudioRayosX);
				if (cbRayosX.isChecked()) {
					nuevaMuestra.setTipoRayosX(1);
				}

				CheckBox cbPetrografia = (CheckBox) findViewById
						(R.id.checkEstudioPetrografia);
				if (cbPetrografia.isChecked()) {
					nuevaMuestra.setTipoPetrografia(1);
				}

				CheckBox cbAfta =(CheckBox) findViewById
						(R.id.checkEstudioAfta);
				if (cbAfta.isChecked()) {
					nuevaMuestra.setTipoAFTA(1);
				}

				// y aqui cargo la nueva muestra
				datos.nuevaMuestra(nuevaMuestra);

			}

		// Also runs when the number field was empty, so an empty submission saves nothing but
		// still resets the note, checkboxes and proposed number.
		refrescarGUI();
	}

	/*************************************************************************************/
}
