/*
 * Binds a form of spinners, text fields and toggle buttons to one record and its set of structure
 * entries, stored through DBHelper. On each resume, refrescar looks up the current record and task
 * ids from the host activity and loads the record's values into the form. It then clears every
 * toggle and checks one toggle for each structure row stored for that record. Listeners attached
 * once in onCreateView write every user change straight back to the database. Spinner and text
 * changes update one field of the record. Toggles 1 to 35 insert or delete a structure row whose
 * id equals the button's number. The listeners share the DBHelper and the two ids held in fields,
 * so they act on whatever record refrescar last loaded.
 */
package com.alvavex.geomoviles.sherlock.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.activities.ActividadEditarRegistro;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.Estructura;
import com.alvavex.geomoviles.sherlock.db.model.Registro;

import java.util.ArrayList;

/**
 * The form state lives only in the views and the database; the fields below hold just the DB
 * handle, the current ids and the inflated root used for every findViewById.
 */
public class FragmentoEstructuras extends MiSherlockFragment{

	/**
	 * Created in onCreateView and closed in onDestroyView; every listener and refrescar goes
	 * through it, so it is only usable between those two callbacks.
	 */
	private DBHelper datos;
	/**
	 * Set by refrescar from the host activity; every listener reads it, so until the first
	 * refrescar it holds the int default 0.
	 */
	private int idRegistro;
	/**
	 * Paired with idRegistro to address the record; like it, this is refreshed on every onResume,
	 * so listeners always target the most recently loaded record.
	 */
	private int idTarea;
	/**
	 * Root of the inflated layout; all widget lookups in this class go through it, so it must be
	 * set before setListeners or refrescar run.
	 */
	private View view;
	/**
	 * Refreshed on every refrescar through a cast of getActivity(), so it follows the activity the
	 * fragment is attached to at that moment.
	 */
	private ActividadEditarRegistro actividadParent = null;
	
	
	/**
	 * Closing the helper here matches its creation in onCreateView, which runs again if the view
	 * is rebuilt, so each view lifetime gets its own DBHelper.
	 */
	public void onDestroyView(){
		super.onDestroyView();

		datos.closeDB();
		
	}

	
	/**
	 * Inflates the layout without attaching it (false), opens the helper and wires listeners; it
	 * does not load data, which is left to onResume.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		//Cargar el layout XML
		view = inflater.inflate(R.layout.fragmento_estructuras, container, false);
		// Uses container's context, so this needs a non-null container; the application context
		// keeps the helper from holding on to the activity.
		datos = new DBHelper(container.getContext().getApplicationContext());
		
		// Listeners are attached before onResume calls refrescar, so the setText calls there
		// already reach the text watchers.
		setListeners();				
		
		return view;			
	
	}
	
	/**
	 * Reloading on every resume makes the form follow the host activity whenever it has moved to a
	 * different record id between pauses.
	 */
	public void onResume(){
		super.onResume();
		// Runs after onCreateView has set view and datos, which refrescar needs.
		refrescar();
	}
	
	/**
	 * Public so the host activity can also reload the form after it changes the current record.
	 * The order is: read ids, load record fields, clear all toggles, then check the stored ones.
	 * Reversing the last two steps would wipe the toggles just set.
	 */
	public void refrescar(){

		// The cast throws ClassCastException if the fragment is hosted by any other activity type.
		actividadParent = (ActividadEditarRegistro)this.getActivity();
		
		idRegistro = actividadParent.getIdRegistroActual();
		idTarea = actividadParent.getIdTarea();
		
		// Argument order here is record id then task id; obtenerTotalEstructuras further down
		// takes task id first.
		Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
		
		Spinner tempSpinner = (Spinner) view.findViewById(R.id.spinnerNodulosID);
		// The stored value is used directly as a spinner position, which works because
		// listenerNoduloID stores the selected position. For example, choosing the third item
		// stores 2, and the next refresh selects position 2 again.
		tempSpinner.setSelection(tempRegistro.getNoduloID());
		
		Spinner tempSpinner1 = (Spinner) view.findViewById(R.id.spinnerOdulitas);
		// Same position round trip as above, through listenerOndulitas and setOndulitas.
		tempSpinner1.setSelection(tempRegistro.getOndulitas());
		
		EditText tempEditText = (EditText) view.findViewById(R.id.editTextNoduloDiametro);
		// setText fires listenerNoduloDiametro, which converts the text back and saves it, so
		// loading a record also writes these values back to the database.
		tempEditText.setText(convertirFlotanteATexto(tempRegistro.getNoduloTamanio()));
		
		EditText tempEditText1 = (EditText) view.findViewById(R.id.editTextTamanioChips);
		// Also triggers listenerClayChipsTamanio, which writes the converted value back to the
		// record.
		tempEditText1.setText(convertirFlotanteATexto(tempRegistro.getClayChipsTamanio()));
		
		EditText tempEditText2 = (EditText) view.findViewById(R.id.editTextObservacionesEstructuras);
		// Through listenerObservacionesEstructuras this writes the same text straight back to the
		// record.
		tempEditText2.setText(tempRegistro.getObservacionesEstructuras());
		
		// Clears toggles left over from the previously shown record. setChecked does not fire
		// OnClickListener, so clearing deletes no structure rows.
		limpiarFormulario();
		
		ToggleButton tb;
		
		tb = (ToggleButton) view.findViewById(R.id.toggleButton1001);
		// Any nonzero stored value checks the clay-chips toggle, while listenerToggleButton1001
		// only ever stores 1 or 0.
		if(tempRegistro.getClayChips() != 0) {tb.setChecked(true);}
		
		// Task id comes first here, unlike obtenerRegistro above.
		ArrayList<Estructura> listadoEstructuras = datos.obtenerTotalEstructuras(idTarea, idRegistro);
		
		// Each stored structure turns on at most one toggle, and a repeated id just checks the
		// same toggle again.
		for(int i=0; i<listadoEstructuras.size(); i++){
			
			Estructura tempEstructura = listadoEstructuras.get(i);
			
			// Ids outside 1 to 35 match no case and leave every toggle untouched. Each case's
			// number must equal the id its listener passes to setIdEstructura.
			switch(tempEstructura.getIdEstructura()){
			
			// For example, a row with idEstructura 1 checks toggleButton1, whose listener inserts
			// or deletes id 1.
			case 1: tb = (ToggleButton) view.findViewById(R.id.toggleButton1);
					tb.setChecked(true);
					break;
			case 2: tb = (ToggleButton) view.findViewById(R.id.toggleButton2);
					tb.setChecked(true);
					break;
			case 3: tb = (ToggleButton) view.findViewById(R.id.toggleButton3);
					tb.setChecked(true);
					break;
			case 4: tb = (ToggleButton) view.findViewById(R.id.toggleButton4);
					tb.setChecked(true);
					break;
			case 5: tb = (ToggleButton) view.findViewById(R.id.toggleButton5);
					tb.setChecked(true);
					break;
			case 6: tb = (ToggleButton) view.findViewById(R.id.toggleButton6);
					tb.setChecked(true);
					break;
			case 7: tb = (ToggleButton) view.findViewById(R.id.toggleButton7);
					tb.setChecked(true);
					break;
			case 8: tb = (ToggleButton) view.findViewById(R.id.toggleButton8);
					tb.setChecked(true);
					break;
			case 9: tb = (ToggleButton) view.findViewById(R.id.toggleButton9);
					tb.setChecked(true);
					break;
			case 10: tb = (ToggleButton) view.findViewById(R.id.toggleButton10);
					tb.setChecked(true);
					break;
			case 11: tb = (ToggleButton) view.findViewById(R.id.toggleButton11);
					tb.setChecked(true);
					break;
			case 12: tb = (ToggleButton) view.findViewById(R.id.toggleButton12);
					tb.setChecked(true);
					break;
			case 13: tb = (ToggleButton) view.findViewById(R.id.toggleButton13);
					tb.setChecked(true);
					break;
			case 14: tb = (ToggleButton) view.findViewById(R.id.toggleButton14);
					tb.setChecked(true);
					break;
			case 15: tb = (ToggleButton) view.findViewById(R.id.toggleButton15);
					tb.setChecked(true);
					break;
			case 16: tb = (ToggleButton) view.findViewById(R.id.toggleButton16);
					tb.setChecked(true);
					break;
			case 17: tb = (ToggleButton) view.findViewById(R.id.toggleButton17);
					tb.setChecked(true);
					break;
			case 18: tb = (ToggleButton) view.findViewById(R.id.toggleButton18);
					tb.setChecked(true);
					break;
			case 19: tb = (ToggleButton) view.findViewById(R.id.toggleButton19);
					tb.setChecked(true);
					break;
			case 20: tb = (ToggleButton) view.findViewById(R.id.toggleButton20);
					tb.setChecked(true);
					break;	
			case 21: tb = (ToggleButton) view.findViewById(R.id.toggleButton21);
					tb.setChecked(true);
					break;
			case 22: tb = (ToggleButton) view.findViewById(R.id.toggleButton22);
					tb.setChecked(true);
					break;
			case 23: tb = (ToggleButton) view.findViewById(R.id.toggleButton23);
					tb.setChecked(true);
					break;	
			case 24: tb = (ToggleButton) view.findViewById(R.id.toggleButton24);
					tb.setChecked(true);
					break;	
			case 25: tb = (ToggleButton) view.findViewById(R.id.toggleButton25);
					tb.setChecked(true);
					break;
			case 26: tb = (ToggleButton) view.findViewById(R.id.toggleButton26);
					tb.setChecked(true);
					break;
			case 27: tb = (ToggleButton) view.findViewById(R.id.toggleButton27);
					tb.setChecked(true);
					break;
			case 28: tb = (ToggleButton) view.findViewById(R.id.toggleButton28);
					tb.setChecked(true);
					break;
			case 29: tb = (ToggleButton) view.findViewById(R.id.toggleButton29);
					tb.setChecked(true);
					break;
			case 30: tb = (ToggleButton) view.findViewById(R.id.toggleButton30);
					tb.setChecked(true);
					break;		
			case 31: tb = (ToggleButton) view.findViewById(R.id.toggleButton31);
					tb.setChecked(true);
					break;	
			case 32: tb = (ToggleButton) view.findViewById(R.id.toggleButton32);
					tb.setChecked(true);
					break;
			case 33: tb = (ToggleButton) view.findViewById(R.id.toggleButton33);
					tb.setChecked(true);
					break;
			case 34: tb = (ToggleButton) view.findViewById(R.id.toggleButton34);
					tb.setChecked(true);
					break;
			case 35: tb = (ToggleButton) view.findViewById(R.id.toggleButton35);
					tb.setChecked(true);
					// 35 is the highest id handled, matching the last listener and the last button
					// wired in setListeners.
					break;
			
			}
			
			
		}
		
	}
	
	/**
	 * Unchecks the clay-chips toggle and toggles 1 to 35, changing only the display. Without it, a
	 * record with fewer structures would still show toggles checked for the previous record.
	 */
	private void limpiarFormulario(){
		
		ToggleButton tb;
		
		// The clay-chips toggle is cleared here too, so refrescar can check it again from
		// getClayChips.
		tb = (ToggleButton) view.findViewById(R.id.toggleButton1001);
		tb.setChecked(false);
		
		// Each following pair repeats this pattern for the next button number, up to 35.
		tb = (ToggleButton) view.findViewById(R.id.toggleButton1);
		tb.setChecked(false);
		
		tb = (ToggleButton) view.findViewById(R.id.toggleButton2);
		tb.setChecked(false);
		
		tb = (ToggleButton) view.findViewById(R.id.toggleButton3);
		tb.setChecked(false);
		
		tb = (ToggleButton) view.findViewById(R.id.toggleButton4);
		tb.setChecked(false);
		
		tb = (ToggleButton) view.findViewById(R.id.toggleButton5);
		tb.setChecked(false);
		
		tb = (ToggleButton) view.findViewById(R.id.toggleButton6);
		tb.setChecked(false);
		
		tb = (ToggleButton) view.findViewById(R.id.toggleButton7);
		tb.setChecked(false);
		
		tb = (ToggleButton) view.findViewById(R.id.toggleButton8);
		tb.setChecked(false);
		
		tb = (ToggleButton) view.findViewById(R.id.toggleButton9);
		tb.setChecked(false);
		
		tb = (ToggleButton) view.findViewById(R.id.toggleButton10);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton11);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton12);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton13);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton14);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton15);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton16);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton17);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton18);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton19);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton20);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton21);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton22);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton23);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton24);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton25);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton26);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton27);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton28);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton29);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton30);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton31);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton32);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton33);
		tb.setChecked(false);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton34);
		tb.setChecked(false);
	
		// The last button cleared; any toggle added to the layout must be added here, in
		// refrescar's switch and in setListeners.
		tb = (ToggleButton) view.findViewById(R.id.toggleButton35);
		tb.setChecked(false);
		
	}

	
	
	/**
	 * Stores the selected spinner position as the record's Ondulitas value, which refrescar later
	 * uses as the position to select.
	 */
	private OnItemSelectedListener listenerOndulitas = new AdapterView.OnItemSelectedListener() {


        public void onItemSelected(AdapterView<?> parent,     
            View view, int pos, long id) {
        	
			// Reads a fresh copy of the record before changing one field, so a save here does not
			// overwrite fields that other listeners have just saved.
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			tempRegistro.setOndulitas(pos);   
			datos.actualizarRegistro(tempRegistro);
        	
    	 }

        // Leaves the stored value as it was when the spinner loses its selection.
        public void onNothingSelected(AdapterView<?> arg0) {
        	
        }
        
	};

	
    /**
     * Counterpart of listenerOndulitas for the nodule-ID spinner; stores the position index, not
     * the item text.
     */
    private OnItemSelectedListener listenerNoduloID = new AdapterView.OnItemSelectedListener() {
    	
        public void onItemSelected(AdapterView<?> parent,     
            View view, int pos, long id) {
	            			
       		// Same read-modify-write sequence: fetch, set one field, save the whole record.
       		Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);

			tempRegistro.setNoduloID(pos);   
			datos.actualizarRegistro(tempRegistro);

    	 }

        public void onNothingSelected(AdapterView<?> arg0) {

        	
        }
	};
	
	
	/**
	 * Saves the nodule diameter whenever the field's text changes, including the change made by
	 * refrescar's setText.
	 */
	private TextWatcher listenerNoduloDiametro = new TextWatcher(){

		public void afterTextChanged(Editable texto) {
			float tempFloat;
			
			// An emptied field saves nothing, so the record keeps its last diameter and refrescar
			// shows that value again next time.
			if(texto.length()!=0){
				
				// The conversion helper comes from the superclass; its result is stored as the
				// record's float value.
				tempFloat = convertirTextoAFlotante(texto.toString());
				Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
				tempRegistro.setNoduloTamanio(tempFloat);
				datos.actualizarRegistro(tempRegistro);
				
			}
			
		}

		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
		
	};
	
	
	/**
	 * Saves the clay-chip size on every text change.
	 */
	private TextWatcher listenerClayChipsTamanio = new TextWatcher(){

		public void afterTextChanged(Editable texto) {
			float tempFloat;
			
				// There is no length check here, so clearing the field still converts and saves.
				tempFloat = convertirTextoAFlotante(texto.toString());
				Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
				tempRegistro.setClayChipsTamanio(tempFloat);
				datos.actualizarRegistro(tempRegistro);
			
		}

		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
		
	};
	
	
	/**
	 * Saves the observations text as typed. A cleared field stores an empty string, which
	 * refrescar then shows as-is.
	 */
	private TextWatcher listenerObservacionesEstructuras = new TextWatcher(){

		public void afterTextChanged(Editable texto) {
			
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			// Stored on every keystroke, since afterTextChanged runs after each edit.
			tempRegistro.setObservacionesEstructuras(texto.toString());
			datos.actualizarRegistro(tempRegistro);
			
		}

		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
		
	};
	
	
	/**
	 * Maps the clay-chips toggle to a 1 or 0 flag on the record, not to a structure row.
	 */
	private OnClickListener listenerToggleButton1001 = new OnClickListener(){

		public void onClick(View v) {
			
			ToggleButton tb = (ToggleButton) v;
			Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
			
			// By the time onClick runs, ToggleButton has already flipped its state, so isChecked
			// gives the new state chosen by the user.
			if(tb.isChecked()){
				
				tempRegistro.setClayChips(1);
				
			} else {
				
				tempRegistro.setClayChips(0);
				
			}
			
			// Save runs for both branches, after the flag is set.
			datos.actualizarRegistro(tempRegistro);
			
		}
	};
	
	/**
	 * Handles toggleButton1 as structure id 1. Checking inserts a new row for the current task and
	 * record; unchecking looks up that row and deletes it. The other 34 listeners below follow
	 * this shape with their own id.
	 */
	private OnClickListener listenerToggleButton1 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			// As with any ToggleButton, the checked state here is already the new one.
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(1);
				
				// Each check inserts a row without first looking for an existing one.
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				// The lookup is by task, record and structure id, and the delete then uses the
				// row's own database key.
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 1);
				
				// When no row exists, for instance if it was never saved, unchecking does nothing.
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};

	
	/**
	 * Structure id 2, read back by case 2 in refrescar.
	 */
	private OnClickListener listenerToggleButton2 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(2);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 2);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 3, which must stay in step with toggleButton3 in setListeners and case 3 in
	 * refrescar.
	 */
	private OnClickListener listenerToggleButton3 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(3);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 3);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};

	
	/**
	 * Structure id 4, same insert-or-delete logic keyed by the current task and record.
	 */
	private OnClickListener listenerToggleButton4 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(4);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 4);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 5; insert on check, lookup and delete on uncheck.
	 */
	private OnClickListener listenerToggleButton5 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(5);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 5);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 6, whose stored rows check toggleButton6 in refrescar.
	 */
	private OnClickListener listenerToggleButton6 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(6);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 6);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 7, the same id in both the insert and the lookup.
	 */
	private OnClickListener listenerToggleButton7 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(7);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 7);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 8. Both branches read idTarea and idRegistro at click time, so they follow the
	 * last refrescar.
	 */
	private OnClickListener listenerToggleButton8 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(8);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 8);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 9, paired with case 9 in refrescar.
	 */
	private OnClickListener listenerToggleButton9 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(9);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 9);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 10; changing this number without changing case 10 would show rows on the wrong
	 * toggle.
	 */
	private OnClickListener listenerToggleButton10 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(10);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 10);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 11.
	 */
	private OnClickListener listenerToggleButton11 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(11);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 11);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 12, with a null check for when no stored row is found on uncheck.
	 */
	private OnClickListener listenerToggleButton12 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(12);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 12);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 13, wired to toggleButton13.
	 */
	private OnClickListener listenerToggleButton13 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(13);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 13);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 14.
	 */
	private OnClickListener listenerToggleButton14 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(14);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 14);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 15, paired with case 15 in refrescar.
	 */
	private OnClickListener listenerToggleButton15 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(15);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 15);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 16. Its body matches the others apart from an extra blank line after the
	 * insert.
	 */
	private OnClickListener listenerToggleButton16 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(16);
				
				datos.nuevaEstructura(tempEstructura);
				
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 16);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 17.
	 */
	private OnClickListener listenerToggleButton17 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(17);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 17);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 18, paired with case 18 in refrescar.
	 */
	private OnClickListener listenerToggleButton18 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(18);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 18);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 19.
	 */
	private OnClickListener listenerToggleButton19 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(19);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 19);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 20, paired with case 20 in refrescar.
	 */
	private OnClickListener listenerToggleButton20 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(20);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 20);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 21.
	 */
	private OnClickListener listenerToggleButton21 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(21);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 21);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 22, whose delete is keyed by the row's getIdDB value.
	 */
	private OnClickListener listenerToggleButton22 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(22);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 22);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 23.
	 */
	private OnClickListener listenerToggleButton23 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(23);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 23);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 24, paired with case 24 in refrescar.
	 */
	private OnClickListener listenerToggleButton24 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(24);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 24);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 25.
	 */
	private OnClickListener listenerToggleButton25 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(25);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 25);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 26, wired to toggleButton26.
	 */
	private OnClickListener listenerToggleButton26 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(26);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 26);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 27.
	 */
	private OnClickListener listenerToggleButton27 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(27);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 27);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 28, paired with case 28 in refrescar.
	 */
	private OnClickListener listenerToggleButton28 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(28);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 28);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 29.
	 */
	private OnClickListener listenerToggleButton29 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(29);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 29);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 30, paired with case 30 in refrescar.
	 */
	private OnClickListener listenerToggleButton30 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(30);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 30);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 31.
	 */
	private OnClickListener listenerToggleButton31 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(31);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 31);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 32, wired to toggleButton32.
	 */
	private OnClickListener listenerToggleButton32 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(32);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 32);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 33.
	 */
	private OnClickListener listenerToggleButton33 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(33);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 33);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 34, paired with case 34 in refrescar.
	 */
	private OnClickListener listenerToggleButton34 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(34);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 34);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	/**
	 * Structure id 35, the highest id; refrescar's switch and limpiarFormulario also stop at 35.
	 */
	private OnClickListener listenerToggleButton35 = new OnClickListener(){

		public void onClick(View v) {
			
			Estructura tempEstructura;
			
			if(((ToggleButton) v).isChecked()){
				
				tempEstructura = new Estructura();
				
				tempEstructura.setIdTarea(idTarea);
				tempEstructura.setIdRegistro(idRegistro);
				tempEstructura.setIdEstructura(35);
				
				datos.nuevaEstructura(tempEstructura);
				
			} else {
				
				tempEstructura = datos.buscarEstructura(idTarea, idRegistro, 35);
				
				if(tempEstructura != null) {
					datos.borrarEstructura(tempEstructura.getIdDB());
				}
				
			}
			
		}
		
	};
	
	
	
	
	/**
	 * Runs once per view from onCreateView and attaches each listener field to its widget by
	 * matching name and number. The toggles use click listeners rather than checked-change
	 * listeners, so refrescar and limpiarFormulario can set them without touching the database.
	 */
	private void setListeners(){
		
		// Spinners report selections through OnItemSelectedListener, and the stored position comes
		// from there.
		Spinner tempSpinner = (Spinner) view.findViewById(R.id.spinnerNodulosID);
		tempSpinner.setOnItemSelectedListener(listenerNoduloID);
		
		Spinner tempSpinner1 = (Spinner) view.findViewById(R.id.spinnerOdulitas);
		tempSpinner1.setOnItemSelectedListener(listenerOndulitas);
		
		// addTextChangedListener adds to a list rather than replacing, so this method must run
		// only once per inflated view.
		EditText editText = (EditText) view.findViewById(R.id.editTextNoduloDiametro);
		editText.addTextChangedListener(listenerNoduloDiametro);
		
		editText = (EditText) view.findViewById(R.id.editTextTamanioChips);
		editText.addTextChangedListener(listenerClayChipsTamanio);
		
		editText = (EditText) view.findViewById(R.id.editTextObservacionesEstructuras);
		editText.addTextChangedListener(listenerObservacionesEstructuras);
		
		ToggleButton tb;
		
		// The clay-chips toggle gets its own listener, which writes a record flag instead of a
		// structure row.
		tb = (ToggleButton) view.findViewById(R.id.toggleButton1001);
		tb.setOnClickListener(listenerToggleButton1001);
		
		// Buttons 1 to 35 each get the listener with the same number, so a button's number is the
		// structure id it saves.
		tb = (ToggleButton) view.findViewById(R.id.toggleButton1);
		tb.setOnClickListener(listenerToggleButton1);
		
		tb = (ToggleButton) view.findViewById(R.id.toggleButton2);
		tb.setOnClickListener(listenerToggleButton2);
		
		tb = (ToggleButton) view.findViewById(R.id.toggleButton3);
		tb.setOnClickListener(listenerToggleButton3);
		
		tb = (ToggleButton) view.findViewById(R.id.toggleButton4);
		tb.setOnClickListener(listenerToggleButton4);
		
		tb = (ToggleButton) view.findViewById(R.id.toggleButton5);
		tb.setOnClickListener(listenerToggleButton5);
		
		tb = (ToggleButton) view.findViewById(R.id.toggleButton6);
		tb.setOnClickListener(listenerToggleButton6);
		
		tb = (ToggleButton) view.findViewById(R.id.toggleButton7);
		tb.setOnClickListener(listenerToggleButton7);
		
		tb = (ToggleButton) view.findViewById(R.id.toggleButton8);
		tb.setOnClickListener(listenerToggleButton8);
		
		tb = (ToggleButton) view.findViewById(R.id.toggleButton9);
		tb.setOnClickListener(listenerToggleButton9);
		
		tb = (ToggleButton) view.findViewById(R.id.toggleButton10);
		tb.setOnClickListener(listenerToggleButton10);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton11);
		tb.setOnClickListener(listenerToggleButton11);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton12);
		tb.setOnClickListener(listenerToggleButton12);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton13);
		tb.setOnClickListener(listenerToggleButton13);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton14);
		tb.setOnClickListener(listenerToggleButton14);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton15);
		tb.setOnClickListener(listenerToggleButton15);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton16);
		tb.setOnClickListener(listenerToggleButton16);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton17);
		tb.setOnClickListener(listenerToggleButton17);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton18);
		tb.setOnClickListener(listenerToggleButton18);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton19);
		tb.setOnClickListener(listenerToggleButton19);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton20);
		tb.setOnClickListener(listenerToggleButton20);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton21);
		tb.setOnClickListener(listenerToggleButton21);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton22);
		tb.setOnClickListener(listenerToggleButton22);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton23);
		tb.setOnClickListener(listenerToggleButton23);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton24);
		tb.setOnClickListener(listenerToggleButton24);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton25);
		tb.setOnClickListener(listenerToggleButton25);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton26);
		tb.setOnClickListener(listenerToggleButton26);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton27);
		tb.setOnClickListener(listenerToggleButton27);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton28);
		tb.setOnClickListener(listenerToggleButton28);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton29);
		tb.setOnClickListener(listenerToggleButton29);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton30);
		tb.setOnClickListener(listenerToggleButton30);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton31);
		tb.setOnClickListener(listenerToggleButton31);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton32);
		tb.setOnClickListener(listenerToggleButton32);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton33);
		tb.setOnClickListener(listenerToggleButton33);
	
		tb = (ToggleButton) view.findViewById(R.id.toggleButton34);
		tb.setOnClickListener(listenerToggleButton34);
	
		// The last toggle wired; a new button needs a listener here, a case in refrescar and a
		// line in limpiarFormulario.
		tb = (ToggleButton) view.findViewById(R.id.toggleButton35);
		tb.setOnClickListener(listenerToggleButton35);
		
	}
	
	
}
