/*
 * Stores field-survey data in a local SQLite file: tasks, records that belong to a task, and rows
 * that hang off a record (icnitas, estructuras, muestras, fotos, mapping measurements), plus a
 * small control table. Writes copy a model object's getters into ContentValues through the
 * cargarContentValueDesde* helpers and pass them to insert or update. Reads run a query and copy
 * each column by name into a new model object through the cargar*DesdeCursor helpers. Tables are
 * linked only by matching idTarea and idRegistro values, with no foreign keys, so removing a task
 * means deleting from each table in turn, as borrarTareaCompleta does. The SQLiteOpenHelper base
 * opens the file on the first get*Database call and runs onCreate when the file is new; the schema
 * can also be rebuilt on demand or the whole file replaced by importDatabase.
 */
package com.alvavex.geomoviles.sherlock.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvavex.geomoviles.sherlock.db.model.Control;
import com.alvavex.geomoviles.sherlock.db.model.Estructura;
import com.alvavex.geomoviles.sherlock.db.model.Foto;
import com.alvavex.geomoviles.sherlock.db.model.Icnita;
import com.alvavex.geomoviles.sherlock.db.model.MedidaMapeo;
import com.alvavex.geomoviles.sherlock.db.model.Muestra;
import com.alvavex.geomoviles.sherlock.db.model.Registro;
import com.alvavex.geomoviles.sherlock.db.model.Tarea;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Callers need only a Context. The query and write methods fetch the database through
 * getReadableDatabase or getWritableDatabase on each call, and these return the helper's cached
 * connection while it stays open, so the methods leave it open. Cursors are closed inside the
 * method that opened them, except the one returned by obtenerTareasComoCursor, which the caller
 * owns.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * File name handed to the base class and to context.getDatabasePath in importDatabase; both
     * must agree, or the import would write to a file the helper never opens. Changing it makes
     * the helper create a fresh empty file and leave the old one unused.
     */
    private static final String NOMBRE_DB = "LITHOdbXX";
    /**
     * Schema version given to SQLiteOpenHelper. If it is raised above the version stored in an
     * existing file, the base class calls onUpgrade on the next open, and that method drops every
     * table, so all stored rows are lost.
     */
    private static final int VERSION_DB = 1;

    // Nombre de las tablas de la base de datos
    public static final String TABLA_CONTROL = "control";
    /**
     * Table names are public so other classes can build their own statements; borrarTareaCompleta
     * also reaches them through the class name. The same strings appear in every CREATE, DROP,
     * SELECT and delete here, so renaming one would leave existing files holding a table under the
     * old name that no query reaches.
     */
    public static final String TABLA_TAREA = "tarea";
    public static final String TABLA_REGISTRO = "registro";
    public static final String TABLA_ICNITAS = "icnitas";
    public static final String TABLA_ESTRUCTURAS = "estructuras";
    public static final String TABLA_MUESTRAS = "muestras";
    public static final String TABLA_FOTOS = "fotos";
    public static final String TABLA_MAPEO_MEDICIONES = "mapeoMediciones";

    // Nombre de las columnas de la tabla control
    public static final String COLUMNA_CONTROL_ID_DB = "controlIdDb";
    /**
     * The only data column of the control table. obtenerCantidadItemsControl counts rows and never
     * reads this value; nuevoItemControl is the only writer.
     */
    public static final String COLUMNA_CONTROL_NUMERO_CORRIDA = "controlNumeroCorrida";

    // IDs necesarios para relacionar las tablas
    // EL Id del registro es necesario para relacionar las estructuras, ícnitas y muestras con el registro
    // El Id de la tarea (columna, corona, mapeo) es necesario para diferenciarlos
    // Combinando ambos Ids se puede conseguir una clave unica para todos los elementos
    public static final String COLUMNA_ID_REGISRO = "idRegistro";
    /**
     * Primary key (autoincrement) of tarea and a plain link column in registro and in every child
     * table. The per-task reads, the counts and borrarTareaCompleta all filter on it.
     */
    public static final String COLUMNA_ID_TAREA = "idTarea";

    // Nombre de las columnas de la tabla tarea
    public static final String COLUMNA_TAREA_NOMBRE = "nombreTarea";
    public static final String COLUMNA_TAREA_NOMBRE_ABREVIADO = "nombreAbreviado";
    /**
     * Kept as an integer; obtenerTareasComoMapa turns 0, 1 and 2 into the labels Columna, Corona
     * and Mapeo and ignores any other value.
     */
    public static final String COLUMNA_TAREA_TIPO = "tipoTarea"; // Columna / Corona / Mapeo
    public static final String COLUMNA_TAREA_UNIDAD = "tareaUnidad";
    /**
     * Shared by the tarea and registro tables. It is written only at insert time with
     * obtenerFechaHora; the update methods never put it, so the stored value remains the moment of
     * creation.
     */
    public static final String COLUMNA_FECHA = "fecha"; // Fecha con hora y segundos


    // Nombre de las columnas de la tables registro
    private static final String COLUMNA_REGISTRO_DB_ID = "registroDBID";
    /**
     * Registro columns stay private: only cargarContentValueDesdeRegistro and
     * cargarRegistroDesdeCursor use them, and both must match CREAR_TABLA_REGISTRO. A new column
     * means editing all three; with VERSION_DB unchanged, a file that already exists keeps its old
     * table because the CREATE uses IF NOT EXISTS.
     */
    private static final String COLUMNA_REGISTRO_NUMERO_BACULO = "numeroBaculo";
    private static final String COLUMNA_REGISTRO_FRACCION_BACULO = "fraccionBaculo";
    private static final String COLUMNA_REGISTRO_FORMACION = "registroFormacion";
    private static final String COLUMNA_REGISTRO_PROFUNDIDAD = "profundidad";
    private static final String COLUMNA_REGISTRO_CAJON = "cajon";
    private static final String COLUMNA_REGISTRO_CARRERA = "carrera";
    private static final String COLUMNA_REGISTRO_TOTAL_CAJONES = "totalCajones";
    private static final String COLUMNA_REGISTRO_PROFUNDIDAD_INICIAL = "profundidadInicial";
    private static final String COLUMNA_REGISTRO_PROFUNDIDAD_FINAL = "profundidadFinal";
    private static final String COLUMNA_REGISTRO_DIRECCION_BUZAMIENTO = "direccionBuzamiento";
    private static final String COLUMNA_REGISTRO_BUZAMIENTO = "buzamiento";
    private static final String COLUMNA_REGISTRO_LITOLOGIA_1 = "litologia1";
    private static final String COLUMNA_REGISTRO_LITOLOGIA_2 = "litologia2";
    private static final String COLUMNA_REGISTRO_GRANULOMETRIA_LITOLOGIA_1 = "granulometriaLitologia1";
    private static final String COLUMNA_REGISTRO_GRANULOMETRIA_LITOLOGIA_2 = "granulometriaLitologia2";
    private static final String COLUMNA_REGISTRO_FRACCION_LITOLOGIA_2 = "fraccionLitologia2";
    private static final String COLUMNA_REGISTRO_BASE = "base";
    private static final String COLUMNA_REGISTRO_ESTRUCTURA_PRINCIPAL = "estructuraPrincipal";
    private static final String COLUMNA_REGISTRO_GRANULOMETRIA_BASE = "granulometriaBase";
    private static final String COLUMNA_REGISTRO_GRANULOMETRIA_TECHO = "granulometriaTecho";
    private static final String COLUMNA_REGISTRO_SELECCION = "seleccion";
    private static final String COLUMNA_REGISTRO_HCL = "HCL";
    private static final String COLUMNA_REGISTRO_ONDULITAS = "ondulitas";
    private static final String COLUMNA_REGISTRO_CAPAS_CANTIDAD = "capasCantidad";
    private static final String COLUMNA_REGISTRO_CAPAS_GEOMETRIA_CAPA = "capasGeometriaCapa";
    private static final String COLUMNA_REGISTRO_CAPAS_GEOMETRIA_ESTRATO = "capasGeometriaEstrato";
    private static final String COLUMNA_REGISTRO_CAPAS_LITOLOGIA = "capasLitologia";
    private static final String COLUMNA_REGISTRO_CAPAS_ESTRUCTURA = "capasEstructura";
    private static final String COLUMNA_REGISTRO_CAPAS_ESPESOR = "capasEspesor";
    private static final String COLUMNA_REGISTRO_INTERCALADO_LITOLOGIA = "intercaladoLitologia";
    /**
     * These two stored names are exactly what existing and imported files contain, and cursor
     * lookups match by this exact text, so changing the strings would make getColumnIndex miss the
     * column in those files.
     */
    private static final String COLUMNA_REGISTRO_INTERCALADO_ESTRUCTURA = "intercaldadoEstructura";
    private static final String COLUMNA_REGISTRO_INTERCALADO_ESPESOR = "intercaldadoEspesor";
    private static final String COLUMNA_REGISTRO_PALEOCORRIENTE = "paleocorriente";
    private static final String COLUMNA_REGISTRO_ICNITAS_OTROS = "icnitasOtros";
    private static final String COLUMNA_REGISTRO_BIOTURBACION = "bioturbacion";
    private static final String COLUMNA_REGISTRO_TRAZAS = "trazas";
    private static final String COLUMNA_REGISTRO_NODULO_ID = "noduloID";
    private static final String COLUMNA_REGISTRO_NODULO_TAMANIO = "noduloTamanio";
    private static final String COLUMNA_REGISTRO_CLAY_CHIPS = "clayChips";
    private static final String COLUMNA_REGISTRO_CLAY_CHIPS_TAMANIO = "clayChipsTamanio";
    private static final String COLUMNA_REGISTRO_OBSERVACIONES_ESTRUCTURAS = "observacionesEstructura";
    private static final String COLUMNA_REGISTRO_GPS_EXTERNO = "gpsExterno";
    private static final String COLUMNA_REGISTRO_GPS_INTERNO_LATITUD = "gpsInternoLatitud";
    private static final String COLUMNA_REGISTRO_GPS_INTERNO_LONGITUD = "gpsInternoLongitud";
    private static final String COLUMNA_REGISTRO_GPS_INTERNO_ALTURA = "gpsInternoAltura";
    private static final String COLUMNA_REGISTRO_GPS_INTERNO_PRECISION = "gpsInternoPrecision";
    private static final String COLUMNA_REGISTRO_FACIES_GENETICAS = "faciesGeneticas";
    private static final String COLUMNA_REGISTRO_ESPESOR_AFLORAMIENTO = "espesorAfloramiento";
    private static final String COLUMNA_REGISTRO_ESPESOR_AFLORAMIENTO_UNIDAD = "espesorAfloramientoUnidad";
    private static final String COLUMNA_REGISTRO_PALEOCORRIENTES_MAPEO = "paleocorrientesMapeo";

    // Columnas correspondientes a la tabla ICNITAS
    private static final String COLUMNA_ICNITA_DB_ID = "columnaIcnitaBDID";
    /**
     * columnaIcnitaBDID is the autoincrement key that borrarIncita deletes by; columnaIcnitaID
     * holds the Icnita's own id, which buscarIcnita matches together with the task and record ids.
     */
    private static final String COLUMNA_ICNITA_ID = "columnaIcnitaID";
    // Columnas de la tabla ESTRUCTURAS
    private static final String COLUMNA_ESTRUCTUCTURA_DB_ID = "columnaEstructuraDBID";
    /**
     * Same layout as the icnitas table: columnaEstructuraDBID is the key used by borrarEstructura,
     * and columnaEstructuraID the model's id that buscarEstructura matches with the task and
     * record ids.
     */
    private static final String COLUMNA_ESTRUCTUCTURA_ID = "columnaEstructuraID";
    // Columnas de la tabla MAPEO_MEDICIONES
    private static final String COLUMNA_MEDICIONES_ID_DB = "columnaMedicionesIdDB";
    /**
     * All mapping measurement values are INTEGER columns. columnaMedicionesIdDB is the key that
     * actualizarMedida matches on; nuevaMedida leaves it out so the table assigns it.
     */
    private static final String COLUMNA_MEDICIONES_TIPO = "columnaMedicionesTipo";
    private static final String COLUMNA_MEDICIONES_POSICION = "columnaMedicionesPosicion";
    private static final String COLUMNA_MEDICIONES_DIRECCION_BUZAMIENTO = "columnaMedicionesDireccion";
    private static final String COLUMNA_MEDICIONES_ANGULO_BUZAMIENTO = "columnaMedicionesAngulo";
    // Columnas de la tabla MUESTRAS
    private static final String COLUMNA_MUESTRA_ID_DB = "columnaMuestraIdDb";
    /**
     * A sample row carries a name, a note and six separate type columns, each an INTEGER written
     * and read on its own, so one row can have several types set at once.
     */
    private static final String COLUMNA_MUESTRA_NOMBRE = "columnaMuestraNombre";
    private static final String COLUMNA_MUESTRA_TIPO_BIOESTRATIGRAFICO = "columnaMuestraTipoBioestratigrafica";
    private static final String COLUMNA_MUESTRA_TIPO_GEOQUIMICA = "columnaMuestraTipoGeoquimica";
    private static final String COLUMNA_MUESTRA_TIPO_PETROFISICA = "columnaMuestraTipoPerofisica";
    private static final String COLUMNA_MUESTRA_TIPO_RAYOS_X = "columnaMuestraTipoRayosX";
    private static final String COLUMNA_MUESTRA_TIPO_PETROGRAFIA = "columnaMuestraTipoPetrografia";
    private static final String COLUMNA_MUESTRA_TIPO_AFTA = "columnaMuestraTipoAFTA";
    private static final String COLUMNA_MUESTRA_NOTA = "columnaMuestraNota";
    // Columnas de la tabla FOTOS
    private static final String COLUMNA_FOTOS_NOMBRE = "columnaFotosNombre";
    /**
     * Photo rows store name and note as text and the lupa value as an INTEGER; columnaFotoIDDB is
     * the autoincrement key read back into Foto through setIdDB.
     */
    private static final String COLUMNA_FOTOS_NOTA = "columnaFotosNota";
    private static final String COLUMNA_FOTOS_LUPA = "columnaFotosLupa";
    private static final String COLUMNA_FOTOS_ID_DB = "columnaFotoIDDB";


    // Tabla control
    private static final String CREAR_TABLA_CONTROL =
            "CREATE TABLE if not exists " + TABLA_CONTROL + "(" +
                    COLUMNA_CONTROL_ID_DB + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    COLUMNA_CONTROL_NUMERO_CORRIDA + " INTEGER)";

    // Tabla Tarea
    private static final String CREAR_TABLA_TAREA =
            "CREATE TABLE if not exists " + TABLA_TAREA + "(" +
                    COLUMNA_ID_TAREA + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    COLUMNA_TAREA_NOMBRE + " TEXT," +
                    COLUMNA_TAREA_NOMBRE_ABREVIADO + " TEXT," +
                    COLUMNA_TAREA_TIPO + " INTEGER," +
                    COLUMNA_TAREA_UNIDAD + " INTEGER," +
                    COLUMNA_FECHA + " DATETIME)";


    // Tabla registro
    private static final String CREAR_TABLA_REGISTRO =
            "CREATE TABLE if not exists " + TABLA_REGISTRO + "(" +
                    COLUMNA_REGISTRO_DB_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    COLUMNA_ID_REGISRO + " INTEGER," +
                    COLUMNA_ID_TAREA + " INTEGER," +
                    COLUMNA_REGISTRO_NUMERO_BACULO + " INTEGER," +
                    COLUMNA_REGISTRO_FRACCION_BACULO + " INTEGER," +
                    COLUMNA_REGISTRO_FORMACION + " TEXT," +
                    COLUMNA_REGISTRO_LITOLOGIA_1 + " INTEGER," +
                    COLUMNA_REGISTRO_LITOLOGIA_2 + " INTEGER," +
                    COLUMNA_REGISTRO_GRANULOMETRIA_LITOLOGIA_1 + " INTEGER," +
                    COLUMNA_REGISTRO_GRANULOMETRIA_LITOLOGIA_2 + " INTEGER," +
                    COLUMNA_REGISTRO_FRACCION_LITOLOGIA_2 + " INTEGER," +
                    COLUMNA_REGISTRO_BASE + " INTEGER," +
                    COLUMNA_REGISTRO_ESTRUCTURA_PRINCIPAL + " INTEGER," +
                    COLUMNA_REGISTRO_GRANULOMETRIA_BASE + " INTEGER," +
                    COLUMNA_REGISTRO_GRANULOMETRIA_TECHO + " INTEGER," +
                    COLUMNA_REGISTRO_SELECCION + " INTEGER," +
                    COLUMNA_REGISTRO_HCL + " INTEGER," +
                    COLUMNA_REGISTRO_CAPAS_CANTIDAD + " INTEGER," +
                    COLUMNA_REGISTRO_ONDULITAS + " INTEGER," +
                    COLUMNA_REGISTRO_CAPAS_GEOMETRIA_CAPA + " INTEGER," +
                    COLUMNA_REGISTRO_CAPAS_GEOMETRIA_ESTRATO + " INTEGER," +
                    COLUMNA_REGISTRO_CAPAS_LITOLOGIA + " INTEGER," +
                    COLUMNA_REGISTRO_CAPAS_ESTRUCTURA + " INTEGER," +
                    COLUMNA_REGISTRO_CAPAS_ESPESOR + " REAL," +
                    COLUMNA_REGISTRO_INTERCALADO_LITOLOGIA + " INTEGER," +
                    COLUMNA_REGISTRO_INTERCALADO_ESTRUCTURA + " INTEGER," +
                    COLUMNA_REGISTRO_INTERCALADO_ESPESOR + " REAL," +
                    COLUMNA_REGISTRO_PALEOCORRIENTE + " INTEGER," +
                    COLUMNA_REGISTRO_ICNITAS_OTROS + " TEXT," +
                    COLUMNA_REGISTRO_BIOTURBACION + " INTEGER," +
                    COLUMNA_REGISTRO_TRAZAS + " INTEGER," +
                    COLUMNA_REGISTRO_NODULO_ID + " INTEGER," +
                    COLUMNA_REGISTRO_NODULO_TAMANIO + " REAL," +
                    COLUMNA_REGISTRO_CLAY_CHIPS + " INTEGER," +
                    COLUMNA_REGISTRO_CLAY_CHIPS_TAMANIO + " REAL," +
                    COLUMNA_REGISTRO_OBSERVACIONES_ESTRUCTURAS + " TEXT," +
                    COLUMNA_REGISTRO_GPS_EXTERNO + " TEXT," +
                    COLUMNA_REGISTRO_GPS_INTERNO_LATITUD + " REAL," +
                    COLUMNA_REGISTRO_GPS_INTERNO_LONGITUD + " REAL," +
                    COLUMNA_REGISTRO_GPS_INTERNO_ALTURA + " REAL," +
                    COLUMNA_REGISTRO_GPS_INTERNO_PRECISION + " REAL," +
                    COLUMNA_REGISTRO_DIRECCION_BUZAMIENTO + " INTEGER," +
                    COLUMNA_REGISTRO_BUZAMIENTO + " INTEGER," +
                    COLUMNA_REGISTRO_PROFUNDIDAD_INICIAL + " REAL," +
                    COLUMNA_REGISTRO_PROFUNDIDAD_FINAL + " REAL," +
                    COLUMNA_REGISTRO_CARRERA + " INTEGER," +
                    COLUMNA_REGISTRO_CAJON + " INTEGER," +
                    COLUMNA_REGISTRO_TOTAL_CAJONES + " INTEGER," +
                    COLUMNA_REGISTRO_PROFUNDIDAD + " REAL," +
                    COLUMNA_REGISTRO_FACIES_GENETICAS + " INTEGER," +
                    COLUMNA_REGISTRO_ESPESOR_AFLORAMIENTO + " REAL," +
                    COLUMNA_REGISTRO_ESPESOR_AFLORAMIENTO_UNIDAD + " INTEGER," +
                    COLUMNA_REGISTRO_PALEOCORRIENTES_MAPEO + " TEXT," +
                    COLUMNA_FECHA + " DATETIME)";

    // Creamos la tabla icnitas
    public static final String CREAR_TABLA_ICNITAS =
            "CREATE TABLE if not exists " + TABLA_ICNITAS + "(" +
                    COLUMNA_ICNITA_DB_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    COLUMNA_ID_REGISRO + " INTEGER," +
                    COLUMNA_ID_TAREA + " INTEGER," +
                    COLUMNA_ICNITA_ID + " INTEGER " +
                    ")";

    // Creamos la tabla estructura
    public static final String CREAR_TABLA_ESTRUCTURAS =
            "CREATE TABLE if not exists " + TABLA_ESTRUCTURAS + "(" +
                    COLUMNA_ESTRUCTUCTURA_DB_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    COLUMNA_ID_REGISRO + " INTEGER," +
                    COLUMNA_ID_TAREA + " INTEGER," +
                    COLUMNA_ESTRUCTUCTURA_ID + " INTEGER " +
                    ")";

    // Creamos la tabla muestras
    public static final String CREAR_TABLA_MUESTRAS =
            "CREATE TABLE if not exists " + TABLA_MUESTRAS + "(" +
                    COLUMNA_MUESTRA_ID_DB + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    COLUMNA_ID_REGISRO + " INTEGER," +
                    COLUMNA_ID_TAREA + " INTEGER," +
                    COLUMNA_MUESTRA_NOMBRE + " TEXT," +
                    COLUMNA_MUESTRA_TIPO_BIOESTRATIGRAFICO + " INTEGER," +
                    COLUMNA_MUESTRA_TIPO_GEOQUIMICA + " INTEGER," +
                    COLUMNA_MUESTRA_TIPO_PETROFISICA + " INTEGER," +
                    COLUMNA_MUESTRA_TIPO_RAYOS_X + " INTEGER," +
                    COLUMNA_MUESTRA_TIPO_PETROGRAFIA + " INTEGER," +
                    COLUMNA_MUESTRA_TIPO_AFTA + " INTEGER," +
                    COLUMNA_MUESTRA_NOTA + " TEXT " +
                    ")";


    // Creamos la tabla fotos
    public static final String CREAR_TABLA_FOTOS =
            "CREATE TABLE if not exists " + TABLA_FOTOS + "(" +
                    COLUMNA_FOTOS_ID_DB + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    COLUMNA_ID_REGISRO + " INTEGER," +
                    COLUMNA_ID_TAREA + " INTEGER," +
                    COLUMNA_FOTOS_NOMBRE + " TEXT," +
                    COLUMNA_FOTOS_LUPA + " INTEGER," +
                    COLUMNA_FOTOS_NOTA + " TEXT " +
                    ")";

    // Creamos tabla de las mediciones de mapeo
    public static final String CREAR_TABLA_MAPEO_MEDICIONES =
            "CREATE TABLE if not exists " + TABLA_MAPEO_MEDICIONES + "(" +
                    COLUMNA_MEDICIONES_ID_DB + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    COLUMNA_ID_REGISRO + " INTEGER," +
                    COLUMNA_ID_TAREA + " INTEGER," +
                    COLUMNA_MEDICIONES_TIPO + " INTEGER," +
                    COLUMNA_MEDICIONES_POSICION + " INTEGER," +
                    COLUMNA_MEDICIONES_DIRECCION_BUZAMIENTO + " INTEGER," +
                    COLUMNA_MEDICIONES_ANGULO_BUZAMIENTO + " INTEGER " +
                    ")";

    // Contexto de la app, para ubicar el archivo de la base de datos
    private final Context context;

    /**
     * Passes a null CursorFactory, so queries return the default cursor type. Nothing is opened
     * here; the file is created or opened on the first get*Database call. The context is kept only
     * for importDatabase to locate the live file.
     */
    public DBHelper(Context context) {
        super(context, NOMBRE_DB, null, VERSION_DB);
        this.context = context;
    }

    /**
     * getReadableDatabase returns the helper's connection, opening it first if none is open, and
     * the check then closes it. Later data methods go through get*Database again and get a newly
     * opened connection.
     */
    public void closeDB() {
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

    /**
     * The base class calls this when the file has no schema yet; iniciarDB and the recrear methods
     * also call it directly on a file that may already hold tables, which is why each statement
     * uses IF NOT EXISTS. The eight creates can run in any order because no table references
     * another.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREAR_TABLA_CONTROL);
        db.execSQL(CREAR_TABLA_TAREA);
        db.execSQL(CREAR_TABLA_REGISTRO);
        db.execSQL(CREAR_TABLA_ICNITAS);
        db.execSQL(CREAR_TABLA_ESTRUCTURAS);
        db.execSQL(CREAR_TABLA_MUESTRAS);
        db.execSQL(CREAR_TABLA_FOTOS);
        db.execSQL(CREAR_TABLA_MAPEO_MEDICIONES);
    }

    /**
     * oldVersion and newVersion are not looked at: any version step drops all eight tables with
     * their rows and then builds empty ones through onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_CONTROL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_TAREA);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_REGISTRO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_ICNITAS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_ESTRUCTURAS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_MUESTRAS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_FOTOS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_MAPEO_MEDICIONES);

        onCreate(db);
    }

    // Borra todas las tablas y la recrea
    public void recrearTablas() {
        // On-demand version of the onUpgrade sequence: all task data and the control rows are
        // dropped and empty tables are created. A database object held by a caller stays valid
        // since the connection itself is not closed.
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_CONTROL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_TAREA);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_REGISTRO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_ICNITAS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_ESTRUCTURAS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_MUESTRAS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_FOTOS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_MAPEO_MEDICIONES);
        onCreate(db);
    }

    // Borrar y recrear todas las tablas menos control
    public void recrearTablasMenosControl(){
        // Leaves the control table and its rows alone, so obtenerCantidadItemsControl keeps its
        // count while every task, record and child row is cleared; onCreate then skips control
        // because it already exists.
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_TAREA);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_REGISTRO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_ICNITAS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_ESTRUCTURAS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_MUESTRAS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_FOTOS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLA_MAPEO_MEDICIONES);
        onCreate(db);
    }


    /**
     * Returns true when a file existed at dbPath and was copied over the live database file, false
     * otherwise. In the false case nothing is copied but the helper has still been closed; the
     * next get*Database call reopens the unchanged file. An IOException from opening either stream
     * reaches the caller. Any database object a caller obtained earlier from this helper is closed
     * by close() and must be fetched again.
     */
    public boolean importDatabase(String dbPath) throws IOException {

        // Cerrar la base de datos antes de reemplazar el archivo
        close();

        // Base de datos a importar y ruta de la base de datos actual
        File newDb = new File(dbPath);
        // The live database file, wherever the platform keeps the app's data directory.
        File oldDb = context.getDatabasePath(NOMBRE_DB);

        // Verificar si la base de datos por importar existe o no
        boolean baseDatosExisten = false;
        // A missing file at dbPath leaves the live database as it was and the method returns
        // false.
        if (newDb.exists()) {
            // FileOutputStream on the live path truncates it before the bytes of the chosen file
            // are passed through FileUtils.copyFile. This runs after close(), so the helper holds
            // no open connection to the file while it is rewritten.
            FileUtils.copyFile(new FileInputStream(newDb), new FileOutputStream(oldDb));
            // Cerar la base de datos importada
            closeDB();
            // Reached only when the copy and closeDB finished without throwing; an exception skips
            // this and leaves the flag unreturned.
            baseDatosExisten = true;
        }

        // false here means only that dbPath did not exist; failures inside the copy arrive as
        // exceptions instead.
        return baseDatosExisten;
    }

    // Creacion de la base de datos, se necesita un comando forzado
    public void iniciarDB() {
        // getReadableDatabase already runs onCreate for a brand-new file. The explicit call then
        // finds each table present and changes nothing, but on a file that lacks some of the
        // tables it creates the missing ones.
        SQLiteDatabase db = this.getReadableDatabase();
        onCreate(db);
    }

    /**
     * Runs the given text unchanged through execSQL, which returns no rows, so it fits CREATE,
     * INSERT, UPDATE, DELETE or DROP statements and not SELECT. A statement SQLite rejects raises
     * an SQLException to the caller.
     */
    public void consutlaCrudaNotSelect(String consultaCruda) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Goes through getReadableDatabase yet can still write, because the helper normally hands
        // back the same writable connection from both getters.
        db.execSQL(consultaCruda);
    }


    // Devuelve el número de registros de la tabla control
    public int obtenerCantidadItemsControl() {
        // Counts by loading every row and taking the cursor's size; an empty table gives 0, which
        // is the case on a file just created by onCreate.
        String selectQuery = "SELECT  * FROM " + TABLA_CONTROL;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // Devuelve 0 si no hay registros, o sea que la base de datos esta vacia
        int cantidad = c.getCount();
        // Closed before returning because only the count is kept.
        c.close();
        return cantidad;
    }

    // Agrega el contentValue
    private void cargarContentValueDesdeControl(ContentValues values, Control control) {
        // Only numeroCorrida is written; the key column is left out so AUTOINCREMENT assigns it.
        values.put(COLUMNA_CONTROL_NUMERO_CORRIDA, control.getNumeroCorrida());
    }

    /**
     * Returns the new row's id, or -1 when SQLiteDatabase.insert reports a failure.
     */
    public long nuevoItemControl(Control control) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        cargarContentValueDesdeControl(values, control);

        // Insert Row
        long id = db.insert(TABLA_CONTROL, null, values);

        // With controlIdDb declared INTEGER PRIMARY KEY, the returned row id is that column's
        // value.
        return id;
    }


    // Devuelve todas las tareas cargadas en la base de datos como una lista
    public List<Tarea> obtenerTodasLasTareas() {
        // Returns an empty list, never null, when there are no tasks. No ORDER BY is used, so the
        // order is whatever SQLite's table scan yields.
        List<Tarea> listaTareas = new ArrayList<>();
        Tarea unaTarea = null;
        String selectQuery = "SELECT  * FROM " + TABLA_TAREA;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // moveToFirst is false on an empty result, so the do-while body never runs then; the
        // do-while form reads the first row before advancing.
        if (c.moveToFirst()) {
            do {
                unaTarea = new Tarea();
                cargarTareaDesdeCursor(c, unaTarea);
                listaTareas.add(unaTarea);
            } while (c.moveToNext());
        }

        c.close();
        return listaTareas;
    }

    // Devuelve una unica tarea
    public Tarea obtenerTarea(int idTarea){
        // The Tarea is built before the query, so an unknown id returns an object left as new
        // Tarea() made it rather than null; callers cannot detect a miss by a null check.
        Tarea unaTarea = new Tarea();
        // The int is spliced into the text as a literal; for idTarea 7 the statement becomes
        // SELECT * FROM tarea WHERE idTarea = 7.
        String consulta = "SELECT * FROM " + TABLA_TAREA + " WHERE " + COLUMNA_ID_TAREA + " = " + idTarea;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(consulta, null);

        // idTarea is the primary key, so at most one row matches and only that row is read.
        if (c.moveToFirst()){
            // Tarea encontrada
            cargarTareaDesdeCursor(c, unaTarea);
        }

        c.close();
        return unaTarea;
    }

    /**
     * Looks columns up by name, so any cursor carrying these six columns works regardless of
     * column order; SELECT * on the tarea table provides all of them.
     */
    private void cargarTareaDesdeCursor(Cursor c, Tarea unaTarea) {
        unaTarea.setId(c.getInt(c.getColumnIndex(COLUMNA_ID_TAREA)));
        unaTarea.setNombre(c.getString(c.getColumnIndex(COLUMNA_TAREA_NOMBRE)));
        unaTarea.setAbreviacion(c.getString(c.getColumnIndex(COLUMNA_TAREA_NOMBRE_ABREVIADO)));
        unaTarea.setTipo(c.getInt(c.getColumnIndex(COLUMNA_TAREA_TIPO)));
        unaTarea.setUnidad(c.getInt(c.getColumnIndex(COLUMNA_TAREA_UNIDAD)));
        // fecha comes back as the stored text, in the pattern produced by obtenerFechaHora.
        unaTarea.setFecha(c.getString(c.getColumnIndex(COLUMNA_FECHA)));
    }


    // Devuelve la base de datos como un cursor con las columnas especificadas
    public Cursor obtenerTareasComoCursor(String[] listaColumnas) {
        // A null listaColumnas selects every column, per SQLiteDatabase.query. The cursor is
        // returned open, and it is the caller's job to close it.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor mCursor = db.query(TABLA_TAREA, listaColumnas,
                null, null, null, null, null);

        // Positions the cursor on the first row so callers can read at once; on an empty table
        // moveToFirst returns false and getCount is 0.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;
    }

    // Devuelve la base de datos como un ArrayList
    public ArrayList<HashMap<String, String>> obtenerTareasComoMapa() {
        // Builds one map per task with the column name constants as keys, so consumers look values
        // up through DBHelper.COLUMNA_*. Only name, abbreviation, type label and id are included;
        // unidad and fecha are not.
        ArrayList<HashMap<String, String>> listaTareasMapa = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLA_TAREA;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<>();
                // A NULL name column makes getString return null, which is stored in the map as a
                // null value.
                map.put(COLUMNA_TAREA_NOMBRE, cursor.getString(cursor.getColumnIndex(COLUMNA_TAREA_NOMBRE)));
                map.put(COLUMNA_TAREA_NOMBRE_ABREVIADO, cursor.getString(cursor.getColumnIndex(COLUMNA_TAREA_NOMBRE_ABREVIADO)));

                // The three checks reread the column each time and at most one can match. A tipo
                // outside 0 to 2 puts no tipoTarea key, so map.get returns null for that task.
                if (0 == cursor.getInt(cursor.getColumnIndex(COLUMNA_TAREA_TIPO))) {
                    map.put(COLUMNA_TAREA_TIPO, "Columna");
                }

                if (1 == cursor.getInt(cursor.getColumnIndex(COLUMNA_TAREA_TIPO))) {
                    map.put(COLUMNA_TAREA_TIPO, "Corona");
                }

                if (2 == cursor.getInt(cursor.getColumnIndex(COLUMNA_TAREA_TIPO))) {
                    map.put(COLUMNA_TAREA_TIPO, "Mapeo");
                }

                // getString on the INTEGER id yields its decimal text: a task with id 12 is stored
                // as "12".
                map.put(COLUMNA_ID_TAREA, cursor.getString(cursor.getColumnIndex(COLUMNA_ID_TAREA)));

                // A fresh map per row, so entries in the list never share state.
                listaTareasMapa.add(map);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return listaTareasMapa;
    }

    // Devuelve la cantidad de Tareas
    public int obtenerCantidadTareas() {
        // Gives the same result as getCantidadTareas: both load every tarea row and return the
        // cursor's size, 0 when empty.
        String selectQuery = "SELECT  * FROM " + TABLA_TAREA;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        int cantidad = c.getCount();
        c.close();
        return cantidad;
    }

    // Actualiza la tarea
    public long actualizarTarea(Tarea tarea) {
        // Matches on tarea.getId(), passed as a bound ? argument. Name, abbreviation, tipo and
        // unidad are rewritten but fecha is not, so the creation stamp survives.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        cargarContentValueDesdeTarea(values, tarea);

        // Update Row
        long filasActualizadas = db.update(TABLA_TAREA, values, COLUMNA_ID_TAREA + " = ?",
                new String[]{String.valueOf(tarea.getId())});

        // Number of rows changed: 1 when the id exists, 0 when no task has it.
        return filasActualizadas;
    }

    // Crea una nueva tarea
    public long nuevaTarea(Tarea tarea) {
        // The id column is not put, so AUTOINCREMENT assigns it. Since idTarea is an INTEGER
        // PRIMARY KEY, the returned row id is the new task's idTarea, or -1 when the insert fails.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        cargarContentValueDesdeTarea(values, tarea);

        // Added after the shared helper runs so that only inserts carry the stamp; actualizarTarea
        // reuses the helper without it.
        values.put(COLUMNA_FECHA, obtenerFechaHora()); // Fecha y hora de creación del registro

        long id = db.insert(TABLA_TAREA, null, values);

        return id;
    }

    // Agrega una tarea al contentValue
    private void cargarContentValueDesdeTarea(ContentValues values, Tarea tarea) {
        values.put(COLUMNA_TAREA_NOMBRE, tarea.getNombre());
        values.put(COLUMNA_TAREA_NOMBRE_ABREVIADO, tarea.getAbreviacion());
        values.put(COLUMNA_TAREA_TIPO, tarea.getTipo());
        values.put(COLUMNA_TAREA_UNIDAD, tarea.getUnidad());
    }

    ///////////////////// Registros ///////////////////////////////////////////

    // Crea un nuevo registro
    public long nuevoRegistro(Registro registro) {
        // registroDBID comes from AUTOINCREMENT and is returned, or -1 on failure. idRegistro and
        // idTarea come from the model, so keeping each (idTarea, idRegistro) pair unique is the
        // caller's job; the table does not enforce it.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Stamps the current time first; the order against the next helper does not matter because
        // the two write different keys.
        cargarContentValueDesdeFechaHoraAlRegistro(values, registro);
        cargarContentValueDesdeRegistro(values, registro);

        // Insert Row
        long id = db.insert(TABLA_REGISTRO, null, values);

        // This value is the registroDBID that actualizarRegistro later matches on through getIdDB.
        return id;
    }

    // Actualiza el registro
    public long actualizarRegistro(Registro registro) {
        // Finds the row by registroDBID from getIdDB, not by idTarea and idRegistro, so the
        // Registro must carry its database id, as one filled by cargarRegistroDesdeCursor does.
        // Every model field is rewritten, idRegistro and idTarea included; fecha is not.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // Agregamos al content value todos los datos del registro
        cargarContentValueDesdeRegistro(values, registro);

        // Update Row
        long filasActualizadas = db.update(TABLA_REGISTRO, values, COLUMNA_REGISTRO_DB_ID + " = ?",
                new String[]{String.valueOf(registro.getIdDB())});

        // 1 when a row with that registroDBID exists, 0 otherwise.
        return filasActualizadas;
    }

    /**
     * The registro argument is not read; only the current time is written.
     */
    private void cargarContentValueDesdeFechaHoraAlRegistro(ContentValues values, Registro registro) {
        values.put(COLUMNA_FECHA, obtenerFechaHora()); // Fecha y hora actuales
    }


    /**
     * Puts every registro column except the key registroDBID and fecha, so one helper serves both
     * insert and update without touching either.
     */
    private void cargarContentValueDesdeRegistro(ContentValues values, Registro registro) {
        values.put(COLUMNA_ID_REGISRO, registro.getIdRegistro());
        values.put(COLUMNA_ID_TAREA, registro.getIdTarea());
        values.put(COLUMNA_REGISTRO_NUMERO_BACULO, registro.getBaculo());
        values.put(COLUMNA_REGISTRO_FRACCION_BACULO, registro.getFraccionBaculo());
        values.put(COLUMNA_REGISTRO_FORMACION, registro.getFormacion());
        values.put(COLUMNA_REGISTRO_LITOLOGIA_1, registro.getLitologia1());
        values.put(COLUMNA_REGISTRO_LITOLOGIA_2, registro.getLitologia2());
        values.put(COLUMNA_REGISTRO_GRANULOMETRIA_LITOLOGIA_1, registro.getGranulometrialitologia1());
        values.put(COLUMNA_REGISTRO_GRANULOMETRIA_LITOLOGIA_2, registro.getGranulometrialitologia2());
        // getPorcentajeLitologia2 is stored under fraccionLitologia2; cargarRegistroDesdeCursor
        // reads it back into setPorcentajeLitologia2.
        values.put(COLUMNA_REGISTRO_FRACCION_LITOLOGIA_2, registro.getPorcentajeLitologia2());
        values.put(COLUMNA_REGISTRO_BASE, registro.getBase());
        values.put(COLUMNA_REGISTRO_ESTRUCTURA_PRINCIPAL, registro.getEstructuraPrincipal());
        values.put(COLUMNA_REGISTRO_GRANULOMETRIA_BASE, registro.getGranulometriaBase());
        values.put(COLUMNA_REGISTRO_GRANULOMETRIA_TECHO, registro.getGranulometriaTecho());
        values.put(COLUMNA_REGISTRO_SELECCION, registro.getSeleccion());
        values.put(COLUMNA_REGISTRO_HCL, registro.getHCL());
        values.put(COLUMNA_REGISTRO_ONDULITAS, registro.getOndulitas());
        values.put(COLUMNA_REGISTRO_CAPAS_CANTIDAD, registro.getCapasCantidad());
        values.put(COLUMNA_REGISTRO_CAPAS_GEOMETRIA_CAPA, registro.getCapasGeometriaCapa());
        values.put(COLUMNA_REGISTRO_CAPAS_GEOMETRIA_ESTRATO, registro.getCapasGeometriaEstrato());
        values.put(COLUMNA_REGISTRO_CAPAS_LITOLOGIA, registro.getCapasLitologia());
        values.put(COLUMNA_REGISTRO_CAPAS_ESTRUCTURA, registro.getCapasEstructura());
        values.put(COLUMNA_REGISTRO_CAPAS_ESPESOR, registro.getCapasEspesor());
        values.put(COLUMNA_REGISTRO_INTERCALADO_LITOLOGIA, registro.getIntercaladoLitologia());
        values.put(COLUMNA_REGISTRO_INTERCALADO_ESTRUCTURA, registro.getIntercaldadoEstructura());
        values.put(COLUMNA_REGISTRO_INTERCALADO_ESPESOR, registro.getIntercaldadoEspesor());
        values.put(COLUMNA_REGISTRO_PALEOCORRIENTE, registro.getPaleocorriente());
        values.put(COLUMNA_REGISTRO_ICNITAS_OTROS, registro.getIcnitasOtros());
        values.put(COLUMNA_REGISTRO_BIOTURBACION, registro.getBioturbacion());
        values.put(COLUMNA_REGISTRO_TRAZAS, registro.getTrazas());
        values.put(COLUMNA_REGISTRO_NODULO_ID, registro.getNoduloID());
        values.put(COLUMNA_REGISTRO_NODULO_TAMANIO, registro.getNoduloTamanio());
        values.put(COLUMNA_REGISTRO_CLAY_CHIPS, registro.getClayChips());
        values.put(COLUMNA_REGISTRO_CLAY_CHIPS_TAMANIO, registro.getClayChipsTamanio());
        values.put(COLUMNA_REGISTRO_OBSERVACIONES_ESTRUCTURAS, registro.getObservacionesEstructuras());
        values.put(COLUMNA_REGISTRO_GPS_EXTERNO, registro.getGpsExterno());
        values.put(COLUMNA_REGISTRO_GPS_INTERNO_LATITUD, registro.getGpsInternoLatitud());
        values.put(COLUMNA_REGISTRO_GPS_INTERNO_LONGITUD, registro.getGpsInternoLongitud());
        values.put(COLUMNA_REGISTRO_GPS_INTERNO_ALTURA, registro.getGpsInternoAltura());
        values.put(COLUMNA_REGISTRO_GPS_INTERNO_PRECISION, registro.getGpsInternoPrecision());
        // The getters used here are getBuzamientoDireccion and getBuzamientoAngulo, while the
        // reader fills setDireccionBuzamiento and setBuzamiento; the two pairs must keep pointing
        // at the same columns.
        values.put(COLUMNA_REGISTRO_DIRECCION_BUZAMIENTO, registro.getBuzamientoDireccion());
        values.put(COLUMNA_REGISTRO_BUZAMIENTO, registro.getBuzamientoAngulo());
        values.put(COLUMNA_REGISTRO_PROFUNDIDAD_INICIAL, registro.getProfundidadInicial());
        values.put(COLUMNA_REGISTRO_PROFUNDIDAD_FINAL, registro.getProfundidadFinal());
        values.put(COLUMNA_REGISTRO_CARRERA, registro.getCarrera());
        values.put(COLUMNA_REGISTRO_CAJON, registro.getCajon());
        values.put(COLUMNA_REGISTRO_TOTAL_CAJONES, registro.getTotalCajones());
        values.put(COLUMNA_REGISTRO_PROFUNDIDAD, registro.getProfundidad());
        values.put(COLUMNA_REGISTRO_FACIES_GENETICAS, registro.getFaciesGeneticas());
        values.put(COLUMNA_REGISTRO_ESPESOR_AFLORAMIENTO, registro.getEspesorAfloramiento());
        values.put(COLUMNA_REGISTRO_ESPESOR_AFLORAMIENTO_UNIDAD, registro.getEspesorAfloramientoUnidad());
        values.put(COLUMNA_REGISTRO_PALEOCORRIENTES_MAPEO, registro.getPaleocorrientesMapeo());
    }

    // Devuelve todos los registros en una lista
    public List<Registro> obtenerTodosRegistros(long idTarea) {
        // Returns every record of one task, an empty list when it has none. The long idTarea is
        // spliced into the text as digits.
        List<Registro> listaRegistros = new ArrayList<>();
        Registro unRegistro = null;

        // No ORDER BY, so records come back in table-scan order rather than sorted by idRegistro.
        String consulta = "SELECT * FROM " + TABLA_REGISTRO + " WHERE " + COLUMNA_ID_TAREA + " = " + idTarea;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(consulta, null);

        if (c.moveToFirst()) {
            do {
                unRegistro = new Registro();
                cargarRegistroDesdeCursor(c, unRegistro);
                listaRegistros.add(unRegistro);
            } while (c.moveToNext());
        }

        c.close();
        return listaRegistros;
    }

    // Devuelve un registro en particular de la tarea
    public Registro obtenerRegistro(int idRegistro, int idTarea) {
        // As with obtenerTarea, a miss returns a fresh Registro rather than null. If the same
        // (idTarea, idRegistro) pair was inserted twice, only the first row scanned is returned.
        Registro unRegistro = new Registro();

        // Both ids must match; the same idRegistro under a different task is a different record.
        String consulta = "SELECT * FROM " + TABLA_REGISTRO + " WHERE " + COLUMNA_ID_TAREA + " = " + idTarea +
                " AND " + COLUMNA_ID_REGISRO + " = " + idRegistro;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(consulta, null);

        if (c.moveToFirst()) {
            // Registro encontrado
            cargarRegistroDesdeCursor(c, unRegistro);
        }

        c.close();
        return unRegistro;
    }

    // Carga todos los datos desde el cursor hacia el objeto registro
    private void cargarRegistroDesdeCursor(Cursor c, Registro unRegistro) {
        // The only registro reader, filling every column including registroDBID and fecha;
        // actualizarRegistro depends on the idDB set here.
        unRegistro.setIdDB(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_DB_ID)));
        unRegistro.setIdRegistro(c.getInt(c.getColumnIndex(COLUMNA_ID_REGISRO)));
        unRegistro.setIdTarea(c.getInt(c.getColumnIndex(COLUMNA_ID_TAREA)));
        unRegistro.setBaculo(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_NUMERO_BACULO)));
        unRegistro.setFraccionBaculo(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_FRACCION_BACULO)));
        unRegistro.setFormacion(c.getString(c.getColumnIndex(COLUMNA_REGISTRO_FORMACION)));
        // fecha is read back as text, though actualizarRegistro never writes it.
        unRegistro.setFecha(c.getString(c.getColumnIndex(COLUMNA_FECHA)));
        unRegistro.setLitologia1(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_LITOLOGIA_1)));
        unRegistro.setLitologia2(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_LITOLOGIA_2)));
        unRegistro.setGranulometrialitologia1(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_GRANULOMETRIA_LITOLOGIA_1)));
        unRegistro.setGranulometrialitologia2(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_GRANULOMETRIA_LITOLOGIA_2)));
        unRegistro.setPorcentajeLitologia2(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_FRACCION_LITOLOGIA_2)));
        unRegistro.setBase(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_BASE)));
        unRegistro.setEstructuraPrincipal(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_ESTRUCTURA_PRINCIPAL)));
        unRegistro.setGranulometriaBase(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_GRANULOMETRIA_BASE)));
        unRegistro.setGranulometriaTecho(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_GRANULOMETRIA_TECHO)));
        unRegistro.setSeleccion(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_SELECCION)));
        unRegistro.setHCL(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_HCL)));
        unRegistro.setOndulitas(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_ONDULITAS)));
        unRegistro.setCapasCantidad(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_CAPAS_CANTIDAD)));
        unRegistro.setCapasGeometriaCapa(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_CAPAS_GEOMETRIA_CAPA)));
        unRegistro.setCapasGeometriaEstrato(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_CAPAS_GEOMETRIA_ESTRATO)));
        unRegistro.setCapasLitologia(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_CAPAS_LITOLOGIA)));
        unRegistro.setCapasEstructura(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_CAPAS_ESTRUCTURA)));
        // REAL columns are read with getFloat, so these values arrive in the model as float.
        unRegistro.setCapasEspesor(c.getFloat(c.getColumnIndex(COLUMNA_REGISTRO_CAPAS_ESPESOR)));
        unRegistro.setIntercaladoLitologia(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_INTERCALADO_LITOLOGIA)));
        unRegistro.setIntercaldadoEstructura(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_INTERCALADO_ESTRUCTURA)));
        unRegistro.setIntercaldadoEspesor(c.getFloat(c.getColumnIndex(COLUMNA_REGISTRO_INTERCALADO_ESPESOR)));
        unRegistro.setPaleocorriente(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_PALEOCORRIENTE)));
        unRegistro.setIcnitasOtros(c.getString(c.getColumnIndex(COLUMNA_REGISTRO_ICNITAS_OTROS)));
        unRegistro.setBioturbacion(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_BIOTURBACION)));
        unRegistro.setTrazas(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_TRAZAS)));
        unRegistro.setNoduloID(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_NODULO_ID)));
        unRegistro.setNoduloTamanio(c.getFloat(c.getColumnIndex(COLUMNA_REGISTRO_NODULO_TAMANIO)));
        unRegistro.setClayChips(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_CLAY_CHIPS)));
        unRegistro.setClayChipsTamanio(c.getFloat(c.getColumnIndex(COLUMNA_REGISTRO_CLAY_CHIPS_TAMANIO)));
        unRegistro.setObservacionesEstructuras(c.getString(c.getColumnIndex(COLUMNA_REGISTRO_OBSERVACIONES_ESTRUCTURAS)));
        unRegistro.setGpsExterno(c.getString(c.getColumnIndex(COLUMNA_REGISTRO_GPS_EXTERNO)));
        unRegistro.setGpsInternoLatitud(c.getFloat(c.getColumnIndex(COLUMNA_REGISTRO_GPS_INTERNO_LATITUD)));
        unRegistro.setGpsInternoLongitud(c.getFloat(c.getColumnIndex(COLUMNA_REGISTRO_GPS_INTERNO_LONGITUD)));
        unRegistro.setGpsInternoAltura(c.getFloat(c.getColumnIndex(COLUMNA_REGISTRO_GPS_INTERNO_ALTURA)));
        unRegistro.setGpsInternoPrecision(c.getFloat(c.getColumnIndex(COLUMNA_REGISTRO_GPS_INTERNO_PRECISION)));
        unRegistro.setDireccionBuzamiento(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_DIRECCION_BUZAMIENTO)));
        unRegistro.setBuzamiento(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_BUZAMIENTO)));
        unRegistro.setProfundidadInicial(c.getFloat(c.getColumnIndex(COLUMNA_REGISTRO_PROFUNDIDAD_INICIAL)));
        unRegistro.setProfundidadFinal(c.getFloat(c.getColumnIndex(COLUMNA_REGISTRO_PROFUNDIDAD_FINAL)));
        unRegistro.setCarrera(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_CARRERA)));
        unRegistro.setCajon(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_CAJON)));
        unRegistro.setTotalCajones(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_TOTAL_CAJONES)));
        unRegistro.setProfundidad(c.getFloat(c.getColumnIndex(COLUMNA_REGISTRO_PROFUNDIDAD)));
        unRegistro.setFaciesGeneticas(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_FACIES_GENETICAS)));
        unRegistro.setEspesorAfloramiento(c.getFloat(c.getColumnIndex(COLUMNA_REGISTRO_ESPESOR_AFLORAMIENTO)));
        unRegistro.setEspesorAfloramientoUnidad(c.getInt(c.getColumnIndex(COLUMNA_REGISTRO_ESPESOR_AFLORAMIENTO_UNIDAD)));
        unRegistro.setPaleocorrientesMapeo(c.getString(c.getColumnIndex(COLUMNA_REGISTRO_PALEOCORRIENTES_MAPEO)));
    }


    // Devuelve la cantidad total de registros de la tarea
    public int contarTotalRegistros(long idTarea) {
        // Counts by loading the task's rows and taking the cursor's size; 0 for a task with no
        // records or an unknown id.
        String consulta = "SELECT * FROM " + TABLA_REGISTRO + " WHERE " + COLUMNA_ID_TAREA + " = " + idTarea;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(consulta, null);
        int cantidad = c.getCount();
        c.close();
        return cantidad;
    }

    // Borra todos los datos de la tabla muestras
    public void borrarTodosDatos() {
        // Only the muestras table is emptied; tarea, registro and the other child tables keep
        // their rows, and the table itself stays.
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("DELETE FROM " + TABLA_MUESTRAS);
    }

    // Crea una nueva ICNITA
    public long nuevaIcnita(Icnita icnita) {
        // No duplicate check: the same task, record and icnita ids can be inserted twice, after
        // which buscarIcnita returns whichever row is scanned first. Returns the new
        // columnaIcnitaBDID, or -1 on failure.
        SQLiteDatabase db = this.getWritableDatabase();

        //  Conterner con los valores
        ContentValues values = new ContentValues();

        values.put(COLUMNA_ID_TAREA, icnita.getIdTarea());
        values.put(COLUMNA_ID_REGISRO, icnita.getIdRegistro());
        values.put(COLUMNA_ICNITA_ID, icnita.getIdIcnita());
        // Insert Row
        long id = db.insert(TABLA_ICNITAS, null, values);

        // The caller needs this id to delete the row later with borrarIncita.
        return id;
    }

    // Busca todos las icnitas de un registro determinado
    public ArrayList<Icnita> obtenerTodasLasIcnitas(int idTarea, int idRegistro) {
        // Both ids are required, so the list covers one record of one task; it is empty when
        // nothing matches.
        ArrayList<Icnita> listaIcnitas = new ArrayList<>();
        Icnita tempIcnita;
        String consulta = "SELECT * FROM " + TABLA_ICNITAS +
                " WHERE " + COLUMNA_ID_TAREA + " = " + idTarea + " AND " +
                COLUMNA_ID_REGISRO + " = " + idRegistro;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(consulta, null);

        if (c.moveToFirst()) {
            do {
                tempIcnita = new Icnita();
                cargarIcnitaDesdeCursor(c, tempIcnita);
                listaIcnitas.add(tempIcnita);
            } while (c.moveToNext());
        }

        c.close();
        return listaIcnitas;
    }

    // Devuelve una unica icnita
    public Icnita buscarIcnita(int idTarea, int idRegistro, int idIcnita) {

        // Stays null when no row matches, so callers must check for null, unlike obtenerTarea and
        // obtenerRegistro, which return an empty model.
        Icnita tempIcnita = null;

        String consulta = "SELECT * FROM " + TABLA_ICNITAS + " WHERE " +
                COLUMNA_ID_TAREA + " = " + idTarea + " AND " +
                COLUMNA_ID_REGISRO + " = " + idRegistro + " AND " +
                COLUMNA_ICNITA_ID + " = " + idIcnita;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(consulta, null);

        // Only the first matching row is read; duplicates beyond it are ignored.
        if (c.moveToFirst()) {
            tempIcnita = new Icnita();
            // Icnita encontrada
            cargarIcnitaDesdeCursor(c, tempIcnita);
        }

        c.close();
        return tempIcnita;
    }

    // Elimina una icnita conociendo su ID de base de datos
    public void borrarIncita(long idDBIcnita) {
        // Deletes by the autoincrement key that cargarIcnitaDesdeCursor puts into setIdDB; an
        // unknown key deletes nothing. The deleted-row count that delete returns is dropped.
        SQLiteDatabase db = this.getReadableDatabase();
        String consulta = COLUMNA_ICNITA_DB_ID + " = " + idDBIcnita;
        db.delete(TABLA_ICNITAS, consulta, null);
    }

    /**
     * The cursor must contain all four columns, which SELECT * on the icnitas table provides.
     */
    private void cargarIcnitaDesdeCursor(Cursor c, Icnita tempIcnita) {
        tempIcnita.setIdTarea(c.getInt(c.getColumnIndex(COLUMNA_ID_TAREA)));
        tempIcnita.setIdRegistro(c.getInt(c.getColumnIndex(COLUMNA_ID_REGISRO)));
        tempIcnita.setIdIcnita(c.getInt(c.getColumnIndex(COLUMNA_ICNITA_ID)));
        tempIcnita.setIdDB(c.getInt(c.getColumnIndex(COLUMNA_ICNITA_DB_ID)));
    }

    // Crea una nueva estructura
    public long nuevaEstructura(Estructura estructura) {
        // Works like nuevaIcnita for the estructuras table: no duplicate check, key assigned by
        // AUTOINCREMENT and returned, -1 on failure.
        SQLiteDatabase db = this.getWritableDatabase();

        //  Conterner con los valores
        ContentValues values = new ContentValues();
        values.put(COLUMNA_ID_TAREA, estructura.getIdTarea());
        values.put(COLUMNA_ID_REGISRO, estructura.getIdRegistro());
        values.put(COLUMNA_ESTRUCTUCTURA_ID, estructura.getIdEstructura());

        // Insert Row
        long id = db.insert(TABLA_ESTRUCTURAS, null, values);

        return id;
    }

    // Busca todas las estructuras de un registro determinado
    public ArrayList<Estructura> obtenerTotalEstructuras(int idTarea, int idRegistro) {
        // Returns the matching rows themselves; the count is the size of the list, empty when the
        // record has none.
        ArrayList<Estructura> listaEstructuras = new ArrayList<>();
        Estructura tempEstructura;
        String consulta = "SELECT * FROM " + TABLA_ESTRUCTURAS +
                " WHERE " + COLUMNA_ID_TAREA + " = " + idTarea + " AND " +
                COLUMNA_ID_REGISRO + " = " + idRegistro;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(consulta, null);

        if (c.moveToFirst()) {
            do {
                tempEstructura = new Estructura();
                cargarEstructuraDesdeCursor(c, tempEstructura);
                listaEstructuras.add(tempEstructura);
            } while (c.moveToNext());
        }

        c.close();
        return listaEstructuras;
    }

    // Devuelve una unica Esturctura
    public Estructura buscarEstructura(int idTarea, int idRegistro, int idEstructura) {

        // Null when no row matches all three ids; callers must check for it.
        Estructura tempEstructura = null;

        String consulta = "SELECT * FROM " + TABLA_ESTRUCTURAS + " WHERE " +
                COLUMNA_ID_TAREA + " = " + idTarea + " AND " +
                COLUMNA_ID_REGISRO + " = " + idRegistro + " AND " +
                COLUMNA_ESTRUCTUCTURA_ID + " = " + idEstructura;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(consulta, null);

        if (c.moveToFirst()) {
            tempEstructura = new Estructura();
            // Estructura encontrada
            cargarEstructuraDesdeCursor(c, tempEstructura);
        }

        c.close();
        // When duplicate rows exist, this holds the first one scanned.
        return tempEstructura;
    }

    // Elimina una Estructura conociendo su ID de base de datos
    public void borrarEstructura(long idDBEstructura) {
        // Deletes by columnaEstructuraDBID, the value cargarEstructuraDesdeCursor puts into
        // setIdDB; an unknown key changes nothing.
        SQLiteDatabase db = this.getReadableDatabase();
        String consulta = COLUMNA_ESTRUCTUCTURA_DB_ID + " = " + idDBEstructura;
        db.delete(TABLA_ESTRUCTURAS, consulta, null);
    }

    /**
     * Needs the cursor to hold the four estructuras columns, as SELECT * on that table does.
     */
    private void cargarEstructuraDesdeCursor(Cursor c, Estructura tempEstructura) {
        tempEstructura.setIdTarea(c.getInt(c.getColumnIndex(COLUMNA_ID_TAREA)));
        tempEstructura.setIdRegistro(c.getInt(c.getColumnIndex(COLUMNA_ID_REGISRO)));
        tempEstructura.setIdEstructura(c.getInt(c.getColumnIndex(COLUMNA_ESTRUCTUCTURA_ID)));
        tempEstructura.setIdDB(c.getInt(c.getColumnIndex(COLUMNA_ESTRUCTUCTURA_DB_ID)));
    }


    // Crea una nueva muestra
    public long nuevaMuestra(Muestra muestra) {
        // Writes every muestras column except the key, which AUTOINCREMENT assigns and the method
        // returns, or -1 on failure.
        SQLiteDatabase db = this.getWritableDatabase();
        //  Conterner con los valores
        ContentValues values = new ContentValues();

        values.put(COLUMNA_ID_TAREA, muestra.getIdTarea());
        values.put(COLUMNA_ID_REGISRO, muestra.getIdRegistro());
        values.put(COLUMNA_MUESTRA_NOMBRE, muestra.getNombre());
        values.put(COLUMNA_MUESTRA_TIPO_BIOESTRATIGRAFICO, muestra.getTipoBioestratigrafica());
        values.put(COLUMNA_MUESTRA_TIPO_GEOQUIMICA, muestra.getTipoGeoquimica());
        values.put(COLUMNA_MUESTRA_TIPO_PETROFISICA, muestra.getTipoPetrofisica());
        values.put(COLUMNA_MUESTRA_TIPO_RAYOS_X, muestra.getTipoRayosX());
        values.put(COLUMNA_MUESTRA_TIPO_PETROGRAFIA, muestra.getTipoPetrografia());
        values.put(COLUMNA_MUESTRA_TIPO_AFTA, muestra.getTipoAFTA());
        values.put(COLUMNA_MUESTRA_NOTA, muestra.getNota());

        // Insert Row
        long id = db.insert(TABLA_MUESTRAS, null, values);

        return id;
    }

    // Obtiene TODAS las muestras de un registro dado
    public ArrayList<Muestra> obtenerMuestras(int idTarea, int idRegistro) {
        // Reads the row inline instead of through a loader helper; each field must stay matched to
        // a column written in nuevaMuestra.
        ArrayList<Muestra> listaMuestras = new ArrayList<>();
        Muestra tempMuestra;
        String consulta = "SELECT * FROM " + TABLA_MUESTRAS +
                " WHERE " + COLUMNA_ID_TAREA + " = " + idTarea + " AND " +
                COLUMNA_ID_REGISRO + " = " + idRegistro;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(consulta, null);

        if (c.moveToFirst()) {
            do {
                tempMuestra = new Muestra();

                // Muestra's setter is setIdDb with a lowercase b, unlike setIdDB on the other
                // models.
                tempMuestra.setIdDb(c.getInt(c.getColumnIndex(COLUMNA_MUESTRA_ID_DB)));
                tempMuestra.setIdTarea(c.getInt(c.getColumnIndex(COLUMNA_ID_TAREA)));
                tempMuestra.setIdRegistro(c.getInt(c.getColumnIndex(COLUMNA_ID_REGISRO)));
                tempMuestra.setNombre(c.getString(c.getColumnIndex(COLUMNA_MUESTRA_NOMBRE)));
                tempMuestra.setTipoBioestratigrafica(c.getInt(c.getColumnIndex(COLUMNA_MUESTRA_TIPO_BIOESTRATIGRAFICO)));
                tempMuestra.setTipoGeoquimica(c.getInt(c.getColumnIndex(COLUMNA_MUESTRA_TIPO_GEOQUIMICA)));
                tempMuestra.setTipoPetrofisica(c.getInt(c.getColumnIndex(COLUMNA_MUESTRA_TIPO_PETROFISICA)));
                tempMuestra.setTipoRayosX(c.getInt(c.getColumnIndex(COLUMNA_MUESTRA_TIPO_RAYOS_X)));
                tempMuestra.setTipoPetrografia(c.getInt(c.getColumnIndex(COLUMNA_MUESTRA_TIPO_PETROGRAFIA)));
                tempMuestra.setTipoAFTA(c.getInt(c.getColumnIndex(COLUMNA_MUESTRA_TIPO_AFTA)));
                tempMuestra.setNota(c.getString(c.getColumnIndex(COLUMNA_MUESTRA_NOTA)));

                listaMuestras.add(tempMuestra);
            } while (c.moveToNext());
        }

        c.close();
        return listaMuestras;
    }


    // Obtiene el número total de muestras tomadas en una tarea
    public int obtenerNumeroTotalMuestras(int idTarea) {
        // Counts samples across every record of the task, not per record; the initial 0 is
        // replaced by the cursor's size.
        int cantidad = 0;
        String consulta = "SELECT * FROM " + TABLA_MUESTRAS +
                " WHERE " + COLUMNA_ID_TAREA + " = " + idTarea;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(consulta, null);

        cantidad = c.getCount();

        c.close();
        return cantidad;
    }


    // Guarda una nueva foto
    public long nuevaFoto(Foto foto) {
        // The key is left out so AUTOINCREMENT assigns it; the method returns it, or -1 on
        // failure.
        SQLiteDatabase db = this.getWritableDatabase();
        //  Conterner con los valores
        ContentValues values = new ContentValues();

        values.put(COLUMNA_ID_TAREA, foto.getIdTarea());
        values.put(COLUMNA_ID_REGISRO, foto.getIdRegistro());
        values.put(COLUMNA_FOTOS_NOMBRE, foto.getNombre());
        values.put(COLUMNA_FOTOS_NOTA, foto.getNota());
        // The lupa value goes into an INTEGER column and is read back with getInt.
        values.put(COLUMNA_FOTOS_LUPA, foto.getFotoLupa());


        // Insert Row
        long id = db.insert(TABLA_FOTOS, null, values);

        return id;
    }

    // Devuelve todas las fotos de un registro de la tarea
    public ArrayList<Foto> obtenerFotos(int idTarea, int idRegistro) {
        // Returns the photos of one record of one task; empty list when there are none.
        Foto tempFoto;
        ArrayList<Foto> listaFoto = new ArrayList<>();
        String consulta = "SELECT * FROM " + TABLA_FOTOS +
                " WHERE " + COLUMNA_ID_TAREA + " = " + idTarea + " AND " +
                COLUMNA_ID_REGISRO + " = " + idRegistro;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(consulta, null);

        // The same do-while pattern as the other readers: nothing runs when moveToFirst finds no
        // row.
        if (c.moveToFirst()) {
            do {
                tempFoto = new Foto();
                cargarFotoDesdeCursor(c, tempFoto);
                listaFoto.add(tempFoto);
            } while (c.moveToNext());
        }
        c.close();
        return listaFoto;
    }

    /**
     * Requires all six fotos columns in the cursor.
     */
    private void cargarFotoDesdeCursor(Cursor c, Foto tempFoto) {
        tempFoto.setIdTarea(c.getInt(c.getColumnIndex(COLUMNA_ID_TAREA)));
        tempFoto.setIdRegistro(c.getInt(c.getColumnIndex(COLUMNA_ID_REGISRO)));
        tempFoto.setIdDB(c.getInt(c.getColumnIndex(COLUMNA_FOTOS_ID_DB)));
        tempFoto.setNombre(c.getString(c.getColumnIndex(COLUMNA_FOTOS_NOMBRE)));
        tempFoto.setNota(c.getString(c.getColumnIndex(COLUMNA_FOTOS_NOTA)));
        tempFoto.setFotoLupa(c.getInt(c.getColumnIndex(COLUMNA_FOTOS_LUPA)));
    }

    // Devuelve la cantidad de fotos en una tarea
    public int obtenerNumeroTotalFotos(int idTarea) {
        // Counts photos across every record of the task; 0 for an unknown id.
        int cantidad = 0;
        String consulta = "SELECT * FROM " + TABLA_FOTOS +
                " WHERE " + COLUMNA_ID_TAREA + " = " + idTarea;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(consulta, null);
        cantidad = c.getCount();

        c.close();
        return cantidad;
    }

    // Guarda una nueva medida
    public long nuevaMedida(MedidaMapeo medida) {
        // Puts the columns inline instead of using cargarContentValueDesdeMedida, since that
        // helper also writes columnaMedicionesIdDB; leaving the key out here lets AUTOINCREMENT
        // assign it. Returns the new key, or -1 on failure.
        SQLiteDatabase db = this.getWritableDatabase();
        //  Conterner con los valores
        ContentValues values = new ContentValues();

        values.put(COLUMNA_ID_TAREA, medida.getIdTarea());
        values.put(COLUMNA_ID_REGISRO, medida.getIdRegistro());
        values.put(COLUMNA_MEDICIONES_TIPO, medida.getTipo());
        values.put(COLUMNA_MEDICIONES_POSICION, medida.getPosicion());
        values.put(COLUMNA_MEDICIONES_DIRECCION_BUZAMIENTO, medida.getDireccionBuzamiento());
        values.put(COLUMNA_MEDICIONES_ANGULO_BUZAMIENTO, medida.getAnguloBuzamiento());

        // Insert Row
        long id = db.insert(TABLA_MAPEO_MEDICIONES, null, values);

        return id;
    }

    // Actualizar medida
    public long actualizarMedida(MedidaMapeo medida) {
        // Matches on getIdDB. The helper writes that same id into the key column as well, so the
        // key is set to the value it already has.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The helper puts all seven measurement columns, the two link ids included, so the row's
        // task and record can change through this update.
        cargarContentValueDesdeMedida(values, medida);

        // Update Row
        long filasActualizadas = db.update(TABLA_MAPEO_MEDICIONES, values, COLUMNA_MEDICIONES_ID_DB + " = ?",
                new String[]{String.valueOf(medida.getIdDB())});

        // 1 when a measurement with that key exists, 0 otherwise.
        return filasActualizadas;
    }

    // Agrega la medida al contentValue
    private void cargarContentValueDesdeMedida(ContentValues values, MedidaMapeo medida) {
        // Used only by actualizarMedida; its key entry suits an update where the key is already
        // known.
        values.put(COLUMNA_ID_REGISRO, medida.getIdRegistro());
        values.put(COLUMNA_ID_TAREA, medida.getIdTarea());
        values.put(COLUMNA_MEDICIONES_ID_DB, medida.getIdDB());
        values.put(COLUMNA_MEDICIONES_TIPO, medida.getTipo());
        values.put(COLUMNA_MEDICIONES_POSICION, medida.getPosicion());
        values.put(COLUMNA_MEDICIONES_DIRECCION_BUZAMIENTO, medida.getDireccionBuzamiento());
        values.put(COLUMNA_MEDICIONES_ANGULO_BUZAMIENTO, medida.getAnguloBuzamiento());
    }

    // Devuelve todas las medidas de mapeo en forma de lista
    public ArrayList<MedidaMapeo> obtenerListaMedidas(int idTarea, int idRegistro) {

        // Returns the measurements of one record of one task, empty when none match.
        MedidaMapeo medida;
        ArrayList<MedidaMapeo> listaMedidas = new ArrayList<>();
        String consulta = "SELECT * FROM " + TABLA_MAPEO_MEDICIONES +
                " WHERE " + COLUMNA_ID_TAREA + " = " + idTarea + " AND " +
                COLUMNA_ID_REGISRO + " = " + idRegistro;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(consulta, null);

        if (c.moveToFirst()) {
            do {
                medida = new MedidaMapeo();
                cargarMedidaDesdeCursor(c, medida);
                listaMedidas.add(medida);
            } while (c.moveToNext());
        }

        c.close();
        return listaMedidas;
    }

    // carga los datos desde el cursor hacia la medida
    private void cargarMedidaDesdeCursor(Cursor c, MedidaMapeo medida) {
        // Reads all seven columns, including the key that actualizarMedida later needs.
        medida.setIdDB(c.getInt(c.getColumnIndex(COLUMNA_MEDICIONES_ID_DB)));
        medida.setIdTarea(c.getInt(c.getColumnIndex(COLUMNA_ID_TAREA)));
        medida.setIdRegistro(c.getInt(c.getColumnIndex(COLUMNA_ID_REGISRO)));
        medida.setTipo(c.getInt(c.getColumnIndex(COLUMNA_MEDICIONES_TIPO)));
        medida.setPosicion(c.getInt(c.getColumnIndex(COLUMNA_MEDICIONES_POSICION)));
        medida.setDireccionBuzamiento(c.getInt(c.getColumnIndex(COLUMNA_MEDICIONES_DIRECCION_BUZAMIENTO)));
        medida.setAnguloBuzamiento(c.getInt(c.getColumnIndex(COLUMNA_MEDICIONES_ANGULO_BUZAMIENTO)));
    }

    // Devuelve fecha y hora actual
    private String obtenerFechaHora() {
        // A new formatter on each call, so no SimpleDateFormat instance is shared between threads.
        // The year-first, 24-hour pattern makes stored stamps sort in time order when compared as
        // text; the device's default time zone applies.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    // Devuelve la cantidad de tareas
    public int getCantidadTareas() {
        // Same result as obtenerCantidadTareas: every tarea row is loaded and the cursor's size
        // returned.
        String selectQuery = "SELECT * FROM " + TABLA_TAREA;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int cantidad = cursor.getCount();
        cursor.close();
        return cantidad;
    }

    // Borra completamente una tarea
    public void borrarTareaCompleta(long idTarea) {

        // Seven deletes, each keyed on idTarea, not wrapped in a transaction: an exception part
        // way leaves the earlier deletes applied. An unknown id deletes nothing anywhere.
        SQLiteDatabase db = this.getReadableDatabase();

        // The long id is spliced into the where text as digits; for 7 the clause reads idTarea=7.
        db.delete(DBHelper.TABLA_TAREA, DBHelper.COLUMNA_ID_TAREA + "=" + idTarea, null);
        // Child tables are cleared by their idTarea link column, so every record and every icnita,
        // estructura, foto, muestra and medida of the task goes with it.
        db.delete(DBHelper.TABLA_REGISTRO, DBHelper.COLUMNA_ID_TAREA + "=" + idTarea, null);
        db.delete(DBHelper.TABLA_ICNITAS, DBHelper.COLUMNA_ID_TAREA + "=" + idTarea, null);
        db.delete(DBHelper.TABLA_ESTRUCTURAS, DBHelper.COLUMNA_ID_TAREA + "=" + idTarea, null);
        db.delete(DBHelper.TABLA_FOTOS, DBHelper.COLUMNA_ID_TAREA + "=" + idTarea, null);
        db.delete(DBHelper.TABLA_MUESTRAS, DBHelper.COLUMNA_ID_TAREA + "=" + idTarea, null);
        db.delete(DBHelper.TABLA_MAPEO_MEDICIONES, DBHelper.COLUMNA_ID_TAREA + "=" + idTarea, null);
    }

    /**
     * Exposes the file name so other classes can reach the same file, for example through
     * Context.getDatabasePath.
     */
    public static String getNombreDb() {
        return NOMBRE_DB;
    }
}
