// Stand-in for the engine's pixmap file helper (libGDX PixmapIO): written from the game's calls.
package com.badlogic.gdx.graphics.j;

import com.badlogic.gdx.graphics.Pixmap;

/** Writes a pixmap to a file and reads it back; the file holds the encoded image. */
public final class a {
    public static void a(com.badlogic.gdx.files.FileHandle file, Pixmap pixmap) {
        file.writeBytes(pixmap.bytes, false);
    }

    public static Pixmap a(com.badlogic.gdx.files.FileHandle file) {
        byte[] bytes = file.readBytes();
        return new Pixmap(bytes, bytes.length);
    }
}
