/*
 * Maps an album name to the directory where photos are stored; the photo activity picks a subclass
 * by SDK version.
 */
package com.alvavex.geomoviles.sherlock.photos;

import java.io.File;

abstract class AlbumStorageDirFactory {
	
    /**
     * The caller makes the returned directory itself, and skips that step on null.
     */
    public abstract File getAlbumStorageDir(String albumName);
}
