/*
 * Keeps one vertically flipped Image per background entry and places it behind screens.
 * getLoadedTextureNames has to run first: it checks each path in internal files, marks the entries
 * it finds as loaded and returns their paths. loadTextures reads those paths from
 * Assets.assetManager, so they must already be loaded there, and stores one Image per loaded entry
 * by ordinal. addStaticBackground and addAnimatedBackground then size and center that shared
 * Image. The static one attaches it straight to a group; the animated one wraps it in a
 * ScalingGroup whose transform maps the design area into the window.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.modes.GameLayout;
import com.galtara.bubbles.modes.ScalingGroup;
import com.galtara.util.MathUtil;

import java.util.ArrayList;

/**
 * Manages loading and layout of background textures.
 */
public final class BackgroundTextures {

  public enum Texture {
    EXIT("backgrounds/exit.jpg"),
    GAME_COMPLETED("backgrounds/game-completed.jpg"),
    GAME_OVER("backgrounds/game-over.jpg"),
    GAME_WIN("backgrounds/game-win.jpg"),
    INGAME("backgrounds/ingame.jpg"),
    LEVELS_MENU("backgrounds/levels-menu.jpg"),
    MAIN_MENU("backgrounds/main-menu.jpg"),
    NEW_GAME("backgrounds/new-game.jpg"),
    RATE_US("backgrounds/rate-us.jpg");

    String path;
    /**
     * Set only by getLoadedTextureNames when the file exists. The load and add methods check it,
     * so an entry whose file is absent never gets an Image and its add calls return false.
     */
    private boolean loaded;

    Texture(String path) {
      this.path = path;
      this.loaded = false;
    }
  }

  private static int textureCount = Texture.values().length;
  /**
   * Indexed by Texture ordinal; slots for entries that are not loaded stay null.
   */
  private static Image[] backgrounds;

  public static String[] getLoadedTextureNames() {
    ArrayList<String> temp = new ArrayList<String>();
    for (int i = 0; i < textureCount; ++i) {
      if (Gdx.files.internal(Texture.values()[i].path).exists()) {
        Texture.values()[i].loaded = true;
        temp.add(Texture.values()[i].path);
      }
    }
    return temp.toArray(new String[0]);
  }

  public static void loadTextures() {
    // Allocated anew on each call, so Images from an earlier call are replaced in the array.
    backgrounds = new Image[textureCount];
    for (int i = 0; i < textureCount; ++i) {
      if (Texture.values()[i].loaded) {
        com.badlogic.gdx.graphics.g2d.TextureRegion region = new com.badlogic.gdx.graphics.g2d.TextureRegion(
            (com.badlogic.gdx.graphics.Texture) Assets.assetManager.get(Texture.values()[i].path));
        region.flip(false, true);
        backgrounds[i] = new Image(region);
      }
    }
  }

  public static boolean addStaticBackground(com.badlogic.gdx.scenes.scene2d.Group parent, Texture texture) {
    if (texture.loaded) {
      // The same Image instance is reused on every call; scene2d's addActor detaches an actor from
      // its previous parent, so one background can show under only one group at a time.
      layoutBackground(backgrounds[texture.ordinal()]);
      parent.addActor(backgrounds[texture.ordinal()]);
      return true;
    }
    return false;
  }

  public static boolean addAnimatedBackground(Stage parent, Texture texture) {
    if (texture.loaded) {
      layoutBackground(backgrounds[texture.ordinal()]);

      ScalingGroup scalingGroup = new ScalingGroup() {
        Matrix4 transform = new Matrix4();
        Rectangle designRect = new Rectangle();
        Rectangle windowRect = new Rectangle();

        // fits the design area into the window and centers it
        @Override
        public Matrix4 getTransform() {
          float windowWidth = Gdx.graphics.getWidth();
          float windowHeight = Gdx.graphics.getHeight();
          designRect.set(0, 0, GameLayout.width, GameLayout.height);
          windowRect.set(0, 0, windowWidth, windowHeight);
          MathUtil.fitAspect(designRect, windowRect);
          designRect.x = (windowWidth - designRect.width) / 2;
          designRect.y = (windowHeight - designRect.height) / 2;
          MathUtil.setMatrixMapping(transform, GameLayout.width, GameLayout.height,
              designRect.x, designRect.y, designRect.x + designRect.width,
              designRect.y + designRect.height);
          return transform;
        }
      };

      scalingGroup.addActor(backgrounds[texture.ordinal()]);
      parent.addActor(scalingGroup);
      return true;
    }
    return false;
  }

  private static void layoutBackground(Image image) {
    // An image narrower than the configured screen width is first stretched to the full configured
    // screen size, which can change its aspect ratio.
    if (image.getWidth() < GameConfig.screenWidth) {
      image.setSize(GameConfig.screenWidth, GameConfig.screenHeight);
    }

    Rectangle sourceRect = new Rectangle();
    Rectangle targetRect = new Rectangle();
    float windowWidth = Gdx.graphics.getWidth();
    float windowHeight = Gdx.graphics.getHeight();
    // The source rectangle pairs the design width with the image's current height. After it is
    // fitted to the window, window height divided by the fitted height gives the upscale factor.
    sourceRect.set(0, 0, GameLayout.width, image.getHeight());
    targetRect.set(0, 0, windowWidth, windowHeight);
    MathUtil.fitAspect(sourceRect, targetRect);

    float scale = windowHeight / sourceRect.height;
    // Only upscales; a factor of 1 or less leaves the size alone. Example: a fitted height of 600
    // in a 1200-high window gives a factor of 2, and both sides double.
    if (scale > 1) {
      image.setSize(
          image.getWidth() * scale,
          image.getHeight() * scale
          );
    }
    // Centers the image on the middle of the design area so any overflow is split evenly. Example:
    // design width 480 and image width 600 give x = -60.
    image.setPosition(
        GameLayout.width / 2f - image.getWidth() / 2f,
        GameLayout.height / 2f - image.getHeight() / 2f);
  }
}
