package com.alvavex.geomoviles.sherlock.math;

import static org.junit.Assert.assertEquals;

import com.alvavex.geomoviles.sherlock.db.model.MedidaMapeo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CalculoMapeoTest {

    private static ArrayList<MedidaMapeo> medidas(int[][] tipoDireccionAngulo) {
        ArrayList<MedidaMapeo> lista = new ArrayList<>();
        for (int[] m : tipoDireccionAngulo) {
            MedidaMapeo medida = new MedidaMapeo(3, 1);
            medida.setTipo(m[0]);
            medida.setDireccionBuzamiento(m[1]);
            medida.setAnguloBuzamiento(m[2]);
            lista.add(medida);
        }
        return lista;
    }

    @Test
    public void promediaSoloLasS0ValidasYCorrigeLasDireccionesCercanasAlNorte() {
        // 350, 10 y 20 rodean al norte: 10 y 20 pasan a 370 y 380, y el promedio 366.67 vuelve a 6.67.
        // La diaclasa (tipo 2) y el angulo vacio no cuentan.
        CalculoMapeo calculo = new CalculoMapeo(medidas(new int[][] {
                {1, 350, 10}, {1, 10, 20}, {1, 20, Integer.MIN_VALUE}, {2, 200, 80}, {0, 0, 0}}));
        // Direction counts the measurement with an empty angle: 350, 370 and 380 total 1100,
        // giving 366.67, then 6.67.
        assertEquals(6.67f, calculo.obtenerPromedioDireccion(), 0.01f);
        // Angle leaves the empty one out: (10 + 20) / 2 = 15.
        assertEquals(15f, calculo.obtenerPromedioAngulo(), 0.001f);

        // Con un promedio de hasta 30 no se corrige nada.
        assertEquals(15f, new CalculoMapeo(medidas(new int[][] {{1, 10, 5}, {1, 20, 5}})).obtenerPromedioDireccion(), 0.001f);

        // Sin ninguna S0 no hay promedio.
        CalculoMapeo sinS0 = new CalculoMapeo(medidas(new int[][] {{2, 100, 10}}));
        // Float.MIN_VALUE is the smallest positive float, used as a no-average marker and compared
        // with zero tolerance.
        assertEquals(Float.MIN_VALUE, sinS0.obtenerPromedioDireccion(), 0f);
        assertEquals(Float.MIN_VALUE, sinS0.obtenerPromedioAngulo(), 0f);
    }

    @Test
    public void evaluaLaDispersionCorrigiendoSoloLosGruposQueRodeanAlNorte() {
        // 355 y 5 rodean al norte y estan juntos.
        assertEquals(1, new CalculoMapeo(medidas(new int[][] {{1, 355, 10}, {1, 5, 10}})).evaluarMedicion());
        // Un grupo estrecho en torno a 30 grados no se corrige, y es fiable.
        assertEquals(1, new CalculoMapeo(medidas(new int[][] {
                {1, 25, 10}, {1, 28, 10}, {1, 32, 10}, {1, 35, 10}})).evaluarMedicion());
    }
}
