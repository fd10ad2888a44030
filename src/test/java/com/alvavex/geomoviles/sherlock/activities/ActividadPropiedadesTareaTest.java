/*
 * Robolectric test that opens the task properties screen for demo task 2, passing the id as a
 * string extra, and checks that the fields show the stored name and abbreviation. It then shows
 * that each text change is written to the database at once, with no save button pressed, changing
 * only the edited field of task 2.
 */
package com.alvavex.geomoviles.sherlock.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActividadPropiedadesTareaTest {

    @Test
    public void muestraLaTareaYGuardaElNuevoNombreYAbreviacion() {
        ActividadPrincipal menu = Robolectric.buildActivity(ActividadPrincipal.class).setup().get();
        Intent intent = new Intent(menu, ActividadPropiedadesTarea.class)
                .putExtra(ActividadPropiedadesTarea.ID_TAREA, "2");
        ActividadPropiedadesTarea propiedades = Robolectric.buildActivity(ActividadPropiedadesTarea.class, intent).setup().get();

        // The field is kept so that text can be set on it again without another lookup.
        EditText nombre = (EditText) propiedades.findViewById(R.id.editTextNombreTarea);
        assertEquals("DEMO CORONA", nombre.getText().toString());
        assertEquals("COR", ((EditText) propiedades.findViewById(R.id.editTextAbreviacionTarea)).getText().toString());

        // Only setText happens before the read below, so the screen must persist on each text
        // change.
        nombre.setText("POZO 7");
        DBHelper datos = new DBHelper(menu);
        assertEquals("POZO 7", datos.obtenerTarea(2).getNombre());
        assertEquals("COR", datos.obtenerTarea(2).getAbreviacion());
        // Task 1 keeps its name, so the update touches task 2 only.
        assertEquals("DEMO COLUMNA", datos.obtenerTarea(1).getNombre());

        ((EditText) propiedades.findViewById(R.id.editTextAbreviacionTarea)).setText("PZ7");
        // Changing the abbreviation later keeps the name written before.
        assertEquals("PZ7", datos.obtenerTarea(2).getAbreviacion());
        assertEquals("POZO 7", datos.obtenerTarea(2).getNombre());
    }
}
