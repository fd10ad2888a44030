package com.alvavex.geomoviles.sherlock.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.MedidaMapeo;
import com.alvavex.geomoviles.sherlock.db.model.Registro;
import com.alvavex.geomoviles.sherlock.db.model.Tarea;

import java.util.List;

/******************************************************************************************/

public class ActividadNuevaTarea extends SherlockFragmentActivity {

	private DBHelper datos;

	/**
	 * Every new task starts with register number 1; the mapping measures below use the same value.
	 */
	private static final int ID_DB_PRIMER_REGISTRO = 1;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the helper opened in onCreate.
		datos.closeDB();
	}

	/*************************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nueva_tarea);

		datos = new DBHelper(getApplicationContext());

	}

	/*************************************************************************************/

	/* Cuando el usuario aprieta el boton "aceptar nueva tarea", se verifica que
	 * se hayan ingresado nombre y abreviacion y que el nombre de tarea no este
	 * repetido, antes de crear la tarea con su primer registro. */

	public void botonAceptarTareaPresionado (View view) {
		// obtengo el nombre de tarea, indice tipo de tarea, y abreviacion tarea

		EditText editTextNombreTarea = (EditText) findViewById(R.id.editTextNombreTarea);
		String nombreTarea = editTextNombreTarea.getText().toString();

		EditText editTextNombreAbreviadoTarea = (EditText)
				findViewById(R.id.editTextAbreviacionTarea);
		String nombreAbreviado = editTextNombreAbreviadoTarea.getText().toString();

		Context context = getApplicationContext();

		// The empty-name check comes before the abbreviation check, so only one message shows at a
		// time.
		if (nombreTarea.length() == 0 ) {

			CharSequence text = "Ingrese un nombre de tarea";
			int duration = Toast.LENGTH_SHORT;

			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
		}
		else if (nombreAbreviado.length() == 0 ) {

			CharSequence text = "Ingrese un nombre abreviado";
			int duration = Toast.LENGTH_SHORT;

			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
		}
		else {
			// validacion de nombre de tarea repetido
			List<Tarea> listaTareas = datos.obtenerTodasLasTareas();

			boolean estaNombreRepetido = false;
			for (int i = 0; i<listaTareas.size(); i++) {
				Tarea tempTarea = listaTareas.get(i);
				// Comparison is exact and case-sensitive; the loop keeps going after a match with
				// no effect on the result.
				if (tempTarea.getNombre().equals(nombreTarea)) {
					estaNombreRepetido = true;

					//TODO: podria mostrar otro nombre sugerido?

				}
			}

			if (estaNombreRepetido) {
				CharSequence text = "El nombre de la tarea esta repetido";
				int duration = Toast.LENGTH_SHORT;

				Toast toast = Toast.makeText(context, text, duration);
				toast.show();
			}

			else {

				// creo nueva tarea
				Tarea tempTarea = new Tarea();

				// y si llegamos hasta aqui entonces ok
				tempTarea.setNombre(nombreTarea);

				RadioGroup radioGroupTipoTarea = (RadioGroup)
						findViewById(R.id.radioGroupTipoTarea);

				// Obtengo el texto del boton seleccionado para tipo de tarea
				int selectedId = radioGroupTipoTarea.getCheckedRadioButtonId();
				// Assumes a radio button is checked; with none, the id is -1 and findViewById
				// returns null.
				RadioButton botonTipoTarea = (RadioButton)findViewById(selectedId);
				// queda en -1 si el texto no coincide con ningun tipo de tarea
				int tipoTarea = -1;
				// The type is chosen by comparing the button's label with string resources, so
				// labels and these strings must stay identical; 0 column, 1 corona, 2 mapping.
				if (botonTipoTarea.getText().toString().equals
						(getResources().getString(R.string.actividad_nueva_tarea_tipo_tarea_columna))) {
					tipoTarea = 0;
				}
				if (botonTipoTarea.getText().toString().equals
						(getResources().getString(R.string.actividad_nueva_tarea_tipo_tarea_corona))) {
					tipoTarea = 1;
				}
				if (botonTipoTarea.getText().toString().equals
						(getResources().getString(R.string.actividad_nueva_tarea_tipo_tarea_mapeo))) {
					tipoTarea = 2;
				}
				// Stays -1 when the label matches none of the three strings.
				tempTarea.setTipo(tipoTarea);

				// y continuo con la ultima info ingresada
				tempTarea.setAbreviacion(nombreAbreviado);

				// ahora si tenemos toda la informacion para crear la nueva tarea
				int idTarea = (int) datos.nuevaTarea(tempTarea);

				// y la agrego al primer registro
				Registro nuevoRegistro = new Registro();

				// The row id returned by nuevaTarea is narrowed to int to serve as the task id.
				nuevoRegistro.setIdTarea(idTarea);

				// cargo por defecto el registro 1
				nuevoRegistro.setIdRegistro(ID_DB_PRIMER_REGISTRO);

				// y ponemos los valores de baculo por defecto en cero
				nuevoRegistro.setBaculo(0);
				// A new register starts with baculo and its fraction both at zero.
				nuevoRegistro.setFraccionBaculo(0);

				// por ultimo lo inserto
				datos.nuevoRegistro(nuevoRegistro);

				// si es tarea de mapeo por defecto inserto una medida por color
				if (tempTarea.getTipo() == 2) {
					// Mapping tasks get five default measures in register 1, one per color.
					for (int i = 0; i < 5; i++) {
						MedidaMapeo medida = new MedidaMapeo(idTarea, ID_DB_PRIMER_REGISTRO);
						datos.nuevaMedida(medida);
					}
				}

				// Y por ultimo, cargar los datos del primer registro de la tarea
				Intent intent = new Intent(getApplicationContext(), ActividadEditarRegistro.class);
				// Passed as a string because the receiving activity reads ids as string extras.
				intent.putExtra(ActividadEditarRegistro.ID_TAREA, Integer.toString(idTarea));
				startActivity(intent);
				// Finishing removes this form from the back stack, so back does not return to it.
				finish();
			}
		}

	}

	/*************************************************************************************/
}
