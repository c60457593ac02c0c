// Stand-in for the engine's pixmap file helper (libGDX PixmapIO): written from the game's calls.
package com.badlogic.gdx.graphics;

/** Writes a pixmap to a file and reads it back; the file holds the encoded image. */
public final class PixmapIO {
    public static void writeCIM(com.badlogic.gdx.files.FileHandle file, Pixmap pixmap) {
        // Stores encoded bytes, unlike libGDX's CIM.
        file.writeBytes(pixmap.bytes, false);
    }

    public static Pixmap readCIM(com.badlogic.gdx.files.FileHandle file) {
        byte[] bytes = file.readBytes();
        return new Pixmap(bytes, bytes.length);
    }
}
