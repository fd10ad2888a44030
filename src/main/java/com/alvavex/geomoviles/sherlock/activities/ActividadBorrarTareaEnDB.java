package com.alvavex.geomoviles.sherlock.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.Tarea;

/**
 * Screen that confirms and deletes one task, whose id arrives as a string extra under ID_TAREA.
 */
public class ActividadBorrarTareaEnDB extends SherlockActivity
{
	private int idTarea;
	private String nombreTarea;
	private DBHelper datos;
	public static String ID_TAREA = "com.alvavex.geomoviles.sherlock.activities.ActividadBorrarTareaEnDB.ID_TAREA";
	private String NOMBRE_BOTON_ATRAS = "ATRAS";
	private Context context = null;
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The helper opened in onCreate is closed here, so it must not be used after the activity
		// is destroyed.
		datos.closeDB();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_borrar_tarea_en_db);
		context = this;
		//Obtenemos el acceso a la base de datos
		datos = new DBHelper(this.getApplicationContext());
		
		// Obtenemos el id de la tarea que nos llega del intent anterior
		Intent intent = getIntent();
		// The extra must be a decimal string; a missing extra or non-numeric text makes parseInt
		// throw, so callers must put the id as a String, not an int.
		idTarea = Integer.parseInt(intent.getStringExtra(ID_TAREA));
		Tarea unaTarea = datos.obtenerTarea(idTarea);
		// Assumes obtenerTarea found the id; the name is kept for the subtitle and the dialog
		// title.
		nombreTarea = unaTarea.getNombre();
		
		// Asociamos el listener para cuando se toca el boton
		Button botonBorrado = (Button) findViewById(R.id.buttonBorrarTarea);
		botonBorrado.setOnClickListener(listenerBorrarTarea);
		getSupportActionBar().setSubtitle(nombreTarea );

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add(NOMBRE_BOTON_ATRAS);
		item.setIcon( R.drawable.ic_action_back );
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	  // The back item is matched by its title text, so the title given in onCreateOptionsMenu and
	  // this comparison must stay the same string.
	  if( item.getTitle().equals(NOMBRE_BOTON_ATRAS) )
	    terminarActividad();
	  return true;
	}
	
	private void terminarActividad()
	{
		finish();		
	}

	View.OnClickListener listenerBorrarTarea = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			// set title
			alertDialogBuilder.setTitle("Borrar " + nombreTarea);
			// set dialog message
			alertDialogBuilder
				.setMessage("\u00bfDesea borrar esta tarea?")
				.setCancelable(false)
				.setPositiveButton("Si",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// if this button is clicked, delete the task and close
						// current activity
						datos.borrarTareaCompleta(idTarea);
						// After deleting, the screen closes because the task it shows no longer
						// exists.
						terminarActividad();
					}
				  })
				.setNegativeButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();
					}
				});
			
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
			
			// show it
			alertDialog.show();

		}
	};
}
