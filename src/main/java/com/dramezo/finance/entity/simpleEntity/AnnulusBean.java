/*
 * Pairs an angle in degrees with a color string. Both fields are public and also have accessors,
 * so writing the field directly or calling the setter changes the same value.
 */
package com.dramezo.finance.entity.simpleEntity;

public class AnnulusBean {
  public float degrees;
  public String color;
  /**
   * This is the only constructor, so both values are needed at creation. Degrees are not
   * range-checked, so 400 or -10 are stored as given.
   */
  public AnnulusBean(float degrees, String color) {
    this.degrees = degrees;
    this.color = color;
  }
  public String getColor() {
    return color;
  }
  public float getDegrees() {
    return degrees;
  }
  public void setColor(String color) {
    this.color = color;
  }
  public void setDegrees(float degrees) {
    this.degrees = degrees;
  }
}
