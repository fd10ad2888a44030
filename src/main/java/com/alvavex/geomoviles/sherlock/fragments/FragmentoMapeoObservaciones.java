/*
 * Edits one free-text field of the current record, the one stored by setObservacionesEstructuras.
 * A TextWatcher reloads the Registro, sets the text and writes it back on each change.
 * onCreateView opens DBHelper and attaches the watcher, onResume calls refrescar to read the ids
 * from ActividadEditarRegistro and load the text, and onDestroyView closes the helper.
 */
package com.alvavex.geomoviles.sherlock.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.activities.ActividadEditarRegistro;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.Registro;

public class FragmentoMapeoObservaciones extends MiSherlockFragment {

	private DBHelper datos;
	private View view;


	private ActividadEditarRegistro actividadParent = null;
	/**
	 * Set only by refrescar, so the watcher saves to whatever record the last refresh selected, or
	 * to key 0 before any refresh.
	 */
	private int idRegistro, idTarea;


	private TextWatcher listenerObservacionesEstructuras = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { }
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) { }
		
		@Override
		public void afterTextChanged(Editable texto) {
			// Deleting all the text stores empty observations.
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setObservacionesEstructuras(texto.toString());
			datos.actualizarRegistro(tempRegistro);
		}

	};


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		datos.closeDB();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragmento_mapeo_observaciones, container, false);
		// Needs a non-null container because its context is read to build the helper.
		datos = new DBHelper(container.getContext().getApplicationContext());

		setListeners();
		return view;
	}


	@Override
	public void onResume() {
		super.onResume();
		refrescar();
	}

	/**
	 * The host activity must be ActividadEditarRegistro for the cast to succeed, and onCreateView
	 * must have run so that datos and view exist.
	 */
	@Override
	public void refrescar() {
		actividadParent = (ActividadEditarRegistro)getActivity();
		idRegistro = actividadParent.getIdRegistroActual();
		idTarea = actividadParent.getIdTarea();

		Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);

		EditText editText = (EditText)view.findViewById(R.id.editTextMapeoObservaciones);
		// This setText fires the watcher, which stores the same text again.
		editText.setText(tempRegistro.getObservacionesEstructuras());		
	}

	private void setListeners() {
		EditText editText = (EditText)view.findViewById(R.id.editTextMapeoObservaciones);
		editText.addTextChangedListener(listenerObservacionesEstructuras);
	}

}
