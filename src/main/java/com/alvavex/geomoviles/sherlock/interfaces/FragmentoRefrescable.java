package com.alvavex.geomoviles.sherlock.interfaces;

/**
 * Interfaz para la actualización de un fragmento. El método <i>refrescar</i>
 * debe ser implementado en las clases que representen un campo a rellenar en
 * la planilla o cualquier elemento de la interfaz que necesite ser actualizado
 * para representar los datos de una estación.
 */
public interface FragmentoRefrescable {
	
	
	/**
	 * Actualiza la información mostrada en el fragmento con los datos de la 
	 * base de datos.
	 */
	public void refrescar();
	
}
