package com.alvavex.geomoviles.sherlock.export;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.Locale;

/**
 * Shared text helpers for export screens that write delimited text files.
 */
public abstract class ActividadExportarTexto
   extends SherlockFragmentActivity
{

   protected String convertirDoubleAString(double numero)
   {
      // Locale.US keeps the decimal point as "." so it never clashes with a comma separator;
      // 3.14159 gives "3.14", 2.5 gives "2.50".
      String valorRetorno = 
         String.format(Locale.US, "%.2f", numero);
      return valorRetorno;
   }//fin convertirDoubleAString

   
   /**
    * Doubles each double quote so the text stays inside its quoted CSV cell; null stays null.
    */
   protected String doblarComillas(String s)
   {
      return ( null != s ) ? s.replace("\"", "\"\"") : s;
   }//fin doblarComillas

   /**
    * Direccion/angulo de un buzamiento; a missing one (negative) is left out, e.g. "120" or "/35".
    */
   protected String textoBuzamiento(int direccion, int angulo)
   {
      return (direccion >= 0 ? direccion : "") + (angulo >= 0 ? "/" + angulo : "");
   }//fin textoBuzamiento

   /**
    * Null yields an empty string, so callers never need a null check.
    */
   protected String eliminarComasDeString(String s)
   {
      String resultado = "";
      if ( null != s )
      {
         if (s.length() > 0)
         {
            resultado = s.replaceAll(",", "/");
         }//fin if
         else 
         {
            resultado = s;
         }//fin else
      }//fin if
      return resultado;
   }//fin eliminarComasDeString
   
   protected String eliminarPuntoComasDeString(String s)
   {
      String resultado = "";
      if ( null != s )
      {         
         if (s.length() > 0)
         {
            resultado = s.replaceAll(";", "/");
         }//fin if
         else
         {
            resultado = s;
         }//fin else
      }//fin if
      return resultado;
   }//fin eliminarPuntoComasDeString

   protected String eliminarNuevaLineaDeString(String s)
   {
      String resultado = "";
      if ( null != s )
      {
         if (s.length() > 0)
         {
            // Only the platform line separator is replaced; a "\r\n" text on a platform whose
            // separator is "\n" keeps its "\r".
            resultado = s.replaceAll(System.getProperty("line.separator"), " / ");
         }//fin if
         else
         {
            resultado = s;
         }//fin else
      }//fin if
      return resultado;
   }//fin eliminarNuevaLineaDeString
   
   /**
    * Order matters for the result: "a,b;c" plus a newline plus "d" becomes "a/b/c / d".
    */
   protected String converirTextoMultilineaAptoCSV(String desdeEditText)
   {
      String resultado = desdeEditText;
      resultado = eliminarComasDeString(resultado);
      resultado = eliminarPuntoComasDeString(resultado);
      resultado = eliminarNuevaLineaDeString(resultado);
      return resultado;
   }//fin converirTextoMultilineaAptoCSV
   
   protected void terminarActividad()
   {
      finish();
   }//fin terminarActividad
   
   /**
    * Codificaciones de caracteres para los tipos de salida 
    * de texto
    */
   
   protected static final String TIPO_SALIDA_TEXTO_SEDLOG
      = "ISO-8859-1";
   
   protected static final String TIPO_SALIDA_TEXTO_ESTANDARD
      = "UTF-16";

}//fin clase ActividadExportarTexto
