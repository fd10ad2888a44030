package com.alvavex.geomoviles.sherlock.db.model;

/**
 * A structure seen in a record, tied to it by idTarea and idRegistro; idEstructura is its place in the structure list.
 */
public class Estructura {
	/**
	 * Only idTarea and idRegistro together name the record, because record numbers repeat across
	 * tasks.
	 */
	private int idDB;
	private int idTarea;
	private int idRegistro;
	/**
	 * This is a position in the structure list, not a row key; in the tests toggle 3 stores
	 * idEstructura 3.
	 */
	private int idEstructura;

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

	public int getIdEstructura() {
		return idEstructura;
	}

	public void setIdEstructura(int idEstructura) {
		this.idEstructura = idEstructura;
	}
}
