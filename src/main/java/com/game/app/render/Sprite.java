/*
 * Mutable record of type, size, label and texture path, with no validation or behavior.
 */
package com.game.app.render;

public final class Sprite {
  public int type;
  public float width;
  public float height;
  public String label;
  public String texturePath;
}
