// Stand-in for the engine's game (libGDX Game): written from the game's calls.
package com.badlogic.gdx;

/** An application listener that hands its frames and lifecycle to the current {@link Screen}. */
public abstract class Game implements a_2 {
	private Screen screen;

	public abstract void create();

	public void resize(int width, int height) {
		if (screen != null) screen.a(width, height);
	}

	public void render() {
		if (screen != null) screen.a(e.b.e());
	}

	public void pause() {
		if (screen != null) screen.i();
	}

	public void resume() {
		if (screen != null) screen.C_();
	}

	public void dispose() {
		if (screen != null) screen.b();
	}

	/** Hides the current screen, then shows the new one and sizes it to the screen. */
	public void setScreen(Screen screen) {
		if (this.screen != null) this.screen.b();
		this.screen = screen;
		if (screen != null) {
			screen.a();
			screen.a(e.b.a(), e.b.b());
		}
	}

	/** The engine's short name for {@link #setScreen}. */
	public final void a(Screen screen) {
		setScreen(screen);
	}

	public Screen getScreen() {
		return screen;
	}

	@Override
	public final void a() {
		create();
	}

	@Override
	public final void a(int width, int height) {
		resize(width, height);
	}

	@Override
	public final void b() {
		render();
	}

	@Override
	public final void c() {
		pause();
	}

	@Override
	public final void d() {
		resume();
	}

	@Override
	public final void e() {
		dispose();
	}
}
