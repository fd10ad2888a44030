package com.alvavex.geomoviles.sherlock.export;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.actionbarsherlock.app.ActionBar;
import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.Foto;
import com.alvavex.geomoviles.sherlock.db.model.MedidaMapeo;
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

public class ActividadExportarMapeoCSV extends ActividadExportarTexto {	
	public static String ID_TAREA = "com.alvavex.geomoviles.sherlock.export.ActividadExportarMapeoCSV.ID_TAREA";
	/**
	 * Every cell is wrapped in double quotes and cells are separated by a semicolon; quotes inside
	 * user text are doubled through doblarComillas, and semicolons are filtered out of the sample
	 * note and the observation.
	 */
	private static String CSV_SEPARADOR = ";";
	private static char CSV_COMILLAS = '"';
	
	private String mensajeAlUsuario;
	private int idTarea;
	private String nombreTarea;
	private String nombreTareaAbreviado;
	private DBHelper datos;
	
	@Override  
	public void onDestroy() {  
		super.onDestroy();  
		// The database helper opened in onCreate is closed here, so it must not be used after the
		// activity is destroyed.
		datos.closeDB();
	} 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exportar_columna_csv);

		datos = new DBHelper(getApplicationContext());

		Intent intent = getIntent();
		// The task id arrives as a string extra and is parsed here; a missing or non-numeric extra
		// throws before anything is exported.
		idTarea = Integer.parseInt(intent.getStringExtra(ID_TAREA));
		Tarea tarea = datos.obtenerTarea(idTarea);
		nombreTarea = tarea.getNombre();
		nombreTareaAbreviado = tarea.getAbreviacion();
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		getSupportActionBar().setTitle(getString(R.string.exportando) + " " + nombreTarea);
		
		// The file is written before the dialog is built because the dialog shows the message this
		// call leaves in mensajeAlUsuario.
		writeToSDFile();
		mostrarDialogo();
	}


	/**
	 * Writes the whole task to "<external storage><carpeta_exportacion>/<task name>.csv",
	 * replacing any earlier file of that name; the outcome goes to mensajeAlUsuario, not to the
	 * caller.
	 */
	private void writeToSDFile(){
		File root = Environment.getExternalStorageDirectory();
		final String subDirectorio = getString(R.string.carpeta_exportacion);
		// The folder string is appended directly to the root path, so it needs its own leading
		// separator.
		File dir = new File (root.getAbsolutePath() + subDirectorio);
		dir.mkdirs();
		// The task name becomes the file name as is, so characters not allowed in file names make
		// the open fail and end in the storage error message.
		File file = new File(dir, nombreTarea + ".csv");

		try {
			OutputStream os = new FileOutputStream(file);
			// UTF-16 output lets the accented names in the resource strings survive the export;
			// readers of the file must open it as UTF-16, not UTF-8.
			PrintWriter pw = new PrintWriter(new OutputStreamWriter(os, TIPO_SALIDA_TEXTO_ESTANDARD));
			
			StringBuilder builder = new StringBuilder(); //todo exportar id de registro tb? Es util?
			//todo poner tambien el nombre del integrante de la seccion arriba de todo
			
			final String[] arregloColumnasExportar = getResources().getStringArray(R.array.lista_columnas_exportar_mapeo_a_csv);
			// Stays null until the first record is read, so the field loop must reach the id check
			// before any measure column.
			ArrayList<MedidaMapeo> listaMedidas = null; //se consulta la DB una sola vez por registro, no por cada medida
			
			// Starts at -1 so the first record always triggers a query, since record ids are never
			// negative.
			int ultimoRegistro = -1;
			
			// These arrays are read once before the loop and indexed by the stored codes; index 0
			// is never printed because the checks below require a code greater than zero.
			final String[] stringsMedidasTipo = getResources().getStringArray(R.array.mapeo_medicion_tipo); //para no tener que llamar al xml cada vez que quiera usarlos
			final String[] stringsMedidasPosicion = getResources().getStringArray(R.array.mapeo_medicion_posicion);

			//escribo el nombre de las columnas en el CSV
			for(int i = 0; i < arregloColumnasExportar.length; i++) {
				if (i != 0) {
					builder.append(CSV_SEPARADOR);
				}
				builder.append(CSV_COMILLAS);
				builder.append(arregloColumnasExportar[i]);
				builder.append(CSV_COMILLAS);
			}
			
			// The header row is written before any record, so an empty task still produces a file
			// with only the column names.
			pw.println(builder);
			List<Registro> listaRegistros = datos.obtenerTodosRegistros(idTarea);
			
			//ahora voy fila por fila al exportar:
			for (int contadorListaRegistro = 0; contadorListaRegistro < listaRegistros.size(); contadorListaRegistro++) {
				Registro registroActual = listaRegistros.get(contadorListaRegistro);
				// The same builder is reused for every row; clearing it keeps the previous row out
				// of this one.
				builder.setLength(0);

				// The switch maps each column index to a fixed field, so the order of
				// lista_columnas_exportar_mapeo_a_csv must match these cases one for one; extra
				// header entries fall to default and give empty cells without quotes.
				for(int campo = 0; campo < arregloColumnasExportar.length; campo++) {

					int idRegistroActual = (int) registroActual.getIdRegistro();

					// The measure list is fetched only when the record id changes, so each record
					// costs one query even though this check runs once per column; cases 20 to 39
					// read this cached list, not a fresh one.
					if (idRegistroActual != ultimoRegistro) {
						listaMedidas = datos.obtenerListaMedidas(idTarea, idRegistroActual);
						ultimoRegistro = idRegistroActual;
					}

					if (campo != 0) {
						builder.append(CSV_SEPARADOR);
					}
					switch (campo) {
					case 0: //fecha
						builder.append(CSV_COMILLAS);
						builder.append(registroActual.getFecha());
						builder.append(CSV_COMILLAS);
						break;
					case 1: //gps (externo)
						builder.append(CSV_COMILLAS);
						String tempString = registroActual.getGpsExterno();
						if (tempString != null)	{builder.append(doblarComillas(tempString));}
						builder.append(CSV_COMILLAS);
						break;
					case 2: //latitud
						builder.append(CSV_COMILLAS);
						// The latitude keeps float precision, about seven significant digits.
						builder.append(Float.toString(registroActual.getGpsInternoLatitud())); //todo formatear latitud, de 40.34626 a 40"15'21.4"N
						builder.append(CSV_COMILLAS);
						break;
					case 3: //longitud
						builder.append(CSV_COMILLAS);
						builder.append(Float.toString(registroActual.getGpsInternoLongitud()));  //todo formatear longitud
						builder.append(CSV_COMILLAS);
						break;
					case 4: //altura
						builder.append(CSV_COMILLAS);
						builder.append(Float.toString(registroActual.getGpsInternoAltura())); //todo agregar unidades "Tanto la altitud como la precisión se expresan en metros"
						builder.append(CSV_COMILLAS);
						break;
					case 5: //precision GPS
						builder.append(CSV_COMILLAS);
						builder.append(Float.toString(registroActual.getGpsInternoPrecision())); //todo agregar unidades, "Tanto la altitud como la precisión se expresan en metros"
						builder.append(CSV_COMILLAS);
						break;		
					case 6: //mediciones
						builder.append(CSV_COMILLAS);
						builder.append(generarTextoMedidas((int)registroActual.getIdRegistro()));
						builder.append(CSV_COMILLAS);
						break;
					case 7: //bancos
						builder.append(CSV_COMILLAS); //todo falta imp. listado de bancos
						builder.append(CSV_COMILLAS);
						break;
					case 8: //facies
						builder.append(CSV_COMILLAS);
						//todo Generar el texto de las facies.  Mientras tanto queda solo el encabezado
						builder.append(CSV_COMILLAS);
						break;
					case 9: //plegamiento
						builder.append(CSV_COMILLAS);
						//todo Generar el texto del plegamiento.
						builder.append(CSV_COMILLAS);
						break;
					case 10: //formaciones
						builder.append(CSV_COMILLAS);
						//todo Generar el texto de formaciones asociadas.
						builder.append(CSV_COMILLAS);
						break;
					case 11: //grupos
						builder.append(CSV_COMILLAS);
						//todo generar el texto de los grupos asociados
						builder.append(CSV_COMILLAS);
						break;
					case 12: //litologia
						builder.append(CSV_COMILLAS);
						final String[] tempArregloStrings = getResources().getStringArray(R.array.fragmento_litologia_lista_litologias);
						final String[] arregloGranulometria = getResources().getStringArray(R.array.fragmento_litologia_granulometria);

						// Litology codes index the resource array directly, so a stored code
						// outside the array bounds throws here; code 0 is still printed as the
						// first entry.
						builder.append(tempArregloStrings[registroActual.getLitologia1()]);
						builder.append(" ");
						int granulometria1 = registroActual.getGranulometrialitologia1();
						if (granulometria1 > 0)	{
							builder.append(arregloGranulometria[granulometria1]);
						}

						int porcentajeLitologia2 = registroActual.getPorcentajeLitologia2();
						// The second lithology is only written when its percentage is non-zero,
						// for example " con un 30 % de " followed by its name and grain size.
						if(porcentajeLitologia2 != 0) {
							builder.append(" con un ");
							builder.append(porcentajeLitologia2);
							builder.append(" % de ");
							builder.append(tempArregloStrings[registroActual.getLitologia2()]);
							builder.append(" ");
							int granulometria2 = registroActual.getGranulometrialitologia2();
							if (granulometria2 > 0)	{ //hay granulometria
								builder.append(arregloGranulometria[granulometria2]);
							}
						}
						builder.append(CSV_COMILLAS);
						break;
					case 13: //paleocorrientes
						builder.append(CSV_COMILLAS);
						builder.append(doblarComillas(registroActual.getPaleocorrientesMapeo()));
						builder.append(CSV_COMILLAS);
						break;
					case 14: //formacion
						builder.append(CSV_COMILLAS);
						builder.append(doblarComillas(registroActual.getFormacion()));
						builder.append(CSV_COMILLAS);
						break;
					case 15: //listado de muestras
						builder.append(CSV_COMILLAS);
						ArrayList<Muestra> listadoMuestras = datos.obtenerMuestras(idTarea, (int)registroActual.getIdRegistro());
						for (int i = 0; i < listadoMuestras.size(); i++) {
							if (i > 0) {
								builder.append(" / ");
							}
							builder.append(doblarComillas(nombreTareaAbreviado) + " ");
							Muestra tempMuestra = listadoMuestras.get(i);
							builder.append(doblarComillas(tempMuestra.getNombre()));
							builder.append("(");
							if (tempMuestra.getTipoBioestratigrafica() != 0) {builder.append("Bioestratigrafica ");}
							if (tempMuestra.getTipoGeoquimica() != 0) {builder.append("Geoquimica ");}
							if (tempMuestra.getTipoPetrografia() != 0) {builder.append("Petrografia ");}
							if (tempMuestra.getTipoRayosX() != 0) {builder.append("RayosX ");}
							if (tempMuestra.getTipoPetrofisica() != 0) {builder.append("Petrofisica ");}
							if (tempMuestra.getTipoAFTA() != 0) {builder.append("AFTA ");}
							// Semicolons in the note are passed through eliminarPuntoComasDeString
							// because an unquoted separator inside the text would split the cell.
							if (tempMuestra.getNota() != null) {builder.append("Nota: " + doblarComillas(eliminarPuntoComasDeString(tempMuestra.getNota())) + "");} //todo definir si exporto los puntos y comas como coma o si los excluyo del texto.  De otra forma se rompe el formato
							builder.append(")");
						}
						builder.append(CSV_COMILLAS);
						break;
					case 16: //listado de fotos
						builder.append(CSV_COMILLAS);
						ArrayList<Foto> listadoFotos = datos.obtenerFotos(idTarea, (int)registroActual.getIdRegistro());
						for (int i = 0; i < listadoFotos.size(); i++) {
							if (i != 0) {
								builder.append(" / ");
							}
							Foto tempFoto = listadoFotos.get(i);
							builder.append(doblarComillas(tempFoto.getNombre()));
							String notaFoto = tempFoto.getNota();
							if(notaFoto != null && notaFoto.length() > 0) { builder.append("(" + doblarComillas(tempFoto.getNota()) + ")");} //todo definir si exporto los parentesis o si los excluyo del texto.
							if(tempFoto.getFotoLupa() != 0) { builder.append(" (Foto Lupa) ");}
						}
						builder.append(CSV_COMILLAS);
						break;
					case 17: //listado de fotos para editar. Separadas por " / " y sin nota
						builder.append(CSV_COMILLAS);
						int idRegistro = ((int)registroActual.getIdRegistro());
						ArrayList<Foto> listadoFotosEditar = datos.obtenerFotos(idTarea, idRegistro);
						for (int i = 0; i < listadoFotosEditar.size(); i++) {
							if (i != 0) {
								builder.append(" / ");
							}
							Foto tempFoto = listadoFotosEditar.get(i);
							if(tempFoto.getFotoLupa() != 0) { builder.append("L_");} //marco que es foto lupa
							// Edit names are built from the abbreviation, the record id and the
							// position in the list, so for abbreviation "T", record 7 and the
							// third photo the name is T_R7_2, with an L_ prefix for loupe photos;
							// reordering the photo query changes these names.
							builder.append(doblarComillas(nombreTareaAbreviado) + "_R" + idRegistro + "_" + i);						
						}
						builder.append(CSV_COMILLAS);
						break;
					case 18: //estructuras, todas concatenadas
						builder.append(CSV_COMILLAS);
						
						int reaccionHCL = registroActual.getHCL();
						if (reaccionHCL > 0) {							
							final String[] tempArregloStrings2 = getResources().getStringArray(R.array.fragmento_litologia_HCL_exportar);
							// Each structure part ends with " / " so they can be concatenated and
							// followed by the free-text observation.
							builder.append(tempArregloStrings2[reaccionHCL] + " / ");
						}
						
						int bioturbacion = registroActual.getBioturbacion();	//bioturbacion
						if (bioturbacion > 0) {
							String textoBioturbacion = getString(R.string.fragmento_icnitas_texto_bioturbacion);
							final String[] tempArregloStrings2 = getResources().getStringArray(R.array.fragmento_icnitas_bioturbacion);
							builder.append(textoBioturbacion + " " + tempArregloStrings2[bioturbacion] + " / ");
						}
						
						int trazas = registroActual.getTrazas();
						if (trazas > 0) {
							final String[] tempArregloStrings2 = getResources().getStringArray(R.array.fragmento_icnitas_trazas_exportar);
							builder.append(tempArregloStrings2[trazas] + " / ");
						}

						String unaObservacion = registroActual.getObservacionesEstructuras();
						// Multiline observations go through converirTextoMultilineaAptoCSV so a
						// line break does not end the CSV row early.
						builder.append(doblarComillas(converirTextoMultilineaAptoCSV(unaObservacion)));
						builder.append(CSV_COMILLAS);
						break;
					case 19: //espesor afloramiento (con su unidad)
						builder.append(CSV_COMILLAS);
						String valor = Float.toString(registroActual.getEspesorAfloramiento());
						final String[] tempArregloStrings2 = getResources().getStringArray(R.array.comun_unidades);
						// The thickness unit is an index into comun_unidades, giving for example
						// "2.5" plus the unit name.
						builder.append(valor + " "  +  tempArregloStrings2[registroActual.getEspesorAfloramientoUnidad()]);
						builder.append(CSV_COMILLAS);
						break;
					case 20: //tipo medida 1
						builder.append(CSV_COMILLAS);
						// Cases 20 to 39 read fixed positions 0 to 4 of listaMedidas, so every
						// record is expected to carry at least five measures; fewer would throw
						// IndexOutOfBoundsException, which neither catch block handles.
						if(listaMedidas.get(0).getTipo() > 0) {
							builder.append(stringsMedidasTipo[listaMedidas.get(0).getTipo()]);
						}
						builder.append(CSV_COMILLAS);
						break;
					case 21: //posicion medida 1
						builder.append(CSV_COMILLAS);
						if(listaMedidas.get(0).getPosicion() > 0) {
							builder.append(stringsMedidasPosicion[listaMedidas.get(0).getPosicion()]);
						}
						builder.append(CSV_COMILLAS);
						break;	
					case 22: //DBuzamientoMedida1,  
						builder.append(CSV_COMILLAS);
						if(listaMedidas.get(0).getDireccionBuzamiento() >= 0) { //si el valor es -1 no se imprime nada
							builder.append(listaMedidas.get(0).getDireccionBuzamiento()); //todo falta agregar las unidades
						}
						builder.append(CSV_COMILLAS);
						break;
					case 23: //ABuzamientoMedida1,
						builder.append(CSV_COMILLAS);
						if(listaMedidas.get(0).getAnguloBuzamiento() >= 0) {
							builder.append(listaMedidas.get(0).getAnguloBuzamiento());//todo falta agregar las unidades
						}
						builder.append(CSV_COMILLAS);
						break;
					case 24: //tipoMedida 2		
						builder.append(CSV_COMILLAS);
						if(listaMedidas.get(1).getTipo() > 0) {
							builder.append(stringsMedidasTipo[listaMedidas.get(1).getTipo()]);
						}
						builder.append(CSV_COMILLAS);
						break;
					case 25: //posicion medida 2
						builder.append(CSV_COMILLAS);
						if(listaMedidas.get(1).getPosicion() > 0) {							
							builder.append(stringsMedidasPosicion[listaMedidas.get(1).getPosicion()]);
						}
						builder.append(CSV_COMILLAS);
						break;
					case 26: //DBuzamientoMedida2
						builder.append(CSV_COMILLAS);
						if(listaMedidas.get(1).getDireccionBuzamiento() >= 0) { //si el valor es -1 no se imprime nada
							builder.append(listaMedidas.get(1).getDireccionBuzamiento()); //todo falta agregar las unidades
						}
						builder.append(CSV_COMILLAS);
						break;
					case 27: //ABuzamiento2
						builder.append(CSV_COMILLAS);
						if(listaMedidas.get(1).getAnguloBuzamiento() >= 0) { 
							builder.append(listaMedidas.get(1).getAnguloBuzamiento()); //todo falta agregar las unidades
						}
						builder.append(CSV_COMILLAS);
						break;
					case 28: //tipoMedida 3			
						builder.append(CSV_COMILLAS);
						if(listaMedidas.get(2).getTipo() > 0) {
							builder.append(stringsMedidasTipo[listaMedidas.get(2).getTipo()]);
						}
						builder.append(CSV_COMILLAS);
						break;
					case 29: //posicion medida 3
						builder.append(CSV_COMILLAS);
						if(listaMedidas.get(2).getPosicion() > 0) {	
							builder.append(stringsMedidasPosicion[listaMedidas.get(2).getPosicion()]);
						}
						builder.append(CSV_COMILLAS);
						break;
					case 30: //DBuzamientoMedida3
						builder.append(CSV_COMILLAS);
						if(listaMedidas.get(2).getDireccionBuzamiento() >= 0) {//si el valor es -1 no se imprime nada
							builder.append(listaMedidas.get(2).getDireccionBuzamiento()); //todo falta agregar las unidades
						}
						builder.append(CSV_COMILLAS);
						break;
					case 31: //ABuzamiento3
						builder.append(CSV_COMILLAS);
						if(listaMedidas.get(2).getAnguloBuzamiento() >= 0) {
							builder.append(listaMedidas.get(2).getAnguloBuzamiento()); //todo falta agregar las unidades
						}
						builder.append(CSV_COMILLAS);
						break;
					case 32: //tipoMedida 4		
						builder.append(CSV_COMILLAS);
						if(listaMedidas.get(3).getTipo() > 0) {
							builder.append(stringsMedidasTipo[listaMedidas.get(3).getTipo()]);
						}
						builder.append(CSV_COMILLAS);
						break;
					case 33: //posicion medida 4
						builder.append(CSV_COMILLAS);
						if(listaMedidas.get(3).getPosicion() > 0) {							
							builder.append(stringsMedidasPosicion[listaMedidas.get(3).getPosicion()]);
						}
						builder.append(CSV_COMILLAS);
						break;
					case 34: //DBuzamientoMedida4
						builder.append(CSV_COMILLAS);
						if(listaMedidas.get(3).getDireccionBuzamiento() >= 0) {//si el valor es -1 no se imprime nada
							builder.append(listaMedidas.get(3).getDireccionBuzamiento()); //todo falta agregar las unidades
						}
						builder.append(CSV_COMILLAS);
						break;
					case 35: //ABuzamiento4
						builder.append(CSV_COMILLAS);
						if(listaMedidas.get(3).getAnguloBuzamiento() >= 0) {
							builder.append(listaMedidas.get(3).getAnguloBuzamiento()); //todo falta agregar las unidades
						}
						builder.append(CSV_COMILLAS);
						break;
					case 36: //tipoMedida5 			
						builder.append(CSV_COMILLAS);
						if(listaMedidas.get(4).getTipo() > 0) {
							builder.append(stringsMedidasTipo[listaMedidas.get(4).getTipo()]);
						}
						builder.append(CSV_COMILLAS);
						break;
					case 37: //posicion medida 5
						builder.append(CSV_COMILLAS);

						if(listaMedidas.get(4).getPosicion() > 0) {							
							builder.append(stringsMedidasPosicion[listaMedidas.get(4).getPosicion()]);
						}
						builder.append(CSV_COMILLAS);
						break;
					case 38: //DBuzamientoMedida5
						builder.append(CSV_COMILLAS);
						if(listaMedidas.get(4).getDireccionBuzamiento() >= 0) { //si el valor es -1 no se imprime nada
							builder.append(listaMedidas.get(4).getDireccionBuzamiento()); //todo falta agregar las unidades
						}
						builder.append(CSV_COMILLAS);
						break;
					case 39: //ABuzamiento5
						builder.append(CSV_COMILLAS);
						if(listaMedidas.get(4).getAnguloBuzamiento() >= 0) {
							builder.append(listaMedidas.get(4).getAnguloBuzamiento()); //todo falta agregar las unidades
						}
						builder.append(CSV_COMILLAS);
						break;
					default:
						break;
					}
				}
				pw.println(builder);
			}
			pw.flush();
			pw.close();
			os.close();
			// PrintWriter keeps write errors such as a full storage to itself; checkError reports
			// them, so a partial export never reports success but ends in the write error below.
			if (pw.checkError()) throw new IOException();
			mensajeAlUsuario = getString(R.string.archivo_guardado) + file;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			mensajeAlUsuario = getString(R.string.error_acceso_SD);
		} catch (IOException e){
			mensajeAlUsuario = getString(R.string.error_acceso_IO);
		}
	}  

	/**
	 * Muestra un dialogo con el resultado de la exportacion.
	 */
	private void mostrarDialogo() {
		// construct the dialog
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(getString(R.string.exportando) + " " + nombreTarea);
		alertDialogBuilder
		.setMessage(mensajeAlUsuario)
		.setCancelable(false)
		.setPositiveButton(getString(R.string.aceptar),new DialogInterface.OnClickListener() {  
			@Override
			public void onClick(DialogInterface dialog,int id) {
				terminarActividad();
			}
		});
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}
	
	/**
	 * Builds one text cell with every measure of the record, numbered from M1, for example " M1:
	 * tipo posicion 120/35"; a direction or angle below zero is left out, and an empty list gives
	 * an empty string.
	 */
	private String generarTextoMedidas(int idRegistro) {
		String texto = "";
		ArrayList<MedidaMapeo> lista = datos.obtenerListaMedidas(idTarea, idRegistro);
		for(int i = 0; i < lista.size(); i++) {		
			MedidaMapeo medida = lista.get(i);
			// The leading space separates measures, since no other separator is written between
			// them.
			texto = texto + " M" + Integer.toString(i+1) + ": ";
			if (medida.getTipo() > 0) {
				String[] arregloStrings = getResources().getStringArray(R.array.mapeo_medicion_tipo);
				texto = texto + arregloStrings[medida.getTipo()] + " ";
			}
			if (medida.getPosicion() > 0) {
				String[] arregloStrings = getResources().getStringArray(R.array.mapeo_medicion_posicion);
				texto = texto + arregloStrings[medida.getPosicion()] + " ";
			}
			if (medida.getDireccionBuzamiento() >= 0) {
				texto = texto + Integer.toString(medida.getDireccionBuzamiento());
			}
			if (medida.getAnguloBuzamiento() >= 0) {
				// The angle always comes after a slash, so a missing direction leaves "/35" on its
				// own.
				texto = texto + "/" +  Integer.toString(medida.getAnguloBuzamiento());
			}
		}
		
		return texto;
		
	}
}
