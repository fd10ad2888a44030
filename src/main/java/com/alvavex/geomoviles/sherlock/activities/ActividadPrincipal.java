/*
 * Builds a browsable menu of the activities that declare the INICIO category, and loads demo tasks
 * into the local database when it has no control rows. onCreate first builds the list for the path
 * extra, then opens the DBHelper held in the static field and calls populateDataBase; onDestroy
 * closes that helper. getData splits activity labels into slash-separated levels. A label one
 * level below the current path opens its activity, while a deeper label becomes a single folder
 * row whose browseIntent reopens this same activity with a longer path. A click starts the Intent
 * stored under the "intent" key of that row's map.
 */
package com.alvavex.geomoviles.sherlock.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.Control;
import com.alvavex.geomoviles.sherlock.db.model.Estructura;
import com.alvavex.geomoviles.sherlock.db.model.Icnita;
import com.alvavex.geomoviles.sherlock.db.model.MedidaMapeo;
import com.alvavex.geomoviles.sherlock.db.model.Registro;
import com.alvavex.geomoviles.sherlock.db.model.Tarea;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** ACTIVIDAD QUE SE UTILIZA COMO MENU
 * 
 * Lista las actividades de la categoria INICIO para poder acceder a ellas
 * y carga datos de ejemplo en la base si esta vacia
 * 
 */
public class ActividadPrincipal extends SherlockListActivity{

	//variable para acceder a la base de datos del celular
	private static DBHelper datos;

	/**
	 * Closes the helper that onCreate stored in the static field.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		//Se cierra la base
		datos.closeDB();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only browseIntent sets this extra, so a launch from the launcher has none and starts at
		// the empty root path.
		String path = getIntent().getStringExtra("com.example.android.apis.Path");

		if (path == null) {
			path = "";
		}

		// Each row map shows its "title" in the one-line layout, and the same map also keeps the
		// "intent" that onListItemClick starts.
		setListAdapter(new SimpleAdapter(this, getData(path),
				android.R.layout.simple_list_item_1, new String[] { "title" },
				new int[] { android.R.id.text1 }));
		getListView().setTextFilterEnabled(true);

		// The helper must be set before populateDataBase runs, because populateDataBase reads and
		// writes through datos.
		datos = new DBHelper(getApplicationContext());
		datos.iniciarDB();
		populateDataBase();

	}

	//Permite recibir eventos del ActionBar (el icono Home no se procesa)
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean resultado = false;

		// Only items other than Home and id 0 are handled: they show a toast and report the event
		// as consumed, while false leaves the rest to default handling.
		if( (item.getItemId() != android.R.id.home) && (item.getItemId() != 0) ){
			Toast.makeText(this, "Theme changed to \"" + item.getTitle() +
					"\"",
					Toast.LENGTH_SHORT).show();
			resultado = true;
		}
		return resultado;
	}

	//Permite verificar si la base de datos esta vacia y cargar datos de ejemplo
	private void populateDataBase(){

		// An empty control table marks a fresh database. The other tables are recreated, a control
		// row with run number 1 is written, and then the demo data is inserted. Once that row
		// exists, later launches skip the demo load.
		if(datos.obtenerCantidadItemsControl() == 0){

			datos.recrearTablasMenosControl();

			Control control = new Control();
			control.setNumeroCorrida(1);
			datos.nuevoItemControl(control);

			loadDemoData();
		}
	}

	//permite ordenar el listado de las actividades
	private static final Comparator<Map<String, Object>> sDisplayNameComparator = new Comparator<Map<String, Object>>() {
		// Collator orders the titles by the default locale's rules rather than by raw char codes.
		private final Collator collator = Collator.getInstance();

		public int compare(Map<String, Object> map1, Map<String, Object> map2) {
			return collator.compare(map1.get("title"), map2.get("title"));
		}
	};

	//Es el encargado de cargar el listado de actividades
	protected List<Map<String, Object>> getData(String prefix) {
		List<Map<String, Object>> myData = new ArrayList<Map<String, Object>>();

		// Asks the package manager for every activity whose intent filter accepts ACTION_MAIN
		// together with this custom category.
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory("com.alvavex.geomoviles.sherlock.activities.INICIO");

		PackageManager pm = getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);

		// If the package manager returns null, an empty list is returned and the menu shows no
		// rows.
		if (null == list)
			return myData;

		String[] prefixPath;
		String prefixWithSlash = prefix;

		// The root path has no levels to skip and no slash prefix. For the path "A/B", prefixPath
		// is [A, B] and only labels starting with "A/B/" match.
		if (prefix.equals("")) {
			prefixPath = null;
		} else {
			prefixPath = prefix.split("/");
			prefixWithSlash = prefix + "/";
		}

		int len = list.size();

		Map<String, Boolean> entries = new HashMap<String, Boolean>();

		for (int i = 0; i < len; i++) {
			ResolveInfo info = list.get(i);
			CharSequence labelSeq = info.loadLabel(pm);
			String label = labelSeq != null ? labelSeq.toString()
					: info.activityInfo.name;

			// Take prefix "A" and label "A/B/C": labelPath is [A, B, C] and nextLabel is "B".
			// Since 1 != 2, "B" becomes a folder row that browses "A/B". With label "A/B" the
			// depths match (1 == 1), so "B" opens that activity directly.
			if (prefixWithSlash.length() == 0 || label.startsWith(prefixWithSlash)) {

				String[] labelPath = label.split("/");

				String nextLabel = prefixPath == null ? labelPath[0] : labelPath[prefixPath.length];

				if ((prefixPath != null ? prefixPath.length : 0) == labelPath.length - 1) {
					addItem(myData, nextLabel, activityIntent(
							info.activityInfo.applicationInfo.packageName,
							info.activityInfo.name));
				} else {
					// entries keeps a single folder row per name, even when several activities lie
					// below it.
					if (entries.get(nextLabel) == null) {
						addItem(myData, nextLabel, browseIntent(prefix.equals("") ? nextLabel : prefix + "/" + nextLabel));
						entries.put(nextLabel, true);
					}
				}
			}
		}

		// Sorting happens after building, so folder rows and activity rows are mixed in one
		// alphabetical order.
		Collections.sort(myData, sDisplayNameComparator);

		return myData;
	}

	/**
	 * Targets the resolved activity explicitly by its package and class name.
	 */
	protected Intent activityIntent(String pkg, String componentName) {
		Intent result = new Intent();
		result.setClassName(pkg, componentName);
		return result;
	}

	/**
	 * Reopens this menu one level deeper, under the same extra key that onCreate reads.
	 */
	protected Intent browseIntent(String path) {
		Intent result = new Intent();
		result.setClass(this, ActividadPrincipal.class);
		result.putExtra("com.example.android.apis.Path", path);
		return result;
	}

	protected void addItem(List<Map<String, Object>> data, String name,
			Intent intent) {
		Map<String, Object> temp = new HashMap<String, Object>();
		temp.put("title", name);
		temp.put("intent", intent);
		data.add(temp);
	}

	//permite ejecutar el evento al seleccionar alguna tarea
	@SuppressWarnings("unchecked")
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		@SuppressWarnings("rawtypes")
		Map map = (Map)l.getItemAtPosition(position);

		// Each row is a map built by addItem, so its "intent" entry is either an activity intent
		// or a folder intent.
		Intent intent = (Intent) map.get("intent");
		startActivity(intent);
	}

	//metodo que permite caragar datos de ejemplo al arrancar la app
	private void loadDemoData(){
		//<--DEMO COLUMNA------

		Tarea demoColumna = new Tarea();
		// The records below refer to their tasks by the fixed ids 1, 2 and 3, matching the order
		// in which the three tasks are inserted. Reordering the nuevaTarea calls would break that
		// pairing.
		Tarea demoCorona = new Tarea();
		Tarea demoMapeo = new Tarea();

		demoColumna.setNombre("DEMO COLUMNA");
		demoColumna.setAbreviacion("COL");
		demoColumna.setTipo(0);
		datos.nuevaTarea(demoColumna);

		Registro registroColumna = new Registro();
		// A record is identified by its task id plus a record number counted within that task.
		registroColumna.setIdTarea(1);
		registroColumna.setIdRegistro(1);
		registroColumna.setBaculo(0);
		registroColumna.setFraccionBaculo(0);
		registroColumna.setLitologia1(4);
		registroColumna.setLitologia2(3);
		registroColumna.setPorcentajeLitologia2(20);

		datos.nuevoRegistro(registroColumna);

		Registro registroColumna1 = new Registro();
		registroColumna1.setIdTarea(1);
		registroColumna1.setIdRegistro(2);
		registroColumna1.setBaculo(1);
		registroColumna1.setFraccionBaculo(20);
		registroColumna1.setLitologia1(4);
		registroColumna1.setLitologia2(3);
		registroColumna1.setPorcentajeLitologia2(10);

		datos.nuevoRegistro(registroColumna1);

		//<--DEMO CORONA-----------

		demoCorona.setNombre("DEMO CORONA");
		demoCorona.setAbreviacion("COR");
		demoCorona.setTipo(1);
		datos.nuevaTarea(demoCorona);

		Registro registroCorona = new Registro();
		registroCorona.setIdTarea(2);
		registroCorona.setIdRegistro(1);
		registroCorona.setFormacion("Nombre formacion corona");
		registroCorona.setProfundidadInicial((float) 886.67);
		registroCorona.setProfundidadFinal((float) 845.1);
		registroCorona.setProfundidad((float) 886.67);
		registroCorona.setLitologia1(3);
		registroCorona.setLitologia2(4);
		registroCorona.setPorcentajeLitologia2(5);
		registroCorona.setGranulometrialitologia2(3);
		registroCorona.setBase(4);

		datos.nuevoRegistro(registroCorona);

		Registro registroCorona1 = new Registro();
		registroCorona1.setIdTarea(2);
		registroCorona1.setIdRegistro(2);
		registroCorona1.setProfundidad((float) 885.76);
		registroCorona1.setLitologia1(3);
		registroCorona1.setLitologia2(4);
		registroCorona1.setPorcentajeLitologia2(30);
		registroCorona1.setGranulometrialitologia2(3);
		registroCorona1.setBase(1);
		registroCorona1.setCapasLitologia(1);
		registroCorona1.setCapasEstructura(2);
		registroCorona1.setCapasEspesor(1);
		registroCorona1.setIntercaladoLitologia(4);
		registroCorona1.setIntercaldadoEstructura(2);
		registroCorona1.setIntercaldadoEspesor(4);

		datos.nuevoRegistro(registroCorona1);

		//<--Estructuras CORONA-----
		Estructura e = new Estructura();
		// Structures and ichnites attach to a record through the pair (task id, record id), here
		// task 2, record 2, and several rows may attach to one record.
		e.setIdTarea(2);
		e.setIdRegistro(2);
		e.setIdEstructura(15);
		datos.nuevaEstructura(e);

		Estructura e1 = new Estructura();
		e1.setIdTarea(2);
		e1.setIdRegistro(2);
		e1.setIdEstructura(20);
		datos.nuevaEstructura(e1);

		//<--Icnitas CORONA--------
		Icnita ic = new Icnita();
		ic.setIdTarea(2);
		ic.setIdRegistro(2);
		ic.setIdIcnita(13);
		datos.nuevaIcnita(ic);

		//<--CORONA Registro 3------

		Registro registroCorona2 = new Registro();
		registroCorona2.setIdTarea(2);
		registroCorona2.setIdRegistro(3);
		registroCorona2.setProfundidad((float) 885.45);
		registroCorona2.setLitologia1(3);
		registroCorona2.setLitologia2(4);
		registroCorona2.setPorcentajeLitologia2(5);
		registroCorona2.setBase(1);
		registroCorona2.setCapasLitologia(1);
		registroCorona2.setCapasEstructura(2);
		registroCorona2.setCapasEspesor((float) 0.3);

		datos.nuevoRegistro(registroCorona2);

		//<--Estructuras CORONA Registro 3-----
		Estructura e2 = new Estructura();
		e2.setIdTarea(2);
		e2.setIdRegistro(3);
		e2.setIdEstructura(10);
		datos.nuevaEstructura(e2);

		Estructura e3 = new Estructura();
		e3.setIdTarea(2);
		e3.setIdRegistro(3);
		e3.setIdEstructura(15);
		datos.nuevaEstructura(e3);

		//<--Icnitas CORONA Registro 3--------
		Icnita ic1 = new Icnita();
		ic1.setIdTarea(2);
		ic1.setIdRegistro(3);
		ic1.setIdIcnita(9);
		datos.nuevaIcnita(ic1);

		Icnita ic2 = new Icnita();
		ic2.setIdTarea(2);
		ic2.setIdRegistro(3);
		ic2.setIdIcnita(12);
		datos.nuevaIcnita(ic2);

		Icnita ic3 = new Icnita();
		ic3.setIdTarea(2);
		ic3.setIdRegistro(3);
		ic3.setIdIcnita(6);
		datos.nuevaIcnita(ic3);

		//<--DEMO MAPEO-----------

		demoMapeo.setNombre("DEMO MAPEO");
		demoMapeo.setAbreviacion("MAP");
		demoMapeo.setTipo(2);
		datos.nuevaTarea(demoMapeo);

		Registro registroMapeo = new Registro();
		registroMapeo.setIdTarea(3);
		registroMapeo.setIdRegistro(1);
		registroMapeo.setLitologia1(3);

		datos.nuevoRegistro(registroMapeo);

		// Adds five S0 measurements built from the record's own ids. With i running from 0 to 4,
		// dip direction runs from 100 to 104 and dip angle from 10 to 14.
		for(int i=0; i < 5; i++){
			MedidaMapeo medida = new MedidaMapeo((int)registroMapeo.getIdTarea(), (int)registroMapeo.getIdRegistro());
			medida.setTipo(MedidaMapeo.TIPO_S0);
			medida.setPosicion(1);
			medida.setDireccionBuzamiento(100+i);
			medida.setAnguloBuzamiento(10+i);
			datos.nuevaMedida(medida);
		}

		Registro registroMapeo1 = new Registro();
		registroMapeo1.setIdTarea(3);
		registroMapeo1.setIdRegistro(2);
		registroMapeo1.setLitologia1(3);

		datos.nuevoRegistro(registroMapeo1);

		// Gives the second record the same kind of readings, with dip direction from 110 to 114
		// and dip angle from 15 to 19.
		for(int i=0; i < 5; i++){
			MedidaMapeo medida = new MedidaMapeo((int)registroMapeo1.getIdTarea(), (int)registroMapeo1.getIdRegistro());
			medida.setTipo(MedidaMapeo.TIPO_S0);
			medida.setPosicion(1);
			medida.setDireccionBuzamiento(110+i);
			medida.setAnguloBuzamiento(15+i);
			datos.nuevaMedida(medida);
		}

	}

	//permite mostrar por el log los datos existentes en la DB
	private void printDemoData(){

		List<Tarea> todosLasTareas;

		Log.d("Tareas: ", "Detalle de las tareas");
		todosLasTareas = datos.obtenerTodasLasTareas();

		// Logs the name, id and date of each task, then uses each task's id to fetch and log that
		// task's records.
		for(int i=0; i< todosLasTareas.size(); i++){
			Log.d("Tarea " + i  + " nombre: ", todosLasTareas.get(i).getNombre());
			Log.d("Tarea " + i + " id: ", Long.toString(todosLasTareas.get(i).getId()));
			Log.d("Tarea " + i + " fecha: ", todosLasTareas.get(i).getFecha());
		}

		List<Registro> todosLosRegistros;
		Log.d("Registros: ", "Detalle de los registros");

		for(int poscionTarea=0; poscionTarea < todosLasTareas.size(); poscionTarea++){
			todosLosRegistros = datos.obtenerTodosRegistros(todosLasTareas.get(poscionTarea).getId());
			for(int i=0; i< todosLosRegistros.size(); i++){
				Log.d("Regisitro " + i +  " id registro: ", Long.toString(todosLosRegistros.get(i).getIdRegistro()));
				Log.d("Regisitro " + i + " id tarea: ", Long.toString(todosLosRegistros.get(i).getIdTarea()));
				Log.d("Regisitro " + i + " fecha: ", todosLosRegistros.get(i).getFecha());
			}
		}

	}

}
