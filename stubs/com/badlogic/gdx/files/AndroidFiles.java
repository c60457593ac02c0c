// Stand-in for the engine's Android file access (libGDX AndroidFiles): written from the game's calls.
package com.badlogic.gdx.files;

import android.content.Context;
import android.content.res.AssetManager;
import com.badlogic.gdx.Files;
import java.io.File;

/** The backend's {@link Files}: internal files from the assets, local files under the files directory. */
public class AndroidFiles implements Files {
	protected final AssetManager assets;
	protected final File filesDir;

	public AndroidFiles(Context context) {
		assets = context.getAssets();
		filesDir = context.getFilesDir();
	}

	@Override
	public FileHandle internal(String path) {
		return new FileHandle(new File(path), FileType.Internal, assets);
	}

	@Override
	public FileHandle local(String path) {
		return new FileHandle(new File(filesDir, path), FileType.Local, null);
	}
}
