// Stand-in for the engine's Android file handle (libGDX AndroidFileHandle): written from the game's calls.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.io.File;
import java.io.IOException;

/** An internal file handle that can also give its asset's file descriptor. */
public class AndroidFileHandle extends com.badlogic.gdx.files.FileHandle {
    AndroidFileHandle(String path, AssetManager assets) {
        super(new File(path), Files.FileType.Internal, assets);
    }

    /** The asset's file descriptor (the asset must be stored uncompressed). */
    public AssetFileDescriptor getAssetFileDescriptor() {
        try {
            return assets.openFd(path());
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading file: " + this, e);
        }
    }
}
