/*
 * Robolectric tests for the photo management activity, which is opened from the main activity with
 * task "2" and record "3" as string extras. Buttons are pressed by their visible text, and a
 * camera is faked by registering a component with an image capture filter in the shadow package
 * manager. Capture results are fed back through the shadow activity. One test checks the proposed
 * file name, the album folder, saving to the database and the list text. The other checks the two
 * no-access dialogs.
 */
package com.alvavex.geomoviles.sherlock.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.activities.ActividadPrincipal;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.Foto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActividadGestionFotosTest {

    /** Stand-in for the device's media store, which Android asks to scan a camera's file:// output:
     *  it answers with the file's own Uri. */
    public static class MediosFalsos extends ContentProvider {
        @Override public Bundle call(String metodo, String arg, Bundle extras) {
            Bundle uri = new Bundle();
            uri.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return uri;
        }
        /**
         * Returning true reports a successful start; the other overrides answer null or 0 and
         * store nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The main activity is built first only to serve as the Context of the Intent. setup() takes
     * the photo activity through creation and resume, so its views exist on return.
     */
    private static ActividadGestionFotos abrir() {
        ActividadPrincipal menu = Robolectric.buildActivity(ActividadPrincipal.class).setup().get();
        Intent intent = new Intent(menu, ActividadGestionFotos.class)
                .putExtra(ActividadGestionFotos.ID_TAREA, "2")
                .putExtra(ActividadGestionFotos.ID_REGISTRO, "3");
        return Robolectric.buildActivity(ActividadGestionFotos.class, intent).setup().get();
    }

    /**
     * findViewsWithText matches views whose text contains texto, ignoring case. Only the first
     * match is clicked, and get(0) throws IndexOutOfBoundsException when nothing matches.
     */
    private static void clic(Activity actividad, String texto) {
        ArrayList<View> boton = new ArrayList<>();
        actividad.getWindow().getDecorView().findViewsWithText(boton, texto, View.FIND_VIEWS_WITH_TEXT);
        boton.get(0).performClick();
    }

    /** Toma una foto con la camara registrada, que responde con el resultado dado. */
    private static File tomarFoto(ActividadGestionFotos fotos, int resultado) {
        clic(fotos, "Tomar foto");
        ShadowActivity sombra = shadowOf(fotos);
        // This takes the next for-result Intent off the shadow's queue; it is null when nothing
        // was started, and the next line would then throw.
        Intent pedido = sombra.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pedido.getAction());
        Uri salida = pedido.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The result carries a null data Intent. The File returned below comes from the
        // EXTRA_OUTPUT path read beforehand, whatever the result code.
        sombra.receiveResult(pedido, resultado, null);
        return new File(salida.getPath());
    }

    private static String texto(Activity a, int id) {
        // The cast also works for EditText fields, since EditText extends TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void conCamaraProponeElNombreYGuardaNombreNotaYLupa() {
        ComponentName camara = new ComponentName("com.ejemplo.camara", "com.ejemplo.camara.Camara");
        IntentFilter filtro = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // CATEGORY_DEFAULT is needed because implicit activity Intents only resolve to filters
        // that declare it.
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        // The fake media provider and mounted storage are set before the activity opens; the
        // camera itself is registered afterwards, but before the first click.
        Robolectric.setupContentProvider(MediosFalsos.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActividadGestionFotos fotos = abrir();
        shadowOf(fotos.getPackageManager()).addActivityIfNotPresent(camara);
        shadowOf(fotos.getPackageManager()).addIntentFilterForActivity(camara, filtro);

        File archivo = tomarFoto(fotos, Activity.RESULT_OK);
        assertTrue(archivo.exists());
        // The album folder is named GeoMoviles-COR. The first photo of record 3 must be proposed
        // as COR_R3_1_….jpg, the same name as the file written.
        assertEquals("GeoMoviles-COR", archivo.getParentFile().getName());
        String nombre = texto(fotos, R.id.editTextNombreFoto);
        assertTrue(nombre, nombre.startsWith("COR_R3_1_") && nombre.endsWith(".jpg"));
        assertEquals(archivo.getName(), nombre);

        ((EditText) fotos.findViewById(R.id.editTextNotaFoto)).setText("contacto neto");
        ((CheckBox) fotos.findViewById(R.id.checkBoxFotoLupa)).setChecked(true);
        clic(fotos, "Guardar foto");
        // The row is read back with the integer ids 2 and 3 that match the string extras given in
        // abrir.
        Foto guardada = new DBHelper(fotos).obtenerFotos(2, 3).get(0);
        assertEquals(nombre, guardada.getNombre());
        assertEquals("contacto neto", guardada.getNota());
        // A checked lupa box is stored as 1.
        assertEquals(1, guardada.getFotoLupa());
        assertEquals(nombre + " - nota : contacto neto | Foto de lupa \n", texto(fotos, R.id.textViewListadoFotos));
        // After saving, the name field must be empty again.
        assertEquals("", texto(fotos, R.id.editTextNombreFoto));

        // La siguiente foto lleva el numero siguiente; si se cancela, no se propone su nombre
        assertTrue(tomarFoto(fotos, Activity.RESULT_OK).getName().startsWith("COR_R3_2_"));
        // With RESULT_CANCELED the name field must stay empty.
        tomarFoto(fotos, Activity.RESULT_CANCELED);
        assertEquals("", texto(fotos, R.id.editTextNombreFoto));
    }

    @Test
    public void sinCamaraOSinArchivoMuestraElDialogoSinAcceso() throws Exception {
        // No camera is registered yet, so the click must show the sin_acceso_camara dialog and
        // start no activity.
        ActividadGestionFotos fotos = abrir();
        clic(fotos, "Tomar foto");
        assertEquals(fotos.getString(R.string.sin_acceso_camara),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(fotos).getNextStartedActivity());

        // Con camara, pero el album no se puede crear: un archivo ocupa su nombre
        ComponentName camara = new ComponentName("com.ejemplo.camara", "com.ejemplo.camara.Camara");
        IntentFilter filtro = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(fotos.getPackageManager()).addActivityIfNotPresent(camara);
        shadowOf(fotos.getPackageManager()).addIntentFilterForActivity(camara, filtro);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A plain file is created where the album folder would go, so a directory of that name
        // cannot be made. createNewFile returning true confirms that nothing occupied the name
        // before.
        File imagenes = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        imagenes.mkdirs();
        assertTrue(new File(imagenes, "GeoMoviles-COR").createNewFile());
        clic(fotos, "Tomar foto");
        // With a camera present but the album blocked, the dialog must switch to
        // sin_acceso_archivo, and no capture Intent may be started.
        assertEquals(fotos.getString(R.string.sin_acceso_archivo),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(fotos).getNextStartedActivity());
    }
}
