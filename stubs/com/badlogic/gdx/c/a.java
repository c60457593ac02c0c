// Stand-in for the engine's file handle under its short name (libGDX FileHandle): written from the game's calls.
package com.badlogic.gdx.c;

import android.content.res.AssetManager;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** The file handle under its short name, with the copying and writing the game uses. */
public class a extends FileHandle {
	public a(File file, Files.FileType type, AssetManager assets) {
		super(file, type, assets);
	}

	/** The child of this directory with the name. */
	public a a(String name) {
		return new a(file.getPath().isEmpty() ? new File(name) : new File(file, name), type, assets);
	}

	/** The directory holding this file. */
	public a t() {
		File parent = file.getParentFile();
		return new a(parent != null ? parent : new File(type == Files.FileType.Internal ? "" : "/"), type, assets);
	}

	/** The file's bytes. */
	public byte[] j() {
		try (InputStream in = read()) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading file: " + this + " (" + type + ")", e);
		}
	}

	/** The file's text, read as UTF-8. */
	public String s() {
		return new String(j(), StandardCharsets.UTF_8);
	}

	/** The file's length in bytes. */
	public long k() {
		return type == Files.FileType.Internal ? j().length : file.length();
	}

	/** Writes the bytes, at the end of the file or replacing it. */
	public void a(byte[] bytes, boolean append) {
		if (type == Files.FileType.Internal) throw new GdxRuntimeException("Cannot write to an internal file: " + this);
		File parent = file.getParentFile();
		if (parent != null) parent.mkdirs();
		try (OutputStream out = new FileOutputStream(file, append)) {
			out.write(bytes);
		} catch (IOException e) {
			throw new GdxRuntimeException("Error writing file: " + this + " (" + type + ")", e);
		}
	}

	/** Whether this is a directory. */
	public boolean d() {
		return type == Files.FileType.Internal ? isAssetDirectory() : file.isDirectory();
	}

	/** Makes this directory and its parents (never for an internal file). */
	public void o() {
		if (type == Files.FileType.Internal) throw new GdxRuntimeException("Cannot mkdirs with an internal file: " + this);
		file.mkdirs();
	}

	/** Opens this file for writing from the start, making its parent directories. */
	public OutputStream n() {
		if (type == Files.FileType.Internal) throw new GdxRuntimeException("Cannot write to an internal file: " + this);
		File parent = file.getParentFile();
		if (parent != null) parent.mkdirs();
		try {
			return new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			throw new GdxRuntimeException("Error writing file: " + this + " (" + type + ")", e);
		}
	}

	/** The names in this directory. */
	private String[] list() {
		if (type != Files.FileType.Internal) {
			String[] names = file.list();
			return names == null ? new String[0] : names;
		}
		try {
			return assets.list(path());
		} catch (IOException e) {
			return new String[0];
		}
	}

	/** Copies the file's bytes to the destination file. */
	public static void a(a source, a destination) {
		try (InputStream in = source.read(); OutputStream out = destination.n()) {
			in.transferTo(out);
		} catch (IOException e) {
			throw new GdxRuntimeException("Error copying source file: " + source + " to destination: " + destination, e);
		}
	}

	/** Copies what the source directory holds into the destination directory, recursively. */
	public static void b(a source, a destination) {
		destination.o();
		for (String name : source.list()) {
			a from = source.a(name), to = destination.a(name);
			if (from.d()) b(from, to);
			else a(from, to);
		}
	}
}
