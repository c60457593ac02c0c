// Stand-in for the engine's file handle (libGDX FileHandle): written from the game's calls.
package com.badlogic.gdx.files;

import android.content.res.AssetManager;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A file by path and type: {@link Files.FileType#Internal} reads the app's assets (path relative to
 * the assets), {@link Files.FileType#Local} a file under the app's files directory. Made by
 * {@link AndroidFiles}.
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

	/** The path with forward slashes (relative to the assets for an internal file). */
	public String path() {
		return file.getPath().replace('\\', '/');
	}

	/** Whether the file (or, internal, the asset or asset directory) exists. */
	public boolean exists() {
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

	/** The child of this directory with the name. */
	public FileHandle child(String name) {
		return new FileHandle(file.getPath().isEmpty() ? new File(name) : new File(file, name), type, assets);
	}

	/** The directory holding this file. */
	public FileHandle parent() {
		File parent = file.getParentFile();
		return new FileHandle(parent != null ? parent : new File(type == Files.FileType.Internal ? "" : "/"), type, assets);
	}

	/** The file's bytes. */
	public byte[] readBytes() {
		try (InputStream in = read()) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading file: " + this + " (" + type + ")", e);
		}
	}

	/** The file's text, read as UTF-8. */
	public String readString() {
		return new String(readBytes(), StandardCharsets.UTF_8);
	}

	/** The file's length in bytes. */
	public long length() {
		return type == Files.FileType.Internal ? readBytes().length : file.length();
	}

	/** Writes the bytes, at the end of the file or replacing it. */
	public void writeBytes(byte[] bytes, boolean append) {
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
	public boolean isDirectory() {
		return type == Files.FileType.Internal ? isAssetDirectory() : file.isDirectory();
	}

	/** Makes this directory and its parents (never for an internal file). */
	public void mkdirs() {
		if (type == Files.FileType.Internal) throw new GdxRuntimeException("Cannot mkdirs with an internal file: " + this);
		file.mkdirs();
	}

	/** Opens this file for writing from the start, making its parent directories. */
	public OutputStream write() {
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
	public static void copyFile(FileHandle source, FileHandle destination) {
		try (InputStream in = source.read(); OutputStream out = destination.write()) {
			in.transferTo(out);
		} catch (IOException e) {
			throw new GdxRuntimeException("Error copying source file: " + source + " to destination: " + destination, e);
		}
	}

	/** Copies what the source directory holds into the destination directory, recursively. */
	public static void copyDirectory(FileHandle source, FileHandle destination) {
		destination.mkdirs();
		for (String name : source.list()) {
			FileHandle from = source.child(name), to = destination.child(name);
			if (from.isDirectory()) copyDirectory(from, to);
			else copyFile(from, to);
		}
	}

	/** Deletes what the directory holds; with preserveTree its subdirectories stay (emptied). */
	public static void emptyDirectory(File directory, boolean preserveTree) {
		File[] children = directory.listFiles();
		if (children == null) return;
		for (File child : children) {
			if (child.isDirectory()) {
				emptyDirectory(child, preserveTree);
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
