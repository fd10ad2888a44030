package com.alvavex.geomoviles.sherlock.math;

import com.alvavex.geomoviles.sherlock.db.model.MedidaMapeo;

import java.util.ArrayList;

/**
 * Averages and classifies the dip measurements of one station; only entries with tipo 1 count as
 * complete measurements for the averages, the dispersion check and the position.
 */
public class CalculoMapeo {

	private ArrayList<MedidaMapeo> listaMedidas;

	/**
	 * Construye el objeto
	 */
	public CalculoMapeo(ArrayList<MedidaMapeo> lista) {
		// The list is kept by reference, not copied, so later changes to it show up in every
		// calculation.
		listaMedidas = lista;
	}

	/**
	 * Obtiene el promedio de los valores registrados para la dirección de buzamiento.
	 * 
	 * @return Promedio de dirección de buzamiento o float.min_value si la
	 *         estación no posee mediciones validas.
	 */
	public float obtenerPromedioDireccion() {
		// Float.MIN_VALUE is the smallest positive float, not a negative number, so callers must
		// compare against it exactly to detect "no measurements".
		float resultado = Float.MIN_VALUE;
		// verifica que la estacion posea valores para promediar
		if (hayValoresParaCalcular()) {
			// obtiene la lista de valores con las direcciones de buzamiento
			ArrayList<Integer> valoresValidosDireccion = obtenerMedidasDireccion();
			// promedia las mediciones
			float promedioGeneral = calcularPromedio(valoresValidosDireccion);
			// verifica si el promedio esta cerca del norte
			if (promedioGeneral > 30) {
				// corrige las medidas y realiza el calculo nuevamente si hubo
				// correcciones
				boolean hayValoresCorregidos = corregirMedidasDireccion(valoresValidosDireccion);
				// Values under 30 were raised by 360, so for example 350 and 10 become 350 and 370
				// and average 360, which is brought back to 0 to 359.
				if (hayValoresCorregidos) {
					resultado = calcularPromedio(valoresValidosDireccion) % 360;
				} else {
					// si no corrigió los valores el promedio es el mismo que se
					// obtuvo al principio
					resultado = promedioGeneral;
				}
			} else {
				resultado = promedioGeneral;
			}
		}

		return resultado;
	}

	/**
	 * Obtiene el promedio de los valores registrados para el angulo de buzamiento.
	 * 
	 * @return Promedio de angulo de buzamiento o float.min_value si la estacion
	 *         no posee mediciones validas.
	 */
	public float obtenerPromedioAngulo() {
		float resultado = Float.MIN_VALUE;
		// verifica que la estacion posea valores para promediar
		if (hayValoresParaCalcular()) {
			// obtiene la lista de valores con los angulos de buzamiento
			ArrayList<Integer> valoresValidosAngulo = new ArrayList<Integer>();
			for (int i = 0; i < listaMedidas.size(); i++) {
				MedidaMapeo medida = listaMedidas.get(i);
				// Negative angles mark a missing reading and are skipped, so they do not pull the
				// average down.
				if (MedidaMapeo.TIPO_S0 == medida.getTipo()) {
					int angulo = medida.getAnguloBuzamiento();
					if (angulo >= 0) {
						valoresValidosAngulo.add(angulo);
					}
				}
			}
			// promedia las mediciones sin correcccion alguna pasa las lista de
			// valores ya obtenida
			resultado = calcularPromedio(valoresValidosAngulo);
		}
		return resultado;
	}

	/**
	 * Calcula el promedio de la lista de enteros pasada
	 * 
	 * @param listaObjetosEnteros
	 *            Lista de objetos Integer a promediar.
	 * @return Promedio.
	 */
	private float calcularPromedio(ArrayList<Integer> listaObjetosEnteros) {
		float resultado = 0f;
		for (int i = 0; i < listaObjetosEnteros.size(); i++) {
			int entero = listaObjetosEnteros.get(i);
			resultado = resultado + entero;
		}
		// An empty list, when every tipo 1 entry has a negative value, has no average.
		if (listaObjetosEnteros.isEmpty()) {
			return Float.MIN_VALUE;
		}
		resultado = resultado / listaObjetosEnteros.size();
		return resultado;
	}

	/**
	 * Corrige los valores de direccion cuyos valores sean menores a 30 (los que
	 * poseen tendencia nortista).
	 * 
	 * @param listaObjetosEnteros
	 *            Lista de objetos enteros a ser corregidos.
	 * @return Verdadero si hubo valores a corregir.
	 */
	private boolean corregirMedidasDireccion(ArrayList<Integer> listaObjetosEnteros) {
		boolean hayValoresCorregidos = false;
		for (int i = 0; i < listaObjetosEnteros.size(); i++) {
			// obtiene el valor del indice donde esta posicionado
			int entero = listaObjetosEnteros.get(i);
			// Changes the caller's list in place; each value is raised at most once because the
			// loop visits each index once.
			if (entero < 30) {
				hayValoresCorregidos = true;
				// le suma el valor a la dirección de buzamiento y lo vuelve a
				// fijar en el arreglo
				listaObjetosEnteros.set(i, entero + 360);
			}

		}
		return hayValoresCorregidos;
	}

	/**
	 * Obtiene la lista de mediciones de dirección.
	 * 
	 * @return Objetos Integer con los datos de dirección.
	 */
	private ArrayList<Integer> obtenerMedidasDireccion() {
		ArrayList<Integer> valoresValidosDireccion = new ArrayList<Integer>();
		for (int i = 0; i < listaMedidas.size(); i++) {
			MedidaMapeo medida = listaMedidas.get(i);
			if (MedidaMapeo.TIPO_S0 == medida.getTipo()) {
				int direccion = medida.getDireccionBuzamiento();
				if (direccion >= 0) {
					valoresValidosDireccion.add(direccion);
				}
			}
		}
		return valoresValidosDireccion;
	}

	/**
	 * Evalua la dispersión de los valores registrados para la dirección de
	 * buzamiento.
	 * 
	 * @return 1 si los valores deben considerarse fiables, 2 como algo
	 *         sospechoso o dudoso y 3 si se deben desechar. Devuelve
	 *         <i>Integer.MIN_VALUE</i> si la estación no posee medidas.
	 */
	public int evaluarMedicion() {
		// The deviation is taken after the north correction, so readings on both sides of north
		// such as 355 and 5 count as close together.
		int resultado = Integer.MIN_VALUE;
		// obtiene la lista de valores con las direcciones de buzamiento
		ArrayList<Integer> valoresValidosDireccion = obtenerMedidasDireccion();
		// verifica que la estacion posea valores validos para promediar (solo entradas tipo 1)
		if (!valoresValidosDireccion.isEmpty()) {
			// corrige los valores cercanos al norte, como en el promedio
			if (calcularPromedio(valoresValidosDireccion) > 30) {
				corregirMedidasDireccion(valoresValidosDireccion);
			}
			// calcula el promedio y la desviacion estandar
			float promedioGeneral = 0f;
			float desvioEstandar = 0f;
			int entero = 0;
			// calcula el promedio
			for (int i = 0; i < valoresValidosDireccion.size(); i++) {
				entero = valoresValidosDireccion.get(i);
				promedioGeneral = promedioGeneral + entero;
			}
			// Population deviation (divides by n, not n-1); with one value it is 0, so the result
			// is 1.
			promedioGeneral = promedioGeneral / valoresValidosDireccion.size();
			// calcula el desvio estandar
			for (int i = 0; i < valoresValidosDireccion.size(); i++) {
				entero = valoresValidosDireccion.get(i);
				float diferencia = promedioGeneral - entero;
				desvioEstandar = desvioEstandar + diferencia * diferencia;
			}
			desvioEstandar = (float) Math.sqrt(desvioEstandar / valoresValidosDireccion.size());
			// si el desvio es menor a 10o el valor es confiable
			if (desvioEstandar <= 10) {
				resultado = MedidaMapeo.DIAGNOSTICO_ACEPTABLE;
			} else {
				// si el desvio es menor a 20o el valor es dudoso
				if (desvioEstandar <= 20) {
					resultado = MedidaMapeo.DIAGNOSTICO_REVISAR;
				} else {
					// si el desvio es mayor a 20o el valor es basura
					resultado = MedidaMapeo.DIAGNOSTICO_DESECHAR;
				}
			}
		}

		return resultado;
	}

	/**
	 * Obtiene la posición de la lista de mediciones registrada.
	 * 
	 * @return Código de posición o <i>Integer.MIN_VALUE</i> si la estación no
	 *         posee medidas.
	 */
	public int obtenerPromedioPosicion() {
		int resultado = Integer.MIN_VALUE;
		// toma la posicion de la primera medicion completa
		if (hayValoresParaCalcular()) {
			// Takes the position of the first complete entry, not an average; sonValidasMedidas is
			// the check that all positions agree.
			for (int i = 0; i < listaMedidas.size(); i++) {
				MedidaMapeo medida = listaMedidas.get(i);
				if (MedidaMapeo.TIPO_S0 == medida.getTipo()) {
					resultado = medida.getPosicion();
					break;
				}
			}
		}
		return resultado;
	}

	/**
	 * Informa si la estación posee mediciones para evaluar.
	 * 
	 * @return Verdadero si existen mediciones.
	 */
	public boolean hayValoresParaCalcular() {
		boolean resultado = false;
		// Keeps scanning after the first match; the result only tells whether any entry has tipo
		// 1.
		for (int i = 0; i < listaMedidas.size(); i++) {
			if (MedidaMapeo.TIPO_S0 == listaMedidas.get(i).getTipo()) {
				resultado = true;
			}
		}
		return resultado;
	}

	/**
	 * Comprueba si las medidas de la lista son válidas.
	 * El método verifica que todas las mediciones existentes tengan información
	 * correcta, inclusive valores de posición iguales en todas las mediciones.
	 * 
	 * @return Verdadero si todas las mediciones tienen información correcta.
	 *         Falso si alguna de ellas posee datos incorrectos. 
	 */
	public boolean sonValidasMedidas() {
		boolean resultado = false;
		// al menos debe existir una medicion
		if (listaMedidas.size() > 0) {
			boolean esDireccionValida = true;
			boolean esAnguloValido = true;
			boolean esPosicionValida = true;
			// The reference position comes from the first entry that is checked.
			int primeraPosicion = Integer.MIN_VALUE;
			for (int i = 0; i < listaMedidas.size(); i++) {
				MedidaMapeo medida = listaMedidas.get(i);
				// Unlike the averages, every tipo other than 0 is checked here, and direction must
				// lie in 0 to 359 and angle in 0 to 90.
				if (0 != medida.getTipo()) { // evita verificar entradas incompletas
					if (primeraPosicion == Integer.MIN_VALUE) {
						primeraPosicion = medida.getPosicion();
					}
					if (medida.getDireccionBuzamiento() < 0 || medida.getDireccionBuzamiento() >= 360) {
						esDireccionValida = false;
					}
					if (medida.getAnguloBuzamiento() < 0 || medida.getAnguloBuzamiento() > 90) {
						esAnguloValido = false;
					}
					if (primeraPosicion != medida.getPosicion()) {
						esPosicionValida = false;
					}
				}
			}
			if (esDireccionValida && esAnguloValido && esPosicionValida) {
				resultado = true;
			}
		}
		return resultado;
	}

	
	
	
}
