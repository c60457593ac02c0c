/*
 * Lazily created holder of the current screen plus level and sublevel numbers. It starts at
 * MAIN_MENU with both numbers zero, and setState replaces all three at once, while the public
 * screen field can also be set alone.
 */
package com.galtara.bubbles;

public final class GameState {
  private static GameState instance = null;

  public Screen screen;
  private int level;
  private int subLevel;

  private GameState(Screen screen) {
    this.screen = screen;
    this.level = 0;
    this.subLevel = 0;
  }

  public static GameState getInstance() {
    if (instance == null) {
      instance = new GameState(Screen.MAIN_MENU);
    }
    return instance;
  }

  public void setState(Screen screen, int level, int subLevel) {
    this.screen = screen;
    this.level = level;
    this.subLevel = subLevel;
  }

  public enum Screen {
    MAIN_MENU("main menu"),
    OTHER("other"),
    PUZZLE("puzzle"),
    ARCADE("arcade"),
    CLASSIC("classic"),
    BLASTER("blaster"),
    POPPER("popper");

    public String label;

    Screen(String label) {
      this.label = label;
    }
  }
}
