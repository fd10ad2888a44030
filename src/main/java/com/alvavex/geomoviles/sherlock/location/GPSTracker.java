package com.alvavex.geomoviles.sherlock.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Escucha al GPS y a la red y guarda la ultima posicion conocida. Antes de
 * la primera lectura todos los valores son cero.
 */
public class GPSTracker implements LocationListener {

	// Cada cuanto se piden lecturas: 10 segundos o 10 metros
	private static final long TIEMPO_MINIMO = 10000;
	private static final float DISTANCIA_MINIMA = 10;

	private final LocationManager locationManager;
	private Location ubicacion;

	public GPSTracker(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Network goes first, then GPS, so when both have a last known fix the GPS one is kept.
		for (String proveedor : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
			try {
				if (locationManager.isProviderEnabled(proveedor)) {
					// Both calls can throw; the catch skips only this provider and the loop goes
					// on.
					locationManager.requestLocationUpdates(proveedor, TIEMPO_MINIMO, DISTANCIA_MINIMA, this);
					Location ultima = locationManager.getLastKnownLocation(proveedor);
					if (ultima != null) ubicacion = ultima;
				}
			} catch (IllegalArgumentException | SecurityException e) {
				// Sin ese proveedor o sin permiso: se sigue sin lecturas de el
			}
		}
	}

	public double getLatitude() {
		return ubicacion != null ? ubicacion.getLatitude() : 0;
	}

	public double getLongitude() {
		return ubicacion != null ? ubicacion.getLongitude() : 0;
	}

	public double getAltitude() {
		return ubicacion != null ? ubicacion.getAltitude() : 0;
	}

	public float getAccuracy() {
		return ubicacion != null ? ubicacion.getAccuracy() : 0;
	}

	// Deja de escuchar al GPS
	public void stopUsingGPS() {
		// Until this is called the manager keeps delivering updates to this object.
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Every provider's update replaces the last one, whatever its accuracy.
		ubicacion = location;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
