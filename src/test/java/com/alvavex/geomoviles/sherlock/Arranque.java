package com.alvavex.geomoviles.sherlock;

import android.app.Application;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.alvavex.geomoviles.sherlock.activities.ActividadPrincipal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, in Robolectric (its Android host), and prints what the
 * menu lists and the tasks of the database. Run it with: mvn -q test -Dtest=Arranque
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        // Los permisos del manifiesto, concedidos como al instalar
        Application app = RuntimeEnvironment.getApplication();
        // This grants every permission the manifest requests, so startup runs as after an install.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // setup() runs create, start and resume, so the menu and its data exist before they are
        // read.
        ActividadPrincipal menu = Robolectric.buildActivity(ActividadPrincipal.class).setup().get();
        ListView lista = menu.getListView();
        System.out.println(menu.getTitle());
        for (int i = 0; i < lista.getCount(); i++) {
            // Each list item is a map; only its title entry is printed.
            System.out.println("  " + ((Map<?, ?>) lista.getItemAtPosition(i)).get("title"));
        }
        // The helper is built on the menu activity so it reads the database that startup prepared.
        System.out.println("Tareas: " + new com.alvavex.geomoviles.sherlock.db.helper.DBHelper(menu).obtenerTareasComoMapa());
    }
}
