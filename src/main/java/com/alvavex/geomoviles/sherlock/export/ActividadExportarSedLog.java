package com.alvavex.geomoviles.sherlock.export;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.actionbarsherlock.app.ActionBar;
import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.Estructura;
import com.alvavex.geomoviles.sherlock.db.model.Foto;
import com.alvavex.geomoviles.sherlock.db.model.Icnita;
import com.alvavex.geomoviles.sherlock.db.model.Muestra;
import com.alvavex.geomoviles.sherlock.db.model.Registro;
import com.alvavex.geomoviles.sherlock.db.model.Tarea;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class ActividadExportarSedLog extends ActividadExportarTexto {
	public static String ID_TAREA = "com.alvavex.geomoviles.sherlock.export.ActividadExportarCoronaSedLog.ID_TAREA";
	private DBHelper datos;
	private int idTarea;
	
	// Constantes
	private final static String CSV_SEPARADOR = ",";
	private String granulometriaBase = "<none>";
	private String granulometriaTecho = "<none>";
	private String phiBase = "<none>";
	private String phiTecho = "<none>";
	
	Tarea tarea;
	/** Para mostrarle al usuario si hay algun error de acceso a la memoria SD o cualquier otro problema */
	private String mensajeAlUsuario;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The DBHelper opened in onCreate is closed here when the activity ends.
		datos.closeDB();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exportar_sed_log);
		datos = new DBHelper(getApplicationContext());
		
		Intent intent = getIntent();
		// The task id comes in as a string extra and is parsed here. A missing or non-numeric
		// extra throws before anything is exported.
		idTarea = Integer.parseInt(intent.getStringExtra(ID_TAREA));

		tarea = datos.obtenerTarea(idTarea);
		
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		getSupportActionBar().setTitle(getString(R.string.exportando) + " " + tarea.getNombre());	
		// The export runs synchronously inside onCreate. The dialog afterwards shows either the
		// saved path or the error message set by writeToSDFile.
		writeToSDFile();
		mostrarDialogo();
	}
	
	/**
	 * Escribe toda la informacion a la tarjeta SD .
	 */
	private void writeToSDFile() {

		// Obtiene el directorio donde se guardan los archivos  de la tarjeta SD
		File root = Environment.getExternalStorageDirectory();
		
		String textoBioturbacion = getString(R.string.fragmento_icnitas_texto_bioturbacion);
		
		//
		// Crea el directorio de exportacion en la tarjeta SD si no existe.
		//
		String subDirectorio = getString(R.string.carpeta_exportacion);
		// The export subfolder name is concatenated directly to the storage root path, so the
		// resource string has to carry its own leading separator.
		File dir = new File (root.getAbsolutePath() + subDirectorio);
		dir.mkdirs();

		// Crea el archivo CSV en el directorio de exportacion.

		File file = new File(dir, tarea.getNombre() + "-SedLog" + ".csv");

		try 
		{
			OutputStream os = new FileOutputStream(file);
			// The file is written in ISO-8859-1, so accented text is encoded in that charset and
			// not in UTF-8.
			PrintWriter pw = new PrintWriter(new OutputStreamWriter(os, TIPO_SALIDA_TEXTO_SEDLOG));
			
			StringBuilder builder = new StringBuilder();
			
			// Genera los títulos de cada columna
			String[] arregloColumnasExportar = getResources().getStringArray(R.array.lista_columnas_exportar_columnas_a_sedlog);
			
			for (int i = 0; i<arregloColumnasExportar.length;i++){
				// The separator goes only between fields, so a line never starts or ends with a
				// comma.
				if (i != 0) builder.append(CSV_SEPARADOR);
				builder.append(arregloColumnasExportar[i]);
			}
			pw.println(builder);

			// Itera la lista y escribe cada linea al archivo.
			List<Registro> listaRegistros = datos.obtenerTodosRegistros(idTarea);
			
	        for (int contadorListaRegistro = 0; contadorListaRegistro < listaRegistros.size(); contadorListaRegistro++){
				// Iterar a traves de todos los registros
	        	
	        	final int idRegistro = contadorListaRegistro+1;
	        	
				Registro registroActual = (listaRegistros.get(contadorListaRegistro));
				
				// Borra el buffer: builder
				builder.setLength(0);
				
				// Iterar a traves de todas las columnas
				for (int campo = 0; campo<arregloColumnasExportar.length;campo++){
					if (campo != 0) {
						builder.append(CSV_SEPARADOR);   // Agrega la coma al final de la expresion
					}
					
					// Each case number is a column position and must match the order of the header
					// array lista_columnas_exportar_columnas_a_sedlog. Any column past 24 gets the
					// "Por defecto" text.
					switch (campo) {
			        case 0: {
			        	// Para modo regional el espesor del techo
			        	if (tarea.getTipo() == 0) {
			        		if (contadorListaRegistro < (listaRegistros.size()-1)){		//Si no es el ultimo registro:
				        		Registro rProximo = listaRegistros.get(contadorListaRegistro+1); // Obtiene el siguiente registro

				        		// Convierte de metros en cm.
				        		float espesorEnMetros = rProximo.getEspesorAcumulado()-registroActual.getEspesorAcumulado();
				        		// In regional mode, thickness is the next record's accumulated
				        		// thickness minus this one's, in centimetres. For example, 1.25 m
				        		// and 1.75 m give 50.00, formatted as in area mode.
				        		builder.append(convertirDoubleAString(100f*espesorEnMetros));   // La diferencia de espesores por 100 (1m = 100cm)
			        		} else {
			        			// The last record has no next record to subtract from, so it gets
			        			// a fixed 10 cm.
			        			builder.append(10); // Para el ultimo registro pone 10cm como en los logs
			        		}
			        		
			        	
			            // Para modo area el espesor va de acuerdo a la profundidad
			        	} else {

			        		if (contadorListaRegistro < (listaRegistros.size()-1)){		//Si no es el ultimo registro:
				        		Registro rProximo = listaRegistros.get(contadorListaRegistro+1); // Obtiene el siguiente registro
                                
				        		// Convierte de metros en cm.
				        		builder.append(convertirDoubleAString((registroActual.getProfundidad() - rProximo.getProfundidad())*100f));   // La diferencia (1m = 100cm)
			        		} else {
			        			builder.append(convertirDoubleAString(10.0)); // Para el ultimo registro pone 10cm como en los logs
			        		}	 
			        	}
			        	
			        	break;
			        }
			        case 1: {
			        	String[] tempArregloStrings = getResources().getStringArray(R.array.sedlog_lista_bases);
			        	builder.append(tempArregloStrings[registroActual.getBase()]);
			        	break;
			        }
			        case 2: {

						int idLitologia = registroActual.getLitologia1();
						
						// An id of 0 means no lithology and is written as the SedLog "none" text
						// rather than indexing the array.
						if (idLitologia == 0) {
			        		builder.append(getString(R.string.sedlog_none));
			        	} else {
			            	// Obtiene la palabra correspondiente del arreglo de litologias
			            	String[] tempArregloLitologias = getResources().getStringArray(R.array.lista_litologias_sed_log);
			            	builder.append(tempArregloLitologias[idLitologia]);
        			    }			        	
			            break;
			        }
			        case 3: {
			        	// The first lithology's share is whatever remains after the second. For
			        	// example, a second lithology at 30 writes 70 here and 30 in column 5.
			        	builder.append(100-registroActual.getPorcentajeLitologia2());
			        	break;
			        }
			        case 4: {
						int idLitologia = registroActual.getLitologia2();
						
						if (idLitologia == 0) {
			        		builder.append(getString(R.string.sedlog_none));
			        	} else {
			            	// Obtiene la palabra correspondiente del arreglo de litologias
			            	String[] tempArregloLitologias = getResources().getStringArray(R.array.lista_litologias_sed_log);
			            	builder.append(tempArregloLitologias[idLitologia]);
			        	}

			        	break;
			        }
			        case 5: {
			        	builder.append(registroActual.getPorcentajeLitologia2());
			        	break;
			        }
			        case 6: {
			        	builder.append("<none>");
			        	break;
			        }
			        case 7: {
			        	builder.append("0");
			        	break;
			        }
			        case 8: {
			        	// Leyendo todos los datos de granulometria (base y techo) y phi (base y techo)
			        	// Granulometria base
			        	int idGranoBase = registroActual.getGranulometriaBase();
			        	int idGranoTecho = registroActual.getGranulometriaTecho();
			        	
			        	String[] listaGranosSeglog = getResources().getStringArray(R.array.sedlog_lista_granulometria_base_techo);
			        	String[] listaPhi = getResources().getStringArray(R.array.sedlog_lista_phi_valor);
			        	
			        	// Carga los datos directamente dependiendo del grosor
			        	if (idGranoBase > 0){
			        		// When a base grain size is recorded, both columns are read straight
			        		// from the SedLog lists by index. The phi list must then stay
			        		// index-aligned with the grain size list, and the top grain size
			        		// indexes the same lists.
			        		granulometriaBase = listaGranosSeglog[idGranoBase]; 
			        		granulometriaTecho = listaGranosSeglog[idGranoTecho];
			        		phiBase = listaPhi[idGranoBase];
			        		phiTecho = listaPhi[idGranoTecho];
			        	} else {
			        	// Hay que calcular a partir de la litologia y el grano
			        		// Granulometria base
			        		int idGrano1 = registroActual.getGranulometrialitologia1();
			        		int idLitologia1 = registroActual.getLitologia1();
			        		
			        		// With no base grain size, the value is derived from lithology 1 and
			        		// its grain size, and the same result fills base and top. For example,
			        		// lithology 4 with grain 3 gives "f" and "2.5" in all four grain size
			        		// and phi columns.
			        		String[] granoPhiCalculado = obtenerGranulometriaPhiSedLog(idGrano1, idLitologia1);
			        		
			        		granulometriaBase = granoPhiCalculado[0];
			        		phiBase = granoPhiCalculado[1];
			        		granulometriaTecho = granulometriaBase;
			        		phiTecho = phiBase;
			        		
			        	}
			        	
			        	builder.append(granulometriaBase);
			        	break;
			        }
			        case 9: {
			        	builder.append(phiBase);
			        	break;
			        }
			        case 10: {
			        	builder.append(granulometriaTecho);
			        	break;
			        }
			        case 11: {
			        	builder.append(phiTecho);
			        	break;
			        }
			        case 12: {
			        	// Estructura principal
			        	String[] tempArregloStrings = getResources().getStringArray(R.array.lista_estructura_principal_sedlog);
			        	builder.append(tempArregloStrings[registroActual.getEstructuraPrincipal()]);
			        	break;
			        }
			        case 13: {
			        	// Estructura secundaria
			        	builder.append(" ");
			        	break;
			        }
			        case 14: {
			        	// Estructuras
			            String unaObservacion = registroActual.getObservacionesEstructuras();
			        	if ((unaObservacion != null) && (!unaObservacion.equals(""))){
			        		// Commas are stripped from free text because the row is
			        		// comma-separated and an embedded comma would shift every later
			        		// column.
			        		builder.append(eliminarComasDeString(unaObservacion) + " / ");
			        	}

			        	// Selección
			        	int litologiaSeleccion = registroActual.getSeleccion();
			        	if (litologiaSeleccion != 0) {
			        		// Obtiene la palabra correspondiente del arreglo de selección
			        		String[] tempArregloStrings = getResources().getStringArray(R.array.fragmento_litologia_seleccion);
			        		builder.append(tempArregloStrings[litologiaSeleccion] + " / ");
			        	}

			        	// Reacción
			        	int reaccionHCL = registroActual.getHCL();
			        	if (reaccionHCL > 0) {
			        		// Obtiene la palabra correspondiente del arreglo de reacción (la explicación es más extensa que en el fragmento)
			        		String[] tempArregloStrings = getResources().getStringArray(R.array.fragmento_litologia_HCL_exportar);
			        		builder.append(tempArregloStrings[reaccionHCL] + " / ");
			        	}

			        	// Buzamiento de Estratos
			        	if (tarea.getTipo() == 0) {
				        	int direccionBuzamiento = registroActual.getBuzamientoDireccion();
				            int anguloBuzamiento = registroActual.getBuzamientoAngulo();
			        		
				            // Exporta la orientación como direccion/angulo; a missing one (negative) is left out
				        	if ((direccionBuzamiento >= 0) || (anguloBuzamiento >= 0) ) {
				        		builder.append("S0: " + textoBuzamiento(direccionBuzamiento, anguloBuzamiento) + " / ");
				        	}
			        	}
			        	
			        	// Nodulos
			        	int noduloTipo = registroActual.getNoduloID();
			        	float noduloTamanio = registroActual.getNoduloTamanio();
			        	
			        	if (noduloTipo > 0) {
			        		// Obtiene la palabra correspondiente del arreglo de tipos de nódulo
			        		String[] tempArregloStrings = getResources().getStringArray(R.array.fragmento_estructuras_tipo_nodulo_exportar);
			        		builder.append(tempArregloStrings[noduloTipo]);
			        		
			        		if (noduloTamanio > 0) {
			        			builder.append(" " + getResources().getString(R.string.hasta) + " ");
				        		builder.append(convertirDoubleAString(noduloTamanio));
				        		builder.append( " " + getResources().getString(R.string.fragmento_estructura_cm_diametro));
			        		}
			        		
			        		builder.append(" / ");
			        	}
			        	
			        	// Capas diferenciadas
			        	if (registroActual.getCapasCantidad() > 0) {
			            	builder.append(registroActual.getCapasCantidad() + " capas ");
			        		builder.append(" / ");
			        	}
			        	
			        	if (registroActual.getCapasLitologia() > 0) {
			        		// Obtiene las palabras correspondiente de los arreglos de capas y estructuras
			        		final String[] tempArregloStrings = getResources().getStringArray(R.array.fragmento_capitas_capas);
			        		final String[] arregloEstructuras = getResources().getStringArray(R.array.fragmento_capitas_estructuras_capas);
			        		
			        		builder.append("de " + tempArregloStrings[registroActual.getCapasLitologia()] + " " + arregloEstructuras[registroActual.getCapasEstructura()] + " ");
			        	}
			        	if (registroActual.getCapasEspesor() > 0) {
			        		builder.append("hasta " + registroActual.getCapasEspesor() + " cm de espesor ");
			        	}
			        	if (registroActual.getIntercaladoLitologia() > 0) {
			        		// Obtiene las palabras correspondiente de los arreglos de capas y estructuras
			        		final String[] tempArregloStrings = getResources().getStringArray(R.array.fragmento_capitas_capas);
			        		final String[] arregloEstructuras = getResources().getStringArray(R.array.fragmento_capitas_estructuras_capas);
			        		
			        		builder.append("intercaladas por " + tempArregloStrings[registroActual.getIntercaladoLitologia()] + " " + arregloEstructuras[registroActual.getIntercaldadoEstructura()] + " ");			        		
			        	}
			        	if (registroActual.getIntercaldadoEspesor() > 0) {
			        		builder.append("hasta " + registroActual.getIntercaldadoEspesor() + " cm de espesor ");
			        	}
			        	
						// Obtiene todos las icnitas desde la base de datos
						final ArrayList<Icnita> listadoIcnitas = datos.obtenerTodasLasIcnitas(idTarea, idRegistro);
						final String[] tempArregloStrings = getResources().getStringArray(R.array.lista_icnitas);
			        	for (int i = 0; i < listadoIcnitas.size(); i++) {
				               // Only a non-empty ichnite list adds a leading separator, so the
				               // text before it stays unchanged when there are none.
				               if (i == 0) {
				            	   builder.append(" / ");
				               }
				               builder.append(tempArregloStrings[listadoIcnitas.get(i).getIdIcnita()]);
				               builder.append(" / ");
				        }
			        	
			        	break;
			        }
			        case 15: {
			        	builder.append("<none>");
			        	break;
			        }
			        case 16: {
			        	builder.append(0);
			        	break;
			        }
			        case 17: {
			        	// A negative palaeocurrent is treated as absent and leaves the cell empty.
			        	if (registroActual.getPaleocorriente() >=0) {
				        	builder.append(registroActual.getPaleocorriente());
			        	} else {
			        		builder.append("");
			        	}
			        	break;
			        }
			        case 18: {
			        	builder.append(0);
			        	break;
			        }
			        case 19: {			        	
			        	// Cantidad de estructuras
			            final ArrayList<Estructura> listadoEstructuras = datos.obtenerTotalEstructuras(idTarea, idRegistro);
			            
			            // Obtiene la palabra correspondiente del arreglo
		        		final String[] tempArregloStrings = getResources().getStringArray(R.array.fragmento_estructuras_listado_estructuras_exportar);
						for (int i = 0; i < listadoEstructuras.size(); i++) {
			               // The separator is written only between structures, so this column
			               // never ends in " / ".
			               if (i > 0) {
			            	   builder.append(" / ");
			               }
			               builder.append(tempArregloStrings[listadoEstructuras.get(i).getIdEstructura()]);
			            }
			            
			        	break;			        	
			        }
			        case 20: {
			        	// Representacion
			        	builder.append("");
			        	break;
			        }			        
			        case 21: {

						// Obtiene todas las muestras desde la base de datos
						final ArrayList<Muestra> listadoMuestras = datos.obtenerMuestras(idTarea, idRegistro);

						for (int i = 0; i < listadoMuestras.size(); i++) {
							// Nombre de la muestra tomada
							builder.append(eliminarComasDeString(tarea.getAbreviacion()) + " ");
							final Muestra tempMuestra = listadoMuestras.get(i);
							builder.append(eliminarComasDeString(tempMuestra.getNombre()));
							builder.append("(");

							if (tempMuestra.getTipoBioestratigrafica() != 0) {
								builder.append("Bioestratigrafica ");
							}
							if (tempMuestra.getTipoGeoquimica() != 0) {
								builder.append("Geoquimica ");
							}
							if (tempMuestra.getTipoPetrografia() != 0) {
								builder.append("Petrografia ");
							}
							if (tempMuestra.getTipoRayosX() != 0) {
								builder.append("RayosX ");
							}
							if (tempMuestra.getTipoPetrofisica() != 0) {
								builder.append("Petrofisica ");
							}
							if (tempMuestra.getTipoAFTA() != 0) {
								builder.append("AFTA ");
							}
							if (tempMuestra.getNota() != null) {
								builder.append("Nota: " + eliminarComasDeString(tempMuestra.getNota()));
							}
							builder.append(")");

							builder.append(" / ");
						}

                        // GPS
                        String tempString = registroActual.getGpsExterno();
                        if ((tempString != null) && (!tempString.equals(""))){
                            // Carga el tempString con el texto a exportar
                            builder.append(eliminarComasDeString(tempString) + " / ");
                        }

			        	// Icnitas
			        	// Otras icnitas
			        	String otrasIcnitas = registroActual.getIcnitasOtros();
			        	if ((otrasIcnitas != null) && (otrasIcnitas.length() > 0)) {
			        		builder.append(eliminarComasDeString(otrasIcnitas) + " / ");
			        	}
			        	
			        	// Bioturbacion
			        	int bioturbacion = registroActual.getBioturbacion();
			        	if (bioturbacion > 0) {
			        		// Obtiene la palabra correspondiente del arreglo de bioturbación
			        		String[] tempArregloStrings = getResources().getStringArray(R.array.fragmento_icnitas_bioturbacion);
			        		builder.append(textoBioturbacion + " " + tempArregloStrings[bioturbacion] + " / ");
			        	}
			        	
			            // Trazas
			        	int trazas = registroActual.getTrazas();
			        	if (trazas > 0) {
			        		// Obtiene la palabra correspondiente del arreglo de trazas
			        		String[] tempArregloStrings = getResources().getStringArray(R.array.fragmento_icnitas_trazas_exportar);
			        		builder.append(tempArregloStrings[trazas] + " / ");
			        	}

			        	break;
			        }		
			        case 22: {
			        	// Correcciones de Observation / Observaciones
						builder.append("");
			        	
			        	break;
			        }	
			        case 23: {
			        	// Cita las fotos tomadas
						final ArrayList<Foto> listadoFotos = datos.obtenerFotos(idTarea, idRegistro);

			            for (int i = 0; i < listadoFotos.size(); i++) {
							final Foto tempFoto = listadoFotos.get(i); 
				        	builder.append(eliminarComasDeString(tempFoto.getNombre()));
				        	
				        	final String notaFoto = tempFoto.getNota();
				        	if ((notaFoto != null) && (notaFoto.length() > 0)) {
				        		builder.append("(" + eliminarComasDeString(tempFoto.getNota()) + ")");
				        	}
				        	
				        	// Foto Lupa
				        	if (tempFoto.getFotoLupa() != 0) {
				        		builder.append(" (Foto Lupa) ");
				        	}
				        	
				        	builder.append(" / ");
			            }
			            
			        	break;
			        }
			        case 24: {
			        	// Nombre del Proyecto
			        	builder.append("");
			        	break;
			        }
			        default: {
			        	builder.append("Por defecto");
			        	break;
			        }
					}
				}
				pw.println(builder);
			}
	        
			pw.flush();
			pw.close();
			os.close();
			// PrintWriter keeps write errors such as a full storage to itself; checkError reports them.
			if (pw.checkError()) throw new IOException();
			// Only reached when every row was written. Each catch replaces this with an error text
			// so the dialog always has a message.
			mensajeAlUsuario = getString(R.string.archivo_guardado) + file;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			mensajeAlUsuario = getString(R.string.error_acceso_SD);
		} catch (IOException e) {
			mensajeAlUsuario = getString(R.string.error_acceso_IO);
		}
	}
	
	private void mostrarDialogo() {
		// Muestra el resultado de la exportacion.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(getString(R.string.exportando) + " " + tarea.getNombre());
		alertDialogBuilder.setMessage(mensajeAlUsuario)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.aceptar),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								// The dialog cannot be cancelled, so this button is the only way
								// out after an export.
								terminarActividad();					
							}
						});

		// Crea el cuadro de diálogo.
		AlertDialog alertDialog = alertDialogBuilder.create();

		// Lo muestra.
		alertDialog.show();
	}

	/**
	 *
	 * Obtiene los valores correspondientes de las listas para el SedLog para
	 * Granulometria (textual) y PHI (valor).
	 *
	 * @param idGrano1: Identificador del grano.
	 * @param idLitologia1: Identidicador de la litologia.
	 * @return Arreglo con la granulometria y el phi.
	 */
	private String[] obtenerGranulometriaPhiSedLog(int idGrano1, int idLitologia1) {
		final String[] valorRetorno = {"<none>", "0" };
		
		final String CLAY = "clay";
		final String SILT = "silt";
		final String VF = "vf";
		final String F = "f";
		final String M = "m";
		final String C = "c";
		final String VC = "vc";
		final String GRANULE = "granule";
		final String PEBBLE = "pebble";
		final String COBBLE = "cobble";
		final String BOULDER = "boulder";
		final String SILT_VF = "silt/vf";
		
		final String PHI_CLAY = "10";
		final String PHI_SILT = "6";
		final String PHI_SILT_VF = "4";
		final String PHI_VF = "3.5";
		final String PHI_F = "2.5";
		final String PHI_M = "1.5";
		final String PHI_C = "0.5";
		final String PHI_VC = "-0.5";		
		final String PHI_GRANULE = "-1.5";
		final String PHI_PEBBLE = "-3";
		final String PHI_COBBLE = "-6";
		final String PHI_BOULDER = "-10";
		final String PHI_DEFAULT = "0";
		final String PHI_NONE = "<none>";
		
		switch(idLitologia1) {
		    case 0: valorRetorno[0] = PHI_NONE; valorRetorno[1] = PHI_DEFAULT; break;// 0 - NINGUNO
			case 1: valorRetorno[0] = PHI_NONE; valorRetorno[1] = PHI_DEFAULT; break;// 1 - MO
			case 2: valorRetorno[0] = CLAY; valorRetorno[1] = PHI_CLAY; break;// 2 - Lm
			case 3: valorRetorno[0] = SILT; valorRetorno[1] = PHI_SILT; break;// 3 - Lm
			case 4: switch (idGrano1){ // 4 - Ar
						// Grain size 1 falls through to 2, so for this lithology it maps the same
						// as 2.
						case 1: // 1- Pelitico
						case 2: valorRetorno[0] = VF; valorRetorno[1] = PHI_VF; break; // 2 - VF
						case 3: valorRetorno[0] = F; valorRetorno[1] = PHI_F; break; // 3 - F
						case 4: valorRetorno[0] = M; valorRetorno[1] = PHI_M; break; // 4 - M
						case 5: valorRetorno[0] = C; valorRetorno[1] = PHI_C; break; // 5 - C
						case 6: valorRetorno[0] = VC; valorRetorno[1] = PHI_VC; break; // 6 - VC
					} break;					
			case 5: switch (idGrano1){ // 5 - Conglomerado: Granulometria informada
						// Grain sizes 1 and 2 fall through to 3, so all three map to granule.
						// Grain sizes 5 and 6 both give cobble.
						case 1: // 1- Pelitico
						case 2: // 2 - VF
						case 3: valorRetorno[0] = GRANULE; valorRetorno[1] = PHI_GRANULE; break; // 3 - F
						case 4: valorRetorno[0] = PEBBLE; valorRetorno[1] = PHI_PEBBLE; break; // 4 - M
						case 5: valorRetorno[0] = COBBLE; valorRetorno[1] = PHI_COBBLE; break; // 5 - C
						case 6: valorRetorno[0] = COBBLE; valorRetorno[1] = PHI_COBBLE; break; // 6 - VC
					} break;	
			case 6: switch (idGrano1){ // 6 - CP: Granulometria informada
						case 1: // 1- Pelitico
						case 2: // 2 - VF
						case 3: valorRetorno[0] = GRANULE; valorRetorno[1] = PHI_GRANULE; break; // 3 - F
						case 4: valorRetorno[0] = PEBBLE; valorRetorno[1] = PHI_PEBBLE; break; // 4 - M
						case 5: valorRetorno[0] = COBBLE; valorRetorno[1] = PHI_COBBLE; break; // 5 - C
						case 6: valorRetorno[0] = COBBLE; valorRetorno[1] = PHI_COBBLE; break; // 6 - VC
					} break;	
			case 7: switch (idGrano1){ // 7 - Csd: Granulometria informada
						case 1: // 1- Pelitico
						case 2: // 2 - VF
						case 3: valorRetorno[0] = GRANULE; valorRetorno[1] = PHI_GRANULE; break; // 3 - F
						case 4: valorRetorno[0] = PEBBLE; valorRetorno[1] = PHI_PEBBLE; break; // 4 - M
						case 5: valorRetorno[0] = COBBLE; valorRetorno[1] = PHI_COBBLE; break; // 5 - C
						case 6: valorRetorno[0] = COBBLE; valorRetorno[1] = PHI_COBBLE; break; // 6 - VC
					} break;	
			case 8: valorRetorno[0] = M; valorRetorno[1] = PHI_M; break;// 8 - Ar
			case 9: valorRetorno[0] = M; valorRetorno[1] = PHI_M; break;// 9 - MO
			case 10: valorRetorno[0] = SILT_VF; valorRetorno[1] = PHI_SILT_VF; break;// 10 - Al
			case 11: valorRetorno[0] = SILT; valorRetorno[1] = PHI_SILT; break;// 11 - Ars
			case 12: valorRetorno[0] = VF; valorRetorno[1] = PHI_VF; break;// 12 - Af
			case 13: valorRetorno[0] = M; valorRetorno[1] = PHI_M; break;// 13 - Ar
			case 14: valorRetorno[0] = VC; valorRetorno[1] = PHI_VC; break;// 14 - AL
			case 15: valorRetorno[0] = PEBBLE; valorRetorno[1] = PHI_PEBBLE; break;// 15 - CP
			case 16: valorRetorno[0] = M; valorRetorno[1] = PHI_M; break;// 16 - Acs
			case 17: valorRetorno[0] = C; valorRetorno[1] = PHI_C; break;// 17 - Al
			case 18: valorRetorno[0] = BOULDER; valorRetorno[1] = PHI_BOULDER; break;// 18 - BA
			case 19: valorRetorno[0] = BOULDER; valorRetorno[1] = PHI_BOULDER; break;// 19 - BB
			case 20: valorRetorno[0] = BOULDER; valorRetorno[1] = PHI_BOULDER; break;// 20 - BS
			case 21: valorRetorno[0] = BOULDER; valorRetorno[1] = PHI_BOULDER; break;// 21 - BRl
			case 22: valorRetorno[0] = BOULDER; valorRetorno[1] = PHI_BOULDER; break;// 22 - BRch
			case 23: valorRetorno[0] = BOULDER; valorRetorno[1] = PHI_BOULDER; break;// 23- BRg
			case 24: valorRetorno[0] = M; valorRetorno[1] = PHI_M; break;// 24 - Ems
			case 25: valorRetorno[0] = BOULDER; valorRetorno[1] = PHI_BOULDER; break;// 25 - BE 
			case 26: valorRetorno[0] = BOULDER; valorRetorno[1] = PHI_BOULDER; break;// 26 - BED
			case 27: valorRetorno[0] = BOULDER; valorRetorno[1] = PHI_BOULDER; break;// 27 - BEV
			case 28: valorRetorno[0] = BOULDER; valorRetorno[1] = PHI_BOULDER; break;// 28 - BPo
			case 29: valorRetorno[0] = BOULDER; valorRetorno[1] = PHI_BOULDER; break;// 29 - BPh
			case 30: valorRetorno[0] = BOULDER; valorRetorno[1] = PHI_BOULDER; break;// 30 - BME
			case 31: valorRetorno[0] = BOULDER; valorRetorno[1] = PHI_BOULDER; break;// 31 - BMX
			case 32: valorRetorno[0] = BOULDER; valorRetorno[1] = PHI_BOULDER; break;// 32 - BMP
			case 33: valorRetorno[0] = BOULDER; valorRetorno[1] = PHI_BOULDER; break;// 33 - BCn
			case 34: valorRetorno[0] = SILT; valorRetorno[1] = PHI_SILT; break;// 34 - Dc
			case 35: valorRetorno[0] = GRANULE; valorRetorno[1] = PHI_GRANULE; break;// 35 - Dr
			case 36: switch (idGrano1){ // 36: Granulometria informada
						case 1: // 1- Pelitico
						case 2: // 2 - VF
						case 3: valorRetorno[0] = GRANULE; valorRetorno[1] = PHI_GRANULE; break; // 3 - F
						case 4: valorRetorno[0] = PEBBLE; valorRetorno[1] = PHI_PEBBLE; break; // 4 - M
						case 5: valorRetorno[0] = COBBLE; valorRetorno[1] = PHI_COBBLE; break; // 5 - C
						case 6: valorRetorno[0] = COBBLE; valorRetorno[1] = PHI_COBBLE; break; // 6 - VC
					} break;					
		}

		return valorRetorno;
	}
}
