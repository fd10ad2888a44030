/*
 * Shows and edits the lithology column of one field record, meaning the gauge thickness and the
 * lithology, grain-size, structure, sorting and HCl reaction fields. refrescar reads the current
 * record and task ids from the host ActividadEditarRegistro, loads that Registro through DBHelper
 * and fills the controls. Each control then has its own listener that saves its change straight to
 * the database. The copy checkbox compares the current record with the one before it, and can copy
 * seven lithology fields from it or reset them. onCreateView must run before onResume, because it
 * creates the view and the helper that refrescar and the listeners use.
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
import com.alvavex.geomoviles.sherlock.db.model.Registro;

/**
 * Fragment bound to the editing activity; it keeps no form state of its own, and every listener
 * reads and writes the database directly.
 */
public class FragmentoLitologiaColumna extends MiSherlockFragment {

    /**
     * Id of the record being edited, copied from the activity on each refresh; the previous record
     * is taken to be idRegistro - 1.
     */
    private int idRegistro;
    /**
     * Id of the task that owns the record; every database lookup uses it together with idRegistro.
     */
    private int idTarea;
    /**
     * Host activity, read from getActivity() again each time it is needed rather than kept from
     * attach time.
     */
    private ActividadEditarRegistro actividadParent = null;
    /**
     * Database helper opened in onCreateView and closed in onDestroyView, so it is only usable
     * while the view exists.
     */
    private DBHelper datos;
    /**
     * Inflated root view, used to find every control by id.
     */
    private View view = null;

    /**
     * Evento llamado cuando se destruye la vista de un Fragmento (liberar recursos)
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing here matches opening in onCreateView, so a recreated view gets a fresh helper.
        datos.closeDB();
    }

    /*
     * Evento llamado cuando se crea la vista del Fragmento
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragmento_litologia_columna, container, false);
        // The helper is built from the application context, so it does not keep a reference to the
        // activity.
        datos = new DBHelper(container.getContext().getApplicationContext());
        // Listeners are attached before any data is loaded; refrescar, which runs later in
        // onResume, is what fills the controls.
        setListeners();
        return view;
    }

    /**
     * Evento llamado cuando se carga por completo la vista del Fragmento; refresca los datos
     * y establece el foco en el campo del baculo.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up a record change made by the activity, such as moving
        // to another record, before the controls are shown.
        refrescar();
        EditText editText = (EditText) view.findViewById(R.id.editTextColumnaBaculoEntero);
        editText.requestFocus();
    }

    /**
     * Agrega los listeners para los distintos controles.
     */
    private void setListeners() {
        // Text fields save on afterTextChanged, spinners save the selected position and the
        // checkbox reacts to clicks. No control has a save button.
        EditText editText = (EditText) view.findViewById(R.id.editTextColumnaBaculoEntero);
        editText.addTextChangedListener(listenerCambioBaculoEntero);
        editText = (EditText) view.findViewById(R.id.editTextColumnaBaculoFraccion);
        editText.addTextChangedListener(listenerCambioBaculoFraccion);
        editText.setOnFocusChangeListener(listenerCambioFocoBaculoFraccion);
        Spinner spinner = (Spinner) view.findViewById(R.id.spinnerColumnaBase);
        spinner.setOnItemSelectedListener(listenerSpinerBase);
        spinner = (Spinner) view.findViewById(R.id.spinnerColumnalitologia1);
        spinner.setOnItemSelectedListener(listenerLitologia1);
        spinner = (Spinner) view.findViewById(R.id.spinnerColumnaGranulometriaLitologia1);
        spinner.setOnItemSelectedListener(listenerGranulometriaLitologia1);
        spinner = (Spinner) view.findViewById(R.id.spinnerColumnalitologia2);
        spinner.setOnItemSelectedListener(listenerLitologia2);
        editText = (EditText) view.findViewById(R.id.editTextColumnaPorcentajeLitologia2);
        editText.addTextChangedListener(listenerPorcentajeLitologia2);
        spinner = (Spinner) view.findViewById(R.id.spinnerColumnaGranulometriaLitologia2);
        spinner.setOnItemSelectedListener(listenerGranulometriaLitologia2);
        spinner = (Spinner) view.findViewById(R.id.spinnerColumnaEstructuraPrincipal);
        spinner.setOnItemSelectedListener(listenerEstructuraPrincipal);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBoxColumnaCopiarLitologiaAnterior);
        checkBox.setOnClickListener(listenerCopiaLitologiaAnterior);
        spinner = (Spinner) view.findViewById(R.id.spinnerColumnaGranulometriaBase);
        spinner.setOnItemSelectedListener(listenerGranulometriaBase);
        spinner = (Spinner) view.findViewById(R.id.spinnerColumnaGranulometriaTecho);
        spinner.setOnItemSelectedListener(listenerGranulometriaTecho);
        spinner = (Spinner) view.findViewById(R.id.spinnerColumnaSeleccion);
        spinner.setOnItemSelectedListener(listenerSeleccion);
        spinner = (Spinner) view.findViewById(R.id.spinnerColumnaHCl);
        spinner.setOnItemSelectedListener(listenerReaccionHCl);
    }

    @Override
    public void refrescar() {
        // The ids are read again on every refresh, so the listeners that follow write to whichever
        // record the activity now marks as current.
        actividadParent = (ActividadEditarRegistro) getActivity();
        idRegistro = actividadParent.getIdRegistroActual();
        idTarea = actividadParent.getIdTarea();
        // A single read serves to fill all controls; the listeners later fetch their own fresh
        // copy before each write.
        Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
        // Se muestra el registro en pantalla
        EditText editText = (EditText) view.findViewById(R.id.editTextColumnaBaculoEntero);
        int valorBaculo = tempRegistro.getBaculo();
        // Integer.MIN_VALUE marks an unset gauge value, which is shown as an empty field rather
        // than as a number.
        if (Integer.MIN_VALUE == valorBaculo) {
            editText.setText("");
        } else {
            // Setting the text fires listenerCambioBaculoEntero, which writes the same value back
            // to the record because the text is not empty.
            editText.setText(convertirEnteroATexto(valorBaculo));
        }
        editText = (EditText) view.findViewById(R.id.editTextColumnaBaculoFraccion);
        int valorFraccionBaculo = tempRegistro.getFraccionBaculo();
        if (Integer.MIN_VALUE == valorFraccionBaculo) {
            editText.setText("");
        } else {
            editText.setText(convertirEnteroATexto(valorFraccionBaculo));
        }
        // Spinner fields are stored as the selected position index, so the spinner's entry order
        // must match the stored values; setSelection may fire the item listener, which saves the
        // same position again.
        Spinner spinner = (Spinner) view.findViewById(R.id.spinnerColumnaBase);
        spinner.setSelection(tempRegistro.getBase());
        spinner = (Spinner) view.findViewById(R.id.spinnerColumnalitologia1);
        spinner.setSelection(tempRegistro.getLitologia1());
        spinner = (Spinner) view.findViewById(R.id.spinnerColumnaGranulometriaLitologia1);
        spinner.setSelection(tempRegistro.getGranulometrialitologia1());
        spinner = (Spinner) view.findViewById(R.id.spinnerColumnalitologia2);
        spinner.setSelection(tempRegistro.getLitologia2());
        editText = (EditText) view.findViewById(R.id.editTextColumnaPorcentajeLitologia2);
        // The percentage uses convertirEnteroATextoSinCero instead of the plain conversion used
        // for the gauge fields.
        editText.setText(convertirEnteroATextoSinCero(tempRegistro.getPorcentajeLitologia2()));
        spinner = (Spinner) view.findViewById(R.id.spinnerColumnaGranulometriaLitologia2);
        spinner.setSelection(tempRegistro.getGranulometrialitologia2());
        spinner = (Spinner) view.findViewById(R.id.spinnerColumnaEstructuraPrincipal);
        spinner.setSelection(tempRegistro.getEstructuraPrincipal());
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBoxColumnaCopiarLitologiaAnterior);
        // setChecked does not fire the OnClickListener, so restoring the checkbox here neither
        // copies nor clears any fields.
        checkBox.setChecked(esIdemValido());
        spinner = (Spinner) view.findViewById(R.id.spinnerColumnaGranulometriaBase);
        spinner.setSelection(tempRegistro.getGranulometriaBase());
        spinner = (Spinner) view.findViewById(R.id.spinnerColumnaGranulometriaTecho);
        spinner.setSelection(tempRegistro.getGranulometriaTecho());
        spinner = (Spinner) view.findViewById(R.id.spinnerColumnaSeleccion);
        spinner.setSelection(tempRegistro.getSeleccion());
        spinner = (Spinner) view.findViewById(R.id.spinnerColumnaHCl);
        spinner.setSelection(tempRegistro.getHCL());
    }

    /**
     * Verifica que el espesor por registro sea el correcto
     */
    private void verificarEspesorAcumulado() {
        actividadParent = (ActividadEditarRegistro) getActivity();
        // The activity decides whether the accumulated thickness is valid; this fragment only
        // shows its error message.
        if (!actividadParent.esEspesorColumnaCorrecta()) {
            actividadParent.mostrarMensaje(getActivity().getString(R.string.mensaje_columna_espesor_incorrecto));
        }
    }

    /**
     * Verifica si el registro anterior tiene los
     * mismos datos de litologia del registro actual
     * @return True si es Idem, False si no.
     */
    private boolean esIdemValido() {
        // The result starts true and any mismatch sets it false, so all seven checks run even
        // after one fails.
        boolean resultado = true;
        // Record 1, or any lower id, has no previous record to compare with, so the result is
        // false.
        if (idRegistro > 1) {
            Registro rActual = datos.obtenerRegistro(idRegistro, idTarea);
            Registro rAnterior = datos.obtenerRegistro((idRegistro - 1), idTarea);
            // Only base, the two lithologies, their grain sizes, the second lithology's percentage
            // and the main structure are compared. Gauge, base and top grain size, sorting and HCl
            // are not.
            if (rActual.getBase() != rAnterior.getBase()) {
                resultado = false;
            }
            if (rActual.getLitologia1() != rAnterior.getLitologia1()) {
                resultado = false;
            }
            if (rActual.getGranulometrialitologia1() != rAnterior.getGranulometrialitologia1()) {
                resultado = false;
            }
            if (rActual.getLitologia2() != rAnterior.getLitologia2()) {
                resultado = false;
            }
            if (rActual.getPorcentajeLitologia2() != rAnterior.getPorcentajeLitologia2()) {
                resultado = false;
            }
            if (rActual.getGranulometrialitologia2() != rAnterior.getGranulometrialitologia2()) {
                resultado = false;
            }
            if (rActual.getEstructuraPrincipal() != rAnterior.getEstructuraPrincipal()) {
                resultado = false;
            }
            // Todos los items del formulario están vacíos.
            if ((rActual.getBase() == 0) && (rActual.getLitologia1() == 0) && (rActual.getGranulometrialitologia1() == 0) && (rActual.getLitologia2() == 0) && (rActual.getPorcentajeLitologia2() == 0) && (rActual.getGranulometrialitologia2() == 0) && (rActual.getEstructuraPrincipal() == 0)) {
                // For example, if both records hold 0 in all seven fields they match, but the
                // result is still false, so an empty record is not shown as a copy.
                resultado = false;
            }
        } else {
            resultado = false;
        }
        return resultado;
    }

    /*
     * Listeners de los controles
     */

    /**
     * Listener que guarda los cambios en el baculo (unidad) del espesor.
     */
    private TextWatcher listenerCambioBaculoEntero = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable texto) {
            // An empty field is not saved, so clearing the text leaves the last stored value in
            // the database.
            if (texto.length() > 0) {
                // The record is read again before each write, so changes saved by other listeners
                // are not overwritten with stale values.
                Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
                tempRegistro.setBaculo(convertirTextoAEntero(texto.toString()));
                datos.actualizarRegistro(tempRegistro);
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

    /**
     * Listener que guarda los cambios en el baculo (parte decimal) del espesor
     */
    private TextWatcher listenerCambioBaculoFraccion = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable texto) {
            // The same rule as the whole-number part applies: empty text is ignored and other text
            // is converted and saved.
            if (texto.length() > 0) {
                Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
                tempRegistro.setFraccionBaculo(convertirTextoAEntero(texto.toString()));
                datos.actualizarRegistro(tempRegistro);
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
    /**
     * Al perder el foco la fracción del baculo, verifica el espesor acumulado
     */
    View.OnFocusChangeListener listenerCambioFocoBaculoFraccion = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View arg0, boolean hasFocus) {
            // The thickness is checked only when focus leaves the fraction field, not on each
            // keystroke, so partial input does not trigger the message.
            if (!hasFocus) {
                // Verifico que el espesor acumulado sea correcto
                verificarEspesorAcumulado();
            }
        }
    };
    /**
     * Listener que guarda el valor del número de base asignado al registro
     */
    private AdapterView.OnItemSelectedListener listenerSpinerBase = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            // Every spinner listener uses the same read, set, update steps on one field, so each
            // saved field is independent of the others.
            Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
            // The stored value is the list position, where 0 is the first entry; esIdemValido
            // treats 0 in all seven lithology fields as an empty form.
            tempRegistro.setBase(pos);
            datos.actualizarRegistro(tempRegistro);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    /**
     * Listener que guarda el valor de la primera litología encontrada
     */
    private AdapterView.OnItemSelectedListener listenerLitologia1 = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
            tempRegistro.setLitologia1(pos);
            datos.actualizarRegistro(tempRegistro);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };
    /**
     * Listener que guarda la granulometría de la primera litología encontrada
     */
    private AdapterView.OnItemSelectedListener listenerGranulometriaLitologia1 = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
            tempRegistro.setGranulometrialitologia1(pos);
            datos.actualizarRegistro(tempRegistro);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };
    /**
     * Listener que guarda el valor de la segunda litología encontrada en el registro
     */
    private AdapterView.OnItemSelectedListener listenerLitologia2 = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
            tempRegistro.setLitologia2(pos);
            datos.actualizarRegistro(tempRegistro);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };
    /**
     * Listener que guarda el porcentaje de la segunda litología encontrada.
     */
    private TextWatcher listenerPorcentajeLitologia2 = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable texto) {
            // As with the gauge fields, deleting all text keeps the old percentage in the database
            // instead of setting it to 0.
            if (texto.length() != 0) {
                Registro registro = datos.obtenerRegistro(idRegistro, idTarea);
                registro.setPorcentajeLitologia2(convertirTextoAEntero(texto.toString()));
                datos.actualizarRegistro(registro);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };
    /**
     * Listener que guarda la granulometría de la segunda litología encontrada.
     */
    private AdapterView.OnItemSelectedListener listenerGranulometriaLitologia2 = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
            tempRegistro.setGranulometrialitologia2(pos);
            datos.actualizarRegistro(tempRegistro);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };
    /**
     * Listener que guarda la estructura principal del registro litológico.
     */
    private AdapterView.OnItemSelectedListener listenerEstructuraPrincipal = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
            tempRegistro.setEstructuraPrincipal(pos);
            datos.actualizarRegistro(tempRegistro);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };
    /**
     * Listener que guarda la granulometría de la base del registro litológico
     */
    private AdapterView.OnItemSelectedListener listenerGranulometriaBase = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
            tempRegistro.setGranulometriaBase(pos);
            datos.actualizarRegistro(tempRegistro);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };
    /**
     * Listener que guarda la granulometría del techo del registro litológico
     */
    private AdapterView.OnItemSelectedListener listenerGranulometriaTecho = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
            tempRegistro.setGranulometriaTecho(pos);
            datos.actualizarRegistro(tempRegistro);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };
    /**
     * Listener que guarda la selección del registro litológico
     */
    private AdapterView.OnItemSelectedListener listenerSeleccion = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
            tempRegistro.setSeleccion(pos);
            datos.actualizarRegistro(tempRegistro);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };
    /**
     * Listener que guarda el estado de reacción al ácido clorhídrico del registro
     * litológico
     */
    private AdapterView.OnItemSelectedListener listenerReaccionHCl = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
            tempRegistro.setHCL(pos);
            datos.actualizarRegistro(tempRegistro);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };
    /**
     * Permite copiar los datos de litología del registro anterior al actual;
     * al desmarcarse, anula esos datos en el registro actual.
     */
    private View.OnClickListener listenerCopiaLitologiaAnterior = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckBox cb = (CheckBox) v;
            // Nothing happens for the first record. The checkbox keeps its toggled look until the
            // next refrescar resets it to false through esIdemValido.
            if (idRegistro > 1) {
                Registro rActual = datos.obtenerRegistro(idRegistro, idTarea);
                Registro rAnterior = datos.obtenerRegistro((idRegistro - 1), idTarea);
                // isChecked already reflects the new state when onClick runs, so checked means
                // "copy" and unchecked means "reset".
                if (cb.isChecked()) {
                    // Only the seven fields that esIdemValido compares are copied, so right after
                    // a copy the comparison succeeds unless they are all 0.
                    rActual.setBase(rAnterior.getBase());
                    rActual.setLitologia1(rAnterior.getLitologia1());
                    rActual.setGranulometrialitologia1(rAnterior.getGranulometrialitologia1());
                    rActual.setLitologia2(rAnterior.getLitologia2());
                    rActual.setPorcentajeLitologia2(rAnterior.getPorcentajeLitologia2());
                    rActual.setGranulometrialitologia2(rAnterior.getGranulometrialitologia2());
                    rActual.setEstructuraPrincipal(rAnterior.getEstructuraPrincipal());
                    datos.actualizarRegistro(rActual);
                } else {
                    // Anulo los items
                    rActual.setBase(0);
                    // Resetting writes 0 to the same seven fields; together with base set just
                    // above, this produces the all-zero case that esIdemValido treats as not a
                    // copy.
                    rActual.setLitologia1(0);
                    rActual.setGranulometrialitologia1(0);
                    rActual.setLitologia2(0);
                    rActual.setPorcentajeLitologia2(0);
                    rActual.setGranulometrialitologia2(0);
                    rActual.setEstructuraPrincipal(0);
                    datos.actualizarRegistro(rActual);
                }
                // The refresh shows the copied or reset values and sets the checkbox again. For
                // example, checking it when the previous record is all zeros copies the zeros, and
                // refrescar then unchecks the box.
                refrescar();
            }
        }
    };
}
