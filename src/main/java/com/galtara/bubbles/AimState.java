package com.galtara.bubbles;

/**
 * State of ball during aiming.
 */
public enum AimState {
  NONE,
  INSIDE,
  OUTSIDE;
}
