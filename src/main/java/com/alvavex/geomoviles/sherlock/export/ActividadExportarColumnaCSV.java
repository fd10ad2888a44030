/*
 * Exports every record of one task, read by id from the intent, as a semicolon-separated text file
 * in external storage, then shows the outcome in a dialog. onCreate opens the database helper and
 * loads the task name. It then calls writeToSDFile before mostrarDialogo, because the dialog shows
 * the message that the export leaves in mensajeAlUsuario. writeToSDFile writes one header row from
 * a string array and then one row per record. In each row, the column position picks in a switch
 * which record data, resource strings and related database rows (structures, samples, ichnites,
 * photos) fill each quoted field. The helper stays open for the life of the activity and is closed
 * in onDestroy.
 */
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

/**
 * Actividad que crea un archivo .csv (valores separados por punto y coma) con la columna estratigráfica
 * Genera el archivo .csv y lo almacena en la terjeta de almacenamiento masivo externo.
 */
public class ActividadExportarColumnaCSV extends ActividadExportarTexto {
	/**
	 * Intent extra key; its value must be a string holding the task id as a decimal integer, since
	 * onCreate parses it with Integer.parseInt.
	 */
	public static String ID_TAREA = "com.alvavex.geomoviles.sherlock.export.ActividadExportarColumnaCSV.ID_TAREA";
	/**
	 * Fields are separated by this string and each one, header included, is wrapped in the quote
	 * character below.
	 */
	private static String CSV_SEPARADOR = ";";
	private static char CSV_COMILLAS = '"';
	/**
	 * Opened in onCreate and closed in onDestroy; every read during the export goes through it.
	 */
	private DBHelper datos;
	private int idTarea;
	private String nombreTarea;
	private String nombreTareaAbreviado;
	/**
	 * Set by writeToSDFile to the saved path or to an error text, then shown by mostrarDialogo.
	 */
	private String mensajeAlUsuario;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The database helper lives as long as the activity and is released here.
		datos.closeDB();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exportar_columna_csv);

		// Uses the application context, so the helper does not hold on to this activity.
		datos = new DBHelper(getApplicationContext());

		Intent intent = getIntent();
		idTarea = Integer.parseInt(intent
				.getStringExtra(ActividadExportarColumnaCSV.ID_TAREA));
		// The task name titles the action bar and the dialog and also names the output file.
		Tarea tarea = datos.obtenerTarea(idTarea);
		nombreTarea = tarea.getNombre();
		nombreTareaAbreviado = tarea.getAbreviacion(); // Se usa en la seccion
														// del algoritmo que
														// exporta las muestras
		// Modo de navegacion estandar
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		getSupportActionBar().setTitle(getString(R.string.exportando) + " " + nombreTarea);

		// Runs synchronously inside onCreate, so the dialog below appears only once the file is
		// fully written or the export has failed.
		writeToSDFile();
		mostrarDialogo();
	}

	/**
	 * Builds the file row by row with one StringBuilder and ends by setting mensajeAlUsuario on
	 * success, on a file that cannot be opened, or on another I/O error.
	 */
	private void writeToSDFile() {

		// Define la ruta al directorio de la tarjeta de almacenamiento externa
		File root = Environment.getExternalStorageDirectory();
		String subDirectorio = getString(R.string.carpeta_exportacion);
		final String textoBioturbacion = getString(R.string.fragmento_icnitas_texto_bioturbacion);

		// Crea el directorio en caso de no existir
		File dir = new File(root.getAbsolutePath() + subDirectorio);
		// The result of mkdirs is ignored; if the folder still doesn't exist, the FileOutputStream
		// below throws FileNotFoundException and the SD-access error message is used.
		dir.mkdirs();

		// Crea el archivo CSV
		
		File file = new File(dir, nombreTarea + ".csv");
		
		try {
		    // Opening without append truncates an earlier export that has the same task name.
		    OutputStream os = new FileOutputStream(file);
		    // The charset name comes from a constant of the parent class.
		    final PrintWriter pw = new PrintWriter(new OutputStreamWriter(os, TIPO_SALIDA_TEXTO_ESTANDARD));
		
		    /*
		     *  Crea la fila con el encabezado
		     */
		    StringBuilder builder = new StringBuilder();
		    // The length of this resource array sets the number of columns in the header and in
		    // every data row; positions past 18 fall to the switch default.
		    final String[] arregloColumnasExportar = getResources().getStringArray(R.array.lista_columnas_exportar_columnas_a_csv);
		    
		    for (int i = 0; i < arregloColumnasExportar.length ; i++) {
		    	if (i != 0) {
		    		builder.append(CSV_SEPARADOR);
		    	} 
		    	// Every field is wrapped in double quotes; quotes inside user text are doubled
		    	// through doblarComillas, so the text stays in its column.
		    	builder.append(CSV_COMILLAS);
		    	builder.append(arregloColumnasExportar[i]);
		    	builder.append(CSV_COMILLAS);
			}
		   
		    pw.println(builder);
	
		    //Crea un arraylist con todos los registros
		    final List<Registro> listaRegistros = datos.obtenerTodosRegistros(idTarea);
	
	/* Barre los registros y los convierte a un archivo legible de texto */
			for (int contadorListaRegistro = 0; contadorListaRegistro < listaRegistros.size(); contadorListaRegistro++) { // Recorre
				// todos
				// los
				// registros
				final int idRegistro = contadorListaRegistro + 1;
				// Usa la posicion obtenida para obtener la clase Registro
				// correspondiente a esa posición
				Registro registroActual = listaRegistros.get(contadorListaRegistro);
	
				// Clears the builder, which still holds the header or the previous row, so each
				// row starts empty.
				builder.setLength(0);
				for (int campo = 0; campo < arregloColumnasExportar.length ; campo++) {
					
					// The separator goes before every field but the first, so a row of n fields
					// has n-1 semicolons and no trailing one.
					if (campo != 0) {
			    		builder.append(CSV_SEPARADOR);
			    	} 
					
					// The switch on the column position fixes what each column holds, so the
					// header array order has to match these cases.
					switch (campo) {
			    	// Date, staff and staff fraction are written as returned; of these first four
			    	// fields only the formation text passes through doblarComillas.
			    	case 0: {
						builder.append(CSV_COMILLAS);
						builder.append(registroActual.getFecha());
						builder.append(CSV_COMILLAS);
					}
						break;
			    	case 1: {
						builder.append(CSV_COMILLAS);
						builder.append(doblarComillas(registroActual.getFormacion()));
						builder.append(CSV_COMILLAS);
					}
						break;
			    	case 2: {
						builder.append(CSV_COMILLAS);
						builder.append(registroActual.getBaculo());
						builder.append(CSV_COMILLAS);
					}
						break;
			    	case 3: {
						builder.append(CSV_COMILLAS);
						builder.append(registroActual.getFraccionBaculo());
						builder.append(CSV_COMILLAS);
					}
						break;
			    	case 4: {
						builder.append(CSV_COMILLAS);
						// Thickness of a row is the next row's cumulative thickness minus this
						// one's, so rows must come back from the database ordered by cumulative
						// thickness; e.g. 12.5 then 14.0 gives 1.50 for the first row.
						if (contadorListaRegistro < listaRegistros.size() - 1) {
							final float espesor = listaRegistros.get(contadorListaRegistro + 1).getEspesorAcumulado()
									- registroActual.getEspesorAcumulado();
							builder.append(convertirDoubleAString(espesor));
						} else {
							// The last record has no next one to subtract from, so its thickness
							// is written as a fixed 10.
							builder.append(convertirDoubleAString(10));
						}	
						builder.append(CSV_COMILLAS);
	
					}
						break;
			    	case 5: {
						builder.append(CSV_COMILLAS);
						// Cumulative thickness of this record itself, as opposed to the difference
						// computed in the column before.
						builder.append(convertirDoubleAString(registroActual.getEspesorAcumulado()));
						builder.append(CSV_COMILLAS);
					}
						break;
			    	case 6: {
						// Litologia
						builder.append(CSV_COMILLAS);
						String[] tempArregloStrings = getResources().getStringArray(
								R.array.fragmento_litologia_lista_litologias);
						String[] arregloGranulometria = getResources().getStringArray(
								R.array.fragmento_litologia_granulometria);
						// Lithology names and grain sizes are looked up by stored index;
						// grain-size index 0 is never written, and the second lithology is added
						// only for a non-zero percentage, e.g. 30 gives "con un 30 % de" followed
						// by its name.
						builder.append(tempArregloStrings[registroActual.getLitologia1()]);
						builder.append(" ");
						int granulometria1 = registroActual.getGranulometrialitologia1();
						if (granulometria1 > 0) {
							builder.append(arregloGranulometria[granulometria1]);
						}
						int porcentajeLitologia2 = registroActual.getPorcentajeLitologia2();
						if (porcentajeLitologia2 != 0) {
							builder.append(" con un ");
							builder.append(porcentajeLitologia2);
							builder.append(" % de ");
							builder.append(tempArregloStrings[registroActual.getLitologia2()]);
							builder.append(" ");
							int granulometria2 = registroActual.getGranulometrialitologia2();
							if (granulometria2 > 0) {
								builder.append(arregloGranulometria[granulometria2]);
							}
						}
						builder.append(CSV_COMILLAS);
					}
						break;
			    	case 7: {
						builder.append(CSV_COMILLAS);
						final int granoBase = registroActual.getGranulometriaBase();
						final int granoTecho = registroActual.getGranulometriaTecho();
						final String[] arreglo = getResources().getStringArray(R.array.fragmento_litologia_granulometria);
						// Compares base and top grain-size indexes: base 2 with top 4 gives
						// "Granocreciente hacia" plus the name at index 4, while equal indexes
						// give just the top name.
						if (granoBase < granoTecho) {
							builder.append("Granocreciente hacia ");
						} else if (granoBase > granoTecho) {
							builder.append("Granodecreciente hacia ");
						}
						builder.append(arreglo[granoTecho]);
	
						final int geometriaCapa = registroActual.getCapasGeometriaCapa();
						
						 // Layer geometry and bed geometry are appended only for non-zero
						 // selections, each after a " / ".
						 if (geometriaCapa != 0) {
							 builder.append(" / ");
							final String[] listaGeometriaCapa = getResources().getStringArray(
									R.array.fragmento_capitas_geometria_capa);
							builder.append("Capas ");
							builder.append(listaGeometriaCapa[geometriaCapa]);
						 }
						 
						 final int seleccionCapasGeometriaEstrato = registroActual.getCapasGeometriaEstrato();
						
						
						if (seleccionCapasGeometriaEstrato != 0) {
							builder.append(" / ");
							builder.append(getResources().getStringArray(R.array.fragmento_capitas_geometria_estrato)[seleccionCapasGeometriaEstrato]);
						}
						builder.append(CSV_COMILLAS);
					}
						break;
			    	case 8: {
						// Bases
						String[] tempArregloStrings = getResources().getStringArray(
								R.array.fragmento_litologia_lista_bases);
						builder.append(CSV_COMILLAS);
						builder.append(tempArregloStrings[registroActual.getBase()]);
						builder.append(CSV_COMILLAS);
					}
						break;
			    	case 9: {
						builder.append(CSV_COMILLAS);
						String[] tempArregloStrings = getResources().getStringArray(
								R.array.fragmento_litologia_estructura_princial);
						final int estructuraPrincipal = registroActual.getEstructuraPrincipal();
						// A main structure with index above 0 is written first, followed by a
						// separator, ahead of the structures read from the database.
						if (estructuraPrincipal > 0) {
							builder.append(tempArregloStrings[estructuraPrincipal] + " / ");
						}
	
						// Tabla con las estructuras del registro seleccionado
						ArrayList<Estructura> listadoEstructuras = datos.obtenerTotalEstructuras(idTarea,
								idRegistro);
						tempArregloStrings = getResources().getStringArray(
								R.array.fragmento_estructuras_listado_estructuras_exportar);
						int escritas = 0;
						for (int i = 0; i < listadoEstructuras.size(); i++) { // Recorre
	
							final int idE = listadoEstructuras.get(i).getIdEstructura();
							// This column keeps only structure ids up to 23 or equal to 32; ids 24
							// to 30 and 34 go to the icnitas column and other ids of 31 and above
							// to the general column, so each structure appears in one column only.
							if ( idE <= 23 || idE == 32){
								// The separator depends on how many were written, so a skipped
								// first structure causes no leading " / " on the next one.
								if (escritas++ > 0) {
									builder.append(" / ");
								}
								// Structure id 7 also carries the ripple type stored on the
								// record, looked up in its own array.
								if (7 == idE) {
									builder.append(tempArregloStrings[idE]);
									builder.append(" ");
									String[] arrOndulitas = getResources().getStringArray(
											R.array.fragmento_estructuras_ondulitas);
									builder.append(arrOndulitas[registroActual.getOndulitas()]);
								} else {
									builder.append(tempArregloStrings[idE]);
								}
							}
						}
						builder.append(CSV_COMILLAS);
					}
						break;
			    	case 10: {
						builder.append(CSV_COMILLAS);
						// Obtiene y formatea información de la paleo
						final int valorPaleocorriente = registroActual.getPaleocorriente();
						// A negative paleocurrent leaves the field as an empty quoted string; 0
						// and above are written as a plain integer.
						if (valorPaleocorriente >= 0) {
							builder.append(Integer.toString(valorPaleocorriente));
						}
						builder.append(CSV_COMILLAS);
					}
						break;
			    	case 11: {
						builder.append(CSV_COMILLAS);
						// Muestras
						ArrayList<Muestra> listadoMuestras = datos.obtenerMuestras(idTarea, idRegistro);
						// Each sample is preceded by " / ", the first included, and reads as the
						// task abbreviation, the sample name and, in parentheses, one word for
						// each non-zero type flag plus its note when not null.
						for (int i = 0; i < listadoMuestras.size(); i++) {
							builder.append(" / ");
							builder.append(doblarComillas(nombreTareaAbreviado) + " ");
							Muestra tempMuestra = listadoMuestras.get(i);
							builder.append(doblarComillas(tempMuestra.getNombre()));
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
								builder.append("Nota: " + doblarComillas(tempMuestra.getNota()));
							}
							builder.append(")");
						}
						builder.append(CSV_COMILLAS);
					}
						break;
			    	case 12: {
						// GPS externo
						builder.append(CSV_COMILLAS);
						String tempString = registroActual.getGpsExterno();
						if (tempString != null) {
							builder.append(doblarComillas(tempString));
						} else {
							// A missing external GPS reading is written as a dash instead of an
							// empty field.
							builder.append("-");
						}
						builder.append(CSV_COMILLAS);
					}
						break;
			    	case 13: {
						// GPS interno - Latitud
						builder.append(CSV_COMILLAS);
						// Latitude and longitude use Float.toString rather than
						// convertirDoubleAString, so they keep the full float text.
						builder.append(Float.toString(registroActual.getGpsInternoLatitud()));
						builder.append(CSV_COMILLAS);
					}
						break;
			    	case 14: {
						// GPS interno - Longitud
						builder.append(CSV_COMILLAS);
						builder.append(Float.toString(registroActual.getGpsInternoLongitud()));
						builder.append(CSV_COMILLAS);
					}
						break;
			    	case 15: {
						// Generales
						builder.append(CSV_COMILLAS);
	
						// The general column chains optional parts, each ending in " / " when
						// present: HCL reaction, nodule type with its maximum diameter, structure
						// observations, dip and sorting; index 0 or a non-positive value skips a
						// part.
						int reaccionHCL = registroActual.getHCL();
						if (reaccionHCL > 0) {
							final String[] tempArregloStrings = getResources().getStringArray(
									R.array.fragmento_litologia_HCL_exportar);
							builder.append(tempArregloStrings[reaccionHCL] + " / ");						
						}						
	
						int noduloTipo = registroActual.getNoduloID();
						float noduloTamanio = registroActual.getNoduloTamanio();
						if (noduloTipo > 0) {	
							builder.append(getResources().getStringArray(R.array.fragmento_estructuras_tipo_nodulo_exportar)[noduloTipo]);
							if (noduloTamanio > 0) {
								builder.append(" " + getResources().getString(R.string.hasta) + " ");
								builder.append(convertirDoubleAString(noduloTamanio));
								builder.append(" " + getResources().getString(R.string.fragmento_estructura_cm_diametro));
							}							
							builder.append(" / ");
						}
	
						final String unaObservacion = registroActual.getObservacionesEstructuras();
						if (unaObservacion != null && !unaObservacion.equals("")) {
							builder.append(doblarComillas(unaObservacion) + " / ");
						}
						
						int direccionBuzamiento = registroActual.getBuzamientoDireccion();
						int anguloBuzamiento = registroActual.getBuzamientoAngulo();
	
						// The dip is written when either direction or angle is zero or more; a
						// missing one is left out by textoBuzamiento.
						if (direccionBuzamiento >= 0 || anguloBuzamiento >= 0) {
							builder.append("S0: " + textoBuzamiento(direccionBuzamiento, anguloBuzamiento) + " / ");							
						}
	
						final int litologiaSeleccion = registroActual.getSeleccion();
						if (litologiaSeleccion != 0) {
							final String[] tempArregloStrings = getResources().getStringArray(
									R.array.fragmento_litologia_seleccion);
							builder.append(tempArregloStrings[litologiaSeleccion] + " / ");
						}
	
						// The layer phrase is built from pieces meant to read together, e.g. "3
						// capas de X Y hasta 2 cm de espesor intercaladas por ..."; each piece is
						// left out when its value is 0 or less.
						if (registroActual.getCapasCantidad() > 0) {
							builder.append(registroActual.getCapasCantidad() + " capas ");
						}
	
						if (registroActual.getCapasLitologia() > 0) {
							final String[] tempArregloStrings = getResources().getStringArray(
									R.array.fragmento_capitas_capas);
							final String[] arregloEstructuras = getResources().getStringArray(
									R.array.fragmento_capitas_estructuras_capas);
							builder.append("de " + tempArregloStrings[registroActual.getCapasLitologia()] + " "
									+ arregloEstructuras[registroActual.getCapasEstructura()] + " ");
						}
	
						if (registroActual.getCapasEspesor() > 0) {
							builder.append("hasta " + registroActual.getCapasEspesor() + " cm de espesor ");
						}
	
						if (registroActual.getIntercaladoLitologia() > 0) {
							final String[] tempArregloStrings = getResources().getStringArray(
									R.array.fragmento_capitas_capas);
							final String[] arregloEstructuras = getResources().getStringArray(
									R.array.fragmento_capitas_estructuras_capas);
							builder.append("intercaladas por " + tempArregloStrings[registroActual.getIntercaladoLitologia()]
									+ " " + arregloEstructuras[registroActual.getIntercaldadoEstructura()] + " ");
						}
	
						if (registroActual.getIntercaldadoEspesor() > 0) {
							builder.append("hasta " + registroActual.getIntercaldadoEspesor() + " cm de espesor ");
						}
						
						// The same structure list used by the structures column, reread from the
						// database for this field.
						ArrayList<Estructura> listaE = datos.obtenerTotalEstructuras(idTarea, idRegistro);
						String[] tempArregloStrings = getResources().getStringArray(
								R.array.fragmento_estructuras_listado_estructuras_exportar);
						for (int i = 0; i < listaE.size(); i++) {
							final int idE = listaE.get(i).getIdEstructura();
							if (idE >= 31 && idE != 32 && idE != 34) {
								builder.append(" / " + tempArregloStrings[idE]);
							}
						}
	
						// Clay chips are noted whenever the flag is non-zero; the size text is
						// added only for a diameter above 0.
						if (registroActual.getClayChips() != 0) {
							builder.append(" / clay chips ");
							final float diametro = registroActual.getClayChipsTamanio();
							if (diametro > 0) {
								builder.append("hasta " + convertirDoubleAString(diametro)
										+ " cm de di\u00e1metro");
							}
						}
						builder.append(CSV_COMILLAS);
					}
						break;
			    	case 16: {
						// Siguientes secciones NO sigue el formato de ASCII tipo
						// Tabula
	
						/* Icnitas */
						ArrayList<Icnita> listadoIcnitas = datos.obtenerTodasLasIcnitas(idTarea, idRegistro);
						builder.append(CSV_COMILLAS);
						final String[] tempArregloStrings = getResources().getStringArray(R.array.lista_icnitas);
						// Ichnite names get " / " only between them, while every extra part after
						// the loop starts with " / ", so a record without listed ichnites yields a
						// field that begins with the separator.
						for (int i = 0; i < listadoIcnitas.size(); i++) {
							if (i > 0) {
								builder.append(" / ");
							}
							builder.append(tempArregloStrings[listadoIcnitas.get(i).getIdIcnita()]);
						}
						
						final String otrasIcnitas = registroActual.getIcnitasOtros();
						if (otrasIcnitas != null && otrasIcnitas.length() > 0) {
							builder.append(" / " + doblarComillas(otrasIcnitas));
						}
						
						final int bioturbacion = registroActual.getBioturbacion();
						// Bioturbation and traces are written only for an index above 0; the
						// bioturbation label was read once before the record loop.
						if (bioturbacion > 0) {
							
							final String[] bioturbacionTemp = getResources().getStringArray(
									R.array.fragmento_icnitas_bioturbacion);
							builder.append(" / " + textoBioturbacion + " "
									+ bioturbacionTemp[bioturbacion]);							
						}					
						
						
						final int trazas = registroActual.getTrazas();
						if (trazas > 0) {
							final String[] trazasTemp = getResources().getStringArray(
									R.array.fragmento_icnitas_trazas_exportar);
							builder.append(" / " + trazasTemp[trazas]);
						}
						
						ArrayList<Estructura> listaE = datos.obtenerTotalEstructuras(idTarea, idRegistro);
							
							String[] tempArregloStrings2 = getResources().getStringArray(
									R.array.fragmento_estructuras_listado_estructuras_exportar);
								
							for (int i = 0; i < listaE.size(); i++) {
								final int idE = listaE.get(i).getIdEstructura();
								if ((idE >= 24 && idE <= 30) || idE == 34) {
									builder.append(" / " + tempArregloStrings2[idE] );
								}
							}
						
						builder.append(CSV_COMILLAS);
	
					}
						break;
			    	case 17: {
						// Fotos. En esta sección solo se exporta el nombre y la
						// nota de las imagenes seleccionadas por el usuario
						builder.append(CSV_COMILLAS);
						// Each photo gives its name, its note in parentheses when non-empty, and a
						// loupe marker when its loupe flag is non-zero.
						final ArrayList<Foto> listadoFotos = datos.obtenerFotos(idTarea, idRegistro);
						for (int i = 0; i < listadoFotos.size(); i++) {
							if (i != 0) {
								builder.append(" / ");
							}
							Foto tempFoto = listadoFotos.get(i);
							builder.append(doblarComillas(tempFoto.getNombre()));
							final String notaFoto = tempFoto.getNota();
							if (notaFoto != null && notaFoto.length() > 0) {
								builder.append("(" + doblarComillas(tempFoto.getNota()) + ")");
							}
							// Agrega texto indicando Si es una foto lupa
							if (tempFoto.getFotoLupa() != 0) {
								builder.append(" (Foto Lupa) ");
							}
						}
						builder.append(CSV_COMILLAS);
					}
						break;
			    	case 18: {
						// Fotos2. En esta sección se exportan con nombre el cual
						// dependiendo si fue tomada con la lupa o no.
						builder.append(CSV_COMILLAS);
						final ArrayList<Foto> listadoFotos = datos.obtenerFotos(idTarea, idRegistro);
						// Photo names use separate counters for loupe and regular photos, so both
						// series start at 0; e.g. at 12.5 cumulative thickness: "12.50_0 / L_12.50_0
						// / 12.50_1".
						int contadorFotosRegulares = 0;
						int contadorFotosLupa = 0;
	
						for (int i = 0; i < listadoFotos.size(); i++) {
							if (i != 0) {
								builder.append(" / ");
							}
	
							// The loupe flag decides which naming series the photo belongs to and
							// which counter advances.
							if (listadoFotos.get(i).getFotoLupa() != 0) {
								// Si la foto es con Lupa
								builder.append("L_"+ convertirDoubleAString(registroActual.getEspesorAcumulado()) + "_" + contadorFotosLupa);
								// Incrementa el contador de fotos tomadas con lupa
								contadorFotosLupa++;
							} else {
								// La foto es regular
								builder.append(convertirDoubleAString(registroActual.getEspesorAcumulado()) + "_" + contadorFotosRegulares );
								contadorFotosRegulares++;
							}
						}
						builder.append(CSV_COMILLAS);
	
					}
						break;
	
					default: {
						builder.append(CSV_COMILLAS);
						builder.append("Por defecto");
						builder.append(CSV_COMILLAS);
					}
						break;
					}
					
				}
				
				// Each record becomes exactly one line, ended by println.
				pw.println(builder);
				
			} // Fin del for que barre los registros
		
		 // Flushing and closing come before the error check, so failures while writing the last
		 // buffered bytes are seen as well.
		 pw.flush();
	     pw.close();
	     os.close();
	     // PrintWriter keeps write errors such as a full storage to itself; checkError reports them.
	     if (pw.checkError()) throw new IOException();
	     // On success the message ends with the file's path, as given by File.toString.
	     mensajeAlUsuario = getString(R.string.archivo_guardado) + file;
	     
	 } catch (FileNotFoundException e) {
	     e.printStackTrace();
	     // Reached when the file cannot be created or opened, for example when the export folder
	     // could not be made.
	     mensajeAlUsuario = getString(R.string.error_acceso_SD);
	 } catch (IOException e) {             
	         // Also catches the explicit throw after checkError, so a failed write reports the I/O
	         // error message instead of the saved path.
	         mensajeAlUsuario = getString(R.string.error_acceso_IO);
	 }
		

	}

	/**
	 * Shows the export result held in mensajeAlUsuario; the dialog cannot be cancelled, so the
	 * only way out is the accept button, which calls terminarActividad.
	 */
	private void mostrarDialogo() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle(getString(R.string.exportando) + " " + nombreTarea);

		alertDialogBuilder
				.setMessage(mensajeAlUsuario)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.aceptar),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								terminarActividad();
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}




}
