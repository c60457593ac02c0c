// Stand-in for the engine's file handle (libGDX FileHandle): written from the game's calls.
package com.badlogic.gdx.files;

import android.content.res.AssetManager;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A file by path and type: {@link Files.FileType#Internal} reads the app's assets (path relative to
 * the assets), {@link Files.FileType#Local} a file under the app's files directory. Made as
 * {@link com.badlogic.gdx.c.a} by {@link AndroidFiles}.
 */
public class FileHandle {
	public final File file;
	public final Files.FileType type;
	/** The assets an internal file is read from. */
	protected final AssetManager assets;

	protected FileHandle(File file, Files.FileType type, AssetManager assets) {
		this.file = file;
		this.type = type;
		this.assets = assets;
	}

	public File file() {
		return file;
	}

	/** Same as {@link #file()}. */
	public File g() {
		return file();
	}

	/** The path with forward slashes (relative to the assets for an internal file). */
	public String path() {
		return file.getPath().replace('\\', '/');
	}

	/** Whether the file (or, internal, the asset or asset directory) exists. */
	public boolean e() {
		if (type != Files.FileType.Internal) return file.exists();
		try (InputStream in = assets.open(path())) {
			return true;
		} catch (IOException e) {
			return isAssetDirectory();
		}
	}

	protected boolean isAssetDirectory() {
		try {
			String[] names = assets.list(path());
			return names != null && names.length > 0;
		} catch (IOException e) {
			return false;
		}
	}

	/** The file with the name in this file's directory, of the same type. */
	public FileHandle sibling(String name) {
		return new FileHandle(new File(file.getParentFile(), name), type, assets);
	}

	/** Opens the file for reading. */
	public InputStream read() {
		try {
			return type == Files.FileType.Internal ? assets.open(path()) : new FileInputStream(file);
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading file: " + this + " (" + type + ")", e);
		}
	}

	/** Deletes what the directory holds; with preserveTree its subdirectories stay (emptied). */
	public static void a(File directory, boolean preserveTree) {
		File[] children = directory.listFiles();
		if (children == null) return;
		for (File child : children) {
			if (child.isDirectory()) {
				a(child, preserveTree);
				if (preserveTree) continue;
			}
			child.delete();
		}
	}

	@Override
	public String toString() {
		return path();
	}
}
