// Stand-in for the engine's game (libGDX Game): written from the game's calls.
package com.badlogic.gdx;

/** An application listener that hands its frames and lifecycle to the current {@link Screen}. */
public abstract class Game implements ApplicationListener {
	private Screen screen;

	public abstract void create();

	public void resize(int width, int height) {
		if (screen != null) screen.resize(width, height);
	}

	public void render() {
		if (screen != null) screen.render(Gdx.graphics.getDeltaTime());
	}

	public void pause() {
		if (screen != null) screen.pause();
	}

	public void resume() {
		if (screen != null) screen.resume();
	}

	public void dispose() {
		if (screen != null) screen.hide();
	}

	/** Hides the current screen, then shows the new one and sizes it to the screen. */
	public void setScreen(Screen screen) {
		if (this.screen != null) this.screen.hide();
		this.screen = screen;
		if (screen != null) {
			screen.show();
			screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}

	public Screen getScreen() {
		return screen;
	}
}
