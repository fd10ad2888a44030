/*
 * Drives task deletion end to end in Robolectric, using the demo tasks present after
 * ActividadPrincipal starts. The first test adds rows for task 2 to the three tables the demo
 * leaves empty for it. It then picks DEMO CORONA in the selection list, which opens
 * ActividadBorrarTareaEnDB and finishes itself. responder presses the delete button and answers
 * the confirmation: No leaves every count as it was, and Yes clears task 2 from every table in
 * TABLAS while task 1 keeps its counts. The second test checks that a stop and restart adds no
 * second list.
 */
package com.alvavex.geomoviles.sherlock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActividadBorrarTareaTest {

    /**
     * filas queries each of these by idTarea, so every table listed needs that column.
     */
    private static final String[] TABLAS = {"tarea", "registro", "estructuras", "icnitas", "muestras", "fotos", "mapeoMediciones"};

    // Filas de la tarea en cada tabla, en el orden de TABLAS
    private static String filas(SQLiteDatabase db, int idTarea) {
        // Example: "1 3 4 4 1 1 1" reads as 1 tarea row, 3 registro, 4 estructuras, 4 icnitas,
        // then 1 each in muestras, fotos and mapeoMediciones.
        StringBuilder s = new StringBuilder();
        for (String t : TABLAS) {
            s.append(DatabaseUtils.queryNumEntries(db, t, "idTarea = ?", new String[] {"" + idTarea})).append(' ');
        }
        return s.toString().trim();
    }

    private static void responder(ActividadBorrarTareaEnDB borrar, int boton) {
        borrar.findViewById(R.id.buttonBorrarTarea).performClick();
        // Takes the newest dialog, so it is the one this click opened, and checks its title before
        // answering.
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Borrar DEMO CORONA", shadowOf(dialogo).getTitle().toString());
        dialogo.getButton(boton).performClick();
        // Runs the work posted by the click so that the counts and the finishing state are final
        // when the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void elegirUnaTareaYBorrarlaConSiTrasUnNo() {
        ActividadPrincipal principal = Robolectric.buildActivity(ActividadPrincipal.class).setup().get();
        SQLiteDatabase db = new DBHelper(principal).getWritableDatabase();
        // The counts of 1 asserted next show these three tables held no rows for task 2 before
        // these inserts.
        db.execSQL("INSERT INTO muestras (idTarea, idRegistro) VALUES (2, 1)");
        db.execSQL("INSERT INTO fotos (idTarea, idRegistro) VALUES (2, 1)");
        db.execSQL("INSERT INTO mapeoMediciones (idTarea, idRegistro) VALUES (2, 1)");
        assertEquals("1 3 4 4 1 1 1", filas(db, 2));
        // Task 1's counts before the delete, to show that deleting task 2 touches no other task.
        String otra = filas(db, 1);

        ActividadBorrarTareaSeleccion seleccion = Robolectric.buildActivity(ActividadBorrarTareaSeleccion.class).setup().get();
        ListView lista = (ListView) seleccion.findViewById(android.R.id.list);
        int posicion = 0;
        while (!"DEMO CORONA".equals(((Map<?, ?>) lista.getItemAtPosition(posicion)).get("nombreTarea"))) posicion++;
        // The loop finds DEMO CORONA by name rather than by a fixed position in the list.
        shadowOf(lista).performItemClick(posicion);
        Intent abierto = shadowOf(seleccion).getNextStartedActivity();
        assertEquals(ActividadBorrarTareaEnDB.class.getName(), abierto.getComponent().getClassName());
        assertTrue(seleccion.isFinishing());

        ActividadBorrarTareaEnDB borrar = Robolectric.buildActivity(ActividadBorrarTareaEnDB.class, abierto).setup().get();
        assertEquals("DEMO CORONA", borrar.getSupportActionBar().getSubtitle());

        responder(borrar, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1 3 4 4 1 1 1", filas(db, 2));
        // Answering No keeps the delete screen open for another try.
        assertFalse(borrar.isFinishing());

        responder(borrar, DialogInterface.BUTTON_POSITIVE);
        assertEquals("0 0 0 0 0 0 0", filas(db, 2));
        assertEquals(otra, filas(db, 1));
        assertTrue(borrar.isFinishing());
    }

    @Test
    public void volverALaSeleccionNoApilaOtraLista() {
        Robolectric.buildActivity(ActividadPrincipal.class).setup();
        ActivityController<ActividadBorrarTareaSeleccion> controlador = Robolectric.buildActivity(ActividadBorrarTareaSeleccion.class).setup();
        // Takes the activity through a full stop and restart, so its start-up code runs again on
        // the same instance.
        controlador.pause().stop().restart().start().resume();
        // El contenido tiene la lista propia del layout y la del fragmento, nada mas
        assertEquals(2, ((ViewGroup) controlador.get().findViewById(android.R.id.content)).getChildCount());
        // The three demo tasks, listed once.
        assertEquals(3, ((ListView) controlador.get().findViewById(android.R.id.list)).getCount());
    }
}
