/*
 * Game modes. getFullName puts GameConfig.undergroundPrefix in front of the display name;
 * ServerUserPropertiesHandler looks levels up by the full name and reports them under the display
 * name.
 */
package com.galtara.bubbles;

public enum GameName {
  PUZZLE(GameConfig.undergroundPrefix, "Puzzle"),
  DELUXE(GameConfig.undergroundPrefix, "Deluxe"),
  CLASSIC(GameConfig.undergroundPrefix, "Classic"),
  POPPER(GameConfig.undergroundPrefix, "Popper"),
  FLOATING_CAM(GameConfig.undergroundPrefix, "FloatingCam"),
  PIGGY_FLOATING_CAM(GameConfig.undergroundPrefix, "PiggyFloatingCam"),
  ARCADE(GameConfig.undergroundPrefix, "Arcade"),
  ;

  private String prefix;
  String displayName;

  GameName(String prefix, String displayName) {
    this.prefix = prefix;
    this.displayName = displayName;
  }

  public String getFullName() {
    return prefix + displayName;
  }
}
