package com.alvavex.geomoviles.sherlock.db.model;

/**
 * An ichnite seen in a record, tied to it by idTarea and idRegistro; idIcnita is its place in the ichnite list.
 */
public class Icnita {
	private int idDB;
	/**
	 * Only idTarea and idRegistro together name the record the ichnite belongs to.
	 */
	private int idTarea;
	private int idRegistro;
	/**
	 * This is a position in the ichnite list; ticking Planolites stores 6.
	 */
	private int idIcnita;

	public int getIdDB() {
		return idDB;
	}

	public void setIdDB(int idDB) {
		this.idDB = idDB;
	}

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

	public int getIdIcnita() {
		return idIcnita;
	}

	public void setIdIcnita(int idIcnita) {
		this.idIcnita = idIcnita;
	}
}
