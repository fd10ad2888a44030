/*
 * Exports every record of one task as a semicolon-separated CSV file on external storage, then
 * reports the result in a modal dialog. onCreate reads the task id from the launching Intent,
 * opens the database helper and loads the task's names. It then calls writeToSDFile, which sets
 * mensajeAlUsuario, and only after that mostrarDialogo, which shows that message, so the two calls
 * must keep this order. writeToSDFile writes a quoted header row from a string-array resource,
 * then one row per record, with each cell chosen by its column index in a switch.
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
 * The text encoding constant, convertirDoubleAString, doblarComillas and terminarActividad are
 * used unqualified and not declared here, so they come from ActividadExportarTexto.
 */
public class ActividadExportarCoronaCSV extends ActividadExportarTexto{

	/**
	 * Key of the Intent extra. The value must be the task id as a decimal String, because onCreate
	 * reads it with getStringExtra and parses it.
	 */
	public static String ID_TAREA = "com.alvavex.geomoviles.sherlock.export.ActividadExportarCoronaCSV.ID_TAREA";

	/**
	 * Joins cells within a row. A semicolon inside a cell's text is only kept in that cell by the
	 * surrounding quotes.
	 */
	private static String CSV_SEPARADOR = ";";
	/**
	 * Opens and closes every cell, in the header and in each data row.
	 */
	private static char CSV_COMILLAS = '\"';
	
	/**
	 * Created in onCreate and closed in onDestroy. Every query made by writeToSDFile goes through
	 * this one helper.
	 */
	private DBHelper datos;
	/**
	 * Scopes the task lookup and every per-record query for structures, samples, ichnites and
	 * photos.
	 */
	private int idTarea;
	private String nombreTarea;
	private String nombreTareaAbreviado;
	/**
	 * Set on success and in both catch branches of writeToSDFile, then read by mostrarDialogo.
	 */
	private String mensajeAlUsuario;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the database helper opened in onCreate.
		datos.closeDB();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exportar_corona_csv);
		datos = new DBHelper(getApplicationContext());

		// obtenemos el extra que se le pasó a la actividad
		Intent intent = getIntent();
		// If the extra is absent, getStringExtra returns null and parseInt throws, as it does for
		// non-numeric text. The caller must therefore put the id as a String extra.
		idTarea = Integer.parseInt(intent.getStringExtra(ID_TAREA));

		// The result is used without a null check, so the id must belong to an existing task.
		Tarea tarea = datos.obtenerTarea(idTarea);
		nombreTareaAbreviado = tarea.getAbreviacion();
		nombreTarea = tarea.getNombre();

		// modo de navegación estándar
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		getSupportActionBar().setTitle(getString(R.string.exportando) + " " + nombreTarea);

		// The whole export runs inside onCreate on the main thread, so the dialog appears only
		// after the file has been fully written or has failed.
		writeToSDFile();
		mostrarDialogo();
	}

	private void writeToSDFile() {

		// 1) obtenemos la ruta de acceso a la tarjeta SD
		File root = Environment.getExternalStorageDirectory();

		// The subfolder string is concatenated directly onto the root path. It therefore needs a
		// leading separator to form a child folder.
		String subDirectorio = getString(R.string.carpeta_exportacion);
		// Read once here and used as the label for the bioturbation part of the ichnites column.
		String textoBioturbacion = getString(R.string.fragmento_icnitas_texto_bioturbacion);

		// 2) generamos la carpeta y el nombre del archivo y nos aseguramos de que exista previamente la carpeta
		File dir = new File(root.getAbsolutePath() + subDirectorio);
		// The result of mkdirs is ignored. If the folder can't be created, the FileOutputStream
		// below throws FileNotFoundException, which becomes the storage-access message.
		dir.mkdirs();
		// The name is the full task name plus .csv. FileOutputStream without append truncates, so
		// exporting the same task again replaces the earlier file.
		final File file = new File(dir, nombreTarea + ".csv");

		// 3) vamos a generar el texto cabecera en el archivo Texto (.csv)
		try {
			OutputStream os = new FileOutputStream(file);
			PrintWriter pw = new PrintWriter(new OutputStreamWriter(os, TIPO_SALIDA_TEXTO_ESTANDARD));
			StringBuilder builder = new StringBuilder();

			// a) generamos la primera fila con los titulos de las columnas
			final String[] arregloColumnasExportar = getResources().getStringArray(R.array.lista_columnas_exportar_coronas_a_csv);
			// Separators go only between cells, so titles A, B, C give "A";"B";"C". Header titles
			// are not passed through doblarComillas.
			for(int i=0; i< arregloColumnasExportar.length; i++){
				if(i != 0){
					builder.append(CSV_SEPARADOR);
				}
				// Values are wrapped in quotes, and quotes inside user text are doubled through
				// doblarComillas, so a quote or semicolon in the text stays in its cell.
				builder.append(CSV_COMILLAS);
				builder.append(arregloColumnasExportar[i]);
				builder.append(CSV_COMILLAS);
			}
			// guardamos cabecera
			pw.println(builder);

			// b) obtenemos los datos
			float espesorAcumulado = 0;
			// Rows follow the order returned here. The thickness and accumulated columns compare
			// each record with the next one in this list.
			final List<Registro> listaRegistros = datos.obtenerTodosRegistros(idTarea);
			for(int contadorListaRegistro=0; contadorListaRegistro<listaRegistros.size(); contadorListaRegistro++){
				// A 1-based position in the list, not a value read from the record. The third
				// record, for example, queries structures, samples, ichnites and photos with 3.
				int idRegistro = contadorListaRegistro+1;
				Registro registroActual = listaRegistros.get(contadorListaRegistro);

				//reseteo de string para ingresar fila
				builder.setLength(0);

				String[] tempArregloStrings;
				int i;
				//obtencion de cada campo
				for(int campo=0; campo< arregloColumnasExportar.length; campo++){
					if(campo != 0){
						builder.append(CSV_SEPARADOR);
					}

					switch(campo){
					//fecha
					case 0: builder.append(CSV_COMILLAS);
							// The date is not passed through doblarComillas, unlike the free-text
							// fields.
							builder.append(registroActual.getFecha());
							builder.append(CSV_COMILLAS);
							break;
					//formación
					case 1: builder.append(CSV_COMILLAS);
							builder.append(doblarComillas(registroActual.getFormacion()));
							builder.append(CSV_COMILLAS);
							break;
					//carrera
					case 2: builder.append(CSV_COMILLAS);
							int carrera = registroActual.getCarrera();
							// A zero or negative value leaves an empty quoted cell "".
							if (carrera > 0){
								builder.append(carrera);
							}
							builder.append(CSV_COMILLAS);
							break;
					//cajón
					case 3:	builder.append(CSV_COMILLAS);
							int cajon = registroActual.getCajon();
							int totalCajones = registroActual.getTotalCajones();
							// Cajón 2 of 5 gives "2 / 5". If both values are zero or less, the
							// cell is empty.
							if(cajon > 0 || totalCajones > 0 ){
								builder.append(cajon + " / " + totalCajones);
							}
							builder.append(CSV_COMILLAS);
							break;
					//profundidad
					case 4:	builder.append(CSV_COMILLAS);
							float pInicial = registroActual.getProfundidadInicial();
							float pFinal =   registroActual.getProfundidadFinal();
							// The range is written unless both depths are zero or less. For
							// example, 0 and 1.5 still give convertirDoubleAString(0) + " / " +
							// convertirDoubleAString(1.5).
							if(! (pInicial <=0 && pFinal <=0) ) 
								builder.append(convertirDoubleAString(pInicial) + " / " + convertirDoubleAString(pFinal));
							builder.append(CSV_COMILLAS);
							break;
					//profundidad centrar
					case 5: builder.append(CSV_COMILLAS);
							builder.append(convertirDoubleAString(registroActual.getProfundidad()));
							builder.append(CSV_COMILLAS);
							break;
					//espesor capa
					case 6: builder.append(CSV_COMILLAS);
							// Thickness is this record's depth minus the next one's. Depths 12.5,
							// 10, 7 give thicknesses 2.5, 3 and a fixed 10 for the last row. The
							// accumulated column reads the total after this row's addition, giving
							// 2.5, 5.5, 5.5, because the fixed last value is never added.
							if (contadorListaRegistro < listaRegistros.size()-1){
								Registro rProximo = listaRegistros.get(contadorListaRegistro+1);
								float espesorCapa = registroActual.getProfundidad() - rProximo.getProfundidad();
								builder.append(convertirDoubleAString(espesorCapa));
								espesorAcumulado = espesorAcumulado + espesorCapa;
							}else{
								builder.append(convertirDoubleAString(10));
							}
							builder.append(CSV_COMILLAS);
							break;
					//acumulado
					case 7: builder.append(CSV_COMILLAS);
							builder.append(convertirDoubleAString(espesorAcumulado));
							builder.append(CSV_COMILLAS);
							break;
					//litología(s) - granulometría
					case 8: builder.append(CSV_COMILLAS);
							tempArregloStrings = getResources().getStringArray(R.array.fragmento_litologia_lista_litologias);
							final String[] arregloGranulometria = getResources().getStringArray(R.array.fragmento_litologia_granulometria);
							//para capa 1
							builder.append(tempArregloStrings[registroActual.getLitologia1()]);
							builder.append(" ");
							int granulometria1 = registroActual.getGranulometrialitologia1();
							if(granulometria1 > 0){
								builder.append(arregloGranulometria[granulometria1]);
							}
							//para capa 2
							int porcentajeLitologia2 = registroActual.getPorcentajeLitologia2();
							if(porcentajeLitologia2 != 0){
								builder.append(" con un ");
								builder.append(porcentajeLitologia2);
								builder.append(" % de ");
								builder.append(tempArregloStrings[registroActual.getLitologia2()]);
								builder.append(" ");
								int granulometria2 = registroActual.getGranulometrialitologia2();
								if(granulometria2 > 0){
									builder.append(arregloGranulometria[granulometria2]);
								}
							}
							builder.append(CSV_COMILLAS);
							break;
					//granocreciente
					case 9: builder.append(CSV_COMILLAS);
							int granoBase  = registroActual.getGranulometriaBase();
							int granoTecho = registroActual.getGranulometriaTecho();
							final String[] arreglo = getResources().getStringArray(R.array.fragmento_litologia_granulometria_arreglo);
							// Compares the base and top indices. When they are equal there is no
							// prefix and only the top's name is written. Column 8 uses a different
							// granulometry array.
							if(granoBase < granoTecho){
								builder.append("Granocreciente hacia ");
							}	else if(granoBase > granoTecho){
								builder.append("Granodecreciente hacia ");
							}
							builder.append(arreglo[granoTecho]);
							builder.append(CSV_COMILLAS);
							break;
					//base
					case 10:tempArregloStrings = getResources().getStringArray(R.array.fragmento_litologia_lista_bases);
							builder.append(CSV_COMILLAS);
							builder.append(tempArregloStrings[registroActual.getBase()]);
							builder.append(CSV_COMILLAS);
							break;
					//estructuras
					case 11:builder.append(CSV_COMILLAS);
							// a) estructura principal
							// a-1) obtenemos los textos de las estructuras principales
							tempArregloStrings = getResources().getStringArray(R.array.fragmento_litologia_estructura_princial);
							// a-2) obtenemos el texto de la estructura principal
							int estructuraPrincipal = registroActual.getEstructuraPrincipal();
							// The principal structure is always followed by " / ", so the cell
							// ends with it when no auxiliary structure qualifies.
							if (estructuraPrincipal > 0){
								builder.append(tempArregloStrings[estructuraPrincipal] + " / ");
							}
							// b) estructuras auxiliares
							// b-1) obtenemos todas las estructuras auxiliares
							final ArrayList<Estructura> listadoEstructuras = datos.obtenerTotalEstructuras(idTarea, idRegistro);

							// b-2) obtenemos el arreglo de strings con los nombres de las estructura
							tempArregloStrings = getResources().getStringArray(R.array.fragmento_estructuras_listado_estructuras_exportar);
							int idE;
							int escritas = 0;
							for (i=0; i<listadoEstructuras.size(); i++){
								idE = listadoEstructuras.get(i).getIdEstructura();
								// b-3) chequeo de las estructuras que van en esta columna
								if( idE <= 23 || idE == 32){
									// The separator depends on how many items were written, so a
									// filtered-out structure coming first leaves no leading " / ".
									if(escritas++ > 0){
										builder.append(" / ");
									}
									// b-4) para el caso de estructura ondulitas
									if( 7 == idE ){
										// 1) obtenemos texto de la estructura
										builder.append(tempArregloStrings[idE]);
										builder.append(" ");
										// 2) obtenemos subtipo de ondulita
										final String[] arrOndulitas = getResources().getStringArray(R.array.fragmento_estructuras_ondulitas);
										builder.append(arrOndulitas[registroActual.getOndulitas()]);
									}else{
										builder.append(tempArregloStrings[idE]);
									}
								}
							}
							builder.append(CSV_COMILLAS);
							break;
					//facies genéticas
					case 12:tempArregloStrings = getResources().getStringArray(R.array.fragmento_litologia_facies_geneticas);
							builder.append(CSV_COMILLAS);
							builder.append(tempArregloStrings[registroActual.getFaciesGeneticas()]);
							builder.append(CSV_COMILLAS);
							break;
					//muestras
					case 13:builder.append(CSV_COMILLAS);
							// Each sample is preceded by " / ", including the first, so a
							// non-empty cell starts with the separator.
							final ArrayList<Muestra> listadoMuestras = datos.obtenerMuestras(idTarea, idRegistro);
							Muestra tempMuestra;
							for(i=0; i<listadoMuestras.size(); i++){
								// separador
								builder.append(" / ");
								// nombre completo
								builder.append(doblarComillas(nombreTareaAbreviado) + " ");
								tempMuestra = listadoMuestras.get(i);
								builder.append(doblarComillas(tempMuestra.getNombre()));
								// tipo de muestras
								builder.append("(");
								// Each set type flag adds its name plus a space inside the
								// parentheses. With none set, the result is "()".
								if(tempMuestra.getTipoBioestratigrafica() != 0){
									builder.append("Bioestratigrafica ");
								}
								if(tempMuestra.getTipoGeoquimica() != 0){
									builder.append("Geoquimica ");
								}
								if(tempMuestra.getTipoPetrografia() != 0){
									builder.append("Petrografia ");
								}
								if(tempMuestra.getTipoRayosX() != 0){
									builder.append("RayosX ");
								}
								if(tempMuestra.getTipoPetrofisica() != 0){
									builder.append("Petrofisica ");
								}
								if(tempMuestra.getTipoAFTA() != 0){
									builder.append("AFTA ");
								}
								// poner nota si existe
								if(tempMuestra.getNota() != null){
									builder.append("Nota: " + doblarComillas(tempMuestra.getNota()));
								}
								builder.append(")");
							}
							builder.append(CSV_COMILLAS);
							break;
					//Observaciones litologicas
					case 14:builder.append(CSV_COMILLAS);
							//1) HCL
							int reaccionHCL = registroActual.getHCL();
							// Each observation part ends with " / ". Index 0 or less means no HCL
							// reaction is written.
							if (reaccionHCL > 0){
								tempArregloStrings = getResources().getStringArray(R.array.fragmento_litologia_HCL_exportar);
								builder.append(tempArregloStrings[reaccionHCL] + " / ");
							}
							//1) nódulos
							int noduloTipo = registroActual.getNoduloID();
							float noduloTamanio = registroActual.getNoduloTamanio();
							if(noduloTipo > 0){
								tempArregloStrings = getResources().getStringArray(R.array.fragmento_estructuras_tipo_nodulo_exportar);
								builder.append(tempArregloStrings[noduloTipo]);
								// The size is added only for a positive value, giving "<type>
								// <hasta> <size> <cm text>".
								if(noduloTamanio > 0){
									builder.append(" " + getResources().getString(R.string.hasta) + " ");
									builder.append(convertirDoubleAString(noduloTamanio));
									builder.append(" " + getResources().getString(R.string.fragmento_estructura_cm_diametro));
								}
								builder.append(" / ");
							}
							//2) otras observaciones
							final String unaObservacion = registroActual.getObservacionesEstructuras();
							if (unaObservacion!=null && !unaObservacion.equals("")){
								builder.append(doblarComillas(unaObservacion) + " / ");
							}
							//3) selección
							int litologiaSeleccion = registroActual.getSeleccion();
							if(litologiaSeleccion != 0){
								tempArregloStrings = getResources().getStringArray(R.array.fragmento_litologia_seleccion);
								builder.append(tempArregloStrings[litologiaSeleccion]+" / ");
							}
							//4) bandas
							if(registroActual.getCapasCantidad() > 0){
								builder.append(registroActual.getCapasCantidad() + " capas ");
							}
							if(registroActual.getCapasLitologia() > 0){
								tempArregloStrings = getResources().getStringArray(R.array.fragmento_capitas_capas);
								final String[] arregloEstructuras = getResources().getStringArray(R.array.fragmento_capitas_estructuras_capas);
								builder.append(" de " + tempArregloStrings[registroActual.getCapasLitologia()] + " " + arregloEstructuras[registroActual.getCapasEstructura()] + " ");
							}
							if(registroActual.getCapasEspesor() > 0){
								builder.append("hasta " + registroActual.getCapasEspesor() + " cm de espesor ");
							}
							if(registroActual.getIntercaladoLitologia() > 0){
								tempArregloStrings = getResources().getStringArray(R.array.fragmento_capitas_capas);
								final String[] arregloEstructuras = getResources().getStringArray(R.array.fragmento_capitas_estructuras_capas);
								builder.append("intercaladas por " + tempArregloStrings[registroActual.getIntercaladoLitologia()] + " " + arregloEstructuras[registroActual.getIntercaldadoEstructura()] + " ");
							}
							if(registroActual.getIntercaldadoEspesor() > 0){
								builder.append("hasta " + registroActual.getIntercaldadoEspesor() + " cm de espesor ");
							}
							//5) estructuras
							final ArrayList<Estructura> listaE = datos.obtenerTotalEstructuras(idTarea, idRegistro);
							tempArregloStrings = getResources().getStringArray(R.array.fragmento_estructuras_listado_estructuras_exportar);
							for (i=0; i<listaE.size(); i++){
								idE = listaE.get(i).getIdEstructura();
								// chequeo de las estructuras que van en esta columna
								if( (idE >= 31) && (idE != 32) && (idE != 34) ){
									builder.append(" / " + tempArregloStrings[idE]);
								}
							}
							//5) clay chips
							if(registroActual.getClayChips() != 0){
								builder.append(" / clay chips ");
								float diametro = registroActual.getClayChipsTamanio();
								if(diametro > 0){
									builder.append("hasta " + convertirDoubleAString(diametro) + " cm de diámetro");
								}
							}
							builder.append(CSV_COMILLAS);
							break;
					//icnitas
					case 15:final ArrayList<Icnita> listadoIcnitas = datos.obtenerTodasLasIcnitas(idTarea, idRegistro);
							builder.append(CSV_COMILLAS);
							tempArregloStrings = getResources().getStringArray(R.array.lista_icnitas);
							for(i=0; i<listadoIcnitas.size(); i++){
								// Only the listed ichnites are separated among themselves. The
								// other-ichnites, bioturbation, trace and structure parts always
								// prepend " / ", so a cell without listed ichnites can start with
								// it.
								if(i>0) builder.append(" / ");
								builder.append(tempArregloStrings[listadoIcnitas.get(i).getIdIcnita()]);
							}
							//icnitas otros
							String otrasIcnitas = registroActual.getIcnitasOtros();
							if(otrasIcnitas != null && otrasIcnitas.length()>0){
								builder.append(" / ".concat(doblarComillas(otrasIcnitas)));
							}
							//b) bioturbacion
							int bioturbacion = registroActual.getBioturbacion();
							if(bioturbacion > 0){
								tempArregloStrings = getResources().getStringArray(R.array.fragmento_icnitas_bioturbacion);
								builder.append(" / ".concat(textoBioturbacion +" "+tempArregloStrings[bioturbacion] ));
							}
							//c) trazas
							int trazas = registroActual.getTrazas();
							if(trazas > 0){
								tempArregloStrings = getResources().getStringArray(R.array.fragmento_icnitas_trazas_exportar);
								builder.append(" / " + tempArregloStrings[trazas]);
							}
							final ArrayList<Estructura> listaE0 = datos.obtenerTotalEstructuras(idTarea, idRegistro);
							tempArregloStrings = getResources().getStringArray(R.array.fragmento_estructuras_listado_estructuras_exportar);
							for (i=0; i<listaE0.size(); i++){
								idE = listaE0.get(i).getIdEstructura();
								if((idE >= 24 && idE <=30) || (idE == 34) ){
									builder.append(" / " + tempArregloStrings[idE]);
								}
							}

							builder.append(CSV_COMILLAS);
							break;
					//fotos
					case 16:builder.append(CSV_COMILLAS);
							final ArrayList<Foto> listadoFotos = datos.obtenerFotos(idTarea, idRegistro);
							// Each photo is prefixed with " / ". Its note appears in parentheses
							// only when non-empty, and loupe photos get "(Foto Lupa)".
							for(i=0; i<listadoFotos.size(); i++){
								// separador
								builder.append(" / ");
								// nombre completo
								final Foto tempFoto = listadoFotos.get(i);
								builder.append(doblarComillas(tempFoto.getNombre()));
								// obtenemos la nota si existe
								final String notaFoto = tempFoto.getNota(); 
								if(notaFoto != null && notaFoto.length()>0){
									builder.append("(" + doblarComillas(tempFoto.getNota()) + ")");
								}
								// indicamos si es foto lupa
								if( tempFoto.getFotoLupa() != 0){
									builder.append("(Foto Lupa)");
								}
							}
							builder.append(CSV_COMILLAS);
							break;
					//nombres de fotos para m2
					case 17:builder.append(CSV_COMILLAS);
							//contadores de fotos regulares y lupa
							int contadorFotosRegulares = 0;
							int contadorFotosLupa = 0;
							final ArrayList<Foto> listadoFotos0 = datos.obtenerFotos(idTarea, idRegistro);
							//formatearFoto:
							final String nombreFoto = convertirDoubleAString(registroActual.getProfundidad());
							for(i=0; i<listadoFotos0.size(); i++){
								if(i!=0) builder.append(" / ");
								if(listadoFotos0.get(i).getFotoLupa() != 0){
									builder.append("L_".concat(nombreFoto).concat("_").concat(String.valueOf(contadorFotosLupa)));
									contadorFotosLupa++;
								}else{
									builder.append(nombreFoto.concat("_").concat(String.valueOf(contadorFotosRegulares)));
									contadorFotosRegulares++;
								}
							}
							builder.append(CSV_COMILLAS);
							break;
					default:builder.append(CSV_COMILLAS);
							builder.append("Por defecto");
							builder.append(CSV_COMILLAS);
							break;
					}
				}
				//guardamos fila
				pw.println(builder);
			}

			// 5) escribimos en el archivo y cerramos el manejador de archivos
			pw.flush();
			// Closing the PrintWriter also closes the writer and stream it wraps.
			pw.close(); //cerramos el escritor
			os.close(); //cerramos el manejador
			// PrintWriter keeps write errors such as a full storage to itself; checkError reports them.
			if (pw.checkError()) throw new IOException();

			//6) generamos el mensaje de que todo fue exitoso
			mensajeAlUsuario = getString(R.string.archivo_guardado) + file;

		} catch (FileNotFoundException e) {
			// FileNotFoundException is a subclass of IOException, so this catch must stay first to
			// give the storage-specific message.
			e.printStackTrace();
			mensajeAlUsuario = getString(R.string.error_acceso_SD);
		} catch (IOException e) {
			// Also reached when checkError reports a write failure or a close throws.
			mensajeAlUsuario = getString(R.string.error_acceso_IO); //no hay acceso a la SD o está deshabilitada
		}

	}

	private void mostrarDialogo(){

		// The dialog can't be cancelled, so the accept button is the only way out, and it ends the
		// activity.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// Uses the same title as the action bar set in onCreate.
		alertDialogBuilder.setTitle(getString(R.string.exportando) + " " + nombreTarea);

		// set dialog message
		alertDialogBuilder
		.setMessage(mensajeAlUsuario)
		.setCancelable(false)

		//boton aceptar
		.setPositiveButton(getString(R.string.aceptar),new DialogInterface.OnClickListener() {
			//cierro la exportación
			@Override
			public void onClick(DialogInterface dialog,int id) {
				// Leaves the export screen once the user has seen the result.
				terminarActividad();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}
}
