/*
 * Edits the layer and interbedded fields of one record inside ActividadEditarRegistro, saving each
 * change to the database as the user makes it. refrescar runs on every onResume. It takes the
 * current record and task ids from the host activity, loads the record and fills six spinners and
 * four text fields from it. Each widget has its own listener that reloads the whole record,
 * changes one field and writes it back with actualizarRegistro, so the ids set by refrescar decide
 * which record every edit lands in. The DBHelper lives from onCreateView to onDestroyView.
 */
package com.alvavex.geomoviles.sherlock.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.activities.ActividadEditarRegistro;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.Registro;

public class FragmentoCapitasColumnas 
   extends MiSherlockFragment
{

   /**
    * Opened in onCreateView and closed in onDestroyView, so it is only usable while the fragment
    * has a view.
    */
   private DBHelper datos;
   /**
    * Both ids are copied from the host activity in refrescar and read by every listener; until
    * refrescar runs they hold 0.
    */
   private int idRegistro;
   private View view;
   private int idTarea;
   private ActividadEditarRegistro actividadParent = null;
   
   @Override
   public void onDestroyView()
   {
      super.onDestroyView();
      datos.closeDB();
   }//fin onDestroyView
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      view = inflater.inflate(R.layout.fragmento_capitas_columnas, container, false);
      // Uses the container's context, so the fragment must be inflated into a parent view; a null
      // container would throw here.
      datos = new DBHelper( container.getContext().getApplicationContext() );
      // Listeners are attached before refrescar fills the widgets in onResume, so the values it
      // sets pass through them too.
      setListeners();      
      return view;      
   }//fin onCreateView

   @Override
   public void onResume()
   {
      super.onResume();
      // Re-reads the record on every resume, so the widgets follow whatever record id the host
      // holds at that moment.
      refrescar();
   }//fin onResume
   
   @Override
   public void refrescar()
   {
      // The cast requires the host to be ActividadEditarRegistro; any other activity throws
      // ClassCastException.
      actividadParent = (ActividadEditarRegistro) getActivity();
      idRegistro = actividadParent.getIdRegistroActual();
      idTarea = actividadParent.getIdTarea();
      Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
      EditText tempEditText = (EditText)view.findViewById(R.id.editTextCapitasCantidadCapas);
      // setText fires the TextWatcher added in setListeners, which parses non-empty text and
      // stores it back into the same record.
      tempEditText.setText(convertirEnteroATextoSinCero(tempRegistro.getCapasCantidad()));
      Spinner tempSpinner = (Spinner)view.findViewById(R.id.spinnerCapitasGeometriaCapa);
      // The stored integer is used directly as the spinner position, so the order of each
      // spinner's entries defines what each stored value means; the same holds for every spinner
      // below.
      tempSpinner.setSelection(tempRegistro.getCapasGeometriaCapa());
      Spinner tempSpinner1 = (Spinner)view.findViewById(R.id.spinnerCapitasGeometriaEstrato);
      tempSpinner1.setSelection(tempRegistro.getCapasGeometriaEstrato());
      Spinner tempSpinner2 = (Spinner)view.findViewById(R.id.spinnerCapitasCapasLitologia);
      tempSpinner2.setSelection(tempRegistro.getCapasLitologia());
      Spinner tempSpinner3 = (Spinner)view.findViewById(R.id.spinnerCapitasCapasEstructuras);
      tempSpinner3.setSelection(tempRegistro.getCapasEstructura());
      EditText tempEditText1 = (EditText)view.findViewById(R.id.editTextCapasEspesor);
      tempEditText1.setText(convertirFlotanteATexto(tempRegistro.getCapasEspesor()));
      Spinner tempSpinner4 = (Spinner)view.findViewById(R.id.spinnerCapitasIntercaladoLitologia);
      tempSpinner4.setSelection(tempRegistro.getIntercaladoLitologia());
      Spinner tempSpinner5 = (Spinner)view.findViewById(R.id.spinnerCapitasIntercaladoEstructuras);
      tempSpinner5.setSelection(tempRegistro.getIntercaldadoEstructura());
      EditText tempEditText2 = (EditText)view.findViewById(R.id.editTextIntercaladoEspesor);
      tempEditText2.setText(convertirFlotanteATexto(tempRegistro.getIntercaldadoEspesor()));
      EditText tempEditText3 = (EditText)view.findViewById(R.id.editTextCapitasPaleocorriente);
      int valorPaleocorriente = tempRegistro.getPaleocorriente();
      // A negative paleocorriente is shown as an empty field, e.g. -1 becomes "" while 270 goes
      // through convertirEnteroATexto. The empty text is then skipped by listenerPaleocorriente,
      // so the negative value stays in the database.
      if ( valorPaleocorriente >=0 )
      {
         tempEditText3.setText(convertirEnteroATexto(valorPaleocorriente));
      }//fin if
      else
      {
         tempEditText3.setText("");
      }//fin else
   }//fin refrescar
   
   private void setListeners()
   {
      // The widget ids here must match those read in refrescar, or the value shown and the value
      // saved will belong to different fields.
      Spinner tempSpinner = (Spinner)view.findViewById(R.id.spinnerCapitasGeometriaCapa);
      tempSpinner.setOnItemSelectedListener(listenerGeometriaCapa);
      Spinner tempSpinner1 = (Spinner)view.findViewById(R.id.spinnerCapitasGeometriaEstrato);
      tempSpinner1.setOnItemSelectedListener(listenerGeometriaEstrato);
      Spinner tempSpinner2 = (Spinner)view.findViewById(R.id.spinnerCapitasCapasLitologia);
      tempSpinner2.setOnItemSelectedListener(listenerCapasLitologia);
      Spinner tempSpinner3 = (Spinner)view.findViewById(R.id.spinnerCapitasCapasEstructuras);
      tempSpinner3.setOnItemSelectedListener(listenerCapasEstructuras);
      Spinner tempSpinner4 = (Spinner)view.findViewById(R.id.spinnerCapitasIntercaladoLitologia);
      tempSpinner4.setOnItemSelectedListener(listenerIntercaladoLitologia);
      Spinner tempSpinner5 = (Spinner)view.findViewById(R.id.spinnerCapitasIntercaladoEstructuras);
      tempSpinner5.setOnItemSelectedListener(listenerIntercaladoEstructuras);
      EditText editText = (EditText)view.findViewById(R.id.editTextCapasEspesor);
      editText.addTextChangedListener(listenerCapasEspesor);
      EditText editText1 = (EditText)view.findViewById(R.id.editTextIntercaladoEspesor);
      editText1.addTextChangedListener(listenerCapasIntercaladoEspesor);
      EditText editText2 = (EditText)view.findViewById(R.id.editTextCapitasCantidadCapas);
      editText2.addTextChangedListener(listenerCantidadCapas);
      EditText editText3 = (EditText)view.findViewById(R.id.editTextCapitasPaleocorriente);
      editText3.addTextChangedListener(listenerPaleocorriente);
   }//fin setListeners
   
   private AdapterView.OnItemSelectedListener listenerGeometriaCapa = new AdapterView.OnItemSelectedListener()
   {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
      {
         // Reads the full record first so actualizarRegistro writes every other column back
         // unchanged. The selected position becomes the stored value, e.g. picking the third entry
         // stores 2.
         Registro tempRegistro = datos.obtenerRegistro(idRegistro,idTarea);
         tempRegistro.setCapasGeometriaCapa(pos);
         datos.actualizarRegistro(tempRegistro);
      }//fin onItemSelected

      // Nothing is written when the selection clears, so the stored value stays as it was.
      @Override
      public void onNothingSelected(AdapterView<?> parent)
      {
         //NOOP
      }//fin onNothingSelected
      
   };//fin OnItemSelectedListener listenerGeometriaCapa
   
   private AdapterView.OnItemSelectedListener listenerGeometriaEstrato = new AdapterView.OnItemSelectedListener()
   {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
      {
         // Same read, set one field, write pattern, storing the position through
         // setCapasGeometriaEstrato.
         Registro tempRegistro = datos.obtenerRegistro(idRegistro,idTarea);
         tempRegistro.setCapasGeometriaEstrato(pos);
         datos.actualizarRegistro(tempRegistro);
      }//fin onItemSelected

      @Override
      public void onNothingSelected(AdapterView<?> parent)
      {
         //NOOP
      }//fin onNothingSelected
      
   };//fin OnItemSelectedListener listenerGeometriaEstrato
   
   private AdapterView.OnItemSelectedListener listenerCapasLitologia = new AdapterView.OnItemSelectedListener()
   {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
      {
         // Stores the position through setCapasLitologia; refrescar shows it again with
         // getCapasLitologia.
         Registro tempRegistro = datos.obtenerRegistro(idRegistro,idTarea);
         tempRegistro.setCapasLitologia(pos);
         datos.actualizarRegistro(tempRegistro);
      }//fin onItemSelected

      @Override
      public void onNothingSelected(AdapterView<?> parent)
      {
         //NOOP
      }//fin onNothingSelected
   
   };//fin OnItemSelectedListener listenerCapasLitologia
   
   private AdapterView.OnItemSelectedListener listenerCapasEstructuras = new AdapterView.OnItemSelectedListener()
   {
   
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
      {
         // Stores the position through setCapasEstructura, the value refrescar selects in
         // spinnerCapitasCapasEstructuras.
         Registro tempRegistro = datos.obtenerRegistro(idRegistro,idTarea);
         tempRegistro.setCapasEstructura(pos);
         datos.actualizarRegistro(tempRegistro);
      }//fin onItemSelected
   
      @Override
      public void onNothingSelected(AdapterView<?> parent)
      {
         //NOOP
      }//fin onNothingSelected
      
   };//fin OnItemSelectedListener listenerCapasEstructuras
   
   private AdapterView.OnItemSelectedListener listenerIntercaladoLitologia = new AdapterView.OnItemSelectedListener()
   {
   
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
      {
         // Stores the position through setIntercaladoLitologia, read back by refrescar with
         // getIntercaladoLitologia.
         Registro tempRegistro = datos.obtenerRegistro(idRegistro,idTarea);
         tempRegistro.setIntercaladoLitologia(pos);
         datos.actualizarRegistro(tempRegistro);
      }//fin onItemSelected
   
      @Override
      public void onNothingSelected(AdapterView<?> parent)
      {
         //NOOP
      }//fin onNothingSelected
      
   };//fin OnItemSelectedListener listenerIntercaladoLitologia
   
   private AdapterView.OnItemSelectedListener listenerIntercaladoEstructuras = new AdapterView.OnItemSelectedListener()
   {
   
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
      {
         // Stores into setIntercaldadoEstructura, the field refrescar reads back through
         // getIntercaldadoEstructura.
         Registro tempRegistro = datos.obtenerRegistro(idRegistro,idTarea);
         tempRegistro.setIntercaldadoEstructura(pos);
         datos.actualizarRegistro(tempRegistro);
      }//fin onItemSelected
   
      @Override
      public void onNothingSelected(AdapterView<?> parent)
      {
         //NOOP
      }//fin onNothingSelected
      
   };//fin OnItemSelectedListener listenerIntercaladoEstructuras
   
   private TextWatcher listenerCapasEspesor = new TextWatcher()
   {
      
      @Override
      public void afterTextChanged(Editable texto)
      {
         // An empty field is skipped rather than stored, so deleting all the text leaves the last
         // saved value in place until a new one is typed.
         if ( 0 != texto.length() )
         {
            // Runs on every text change, so each intermediate text is converted and saved, e.g.
            // typing 12 saves after the 1 and again after the 2.
            float nuevoFlotante = convertirTextoAFlotante(
               texto.toString());
            
            //Actualizar db
            Registro tempRegistro = 
               datos.obtenerRegistro(idRegistro,idTarea);
            // The record is reloaded inside the handler rather than cached, so writes made by the
            // other listeners in between are not overwritten.
            tempRegistro.setCapasEspesor(nuevoFlotante);
            datos.actualizarRegistro(tempRegistro);
       }//fin if         
      }//fin afterTextChanged

      // Only afterTextChanged acts; this callback and onTextChanged are required by TextWatcher
      // and do nothing.
      @Override
      public void beforeTextChanged
         ( CharSequence s, int start, int count, int after )
      {

      }//fin beforeTextChanged

      @Override
      public void onTextChanged
         ( CharSequence s, int start, int before, int count)
      {
         
      }//fin onTextChanged
   
   };//fin listenerCapasEspesor

   private TextWatcher listenerCapasIntercaladoEspesor = new TextWatcher()
   {
   
      @Override
      public void afterTextChanged(Editable texto)
      {
         if ( 0 != texto.length() )
         {
            // Same flow as listenerCapasEspesor, storing into setIntercaldadoEspesor.
            float nuevoFlotante = convertirTextoAFlotante(
               texto.toString());
            
            //Actualizar db
            Registro tempRegistro = 
               datos.obtenerRegistro(idRegistro,idTarea);
            tempRegistro.setIntercaldadoEspesor(nuevoFlotante);
            datos.actualizarRegistro(tempRegistro);
       }//fin if         
      }//fin afterTextChanged
   
      @Override
      public void beforeTextChanged
         ( CharSequence s, int start, int count, int after )
      {
   
      }//fin beforeTextChanged
   
      @Override
      public void onTextChanged
         ( CharSequence s, int start, int before, int count)
      {
         
      }//fin onTextChanged
   
   };//fin listenerCapasIntercaladoEspesor

   private TextWatcher listenerCantidadCapas = new TextWatcher()
   {
   
      @Override
      public void afterTextChanged(Editable texto)
      {
         if ( 0 != texto.length() )
         {
            // Whole-number field: convertirTextoAEntero parses the text and the result goes to
            // setCapasCantidad, with empty text skipped.
            int nuevoEntero =
               convertirTextoAEntero(texto.toString());
            //Actualizar db
            Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
            tempRegistro.setCapasCantidad(nuevoEntero);
            datos.actualizarRegistro(tempRegistro);
         }//fin if
      }//fin afterTextChanged
   
      @Override
      public void beforeTextChanged
         ( CharSequence s, int start, int count, int after )
      {
   
      }//fin beforeTextChanged
   
      @Override
      public void onTextChanged
         ( CharSequence s, int start, int before, int count)
      {
         
      }//fin onTextChanged
   
   };//fin listenerCantidadCapas
   
   private TextWatcher listenerPaleocorriente = new TextWatcher()
   {
   
      @Override
      public void afterTextChanged(Editable texto)
      {
         if ( 0 != texto.length() )
         {
            // Any integer the helper returns is stored, while refrescar displays only values of 0
            // or more. Because empty text is never stored, clearing the field cannot bring the
            // stored value back to a negative one.
            int tempInt =
               convertirTextoAEntero(texto.toString());
            //Actualizar db
            Registro tempRegistro = datos.obtenerRegistro(idRegistro, idTarea);
            tempRegistro.setPaleocorriente(tempInt);
            datos.actualizarRegistro(tempRegistro);
         }//fin if
      }//fin afterTextChanged
   
      @Override
      public void beforeTextChanged
         ( CharSequence s, int start, int count, int after )
      {
   
      }//fin beforeTextChanged
   
      @Override
      public void onTextChanged
         ( CharSequence s, int start, int before, int count)
      {
         
      }//fin onTextChanged
   
   };//fin listenerPaleocorriente
   
}//fin clase FragmentoCapitasColumnas
