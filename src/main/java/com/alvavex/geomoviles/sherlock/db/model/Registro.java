/*
 * Holds every value captured for one field record as a mutable bean: three ids, a date string, GPS
 * readings, dip, staff counts, and many integer codes, floats and strings for lithology, layers,
 * bioturbation, sampling and outcrop thickness. The constructor calls limpiarDatos, which resets
 * each descriptive field to its default. Because that method is public, it can also clear an
 * instance later, while idDB, idRegistro, idTarea and fecha survive the reset. getEspesorAcumulado
 * is the only computed value, and it is built from baculo and fraccionBaculo. Unset numbers use
 * three defaults: 0 for most, -1 for paleocorriente and Integer.MIN_VALUE for the dip and staff
 * fields.
 */
package com.alvavex.geomoviles.sherlock.db.model;

/**
 * Clase para almacenar todos los resultados generados en el registro.
 */
public class Registro {

	/**
	 * Length of one full staff in metres; getEspesorAcumulado multiplies the whole-staff count by
	 * it.
	 */
	private static final float LARGO_BACULO = 1.5f;

	private int seleccion;
	private String formacion;
	// Datos GPS
	private String gpsExterno;
	private float gpsInternoLongitud;
	private float gpsInternoLatitud;
	private float gpsInternoAltura;
	private float gpsInternoPrecision;
	/**
	 * Dip is split into direction and angle, and both hold Integer.MIN_VALUE after a reset.
	 */
	private int buzamientoDireccion;
	private int buzamientoAngulo;

	/**
	 * These three ids and fecha are given values only at declaration or through setters.
	 * limpiarDatos leaves them alone, so clearing a record keeps its identity.
	 */
	private long idDB = 0;
	private long idRegistro = 0;
	private long idTarea = 0;
	private String fecha = "";
	/**
	 * baculo counts whole staff lengths and fraccionBaculo holds the remainder, which
	 * getEspesorAcumulado divides by 100.
	 */
	private int baculo;
	private int fraccionBaculo;
	// descripción
	private int litologia1;
	private int litologia2;
	private int porcentajeLitologia2;
	private int granulometrialitologia1;
	private int granulometrialitologia2;
	private int base;
	private int estructuraPrincipal;
	private int granulometriaBase;
	private int granulometriaTecho;
	private int HCL;
	
	private int ondulitas;
	// capas
	private int capasCantidad;
	private int capasGeometriaCapa;
	private int capasGeometriaEstrato;
	private int capasLitologia;
	private int capasEstructura;
	private float capasEspesor;
	private int intercaladoLitologia;
	private int intercaldadoEstructura;
	private float intercaldadoEspesor;
	/**
	 * paleocorriente is an int whose reset value is -1, while paleocorrientesMapeo below is a
	 * separate string.
	 */
	private int paleocorriente;
	private String icnitasOtros;
	// Bioturbación
	private int bioturbacion;
	private int trazas;

	private int noduloID;
	private float noduloTamanio;
	private int clayChips;
	private float clayChipsTamanio;
	private String observacionesEstructuras;

	// Muestreo
	private float profundidadInicial;
	private float profundidadFinal;
	private int carrera;
	private int cajon;
	private int totalCajones;

	// Geología estructural
	private float profundidad;

	// Facies genéticas
	private int faciesGeneticas;

	// Espesor afloramiento
	private float espesorAfloramiento;
	/**
	 * The thickness value and its unit code are stored apart; the code never converts between
	 * units.
	 */
	private int espesorAfloramientoUnidad;

	// Dirección de paleocorriente manual para el mapeo
	private String paleocorrientesMapeo;

	/**
	 * Delegates to limpiarDatos so a new record starts with the same defaults as a cleared one.
	 */
	public Registro() {
		limpiarDatos();
	}

	/**
	 * Resets every field except idDB, idRegistro, idTarea and fecha. Strings become "" rather than
	 * null, so getters on a fresh or cleared record never return null for text.
	 */
	public void limpiarDatos() {

		formacion = "";
		gpsExterno = "";
		gpsInternoLongitud = 0;
		gpsInternoLatitud = 0;
		gpsInternoAltura = 0;
		gpsInternoPrecision = 0;
		// Integer.MIN_VALUE marks dip direction and angle as unset, distinct from a real reading
		// of 0.
		buzamientoDireccion = Integer.MIN_VALUE;
		buzamientoAngulo = Integer.MIN_VALUE;

		// Both staff fields reset to Integer.MIN_VALUE, so both must be set before
		// getEspesorAcumulado gives a meaningful thickness.
		baculo = Integer.MIN_VALUE;
		fraccionBaculo = Integer.MIN_VALUE;

		litologia1 = 0;
		litologia2 = 0;
		porcentajeLitologia2 = 0;
		granulometrialitologia1 = 0;
		granulometrialitologia2 = 0;
		base = 0;
		estructuraPrincipal = 0;
		granulometriaBase = 0;
		granulometriaTecho = 0;
		seleccion = 0;
		HCL = 0;
		ondulitas = 0;

		capasCantidad = 0;
		capasGeometriaCapa = 0;
		capasGeometriaEstrato = 0;
		capasLitologia = 0;
		capasEstructura = 0;
		capasEspesor = 0;
		intercaladoLitologia = 0;
		intercaldadoEstructura = 0;
		intercaldadoEspesor = 0;
		// paleocorriente is the only field reset to -1 rather than 0.
		paleocorriente = -1;
		icnitasOtros = "";

		bioturbacion = 0;
		trazas = 0;

		noduloID = 0;
		noduloTamanio = 0;
		clayChips = 0;
		clayChipsTamanio = 0;
		observacionesEstructuras = "";

		profundidadInicial = 0;
		profundidadFinal = 0;
		carrera = 0;
		cajon = 0;
		totalCajones = 0;

		profundidad = 0;

		faciesGeneticas = 0;

		espesorAfloramiento = 0;
		espesorAfloramientoUnidad = 0;

		// The last field reset, so adding a field means adding its default here too, or it will
		// carry over between uses.
		paleocorrientesMapeo = "";
	}

	/**
	 * Calcula el espesor acumulado por el báculo métrico en base a los datos
	 * actuales.
	 * 
	 * @return espesor acumulado en metros
	 */
	public float getEspesorAcumulado() {
		// Result depends only on baculo and fraccionBaculo; no other field, GPS or depth value, is
		// read.
		float totalMetros;

		// Calculo el espesor total
		totalMetros = baculo * LARGO_BACULO + fraccionBaculo / 100.0f;

		return totalMetros;
	}

	public String getGpsExterno() {
		return gpsExterno;
	}

	public void setGpsExterno(String gpsExterno) {
		this.gpsExterno = gpsExterno;
	}

	public float getGpsInternoLongitud() {
		return gpsInternoLongitud;
	}

	public void setGpsInternoLongitud(float gpsInternoLongitud) {
		this.gpsInternoLongitud = gpsInternoLongitud;
	}

	public float getGpsInternoLatitud() {
		return gpsInternoLatitud;
	}

	public void setGpsInternoLatitud(float gpsInternoLatitud) {
		this.gpsInternoLatitud = gpsInternoLatitud;
	}

	public float getGpsInternoAltura() {
		return gpsInternoAltura;
	}

	public void setGpsInternoAltura(float gpsInternoAltura) {
		this.gpsInternoAltura = gpsInternoAltura;
	}

	public float getGpsInternoPrecision() {
		return gpsInternoPrecision;
	}

	public void setGpsInternoPrecision(float gpsInternoPrecision) {
		this.gpsInternoPrecision = gpsInternoPrecision;
	}

	public int getBuzamientoDireccion() {
		return buzamientoDireccion;
	}

	/**
	 * Writes buzamientoDireccion; the setter name puts the words in the other order from the
	 * getter.
	 */
	public void setDireccionBuzamiento(int direccionBuzamiento) {
		this.buzamientoDireccion = direccionBuzamiento;
	}

	public int getBuzamientoAngulo() {
		return buzamientoAngulo;
	}

	/**
	 * Despite its shorter name, this setter writes buzamientoAngulo, the value returned by
	 * getBuzamientoAngulo.
	 */
	public void setBuzamiento(int buzamiento) {
		this.buzamientoAngulo = buzamiento;
	}

	public long getIdDB() {
		return idDB;
	}

	public void setIdDB(long idDB) {
		this.idDB = idDB;
	}

	public String getFormacion() {
		return formacion;
	}

	public void setFormacion(String formacion) {
		this.formacion = formacion;
	}

	public int getEstructuraPrincipal() {
		return estructuraPrincipal;
	}

	public void setEstructuraPrincipal(int estructuraPrincipal) {
		this.estructuraPrincipal = estructuraPrincipal;
	}

	public int getGranulometriaBase() {
		return granulometriaBase;
	}

	public void setGranulometriaBase(int granulometriaBase) {
		this.granulometriaBase = granulometriaBase;
	}

	public int getGranulometriaTecho() {
		return granulometriaTecho;
	}

	public void setGranulometriaTecho(int granulometriaTecho) {
		this.granulometriaTecho = granulometriaTecho;
	}
	public int getSeleccion() {
		return seleccion;
	}

	public void setSeleccion(int seleccion) {
		this.seleccion = seleccion;
	}

	public int getHCL() {
		return HCL;
	}

	/**
	 * Parameter hCL is assigned to field HCL; no this prefix is needed because the names differ in
	 * case.
	 */
	public void setHCL(int hCL) {
		HCL = hCL;
	}
	public long getIdRegistro() {
		return idRegistro;
	}

	public void setIdRegistro(long idRegistro) {
		this.idRegistro = idRegistro;
	}

	public long getIdTarea() {
		return idTarea;
	}

	public void setIdTarea(long idTarea) {
		this.idTarea = idTarea;
	}

	public String getFecha() {
		return fecha;
	}

	/**
	 * fecha starts as "" and is not cleared by limpiarDatos, so it stays as set until replaced.
	 */
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public int getBaculo() {
		return baculo;
	}

	/**
	 * Replaces the whole-staff count used in getEspesorAcumulado; each unit adds 1.5 m to it.
	 */
	public void setBaculo(int baculo) {
		this.baculo = baculo;
	}

	public int getFraccionBaculo() {
		return fraccionBaculo;
	}

	/**
	 * The value given here is divided by 100 in getEspesorAcumulado, so 25 adds 0.25 m.
	 */
	public void setFraccionBaculo(int fraccionBaculo) {
		this.fraccionBaculo = fraccionBaculo;
	}

	public int getLitologia1() {
		return litologia1;
	}

	public void setLitologia1(int litologia1) {
		this.litologia1 = litologia1;
	}

	public int getLitologia2() {
		return litologia2;
	}

	public void setLitologia2(int litologia2) {
		this.litologia2 = litologia2;
	}

	public int getGranulometrialitologia1() {
		return granulometrialitologia1;
	}

	public void setGranulometrialitologia1(int granulometrialitologia1) {
		this.granulometrialitologia1 = granulometrialitologia1;
	}

	public int getGranulometrialitologia2() {
		return granulometrialitologia2;
	}

	public void setGranulometrialitologia2(int granulometrialitologia2) {
		this.granulometrialitologia2 = granulometrialitologia2;
	}

	public int getPorcentajeLitologia2() {
		return porcentajeLitologia2;
	}

	public void setPorcentajeLitologia2(int porcentajeLitologia2) {
		this.porcentajeLitologia2 = porcentajeLitologia2;
	}

	public int getBase() {
		return base;
	}

	public void setBase(int base) {
		this.base = base;
	}

	public int getOndulitas() {
		return ondulitas;
	}

	public void setOndulitas(int ondulitas) {
		this.ondulitas = ondulitas;
	}

	public int getCapasCantidad() {
		return capasCantidad;
	}

	public void setCapasCantidad(int capasCantidad) {
		this.capasCantidad = capasCantidad;
	}

	public int getCapasGeometriaCapa() {
		return capasGeometriaCapa;
	}

	public void setCapasGeometriaCapa(int capasGeometriaCapa) {
		this.capasGeometriaCapa = capasGeometriaCapa;
	}

	public int getCapasGeometriaEstrato() {
		return capasGeometriaEstrato;
	}

	public void setCapasGeometriaEstrato(int capasGeometriaEstrato) {
		this.capasGeometriaEstrato = capasGeometriaEstrato;
	}

	public int getCapasLitologia() {
		return capasLitologia;
	}

	public void setCapasLitologia(int capasLitologia) {
		this.capasLitologia = capasLitologia;
	}

	public int getCapasEstructura() {
		return capasEstructura;
	}

	public void setCapasEstructura(int capasEstructura) {
		this.capasEstructura = capasEstructura;
	}

	public int getIntercaladoLitologia() {
		return intercaladoLitologia;
	}

	public void setIntercaladoLitologia(int intercaladoLitologia) {
		this.intercaladoLitologia = intercaladoLitologia;
	}

	public int getIntercaldadoEstructura() {
		return intercaldadoEstructura;
	}

	public void setIntercaldadoEstructura(int intercaldadoEstructura) {
		this.intercaldadoEstructura = intercaldadoEstructura;
	}

	public float getCapasEspesor() {
		return capasEspesor;
	}

	public void setCapasEspesor(float capasEspesor) {
		this.capasEspesor = capasEspesor;
	}

	public float getIntercaldadoEspesor() {
		return intercaldadoEspesor;
	}

	public void setIntercaldadoEspesor(float intercaldadoEspesor) {
		this.intercaldadoEspesor = intercaldadoEspesor;
	}

	public int getPaleocorriente() {
		return paleocorriente;
	}

	/**
	 * Setting -1 here gives the same value that limpiarDatos uses.
	 */
	public void setPaleocorriente(int paleocorriente) {
		this.paleocorriente = paleocorriente;
	}

	public String getIcnitasOtros() {
		return icnitasOtros;
	}

	public void setIcnitasOtros(String icnitasOtros) {
		this.icnitasOtros = icnitasOtros;
	}

	public int getBioturbacion() {
		return bioturbacion;
	}

	public void setBioturbacion(int bioturbacion) {
		this.bioturbacion = bioturbacion;
	}

	public int getTrazas() {
		return trazas;
	}

	public void setTrazas(int trazas) {
		this.trazas = trazas;
	}

	public int getNoduloID() {
		return noduloID;
	}

	public void setNoduloID(int noduloID) {
		this.noduloID = noduloID;
	}

	public float getNoduloTamanio() {
		return noduloTamanio;
	}

	public void setNoduloTamanio(float noduloTamanio) {
		this.noduloTamanio = noduloTamanio;
	}

	public int getClayChips() {
		return clayChips;
	}

	public void setClayChips(int clayChips) {
		this.clayChips = clayChips;
	}

	public float getClayChipsTamanio() {
		return clayChipsTamanio;
	}

	public void setClayChipsTamanio(float clayChipsTamanio) {
		this.clayChipsTamanio = clayChipsTamanio;
	}

	public String getObservacionesEstructuras() {
		return observacionesEstructuras;
	}

	public void setObservacionesEstructuras(String observacionesEstructuras) {
		this.observacionesEstructuras = observacionesEstructuras;
	}

	public float getProfundidadInicial() {
		return profundidadInicial;
	}

	public void setProfundidadInicial(float profundidadInicial) {
		this.profundidadInicial = profundidadInicial;
	}

	public float getProfundidadFinal() {
		return profundidadFinal;
	}

	public void setProfundidadFinal(float profundidadFinal) {
		this.profundidadFinal = profundidadFinal;
	}

	public int getCarrera() {
		return carrera;
	}

	public void setCarrera(int carrera) {
		this.carrera = carrera;
	}

	/**
	 * cajon and totalCajones are independent ints; no code here checks that cajon stays within
	 * totalCajones.
	 */
	public int getCajon() {
		return cajon;
	}

	public void setCajon(int cajon) {
		this.cajon = cajon;
	}

	public int getTotalCajones() {
		return totalCajones;
	}

	public void setTotalCajones(int totalCajones) {
		this.totalCajones = totalCajones;
	}

	public float getProfundidad() {
		return profundidad;
	}

	public void setProfundidad(float profundidad) {
		this.profundidad = profundidad;
	}

	public int getFaciesGeneticas() {
		return faciesGeneticas;
	}

	public void setFaciesGeneticas(int faciesGeneticas) {
		this.faciesGeneticas = faciesGeneticas;
	}
	public float getEspesorAfloramiento() {
		return espesorAfloramiento;
	}
	public void setEspesorAfloramiento(float espesorAfloramiento) {
		this.espesorAfloramiento = espesorAfloramiento;
	}
	public int getEspesorAfloramientoUnidad() {
		return espesorAfloramientoUnidad;
	}
	public void setEspesorAfloramientoUnidad(int espesorAfloramientoUnidad) {
		this.espesorAfloramientoUnidad = espesorAfloramientoUnidad;
	}

	public String getPaleocorrientesMapeo() {
		return paleocorrientesMapeo;
	}

	/**
	 * Stored as given, with no parsing into the integer paleocorriente field.
	 */
	public void setPaleocorrientesMapeo(String paleocorrientesMapeo) {
		this.paleocorrientesMapeo = paleocorrientesMapeo;
	}
}
