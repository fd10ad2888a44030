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

public class ActividadEditarTarea extends SherlockFragmentActivity{

	private DBHelper datos;

	@Override
	public void onDestroy(){
		super.onDestroy();
		datos.closeDB();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editar_tarea);
		
		// Crear la instancia para la base de datos
		datos = new DBHelper(getApplicationContext());
		
		listarTareas();
		
	}
	
	private void listarTareas(){

		//Opciones a mostrar
		//TODO ponerle esto en los recuro, para permitir internalizacion
		String[] columnasAMostrar = {"nombreTarea","tipoTarea"};
		
		FragmentoListaTareas myListFragment = new FragmentoListaTareas();
		
		//TODO usar la ArraList<Tarea> obtenerTareas()
		ArrayList<HashMap<String, String>> listaTareas = datos.obtenerTareasComoMapa();
		
		ListAdapter adapter = new SimpleAdapter (this, listaTareas, R.layout.item_informacion_tarea, columnasAMostrar, new int[] { R.id.textViewNombreTarea, R.id.textViewTipoTarea});
		
		myListFragment.setListAdapter(adapter);
		
		ListView listView = (ListView) findViewById(R.id.listViewTareas);
		
		listView.setTextFilterEnabled(true);
		
		// The list fragment replaces any restored one over android.R.id.content, so it sits above
		// the layout's own ListView; the filter setting applies only to that layout view, not to
		// the fragment's list.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, myListFragment).commit();
	}
	
	public static class FragmentoListaTareas extends SherlockListFragment
	{		
		@SuppressWarnings("unchecked")
		public void onListItemClick(ListView listView, View v, int position, long id) {
			// Rows are the maps given to the SimpleAdapter, so the cast holds. "idTarea" is passed
			// on as a string, which ActividadEditarRegistro parses back to an int.
			HashMap<String,String> tareaSeleccionada = (HashMap<String,String>)listView.getItemAtPosition(position);

			String idTarea = tareaSeleccionada.get("idTarea");

			Intent intent = new Intent(getActivity().getApplicationContext(), ActividadEditarRegistro.class);
			intent.putExtra(ActividadEditarRegistro.ID_TAREA, idTarea);
			startActivity(intent);
		}
	}
}
