/*
 * Loads per-level arcade parameters from app preferences and hands them out by level number.
 * data() reads the JSON stored under the LevelParams key once and caches the result in sData. If
 * the key is absent or parsing gives null, it falls back to an empty map. getArcadeParams looks a
 * level up in that map by its number as text. The class also has helpers for blocking waits, form
 * posts and a cyclic lookup table.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.galtara.util.ResultCallback;

import java.util.HashMap;

public final class LevelParamManager {

  public static class ArcadeLevelParams {
    public float slowdownVel;
  }

  static class Data {
    public HashMap<String, ArcadeLevelParams> map;

    public Data() {
    }
  }

  private static String LOGTAG = "LevelParamManager";
  private static String DATA_PREFS_KEY = "LevelParams";
  private static String LAST_ARCADE_BATCH_START_KEY = "LastArcadeBatchStart";
  private static int BATCH_SIZE = 10;
  private static Data sData;

  public static void wait(int milliseconds) {
    try {
      Thread.sleep(milliseconds);
    } catch (InterruptedException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Posts through NetUtils.postForm, then blocks the calling thread for 30 ms. The callback throws
   * when the post reports failure.
   */
  private static void dumbPost(String path, String... params) {
    NetUtils.postForm(new ResultCallback<String>() {
      @Override
      public void onResult(String value, boolean success) {
        if (!success) {
          throw new RuntimeException("BAD!");
        }
      }
    }, path, params);
    wait(30);
  }

  public static void test() {
  }

  public static Data data() {
    if (sData == null) {
      Preferences prefs = AppPrefs.prefs();
      Data data = null;
      if (prefs.contains(DATA_PREFS_KEY)) {
        String dataJson = prefs.getString(DATA_PREFS_KEY);
        data = new Json().fromJson(Data.class, dataJson);
      }
      if (data == null) {
        data = new Data();
        data.map = new HashMap<String, ArcadeLevelParams>();
      }
      sData = data;
    }
    return sData;
  }
  
  public static ArcadeLevelParams getArcadeParams(int lastArcadePlayed) {
    Data data = data();
    // Keys are the decimal level number as text, so level 7 maps to "7". A missing key yields a
    // new object whose slowdownVel is 0, and that object is not put into the map.
    String key = "" + lastArcadePlayed;
    ArcadeLevelParams params = data.map.get(key);
    if (params == null) {
      params = new ArcadeLevelParams();
    }
    return params;
  }

  private static float targetLoseWinRatio(int levelId) {
    float[] map = {
        0.5f, 1.5f, 1f, 2f, 0.5f, 1f, 0.5f, 2f, 2f, 1f, 3f, 8f,
        1f, 1.5f, 1f, 2f, 5f, 1f, 0.5f, 2f, 1f, 4f, 3f, 10f,
        0.5f, 1f, 1.5f, 1f, 2f, 5f, 1f, 0.5f, 2f, 2f, 4f, 3f,
        15f, 1f, 1.5f, 1f, 2f, 5f, 1f, 0.5f, 2f, 1f, 4f, 2f,
    };
    // Cycles through the 48 entries: level 1 reads index 0, level 48 reads index 47, and level 49
    // wraps back to index 0.
    int index = (levelId - 1) % map.length;
    return map[index];
  }

  public static void update() { /* ignore */ }

  public static void maybeUpdate() { /* ignore */ }
}
