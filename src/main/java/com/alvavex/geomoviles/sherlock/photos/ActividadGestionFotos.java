package com.alvavex.geomoviles.sherlock.photos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.Foto;
import com.alvavex.geomoviles.sherlock.db.model.Tarea;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user take and register photos for one record of a task; while a photo is pending, its
 * file path is kept in mCurrentPhotoPath across restarts.
 */
public class ActividadGestionFotos extends SherlockActivity {

	// LLave de comunicación con otras actividades
	public static String ID_TAREA = "com.alvavex.geomoviles.sherlock.photos.ActividadGestionFotos.ID_TAREA";
	public static String ID_REGISTRO = "com.alvavex.geomoviles.sherlock.photos.ActividadGestionFotos.ID_REGISTRO";
	// id de tarea y id de registro actual
	private int idTarea;
	private int idRegistro;
	private DBHelper datos;
	private String nombreTareaReducido = "";

	// textos de los botones de la actionbar
	private String NOMBRE_BOTON_ATRAS = "ATRAS";

	// Fotos
	// Constante para definir el prefijo del nombre de las fotos
	private String IMAGE_PREFIX = "IMG_";
	private AlbumStorageDirFactory mAlbumStorageDirFactory = null;
	private static final String JPEG_FILE_SUFFIX = ".jpg";
	private static final int ACCION_TOMAR_FOTO = 1;
	/**
	 * Bundle key used to keep the path of the pending photo when the activity is recreated while
	 * the camera is open.
	 */
	static final String CAMINO_FOTO_TOMADA = "caminoFotoTomada";
	// Bundle key used to keep whether the pending photo was confirmed by the camera
	static final String ES_FOTO_INTERNA = "esFotoInterna";
	// Indica si la ultima foto tomada fue guardada o se navego sin confirmar
	private boolean esFotoInterna = false;
	// Ultimo camino utilizado para almacenar la foto tomada
	// Si esta vacia la ultima foto se guardo correctamente o no se habia
	// tomado alguna
	private String mCurrentPhotoPath;

	/** 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the helper opened in onCreate; the activity must not use it after this point.
		datos.closeDB();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gestion_fotos);
		datos = new DBHelper(getApplicationContext());
		// Obtiene el intent que lanzo la actividad
		Intent intent = getIntent();
		// Obtiene el id de la tarea
		idTarea = Integer.parseInt(intent.getStringExtra(ID_TAREA));
		// Obtiene el id del registro elegido
		idRegistro = Integer.parseInt(intent.getStringExtra(ID_REGISTRO));
		// obtiene el nombre de la tarea
		Tarea unaTarea = datos.obtenerTarea(idTarea);		
		getSupportActionBar().setSubtitle(unaTarea.getNombre() + " - registro " + idRegistro);
		nombreTareaReducido = unaTarea.getAbreviacion();		
		// The prefix must be set before any photo file is named, because extraerNombreDeCamino
		// searches for it in the path.
		IMAGE_PREFIX = nombreTareaReducido + "_";
		//configura la forma de obtener las fotos tomadas
		// Fotos
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
		} else {
			mAlbumStorageDirFactory = new BaseAlbumDirFactory();
		}
		if (savedInstanceState != null) {
			// Restores the pending path, because the camera result can arrive after the activity
			// was recreated.
			mCurrentPhotoPath = savedInstanceState.getString(CAMINO_FOTO_TOMADA);
			esFotoInterna = savedInstanceState.getBoolean(ES_FOTO_INTERNA);
		} else {
			mCurrentPhotoPath = "";
		}
	}
	

	/** 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		refrescarGUI();
		
	}
	
	
	/** 
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item;
		item = menu.add(NOMBRE_BOTON_ATRAS);
		item.setIcon(R.drawable.ic_action_back);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}


	/** 
	 * @see android.app.Activity#onOptionsItemSelected(com.actionbarsherlock.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action is matched by its title text, so the title passed to menu.add and the one
		// compared here must stay the same.
		if (item.getTitle().equals(NOMBRE_BOTON_ATRAS)) {
			finish();
		} 
		return true;
	}
	
	/**
	 * Inicializa la interface gráfica informando sobre la última foto tomada
	 * para que sea leida por el usuario
	 */
	private void refrescarGUI() {
		// Limpia los datos de la ventana
		EditText etNombreFoto = (EditText) findViewById(R.id.editTextNombreFoto);
		// Asigna el nuevo nombre a la foto
		String nombreFoto = extraerNombreDeCamino(mCurrentPhotoPath);
		etNombreFoto.setText(nombreFoto);
		EditText etNotaFoto = (EditText) findViewById(R.id.editTextNotaFoto);
		etNotaFoto.setText("");
		TextView textViewListadoFotos = (TextView) findViewById(R.id.textViewListadoFotos);
		textViewListadoFotos.setText("");
		final CheckBox checkBoxFotoLupa = (CheckBox) findViewById(R.id.checkBoxFotoLupa);
		checkBoxFotoLupa.setChecked(false);	
		ArrayList<Foto> listaFotosParaRegistro = datos.obtenerFotos(idTarea, idRegistro);
		for (int i = 0; i < listaFotosParaRegistro.size(); i++) {		
			String unaFoto = listaFotosParaRegistro.get(i).getNombre();
			textViewListadoFotos.append(unaFoto);			
			String unaNota = listaFotosParaRegistro.get(i).getNota();
			// The note is read without a null check, so every stored photo needs a non-null note.
			if (unaNota.length() > 0) {
				textViewListadoFotos.append(" - nota : " + unaNota);
			}		
			if (listaFotosParaRegistro.get(i).getFotoLupa() != 0) {
				textViewListadoFotos.append(" | Foto de lupa ");
			}
			textViewListadoFotos.append("\n");
		}	
		
	}

	/**
	 * Activa cuando se presiona el botón de nueva foto
	 * @param view
	 */
	public void botonNuevaFotoPresionado(View view) {
		// crea la nueva foto
		Foto nuevaFoto = new Foto();
		// verifica si el nombre fue cambiado por el usuario
		EditText etNombreFoto = (EditText) findViewById(R.id.editTextNombreFoto);
		String nombreFoto = etNombreFoto.getText().toString();
		// An empty name means there is nothing to save, but the screen is still refreshed.
		if (nombreFoto.length() > 0) {
			// asigna la información a la foto
			nuevaFoto.setIdTarea(idTarea);
			nuevaFoto.setIdRegistro(idRegistro);
			nuevaFoto.setNombre(nombreFoto);
			// asigna la nota si existe
			EditText etNotaFoto = (EditText) findViewById(R.id.editTextNotaFoto);
			nuevaFoto.setNota(etNotaFoto.getText().toString());
			// asigna el estado del checkbox
			CheckBox checkBoxFotoLupa = (CheckBox) findViewById(R.id.checkBoxFotoLupa);
			if (checkBoxFotoLupa.isChecked()) {
				nuevaFoto.setFotoLupa(1);
			} else {
				nuevaFoto.setFotoLupa(0);
			}
			// guarda el registro en la base de datos con los datos correctos
			datos.nuevaFoto(nuevaFoto);
			// The file is only announced to the gallery for photos this activity shot and the
			// camera confirmed.
			if (esFotoInterna) {
				galleryAddPic();
			}
			// limpia el camino y modifica la indicación de confirmación de foto
			// interna
			mCurrentPhotoPath = "";
			esFotoInterna = false;
		}
		refrescarGUI();
		
	}
	
	
	
	/** 
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed capture drops the path, so the unconfirmed name is not offered for
		// saving.
		if (requestCode == ACCION_TOMAR_FOTO && resultCode == RESULT_OK) {
			// Si existe el camino de la foto
			// Se ha guardado la foto
			if (mCurrentPhotoPath != null && mCurrentPhotoPath.length() > 0) {
				esFotoInterna = true;
			}
		} else {
			mCurrentPhotoPath = "";
		}
		refrescarGUI();
	}
	
	
	/** 
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Guarda el camino de la foto tomada
		savedInstanceState.putString(CAMINO_FOTO_TOMADA, mCurrentPhotoPath);
		savedInstanceState.putBoolean(ES_FOTO_INTERNA, esFotoInterna);

		// Always call the superclass so it can save the view hierarchy state
		super.onSaveInstanceState(savedInstanceState);
	}
	
	
	/**
	 * Activa cuando se presiona el botón de tomar foto
	 * 
	 * @param view
	 */
	public void botonTomarFotoPresionado(View view) {		
		if (isIntentAvailable(this, MediaStore.ACTION_IMAGE_CAPTURE)) {
			// Intent para abrir la camara
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			try {
				// file representa la foto
				File f = setUpPhotoFile();
				mCurrentPhotoPath = f.getAbsolutePath();
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
			} catch (Exception e) {
				String titulo = getString(R.string.sin_acceso);
				String mensaje = getString(R.string.sin_acceso_archivo);
				mostrarDialogoCamaraNoDisponible(titulo, mensaje);
				return;
			} 
			
			startActivityForResult(takePictureIntent, ACCION_TOMAR_FOTO);
		} else {
			// manejo de error 
			// mensajes de error
			String titulo = getString(R.string.sin_acceso);
			String mensaje = getString(R.string.sin_acceso_camara);
			mostrarDialogoCamaraNoDisponible(titulo, mensaje);
		}
				
	}

	/**
	 * Crea el archivo de la nueva foto
	 * 
	 * @return Archivo de la foto
	 * @throws IOException
	 */
	private File setUpPhotoFile() throws IOException {
		File f = createImageFile();
		mCurrentPhotoPath = f.getAbsolutePath();
		return f;
	}
	
	/**
	 * Nombra y crea el archivo de la foto tomada
	 * 
	 * @return Archivo de la foto
	 * @throws IOException
	 */
	private File createImageFile() throws IOException {		
		// The number is the task's total photo count plus one, so two photos taken before either
		// is saved get the same number; createTempFile adds random digits to keep the file names
		// distinct.
		int totalFotos = datos.obtenerNumeroTotalFotos(idTarea);
		totalFotos++;
		String imageFileName = IMAGE_PREFIX + "R" + idRegistro + "_" + totalFotos + "_";
		File albumF = getAlbumDir();
		// With a null directory, createTempFile falls back to the system temporary directory.
		File imageF = File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, albumF);		
		return imageF;
	}

	/**
	 * Obtiene o genera el directorio para guardar la foto tomada
	 * 
	 * @return Directorio del album o null si no esta disponible.
	 */
	private File getAlbumDir() {
		File storageDir = null;

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

			storageDir = mAlbumStorageDirFactory.getAlbumStorageDir(getAlbumName());

			if (storageDir != null) {
				// mkdirs returns false when the folder already exists, so only a folder that is
				// still missing counts as a failure.
				if (!storageDir.mkdirs()) {
					if (!storageDir.exists()) {
						return null;
					}
				}
			}
		} else {
			return null;
		}
		return storageDir;
	}
	
	
	/**
	 * Informa si la acción especificada puede ser soportada por alguna
	 * aplicación instalada
	 * 
	 * @param context
	 * @param action
	 * @return Verdadero si alguna actividad puede atender la acción.
	 */
	public static boolean isIntentAvailable(Context context, String action) {
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		// Checked before launching, because startActivityForResult throws when no app handles the
		// action.
		return list.size() > 0;
	}
	
	/**
	 * Nombre del album formado por el nombre de la aplicacion y la abreviacion
	 * de la tarea
	 */
	private String getAlbumName() {
		String nombreAlbum = getString(R.string.app_name);
		return nombreAlbum + "-" + nombreTareaReducido;
	}
	
	
	/**
	 * Agrega la foto a la galeria haciendo un broadcast para ser escuchado por
	 * la Galeria
	 */
	private void galleryAddPic() {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File f = new File(mCurrentPhotoPath);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		this.sendBroadcast(mediaScanIntent);
	}
	
	/**
	 * Muestra el diálogo que informa acerca de la imposibilidad de hacer uso de
	 * la cámara
	 * 
	 * @param titulo
	 * @param mensaje
	 */
	private void mostrarDialogoCamaraNoDisponible(String titulo, String mensaje) {
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(titulo);
		alertDialogBuilder.setMessage(mensaje).setCancelable(false).setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	
	/**
	 * Extrae el nombre de la foto a partir del camino completo del archivo.
	 * 
	 * @param caminoCompleto
	 *            camino completo del archivo.
	 * @return Nombre del archivo.
	 */
	private String extraerNombreDeCamino(String caminoCompleto) {
		String nombre = null;
		if (caminoCompleto != null && caminoCompleto.length() > 0) {
			// Cuts the path from the first occurrence of the prefix; if the prefix is not found,
			// indexOf returns -1 and substring throws.
			int comienzo = caminoCompleto.indexOf(IMAGE_PREFIX);
			nombre = caminoCompleto.substring(comienzo);
		}
		return nombre;
	}
	

}
