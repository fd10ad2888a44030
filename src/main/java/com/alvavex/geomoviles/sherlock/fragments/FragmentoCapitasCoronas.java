/*
 * Edits one Registro's layer data: the number of layers, plus a lithology spinner, a structure
 * spinner and a thickness box for both the "capas" and the "intercalado" parts. onCreateView
 * inflates the layout, opens a DBHelper and attaches one listener per widget. onResume calls
 * refrescar, which takes the record ids from the hosting ActividadEditarRegistro and fills the
 * widgets from the stored record. Each widget change then fetches the record again, sets one field
 * and passes it to actualizarRegistro. The helper is closed in onDestroyView.
 */
package com.alvavex.geomoviles.sherlock.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.activities.ActividadEditarRegistro;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.Registro;

/**
 * Fragmento que implementa la interfaz grafica de la pestania ingreso de datos sobre las capitas y las coronas
 * de la columna.
 *
 */
public class FragmentoCapitasCoronas extends MiSherlockFragment {
	
	/**
	 * Inflated layout; every findViewById in refrescar and setListeners searches inside it, so it
	 * must be set first, as onCreateView does.
	 */
	private View view;
	/**
	 * Created in onCreateView and closed in onDestroyView; every listener uses it, so it is only
	 * usable between those two calls.
	 */
	private DBHelper datos;
	/**
	 * Key of the record being edited, together with idTarea; copied from the activity in refrescar
	 * and read by every listener, so both stay at the int default until refrescar has run.
	 */
	private int idRegistro;
	private int idTarea;
	private ActividadEditarRegistro actividadParent = null;
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A new helper is built in the next onCreateView, so a recreated view gets a fresh one.
		datos.closeDB();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.view = inflater.inflate(R.layout.fragmento_capitas_coronas, container, false);
		// The helper gets the application context rather than the activity; container must be
		// non-null, or getContext throws NullPointerException.
		this.datos = new DBHelper(container.getContext().getApplicationContext());
		// Listeners are attached before onResume fills the widgets, so the values set in refrescar
		// already reach them.
		this.setListeners();
		return this.view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refilling on every resume picks up whatever record the activity reports at that moment.
		this.refrescar();
	}
	
	@Override
	public void refrescar() {
		// The host must be an ActividadEditarRegistro; any other activity makes this cast throw
		// ClassCastException.
		this.actividadParent = (ActividadEditarRegistro) getActivity();
		// Ids are assigned before any widget is filled, because setText below fires the
		// TextWatchers, which fetch and save the record by these ids, writing the loaded value
		// straight back.
		this.idRegistro = this.actividadParent.getIdRegistroActual();
		this.idTarea = this.actividadParent.getIdTarea();
		Registro tempRegistro = this.datos.obtenerRegistro(this.idRegistro, this.idTarea);
		EditText editTextCantidadCapas = (EditText) this.view.findViewById(R.id.editTextCapitasCantidadCapas);
		// The conversion helpers come from MiSherlockFragment; the watchers parse their output
		// back with convertirTextoAEntero and convertirTextoAFlotante.
		editTextCantidadCapas.setText(this.convertirEnteroATextoSinCero(tempRegistro.getCapasCantidad()));
		Spinner spinnerCapasLitologia = (Spinner) this.view.findViewById(R.id.spinnerCapitasCapasLitologia);
		// Stored values are used directly as spinner positions, the same numbers the listeners
		// save.
		spinnerCapasLitologia.setSelection(tempRegistro.getCapasLitologia());
		Spinner spinnerCapasEstructuras = (Spinner) this.view.findViewById(R.id.spinnerCapitasCapasEstructuras);
		spinnerCapasEstructuras.setSelection(tempRegistro.getCapasEstructura());
		EditText editTextCapasEspesor = (EditText) this.view.findViewById(R.id.editTextCapasEspesor);
		editTextCapasEspesor.setText(this.convertirFlotanteATexto(tempRegistro.getCapasEspesor()));
		Spinner spinnerIntercaladoLitologia = (Spinner) this.view.findViewById(R.id.spinnerCapitasIntercaladoLitologia);
		spinnerIntercaladoLitologia.setSelection(tempRegistro.getIntercaladoLitologia());
		Spinner spinnerIntercaladoEstructuras = (Spinner) this.view.findViewById(R.id.spinnerCapitasIntercaladoEstructuras);
		spinnerIntercaladoEstructuras.setSelection(tempRegistro.getIntercaldadoEstructura());
		EditText editTextIntercaladoEspesor = (EditText) this.view.findViewById(R.id.editTextIntercaladoEspesor);
		editTextIntercaladoEspesor.setText(this.convertirFlotanteATexto(tempRegistro.getIntercaldadoEspesor()));
	}
	
	private void setListeners() {
		Spinner spinnerCapasLitologia = (Spinner) this.view.findViewById(R.id.spinnerCapitasCapasLitologia);
		spinnerCapasLitologia.setOnItemSelectedListener(this.listenerCapasLitologia);
		Spinner spinnerCapasEstructuras = (Spinner) this.view.findViewById(R.id.spinnerCapitasCapasEstructuras);
		spinnerCapasEstructuras.setOnItemSelectedListener(this.listenerCapasEstructuras);
		Spinner spinnerIntercaladoLitologia = (Spinner) this.view.findViewById(R.id.spinnerCapitasIntercaladoLitologia);
		spinnerIntercaladoLitologia.setOnItemSelectedListener(this.listenerIntercaladoLitologia);
		Spinner spinnerIntercaladoEstructuras = (Spinner) this.view.findViewById(R.id.spinnerCapitasIntercaladoEstructuras);
		spinnerIntercaladoEstructuras.setOnItemSelectedListener(this.listenerIntercaladoEstructuras);
		EditText editTextCapasEspesor = (EditText) this.view.findViewById(R.id.editTextCapasEspesor);
		editTextCapasEspesor.addTextChangedListener(this.listenerCapasEspesor);
		EditText editTextIntercaladoEspesor = (EditText) this.view.findViewById(R.id.editTextIntercaladoEspesor);
		editTextIntercaladoEspesor.addTextChangedListener(this.listenerIntercaladoEspesor);
		EditText editTextCantidadCapas = (EditText) this.view.findViewById(R.id.editTextCapitasCantidadCapas);
		editTextCantidadCapas.addTextChangedListener(this.listenerCantidadCapas);
	}
	
	/**
	 * The selected position itself is saved, so reordering the spinner's entries would change the
	 * meaning of values already stored.
	 */
	private AdapterView.OnItemSelectedListener listenerCapasLitologia = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// Fetching the record on each event, instead of keeping one copy, carries over what
			// the other listeners saved in between, so only this one field changes.
			Registro tempRegistro = FragmentoCapitasCoronas.this.datos.obtenerRegistro(FragmentoCapitasCoronas.this.idRegistro, FragmentoCapitasCoronas.this.idTarea);
			tempRegistro.setCapasLitologia(pos);
			FragmentoCapitasCoronas.this.datos.actualizarRegistro(tempRegistro);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) { }
		
	};
	
	/**
	 * Same fetch, set and save cycle, for the structure position of the layers.
	 */
	private AdapterView.OnItemSelectedListener listenerCapasEstructuras = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			Registro tempRegistro = FragmentoCapitasCoronas.this.datos.obtenerRegistro(FragmentoCapitasCoronas.this.idRegistro, FragmentoCapitasCoronas.this.idTarea);
			tempRegistro.setCapasEstructura(pos);
			FragmentoCapitasCoronas.this.datos.actualizarRegistro(tempRegistro);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) { }
		
	};
	
	/**
	 * Same cycle, for the lithology position of the interbedded part.
	 */
	private AdapterView.OnItemSelectedListener listenerIntercaladoLitologia = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			Registro tempRegistro = FragmentoCapitasCoronas.this.datos.obtenerRegistro(FragmentoCapitasCoronas.this.idRegistro, FragmentoCapitasCoronas.this.idTarea);
			tempRegistro.setIntercaladoLitologia(pos);
			FragmentoCapitasCoronas.this.datos.actualizarRegistro(tempRegistro);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) { }
		
	};
	
	/**
	 * Same cycle, for the structure of the interbedded part, through setIntercaldadoEstructura.
	 */
	private AdapterView.OnItemSelectedListener listenerIntercaladoEstructuras = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			Registro tempRegistro = FragmentoCapitasCoronas.this.datos.obtenerRegistro(FragmentoCapitasCoronas.this.idRegistro, FragmentoCapitasCoronas.this.idTarea);
			tempRegistro.setIntercaldadoEstructura(pos);
			FragmentoCapitasCoronas.this.datos.actualizarRegistro(tempRegistro);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) { }
		
	};
	
	/**
	 * Text is parsed as it stands after every keystroke, so typing "2.5" triggers three saves, for
	 * "2", "2." and "2.5".
	 */
	private TextWatcher listenerCapasEspesor = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable texto) {
			// Empty text is skipped, so clearing the box keeps the last value saved: deleting "12"
			// saves what "1" converts to, then nothing for "".
			if (texto.length() != 0) {
				float nuevoFlotante = FragmentoCapitasCoronas.this.convertirTextoAFlotante(texto.toString());
				Registro tempRegistro = FragmentoCapitasCoronas.this.datos.obtenerRegistro(FragmentoCapitasCoronas.this.idRegistro, FragmentoCapitasCoronas.this.idTarea);
				tempRegistro.setCapasEspesor(nuevoFlotante);
				FragmentoCapitasCoronas.this.datos.actualizarRegistro(tempRegistro);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) { }

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { }
		
	};
	
	/**
	 * Same per-keystroke save for the interbedded thickness, with the same empty-text rule.
	 */
	private TextWatcher listenerIntercaladoEspesor = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable texto) {
			if (texto.length() != 0) {
				float nuevoFlotante = FragmentoCapitasCoronas.this.convertirTextoAFlotante(texto.toString());
				Registro tempRegistro = FragmentoCapitasCoronas.this.datos.obtenerRegistro(FragmentoCapitasCoronas.this.idRegistro, FragmentoCapitasCoronas.this.idTarea);
				tempRegistro.setIntercaldadoEspesor(nuevoFlotante);
				FragmentoCapitasCoronas.this.datos.actualizarRegistro(tempRegistro);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) { }

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { }
		
	};
	
	/**
	 * Layer count, parsed with convertirTextoAEntero; an emptied box leaves the last saved count.
	 */
	private TextWatcher listenerCantidadCapas = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable texto) {
			if (texto.length() != 0) {
				int nuevoEntero = FragmentoCapitasCoronas.this.convertirTextoAEntero(texto.toString());
				Registro tempRegistro = FragmentoCapitasCoronas.this.datos.obtenerRegistro(FragmentoCapitasCoronas.this.idRegistro, FragmentoCapitasCoronas.this.idTarea);
				tempRegistro.setCapasCantidad(nuevoEntero);
				FragmentoCapitasCoronas.this.datos.actualizarRegistro(tempRegistro);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) { }

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { }
		
	};
}
