/*
 * Exercises ActividadEditarRegistro on the three demo tasks and on a new empty one. abrir starts
 * ActividadPrincipal so the demo data exists, then opens the editor on a task id. The helpers
 * switch tabs, type into fields, pick spinner items and press action bar items by title; the ones
 * that can trigger posted work idle the main looper afterwards. A separate DBHelper then rereads
 * the records, showing that each edit is written at once. The tests cover the GPS fill, saving
 * from each tab for the column, core and map tasks, moving with Nuevo, Anterior and Proximo with
 * their rejections, a task with no records, and the settings action.
 */
package com.alvavex.geomoviles.sherlock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ActionMenuView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.MedidaMapeo;
import com.alvavex.geomoviles.sherlock.db.model.Registro;
import com.alvavex.geomoviles.sherlock.db.model.Tarea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActividadEditarRegistroTest {

    private ActividadEditarRegistro editor;
    private DBHelper datos;

    /** Carga la demo desde el menu de inicio y abre el editor de la tarea (1 columna, 2 corona, 3 mapeo). */
    private void abrir(int idTarea) {
        Robolectric.buildActivity(ActividadPrincipal.class).setup();
        // The editor takes the task id as a string extra, so the int is converted first.
        Intent intent = new Intent().putExtra(ActividadEditarRegistro.ID_TAREA, Integer.toString(idTarea));
        editor = Robolectric.buildActivity(ActividadEditarRegistro.class, intent).setup().get();
        // A second helper on the same database, used only to read back what the editor saved.
        datos = new DBHelper(editor);
        esperar();
    }

    private static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Registro registro(int idRegistro) {
        // Uses the editor's own task id, so reads follow the task that abrir opened.
        return datos.obtenerRegistro(idRegistro, editor.getIdTarea());
    }

    private String subtitulo() {
        return editor.getSupportActionBar().getSubtitle().toString();
    }

    private void pestana(int posicion) {
        // Selecting a tab and idling builds that tab's fragment, so its views can be found by
        // vista.
        editor.getSupportActionBar().getTabAt(posicion).select();
        esperar();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T vista(int id) {
        // Searches the whole activity; the caller's declared type decides the cast, and a mismatch
        // shows up as a ClassCastException where the result is used.
        return (T) editor.findViewById(id);
    }

    private void escribir(int id, String texto) {
        ((EditText) vista(id)).setText(texto);
    }

    private void elegir(int id, int posicion) {
        ((Spinner) vista(id)).setSelection(posicion);
        esperar();
    }

    private static <T extends View> T buscar(View v, Class<T> clase) {
        // Depth-first: returns the first view of that class, the root included, or null if none is
        // found.
        if (clase.isInstance(v)) return clase.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T hallado = buscar(((ViewGroup) v).getChildAt(i), clase);
            if (hallado != null) return hallado;
        }
        return null;
    }

    /** Pulsa en la barra de accion el item con ese titulo, como lo entrega la ventana. */
    private void pulsar(String titulo) {
        // Reads the menu from the ActionMenuView in the decor view, so it covers only the items
        // the action bar shows.
        Menu menu = buscar(editor.getWindow().getDecorView(), ActionMenuView.class).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // contentEquals compares the title as a CharSequence, whatever its exact type.
            if (titulo.contentEquals(menu.getItem(i).getTitle())) {
                // Hands the item to the activity the way the window delivers a tap on it.
                editor.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
                esperar();
                return;
            }
        }
        throw new AssertionError("sin item " + titulo);
    }

    @Test
    public void columnaCargaYGuardaCadaPestanaConElGps() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants location permission and enables the GPS provider before the editor opens, so
        // location updates can be requested when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = app.getSystemService(LocationManager.class);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        abrir(1);
        // A column task has five tabs; the map test below checks for three.
        assertEquals(5, editor.getSupportActionBar().getTabCount());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-34.6037);
        fix.setLongitude(-58.3816);
        // Delivers the fix to the registered listeners; esperar lets it arrive before the button
        // reads it.
        shadowOf(gps).simulateLocation(fix);
        esperar();
        vista(R.id.buttonActualizarGPS).performClick();
        assertEquals("-34.6037", ((TextView) vista(R.id.textViewLatitud)).getText().toString());
        // Copies the current fix into record 2, which the longitude check below confirms.
        vista(R.id.buttonActualizatRegistro).performClick();
        escribir(R.id.editTextFormacion, "Los Molles");
        escribir(R.id.editTextColumnaBuzamientoAngulo, "35");
        // Compared with a 0.001 tolerance because the longitude is kept as a float.
        assertEquals(-58.3816f, registro(2).getGpsInternoLongitud(), 0.001f);
        assertEquals("Los Molles", registro(2).getFormacion());
        assertEquals(35, registro(2).getBuzamientoAngulo());
        // Borrar un texto libre lo deja vacio
        escribir(R.id.editTextFormacion, "");
        assertEquals("", registro(2).getFormacion());

        pestana(1);
        assertEquals("1", ((EditText) vista(R.id.editTextColumnaBaculoEntero)).getText().toString());
        assertEquals(4, ((Spinner) vista(R.id.spinnerColumnalitologia1)).getSelectedItemPosition());
        elegir(R.id.spinnerColumnaSeleccion, 2);
        assertEquals(2, registro(2).getSeleccion());
        // La demo difiere del registro 1 solo en el porcentaje: la casilla copia la litologia anterior.
        CheckBox idem = vista(R.id.checkBoxColumnaCopiarLitologiaAnterior);
        // Starts unchecked; one click copies the previous record's lithology, and the percentage
        // of 20 shows that it was copied.
        assertFalse(idem.isChecked());
        idem.performClick();
        assertEquals(20, registro(2).getPorcentajeLitologia2());
        assertTrue(idem.isChecked());

        pestana(2);
        vista(R.id.toggleButton3).performClick();
        // Toggling a structure button creates a structure row right away, without any other save
        // step.
        assertNotNull(datos.buscarEstructura(1, 2, 3));
        pestana(3);
        escribir(R.id.editTextCapitasPaleocorriente, "45");
        assertEquals(45, registro(2).getPaleocorriente());
        pestana(4);
        vista(R.id.checkPlanolites).performClick();
        // Checking Planolites stores ichnite 6 as the first and only ichnite of record 2.
        assertEquals(6, datos.obtenerTodasLasIcnitas(1, 2).get(0).getIdIcnita());
        // Borrar todo el texto de otras icnitas tambien se guarda
        escribir(R.id.editTextOtros, "Rusophycus");
        assertEquals("Rusophycus", registro(2).getIcnitasOtros());
        escribir(R.id.editTextOtros, "");
        assertEquals("", registro(2).getIcnitasOtros());
    }

    @Test
    public void coronaCargaYGuardaSusPestanas() {
        abrir(2);
        // The core task opens on its last record, so two taps reach record 1 of 3.
        pulsar("Anterior");
        pulsar("Anterior");
        assertEquals("Registro 1 de 3", subtitulo());
        assertEquals("Nombre formacion corona", ((EditText) vista(R.id.editTextCoronaFormacion)).getText().toString());
        assertEquals("845.1", ((EditText) vista(R.id.editTextCoronaProfundidadFinal)).getText().toString());
        escribir(R.id.editTextCoronaCarrera, "7");
        escribir(R.id.editTextCoronaCajon, "2");
        escribir(R.id.editTextCoronaTotalCajones, "9");
        escribir(R.id.editTextCoronaProfundidadInicial, "900.5");
        // Read once after the four numeric edits above; the depth check further down also uses
        // this copy.
        Registro r = registro(1);
        assertEquals(7, r.getCarrera());
        assertEquals(2, r.getCajon());
        assertEquals(9, r.getTotalCajones());
        escribir(R.id.editTextCoronaFormacion, "");
        assertEquals("", registro(1).getFormacion());
        assertEquals(900.5f, r.getProfundidadInicial(), 0.001f);

        pestana(1);
        // The depth stored for record 1, shown on the second tab.
        assertEquals("886.67", ((EditText) vista(R.id.editTextCoronaProfundidad)).getText().toString());
        elegir(R.id.spinnerCoronaFaciesGeneticas, 3);
        assertEquals(3, registro(1).getFaciesGeneticas());
        // Moves to record 2; the checks on the next tabs read that record's values.
        pulsar("Proximo");
        pestana(2);
        assertTrue(((android.widget.ToggleButton) vista(R.id.toggleButton20)).isChecked());
        pestana(3);
        assertEquals(4, ((Spinner) vista(R.id.spinnerCapitasIntercaladoLitologia)).getSelectedItemPosition());
        pestana(4);
        assertTrue(((CheckBox) vista(R.id.checkGlossifungites)).isChecked());
    }

    @Test
    public void mapeoCargaYGuardaSusPestanas() {
        abrir(3);
        // A map task has three tabs.
        assertEquals(3, editor.getSupportActionBar().getTabCount());
        assertEquals(3, ((Spinner) vista(R.id.spinnerMapeoLitologia1)).getSelectedItemPosition());
        escribir(R.id.editTextMapeoFormacion, "Lajas");
        assertEquals("Lajas", registro(2).getFormacion());
        escribir(R.id.editTextMapeoFormacion, "");
        assertEquals("", registro(2).getFormacion());

        pestana(1);
        assertEquals("110", ((EditText) vista(R.id.editTextMapeoDireccion1)).getText().toString());
        escribir(R.id.editTextMapeoAngulo2, "22");
        // Un tipo sin posicion (Diaclasa) la deshabilita y la vuelve a 0.
        elegir(R.id.spinnerMapeoTipo1, 2);
        // The first of record 2's measurements, matching spinnerMapeoTipo1; the second one holds
        // the angle typed into editTextMapeoAngulo2.
        MedidaMapeo medida = datos.obtenerListaMedidas(3, 2).get(0);
        assertEquals(2, medida.getTipo());
        assertEquals(0, medida.getPosicion());
        assertFalse(vista(R.id.spinnerMapeoPoscion1).isEnabled());
        assertEquals(22, datos.obtenerListaMedidas(3, 2).get(1).getAnguloBuzamiento());

        pestana(2);
        escribir(R.id.editTextMapeoObservaciones, "Pliegue");
        assertEquals("Pliegue", registro(2).getObservacionesEstructuras());
        escribir(R.id.editTextMapeoObservaciones, "");
        assertEquals("", registro(2).getObservacionesEstructuras());

        pulsar("Nuevo");
        assertEquals("Registro 3 de 3", subtitulo());
        // A new map record starts with five measurement rows.
        assertEquals(5, datos.obtenerListaMedidas(3, 3).size());
    }

    @Test
    public void nuevoAnteriorYProximoConLosRechazosDeColumnaYCorona() {
        abrir(1);
        // The editor opens on the last record of the task.
        assertEquals("Registro 2 de 2", subtitulo());
        pulsar("Nuevo");
        assertEquals("Registro 3 de 3", subtitulo());
        // After Nuevo the second tab, at index 1, is selected.
        assertEquals(1, editor.getSupportActionBar().getSelectedNavigationIndex());
        // El registro nuevo no tiene baculo: no se puede crear otro.
        pulsar("Nuevo");
        assertEquals(editor.getString(R.string.mensaje_columna_espesor_incorrecto), ShadowToast.getTextOfLatestToast());
        assertEquals("Registro 3 de 3", subtitulo());
        // Igual espesor que el registro 2 (1 baculo y 20 cm) tampoco crece.
        escribir(R.id.editTextColumnaBaculoEntero, "1");
        escribir(R.id.editTextColumnaBaculoFraccion, "20");
        ShadowToast.reset();
        pulsar("Nuevo");
        // Counts from the reset, so exactly one new rejection toast proves that Nuevo refused
        // again.
        assertEquals(1, ShadowToast.shownToastCount());
        escribir(R.id.editTextColumnaBaculoFraccion, "21");
        pulsar("Nuevo");
        // A fraction of 21 differs from record 2's 20, so the record is created.
        assertEquals("Registro 4 de 4", subtitulo());

        // Four taps from record 4 stop at record 1; Anterior does not go below the first record.
        for (int i = 0; i < 4; i++) pulsar("Anterior");
        assertEquals("Registro 1 de 4", subtitulo());
        pulsar("Proximo");
        assertEquals("Registro 2 de 4", subtitulo());
        assertEquals("1", ((EditText) vista(R.id.editTextColumnaBaculoEntero)).getText().toString());

        // The core demo task has three records, so Nuevo makes record 4 of 4.
        abrir(2);
        pulsar("Nuevo");
        assertEquals("Registro 4 de 4", subtitulo());
        // Profundidad 0, y luego igual a la del registro 3: la corona debe ir subiendo.
        pulsar("Nuevo");
        assertEquals(editor.getString(R.string.mensaje_conona_profunidad_incorrecta), ShadowToast.getTextOfLatestToast());
        escribir(R.id.editTextCoronaProfundidad, "885.45");
        pulsar("Nuevo");
        // 885.45 is rejected and the record count stays at 4.
        assertEquals("Registro 4 de 4", subtitulo());
        escribir(R.id.editTextCoronaProfundidad, "885.4");
        pulsar("Nuevo");
        // 885.4 is accepted and record 5 is created.
        assertEquals("Registro 5 de 5", subtitulo());
    }

    @Test
    public void unaTareaSinRegistrosAbreEnSuPrimerRegistro() {
        Robolectric.buildActivity(ActividadPrincipal.class).setup();
        Tarea pozo = new Tarea();
        pozo.setNombre("POZO 9");
        pozo.setTipo(1);
        // nuevaTarea returns the new row id, cast to int for abrir.
        int idTarea = (int) new DBHelper(RuntimeEnvironment.getApplication()).nuevaTarea(pozo);
        abrir(idTarea);
        // A task with no records opens on a first record right away.
        assertEquals("Registro 1 de 1", subtitulo());
        // With tipo 1 the editor shows the core fields, and the edit is saved to record 1.
        escribir(R.id.editTextCoronaFormacion, "Vaca Muerta");
        assertEquals("Vaca Muerta", registro(1).getFormacion());
        pulsar("Anterior");
        // Anterior on the only record stays on it.
        assertEquals("Registro 1 de 1", subtitulo());
    }

    @Test
    public void configuracionAbreLasPropiedadesDeLaTarea() {
        abrir(2);
        pulsar("Configuracion");
        Intent abierto = shadowOf(editor).getNextStartedActivity();
        assertEquals(ActividadPropiedadesTarea.class.getName(), abierto.getComponent().getClassName());
        // The task id is passed on as the string "2".
        assertEquals("2", abierto.getStringExtra(ActividadPropiedadesTarea.ID_TAREA));
    }
}
