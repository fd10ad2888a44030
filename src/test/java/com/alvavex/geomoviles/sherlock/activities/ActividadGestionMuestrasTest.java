/*
 * Robolectric test that drives the sample screen for task 1 through its widgets and checks the
 * results both on screen and through DBHelper. It first builds ActividadPrincipal, whose setup
 * stores the demo tasks the assertions depend on. The helpers open the sample screen with task and
 * record ids as string extras, read a view's text, and find the add button by its visible label.
 * The test adds one sample and checks the stored study flags, the note, the refreshed list and the
 * next proposed number, then shows that a blank number stores nothing and that another record's
 * proposal follows the task-wide count.
 */
package com.alvavex.geomoviles.sherlock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.Muestra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActividadGestionMuestrasTest {

    /**
     * The task id is fixed at "1" and both ids go in as strings; setup() takes the activity
     * through create, start and resume, so its views are filled before the caller reads them.
     */
    private static ActividadGestionMuestras abrir(ActividadPrincipal menu, String registro) {
        Intent intent = new Intent(menu, ActividadGestionMuestras.class)
                .putExtra(ActividadGestionMuestras.ID_TAREA, "1")
                .putExtra(ActividadGestionMuestras.ID_REGISTRO, registro);
        return Robolectric.buildActivity(ActividadGestionMuestras.class, intent).setup().get();
    }

    /**
     * Also serves for EditText fields, since EditText extends TextView.
     */
    private static String texto(ActividadGestionMuestras a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void agregaMuestrasConEstudiosYNotaYProponeElNumeroSiguienteDeLaTarea() {
        ActividadPrincipal menu = Robolectric.buildActivity(ActividadPrincipal.class).setup().get();
        ActividadGestionMuestras muestras = abrir(menu, "1");
        assertEquals("COL -", texto(muestras, R.id.textViewNombreAbreviado));
        // The first proposal is "1" because task 1 holds no samples yet; the count after the add
        // below is exactly 1.
        assertEquals("1", texto(muestras, R.id.editTextNumeroMuestra));

        ((CheckBox) muestras.findViewById(R.id.checkEstudioGeoquimica)).setChecked(true);
        ((CheckBox) muestras.findViewById(R.id.checkEstudioAfta)).setChecked(true);
        ((EditText) muestras.findViewById(R.id.editTextMuestraNota)).setText("arenisca fina");
        clicEnAgregar(muestras);

        // Reading back through a new DBHelper instead of the screen proves the click actually
        // stored the sample.
        Muestra guardada = new DBHelper(menu).obtenerMuestras(1, 1).get(0);
        assertEquals("1", guardada.getNombre());
        assertEquals("arenisca fina", guardada.getNota());
        assertEquals(1, guardada.getTipoGeoquimica());
        assertEquals(1, guardada.getTipoAFTA());
        // Summing the four other study flags checks with one assertion that each of them stayed 0.
        assertEquals(0, guardada.getTipoBioestratigrafica() + guardada.getTipoPetrofisica()
                + guardada.getTipoRayosX() + guardada.getTipoPetrografia());
        // Each list line is the task abbreviation, a space, the sample name and a newline.
        assertEquals("COL - 1\n", texto(muestras, R.id.textViewMostrarListado));
        assertEquals("2", texto(muestras, R.id.editTextNumeroMuestra));
        // Checkboxes are cleared after a successful add, so the next sample starts with no study
        // selected.
        assertFalse(((CheckBox) muestras.findViewById(R.id.checkEstudioAfta)).isChecked());

        // Sin numero no se guarda nada; el numero propuesto cuenta las muestras de toda la tarea
        ((EditText) muestras.findViewById(R.id.editTextNumeroMuestra)).setText("");
        clicEnAgregar(muestras);
        // The task total is still 1, so the blank number was rejected before any insert.
        assertEquals(1, new DBHelper(menu).obtenerNumeroTotalMuestras(1));
        ActividadGestionMuestras otroRegistro = abrir(menu, "2");
        // Record 2 has no samples of its own, yet it proposes "2": the task's 1 stored sample plus
        // one.
        assertEquals("2", texto(otroRegistro, R.id.editTextNumeroMuestra));
        // An empty list here shows the listing is filtered by record while the number is not.
        assertEquals("", texto(otroRegistro, R.id.textViewMostrarListado));
    }

    private static void clicEnAgregar(ActividadGestionMuestras muestras) {
        ArrayList<View> boton = new ArrayList<>();
        // Matches views by visible text, so it depends on the button reading "Agregar muestra";
        // get(0) throws if nothing matches.
        muestras.getWindow().getDecorView().findViewsWithText(boton, "Agregar muestra", View.FIND_VIEWS_WITH_TEXT);
        boton.get(0).performClick();
    }
}
