/*
 * Checks the task editing screen, using the demo tasks present after ActividadPrincipal starts.
 * FragmentoListaTareas, placed in android.R.id.content, lists the three tasks. Once its rows are
 * built, the third row shows its name and type, and tapping it opens ActividadEditarRegistro with
 * that task's id. The second test recreates the activity and checks that it still shows a single
 * list with the same three tasks.
 */
package com.alvavex.geomoviles.sherlock.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavex.geomoviles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActividadEditarTareaTest {

    @Test
    public void listaLasTareasYUnToqueAbreElEditorDeEsaTarea() {
        Robolectric.buildActivity(ActividadPrincipal.class).setup();
        ActividadEditarTarea editar = Robolectric.buildActivity(ActividadEditarTarea.class).setup().get();
        // The list belongs to the fragment placed in android.R.id.content, not to the activity.
        ListView lista = ((ActividadEditarTarea.FragmentoListaTareas) editar.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).getListView();
        assertEquals(3, lista.getCount());
        // Builds the row views so getChildAt can return them; without this call the checks below
        // have no rows to read.
        shadowOf(lista).populateItems();
        assertEquals("DEMO MAPEO", ((TextView) lista.getChildAt(2).findViewById(R.id.textViewNombreTarea)).getText().toString());
        assertEquals("Mapeo", ((TextView) lista.getChildAt(2).findViewById(R.id.textViewTipoTarea)).getText().toString());

        shadowOf(lista).performItemClick(2);
        Intent abierto = shadowOf(editar).getNextStartedActivity();
        assertEquals(ActividadEditarRegistro.class.getName(), abierto.getComponent().getClassName());
        // The third demo task has id 3, passed as a string extra.
        assertEquals("3", abierto.getStringExtra(ActividadEditarRegistro.ID_TAREA));
    }

    @Test
    public void alGirarLaPantallaQuedaUnaSolaListaConLasTareas() {
        Robolectric.buildActivity(ActividadPrincipal.class).setup();
        ActivityController<ActividadEditarTarea> controlador = Robolectric.buildActivity(ActividadEditarTarea.class).setup();
        // Destroys and rebuilds the activity as a screen rotation does, so any fragment it
        // restores is counted with the one it adds.
        controlador.recreate();
        ActividadEditarTarea editar = controlador.get();
        // El contenido tiene la lista propia del layout y la del fragmento, nada mas
        assertEquals(2, ((ViewGroup) editar.findViewById(android.R.id.content)).getChildCount());
        ListView lista = ((ActividadEditarTarea.FragmentoListaTareas) editar.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).getListView();
        // The rebuilt list still shows the three tasks.
        assertEquals(3, lista.getCount());
    }
}
