/*
 * Shows splash.png while an AssetManager loads. show() creates the texture, the logo image and a
 * fit-viewport stage of the layout size, so render, resize and dispose depend on show() having run
 * first. Each frame advances loading one step and calls onDoneLoading on every frame where loading
 * reports complete and a callback exists.
 */
package com.galtara.bubbles.modes;

import com.badlogic.gdx.graphics.Texture;

public final class SplashScreen implements com.badlogic.gdx.Screen {

    private Callback callback;
    private com.badlogic.gdx.assets.AssetManager loader;
    private com.badlogic.gdx.scenes.scene2d.Stage stage;
    private com.badlogic.gdx.scenes.scene2d.ui.Image logo;
    private Texture texture;

    public SplashScreen(com.badlogic.gdx.assets.AssetManager loader, Callback callback) {
        this.callback = callback;
        this.loader = loader;
    }

    @Override
    public final void show() {
        texture = new Texture(com.badlogic.gdx.Gdx.files.internal("splash.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        logo = new com.badlogic.gdx.scenes.scene2d.ui.Image(texture);
        stage = new com.badlogic.gdx.scenes.scene2d.Stage(new com.badlogic.gdx.utils.viewport.FitViewport(GameLayout.width, GameLayout.height));
        stage.addActor(logo);
    }

    @Override
    public final void render(float delta) {
        // color buffer bit
        com.badlogic.gdx.Gdx.gl.glClear(16384);
        com.badlogic.gdx.Gdx.gl.glClearColor(1, 1, 1, 1);

        // AssetManager.update() loads a step and returns true once all queued assets are loaded.
        if (loader.update() && callback != null) {
            callback.onDoneLoading();
        }

        // The logo is re-centred every frame; a world width of 720 with a 300-wide logo gives x =
        // 210.
        logo.setPosition((stage.viewport.worldWidth - logo.getWidth()) / 2,
                (stage.viewport.worldHeight - logo.getHeight()) / 2);

        stage.act(delta);
        stage.draw();
    }

    @Override
    public final void resize(int width, int height) {

        stage.viewport.update(width, height);
    }

    @Override
    public final void hide() {
        com.badlogic.gdx.Gdx.input.setInputProcessor(null);
    }

    @Override
    public final void dispose() {
        stage.dispose();
        // Releases both resources created in show().
        texture.dispose();
    }

    /**
     * Implemented by the caller, which decides what happens once loading is done.
     */
    public interface Callback {
        void onDoneLoading();
    }
}
