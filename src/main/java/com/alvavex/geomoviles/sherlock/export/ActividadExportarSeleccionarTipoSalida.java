/*
 * Shows the export choices for one task and opens the matching export screen, passing the task id
 * on as a string extra. The task id arrives as a string extra. onCreate opens a DBHelper that
 * onDestroy closes, reads the task to title the action bar, wires both buttons and hides the Sed
 * Log button for type 2 tasks. The CSV button picks its target by the task's type, which it reads
 * fresh from the database on each click. The Sed Log button always goes to one screen.
 */
package com.alvavex.geomoviles.sherlock.export;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.Tarea;

public class ActividadExportarSeleccionarTipoSalida 
   extends SherlockActivity
{

   private DBHelper datos;
   /**
    * Extra key that callers use to pass the task id; the value must be a string holding a decimal
    * integer, as the task list and the listeners here send it.
    */
   public static String ID_TAREA = "com.alvavex.geomoviles.sherlock.export.ActividadExportarSeleccionarTipoSalida.ID_TAREA";
   private int idTarea;
   
   @Override
   public void onDestroy()
   {
      super.onDestroy();
      datos.closeDB();
   }
   
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_exportar_seleccionar_tipo_salida);
      datos = new DBHelper(getApplicationContext());
      Intent intent = getIntent();
      // A missing or non-numeric extra makes parseInt throw, so the activity cannot start without
      // a valid id.
      idTarea = Integer.parseInt( intent.getStringExtra(ID_TAREA) );
      Tarea tarea = datos.obtenerTarea(idTarea);
      getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
      getSupportActionBar().setTitle("Exportar " + tarea.getNombre());
      // Listeners are attached before the visibility check, so hiding the Sed Log button only
      // removes it from view and its listener stays set.
      setListeners();
      configurarOpcionesVisibilidad();
   }//fin onCreate
   
   private void setListeners()
   {
      Button button = (Button)findViewById(R.id.buttonExportarCSV);
      button.setOnClickListener(listenerBotonExportarCSV);
      Button button1 = (Button)findViewById(R.id.buttonExportarSedLog);
      button1.setOnClickListener(listenerBotonExportarSedLog);
   }//fin setListeners
   
   private void configurarOpcionesVisibilidad()
   {
      Tarea tarea = datos.obtenerTarea(idTarea);
      /**
       * Ocultar la exportacion para Sed Log en las tareas de tipo 2
       */
      if ( 2 == tarea.getTipo() )
      {
         Button botonSedLog = (Button)findViewById(R.id.buttonExportarSedLog);
         botonSedLog.setVisibility(View.GONE);
      }//fin if
   }//fin configurarOpcionesVisibilidad
   
   //Listener para exportar a CSV segun el tipo de tarea
   private View.OnClickListener listenerBotonExportarCSV = new View.OnClickListener()
   {
      @Override
      public void onClick(View arg0)
      {
         Tarea tarea = datos.obtenerTarea(idTarea);
         
         // Types 0, 1 and 2 each open a different CSV screen, and at most one branch can match.
         // Any other type matches none of them and the click does nothing.
         if ( 0 == tarea.getTipo() )
         { 
            Intent intent = new Intent
               ( 
                  getApplicationContext(), 
                  ActividadExportarColumnaCSV.class 
               );
            intent.putExtra(
                     ActividadExportarColumnaCSV.ID_TAREA, 
                     String.valueOf(idTarea)
                     );
            startActivity(intent);
         }//fin if
         
         if ( 1 == tarea.getTipo() )
         { 
            Intent intent = new Intent
               ( 
                  getApplicationContext(), 
                  ActividadExportarCoronaCSV.class 
               );
            intent.putExtra(
                     ActividadExportarCoronaCSV.ID_TAREA, 
                     String.valueOf(idTarea)
                     );
            startActivity(intent);
         }//fin if
         
         if ( 2 == tarea.getTipo() )
         {
            Intent intent = new Intent
               ( 
                  getApplicationContext(), 
                  ActividadExportarMapeoCSV.class 
               );
            intent.putExtra(
                     ActividadExportarMapeoCSV.ID_TAREA, 
                     String.valueOf(idTarea)
                     );
            startActivity(intent);
         }//fin if
         
      }//fin onClick
   
   };//fin ongClickListener
   
   //Listener para exportar a Sed Log
   private View.OnClickListener listenerBotonExportarSedLog = new View.OnClickListener()
   {
   
      @Override
      public void onClick(View v)
      {
         // Reached for every task type that shows this button, which configurarOpcionesVisibilidad
         // leaves out for type 2.
         Intent intent = new Intent
            ( 
               getApplicationContext(), 
               ActividadExportarSedLog.class 
            );
         intent.putExtra(
                  ActividadExportarSedLog.ID_TAREA, 
                  String.valueOf(idTarea)
                  );
         startActivity(intent);
         
      }//fin onClick
   
   };//fin ongClickListener
   

}//fin clase ActividadExportarSeleccionarTipoSalida
