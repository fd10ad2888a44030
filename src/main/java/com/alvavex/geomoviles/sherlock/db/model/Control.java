package com.alvavex.geomoviles.sherlock.db.model;

/**
 * Holds a database row id and a run number. Both are long and start at zero until set.
 */
public class Control {

	private long idDB;
	private long numeroCorrida;

	/**
	 * @return idDB
	 */
	public long getIdDB() {
		return idDB;
	}

	/**
	 * @param idDB
	 *            Seteo idDB
	 */
	public void setIdDB(long idDB) {
		this.idDB = idDB;
	}

	/**
	 * @return numeroCorrida
	 */
	public long getNumeroCorrida() {
		return numeroCorrida;
	}

	/**
	 * @param numeroCorrida
	 *            Seteo numeroCorrida
	 */
	public void setNumeroCorrida(long numeroCorrida) {
		this.numeroCorrida = numeroCorrida;
	}

}
