package com.galtara.bubbles;

import com.badlogic.gdx.c.a;
import com.badlogic.gdx.e;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.galtara.services.BreadcrumbLog;
import com.galtara.services.PrefsHolder;
import com.galtara.util.ResultCallback;

import java.io.IOException;
import java.io.OutputStream;

public final class LevelUpdater implements com.badlogic.gdx.a_2 {
    public static void updateLevels() {
        final String wadUrl = PrefsHolder.getString(GameConfig.wadUrlKey);
        boolean outdated = !AppPrefs.prefs().b("LAST_WAD_URL", "").equals(wadUrl);
        e.a.a("level-updater", "Outdated? " + outdated + "(" + wadUrl + ")");

        if (outdated) {
            BreadcrumbLog.log("Trying to update levels");
            // The saved URL is updated only on success, so a failed download is retried on the
            // next call with the same URL.
            NetUtils.loadBytes(wadUrl, new ResultCallback<byte[]>() {
                @Override
                public void onResult(byte[] result, boolean success) {
                    e.a.a("level-updater", "Suceeeded? " + success);
                    BreadcrumbLog.log("Level update succeeded?" + success);
                    if (success) {
                        // The URL is recorded before the file is written, so a write failure still
                        // marks this URL as current.
                        AppPrefs.prefs().a("LAST_WAD_URL", wadUrl);
                        AppPrefs.save();
                        // replace the stored level pack with the downloaded one
                        a file = e.e.c(Assets.levelsWadName);
                        OutputStream out = file.n();
                        try {
                            out.write(result);
                        } catch (IOException ex) {
                            throw new GdxRuntimeException("Error writing file: " + file.file + " (" + file.type + ")", ex);
                        } finally {
                            com.badlogic.gdx.utils.aa.a(out);
                        }

                        // The index is rebuilt from the file just written, not from the downloaded
                        // bytes.
                        Assets.levelsWad = new LevelIndex(file);
                    }
                    // Parameters are refreshed on both outcomes, after any new level pack has been
                    // installed.
                    LevelParamManager.update();
                }
            });
        } else {
            // a pack downloaded on an earlier run replaces the bundled copy indexed at start-up
            a saved = e.e.c(Assets.levelsWadName);
            if (saved.e()) {
                Assets.levelsWad = new LevelIndex(saved);
            }
            LevelParamManager.update();
        }
    }

    @Override
    public void a() {
    }

    @Override
    public void d() {
        // Level update runs through this lifecycle callback; all the other callbacks do nothing.
        updateLevels();
    }

    @Override
    public void a(int width, int height) {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void e() {
    }
}
