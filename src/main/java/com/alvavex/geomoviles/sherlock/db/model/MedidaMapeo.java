/*
 * Holds one mapping measurement: a task id and a record id that place it, a database id, and four
 * integer fields for type, position, dip direction and dip angle. Both constructors apply the same
 * field defaults. They differ only in whether the task and record ids come from the caller or are
 * set to 0. TIPO_S0 and the three DIAGNOSTICO_ codes are public int constants; no field of this
 * class stores a diagnosis.
 */
package com.alvavex.geomoviles.sherlock.db.model;

public class MedidaMapeo {
	public static final int TIPO_S0 = 1;

	/**
	 * Diagnosis codes run 1 to 3.
	 */
	public static final int DIAGNOSTICO_ACEPTABLE = 1;
	public static final int DIAGNOSTICO_REVISAR = 2;
	public static final int DIAGNOSTICO_DESECHAR = 3;

	// Ids de los registros
	private int idTarea;
	private int idRegistro;
	private int idDB;

	// Campos medida
	private int tipo;
	private int posicion;
	private int direccionBuzamiento;
	private int anguloBuzamiento;

	// Constructores
	public MedidaMapeo(int idTarea, int idRegistro) {
		this.idTarea = idTarea;
		this.idRegistro = idRegistro;
		idDB = 0;

		// Pongo todos los campos al default
		tipo = 0 ;
		posicion = 0 ;
		// Dip direction and angle default to Integer.MIN_VALUE rather than 0, so an unset dip
		// stays distinct from a measured reading of 0.
		direccionBuzamiento = Integer.MIN_VALUE;
		anguloBuzamiento = Integer.MIN_VALUE;
	}

	/**
	 * Gives the same defaults as the two-argument constructor, with idTarea and idRegistro also 0,
	 * so both ids need setters before use.
	 */
	public MedidaMapeo() {
		// Inicializo variables
		idTarea = 0;
		idRegistro = 0;
		idDB = 0;

		// Pongo todos los campos al default
		tipo = 0 ;
		posicion = 0 ;
		direccionBuzamiento = Integer.MIN_VALUE;
		anguloBuzamiento = Integer.MIN_VALUE;
	}

	// Getters y Setters
	public int getIdTarea() {
		return idTarea;
	}

	public void setIdTarea(int idTarea) {
		this.idTarea = idTarea;
	}

	public int getIdRegistro() {
		return idRegistro;
	}

	public void setIdRegistro(int idRegistro) {
		this.idRegistro = idRegistro;
	}

	public int getIdDB() {
		return idDB;
	}

	public void setIdDB(int idDB) {
		this.idDB = idDB;
	}

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public int getPosicion() {
		return posicion;
	}

	public void setPosicion(int posicion) {
		this.posicion = posicion;
	}

	public int getDireccionBuzamiento() {
		return direccionBuzamiento;
	}

	public void setDireccionBuzamiento(int direccionBuzamiento) {
		this.direccionBuzamiento = direccionBuzamiento;
	}

	public int getAnguloBuzamiento() {
		return anguloBuzamiento;
	}

	public void setAnguloBuzamiento(int anguloBuzamiento) {
		this.anguloBuzamiento = anguloBuzamiento;
	}

}
