/*
 * Holds one task row as plain fields with getters and setters and no checks of its own. Its id is
 * the key that records, photos, structures and ichnites carry as idTarea.
 */
package com.alvavex.geomoviles.sherlock.db.model;

/**
 * A task (columna 0, corona 1 or mapeo 2) whose records share its idTarea.
 */
public class Tarea {
	/**
	 * A long, not an int like the idTarea of the other models; the tests cast the id returned by
	 * DBHelper.nuevaTarea to int before opening the editor.
	 */
	private long id;
	private String nombre;
	private String abreviacion;
	private int tipo;
	private int unidad;
	private String fecha;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getAbreviacion() {
		return abreviacion;
	}

	public void setAbreviacion(String abreviacion) {
		this.abreviacion = abreviacion;
	}

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public int getUnidad() {
		return unidad;
	}

	public void setUnidad(int unidad) {
		this.unidad = unidad;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
}
