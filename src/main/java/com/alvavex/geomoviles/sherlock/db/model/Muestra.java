/*
 * Plain data bean for one sample: a database id, task and record ids, a name, a note and six
 * independent int type fields. No constructor is declared, so every value starts at the Java
 * default and callers fill it in through the setters.
 */
package com.alvavex.geomoviles.sherlock.db.model;

public class Muestra {
	private int idDb;
	private int idTarea;
	private int idRegistro;
	/**
	 * With no constructor, nombre and nota start as null, not "", so reading them before a set
	 * returns null.
	 */
	private String nombre;
	private String nota;
	/**
	 * Each of the six tipo fields is a separate int starting at 0. Setting one never changes
	 * another, so a sample can carry several at once.
	 */
	private int tipoBioestratigrafica;
	private int tipoGeoquimica;
	private int tipoPetrografia;
	private int tipoRayosX;
	private int tipoPetrofisica;
	private int tipoAFTA;
	
	public int getIdDb() {
		return idDb;
	}
	
	public void setIdDb(int idDb) {
		this.idDb = idDb;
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
	
	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getNota() {
		return nota;
	}
	
	public void setNota(String nota) {
		this.nota = nota;
	}

	public int getTipoBioestratigrafica() {
		return tipoBioestratigrafica;
	}

	public void setTipoBioestratigrafica(int tipoBioestratigrafica) {
		this.tipoBioestratigrafica = tipoBioestratigrafica;
	}

	public int getTipoGeoquimica() {
		return tipoGeoquimica;
	}

	public void setTipoGeoquimica(int tipoGeoquimica) {
		this.tipoGeoquimica = tipoGeoquimica;
	}

	public int getTipoPetrografia() {
		return tipoPetrografia;
	}

	public void setTipoPetrografia(int tipoPetrografia) {
		this.tipoPetrografia = tipoPetrografia;
	}

	public int getTipoRayosX() {
		return tipoRayosX;
	}

	public void setTipoRayosX(int tipoRayosX) {
		this.tipoRayosX = tipoRayosX;
	}

	public int getTipoPetrofisica() {
		return tipoPetrofisica;
	}

	public void setTipoPetrofisica(int tipoPetrofisica) {
		this.tipoPetrofisica = tipoPetrofisica;
	}

	public int getTipoAFTA() {
		return tipoAFTA;
	}

	public void setTipoAFTA(int tipoAFTA) {
		this.tipoAFTA = tipoAFTA;
	}
}
