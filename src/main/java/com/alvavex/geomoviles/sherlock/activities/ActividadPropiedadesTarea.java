/*
 * Shows one task's name and abbreviation in two text fields and writes every edit straight back to
 * the database. onCreate reads the task id from the ID_TAREA string extra, opens a DBHelper and
 * attaches the watchers, and onResume reloads both fields from the stored task. Each watcher
 * reloads the task, changes one field and saves it, so saving one field keeps the other field's
 * stored value.
 */
package com.alvavex.geomoviles.sherlock.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.Tarea;

//esta clase sirve para mostrar las preferencias o propiedades de cada tarea
public class ActividadPropiedadesTarea extends SherlockActivity{

    private DBHelper datos;
    private int idTarea;

    /**
     * Callers must pass the id as a String extra under this key. onCreate parses it with
     * Integer.parseInt, so a missing or non-numeric value throws.
     */
    public static String ID_TAREA = "com.alvavex.geomoviles.sherlock.activities.ActividadPropiedadesTarea.ID_TAREA";

    /**
     * The back item is added without an id, so onOptionsItemSelected recognises it by this title.
     */
    private String NOMBRE_BOTON_ATRAS = "ATRAS";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_propiedades_tarea);

        datos = new DBHelper(getApplicationContext());

        //Se recibe el id de la tarea real
        Intent intent = getIntent();
        idTarea = Integer.parseInt(intent.getStringExtra(ID_TAREA));

        // The watchers are attached before onResume fills the fields, so the setText calls in
        // refrescarGUI also fire them and save the values just read.
        setListeners();
    }

    @Override
    protected void onResume(){
        super.onResume();
        refrescarGUI();
    }

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		// Se agrega el boton para volver atras
		MenuItem item = menu.add(NOMBRE_BOTON_ATRAS);
		item.setIcon(R.drawable.ic_action_back);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
				| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Matches the item by its title, and every selection returns true whether or not it was
		// the back item.
		if(item.getTitle().equals(NOMBRE_BOTON_ATRAS))
			finish();

		return true;
	}

    private void refrescarGUI(){
        Tarea unaTarea;

        unaTarea = datos.obtenerTarea(idTarea);

        EditText editText = (EditText) findViewById(R.id.editTextNombreTarea);
        editText.setText(unaTarea.getNombre());

        editText = (EditText) findViewById(R.id.editTextAbreviacionTarea);
        editText.setText(unaTarea.getAbreviacion());

    }


    private TextWatcher listenerNombreTarea = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable texto) {
            // The task is fetched fresh on each change rather than cached, so the abbreviation
            // saved by the other watcher is not reverted.
            Tarea tarea = datos.obtenerTarea(idTarea);
            tarea.setNombre(texto.toString());
            datos.actualizarTarea(tarea);
        }
    };


    private TextWatcher listenerAbreviacionTarea = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable texto) {
            Tarea tarea = datos.obtenerTarea(idTarea);
            tarea.setAbreviacion(texto.toString());
            datos.actualizarTarea(tarea);
        }
    };


    /**
     * The name and abbreviation fields are watched and saved as they change.
     */
    private void setListeners(){
        EditText editText = (EditText) findViewById(R.id.editTextNombreTarea);
        editText.addTextChangedListener(listenerNombreTarea);
        editText = (EditText) findViewById(R.id.editTextAbreviacionTarea);
        editText.addTextChangedListener(listenerAbreviacionTarea);

    }


}
