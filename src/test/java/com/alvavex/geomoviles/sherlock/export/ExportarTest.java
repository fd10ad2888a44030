/*
 * Robolectric tests of the export flow, driven as a user would: the menu's "Exportar" entry, the
 * task list, the output-type screen, and the export activity its button starts, whose dialog shows
 * either the saved file path or an error. Files are read back from the export folder on external
 * storage, CSV as UTF-16 with ";" and SedLog as ISO-8859-1 with ",". The tests compare headers
 * with string-array resources, check cells from the demo tasks and from user input, and check that
 * quotes and commas typed by the user stay inside their cell. They also check that SedLog is
 * hidden for mapping tasks and that a blocked folder or full storage yields the matching error
 * string.
 */
package com.alvavex.geomoviles.sherlock.export;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.activities.ActividadEditarRegistro;
import com.alvavex.geomoviles.sherlock.activities.ActividadNuevaTarea;
import com.alvavex.geomoviles.sherlock.activities.ActividadPrincipal;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.Estructura;
import com.alvavex.geomoviles.sherlock.db.model.Muestra;
import com.alvavex.geomoviles.sherlock.db.model.Registro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExportarTest {

    /**
     * The application context supplies string resources and the DBHelper context.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Inicio -> Exportar -> la tarea de la lista en esa posicion (demo: 0 columna, 1 corona, 2 mapeo). */
    private static Activity abrirTipoSalida(int posicionTarea) {
        // Setting up the menu also loads the demo tasks the positions below refer to.
        ActividadPrincipal menu = Robolectric.buildActivity(ActividadPrincipal.class).setup().get();
        ListView entradas = menu.getListView();
        for (int i = 0; i < entradas.getCount(); i++) {
            // Every item titled "Exportar" is clicked, since the loop has no break.
            if ("Exportar".equals(((Map<?, ?>) entradas.getItemAtPosition(i)).get("title"))) {
                shadowOf(entradas).performItemClick(i);
            }
        }
        // Robolectric only records started intents, so each step builds the next activity from the
        // intent the previous one recorded.
        Activity seleccion = Robolectric.buildActivity(ActividadExportarSeleccionarTarea.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // The position indexes the task list: 0 to 2 for the demo tasks and 3 for a task created
        // in a test.
        shadowOf((ListView) seleccion.findViewById(android.R.id.list)).performItemClick(posicionTarea);
        return Robolectric.buildActivity(ActividadExportarSeleccionarTipoSalida.class,
                shadowOf(seleccion).getNextStartedActivity()).setup().get();
    }

    /** Pulsa el boton, corre la pantalla de exportacion que abre y devuelve el mensaje de su dialogo. */
    private static String exportar(int posicionTarea, int boton) throws Exception {
        Activity tipoSalida = abrirTipoSalida(posicionTarea);
        tipoSalida.findViewById(boton).performClick();
        Intent intent = shadowOf(tipoSalida).getNextStartedActivity();
        // The started class is loaded by name and must be an Activity; setup runs the export,
        // which shows the dialog read next.
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        // Only the latest dialog is read, so repeated calls each return their own newest message.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Lee las lineas del archivo cuyo camino da el dialogo. */
    private List<String> lineas(String mensaje, String nombre, String codificacion) throws Exception {
        // The folder resource is appended straight to the external storage path, matching how the
        // message below names the file.
        File archivo = new File(Environment.getExternalStorageDirectory() + app.getString(R.string.carpeta_exportacion), nombre);
        // Checking the full message first makes an export error fail here, with its text, rather
        // than as a missing file.
        assertEquals(app.getString(R.string.archivo_guardado) + archivo, mensaje);
        return Files.readAllLines(archivo.toPath(), Charset.forName(codificacion));
    }

    /** Lee el archivo cuyo camino da el dialogo; cada linea partida en sus celdas (sin comillas). */
    private String[][] leer(String mensaje, String nombre, String codificacion, String separador) throws Exception {
        List<String> lineas = lineas(mensaje, nombre, codificacion);
        String[][] celdas = new String[lineas.size()][];
        for (int i = 0; i < celdas.length; i++) {
            // Dropping every quote before splitting suits cells with no separator inside; the -1
            // limit keeps trailing empty cells so rows match the header length.
            celdas[i] = lineas.get(i).replace("\"", "").split(separador, -1);
        }
        return celdas;
    }

    /** Parte una linea de CSV con celdas entre comillas; dentro de una celda "" es una comilla. */
    private static List<String> celdasCsv(String linea) {
        // Example: the line "a""b";c yields the cells a"b and c; the separator is fixed to ";".
        List<String> celdas = new ArrayList<>();
        StringBuilder celda = new StringBuilder();
        boolean entreComillas = false;
        for (int i = 0; i < linea.length(); i++) {
            char c = linea.charAt(i);
            // The bound check keeps charAt inside the line, and i++ skips the second quote of the
            // pair.
            if (c == '"' && entreComillas && i + 1 < linea.length() && linea.charAt(i + 1) == '"') {
                celda.append(c);
                i++;
            } else if (c == '"') {
                entreComillas = !entreComillas;
            } else if (c == ';' && !entreComillas) {
                celdas.add(celda.toString());
                celda.setLength(0);
            } else {
                celda.append(c);
            }
        }
        // The last cell is added after the loop, so n unquoted separators give n + 1 cells and an
        // empty line gives one empty cell.
        celdas.add(celda.toString());
        return celdas;
    }

    /**
     * The quote inside each text and the comma in the GPS value are the characters the export must
     * keep inside one cell.
     */
    private static final String OBSERVACION = "Lente de 5\" de espesor";
    private static final String NOTA = "a 2\", cerca del techo";
    private static final String GPS = "-34.61, -58.38";

    /** Texto que el usuario escribe con comillas y comas en el registro 1 de cada tarea: observacion, GPS y nota de muestra. */
    private void anotarRegistro1(int... idTareas) {
        // The menu is set up first so the demo records exist to be edited.
        Robolectric.buildActivity(ActividadPrincipal.class).setup();
        DBHelper datos = new DBHelper(app);
        for (int idTarea : idTareas) {
            Registro registro = datos.obtenerRegistro(1, idTarea);
            registro.setObservacionesEstructuras(OBSERVACION);
            registro.setGpsExterno(GPS);
            // Record 1 of each given task is rewritten with the observation and GPS text.
            datos.actualizarRegistro(registro);
            Muestra muestra = new Muestra();
            muestra.setIdTarea(idTarea);
            muestra.setIdRegistro(1);
            muestra.setNombre("M1");
            muestra.setNota(NOTA);
            // Each task also gets sample "M1" on record 1 carrying the quoted note.
            datos.nuevaMuestra(muestra);
        }
    }

    @Test
    public void lasComillasDelUsuarioQuedanEnSuCeldaDelCsvDeColumnaYCorona() throws Exception {
        anotarRegistro1(1, 2);

        List<String> columna = celdasCsv(lineas(exportar(0, R.id.buttonExportarCSV), "DEMO COLUMNA.csv", "UTF-16").get(1));
        assertEquals(app.getResources().getStringArray(R.array.lista_columnas_exportar_columnas_a_csv).length, columna.size());
        // Passing the cell as the message shows its text if the check fails.
        assertTrue(columna.get(11), columna.get(11).endsWith("Nota: " + NOTA + ")"));
        assertEquals(GPS, columna.get(12));
        assertTrue(columna.get(15), columna.get(15).startsWith(OBSERVACION + " / "));

        // The core export uses its own header array and places the same texts at different
        // indexes.
        List<String> corona = celdasCsv(lineas(exportar(1, R.id.buttonExportarCSV), "DEMO CORONA.csv", "UTF-16").get(1));
        assertEquals(app.getResources().getStringArray(R.array.lista_columnas_exportar_coronas_a_csv).length, corona.size());
        assertTrue(corona.get(13), corona.get(13).endsWith("Nota: " + NOTA + ")"));
        assertTrue(corona.get(14), corona.get(14).contains(OBSERVACION + " / "));
    }

    @Test
    public void lasComasDeLaNotaYDelGpsNoCorrenLasColumnasDelSedLog() throws Exception {
        anotarRegistro1(1);
        // After leer strips the quotes, the expected text shows each comma of the note and GPS as
        // "/" so they add no SedLog columns.
        String[][] sedLog = leer(exportar(0, R.id.buttonExportarSedLog), "DEMO COLUMNA-SedLog.csv", "ISO-8859-1", ",");
        // Equal lengths for header and record mean no column was shifted.
        assertEquals(sedLog[0].length, sedLog[1].length);
        assertTrue(sedLog[1][21], sedLog[1][21].contains("Nota: a 2/ cerca del techo) / -34.61/ -58.38 / "));
    }

    @Test
    public void laListaDeTareasNoSeApilaAlRecrearLaPantalla() throws Exception {
        Robolectric.buildActivity(ActividadPrincipal.class).setup();
        ActivityController<ActividadExportarSeleccionarTarea> control =
                Robolectric.buildActivity(ActividadExportarSeleccionarTarea.class).setup();
        control.recreate();
        Activity seleccion = control.get();
        // After recreate the content frame must still hold two children; more would mean the list
        // was added again.
        assertEquals(2, ((ViewGroup) seleccion.findViewById(android.R.id.content)).getChildCount());
        // Clicking a task on the recreated screen must still open the output-type screen.
        shadowOf((ListView) seleccion.findViewById(android.R.id.list)).performItemClick(1);
        assertEquals(ActividadExportarSeleccionarTipoSalida.class.getName(),
                shadowOf(seleccion).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cadaTareaDemoSeExportaACsvConSuEncabezadoYUnaLineaPorRegistro() throws Exception {
        String[][] columna = leer(exportar(0, R.id.buttonExportarCSV), "DEMO COLUMNA.csv", "UTF-16", ";");
        assertArrayEquals(app.getResources().getStringArray(R.array.lista_columnas_exportar_columnas_a_csv), columna[0]);
        // Header plus one line for each of the column task's two records.
        assertEquals(3, columna.length);
        // Numbers come out with two decimals.
        assertEquals("1.70", columna[1][4]);
        assertEquals("1.70", columna[2][5]);
        // Double and trailing spaces are part of the expected text, so trimming would break this
        // check.
        assertEquals("Arenisca  con un 20 % de Limolita ", columna[1][6]);

        String[][] corona = leer(exportar(1, R.id.buttonExportarCSV), "DEMO CORONA.csv", "UTF-16", ";");
        assertArrayEquals(app.getResources().getStringArray(R.array.lista_columnas_exportar_coronas_a_csv), corona[0]);
        // Header plus the core task's three records.
        assertEquals(4, corona.length);
        assertEquals("886.67 / 845.10", corona[1][4]);
        assertEquals("Limolita  con un 30 % de Arenisca Fino", corona[2][8]);
        assertEquals("Calcos de flujo / Imbricación", corona[2][11]);
        assertEquals(" de arcilita con laminación paralela hasta 1.0 cm de espesor intercaladas por arenisca gruesa"
                + " con laminación paralela hasta 4.0 cm de espesor ", corona[2][14]);
        assertEquals("Chondrites / Asterosoma / Planolites", corona[3][15]);

        String[][] mapeo = leer(exportar(2, R.id.buttonExportarCSV), "DEMO MAPEO.csv", "UTF-16", ";");
        assertArrayEquals(app.getResources().getStringArray(R.array.lista_columnas_exportar_mapeo_a_csv), mapeo[0]);
        // Header plus the mapping task's two records.
        assertEquals(3, mapeo.length);
        assertTrue(mapeo[2][6].startsWith(" M1: S0 Normal 110/15 M2: S0 Normal 111/16"));
        // Cells 36 to 39 split one measure into four values, in place of the joined "S0 Normal
        // 110/15" form of cell 6.
        assertArrayEquals(new String[]{"S0", "Normal", "114", "19"}, java.util.Arrays.copyOfRange(mapeo[2], 36, 40));
    }

    @Test
    public void sedLogEnLatin1ParaColumnaYCoronaYOcultoParaMapeo() throws Exception {
        // SedLog rows use commas and Latin-1, with the header from the SedLog array.
        String[][] columna = leer(exportar(0, R.id.buttonExportarSedLog), "DEMO COLUMNA-SedLog.csv", "ISO-8859-1", ",");
        assertArrayEquals(app.getResources().getStringArray(R.array.lista_columnas_exportar_columnas_a_sedlog), columna[0]);
        assertEquals(3, columna.length);
        // The first six cells of the first record, compared as one array.
        assertArrayEquals(new String[]{"170.00", "<none>", "sandstone", "80", "siltstone", "20"},
                java.util.Arrays.copyOf(columna[1], 6));

        String[][] corona = leer(exportar(1, R.id.buttonExportarSedLog), "DEMO CORONA-SedLog.csv", "ISO-8859-1", ",");
        assertEquals(4, corona.length);
        // The first ten cells of the core task's second record.
        assertArrayEquals(new String[]{"31.00", "sharp", "siltstone", "70", "sandstone", "30", "<none>", "0", "silt", "6"},
                java.util.Arrays.copyOf(corona[2], 10));
        assertEquals("Calcos de flujo / Imbricación", corona[2][19]);

        Activity mapeo = abrirTipoSalida(2);
        // For a mapping task only the SedLog button is hidden; CSV stays available.
        assertEquals(View.GONE, mapeo.findViewById(R.id.buttonExportarSedLog).getVisibility());
        assertEquals(View.VISIBLE, mapeo.findViewById(R.id.buttonExportarCSV).getVisibility());
    }

    @Test
    public void unaTareaHechaEnLasPantallasSeExportaConLoIngresado() throws Exception {
        Robolectric.buildActivity(ActividadPrincipal.class).setup();
        ActividadNuevaTarea form = Robolectric.buildActivity(ActividadNuevaTarea.class).setup().get();
        ((EditText) form.findViewById(R.id.editTextNombreTarea)).setText("Perfil Norte");
        ((EditText) form.findViewById(R.id.editTextAbreviacionTarea)).setText("PN");
        // The handler is called directly with a null view instead of clicking the button.
        form.botonAceptarTareaPresionado(null);
        Activity editor = Robolectric.buildActivity(ActividadEditarRegistro.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        ((ActividadEditarRegistro) editor).getSupportActionBar().getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) editor.findViewById(R.id.editTextColumnaBaculoEntero)).setText("2");
        ((Spinner) editor.findViewById(R.id.spinnerColumnalitologia1)).setSelection(4);
        // Idling again lets the spinner's selection reach the record before exporting.
        shadowOf(Looper.getMainLooper()).idle();

        // The new task follows the three demo tasks, so it sits at position 3.
        String[][] csv = leer(exportar(3, R.id.buttonExportarCSV), "Perfil Norte.csv", "UTF-16", ";");
        assertEquals(2, csv.length);
        // Cell 2 holds the "2" typed into the field and cell 6 the text for spinner position 4.
        assertEquals("2", csv[1][2]);
        assertEquals("Arenisca ", csv[1][6]);
    }

    @Test
    public void losIdsMasAltosDeLasPestanasTienenSuTexto() throws Exception {
        Robolectric.buildActivity(ActividadPrincipal.class).setup();
        DBHelper datos = new DBHelper(app);
        Registro registro = datos.obtenerRegistro(1, 1);
        // Record 1 gets these values and four structures below, and each must come out as text in
        // both exports.
        registro.setLitologia1(36);
        registro.setGranulometrialitologia1(4);
        registro.setOndulitas(2);
        datos.actualizarRegistro(registro);
        for (int id : new int[]{7, 23, 34, 35}) {
            Estructura estructura = new Estructura();
            estructura.setIdTarea(1);
            estructura.setIdRegistro(1);
            estructura.setIdEstructura(id);
            datos.nuevaEstructura(estructura);
        }

        String[][] csv = leer(exportar(0, R.id.buttonExportarCSV), "DEMO COLUMNA.csv", "UTF-16", ";");
        assertEquals("Ondulitas de oleaje / Superficie de reactivación", csv[1][9]);
        // Cells 15 and 16 start with " / " before the structure text.
        assertEquals(" / Venillas de calcita", csv[1][15]);
        assertEquals(" / Troncos fósiles", csv[1][16]);

        String[][] sedLog = leer(exportar(0, R.id.buttonExportarSedLog), "DEMO COLUMNA-SedLog.csv", "ISO-8859-1", ",");
        assertArrayEquals(new String[]{"breccia", "80"}, java.util.Arrays.copyOfRange(sedLog[1], 2, 4));
        // The same granulometry appears twice, as cells 8 to 11.
        assertArrayEquals(new String[]{"pebble", "-3", "pebble", "-3"}, java.util.Arrays.copyOfRange(sedLog[1], 8, 12));
        // SedLog joins the ripple text and all structure texts in one cell, while the CSV spreads
        // them over several cells.
        assertEquals("Ondulitas / Superficie de reactivación / Troncos fósiles / Venillas de calcita", sedLog[1][19]);
    }

    @Test
    public void unaCarpetaQueNoSePuedeCrearDaElErrorEnElDialogo() throws Exception {
        Robolectric.buildActivity(ActividadPrincipal.class).setup();
        // A plain file is created where the export folder should be, so the folder cannot be
        // created.
        File carpeta = new File(Environment.getExternalStorageDirectory() + app.getString(R.string.carpeta_exportacion));
        // The parent folders are created first so createNewFile can succeed.
        carpeta.getParentFile().mkdirs();
        assertTrue(carpeta.createNewFile());
        String error = app.getString(R.string.error_acceso_SD);
        // Both export types and all three demo tasks report error_acceso_SD.
        assertEquals(error, exportar(0, R.id.buttonExportarCSV));
        assertEquals(error, exportar(1, R.id.buttonExportarCSV));
        assertEquals(error, exportar(2, R.id.buttonExportarCSV));
        assertEquals(error, exportar(1, R.id.buttonExportarSedLog));
    }

    @Test
    public void unAlmacenamientoLlenoDaElErrorEnElDialogo() throws Exception {
        Robolectric.buildActivity(ActividadPrincipal.class).setup();
        File carpeta = new File(Environment.getExternalStorageDirectory() + app.getString(R.string.carpeta_exportacion));
        carpeta.mkdirs();
        // Symbolic links to /dev/full make writes to these file names fail for lack of space,
        // which must surface as error_acceso_IO.
        Files.createSymbolicLink(new File(carpeta, "DEMO MAPEO.csv").toPath(), Paths.get("/dev/full"));
        Files.createSymbolicLink(new File(carpeta, "DEMO COLUMNA.csv").toPath(), Paths.get("/dev/full"));
        String error = app.getString(R.string.error_acceso_IO);
        assertEquals(error, exportar(2, R.id.buttonExportarCSV));
        assertEquals(error, exportar(0, R.id.buttonExportarCSV));
    }
}
