/*
 * Edits one Registro's general data: formation name, external GPS text, and dip direction and
 * angle, while showing the position from the activity's GPSTracker. onCreateView inflates the
 * layout, opens a DBHelper and attaches the listeners; onResume calls refrescar, which takes the
 * record ids and the tracker from the hosting ActividadEditarRegistro and fills the widgets. Text
 * watchers save each edited field straight away by fetching the record, setting one field and
 * passing it to actualizarRegistro. One button only redraws the displayed position, and a second
 * stores the tracker's current reading in the record.
 */
package com.alvavex.geomoviles.sherlock.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.activities.ActividadEditarRegistro;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.Registro;
import com.alvavex.geomoviles.sherlock.location.GPSTracker;

/**
 * Fragmento que implementa la interfaz grafica de la pestania ingreso de datos generales sobre la columna.
 *
 */
public class FragmentoGeneralidadesColumna extends MiSherlockFragment {
	
	/**
	 * Starts null and is set back to null in onDestroyView, so the close there runs only for a
	 * helper that exists.
	 */
	private DBHelper datos = null;
	private View view;
	/**
	 * Kept from onCreateView; in this class it only supplies the context for the helper.
	 */
	private ViewGroup myContainer;
	private int idRegistro;
	private int idTarea;
	private ActividadEditarRegistro actividadParent = null;
	/**
	 * Tracker owned by the activity and taken in refrescar; both button listeners read it, so they
	 * depend on refrescar having run.
	 */
	private GPSTracker gps;
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (this.datos != null) this.datos.closeDB();
		this.datos = null;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.view = inflater.inflate(R.layout.fragmento_generalidades_columna,
				container, false);
		this.myContainer = container;
		// The helper gets the application context rather than the activity; container must be
		// non-null, or getContext throws NullPointerException.
		this.datos = new DBHelper(this.myContainer.getContext()
				.getApplicationContext());
		this.setListeners();
		return this.view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		this.refrescar();
	}
	
	@Override
	public void refrescar() {
		// The host must be an ActividadEditarRegistro; any other activity makes this cast throw
		// ClassCastException.
		this.actividadParent = (ActividadEditarRegistro) this.getActivity();
		// Ids are set before the fields are filled, because setText on the EditTexts below fires
		// their watchers, which save the loaded values back to the record with these ids.
		this.idRegistro = this.actividadParent.getIdRegistroActual();
		this.idTarea = this.actividadParent.getIdTarea();
		this.gps = this.actividadParent.getGPS();
		Registro tempRegistro = this.datos.obtenerRegistro(this.idRegistro,
				this.idTarea);
		EditText editTextFormacion = (EditText) this.view
				.findViewById(R.id.editTextFormacion);
		editTextFormacion.setText(tempRegistro.getFormacion());
		TextView textViewLatitud = (TextView) this.view
				.findViewById(R.id.textViewLatitud);
		// Shown from the live tracker, not the stored record; the default locale decides the
		// separator, so 19.43261 reads "19.4326", or "19,4326" where a comma is used.
		textViewLatitud.setText(String.format("%.4f", this.gps.getLatitude()));
		TextView textViewLongitud = (TextView) this.view
				.findViewById(R.id.textViewLongitud);
		textViewLongitud.setText(String.format("%.4f", this.gps.getLongitude()));
		TextView textViewPrevision = (TextView) this.view
				.findViewById(R.id.textViewPrevison);
		// Accuracy and altitude get two decimals, for example 4.567 becomes "4.57".
		textViewPrevision.setText(String.format("%.2f", this.gps.getAccuracy()));
		TextView textViewAltura = (TextView) this.view
				.findViewById(R.id.textViewAltura);
		textViewAltura.setText(String.format("%.2f", this.gps.getAltitude()));
		EditText editTextGps = (EditText) this.view
				.findViewById(R.id.editTextGPS);
		editTextGps.setText(tempRegistro.getGpsExterno());
		EditText editTextBuzamientoDireccion = (EditText) this.view
				.findViewById(R.id.editTextColumnaBuzamientoDireccion);
		// Read through getBuzamientoDireccion here; the watcher saves it through
		// setDireccionBuzamiento.
		editTextBuzamientoDireccion
				.setText(this
						.convertirEnteroATextoValoresPositivos(tempRegistro
								.getBuzamientoDireccion()));
		EditText editTextBuzamientoAngulo = (EditText) this.view
				.findViewById(R.id.editTextColumnaBuzamientoAngulo);
		editTextBuzamientoAngulo.setText(this
				.convertirEnteroATextoValoresPositivos(tempRegistro
						.getBuzamientoAngulo()));
	}
	
	/**
	 * Each widget gets its own listener, and each text watcher writes one field of the record.
	 */
	private void setListeners() {
		EditText editTextFormacion = (EditText) this.view
				.findViewById(R.id.editTextFormacion);
		editTextFormacion.addTextChangedListener(this.listenerFormacion);
		Button buttonActualizarGps = (Button) this.view
				.findViewById(R.id.buttonActualizarGPS);
		buttonActualizarGps.setOnClickListener(this.listenerActualizarGPS);
		Button buttonActualizarRegistro = (Button) this.view
				.findViewById(R.id.buttonActualizatRegistro);
		buttonActualizarRegistro
				.setOnClickListener(this.listenerActualizarRegistro);
		EditText editTextGps = (EditText) this.view
				.findViewById(R.id.editTextGPS);
		editTextGps.addTextChangedListener(this.listenerGPSExterno);
		EditText editTextBuzamientoDireccion = (EditText) this.view
				.findViewById(R.id.editTextColumnaBuzamientoDireccion);
		editTextBuzamientoDireccion
				.addTextChangedListener(this.listenerBuzamientoDireccion);
		EditText editTextBuzamientoAngulo = (EditText) this.view
				.findViewById(R.id.editTextColumnaBuzamientoAngulo);
		editTextBuzamientoAngulo
				.addTextChangedListener(this.listenerBuzamientoAngulo);
	}
	
	/**
	 * Saves the formation name on each edit, emptied text too.
	 */
	private TextWatcher listenerFormacion = new TextWatcher() {
		
		@Override
		public void afterTextChanged(Editable texto) {
			// The record is fetched again on each edit, so fields saved by other listeners in
			// between are kept and only the formation changes.
			Registro tempRegistro = FragmentoGeneralidadesColumna.this.datos
					.obtenerRegistro(FragmentoGeneralidadesColumna.this.idRegistro,
							FragmentoGeneralidadesColumna.this.idTarea);
			tempRegistro.setFormacion(texto.toString());
			FragmentoGeneralidadesColumna.this.datos
					.actualizarRegistro(tempRegistro);
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
	};
	
	/**
	 * Redraws the four labels with the same formats as refrescar; nothing is saved, so a reading
	 * is only kept once the update-record button is pressed.
	 */
	private View.OnClickListener listenerActualizarGPS = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			TextView textViewLatitud = (TextView) FragmentoGeneralidadesColumna.this.view
					.findViewById(R.id.textViewLatitud);
			textViewLatitud.setText(String.format("%.4f",
					FragmentoGeneralidadesColumna.this.gps.getLatitude()));
			TextView textViewLongitud = (TextView) FragmentoGeneralidadesColumna.this.view
					.findViewById(R.id.textViewLongitud);
			textViewLongitud.setText(String.format("%.4f",
					FragmentoGeneralidadesColumna.this.gps.getLongitude()));
			TextView textViewPrevision = (TextView) FragmentoGeneralidadesColumna.this.view
					.findViewById(R.id.textViewPrevison);
			textViewPrevision.setText(String.format("%.2f",
					FragmentoGeneralidadesColumna.this.gps.getAccuracy()));
			TextView textViewAltura = (TextView) FragmentoGeneralidadesColumna.this.view
					.findViewById(R.id.textViewAltura);
			textViewAltura.setText(String.format("%.2f",
					FragmentoGeneralidadesColumna.this.gps.getAltitude()));
		}
	};
	
	private View.OnClickListener listenerActualizarRegistro = new View.OnClickListener() {
		
		// Stores the tracker's current values in the record's internal GPS fields, independent of
		// what the labels last showed.
		@Override
		public void onClick(View v) {
			Registro tempRegistro = FragmentoGeneralidadesColumna.this.datos
					.obtenerRegistro(FragmentoGeneralidadesColumna.this.idRegistro,
							FragmentoGeneralidadesColumna.this.idTarea);
			// The cast narrows to float, which keeps about seven significant digits, roughly five
			// decimals for a coordinate such as 123.45678.
			tempRegistro.setGpsInternoLatitud((float) FragmentoGeneralidadesColumna.this.gps.getLatitude());
			tempRegistro.setGpsInternoLongitud((float) FragmentoGeneralidadesColumna.this.gps.getLongitude());
			tempRegistro.setGpsInternoAltura((float) FragmentoGeneralidadesColumna.this.gps.getAltitude());
			tempRegistro.setGpsInternoPrecision(FragmentoGeneralidadesColumna.this.gps.getAccuracy());
			FragmentoGeneralidadesColumna.this.datos
					.actualizarRegistro(tempRegistro);
		}
	};
	
	private TextWatcher listenerGPSExterno = new TextWatcher() {
		
		@Override
		public void afterTextChanged(Editable texto) {
			Registro tempRegistro = FragmentoGeneralidadesColumna.this.datos
					.obtenerRegistro(FragmentoGeneralidadesColumna.this.idRegistro,
							FragmentoGeneralidadesColumna.this.idTarea);
			// Saved as typed on each edit, empty text included, with no conversion.
			tempRegistro.setGpsExterno(texto.toString());
			FragmentoGeneralidadesColumna.this.datos
					.actualizarRegistro(tempRegistro);
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
	};
	
	private TextWatcher listenerBuzamientoDireccion = new TextWatcher() {
		
		@Override
		public void afterTextChanged(Editable s) {
			String texto = s.toString();
			// Only nonempty text is parsed; clearing the box keeps the last direction saved, as in
			// "90" to "9" to "", which leaves what "9" converts to.
			if (texto.length() > 0) {
				Registro tempRegistro = FragmentoGeneralidadesColumna.this.datos
						.obtenerRegistro(FragmentoGeneralidadesColumna.this.idRegistro,
								FragmentoGeneralidadesColumna.this.idTarea);
				tempRegistro.setDireccionBuzamiento(FragmentoGeneralidadesColumna.this
						.convertirTextoAEntero(texto));
				FragmentoGeneralidadesColumna.this.datos
						.actualizarRegistro(tempRegistro);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};
	
	private TextWatcher listenerBuzamientoAngulo = new TextWatcher() {
		
		@Override
		public void afterTextChanged(Editable s) {
			String texto = s.toString();
			if (texto.length() > 0) {
				Registro tempRegistro = FragmentoGeneralidadesColumna.this.datos
						.obtenerRegistro(FragmentoGeneralidadesColumna.this.idRegistro,
								FragmentoGeneralidadesColumna.this.idTarea);
				// Read in refrescar through getBuzamientoAngulo, saved here through setBuzamiento,
				// under the same nonempty rule as the direction.
				tempRegistro
						.setBuzamiento(FragmentoGeneralidadesColumna.this
								.convertirTextoAEntero(texto));
				FragmentoGeneralidadesColumna.this.datos
						.actualizarRegistro(tempRegistro);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};
	
}
