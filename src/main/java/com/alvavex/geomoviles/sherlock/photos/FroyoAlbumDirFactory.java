package com.alvavex.geomoviles.sherlock.photos;

import android.os.Environment;

import java.io.File;

/**
 * Folder of an album inside the platform's public pictures folder.
 */
final class FroyoAlbumDirFactory extends AlbumStorageDirFactory {

	@Override
	public File getAlbumStorageDir(String albumName) {
		// Files here go to the shared public pictures folder, not the app's private storage.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
	}
}
