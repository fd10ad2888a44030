/*
 * Edits the lithology fields of one record. refrescar loads the record chosen by the host activity
 * and puts each value into its EditText or Spinner, and each widget has its own listener that
 * writes changes straight back to the database. Every listener reloads the whole Registro by
 * idRegistro and idTarea, sets one field and saves it, so no edited copy is kept in memory.
 * onCreateView opens DBHelper and attaches the listeners, onResume then calls refrescar to set the
 * ids and fill the widgets, and onDestroyView closes the database.
 */
package com.alvavex.geomoviles.sherlock.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.Spinner;

import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.activities.ActividadEditarRegistro;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.Registro;

public class FragmentoMapeoLitologia extends MiSherlockFragment {

	/**
	 * Opened in onCreateView and closed in onDestroyView, so it is only usable while the view
	 * exists; a new helper is made each time the view is recreated.
	 */
	private DBHelper datos;
	private View view;


	private ActividadEditarRegistro actividadParent = null;
	/**
	 * Key of the record being edited. These are set only in refrescar, so until the first refresh
	 * they hold 0 and a listener call would look up that key.
	 */
	private int idRegistro, idTarea;


	/**
	 * Saves the text on every edit, an empty string included, so clearing the field clears the
	 * stored value. It also fires when refrescar calls setText, which writes back the value just
	 * loaded.
	 */
	private TextWatcher listenerFormacion = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { }
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) { }
		
		@Override
		public void afterTextChanged(Editable texto) {
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setFormacion(texto.toString());
			datos.actualizarRegistro(tempRegistro);
		}
	};

	/**
	 * Stores the spinner position, not the item text, so saved values are indexes into the
	 * spinner's entry list, and reordering those entries changes what existing records mean.
	 * refrescar restores the same index with setSelection.
	 */
	private OnItemSelectedListener listenerLitologia1 = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setLitologia1(pos);
			datos.actualizarRegistro(tempRegistro);	
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) { }

	};

	/**
	 * Same index-storing pattern as listenerLitologia1, saved through setGranulometrialitologia1.
	 */
	private OnItemSelectedListener listenerGranulometriaLitologia1 = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setGranulometrialitologia1(pos);
			datos.actualizarRegistro(tempRegistro);	
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) { }

	};

	private OnItemSelectedListener listenerLitologia2 = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setLitologia2(pos);
			datos.actualizarRegistro(tempRegistro);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) { }

	};

	/**
	 * Skips empty text, so clearing the field keeps the last stored percentage rather than writing
	 * 0. Other text goes through convertirTextoAEntero: "35" stores 35, while "3x" or a value
	 * beyond int range stores 0 because the parse error is swallowed.
	 */
	private TextWatcher listenerPorcentajeLitologia2 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { }
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) { }
		
		@Override
		public void afterTextChanged(Editable texto) {
			if (texto.length() != 0) {
				Registro registro = datos.obtenerRegistro(idRegistro, idTarea);
				registro.setPorcentajeLitologia2(convertirTextoAEntero(texto.toString()));
				datos.actualizarRegistro(registro);
			}
		}
	};

	private OnItemSelectedListener listenerGranulometriaLitologia2 = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setGranulometrialitologia2(pos);
			datos.actualizarRegistro(tempRegistro);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) { }
	};

	/**
	 * Like the other spinner listeners, it ignores onNothingSelected, so the stored value only
	 * changes on an actual selection.
	 */
	private OnItemSelectedListener listenerReaccionHCl = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setHCL(pos);
			datos.actualizarRegistro(tempRegistro);	
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) { }

	};

	private OnItemSelectedListener listenerBioturbacion = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setBioturbacion(pos);
			datos.actualizarRegistro(tempRegistro);	
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) { }

	};

	private OnItemSelectedListener listenerTrazas = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setTrazas(pos);
			datos.actualizarRegistro(tempRegistro);	
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {}

	};

	/**
	 * Same empty-text rule as the percentage watcher, but the text is parsed as a float: "2.5"
	 * stores 2.5f, and "2,5" stores 0 because Float.parseFloat rejects the comma.
	 */
	private TextWatcher listenerEspesor = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { }
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) { }
		
		@Override
		public void afterTextChanged(Editable texto) {
			if (texto.length() != 0) {
				Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
				tempRegistro.setEspesorAfloramiento(convertirTextoAFlotante(texto.toString()));
				datos.actualizarRegistro(tempRegistro);
			}
		}

	};

	/**
	 * The unit is stored as its own index, apart from the thickness number, so either can change
	 * without rewriting the other.
	 */
	private OnItemSelectedListener listenerEspesorUnidad = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setEspesorAfloramientoUnidad(pos);
			datos.actualizarRegistro(tempRegistro);	
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) { }

	};

	/**
	 * Like the formation watcher, this writes any text, including an empty string.
	 */
	private TextWatcher listenerPaleocorrientesMapeo = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { }
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
		
		@Override
		public void afterTextChanged(Editable texto) {
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setPaleocorrientesMapeo(texto.toString());
			datos.actualizarRegistro(tempRegistro);
		}
	};


	/**
	 * Pairs with the DBHelper created in onCreateView, so each view lifetime opens and closes its
	 * own helper.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		datos.closeDB();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragmento_mapeo_litologia, container, false);

		// Builds the helper from the application context taken from container, so container must
		// not be null here.
		datos = new DBHelper(container.getContext().getApplicationContext());

		// Listeners are attached before refrescar runs from onResume, so setting the loaded values
		// can fire them and write those same values back.
		setListeners();

		return view;
	}


	/**
	 * Reloads the ids and values on each resume, so the fragment shows whatever record the host
	 * activity reports as current at that moment.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refrescar();
	}


	/**
	 * Requires the host to be ActividadEditarRegistro, or the cast fails, and requires
	 * onCreateView to have run, because it uses datos and view. The ids are copied first because
	 * every listener reads them; then the widgets are filled in the same order that setListeners
	 * attaches them.
	 */
	@Override
	public void refrescar() {
		actividadParent = (ActividadEditarRegistro)getActivity();
		idRegistro = actividadParent.getIdRegistroActual();
		idTarea = actividadParent.getIdTarea();

		Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);

		EditText editText = (EditText)view.findViewById(R.id.editTextMapeoFormacion);
		editText.setText(tempRegistro.getFormacion());		

		Spinner spinner = (Spinner)view.findViewById(R.id.spinnerMapeoLitologia1);
		spinner.setSelection(tempRegistro.getLitologia1());	

		spinner = (Spinner)view.findViewById(R.id.spinnerMapeoGranulometriaLitologia1);
		spinner.setSelection(tempRegistro.getGranulometrialitologia1());

		spinner = (Spinner)view.findViewById(R.id.spinnerMapeolitologia2);
		spinner.setSelection(tempRegistro.getLitologia2());

		editText = (EditText)view.findViewById(R.id.editTextMapeoPorcentajeLitologia2);
		// A stored 0 is shown as an empty field, for example 0 gives "" and 40 gives "40". The
		// empty text then skips the percentage watcher's write, so the 0 stays stored.
		editText.setText(convertirEnteroATextoSinCero(tempRegistro.getPorcentajeLitologia2()));

		spinner = (Spinner)view.findViewById(R.id.spinnerMapeoGranulometriaLitologia2);
		spinner.setSelection(tempRegistro.getGranulometrialitologia2());

		spinner = (Spinner)view.findViewById(R.id.spinnerMapeoHCl);
		spinner.setSelection(tempRegistro.getHCL());

		spinner = (Spinner)view.findViewById(R.id.spinnerMapeoBioturbacion);
		spinner.setSelection(tempRegistro.getBioturbacion());

		spinner = (Spinner)view.findViewById(R.id.spinnerMapeoTrazas);
		spinner.setSelection(tempRegistro.getTrazas());

		editText = (EditText)view.findViewById(R.id.editTextMapeoEspesor);
		// Float.toString prints non-zero values, so 3 shows as "3.0". A stored 0 shows as empty
		// text, which the thickness watcher does not write back.
		editText.setText(convertirFlotanteATexto(tempRegistro.getEspesorAfloramiento()));

		spinner = (Spinner)view.findViewById(R.id.spinnerUnidadEspesorAfloframiento);
		spinner.setSelection(tempRegistro.getEspesorAfloramientoUnidad());

		editText = (EditText)view.findViewById(R.id.editTextMapeoPaleocorrientes);
		editText.setText(tempRegistro.getPaleocorrientesMapeo());		
	}

	/**
	 * Uses the same view ids that refrescar reads. An id added to only one of the two methods is
	 * either never saved or never loaded.
	 */
	private void setListeners() {
		EditText editText = (EditText)view.findViewById(R.id.editTextMapeoFormacion);
		editText.addTextChangedListener(listenerFormacion);

		Spinner spinner = (Spinner)view.findViewById(R.id.spinnerMapeoLitologia1);
		spinner.setOnItemSelectedListener(listenerLitologia1);		

		spinner = (Spinner)view.findViewById(R.id.spinnerMapeoGranulometriaLitologia1);
		spinner.setOnItemSelectedListener(listenerGranulometriaLitologia1);	

		spinner = (Spinner)view.findViewById(R.id.spinnerMapeolitologia2);
		spinner.setOnItemSelectedListener(listenerLitologia2);	

		editText = (EditText)view.findViewById(R.id.editTextMapeoPorcentajeLitologia2);
		editText.addTextChangedListener(listenerPorcentajeLitologia2);

		spinner = (Spinner)view.findViewById(R.id.spinnerMapeoGranulometriaLitologia2);
		spinner.setOnItemSelectedListener(listenerGranulometriaLitologia2);	

		spinner = (Spinner)view.findViewById(R.id.spinnerMapeoHCl);
		spinner.setOnItemSelectedListener(listenerReaccionHCl);	

		spinner = (Spinner)view.findViewById(R.id.spinnerMapeoBioturbacion);
		spinner.setOnItemSelectedListener(listenerBioturbacion);	

		spinner = (Spinner)view.findViewById(R.id.spinnerMapeoTrazas);
		spinner.setOnItemSelectedListener(listenerTrazas);	

		editText = (EditText)view.findViewById(R.id.editTextMapeoEspesor);
		editText.addTextChangedListener(listenerEspesor);		

		spinner = (Spinner)view.findViewById(R.id.spinnerUnidadEspesorAfloframiento);
		spinner.setOnItemSelectedListener(listenerEspesorUnidad);	

		editText = (EditText)view.findViewById(R.id.editTextMapeoPaleocorrientes);
		editText.addTextChangedListener(listenerPaleocorrientesMapeo);

	}

}
