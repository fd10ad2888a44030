package com.alvavex.geomoviles.sherlock.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the tasks and opens the delete screen for the one the user taps.
 */
public class ActividadBorrarTareaSeleccion extends SherlockFragmentActivity {
	
	private DBHelper datos;

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		datos.closeDB();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editar_tarea);
		//Obtenemos el acceso a la base de datos
		datos = new DBHelper(this.getApplicationContext());
	}
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The list is rebuilt on every resume, so a deletion made elsewhere shows on return; each
		// call replaces the fragment over android.R.id.content.
		listarTareas();
	}
	
	private void listarTareas()
	{
		// These map keys must match the keys in the maps from obtenerTareasComoMapa, in the same
		// order as the view ids in rowLayout.
		String columnasAMostrar[] = new String[] {"nombreTarea", "tipoTarea"};
		
		FragmentoListaTareas myListFragment = new FragmentoListaTareas();
		
		//Estoy usando un Simple Adapter para llenar el ListView con el listado de tareas a partir de un ArrayList y un HashMap
		ArrayList<HashMap<String, String>> listaTareas = datos.obtenerTareasComoMapa();
		
		int[] rowLayout = new int[] {R.id.textViewNombreTarea, R.id.textViewTipoTarea};
		

		ListAdapter adapter = new SimpleAdapter(this, listaTareas, R.layout.item_informacion_tarea , columnasAMostrar, rowLayout);
		myListFragment.setListAdapter(adapter);
		ListView lv = (ListView) findViewById(R.id.listViewTareas);// Find the ListView resource.
		lv.setTextFilterEnabled(true);
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, myListFragment).commit();
		
	}
	
	
	
	/*
	 * Clase que permite crear el fragmento donde vamos a llamar a la actividad para borrar la tarea seleccionada.
	 */
	public static class FragmentoListaTareas extends SherlockListFragment
	{
	    public void onListItemClick(ListView l, View v, int position, long id)
	    {
			@SuppressWarnings("unchecked")
			HashMap<String, String> tareaSeleccionada = (HashMap<String, String>) l.getItemAtPosition(position);
			String idTarea = tareaSeleccionada.get("idTarea");
			
			//Llamamos a la actividad para borrar la tarea seleccionada
			Intent intent = new Intent(getActivity().getApplicationContext(), ActividadBorrarTareaEnDB.class);
			// The id goes as a String because the delete screen reads it with getStringExtra.
			intent.putExtra(ActividadBorrarTareaEnDB.ID_TAREA, idTarea );
			startActivity(intent);
			// The list closes after opening the delete screen, so returning from it does not show
			// the old list.
			getActivity().finish();
	    }
	}	
}
