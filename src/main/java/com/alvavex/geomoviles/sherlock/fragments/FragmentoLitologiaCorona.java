/*
 * Edits the core (corona) lithology fields of one record of a task and saves each change straight
 * to the database. On resume, refrescar takes the current record id and task id from the host
 * ActividadEditarRegistro, loads that record through DBHelper and pushes its values into the
 * spinners, text fields and checkbox. Each widget listener then loads the record again, changes
 * one field and writes it back, so the database rather than the fragment holds the edited values.
 * The checkbox copies or clears seven lithology fields against the previous record, and leaving
 * the depth field asks the activity to validate it.
 */
package com.alvavex.geomoviles.sherlock.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.activities.ActividadEditarRegistro;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.Registro;

/**
 * refrescar overrides a MiSherlockFragment method, and the text/number conversion helpers used
 * below are not declared here, so they come from that superclass.
 */
public class FragmentoLitologiaCorona extends MiSherlockFragment {
	
	/**
	 * Reassigned from getActivity() in refrescar and verificarProfundidadCorrecta instead of being
	 * kept from creation.
	 */
	private ActividadEditarRegistro actividadParent = null;
	/**
	 * Created in onCreateView and closed in onDestroyView, so every listener that touches it must
	 * only fire while the view exists.
	 */
	private DBHelper datos;
	/**
	 * Both ids are copied from the activity in refrescar; until refrescar first runs they hold
	 * Java's default 0.
	 */
	private int idRegistro;
	private int idTarea;
	/**
	 * Root of the inflated layout; all findViewById lookups in setListeners and refrescar go
	 * through it, so it must be set before either runs.
	 */
	private View view = null;
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A new DBHelper is opened for each created view, so closing it here pairs one open with
		// one close.
		datos.closeDB();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the returned view is handed back to the fragment
		// framework, which adds it to the container itself.
		view = inflater.inflate(R.layout.fragmento_litologia_corona, container, false); 
		// Uses the application context rather than the activity's own context.
		datos = new DBHelper(container.getContext().getApplicationContext());
		// Must run after inflate, since the listener wiring looks up widgets through view.
		setListeners();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume so the widgets show whichever record the activity points to at that
		// moment.
		refrescar();
	}
	
	/**
	 * Each spinner listener stores the selected position itself as the field value, e.g. picking
	 * the third entry stores 2. setSelection in refrescar can also raise this callback, which then
	 * writes the same value back.
	 */
	private OnItemSelectedListener listenerSpinerBase = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int pos, long id) {
			// The record is fetched fresh on each change so fields saved by other listeners are
			// not overwritten with an older copy.
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setBase(pos);
			datos.actualizarRegistro(tempRegistro);
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};
	
	private OnItemSelectedListener listenerLitologia1 = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int pos, long id) {
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setLitologia1(pos);
			datos.actualizarRegistro(tempRegistro);
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};
	
	private OnItemSelectedListener listenerGranulometriaLitologia1 = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int pos, long id) {
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setGranulometrialitologia1(pos);
			datos.actualizarRegistro(tempRegistro);
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};
	
	private OnItemSelectedListener listenerLitologia2 = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int pos, long id) {
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setLitologia2(pos);
			datos.actualizarRegistro(tempRegistro);
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};
	
	private TextWatcher listenerPorcentajeLitologia2 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {}
		@Override
		public void afterTextChanged(Editable texto) {
			// Empty text is not saved, so clearing the field keeps the last value: deleting "35"
			// one character at a time stores 3 after the first delete, and the final empty text
			// leaves 3 in the database.
			if(texto.length() != 0) {
				Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
				tempRegistro.setPorcentajeLitologia2(convertirTextoAEntero(texto.toString()));
				datos.actualizarRegistro(tempRegistro);
			}			
		}
	};
	
	private OnItemSelectedListener listenerGranulometriaLitologia2 = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int pos, long id) {
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setGranulometrialitologia2(pos);
			datos.actualizarRegistro(tempRegistro);
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};
	
	private OnItemSelectedListener listenerEstructuraPrincipal = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int pos, long id) {
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setEstructuraPrincipal(pos);
			datos.actualizarRegistro(tempRegistro);
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};
	
	private OnItemSelectedListener listenerGranulometriaBase = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int pos, long id) {
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setGranulometriaBase(pos);
			datos.actualizarRegistro(tempRegistro);
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};
	
	private OnItemSelectedListener listenerGranulometriaTecho = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int pos, long id) {
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setGranulometriaTecho(pos);
			datos.actualizarRegistro(tempRegistro);
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};
	
	private OnItemSelectedListener listenerHCL = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int pos, long id) {
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setHCL(pos);
			datos.actualizarRegistro(tempRegistro);
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};
	
	// Checked: copies the lithology of the previous record; unchecked: clears it
	private OnClickListener listenerCopiarLitologiaAnterior = new OnClickListener() {
		// Uses a click listener instead of a checked-change listener, so setChecked in refrescar
		// does not trigger a copy or a clear.
		@Override
		public void onClick(View v) {
			CheckBox cb = (CheckBox) v;
			// Record 1 has no previous record; for it the click changes nothing in the database
			// and refrescar is not called.
			if(idRegistro > 1) {
				Registro rActual = datos.obtenerRegistro(idRegistro, idTarea);
				Registro rAnterior = datos.obtenerRegistro(idRegistro - 1, idTarea);
				if(cb.isChecked()) {
					// Only these seven fields are copied; depth, granulometry base and top, HCL
					// and genetic facies stay as they were.
					rActual.setBase(rAnterior.getBase());
					rActual.setLitologia1(rAnterior.getLitologia1());
					rActual.setGranulometrialitologia1(rAnterior.getGranulometrialitologia1());
					rActual.setLitologia2(rAnterior.getLitologia2());
					rActual.setPorcentajeLitologia2(rAnterior.getPorcentajeLitologia2());
					rActual.setGranulometrialitologia2(rAnterior.getGranulometrialitologia2());
					rActual.setEstructuraPrincipal(rAnterior.getEstructuraPrincipal());
					datos.actualizarRegistro(rActual);
				}
				else {
					// Zero is the value esIdemValido treats as empty, and a cleared percentage
					// shows as whatever convertirEnteroATextoSinCero gives for 0.
					rActual.setBase(0);
					rActual.setLitologia1(0);
					rActual.setGranulometrialitologia1(0);
					rActual.setLitologia2(0);
					rActual.setPorcentajeLitologia2(0);
					rActual.setGranulometrialitologia2(0);
					rActual.setEstructuraPrincipal(0);
					datos.actualizarRegistro(rActual);
				}
				// Reloads every widget so the spinners show the copied or cleared values, and
				// recomputes the checkbox: if the previous record is all zeros, checking copies
				// zeros and the reload unticks the box again.
				refrescar();
			}
		}
	};
	
	private OnItemSelectedListener listenerFaciesGeneticas = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int pos, long id) {
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setFaciesGeneticas(pos);
			datos.actualizarRegistro(tempRegistro);
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};
	
	private TextWatcher listenerProfundidad = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {}
		@Override
		public void afterTextChanged(Editable texto) {
			// Same rule as the percentage field: empty text is skipped, so the stored depth keeps
			// its last non-empty value.
			if(!(texto.length() == 0)) {
				Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
				tempRegistro.setProfundidad(convertirTextoAFlotante(texto.toString()));
				datos.actualizarRegistro(tempRegistro);
			}
		}
	};
	
	/**
	 * Package-private field, unlike the others. Validation runs only when focus leaves the field,
	 * not on each keystroke, and the depth rule itself lives in the activity's
	 * esProfundidadCoronaCorrecta.
	 */
	OnFocusChangeListener listenerCambiarFocoProfundidad = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			if(!hasFocus) {
				verificarProfundidadCorrecta();
			}
		}
	};
	
	/**
	 * Binds each widget to its listener by id. Every id must exist in fragmento_litologia_corona,
	 * because a missing one makes findViewById return null and the following call throws.
	 */
	private void setListeners() {
		
		final EditText editTextProfundidad = (EditText) view.findViewById(R.id.editTextCoronaProfundidad);
		editTextProfundidad.addTextChangedListener(listenerProfundidad);
		editTextProfundidad.setOnFocusChangeListener(listenerCambiarFocoProfundidad);
		
		Spinner spinnerBase = (Spinner) view.findViewById(R.id.spinnerCoronaBase);
		spinnerBase.setOnItemSelectedListener(listenerSpinerBase);
		
		Spinner spinnerLitologia1 = (Spinner) view.findViewById(R.id.spinnerCoronaLitologia1);
		spinnerLitologia1.setOnItemSelectedListener(listenerLitologia1);

		Spinner spinnerGranulometriaLitologia1 = (Spinner) view.findViewById(R.id.spinnerCoronaGranulometriaLitologia1);
		spinnerGranulometriaLitologia1.setOnItemSelectedListener(listenerGranulometriaLitologia1);

		Spinner spinnerLitologia2 = (Spinner) view.findViewById(R.id.spinnerLitologiaCoronalitologia2);
		spinnerLitologia2.setOnItemSelectedListener(listenerLitologia2);
		
		EditText editTextPorcentajeLitologia2 = (EditText) view.findViewById(R.id.editTextCoronaPorcentajeLitologia2);
		editTextPorcentajeLitologia2.addTextChangedListener(listenerPorcentajeLitologia2);
		
		Spinner spinnerGranulometriaLitologia2 = (Spinner) view.findViewById(R.id.spinnerCoronaGranulometriaLitologia2);
		spinnerGranulometriaLitologia2.setOnItemSelectedListener(listenerGranulometriaLitologia2);
		
		Spinner spinnerEstructuraPrincipal = (Spinner) view.findViewById(R.id.spinnerCoronaEstructuraPrincipal);
		spinnerEstructuraPrincipal.setOnItemSelectedListener(listenerEstructuraPrincipal);
		
		CheckBox checkBoxGranulometriaIdem = (CheckBox) view.findViewById(R.id.checkBoxCoronaGranulometriaIdem);
		checkBoxGranulometriaIdem.setOnClickListener(listenerCopiarLitologiaAnterior);
		
		Spinner spinnerGranulometriaBase = (Spinner) view.findViewById(R.id.spinnerCoronaGranulometriaBase);
		spinnerGranulometriaBase.setOnItemSelectedListener(listenerGranulometriaBase);
		
		Spinner spinnerGranulometriaTecho = (Spinner) view.findViewById(R.id.spinnerCoronaGranulometriaTecho);
		spinnerGranulometriaTecho.setOnItemSelectedListener(listenerGranulometriaTecho);
		
		Spinner spinnerHCL = (Spinner) view.findViewById(R.id.spinnerCoronaHCL);
		spinnerHCL.setOnItemSelectedListener(listenerHCL);
		
		Spinner spinnerFaciesGeneticas = (Spinner) view.findViewById(R.id.spinnerCoronaFaciesGeneticas);
		spinnerFaciesGeneticas.setOnItemSelectedListener(listenerFaciesGeneticas);

	}

	@Override
	public void refrescar() {
		// The host must be an ActividadEditarRegistro, or this cast throws ClassCastException.
		actividadParent = (ActividadEditarRegistro) getActivity();
		idRegistro = actividadParent.getIdRegistroActual();
		idTarea = actividadParent.getIdTarea();
		// The record returned here must not be null, since every line below reads from it.
		Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
		
		EditText tempEditTextProfundidad = (EditText) view.findViewById(R.id.editTextCoronaProfundidad);
		// setText raises listenerProfundidad, which writes the shown value back to the record when
		// the text is not empty.
		tempEditTextProfundidad.setText(convertirFlotanteATexto(tempRegistro.getProfundidad()));
		
		Spinner tempSpinnerBase = (Spinner) view.findViewById(R.id.spinnerCoronaBase);
		tempSpinnerBase.setSelection(tempRegistro.getBase());
		
		Spinner tempSpinnerLitologia1 = (Spinner) view.findViewById(R.id.spinnerCoronaLitologia1);
		tempSpinnerLitologia1.setSelection(tempRegistro.getLitologia1());
		
		Spinner tempSpinnerGranulometriaLitologia1 = (Spinner) view.findViewById(R.id.spinnerCoronaGranulometriaLitologia1);
		tempSpinnerGranulometriaLitologia1.setSelection(tempRegistro.getGranulometrialitologia1());
		
		Spinner tempSpinnerLitologia2 = (Spinner) view.findViewById(R.id.spinnerLitologiaCoronalitologia2);
		tempSpinnerLitologia2.setSelection(tempRegistro.getLitologia2());
		
		EditText tempEditTextPorcentajeLitologia2 = (EditText) view.findViewById(R.id.editTextCoronaPorcentajeLitologia2);
		// This setText also raises its watcher; when the converted text is empty, nothing is
		// written back.
		tempEditTextPorcentajeLitologia2.setText(convertirEnteroATextoSinCero(tempRegistro.getPorcentajeLitologia2()));
		
		Spinner tempSpinnerGranulometriaLitologia2 = (Spinner) view.findViewById(R.id.spinnerCoronaGranulometriaLitologia2);
		tempSpinnerGranulometriaLitologia2.setSelection(tempRegistro.getGranulometrialitologia2());
		
		Spinner tempSpinnerEstructuraPrincipal = (Spinner) view.findViewById(R.id.spinnerCoronaEstructuraPrincipal);
		tempSpinnerEstructuraPrincipal.setSelection(tempRegistro.getEstructuraPrincipal());
		
		CheckBox tempCheckBoxGranulometriaIdem = (CheckBox) view.findViewById(R.id.checkBoxCoronaGranulometriaIdem);
		// The checkbox state is never stored; it is derived from the two records each time the
		// widgets are refreshed.
		tempCheckBoxGranulometriaIdem.setChecked(esIdemValido());
		
		Spinner tempSpinnerGranulometriaBase = (Spinner) view.findViewById(R.id.spinnerCoronaGranulometriaBase);
		tempSpinnerGranulometriaBase.setSelection(tempRegistro.getGranulometriaBase());
		
		Spinner tempSpinnerGranulometriaTecho = (Spinner) view.findViewById(R.id.spinnerCoronaGranulometriaTecho);
		tempSpinnerGranulometriaTecho.setSelection(tempRegistro.getGranulometriaTecho());
		
		Spinner tempSpinnerHCL = (Spinner) view.findViewById(R.id.spinnerCoronaHCL);
		tempSpinnerHCL.setSelection(tempRegistro.getHCL());
		
		Spinner tempSpinnerFaciesGeneticas = (Spinner) view.findViewById(R.id.spinnerCoronaFaciesGeneticas);
		tempSpinnerFaciesGeneticas.setSelection(tempRegistro.getFaciesGeneticas());
		
	}
	
	private void verificarProfundidadCorrecta() {
		actividadParent = (ActividadEditarRegistro) getActivity();
		// Only shows a message; the entered depth stays saved even when the activity reports it as
		// incorrect.
		if(!actividadParent.esProfundidadCoronaCorrecta())
			actividadParent.mostrarMensaje(getActivity().getString(R.string.mensaje_conona_profunidad_incorrecta));
	}
	
	// True when the current record's lithology equals the previous one's and is not all empty
	private boolean esIdemValido() {
		// Starts true and any of seven field mismatches turns it false. Example: both records with
		// base 2, lithology 1 equal to 3 and the other five fields equal gives true, but a
		// percentage of 30 against 40 gives false.
		boolean resultado = true;
		if(idRegistro > 1) {
			Registro rActual = datos.obtenerRegistro(idRegistro, idTarea);
			Registro rAnterior = datos.obtenerRegistro(idRegistro - 1, idTarea);
			if(rActual.getBase() != rAnterior.getBase())
				resultado = false;
			if(rActual.getLitologia1() != rAnterior.getLitologia1())
				resultado = false;
			if(rActual.getGranulometrialitologia1() != rAnterior.getGranulometrialitologia1())
				resultado = false;
			if(rActual.getLitologia2() != rAnterior.getLitologia2())
				resultado = false;
			if(rActual.getPorcentajeLitologia2() != rAnterior.getPorcentajeLitologia2())
				resultado = false;
			if(rActual.getGranulometrialitologia2() != rAnterior.getGranulometrialitologia2())
				resultado = false;
			if(rActual.getEstructuraPrincipal() != rAnterior.getEstructuraPrincipal())
				resultado = false;
			// Two records that both have all seven fields at zero also give false, so an empty
			// record is never shown as a copy of an empty predecessor.
			if(rActual.getBase() == 0 &&
			   rActual.getLitologia1() == 0 &&
			   rActual.getGranulometrialitologia1() == 0 &&
			   rActual.getLitologia2() == 0 &&
			   rActual.getGranulometrialitologia2() == 0 &&
			   rActual.getPorcentajeLitologia2() == 0 &&
			   rActual.getEstructuraPrincipal() == 0)
				resultado = false;
		}
		else
			resultado = false;
		// False for record 1 or lower, because the else branch runs without reading any record.
		return resultado;
	}

}
