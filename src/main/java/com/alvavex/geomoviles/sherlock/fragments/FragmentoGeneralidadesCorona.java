/*
 * Shows and saves the general fields of the core-task record that the host ActividadEditarRegistro
 * currently points at. onCreateView inflates the layout, opens a DBHelper and attaches one Guardar
 * watcher per field. onResume calls refrescar, which takes the record and task ids from the
 * activity and fills the fields. From then on each edit rereads that record, changes one field and
 * writes it back at once. The helper lives from onCreateView to onDestroyView, which closes it, so
 * the watchers and refrescar only work between the two.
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

/**
 * Fragmento que implementa la interfaz grafica de la pestania de datos generales de la corona:
 * formacion, carrera, cajon / total de cajones y profundidades inicial y final del tramo.
 */
public class FragmentoGeneralidadesCorona extends MiSherlockFragment {

	private DBHelper datos = null;
	private View view;
	private int idRegistro;
	private int idTarea;
	private ActividadEditarRegistro actividadParent = null;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closes the helper only if onCreateView opened one; a rebuilt view opens a fresh helper.
		if (this.datos != null) this.datos.closeDB();
		this.datos = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.view = inflater.inflate(R.layout.fragmento_generalidades_corona,
				container, false);
		this.datos = new DBHelper(container.getContext().getApplicationContext());
		this.setListeners();
		return this.view;
	}

	@Override
	public void onResume() {
		super.onResume();
		this.refrescar();
	}

	/**
	 * Carga el registro actual en los campos; como en las otras pestanias, los ceros se muestran
	 * vacios.
	 */
	@Override
	public void refrescar() {
		// The cast fails if the fragment is hosted by any other activity, since the ids come only
		// from ActividadEditarRegistro.
		this.actividadParent = (ActividadEditarRegistro) this.getActivity();
		this.idRegistro = this.actividadParent.getIdRegistroActual();
		// Guardar reads these same two fields, so every later edit is written to the record loaded
		// here.
		this.idTarea = this.actividadParent.getIdTarea();
		// The watchers are already attached, so each setText below also runs Guardar for that
		// field. A zero carrera is shown as "" and, being empty, is not written back.
		Registro tempRegistro = this.datos.obtenerRegistro(this.idRegistro, this.idTarea);
		this.campo(R.id.editTextCoronaFormacion).setText(tempRegistro.getFormacion());
		this.campo(R.id.editTextCoronaCarrera).setText(this.convertirEnteroATextoSinCero(tempRegistro.getCarrera()));
		this.campo(R.id.editTextCoronaCajon).setText(this.convertirEnteroATextoSinCero(tempRegistro.getCajon()));
		this.campo(R.id.editTextCoronaTotalCajones).setText(this.convertirEnteroATextoSinCero(tempRegistro.getTotalCajones()));
		this.campo(R.id.editTextCoronaProfundidadInicial).setText(this.convertirFlotanteATexto(tempRegistro.getProfundidadInicial()));
		this.campo(R.id.editTextCoronaProfundidadFinal).setText(this.convertirFlotanteATexto(tempRegistro.getProfundidadFinal()));
	}

	/**
	 * Looks inside this fragment's own view, so it works only after onCreateView has set view.
	 */
	private EditText campo(int id) {
		return (EditText) this.view.findViewById(id);
	}

	private void setListeners() {
		this.campo(R.id.editTextCoronaFormacion).addTextChangedListener(new Guardar() {
			{ this.guardaVacio = true; }
			void poner(Registro r, String texto) { r.setFormacion(texto); }
		});
		this.campo(R.id.editTextCoronaCarrera).addTextChangedListener(new Guardar() {
			void poner(Registro r, String texto) { r.setCarrera(convertirTextoAEntero(texto)); }
		});
		this.campo(R.id.editTextCoronaCajon).addTextChangedListener(new Guardar() {
			void poner(Registro r, String texto) { r.setCajon(convertirTextoAEntero(texto)); }
		});
		this.campo(R.id.editTextCoronaTotalCajones).addTextChangedListener(new Guardar() {
			void poner(Registro r, String texto) { r.setTotalCajones(convertirTextoAEntero(texto)); }
		});
		this.campo(R.id.editTextCoronaProfundidadInicial).addTextChangedListener(new Guardar() {
			void poner(Registro r, String texto) { r.setProfundidadInicial(convertirTextoAFlotante(texto)); }
		});
		this.campo(R.id.editTextCoronaProfundidadFinal).addTextChangedListener(new Guardar() {
			void poner(Registro r, String texto) { r.setProfundidadFinal(convertirTextoAFlotante(texto)); }
		});
	}

	/**
	 * Guarda un campo en cada edicion: relee el registro, cambia ese campo y lo actualiza. Como en
	 * FragmentoGeneralidadesColumna, el texto vacio solo se guarda en el campo de texto libre.
	 */
	private abstract class Guardar implements TextWatcher {

		boolean guardaVacio = false;

		abstract void poner(Registro r, String texto);

		@Override
		public void afterTextChanged(Editable texto) {
			// Example: clearing the carrera field gives length 0 with guardaVacio false, so
			// nothing is written and the stored number stays as it was. Clearing the formation
			// field writes "" instead.
			if (texto.length() > 0 || this.guardaVacio) {
				// Rereads the record before every write, so values saved by the other watchers are
				// not overwritten with older copies.
				Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
				this.poner(tempRegistro, texto.toString());
				datos.actualizarRegistro(tempRegistro);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}
}
