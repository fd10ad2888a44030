package com.alvavex.geomoviles.sherlock.db.helper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * File helpers for the database import.
 */
public class FileUtils {

    // Copia todo el contenido de un archivo en otro y cierra ambos
    public static void copyFile(FileInputStream fromFile, FileOutputStream toFile) throws IOException {
        // Closing each channel here also closes the stream it came from, so the caller cannot
        // reuse either stream afterwards.
        try (FileChannel fromChannel = fromFile.getChannel(); FileChannel toChannel = toFile.getChannel()) {
            // Starts at position 0 and asks for size bytes, so it copies from the start of the
            // file whatever position the stream had.
            fromChannel.transferTo(0, fromChannel.size(), toChannel);
        }
    }
}
