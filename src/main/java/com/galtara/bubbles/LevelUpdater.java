/*
 * Keeps the level pack in Assets.levelsWad in step with the remote URL held in PrefsHolder. On
 * each resume it compares that URL with the last one downloaded. If they differ, it fetches the
 * bytes, records the URL, overwrites the local pack file and re-indexes it. Otherwise it
 * re-indexes a previously saved local file if one exists. Both paths finish with
 * LevelParamManager.update, even when the download fails, and the other lifecycle callbacks do
 * nothing.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.galtara.services.BreadcrumbLog;
import com.galtara.services.PrefsHolder;
import com.galtara.util.ResultCallback;

import java.io.IOException;
import java.io.OutputStream;

public final class LevelUpdater implements com.badlogic.gdx.ApplicationListener {
    public static void updateLevels() {
        final String wadUrl = PrefsHolder.getString(GameConfig.wadUrlKey);
        // A missing stored URL reads as empty, so on the first run any non-empty remote URL counts
        // as outdated.
        boolean outdated = !AppPrefs.prefs().getString("LAST_WAD_URL", "").equals(wadUrl);
        Gdx.app.log("level-updater", "Outdated? " + outdated + "(" + wadUrl + ")");

        if (outdated) {
            BreadcrumbLog.log("Trying to update levels");
            NetUtils.loadBytes(wadUrl, new ResultCallback<byte[]>() {
                @Override
                public void onResult(byte[] result, boolean success) {
                    Gdx.app.log("level-updater", "Suceeeded? " + success);
                    BreadcrumbLog.log("Level update succeeded?" + success);
                    if (success) {
                        // Recording the URL makes later runs take the else branch and load the
                        // saved file rather than download it again.
                        AppPrefs.prefs().putString("LAST_WAD_URL", wadUrl);
                        AppPrefs.save();
                        // replace the stored level pack with the downloaded one
                        FileHandle file = Gdx.files.local(Assets.levelsWadName);
                        OutputStream out = file.write();
                        try {
                            out.write(result);
                        } catch (IOException ex) {
                            throw new GdxRuntimeException("Error writing file: " + file.file + " (" + file.type + ")", ex);
                        } finally {
                            com.badlogic.gdx.utils.StreamUtils.closeQuietly(out);
                        }

                        Assets.levelsWad = new LevelIndex(file);
                    }
                    LevelParamManager.update();
                }
            });
        } else {
            // a pack downloaded on an earlier run replaces the bundled copy indexed at start-up
            FileHandle saved = Gdx.files.local(Assets.levelsWadName);
            if (saved.exists()) {
                Assets.levelsWad = new LevelIndex(saved);
            }
            LevelParamManager.update();
        }
    }

    @Override
    public void create() {
    }

    @Override
    public void resume() {
        updateLevels();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void render() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void dispose() {
    }
}
