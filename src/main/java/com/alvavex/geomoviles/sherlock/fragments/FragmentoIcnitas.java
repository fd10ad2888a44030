/*
 * Keeps a screen of thirteen checkboxes, a text field and two spinners in step with the database
 * rows of one record, whose record and task ids come from the hosting ActividadEditarRegistro.
 * onCreateView inflates the layout, opens a DBHelper and attaches every listener once; onResume
 * then calls refrescar, which unticks every box, ticks those with a stored Icnita row and loads
 * the text and both spinner positions from the Registro. After that each user change is written at
 * once: a tick inserts an Icnita row numbered 1 to 13, an untick deletes the matching row, and
 * spinner or text changes rewrite the Registro. The fields datos, idRegistro and idTarea are
 * shared by refrescar and all listeners, so refrescar has to run before any listener fires.
 */
package com.alvavex.geomoviles.sherlock.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.activities.ActividadEditarRegistro;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.Icnita;
import com.alvavex.geomoviles.sherlock.db.model.Registro;

import java.util.ArrayList;

public class FragmentoIcnitas extends MiSherlockFragment
{
	/**
	 * Shared by refrescar and every listener; a new helper is made on each onCreateView and closed
	 * in onDestroyView, so it is only open between those two calls.
	 */
	private DBHelper datos;
	/**
	 * Root of the inflated layout; every findViewById in this class searches under it, so it must
	 * be set before setListeners, limpiarFormulario or refrescar run.
	 */
	private View view;
	/**
	 * Filled on each refrescar by casting getActivity(), so this fragment only works inside an
	 * ActividadEditarRegistro; any other host makes that cast throw ClassCastException.
	 */
	private ActividadEditarRegistro actividadParent = null;

	/**
	 * Both ids are read by the listeners when an event fires, not when the listeners are built, so
	 * once refrescar loads another record every later change goes to that record.
	 */
	private int idRegistro; // id del registro actual, sacado del activity
	private int idTarea; // la tarea actual, sacada del activity padre

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Pairs with the helper created in onCreateView, so each view lifetime opens and closes
		// exactly one helper.
		datos.closeDB();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragmento_icnitas, container, false);

		// The application context keeps the helper independent of the activity instance; container
		// is dereferenced here, so it must be non-null.
		datos = new DBHelper(container.getContext().getApplicationContext());


		// Listeners are attached once per view while refrescar only changes widget state, so
		// refrescar can run many times without stacking handlers.
		setListeners();
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();		
		// Reloading on every resume shows whichever record the activity holds now, even if it
		// changed while this screen was hidden.
		refrescar();
	}

	@Override
	public void refrescar()
	{
		// The ids are fetched again on each call rather than cached once, which is what keeps the
		// listeners pointed at the current record.
		actividadParent = (ActividadEditarRegistro) this.getActivity();
		idRegistro = actividadParent.getIdRegistroActual();
		idTarea = actividadParent.getIdTarea();

		ArrayList<Icnita> listaIcnitas = datos.obtenerTodasLasIcnitas(idTarea, idRegistro);

		// Clearing first is needed because the loop below only ever ticks boxes; a box ticked for
		// the previous record but absent from this one would otherwise stay ticked. setChecked
		// does not call the OnClickListeners, so neither step writes to the database.
		limpiarFormulario();

		// Each row's number picks one checkbox; a list holding numbers 3 and 9 ticks
		// checkThalassinoides and checkChrondrites and leaves the other eleven clear. A number
		// outside 1 to 13 matches no case and is skipped, and a repeated number ticks the same box
		// again.
		for (int i = 0; i < listaIcnitas.size(); i++)
		{
			Icnita tempIcnita;
			tempIcnita = listaIcnitas.get(i);

			// The number-to-checkbox pairs here must match the numbers the click listeners insert
			// and look up, or a saved row would show on the wrong box.
			switch (tempIcnita.getIdIcnita())
			{
				case 1:
				{

					CheckBox tempCheckBox = (CheckBox) view.findViewById(R.id.checkOphiomorphaNodosa);
					tempCheckBox.setChecked(true);
					break;
				}
				case 2:
				{

					CheckBox tempCheckBox = (CheckBox) view.findViewById(R.id.checkOphiomorpha);
					tempCheckBox.setChecked(true);
					break;

				}
				case 3:
				{

					CheckBox tempCheckBox = (CheckBox) view.findViewById(R.id.checkThalassinoides);
					tempCheckBox.setChecked(true);
					break;

				}
				case 4:
				{

					CheckBox tempCheckBox = (CheckBox) view.findViewById(R.id.checkTeichichnus);
					tempCheckBox.setChecked(true);
					break;

				}
				case 5:
				{

					CheckBox tempCheckBox = (CheckBox) view.findViewById(R.id.checkRhyzocorallium);
					tempCheckBox.setChecked(true);
					break;

				}
				case 6:
				{

					CheckBox tempCheckBox = (CheckBox) view.findViewById(R.id.checkPlanolites);
					tempCheckBox.setChecked(true);
					break;

				}
				case 7:
				{

					CheckBox tempCheckBox = (CheckBox) view.findViewById(R.id.checkZoophycus);
					tempCheckBox.setChecked(true);
					break;

				}
				case 8:
				{

					CheckBox tempCheckBox = (CheckBox) view.findViewById(R.id.checkPalaeophycus);
					tempCheckBox.setChecked(true);
					break;

				}
				case 9:
				{

					CheckBox tempCheckBox = (CheckBox) view.findViewById(R.id.checkChrondrites);
					tempCheckBox.setChecked(true);
					break;

				}
				case 10:
				{

					CheckBox tempCheckBox = (CheckBox) view.findViewById(R.id.checkMacaronichus);
					tempCheckBox.setChecked(true);
					break;

				}
				case 11:
				{

					CheckBox tempCheckBox = (CheckBox) view.findViewById(R.id.checkSkolitos);
					tempCheckBox.setChecked(true);
					break;

				}
				case 12:
				{

					CheckBox tempCheckBox = (CheckBox) view.findViewById(R.id.checkAsterosoma);
					tempCheckBox.setChecked(true);
					break;

				}
				case 13:
				{

					CheckBox tempCheckBox = (CheckBox) view.findViewById(R.id.checkGlossifungites);
					tempCheckBox.setChecked(true);
					break;

				}

			}

		}

		// SEGUNDA PARTE, LOS DATOS DE BIOTURBACION Y LAS ICNITAS OTROS

		Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);

		EditText tempEditText = (EditText) view.findViewById(R.id.editTextOtros);
		// This setText fires afterTextChanged in the watcher added by setListeners, which writes
		// the same text back to the record.
		tempEditText.setText(tempRegistro.getIcnitasOtros());

		Spinner tempSpinner = (Spinner) view.findViewById(R.id.spinnerBioturbacion);
		// The stored int is used directly as a zero-based spinner position, the same value
		// listenerBioturbacion saves; a stored 2 selects the third entry. Changing the selection
		// can call that listener, which stores the position again.
		tempSpinner.setSelection(tempRegistro.getBioturbacion());

		Spinner tempSpinnerTrazas = (Spinner) view.findViewById(R.id.spinnerTrazas);
		// Same round trip as bioturbacion, with getTrazas here matching setTrazas in
		// listenerTrazas.
		tempSpinnerTrazas.setSelection(tempRegistro.getTrazas());
	}

	/**
	 * Unticks all thirteen boxes without touching the database; adding a checkbox means updating
	 * this list, the switch in refrescar and setListeners together.
	 */
	private void limpiarFormulario()
	{
		// Primero ponemos todas las icnitas en falso

		CheckBox tempCheckOphiomorphaNodosa = (CheckBox) view.findViewById(R.id.checkOphiomorphaNodosa);
		tempCheckOphiomorphaNodosa.setChecked(false);

		CheckBox tempCheckOphiomorpha = (CheckBox) view.findViewById(R.id.checkOphiomorpha);
		tempCheckOphiomorpha.setChecked(false);

		CheckBox tempCheckThalassinoides = (CheckBox) view.findViewById(R.id.checkThalassinoides);
		tempCheckThalassinoides.setChecked(false);

		CheckBox tempCheckTeichichnus = (CheckBox) view.findViewById(R.id.checkTeichichnus);
		tempCheckTeichichnus.setChecked(false);

		CheckBox tempCheckRhyzocorallium = (CheckBox) view.findViewById(R.id.checkRhyzocorallium);
		tempCheckRhyzocorallium.setChecked(false);

		CheckBox tempCheckPlanolites = (CheckBox) view.findViewById(R.id.checkPlanolites);
		tempCheckPlanolites.setChecked(false);

		CheckBox tempCheckZoophycus = (CheckBox) view.findViewById(R.id.checkZoophycus);
		tempCheckZoophycus.setChecked(false);

		CheckBox tempCheckPalaeophycus = (CheckBox) view.findViewById(R.id.checkPalaeophycus);
		tempCheckPalaeophycus.setChecked(false);

		CheckBox tempCheckChrondrites = (CheckBox) view.findViewById(R.id.checkChrondrites);
		tempCheckChrondrites.setChecked(false);

		CheckBox tempCheckMacaronichus = (CheckBox) view.findViewById(R.id.checkMacaronichus);
		tempCheckMacaronichus.setChecked(false);

		CheckBox tempCheckSkolitos = (CheckBox) view.findViewById(R.id.checkSkolitos);
		tempCheckSkolitos.setChecked(false);

		CheckBox tempCheckAsterosoma = (CheckBox) view.findViewById(R.id.checkAsterosoma);
		tempCheckAsterosoma.setChecked(false);

		CheckBox tempCheckGlossifungites = (CheckBox) view.findViewById(R.id.checkGlossifungites);
		tempCheckGlossifungites.setChecked(false);

	}

	// LISTENERS

	// 1.
	private View.OnClickListener listenerOphiomorphaNodosa = new View.OnClickListener()
	{
		// onClick runs after the CheckBox has toggled, so isChecked gives the new state: ticked
		// means insert a row, unticked means delete one.
		public void onClick(View v)
		{

			CheckBox tempCheck = (CheckBox) v;
			Icnita tempIcnita;

			if (tempCheck.isChecked() == true)
			{
				// The new row carries only task, record and number 1; the ids are the ones
				// refrescar last stored in the fields.
				tempIcnita = new Icnita();
				tempIcnita.setIdTarea(idTarea);
				tempIcnita.setIdRegistro(idRegistro);
				tempIcnita.setIdIcnita(1);
				datos.nuevaIcnita(tempIcnita);
			}
			else
			{
				// The row is looked up by task, record and number to get its database id, because
				// borrarIncita takes only that id.
				tempIcnita = datos.buscarIcnita(idTarea, idRegistro, 1);

				// null means no row exists for this number in this record, in which case nothing
				// is deleted.
				if (tempIcnita != null)
				{
					datos.borrarIncita(tempIcnita.getIdDB());
				}

			}

		}
	};

	// 2.
	private View.OnClickListener listenerOphiomorpha = new View.OnClickListener()
	{

		// Same insert-or-delete pattern with number 2, matching case 2 in refrescar and
		// checkOphiomorpha.
		public void onClick(View v)
		{
			CheckBox tempCheck = (CheckBox) v;
			Icnita tempIcnita;

			if (tempCheck.isChecked() == true)
			{
				tempIcnita = new Icnita();
				tempIcnita.setIdTarea(idTarea);
				tempIcnita.setIdRegistro(idRegistro);
				tempIcnita.setIdIcnita(2);
				datos.nuevaIcnita(tempIcnita);
			}
			else
			{
				// The lookup uses the same number 2 as the insert above, so an untick removes the
				// row that the tick created.
				tempIcnita = datos.buscarIcnita(idTarea, idRegistro, 2);

				if (tempIcnita != null)
				{
					datos.borrarIncita(tempIcnita.getIdDB());
				}

			}

		}
	};

	// 3.
	private View.OnClickListener listenerThalassinoides = new View.OnClickListener()
	{

		// Number 3, paired with checkThalassinoides and case 3 in refrescar.
		public void onClick(View v)
		{

			CheckBox tempCheck = (CheckBox) v;
			Icnita tempIcnita;

			if (tempCheck.isChecked() == true)
			{
				tempIcnita = new Icnita();
				tempIcnita.setIdTarea(idTarea);
				tempIcnita.setIdRegistro(idRegistro);
				tempIcnita.setIdIcnita(3);
				datos.nuevaIcnita(tempIcnita);
			}
			else
			{
				tempIcnita = datos.buscarIcnita(idTarea, idRegistro, 3);

				if (tempIcnita != null)
				{
					datos.borrarIncita(tempIcnita.getIdDB());
				}

			}

		}
	};

	// 4.
	private View.OnClickListener listenerTeichichnus = new View.OnClickListener()
	{

		// Number 4, paired with checkTeichichnus; the value appears twice below, once for the
		// insert and once for the lookup.
		public void onClick(View v)
		{

			CheckBox tempCheck = (CheckBox) v;
			Icnita tempIcnita;

			if (tempCheck.isChecked() == true)
			{
				tempIcnita = new Icnita();
				tempIcnita.setIdTarea(idTarea);
				tempIcnita.setIdRegistro(idRegistro);
				tempIcnita.setIdIcnita(4);
				datos.nuevaIcnita(tempIcnita);
			}
			else
			{
				tempIcnita = datos.buscarIcnita(idTarea, idRegistro, 4);

				if (tempIcnita != null)
				{
					datos.borrarIncita(tempIcnita.getIdDB());
				}

			}

		}
	};

	// 5.
	private View.OnClickListener listenerRhyzocorallium = new View.OnClickListener()
	{

		// Number 5, paired with checkRhyzocorallium and case 5 in refrescar.
		public void onClick(View v)
		{

			CheckBox tempCheck = (CheckBox) v;
			Icnita tempIcnita;

			if (tempCheck.isChecked() == true)
			{
				tempIcnita = new Icnita();
				tempIcnita.setIdTarea(idTarea);
				tempIcnita.setIdRegistro(idRegistro);
				tempIcnita.setIdIcnita(5);
				datos.nuevaIcnita(tempIcnita);
			}
			else
			{
				tempIcnita = datos.buscarIcnita(idTarea, idRegistro, 5);

				if (tempIcnita != null)
				{
					datos.borrarIncita(tempIcnita.getIdDB());
				}

			}

		}
	};

	// 6.
	private View.OnClickListener listenerPlanolites = new View.OnClickListener()
	{

		// Number 6, paired with checkPlanolites; ticking stores a row that refrescar turns back
		// into a tick on the next load.
		public void onClick(View v)
		{

			CheckBox tempCheck = (CheckBox) v;
			Icnita tempIcnita;

			if (tempCheck.isChecked() == true)
			{
				tempIcnita = new Icnita();
				tempIcnita.setIdTarea(idTarea);
				tempIcnita.setIdRegistro(idRegistro);
				tempIcnita.setIdIcnita(6);
				datos.nuevaIcnita(tempIcnita);
			}
			else
			{
				tempIcnita = datos.buscarIcnita(idTarea, idRegistro, 6);

				if (tempIcnita != null)
				{
					datos.borrarIncita(tempIcnita.getIdDB());
				}

			}

		}
	};

	// 7.
	private View.OnClickListener listenerZoophycus = new View.OnClickListener()
	{

		// Number 7, paired with checkZoophycus and case 7 in refrescar.
		public void onClick(View v)
		{

			CheckBox tempCheck = (CheckBox) v;
			Icnita tempIcnita;

			if (tempCheck.isChecked() == true)
			{
				tempIcnita = new Icnita();
				tempIcnita.setIdTarea(idTarea);
				tempIcnita.setIdRegistro(idRegistro);
				tempIcnita.setIdIcnita(7);
				datos.nuevaIcnita(tempIcnita);
			}
			else
			{
				tempIcnita = datos.buscarIcnita(idTarea, idRegistro, 7);

				if (tempIcnita != null)
				{
					datos.borrarIncita(tempIcnita.getIdDB());
				}

			}

		}
	};

	// 8.
	private View.OnClickListener listenerPalaeophycus = new View.OnClickListener()
	{

		// Number 8, paired with checkPalaeophycus; unticking looks up number 8 within the current
		// task and record only.
		public void onClick(View v)
		{

			CheckBox tempCheck = (CheckBox) v;
			Icnita tempIcnita;

			if (tempCheck.isChecked() == true)
			{
				tempIcnita = new Icnita();
				tempIcnita.setIdTarea(idTarea);
				tempIcnita.setIdRegistro(idRegistro);
				tempIcnita.setIdIcnita(8);
				datos.nuevaIcnita(tempIcnita);
			}
			else
			{
				tempIcnita = datos.buscarIcnita(idTarea, idRegistro, 8);

				if (tempIcnita != null)
				{
					datos.borrarIncita(tempIcnita.getIdDB());
				}

			}

		}
	};

	// 9.
	private View.OnClickListener listenerChrondrites = new View.OnClickListener()
	{

		// Number 9, paired with checkChrondrites and case 9 in refrescar.
		public void onClick(View v)
		{

			CheckBox tempCheck = (CheckBox) v;
			Icnita tempIcnita;

			if (tempCheck.isChecked() == true)
			{
				tempIcnita = new Icnita();
				tempIcnita.setIdTarea(idTarea);
				tempIcnita.setIdRegistro(idRegistro);
				tempIcnita.setIdIcnita(9);
				datos.nuevaIcnita(tempIcnita);
			}
			else
			{
				tempIcnita = datos.buscarIcnita(idTarea, idRegistro, 9);

				if (tempIcnita != null)
				{
					datos.borrarIncita(tempIcnita.getIdDB());
				}

			}

		}
	};

	// 10.
	private View.OnClickListener listenerMacaronichus = new View.OnClickListener()
	{

		// Number 10, paired with checkMacaronichus; both branches use the ids refrescar last read
		// from the activity.
		public void onClick(View v)
		{

			CheckBox tempCheck = (CheckBox) v;
			Icnita tempIcnita;

			if (tempCheck.isChecked() == true)
			{
				tempIcnita = new Icnita();
				tempIcnita.setIdTarea(idTarea);
				tempIcnita.setIdRegistro(idRegistro);
				tempIcnita.setIdIcnita(10);
				datos.nuevaIcnita(tempIcnita);
			}
			else
			{
				tempIcnita = datos.buscarIcnita(idTarea, idRegistro, 10);

				if (tempIcnita != null)
				{
					datos.borrarIncita(tempIcnita.getIdDB());
				}

			}

		}
	};

	// 11.
	private View.OnClickListener listenerSkolitos = new View.OnClickListener()
	{

		// Number 11, paired with checkSkolitos and case 11 in refrescar.
		public void onClick(View v)
		{

			CheckBox tempCheck = (CheckBox) v;
			Icnita tempIcnita;

			if (tempCheck.isChecked() == true)
			{
				tempIcnita = new Icnita();
				tempIcnita.setIdTarea(idTarea);
				tempIcnita.setIdRegistro(idRegistro);
				tempIcnita.setIdIcnita(11);
				datos.nuevaIcnita(tempIcnita);
			}
			else
			{
				tempIcnita = datos.buscarIcnita(idTarea, idRegistro, 11);

				if (tempIcnita != null)
				{
					datos.borrarIncita(tempIcnita.getIdDB());
				}

			}

		}
	};

	// 12.
	private View.OnClickListener listenerAsterosoma = new View.OnClickListener()
	{

		// Number 12, paired with checkAsterosoma; the delete branch is skipped when buscarIncita
		// finds no row.
		public void onClick(View v)
		{

			CheckBox tempCheck = (CheckBox) v;
			Icnita tempIcnita;

			if (tempCheck.isChecked() == true)
			{
				tempIcnita = new Icnita();
				tempIcnita.setIdTarea(idTarea);
				tempIcnita.setIdRegistro(idRegistro);
				tempIcnita.setIdIcnita(12);
				datos.nuevaIcnita(tempIcnita);
			}
			else
			{
				tempIcnita = datos.buscarIcnita(idTarea, idRegistro, 12);

				if (tempIcnita != null)
				{
					datos.borrarIncita(tempIcnita.getIdDB());
				}

			}

		}
	};

	// 13.
	private View.OnClickListener listenerGlossifungites = new View.OnClickListener()
	{

		// Number 13, the highest number the switch in refrescar handles, paired with
		// checkGlossifungites.
		public void onClick(View v)
		{

			CheckBox tempCheck = (CheckBox) v;
			Icnita tempIcnita;

			if (tempCheck.isChecked() == true)
			{
				tempIcnita = new Icnita();
				tempIcnita.setIdTarea(idTarea);
				tempIcnita.setIdRegistro(idRegistro);
				tempIcnita.setIdIcnita(13);
				datos.nuevaIcnita(tempIcnita);
			}
			else
			{
				tempIcnita = datos.buscarIcnita(idTarea, idRegistro, 13);

				if (tempIcnita != null)
				{
					datos.borrarIncita(tempIcnita.getIdDB());
				}

			}

		}
	};

	// LISTENERS ESPECIALES: SPINNER E ICANITAS OTROS

	// Para el grado de bioturbacion

	private AdapterView.OnItemSelectedListener listenerBioturbacion = new AdapterView.OnItemSelectedListener()
	{

		// pos is zero-based, so picking the first entry stores 0. The whole Registro is read fresh
		// and written back, so fields saved meanwhile by the text watcher or the trazas spinner
		// keep their stored values.
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
		{
			Registro tempRegistro;
			tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);

			tempRegistro.setBioturbacion(pos);
			datos.actualizarRegistro(tempRegistro);
		}

		// No write when the selection clears, so the stored value stays as it was.
		@Override
		public void onNothingSelected(AdapterView<?> arg0)
		{
			// nada

		}

	};

	/**
	 * Mirrors listenerBioturbacion but writes the trazas field of the same Registro.
	 */
	private AdapterView.OnItemSelectedListener listenerTrazas = new AdapterView.OnItemSelectedListener()
	{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
		{
			Registro tempRegistro;
			tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);

			// Picking the fourth entry stores 3, which refrescar later passes to setSelection to
			// restore it.
			tempRegistro.setTrazas(pos);
			datos.actualizarRegistro(tempRegistro);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0)
		{
			// nada

		}

	};

	// Para las icnitas otros

	private TextWatcher listenerIcnitasOtros = new TextWatcher()
	{

		// Left empty; all writing is done in afterTextChanged once the edit is complete.
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			// nada

		}

		// Left empty for the same reason as beforeTextChanged.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// nada

		}

		// Runs on every edit, including the setText in refrescar. Each change, an emptied field
		// too, rewrites the whole record after a fresh read.
		@Override
		public void afterTextChanged(Editable texto)
		{
			Registro tempRegistro;
			tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			// toString takes the whole field, not just the changed span, so typing "ab" writes "a"
			// and then "ab".
			tempRegistro.setIcnitasOtros(texto.toString());
			datos.actualizarRegistro(tempRegistro);

		}

	};

	// SETEADOR DE LISTENERS
	private void setListeners()
	{

		// Click listeners are used instead of OnCheckedChangeListener, so only a user tap writes
		// to the database and the setChecked calls in refrescar and limpiarFormulario do not.
		CheckBox tempCheckOphiomorphaNodosa = (CheckBox) view.findViewById(R.id.checkOphiomorphaNodosa);
		tempCheckOphiomorphaNodosa.setOnClickListener(listenerOphiomorphaNodosa);

		CheckBox tempCheckOphiomorpha = (CheckBox) view.findViewById(R.id.checkOphiomorpha);
		tempCheckOphiomorpha.setOnClickListener(listenerOphiomorpha);

		CheckBox tempCheckThalassinoides = (CheckBox) view.findViewById(R.id.checkThalassinoides);
		tempCheckThalassinoides.setOnClickListener(listenerThalassinoides);

		CheckBox tempCheckTeichichnus = (CheckBox) view.findViewById(R.id.checkTeichichnus);
		tempCheckTeichichnus.setOnClickListener(listenerTeichichnus);

		CheckBox tempCheckRhyzocorallium = (CheckBox) view.findViewById(R.id.checkRhyzocorallium);
		tempCheckRhyzocorallium.setOnClickListener(listenerRhyzocorallium);

		CheckBox tempCheckPlanolites = (CheckBox) view.findViewById(R.id.checkPlanolites);
		tempCheckPlanolites.setOnClickListener(listenerPlanolites);

		CheckBox tempCheckZoophycus = (CheckBox) view.findViewById(R.id.checkZoophycus);
		tempCheckZoophycus.setOnClickListener(listenerZoophycus);

		CheckBox tempCheckPalaeophycus = (CheckBox) view.findViewById(R.id.checkPalaeophycus);
		tempCheckPalaeophycus.setOnClickListener(listenerPalaeophycus);

		CheckBox tempCheckChrondrites = (CheckBox) view.findViewById(R.id.checkChrondrites);
		tempCheckChrondrites.setOnClickListener(listenerChrondrites);

		CheckBox tempCheckMacaronichus = (CheckBox) view.findViewById(R.id.checkMacaronichus);
		tempCheckMacaronichus.setOnClickListener(listenerMacaronichus);

		CheckBox tempCheckSkolitos = (CheckBox) view.findViewById(R.id.checkSkolitos);
		tempCheckSkolitos.setOnClickListener(listenerSkolitos);

		CheckBox tempCheckAsterosoma = (CheckBox) view.findViewById(R.id.checkAsterosoma);
		tempCheckAsterosoma.setOnClickListener(listenerAsterosoma);

		CheckBox tempCheckGlossifungites = (CheckBox) view.findViewById(R.id.checkGlossifungites);
		tempCheckGlossifungites.setOnClickListener(listenerGlossifungites);

		Spinner tempSpinner = (Spinner) view.findViewById(R.id.spinnerBioturbacion);
		// Attached before refrescar runs in onResume, so the setSelection there can already reach
		// this listener.
		tempSpinner.setOnItemSelectedListener(listenerBioturbacion);

		Spinner tempSpinnerTrazas = (Spinner) view.findViewById(R.id.spinnerTrazas);
		tempSpinnerTrazas.setOnItemSelectedListener(listenerTrazas);

		EditText editText = (EditText) view.findViewById(R.id.editTextOtros);
		// addTextChangedListener adds a watcher rather than replacing one, so calling setListeners
		// twice on the same view would make each edit write the record twice.
		editText.addTextChangedListener(listenerIcnitasOtros);

	}

}
