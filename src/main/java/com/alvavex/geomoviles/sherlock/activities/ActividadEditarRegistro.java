package com.alvavex.geomoviles.sherlock.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.alvavex.geomoviles.R;
import com.alvavex.geomoviles.sherlock.db.helper.DBHelper;
import com.alvavex.geomoviles.sherlock.db.model.MedidaMapeo;
import com.alvavex.geomoviles.sherlock.db.model.Registro;
import com.alvavex.geomoviles.sherlock.db.model.Tarea;
import com.alvavex.geomoviles.sherlock.fragments.FragmentoCapitasColumnas;
import com.alvavex.geomoviles.sherlock.fragments.FragmentoCapitasCoronas;
import com.alvavex.geomoviles.sherlock.fragments.FragmentoEstructuras;
import com.alvavex.geomoviles.sherlock.fragments.FragmentoGeneralidadesColumna;
import com.alvavex.geomoviles.sherlock.fragments.FragmentoGeneralidadesCorona;
import com.alvavex.geomoviles.sherlock.fragments.FragmentoIcnitas;
import com.alvavex.geomoviles.sherlock.fragments.FragmentoLitologiaColumna;
import com.alvavex.geomoviles.sherlock.fragments.FragmentoLitologiaCorona;
import com.alvavex.geomoviles.sherlock.fragments.FragmentoMapeoLitologia;
import com.alvavex.geomoviles.sherlock.fragments.FragmentoMapeoMediciones;
import com.alvavex.geomoviles.sherlock.fragments.FragmentoMapeoObservaciones;
import com.alvavex.geomoviles.sherlock.fragments.MiSherlockFragment;
import com.alvavex.geomoviles.sherlock.location.GPSTracker;
import com.alvavex.geomoviles.sherlock.math.CalculoMapeo;
import com.alvavex.geomoviles.sherlock.photos.ActividadGestionFotos;

/**
 * Esta actividad es la encargada de editar un registro perteneciente a una tarea
 */
public class ActividadEditarRegistro extends SherlockFragmentActivity{
	
	/* Variables publicas presentadas a las actividades hijas*/
	public static String ID_TAREA="com.alvavex.geomoviles.sherlock.activities.ActividadEditarRegistro.ID_TAREA";
	
	/* Cadenas para las pestañas */	
	private static String NOMBRE_FRAGMENTO_GENERALIDADES = "GENERALIDADES";
	private static String NOMBRE_FRAGMENTO_LITOLOGIA = "LITOLOGIA";
	private static String NOMBRE_FRAGMENTO_ESTRUCTURAS= "ESTRUCTURAS";
	private static String NOMBRE_FRAGMENTO_CAPITAS = "MULTICAPA";
	private static String NOMBRE_FRAGMENTO_ICNITAS = "TRAZAS";
	private static String NOMBRE_FRAGMENTO_MEDICIONES = "MEDICIONES";
	private static String NOMBRE_FRAGMENTO_OBSERVACIONES = "OBSERVACIONES";
	
	/* Cadenas para los botones */
	private static String NOMBRE_BOTON_NUEVO = "Nuevo";
	private static String NOMBRE_BOTON_ANTERIOR = "Anterior";
	private static String NOMBRE_BOTON_PROXIMO = "Proximo";
	private static String NOMBRE_BOTON_FOTO = "Foto";
	private static String NOMBRE_BOTON_MUESTRA = "Muestra";
	private static String NOMBRE_BOTON_CONFIGURACION = "Configuracion";
	
	/* Instancias necesarias para la aplicacion*/
	private DBHelper datos;
	private GPSTracker gps;
	
	/* Variables de la barra de accion*/
	private ActionBar actionBar;
	
	/* Variables de contexto*/
	private int idRegistroActual;
	private int idTarea;

	
	/* Variables para el FragmentTabLister */
	private TabHost mTabHost;
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		//Cerrar la BD
		datos.closeDB();
		// Both helpers are created in onCreate, so this assumes onCreate ran to the end; the
		// database is closed before GPS updates stop.
		gps.stopUsingGPS();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);	
        setContentView(R.layout.activity_editar_registro);
        
        /* Inicializacion de la base de datos*/
	    datos = new DBHelper(getApplicationContext());
	    gps = new GPSTracker(getApplicationContext());
	    
	    /* Obtener IDTarea*/
	    Intent intent = getIntent();
	    // The extra arrives as a String and is parsed here, so a missing or non-numeric value
	    // fails at start-up; callers put it with Integer.toString or the map's "idTarea" text. The
	    // editor opens on the last record, since records of a task are numbered 1..total.
	    idTarea = Integer.parseInt(intent.getStringExtra(ID_TAREA));
		idRegistroActual = datos.contarTotalRegistros(idTarea);	
		
		/*Inicializacion de la barra de accion*/
        actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        
        createTabs();
        
        refrescarBarraAccion();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//Boton agregar
		MenuItem item = menu.add(NOMBRE_BOTON_NUEVO);
		item.setIcon(R.drawable.ic_action_new);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		//Boton Anterior
		item = menu.add(NOMBRE_BOTON_ANTERIOR);
		item.setIcon(R.drawable.ic_action_previous_item);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		//Boton Siguiente
		item = menu.add(NOMBRE_BOTON_PROXIMO);
		item.setIcon(R.drawable.ic_action_next_item);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		//Boton Camara
		item = menu.add(NOMBRE_BOTON_FOTO);
		item.setIcon(R.drawable.ic_action_camera);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		//Boton Muesta
		menu.add(NOMBRE_BOTON_MUESTRA).setShowAsAction(
		        MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		//Boton Configuracion (propiedades de la tarea)
		menu.add(NOMBRE_BOTON_CONFIGURACION).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
	
		return true;
	}
	
	private void createTabs()
	{
		/* Obtenemos el tipo de la tarea actual para saber las pestañas que se deben crear */
		Tarea tareaSeleccionada = datos.obtenerTarea(idTarea);
		
		// Task type decides the tab set: 0 column, 1 core, 2 ground mapping. Any other value
		// leaves the action bar without tabs, and refrescarFragmentos then has no selected tab.
		if ( tareaSeleccionada.getTipo() == 0)
		{
			crearTabsColumna();
		}
		
		if (1 == tareaSeleccionada.getTipo())
		{
			crearTabsCorona();
		}
		
		if (2 == tareaSeleccionada.getTipo())
		{
			crearTabsMapeo();
		}
	}
	
	private void crearTabsColumna()
	{
		//Crear las pestañas para la columna estratigrafica
		
		//Pestaña de generalidades
		Tab tab = getSupportActionBar().newTab();
		tab.setText(NOMBRE_FRAGMENTO_GENERALIDADES);
		tab.setTabListener(new FragmentTabListener<FragmentoGeneralidadesColumna>(this, NOMBRE_FRAGMENTO_GENERALIDADES, FragmentoGeneralidadesColumna.class, mTabHost));
		getSupportActionBar().addTab(tab);
		
		//Pestaña de litologia
		tab = getSupportActionBar().newTab();
		tab.setText(NOMBRE_FRAGMENTO_LITOLOGIA);
		tab.setTabListener(new FragmentTabListener<FragmentoLitologiaColumna>(this, NOMBRE_FRAGMENTO_LITOLOGIA, FragmentoLitologiaColumna.class, mTabHost));
		getSupportActionBar().addTab(tab);
		
		//Pestaña de estructuras
		tab = getSupportActionBar().newTab();
		tab.setText(NOMBRE_FRAGMENTO_ESTRUCTURAS);
		tab.setTabListener(new FragmentTabListener<FragmentoEstructuras>(this, NOMBRE_FRAGMENTO_ESTRUCTURAS, FragmentoEstructuras.class, mTabHost));
		getSupportActionBar().addTab(tab);
		
		//Pestaña de capitas
		tab = getSupportActionBar().newTab();
		tab.setText(NOMBRE_FRAGMENTO_CAPITAS);
		tab.setTabListener(new FragmentTabListener<FragmentoCapitasColumnas>(this, NOMBRE_FRAGMENTO_CAPITAS, FragmentoCapitasColumnas.class, mTabHost));
		getSupportActionBar().addTab(tab);
		
		//Pestaña de icnitas
		tab = getSupportActionBar().newTab();
		tab.setText(NOMBRE_FRAGMENTO_ICNITAS);
		tab.setTabListener(new FragmentTabListener<FragmentoIcnitas>(this, NOMBRE_FRAGMENTO_ICNITAS, FragmentoIcnitas.class, mTabHost));
		getSupportActionBar().addTab(tab);
	}
	
	private void crearTabsCorona()
	{
		//Crear las pestañas para la corona
		
		//Pestaña de generalidades
		Tab tab = getSupportActionBar().newTab();
		tab.setText(NOMBRE_FRAGMENTO_GENERALIDADES);
		tab.setTabListener(new FragmentTabListener<FragmentoGeneralidadesCorona>(this, NOMBRE_FRAGMENTO_GENERALIDADES, FragmentoGeneralidadesCorona.class, mTabHost));
		getSupportActionBar().addTab(tab);
		
		//Pestaña de litologia
		tab = getSupportActionBar().newTab();
		tab.setText(NOMBRE_FRAGMENTO_LITOLOGIA);
		tab.setTabListener(new FragmentTabListener<FragmentoLitologiaCorona>(this, NOMBRE_FRAGMENTO_LITOLOGIA, FragmentoLitologiaCorona.class, mTabHost));
		getSupportActionBar().addTab(tab);
		
		//Pestaña de estructuras
		tab = getSupportActionBar().newTab();
		tab.setText(NOMBRE_FRAGMENTO_ESTRUCTURAS);
		tab.setTabListener(new FragmentTabListener<FragmentoEstructuras>(this, NOMBRE_FRAGMENTO_ESTRUCTURAS, FragmentoEstructuras.class, mTabHost));
		getSupportActionBar().addTab(tab);
		
		//Pestaña de capitas
		tab = getSupportActionBar().newTab();
		tab.setText(NOMBRE_FRAGMENTO_CAPITAS);
		tab.setTabListener(new FragmentTabListener<FragmentoCapitasCoronas>(this, NOMBRE_FRAGMENTO_CAPITAS, FragmentoCapitasCoronas.class, mTabHost));
		getSupportActionBar().addTab(tab);
		
		//Pestaña de icnitas
		tab = getSupportActionBar().newTab();
		tab.setText(NOMBRE_FRAGMENTO_ICNITAS);
		tab.setTabListener(new FragmentTabListener<FragmentoIcnitas>(this, NOMBRE_FRAGMENTO_ICNITAS, FragmentoIcnitas.class, mTabHost));
		getSupportActionBar().addTab(tab);
	}
	
	private void crearTabsMapeo()
	{
		//Crear las pestañas para el mapeo suelo
		
		//Pestaña de litologia
		Tab tab = getSupportActionBar().newTab();
		tab.setText(NOMBRE_FRAGMENTO_LITOLOGIA);
		tab.setTabListener(new FragmentTabListener<FragmentoMapeoLitologia>(this, NOMBRE_FRAGMENTO_LITOLOGIA, FragmentoMapeoLitologia.class, mTabHost));
		getSupportActionBar().addTab(tab);
		
		//Pestaña de mediciones
		tab = getSupportActionBar().newTab();
		tab.setText(NOMBRE_FRAGMENTO_MEDICIONES);
		tab.setTabListener(new FragmentTabListener<FragmentoMapeoMediciones>(this, NOMBRE_FRAGMENTO_MEDICIONES, FragmentoMapeoMediciones.class, mTabHost));
		getSupportActionBar().addTab(tab);

		//Pestaña de observaciones
		tab = getSupportActionBar().newTab();
		tab.setText(NOMBRE_FRAGMENTO_OBSERVACIONES);
		tab.setTabListener(new FragmentTabListener<FragmentoMapeoObservaciones>(this, NOMBRE_FRAGMENTO_OBSERVACIONES, FragmentoMapeoObservaciones.class, mTabHost));
		getSupportActionBar().addTab(tab);

	}
	
	public class FragmentTabListener<T extends SherlockFragment> implements ActionBar.TabListener, ViewPager.OnPageChangeListener {
		private MiSherlockFragment mFragment;
		private final ActividadEditarRegistro mActivity;
		private final String mTag;
		private final Class<T> mClass;
		public FragmentTabListener(ActividadEditarRegistro actividad, String fTag, Class<T> fClass, TabHost th) {
			mActivity = actividad;
			mTag = fTag;
			mClass = fClass;
			// This writes the activity's own mTabHost field, not a listener field; every listener
			// receives the same host, so the assignment has no per-tab effect.
			mTabHost= th; //registro el tabhost con mi FragmentTabListerner
		}
		public void onTabSelected(Tab tab, FragmentTransaction ft) {
			// Check if the fragment is already initialized

			if (mFragment == null) {
				// If not, instantiate and add it to the activity
				mFragment = (MiSherlockFragment) SherlockFragment.instantiate(mActivity, mClass.getName());

				ft.add(android.R.id.content, mFragment, mTag);

			} else {
				// If it exists, simply attach it in order to show it
				ft.attach(mFragment);
			}
		}
		public void onTabUnselected(Tab tab, FragmentTransaction ft) {
			if (mFragment != null) {
				// Detach the fragment, because another one is being attached
				ft.detach(mFragment);
			}
		}
		public void onTabReselected(Tab tab, FragmentTransaction ft) {
			// User selected the already selected tab. Usually do nothing.
		}
		public void onPageScrollStateChanged(int position) {	
			
		}
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		public void onPageSelected(int position) {
			// Keeps the action bar tab in step with a pager page; no pager in this class registers
			// the listener.
			actionBar.setSelectedNavigationItem(position);
		}
		
	}
	
	/**
	 * Actualiza los items mostrados en la barra de accion
	 */
	private void refrescarBarraAccion()
	{
		//Recuperar la tarea actual
		Tarea tareaActual = datos.obtenerTarea(idTarea);
		actionBar.setTitle(tareaActual.getNombre());
		
		//Obtener datos del id de la tarea
		int totalRegistros = datos.contarTotalRegistros(idTarea);
		
		//En el caso de que exista un error en la tarea y realmente no existe el registro
		if (totalRegistros == 0)
		{
			//Creo un nuevo registro
			Registro tempRegistro = new Registro();		
			tempRegistro.setIdTarea(idTarea);
			tempRegistro.setIdRegistro(1);
			datos.nuevoRegistro(tempRegistro);
			idRegistroActual = totalRegistros = datos.contarTotalRegistros(idTarea);
		}
		
		/*Configurar subtitulo*/		
		getSupportActionBar().setSubtitle("Registro " + idRegistroActual + " de " + totalRegistros);
	}
	
	/**
	 * Refresca los datos de la posicion actual
	 */
	private void refrescarFragmentos()
	{
		// The tab text is the tag given to the fragment in FragmentTabListener; renaming a tab
		// constant changes both together.
		String tagSollapaSeleccionada = getSupportActionBar().getSelectedTab().getText().toString();
		
		MiSherlockFragment unFragmentoDelTab = (MiSherlockFragment)getSupportFragmentManager().findFragmentByTag(tagSollapaSeleccionada);
		// Each fragment reloads itself from the activity's idRegistroActual, so that field must be
		// updated before this call.
		unFragmentoDelTab.refrescar();
	}
	
	/**
	 * Listener del evento al hacer click sobre los item del menu 
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items are matched by title text, so a title must stay equal to its constant.
		if (item.getTitle().equals(NOMBRE_BOTON_MUESTRA))
		{
			mostrarOpcionesMuestraSuelo();
		}
		if (item.getTitle().equals(NOMBRE_BOTON_NUEVO))
		{	
			nuevoRegistro();
		}
		if (item.getTitle().equals(NOMBRE_BOTON_PROXIMO))
		{
			irAlProximoRegistro();
		}
		if (item.getTitle().equals(NOMBRE_BOTON_ANTERIOR))
		{
			irAlRegistroAnterior();
		}
		if (item.getTitle().equals(NOMBRE_BOTON_FOTO))
		{
			mostrarGestionFotos();
		}
		if ( item.getTitle().equals(NOMBRE_BOTON_CONFIGURACION))
		{
			mostrarGestionConfiguraciones();
		}
		return true;
	} 
	
	/**
	 * Muestra el menu para la gestion de las muestras de suelo
	 */
	private void mostrarOpcionesMuestraSuelo()
	{
		Intent intent = new Intent(getApplicationContext(), ActividadGestionMuestras.class);
		intent.putExtra(ActividadGestionMuestras.ID_TAREA, Integer.toString(idTarea));
		intent.putExtra(ActividadGestionMuestras.ID_REGISTRO, Integer.toString(idRegistroActual));
		startActivity(intent);
	}
	
	private void mostrarGestionConfiguraciones()
	{
		Intent intent = new Intent(getApplicationContext(), ActividadPropiedadesTarea.class);
		intent.putExtra(ActividadPropiedadesTarea.ID_TAREA, Integer.toString(idTarea));
		startActivity(intent);
	}
	
	/**
	 * Muestra la actividad para gestionar los archivos multimedia
	 */
	private void mostrarGestionFotos()
	{
		Intent intent = new Intent(getApplicationContext(), ActividadGestionFotos.class);
		intent.putExtra(ActividadGestionFotos.ID_TAREA, Integer.toString(idTarea));
		intent.putExtra(ActividadGestionFotos.ID_REGISTRO, Integer.toString(idRegistroActual));
		startActivity(intent);
	}
	
	/**
	 * Ir al registro anterior
	 */
	private void irAlRegistroAnterior()
	{
		// Record numbers start at 1, so the first record has no predecessor.
		if (idRegistroActual > 1)
		{
			idRegistroActual--;
			refrescarBarraAccion();
			refrescarFragmentos();
		}
		
	}
	
	/**
	 * Ir al proximo registro, es decir si se esta mostrando el 3 registro y la tarea tiene 5 registros ir al registro 4
	 */
	private void irAlProximoRegistro()
	{
		int totalRegistros = datos.contarTotalRegistros(idTarea);
		if (idRegistroActual < totalRegistros)
		{
			idRegistroActual++;
			refrescarBarraAccion();
			refrescarFragmentos();
		}
	}

	/**
	 *  Crea un nuevo registro al final de la lista, es decir que asigne el ultimo ID de la lista
	 */
	private void nuevoRegistro()
	{
		int totalRegistros = datos.contarTotalRegistros(idTarea);
		
		// Validation looks at the last existing record, so the current position moves there first
		// even when the new record is then refused.
		idRegistroActual= totalRegistros;
		
		boolean esValido = false;
		
		int tipoTarea = datos.obtenerTarea(idTarea).getTipo();
		
		if ( tipoTarea == 0)
		{
			if(esEspesorColumnaCorrecta())
			{
				esValido = true;
			} else {
				mostrarMensaje(getResources().getString(R.string.mensaje_columna_espesor_incorrecto));
			}
		}
		
		if ( tipoTarea == 1)
		{
			if (esProfundidadCoronaCorrecta())
			{
				esValido = true;
			} else {
				mostrarMensaje(getResources().getString(R.string.mensaje_conona_profunidad_incorrecta));
			}
		}
		
		if ( tipoTarea == 2)
		{
			esValido = true;
		}
		
		
		if (esValido)
		{
			// The new record gets number total+1, keeping numbers contiguous; e.g. with 4 records
			// it becomes 5 and the subtitle reads "Registro 5 de 5".
			idRegistroActual++;
			Registro nuevoRegistro = new Registro();
			nuevoRegistro.setIdRegistro(idRegistroActual);
			nuevoRegistro.setIdTarea(idTarea);
			// The position of the device at creation time is stored, narrowed from double to
			// float.
			nuevoRegistro.setGpsInternoLatitud((float)gps.getLatitude());
			nuevoRegistro.setGpsInternoLongitud((float)gps.getLongitude());
			nuevoRegistro.setGpsInternoAltura((float) gps.getAltitude());
			nuevoRegistro.setGpsInternoPrecision(gps.getAccuracy());
			
			datos.nuevoRegistro(nuevoRegistro);	
			
			//Si la tarea es de tipo 2 (mapeo de suelo) creo 5 nuevos puntos de medidas en blanco.
			if ( tipoTarea == 2)
			{
				// A mapping record starts with five blank measurements that the measurement tab
				// fills in.
				for (int i=0; i<5; i++)
				{
					MedidaMapeo medida = new MedidaMapeo(idTarea,idRegistroActual);
					datos.nuevaMedida(medida);
				}
			}
		}
		// Si no es valido no se crea el registro, solo se refresca la vista
		refrescarBarraAccion();
		
		refrescarFragmentos();
		
		// After creating a record, the view jumps to tab 1 (litology) for column and core tasks
		// and to tab 0 (litology) for mapping, the first tab that needs input.
		switch (tipoTarea) {
		
		//La Tarea es de tipo COLUMNA
		case 0:
			getSupportActionBar().setSelectedNavigationItem(1);
			break;
		//La Tarea es de tipo CORONA
		case 1:
			getSupportActionBar().setSelectedNavigationItem(1);
			break;
		//La Tarea es de tipo MAPEO
		case 2:
			getSupportActionBar().setSelectedNavigationItem(0);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Verifica que la profundidad del registro actual sea positiva y menor a la del anterior
	 * @return true si la profundidad es valida
	 */
	public boolean esProfundidadCoronaCorrecta()
	{
		boolean resultado = true;
		Registro rActual = datos.obtenerRegistro(idRegistroActual, idTarea);
		
		// Depth must be strictly positive and strictly less than that of the previous record; e.g.
		// previous 12.0 and current 12.0 fails.
		if(rActual.getProfundidad() <= 0.0f)
		{
			resultado = false;
		}
		else
		{
			//Verificar con respecto al registro anterior
			if(idRegistroActual > 1)
			{
				Registro rAnterior = datos.obtenerRegistro(idRegistroActual-1, idTarea);
				
				if( rActual.getProfundidad() >= rAnterior.getProfundidad())
				{
					resultado = false;
				}
			}
		}
		return resultado;
	}
	
	//TODO en toda la app usar los valores minimos en lugar de 'Integer.MIN_VALUE'
	public boolean esEspesorColumnaCorrecta()
	{
		boolean resultado = true;
		Registro rActual = datos.obtenerRegistro(idRegistroActual, idTarea);
		
		// Integer.MIN_VALUE marks an empty field, so a record without baculo or its fraction is
		// rejected.
		if(Integer.MIN_VALUE == rActual.getBaculo()){
			resultado = false;
		}
		if(Integer.MIN_VALUE == rActual.getFraccionBaculo()){
			resultado = false;
		}

		//El espesor acumulado siempre tiene que ser mayor al del acumulado anterior
		if(idRegistroActual > 1)
		{
			Registro rAnterior = datos.obtenerRegistro(idRegistroActual-1, idTarea);
			
			// Accumulated thickness must grow strictly; an equal value to the previous record
			// fails.
			if( rActual.getEspesorAcumulado() <= rAnterior.getEspesorAcumulado())
				resultado = false;
		}
		return resultado;
	}
		
	private boolean sonValidasMedidas()
	{
		CalculoMapeo calculo = new CalculoMapeo(datos.obtenerListaMedidas(idTarea, idRegistroActual));
		return calculo.sonValidasMedidas();
	}
		
	/**
	 * Muestra un mensaje en pantalla
	 * @param mensaje a mostrar
	 */
	public void mostrarMensaje(String mensaje)
	{
		Toast.makeText(getApplicationContext(),mensaje,Toast.LENGTH_LONG).show();
	}
	
	public DBHelper getDatos() {
		return datos;
	}
	public void setDatos(DBHelper datos) {
		this.datos = datos;
	}
	public int getIdTarea() {
		return idTarea;
	}
	public void setIdTarea(int idTarea) {
		this.idTarea = idTarea;
	}
	public int getIdRegistroActual() {
		return idRegistroActual;
	}
	public void setIdRegistroActual(int idRegistroActual) {
		this.idRegistroActual = idRegistroActual;
	}
	public GPSTracker getGPS(){
		return gps;
	}

}
