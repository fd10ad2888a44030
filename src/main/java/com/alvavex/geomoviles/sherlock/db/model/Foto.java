package com.alvavex.geomoviles.sherlock.db.model;

/**
 * A photo taken for a record, tied to it by idTarea and idRegistro; fotoLupa is 1 for a loupe photo.
 */
public class Foto {
	private int idDB;
	/**
	 * Record numbers repeat across tasks, so a photo needs both idTarea and idRegistro to find its
	 * record.
	 */
	private int idTarea;
	private int idRegistro;
	private String nombre;
	private String nota;
	/**
	 * This is kept as an int flag rather than a boolean; 1 marks a loupe photo.
	 */
	private int fotoLupa;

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

	public int getFotoLupa() {
		return fotoLupa;
	}

	public void setFotoLupa(int fotoLupa) {
		this.fotoLupa = fotoLupa;
	}
}
