package com.galtara.bubbles.modes;

import com.badlogic.gdx.graphics.Texture;

/**
 * Shows splash.png centred on a white background until the loader reports done, then calls the
 * callback.
 */
public final class SplashScreen implements com.badlogic.gdx.Screen {

    private Callback callback;
    private com.badlogic.gdx.assets.AssetManager loader;
    private com.badlogic.gdx.scenes.scene2d.g stage;
    private com.badlogic.gdx.scenes.scene2d.ui.c logo;
    private Texture texture;

    public SplashScreen(com.badlogic.gdx.assets.AssetManager loader, Callback callback) {
        this.callback = callback;
        this.loader = loader;
    }

    @Override
    public final void show() {
        texture = new Texture(com.badlogic.gdx.Gdx.files.internal("splash.png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        logo = new com.badlogic.gdx.scenes.scene2d.ui.c(texture);
        stage = new com.badlogic.gdx.scenes.scene2d.g(new com.badlogic.gdx.utils.viewport.FitViewport(GameLayout.width, GameLayout.height));
        stage.a(logo);
    }

    @Override
    public final void render(float delta) {
        // color buffer bit
        com.badlogic.gdx.Gdx.gl.glClear(16384);
        com.badlogic.gdx.Gdx.gl.glClearColor(1, 1, 1, 1);

        // This fires on every frame while the loader reports done and a callback is set. The
        // callback must leave this screen or tolerate repeated calls.
        if (loader.update() && callback != null) {
            callback.onDoneLoading();
        }

        // The logo is re-centred every frame, so it stays centred after a resize.
        logo.a((stage.b.worldWidth - logo.f()) / 2,
                (stage.b.worldHeight - logo.g()) / 2);

        stage.a(delta);
        stage.a();
    }

    @Override
    public final void resize(int width, int height) {

        stage.b.update(width, height);
    }

    @Override
    public final void hide() {
        com.badlogic.gdx.Gdx.input.setInputProcessor(null);
    }

    @Override
    public final void dispose() {
        stage.c();
        texture.dispose();
    }

    public interface Callback {
        void onDoneLoading();
    }
}
