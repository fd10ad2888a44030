/*
 * Robolectric tests of the main menu, a ListView whose items are maps holding a "title" key. The
 * first test checks the top-level titles in alphabetical order and the demo data stored on first
 * setup (three tasks, with their records, measures and structures), and that creating the menu
 * again does not add the demo tasks twice. The second registers an activity in the package manager
 * under the menu's start category with a label containing a slash, then checks that the text
 * before the slash appears as a folder entry whose click restarts the menu with a path extra, and
 * that this submenu lists the text after the slash.
 */
package com.alvavex.geomoviles.sherlock.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.widget.ListView;

import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActividadPrincipalTest {

    /**
     * Reads titles from the adapter's item maps instead of the row views, so no row layout is
     * needed.
     */
    private static List<String> titulos(ActividadPrincipal menu) {
        ListView lista = menu.getListView();
        List<String> titulos = new ArrayList<>();
        for (int i = 0; i < lista.getCount(); i++) {
            titulos.add((String) ((Map<?, ?>) lista.getItemAtPosition(i)).get("title"));
        }
        return titulos;
    }

    @Test
    public void elMenuListaLasEntradasDeInicioYCargaLaDemoUnaVez() {
        // Setting up the menu is what stores the demo data checked below.
        ActivityController<ActividadPrincipal> primero = Robolectric.buildActivity(ActividadPrincipal.class).setup();
        assertEquals(List.of("Borrar tarea", "Editar tarea", "Exportar", "Nueva tarea"), titulos(primero.get()));

        DBHelper datos = new DBHelper(primero.get());
        assertEquals(3, datos.obtenerCantidadTareas());
        assertEquals("DEMO CORONA", datos.obtenerTarea(2).getNombre());
        assertEquals(3, datos.contarTotalRegistros(2));
        assertEquals(5, datos.obtenerListaMedidas(3, 2).size());
        // Task 2 returns two structures for these arguments.
        assertEquals(2, datos.obtenerTotalEstructuras(2, 3).size());

        primero.destroy();
        // A second menu over the same database must leave the task count at 3, so the demo load
        // runs once.
        Robolectric.buildActivity(ActividadPrincipal.class).setup();
        assertEquals(3, new DBHelper(primero.get()).obtenerCantidadTareas());
    }

    @Test
    public void unaEtiquetaConBarraEsUnaCarpetaQueReabreElMenu() {
        // Built without setup so only its package manager is used; the fake activity must be
        // registered before the menu below is created and queries activities.
        ActividadPrincipal menu = Robolectric.buildActivity(ActividadPrincipal.class).get();
        ComponentName componente = new ComponentName(menu, "com.alvavex.geomoviles.Herramienta");
        ActivityInfo info = new ActivityInfo();
        info.name = componente.getClassName();
        info.packageName = componente.getPackageName();
        // The slash in the label splits it: "Herramientas" becomes a folder in the top menu and
        // "Importar" the entry inside it.
        info.nonLocalizedLabel = "Herramientas/Importar";
        IntentFilter filtro = new IntentFilter(Intent.ACTION_MAIN);
        // ACTION_MAIN plus this category is what makes the menu pick the registered activity up.
        filtro.addCategory("com.alvavex.geomoviles.sherlock.activities.INICIO");
        shadowOf(menu.getPackageManager()).addOrUpdateActivity(info);
        shadowOf(menu.getPackageManager()).addIntentFilterForActivity(componente, filtro);

        ActivityController<ActividadPrincipal> controlador = Robolectric.buildActivity(ActividadPrincipal.class).setup();
        ListView lista = controlador.get().getListView();
        // indexOf gives -1 if the folder entry is missing, which makes the click below fail.
        int carpeta = titulos(controlador.get()).indexOf("Herramientas");
        shadowOf(lista).performItemClick(carpeta);
        Intent abierto = shadowOf(controlador.get()).getNextStartedActivity();
        // The folder click passes the path typed so far under this extra key instead of opening a
        // target directly.
        assertEquals("Herramientas", abierto.getStringExtra("com.example.android.apis.Path"));

        // Feeding that intent back into a new menu builds the submenu for the "Herramientas" path.
        ActividadPrincipal submenu = Robolectric.buildActivity(ActividadPrincipal.class, abierto).setup().get();
        assertEquals(List.of("Importar"), titulos(submenu));
    }
}
