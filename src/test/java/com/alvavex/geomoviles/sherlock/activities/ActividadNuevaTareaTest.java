/*
 * Robolectric tests of the new-task form. The helper fills name and abbreviation, checks a type
 * radio button and clicks the view labelled "Crear tarea". One test shows that an empty name, an
 * empty abbreviation or a name already used by a demo task each raise a toast, leave three tasks
 * stored, keep the form open and start nothing. The other shows that a valid mapping task is
 * stored as id 4 with one record and five measures and that the form closes after opening the
 * record editor for it, while a core-type task gets type 1, one record and no measures.
 */
package com.alvavex.geomoviles.sherlock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.Tarea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActividadNuevaTareaTest {

    /** Llena el formulario, elige el tipo y pulsa el boton de crear. */
    private static void crear(ActividadNuevaTarea form, String nombre, String abreviacion, int idTipo) {
        ((EditText) form.findViewById(R.id.editTextNombreTarea)).setText(nombre);
        ((EditText) form.findViewById(R.id.editTextAbreviacionTarea)).setText(abreviacion);
        ((RadioButton) form.findViewById(idTipo)).setChecked(true);
        // The button is located by its label text, so a changed label makes get(0) throw.
        ArrayList<View> boton = new ArrayList<>();
        form.getWindow().getDecorView().findViewsWithText(boton, "Crear tarea", View.FIND_VIEWS_WITH_TEXT);
        boton.get(0).performClick();
    }

    @Test
    public void rechazaNombreVacioAbreviacionVaciaYNombreRepetido() {
        // The menu is built only to load the demo data and to give DBHelper a Context.
        ActividadPrincipal menu = Robolectric.buildActivity(ActividadPrincipal.class).setup().get();
        ActividadNuevaTarea form = Robolectric.buildActivity(ActividadNuevaTarea.class).setup().get();
        // Each rejected case fills every other field, so only the empty or repeated value can
        // cause the toast checked next.
        crear(form, "", "X", R.id.radioButtonTipoColumna);
        assertEquals("Ingrese un nombre de tarea", ShadowToast.getTextOfLatestToast());
        crear(form, "Pozo 9", "", R.id.radioButtonTipoColumna);
        assertEquals("Ingrese un nombre abreviado", ShadowToast.getTextOfLatestToast());
        // "DEMO CORONA" is the name of a demo task, so this attempt fails only because the name
        // repeats.
        crear(form, "DEMO CORONA", "X", R.id.radioButtonTipoColumna);
        assertEquals("El nombre de la tarea esta repetido", ShadowToast.getTextOfLatestToast());
        // Three means the demo tasks alone: none of the three attempts inserted a row.
        assertEquals(3, new DBHelper(menu).obtenerCantidadTareas());
        assertFalse(form.isFinishing());
        // A null next intent confirms no screen was started by the rejected attempts.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void creaLaTareaConSuPrimerRegistroYAbreElEditor() {
        ActividadPrincipal menu = Robolectric.buildActivity(ActividadPrincipal.class).setup().get();
        ActividadNuevaTarea form = Robolectric.buildActivity(ActividadNuevaTarea.class).setup().get();
        crear(form, "Pozo 9", "P9", R.id.radioButtonTipoMapeo);

        DBHelper datos = new DBHelper(menu);
        // The new task gets id 4 because the demo data already holds ids 1 to 3.
        Tarea tarea = datos.obtenerTarea(4);
        assertEquals("Pozo 9", tarea.getNombre());
        assertEquals("P9", tarea.getAbreviacion());
        // The mapping radio button is stored as type 2.
        assertEquals(2, tarea.getTipo());
        assertEquals(1, datos.obtenerRegistro(1, 4).getIdRegistro());
        assertEquals(1, datos.contarTotalRegistros(4));
        // Mapping tasks get five measure rows for their first record on creation, while the core
        // task below gets none.
        assertEquals(5, datos.obtenerListaMedidas(4, 1).size());
        Intent editor = shadowOf(form).getNextStartedActivity();
        assertEquals(ActividadEditarRegistro.class.getName(), editor.getComponent().getClassName());
        // The editor receives the new task id as the string "4".
        assertEquals("4", editor.getStringExtra(ActividadEditarRegistro.ID_TAREA));
        // The form finishes itself after starting the editor.
        assertTrue(form.isFinishing());

        // Una corona toma su tipo del boton elegido y no lleva mediciones
        crear(Robolectric.buildActivity(ActividadNuevaTarea.class).setup().get(), "Pozo 10", "P10", R.id.radioButtonTipoCorona);
        // The next task takes id 5, and its type 1 comes from the core radio button.
        assertEquals(1, datos.obtenerTarea(5).getTipo());
        assertEquals(1, datos.contarTotalRegistros(5));
        assertEquals(0, datos.obtenerListaMedidas(5, 1).size());
    }
}
