/*
 * Robolectric test of DBHelper's database import. It stores one task, copies the database file
 * aside, recreates the empty tables, and then checks that importing a missing file returns false
 * and keeps the empty state, while importing the copy returns true and brings the task back as id
 * 1.
 */
package com.alvavex.geomoviles.sherlock.db.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alvavex.geomoviles.sherlock.db.model.Tarea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void importarReemplazaLaBaseOContestaFalsoSinArchivo() throws Exception {
        Context contexto = RuntimeEnvironment.getApplication();
        DBHelper datos = new DBHelper(contexto);
        datos.iniciarDB();
        Tarea tarea = new Tarea();
        tarea.setNombre("Importada");
        datos.nuevaTarea(tarea);
        // Closing before the copy means the file on disk already holds the inserted task.
        datos.close();
        File copia = new File(contexto.getCacheDir(), "copia.db");
        // The copy is taken from the database path derived from DBHelper's own file name.
        Files.copy(contexto.getDatabasePath(DBHelper.getNombreDb()).toPath(), copia.toPath());

        datos.recrearTablas();
        assertEquals(0, datos.obtenerCantidadTareas());
        // A missing file gives false, and the count after it shows nothing was replaced.
        assertFalse(datos.importDatabase(new File(contexto.getCacheDir(), "no-existe.db").getPath()));
        assertEquals(0, datos.obtenerCantidadTareas());

        assertTrue(datos.importDatabase(copia.getPath()));
        assertEquals("Importada", datos.obtenerTarea(1).getNombre());
    }
}
