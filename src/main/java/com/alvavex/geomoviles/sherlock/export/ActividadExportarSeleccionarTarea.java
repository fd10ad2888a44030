package com.alvavex.geomoviles.sherlock.export;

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
 * Lists the stored tasks so one can be picked for export; picking one opens the output-type screen
 * for that task.
 */
public class ActividadExportarSeleccionarTarea extends SherlockFragmentActivity
{

   private DBHelper datos;
   
   @Override
   public void onDestroy()
   {
      super.onDestroy();
      // The helper is opened in onCreate and closed here, so each instance of this activity owns
      // exactly one helper.
      datos.closeDB();
   }
   
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_exportar_datos);
      datos = new DBHelper(getApplicationContext());
      listarTareas();
   }//fin onCreate
   
   private void listarTareas()
   {
      String[] columnasAMostrar = {"nombreTarea","tipoTarea"};
      FragmentoListaTareas myListFragment = new FragmentoListaTareas();
      // Each map needs the keys "nombreTarea" and "tipoTarea" for display and "idTarea" for the
      // click handler; a map missing "idTarea" sends a null id onward.
      ArrayList<HashMap<String, String>> listaTareas = datos.obtenerTareasComoMapa();
      ListAdapter adapter = new SimpleAdapter
         ( 
            this, 
            listaTareas, 
            R.layout.item_informacion_tarea, 
            columnasAMostrar, 
            new int[]{R.id.textViewNombreTarea, R.id.textViewTipoTarea} 
         );
      // The adapter goes to the fragment, not to the layout's ListView, so clicks are handled by
      // FragmentoListaTareas.
      myListFragment.setListAdapter(adapter);
      //--Obtener el listview
      ListView listView = (ListView)findViewById(R.id.listViewTareasExportar);
      // This touches only the layout's ListView; the fragment added below draws its own list over
      // android.R.id.content, replacing the one the system restores on recreation, which has no
      // adapter.
      listView.setTextFilterEnabled(true);
      //--Agregar el fragmento que manejara el listener para seleccionar las tareas
      getSupportFragmentManager()
         .beginTransaction()
         .replace(android.R.id.content, myListFragment)
         .commit();
   }//fin listarTareas
   
   
   /**
    * Static so the system can recreate it without holding a reference to the activity.
    */
   public static class FragmentoListaTareas extends SherlockListFragment
   {
    
      @Override
      public void onListItemClick(ListView listView, View v, int position, long id)
      {
         //Obtener item seleccionado.
         HashMap<String,String> tareaSeleccionada =
            (HashMap) listView.getItemAtPosition(position);
         // The id stays a String because the next activity reads it with getStringExtra and parses
         // it itself.
         String idTarea = tareaSeleccionada.get("idTarea");        
         Intent intent = new Intent
            ( 
               getActivity().getApplicationContext(), 
               ActividadExportarSeleccionarTipoSalida.class 
            );
         intent.putExtra(ActividadExportarSeleccionarTipoSalida.ID_TAREA, idTarea);
         startActivity(intent);
      }//fin onListItemClick
   }//fin clase FragmentoListaTareas

}//fin clase ActividadExportarSeleccionarTarea
