package com.alvavex.geomoviles.sherlock.photos;

import android.os.Environment;

import java.io.File;

/**
 * Folder of an album for platforms without a public pictures folder: a folder of external storage.
 */
final class BaseAlbumDirFactory extends AlbumStorageDirFactory {

	// Carpeta estandar de la camara dentro del almacenamiento externo
	private static final String CAMERA_DIR = "/dcim/";

	@Override
	public File getAlbumStorageDir(String albumName) {
		// CAMERA_DIR supplies both slashes, so albumName needs none.
		return new File(Environment.getExternalStorageDirectory() + CAMERA_DIR + albumName);
	}
}
