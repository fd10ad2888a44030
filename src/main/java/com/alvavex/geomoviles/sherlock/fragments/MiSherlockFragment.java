/*
 * Base class giving the editing fragments shared helpers that convert numbers to field text and
 * back, while subclasses supply the FragmentoRefrescable methods.
 */
package com.alvavex.geomoviles.sherlock.fragments;

import com.actionbarsherlock.app.SherlockFragment;
import com.alvavex.geomoviles.sherlock.interfaces.FragmentoRefrescable;

public abstract class MiSherlockFragment extends SherlockFragment implements FragmentoRefrescable {
	/*
	 * Aquí van metodos comunes a los fragmentos.
	 */

	protected String convertirEnteroATextoSinCero(int unEntero) {
		// Maps 0 to an empty field: 0 gives "", 7 gives "7", -3 gives "-3".
		String cadenaRetorno = "";
		if (unEntero != 0) cadenaRetorno = Integer.toString(unEntero);

		return cadenaRetorno;
	}

	/**
	 * Si el numero de entrada es 0 tambien lo devuelve.
	 * @param unEntero Numero a convertir.
	 * @return Cadena convertida.
	 */
	protected String convertirEnteroATextoValoresPositivos(int unEntero) {
		// Only negative values become empty: -1 gives "", 5 gives "5".
		String cadenaRetorno = "";
		if (unEntero >= 0) cadenaRetorno = Integer.toString(unEntero);

		return cadenaRetorno;
	}

	protected String convertirEnteroATexto(int unEntero) {
		String cadenaRetorno = Integer.toString(unEntero);
		return cadenaRetorno;
	}

	protected int convertirTextoAEntero(String unTexto) {
		// Empty or unparsable text yields 0: "12" gives 12, while "1.5" and "3000000000" give 0.
		// Null text throws, because length() is called on it.
		int enteroRetorno = 0;

		try {
			if (unTexto.length() > 0) enteroRetorno = Integer.parseInt(unTexto);
		} catch (NumberFormatException e) { }; 

		return enteroRetorno;
	}

	protected String convertirFlotanteATexto(float unFlotante) {
		String cadenaRetorno = "";
		// Both 0.0f and -0.0f compare equal to 0 and give "", while 2.5f gives "2.5".
		if (0 != unFlotante) cadenaRetorno = Float.toString(unFlotante);
		return cadenaRetorno;
	}

	protected float convertirTextoAFlotante(String unTexto) {
		// Falls back to 0 for empty or unparsable text: "1.5" gives 1.5f, "1,5" gives 0.
		float flotanteRetorno = 0;

		try {
			if (unTexto.length() > 0) flotanteRetorno = Float.parseFloat(unTexto);
		} catch (NumberFormatException e) { };

		return flotanteRetorno;
	}

}
