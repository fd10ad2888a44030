package com.alvavex.geomoviles.sherlock.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.activities.ActividadEditarRegistro;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.MedidaMapeo;
import com.alvavex.geomoviles.sherlock.db.model.Registro;
import com.alvavex.geomoviles.sherlock.location.GPSTracker;

import java.util.ArrayList;

/*
 * Muestra la
 * latitud,longitud, altura y precision del GPS interno
 * Datos de gps Externo
 * Tipos de mediciones
 * Datos sobre el buzamiento y la dirección
 */
public class FragmentoMapeoMediciones extends MiSherlockFragment {

	private DBHelper datos;
	private View view;
	private GPSTracker gps;
	private int idRegistro;
	private int idTarea;

	private ActividadEditarRegistro actividadParent = null;
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The helper is closed here and recreated in onCreateView. Every view lifecycle therefore
		// gets its own DBHelper, which must not be used after the view is gone.
		datos.closeDB();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragmento_mapeo_mediciones, container, false);

		// getContext() is read from container, so the fragment must be inflated into a parent
		// view. A null container throws here. The application context is used so the helper does
		// not hold the activity.
		this.datos = new DBHelper(container.getContext().getApplicationContext());

		// Listeners are attached before refrescar fills the widgets. As a result, the initial fill
		// also passes through every listener and writes back to the database.
		setListeners();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refrescar();
	}

	@Override
	public void refrescar() {
		// The cast requires that this fragment is only ever hosted by ActividadEditarRegistro. Any
		// other host throws ClassCastException on the first onResume.
		actividadParent = (ActividadEditarRegistro) this.getActivity();
		this.idRegistro = actividadParent.getIdRegistroActual();
		this.idTarea = actividadParent.getIdTarea();
		this.gps = actividadParent.getGPS();

		// The GPS tracker and both ids are re-read from the host activity on every refresh. The
		// click listeners and watchers below depend on these fields having been set here first.
		Registro tempRegistro = this.datos.obtenerRegistro(this.idRegistro,	this.idTarea);

		// Cargo datos del GPS interno
		TextView textViewLatitud = (TextView) view.findViewById(R.id.textViewMapeoLatitud);
		// String.format uses the default locale, so the decimal separator may be a comma. For
		// example, -34.603722 shows as "-34.6037" or "-34,6037".
		textViewLatitud.setText(String.format("%.4f", Double.valueOf(this.gps.getLatitude())));

		TextView textViewLongitud = (TextView) view.findViewById(R.id.textViewMapeoLongitud);
		textViewLongitud.setText(String.format("%.4f", Double.valueOf(this.gps.getLongitude())));

		TextView textViewPrecision = (TextView) view.findViewById(R.id.textViewMapeoPrecison);
		textViewPrecision.setText(String.format("%.2f", Double.valueOf(this.gps.getAccuracy())));

		TextView textViewAltura = (TextView) view.findViewById(R.id.textViewMapeoAltura);
		textViewAltura.setText(String.format("%.2f", Double.valueOf(this.gps.getAltitude())));

		// Cargo GPS Externo
		EditText editTextGPSExterno = (EditText) view.findViewById(R.id.editTextMapeoGPSExterno);
		// Listeners are already attached by setListeners in onCreateView, so this setText fires
		// listenerGPSExterno. That watcher writes the same value straight back to the record.
		editTextGPSExterno.setText(tempRegistro.getGpsExterno());

		// This screen assumes the task/record pair always has at least five MedidaMapeo rows.
		// Indices 0 to 4 are read below, and fewer rows throw IndexOutOfBoundsException.
		ArrayList<MedidaMapeo> lista = this.datos.obtenerListaMedidas(this.idTarea, this.idRegistro);
		MedidaMapeo medida;

		// Medición 1
		medida = lista.get(0);

		Spinner spinnerTipo1 = (Spinner) view.findViewById(R.id.spinnerMapeoTipo1);
		// getTipo() is used directly as the spinner index, so stored values must stay within the
		// spinner's item range. Android also reports this selection to listenerMedicionTipo1,
		// which stores the value again.
		spinnerTipo1.setSelection(medida.getTipo());

		Spinner spinnerPosicion1 = (Spinner) view.findViewById(R.id.spinnerMapeoPoscion1);
		// getPosicion() is likewise a raw spinner index, and selecting it re-saves it through
		// listenerMedicionPosicion1.
		spinnerPosicion1.setSelection(medida.getPosicion());

		EditText editTextDireccion1 = (EditText) view.findViewById(R.id.editTextMapeoDireccion1);
		// Setting this text triggers listenerBuzamientoDireccion1. A non-empty result is parsed
		// and saved again, so this helper's output must round-trip through convertirTextoAEntero.
		editTextDireccion1.setText(convertirEnteroATextoValoresPositivos(medida.getDireccionBuzamiento()));

		EditText editTextAngulo1 = (EditText) view.findViewById(R.id.editTextMapeoAngulo1);
		editTextAngulo1.setText(convertirEnteroATextoValoresPositivos(medida.getAnguloBuzamiento()));

		// Medición 2
		medida = lista.get(1);

		Spinner spinnerTipo2 = (Spinner) view.findViewById(R.id.spinnerMapeoTipo2);
		spinnerTipo2.setSelection(medida.getTipo());

		Spinner spinnerPosicion2 = (Spinner) view.findViewById(R.id.spinnerMapeoPoscion2);
		spinnerPosicion2.setSelection(medida.getPosicion());

		EditText editTextDireccion2 = (EditText) view.findViewById(R.id.editTextMapeoDireccion2);
		editTextDireccion2.setText(convertirEnteroATextoValoresPositivos(medida.getDireccionBuzamiento()));

		EditText editTextAngulo2 = (EditText) view.findViewById(R.id.editTextMapeoAngulo2);
		editTextAngulo2.setText(convertirEnteroATextoValoresPositivos(medida.getAnguloBuzamiento()));

		// Medición 3
		medida = lista.get(2);

		Spinner spinnerTipo3 = (Spinner) view.findViewById(R.id.spinnerMapeoTipo3);
		spinnerTipo3.setSelection(medida.getTipo());

		Spinner spinnerPosicion3 = (Spinner) view.findViewById(R.id.spinnerMapeoPoscion3);
		spinnerPosicion3.setSelection(medida.getPosicion());

		EditText editTextDireccion3 = (EditText) view.findViewById(R.id.editTextMapeoDireccion3);
		editTextDireccion3.setText(convertirEnteroATextoValoresPositivos(medida.getDireccionBuzamiento()));

		EditText editTextAngulo3 = (EditText) view.findViewById(R.id.editTextMapeoAngulo3);
		editTextAngulo3.setText(convertirEnteroATextoValoresPositivos(medida.getAnguloBuzamiento()));

		// Medición 4
		medida = lista.get(3);

		Spinner spinnerTipo4 = (Spinner) view.findViewById(R.id.spinnerMapeoTipo4);
		spinnerTipo4.setSelection(medida.getTipo());

		Spinner spinnerPosicion4 = (Spinner) view.findViewById(R.id.spinnerMapeoPoscion4);
		spinnerPosicion4.setSelection(medida.getPosicion());

		EditText editTextDireccion4 = (EditText) view.findViewById(R.id.editTextMapeoDireccion4);
		editTextDireccion4.setText(convertirEnteroATextoValoresPositivos(medida.getDireccionBuzamiento()));

		EditText editTextAngulo4 = (EditText) view.findViewById(R.id.editTextMapeoAngulo4);
		editTextAngulo4.setText(convertirEnteroATextoValoresPositivos(medida.getAnguloBuzamiento()));

		// Medición 5
		medida = lista.get(4);

		Spinner spinnerTipo5 = (Spinner) view.findViewById(R.id.spinnerMapeoTipo5);
		spinnerTipo5.setSelection(medida.getTipo());

		Spinner spinnerPosicion5 = (Spinner) view.findViewById(R.id.spinnerMapeoPoscion5);
		spinnerPosicion5.setSelection(medida.getPosicion());

		EditText editTextDireccion5 = (EditText) view.findViewById(R.id.editTextMapeoDireccion5);
		editTextDireccion5.setText(convertirEnteroATextoValoresPositivos(medida.getDireccionBuzamiento()));

		EditText editTextAngulo5 = (EditText) view.findViewById(R.id.editTextMapeoAngulo5);
		editTextAngulo5.setText(convertirEnteroATextoValoresPositivos(medida.getAnguloBuzamiento()));
	}

	// Valido datos
	private void validarDatos() {
		// Each block re-reads its measurement from the database, changes only the dependent
		// fields, and saves it back. Values typed into the text fields are therefore not re-read
		// here.
		ArrayList<MedidaMapeo> lista = this.datos.obtenerListaMedidas(this.idTarea, this.idRegistro);
		MedidaMapeo medida;
		Spinner spinnerTipo;
		Spinner spinnerPosicion;
		EditText editTextDireccion;
		EditText editTextAngulo;

		// Primera medición
		medida = lista.get(0);

		spinnerTipo = (Spinner) view.findViewById(R.id.spinnerMapeoTipo1);
		spinnerPosicion = (Spinner) view.findViewById(R.id.spinnerMapeoPoscion1);
		editTextDireccion = (EditText) view.findViewById(R.id.editTextMapeoDireccion1);
		editTextAngulo = (EditText) view.findViewById(R.id.editTextMapeoAngulo1);

		// Spinner indices 1 and 3 are the only types that use a position. This rule depends on the
		// order of the type spinner's items, so reordering those items changes which types
		// qualify.
		if ((spinnerTipo.getSelectedItemPosition() == MedidaMapeo.TIPO_S0) ||	(spinnerTipo.getSelectedItemPosition() == 3)) {
			// Si es tipo 1 o 3 habilito la posición
			spinnerPosicion.setEnabled(true);

			// Si la posición es distinta de 0, habilito los campos de
			// entrada de texto, caso contrario deshabilito y borro el valor
			if (spinnerPosicion.getSelectedItemPosition() != 0) {
				editTextDireccion.setEnabled(true);
				editTextAngulo.setEnabled(true);
			} else {
				editTextDireccion.setEnabled(false);
				editTextAngulo.setEnabled(false);

				// Integer.MIN_VALUE is stored as the "no value" marker for direction and angle
				// when the position is 0. The disabled text fields keep whatever text they showed.
				medida.setDireccionBuzamiento(Integer.MIN_VALUE);
				medida.setAnguloBuzamiento(Integer.MIN_VALUE);
			}
		} else {
			// En cualquier otro tipo, deshabilito la posición, la pongo en 0
			// y habilito los campos de texto
			spinnerPosicion.setEnabled(false);
			// Only the stored position is reset to 0. The position spinner itself keeps showing
			// its old selection until the next refresh.
			medida.setPosicion(0);
			editTextDireccion.setEnabled(true);
			editTextAngulo.setEnabled(true);
		}

		// Every path saves the measurement, even when nothing changed, so this method always
		// issues one update per measurement.
		datos.actualizarMedida(medida);

		// Segunda medición
		medida = lista.get(1);

		spinnerTipo = (Spinner) view.findViewById(R.id.spinnerMapeoTipo2);
		spinnerPosicion = (Spinner) view.findViewById(R.id.spinnerMapeoPoscion2);
		editTextDireccion = (EditText) view.findViewById(R.id.editTextMapeoDireccion2);
		editTextAngulo = (EditText) view.findViewById(R.id.editTextMapeoAngulo2);

		if ((spinnerTipo.getSelectedItemPosition() == MedidaMapeo.TIPO_S0) || (spinnerTipo.getSelectedItemPosition() == 3)) {
			// Si es tipo 1 o 3 habilito la posición
			spinnerPosicion.setEnabled(true);

			// Si la posición es distinta de 0, habilito los campos de
			// entrada de texto, caso contrario deshabilito y borro el valor
			if (spinnerPosicion.getSelectedItemPosition() != 0) {
				editTextDireccion.setEnabled(true);
				editTextAngulo.setEnabled(true);
			} else {
				editTextDireccion.setEnabled(false);
				editTextAngulo.setEnabled(false);

				medida.setDireccionBuzamiento(Integer.MIN_VALUE);
				medida.setAnguloBuzamiento(Integer.MIN_VALUE);
			}
		} else {
			// En cualquier otro tipo, deshabilito la posición, la pongo en 0
			// y habilito los campos de texto
			spinnerPosicion.setEnabled(false);
			medida.setPosicion(0);
			editTextDireccion.setEnabled(true);
			editTextAngulo.setEnabled(true);
		}

		datos.actualizarMedida(medida);

		// Tercera medición
		medida = lista.get(2);

		spinnerTipo = (Spinner) view.findViewById(R.id.spinnerMapeoTipo3);
		spinnerPosicion = (Spinner) view.findViewById(R.id.spinnerMapeoPoscion3);
		editTextDireccion = (EditText) view.findViewById(R.id.editTextMapeoDireccion3);
		editTextAngulo = (EditText) view.findViewById(R.id.editTextMapeoAngulo3);

		if ((spinnerTipo.getSelectedItemPosition() == MedidaMapeo.TIPO_S0) ||(spinnerTipo.getSelectedItemPosition() == 3)) {
			// Si es tipo 1 o 3 habilito la posición
			spinnerPosicion.setEnabled(true);

			// Si la posición es distinta de 0, habilito los campos de
			// entrada de texto, caso contrario deshabilito y borro el valor
			if (spinnerPosicion.getSelectedItemPosition() != 0) {
				editTextDireccion.setEnabled(true);
				editTextAngulo.setEnabled(true);
			} else {
				editTextDireccion.setEnabled(false);
				editTextAngulo.setEnabled(false);

				medida.setDireccionBuzamiento(Integer.MIN_VALUE);
				medida.setAnguloBuzamiento(Integer.MIN_VALUE);
			}
		} else {
			// En cualquier otro tipo, deshabilito la posición, la pongo en 0
			// y habilito los campos de texto
			spinnerPosicion.setEnabled(false);
			medida.setPosicion(0);
			editTextDireccion.setEnabled(true);
			editTextAngulo.setEnabled(true);
		}

		datos.actualizarMedida(medida);

		// Cuarta medición
		medida = lista.get(3);

		spinnerTipo = (Spinner) view.findViewById(R.id.spinnerMapeoTipo4);
		spinnerPosicion = (Spinner) view.findViewById(R.id.spinnerMapeoPoscion4);
		editTextDireccion = (EditText) view.findViewById(R.id.editTextMapeoDireccion4);
		editTextAngulo = (EditText) view.findViewById(R.id.editTextMapeoAngulo4);

		if ((spinnerTipo.getSelectedItemPosition() == MedidaMapeo.TIPO_S0) || (spinnerTipo.getSelectedItemPosition() == 3)) {
			// Si es tipo 1 o 3 habilito la posición
			spinnerPosicion.setEnabled(true);

			// Si la posición es distinta de 0, habilito los campos de
			// entrada de texto, caso contrario deshabilito y borro el valor
			if (spinnerPosicion.getSelectedItemPosition() != 0) {
				editTextDireccion.setEnabled(true);
				editTextAngulo.setEnabled(true);
			} else {
				editTextDireccion.setEnabled(false);
				editTextAngulo.setEnabled(false);

				medida.setDireccionBuzamiento(Integer.MIN_VALUE);
				medida.setAnguloBuzamiento(Integer.MIN_VALUE);
			}
		} else {
			// En cualquier otro tipo, deshabilito la posición, la pongo en 0
			// y habilito los campos de texto
			spinnerPosicion.setEnabled(false);
			medida.setPosicion(0);
			editTextDireccion.setEnabled(true);
			editTextAngulo.setEnabled(true);
		}

		datos.actualizarMedida(medida);

		// Quinta medición
		medida = lista.get(4);

		spinnerTipo = (Spinner) view.findViewById(R.id.spinnerMapeoTipo5);
		spinnerPosicion = (Spinner) view.findViewById(R.id.spinnerMapeoPoscion5);
		editTextDireccion = (EditText) view.findViewById(R.id.editTextMapeoDireccion5);
		editTextAngulo = (EditText) view.findViewById(R.id.editTextMapeoAngulo5);

		if ((spinnerTipo.getSelectedItemPosition() == MedidaMapeo.TIPO_S0) ||	(spinnerTipo.getSelectedItemPosition() == 3)) {
			// Si es tipo 1 o 3 habilito la posición
			spinnerPosicion.setEnabled(true);

			// Si la posición es distinta de 0, habilito los campos de
			// entrada de texto, caso contrario deshabilito y borro el valor
			if (spinnerPosicion.getSelectedItemPosition() != 0) {
				editTextDireccion.setEnabled(true);
				editTextAngulo.setEnabled(true);
			} else {
				editTextDireccion.setEnabled(false);
				editTextAngulo.setEnabled(false);

				medida.setDireccionBuzamiento(Integer.MIN_VALUE);
				medida.setAnguloBuzamiento(Integer.MIN_VALUE);
			}
		} else {
			// En cualquier otro tipo, deshabilito la posición, la pongo en 0
			// y habilito los campos de texto
			spinnerPosicion.setEnabled(false);
			medida.setPosicion(0);
			editTextDireccion.setEnabled(true);
			editTextAngulo.setEnabled(true);
		}

		datos.actualizarMedida(medida);
	}

	/**
	 * Click listener para actualizar datos GPS interno
	 */
	private View.OnClickListener listenerActualizarGPS = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// This refreshes only the on-screen values. Nothing is saved until the "update record"
			// button is pressed.
			TextView textViewLatitud = (TextView) view.findViewById(R.id.textViewMapeoLatitud);
			// Uses the tracker captured in the last refrescar call, so it reflects whatever fix
			// that object currently holds.
			textViewLatitud.setText(String.format("%.4f", Double.valueOf(gps.getLatitude())));

			TextView textViewLongitud = (TextView) view.findViewById(R.id.textViewMapeoLongitud);
			textViewLongitud.setText(String.format("%.4f",
					Double.valueOf(gps.getLongitude())));

			TextView textViewPrecision = (TextView) view.findViewById(R.id.textViewMapeoPrecison);
			textViewPrecision.setText(String.format("%.2f",
					Double.valueOf(gps.getAccuracy())));

			TextView textViewAltura = (TextView) view.findViewById(R.id.textViewMapeoAltura);
			textViewAltura.setText(String.format("%.2f",
					Double.valueOf(gps.getAltitude())));
		}
	};

	/**
	 * Click listener para guardar en el registro los datos del GPS interno
	 */
	private View.OnClickListener listenerActualizarRegistro = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The record is re-read so that only the four internal GPS fields change. The external
			// GPS text and other fields stay as stored.
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);

			// Casting to float keeps about 7 significant digits. For example, -34.6037221 becomes
			// roughly -34.60372, an error on the order of tenths of a metre.
			tempRegistro.setGpsInternoLatitud((float) gps.getLatitude());
			tempRegistro.setGpsInternoLongitud((float) gps.getLongitude());
			tempRegistro.setGpsInternoAltura((float) gps.getAltitude());
			tempRegistro.setGpsInternoPrecision(gps.getAccuracy());

			datos.actualizarRegistro(tempRegistro);
		}
	};

	private TextWatcher listenerGPSExterno = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable texto) {

			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setGpsExterno(texto.toString());
			// This saves on every keystroke, so each character typed costs one read and one
			// write of the record.
			datos.actualizarRegistro(tempRegistro);

		}
	};

	private AdapterView.OnItemSelectedListener listenerMedicionTipo1 = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// Obtengo la medición 1
			MedidaMapeo medida = datos.obtenerListaMedidas(idTarea,	idRegistro).get(0);

			// Actualizo el tipo
			medida.setTipo(pos);

			// Actualizo la BDD
			datos.actualizarMedida(medida);
			// Habilita o deshabilita posicion y buzamiento segun el tipo elegido
			validarDatos();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	private AdapterView.OnItemSelectedListener listenerMedicionPosicion1 = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// Obtengo la medición 1
			MedidaMapeo medida = datos.obtenerListaMedidas(idTarea,	idRegistro).get(0);

			// Actualizo la posición
			medida.setPosicion(pos);

			// Actualizo la BDD
			datos.actualizarMedida(medida);
			validarDatos();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Text watcher para la dirección de buzamiento de la medición 1
	 */
	private TextWatcher listenerBuzamientoDireccion1 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String texto = s.toString();

			// Empty text is skipped, so deleting the whole field keeps the last stored direction
			// and does not clear it.
			if (texto.length() > 0) {
				// Obtengo la medición 1
				MedidaMapeo medida = datos.obtenerListaMedidas(idTarea,	idRegistro).get(0);

				// Actualizo la dirección de buzamiento
				medida.setDireccionBuzamiento(convertirTextoAEntero(texto));

				// Actualizo la BDD
				datos.actualizarMedida(medida);
			}
		}
	};

	/**
	 * Text watcher para el ángulo de buzamiento de la medición 1
	 */
	private TextWatcher listenerBuzamientoAngulo1 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String texto = s.toString();

			if (texto.length() > 0) {
				// Obtengo la medición 1
				MedidaMapeo medida = datos.obtenerListaMedidas(idTarea,	idRegistro).get(0);

				// The same rules apply as for the direction: empty text is not saved, and every
				// intermediate keystroke is persisted.
				medida.setAnguloBuzamiento(convertirTextoAEntero(texto));

				// Actualizo la BDD
				datos.actualizarMedida(medida);
			}
		}
	};

	private AdapterView.OnItemSelectedListener listenerMedicionTipo2 = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// Obtengo la medición 2
			MedidaMapeo medida = datos.obtenerListaMedidas(idTarea,	idRegistro).get(1);

			// Actualizo el tipo
			medida.setTipo(pos);

			// Actualizo la BDD
			datos.actualizarMedida(medida);
			validarDatos();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	private AdapterView.OnItemSelectedListener listenerMedicionPosicion2 = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// Obtengo la medición 2
			MedidaMapeo medida = datos.obtenerListaMedidas(idTarea,	idRegistro).get(1);

			// Actualizo la posición
			medida.setPosicion(pos);

			// Actualizo la BDD
			datos.actualizarMedida(medida);
			validarDatos();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Text watcher para la dirección de buzamiento de la medición 2
	 */
	private TextWatcher listenerBuzamientoDireccion2 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String texto = s.toString();

			if (texto.length() > 0) {
				// Obtengo la medición 2
				MedidaMapeo medida = datos.obtenerListaMedidas(idTarea,	idRegistro).get(1);

				// Actualizo la dirección de buzamiento
				medida.setDireccionBuzamiento(convertirTextoAEntero(texto));

				// Actualizo la BDD
				datos.actualizarMedida(medida);
			}
		}
	};

	/**
	 * Text watcher para el ángulo de buzamiento de la medición 2
	 */
	private TextWatcher listenerBuzamientoAngulo2 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String texto = s.toString();

			if (texto.length() > 0) {
				// Obtengo la medición 2
				MedidaMapeo medida = datos.obtenerListaMedidas(idTarea,	idRegistro).get(1);

				medida.setAnguloBuzamiento(convertirTextoAEntero(texto));

				// Actualizo la BDD
				datos.actualizarMedida(medida);
			}
		}
	};

	private AdapterView.OnItemSelectedListener listenerMedicionTipo3 = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// Obtengo la medición 3
			MedidaMapeo medida = datos.obtenerListaMedidas(idTarea,	idRegistro).get(2);

			// Actualizo el tipo
			medida.setTipo(pos);

			// Actualizo la BDD
			datos.actualizarMedida(medida);
			validarDatos();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	private AdapterView.OnItemSelectedListener listenerMedicionPosicion3 = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// Obtengo la medición 3
			MedidaMapeo medida = datos.obtenerListaMedidas(idTarea,	idRegistro).get(2);

			// Actualizo la posición
			medida.setPosicion(pos);

			// Actualizo la BDD
			datos.actualizarMedida(medida);
			validarDatos();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Text watcher para la dirección de buzamiento de la medición 3
	 */
	private TextWatcher listenerBuzamientoDireccion3 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Unlike the other watchers, this one reads the list before the empty check. Empty
			// input still costs one database query, but nothing is saved.
			ArrayList<MedidaMapeo> lista = datos.obtenerListaMedidas(idTarea,idRegistro);
			String texto = s.toString();

			if (texto.length() > 0) {
				// Obtengo la medición N°3
				MedidaMapeo medida = lista.get(2);

				medida.setDireccionBuzamiento(convertirTextoAEntero(texto));

				// Actualizo la BDD
				datos.actualizarMedida(medida);
			}
		}
	};

	/**
	 * Text watcher para el ángulo de buzamiento de la medición 3
	 */
	private TextWatcher listenerBuzamientoAngulo3 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String texto = s.toString();

			if (texto.length() > 0) {
				// Obtengo la medición 3
				MedidaMapeo medida = datos.obtenerListaMedidas(idTarea,	idRegistro).get(2);

				medida.setAnguloBuzamiento(convertirTextoAEntero(texto));

				// Actualizo la BDD
				datos.actualizarMedida(medida);
			}
		}
	};

	private AdapterView.OnItemSelectedListener listenerMedicionTipo4 = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// Obtengo la medición 4
			MedidaMapeo medida = datos.obtenerListaMedidas(idTarea,	idRegistro).get(3);

			// Actualizo el tipo
			medida.setTipo(pos);

			// Actualizo la BDD
			datos.actualizarMedida(medida);
			validarDatos();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	private AdapterView.OnItemSelectedListener listenerMedicionPosicion4 = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// Obtengo la medición 4
			MedidaMapeo medida = datos.obtenerListaMedidas(idTarea,	idRegistro).get(3);

			// Actualizo la posición
			medida.setPosicion(pos);

			// Actualizo la BDD
			datos.actualizarMedida(medida);
			validarDatos();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Text watcher para la dirección de buzamiento de la medición 4
	 */
	private TextWatcher listenerBuzamientoDireccion4 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String texto = s.toString();

			if (texto.length() > 0) {
				// Obtengo la medición 4
				MedidaMapeo medida = datos.obtenerListaMedidas(idTarea,	idRegistro).get(3);

				medida.setDireccionBuzamiento(convertirTextoAEntero(texto));

				// Actualizo la BDD
				datos.actualizarMedida(medida);
			}
		}
	};

	/**
	 * Text watcher para el ángulo de buzamiento de la medición 4
	 */
	private TextWatcher listenerBuzamientoAngulo4 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String texto = s.toString();

			if (texto.length() > 0) {
				// Obtengo la medición 4
				MedidaMapeo medida = datos.obtenerListaMedidas(idTarea,	idRegistro).get(3);

				medida.setAnguloBuzamiento(convertirTextoAEntero(texto));

				// Actualizo la BDD
				datos.actualizarMedida(medida);
			}
		}
	};

	private AdapterView.OnItemSelectedListener listenerMedicionTipo5 = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// Obtengo la medición 5
			MedidaMapeo medida = datos.obtenerListaMedidas(idTarea,	idRegistro).get(4);

			// Actualizo el tipo
			medida.setTipo(pos);

			// Actualizo la BDD
			datos.actualizarMedida(medida);
			validarDatos();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	private AdapterView.OnItemSelectedListener listenerMedicionPosicion5 = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// Obtengo la medición 5
			MedidaMapeo medida = datos.obtenerListaMedidas(idTarea,	idRegistro).get(4);

			// Actualizo la posición
			medida.setPosicion(pos);

			// Actualizo la BDD
			datos.actualizarMedida(medida);
			validarDatos();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Text watcher para la dirección de buzamiento de la medición 5
	 */
	private TextWatcher listenerBuzamientoDireccion5 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String texto = s.toString();

			if (texto.length() > 0) {
				// Obtengo la medición 5
				MedidaMapeo medida = datos.obtenerListaMedidas(idTarea,	idRegistro).get(4);

				medida.setDireccionBuzamiento(convertirTextoAEntero(texto));

				// Actualizo la BDD
				datos.actualizarMedida(medida);
			}
		}
	};

	/**
	 * Text watcher para el ángulo de buzamiento de la medición 5
	 */
	private TextWatcher listenerBuzamientoAngulo5 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String texto = s.toString();

			if (texto.length() > 0) {
				// Obtengo la medición 5
				MedidaMapeo medida = datos.obtenerListaMedidas(idTarea,	idRegistro).get(4);

				medida.setAnguloBuzamiento(convertirTextoAEntero(texto));

				// Actualizo la BDD
				datos.actualizarMedida(medida);
			}
		}
	};

	// Seteo todos los listeners
	private void setListeners() {
		// Listener cuando se actualiza la información GPS del registro
		Button buttonActualizarGPS = (Button) view.findViewById(R.id.buttonMapeoActualizarGPS);
		// The refresh button relies on gps having been set by refrescar. In practice this holds
		// because onResume runs before the user can click.
		buttonActualizarGPS.setOnClickListener(listenerActualizarGPS);

		// Listener que actualiza el registro con los datos GPS
		Button buttonActualizarRegistro = (Button) view.findViewById(R.id.buttonMapeoActualizatRegistro);
		// This is the only place the internal GPS values are written to the record. Refreshing the
		// display alone never persists them.
		buttonActualizarRegistro.setOnClickListener(listenerActualizarRegistro);

		// Listener GPS Externo
		EditText editTextGPSExterno = (EditText) view.findViewById(R.id.editTextMapeoGPSExterno);
		// TextWatchers are added and never removed. Calling setListeners twice on the same view
		// would attach duplicate watchers and double every save.
		editTextGPSExterno.addTextChangedListener(listenerGPSExterno);

		// Listener para medición 1
		Spinner spinnerTipo1 = (Spinner) view.findViewById(R.id.spinnerMapeoTipo1);
		// setOnItemSelectedListener replaces any previous listener. Android also calls it once
		// after layout for the initial selection, which triggers a save.
		spinnerTipo1.setOnItemSelectedListener(listenerMedicionTipo1);

		Spinner spinnerPosicion1 = (Spinner) view.findViewById(R.id.spinnerMapeoPoscion1);
		spinnerPosicion1.setOnItemSelectedListener(listenerMedicionPosicion1);

		EditText editTextDireccion1 = (EditText) view.findViewById(R.id.editTextMapeoDireccion1);
		// Watchers 1 to 5 are bound to fields by number. Each watcher's hard-coded list index (0
		// to 4) must match the field it is attached to.
		editTextDireccion1.addTextChangedListener(listenerBuzamientoDireccion1);

		EditText editTextAngulo1 = (EditText) view.findViewById(R.id.editTextMapeoAngulo1);
		editTextAngulo1.addTextChangedListener(listenerBuzamientoAngulo1);

		// Listener para medición 2
		Spinner spinnerTipo2 = (Spinner) view.findViewById(R.id.spinnerMapeoTipo2);
		spinnerTipo2.setOnItemSelectedListener(listenerMedicionTipo2);

		Spinner spinnerPosicion2 = (Spinner) view.findViewById(R.id.spinnerMapeoPoscion2);
		spinnerPosicion2.setOnItemSelectedListener(listenerMedicionPosicion2);

		EditText editTextDireccion2 = (EditText) view.findViewById(R.id.editTextMapeoDireccion2);
		editTextDireccion2.addTextChangedListener(listenerBuzamientoDireccion2);

		EditText editTextAngulo2 = (EditText) view.findViewById(R.id.editTextMapeoAngulo2);
		editTextAngulo2.addTextChangedListener(listenerBuzamientoAngulo2);

		// Listener para medición 3
		Spinner spinnerTipo3 = (Spinner) view.findViewById(R.id.spinnerMapeoTipo3);
		spinnerTipo3.setOnItemSelectedListener(listenerMedicionTipo3);

		Spinner spinnerPosicion3 = (Spinner) view.findViewById(R.id.spinnerMapeoPoscion3);
		spinnerPosicion3.setOnItemSelectedListener(listenerMedicionPosicion3);

		EditText editTextDireccion3 = (EditText) view.findViewById(R.id.editTextMapeoDireccion3);
		editTextDireccion3.addTextChangedListener(listenerBuzamientoDireccion3);

		EditText editTextAngulo3 = (EditText) view.findViewById(R.id.editTextMapeoAngulo3);
		editTextAngulo3.addTextChangedListener(listenerBuzamientoAngulo3);

		// Listener para medición 4
		Spinner spinnerTipo4 = (Spinner) view.findViewById(R.id.spinnerMapeoTipo4);
		spinnerTipo4.setOnItemSelectedListener(listenerMedicionTipo4);

		Spinner spinnerPosicion4 = (Spinner) view.findViewById(R.id.spinnerMapeoPoscion4);
		spinnerPosicion4.setOnItemSelectedListener(listenerMedicionPosicion4);

		EditText editTextDireccion4 = (EditText) view.findViewById(R.id.editTextMapeoDireccion4);
		editTextDireccion4.addTextChangedListener(listenerBuzamientoDireccion4);

		EditText editTextAngulo4 = (EditText) view.findViewById(R.id.editTextMapeoAngulo4);
		editTextAngulo4.addTextChangedListener(listenerBuzamientoAngulo4);

		// Listener para medición 5
		Spinner spinnerTipo5 = (Spinner) view.findViewById(R.id.spinnerMapeoTipo5);
		spinnerTipo5.setOnItemSelectedListener(listenerMedicionTipo5);

		Spinner spinnerPosicion5 = (Spinner) view.findViewById(R.id.spinnerMapeoPoscion5);
		spinnerPosicion5.setOnItemSelectedListener(listenerMedicionPosicion5);

		EditText editTextDireccion5 = (EditText) view.findViewById(R.id.editTextMapeoDireccion5);
		editTextDireccion5.addTextChangedListener(listenerBuzamientoDireccion5);

		EditText editTextAngulo5 = (EditText) view.findViewById(R.id.editTextMapeoAngulo5);
		editTextAngulo5.addTextChangedListener(listenerBuzamientoAngulo5);
	}
}
