// Stand-in for Google Maps' circle description (see GoogleMap).
package com.google.android.gms.maps.model;

public final class CircleOptions {
  LatLng center;
  double radius;
  int fillColor;
  int strokeColor;

  public CircleOptions center(LatLng center) {
    this.center = center;
    return this;
  }

  public CircleOptions radius(double radius) {
    this.radius = radius;
    return this;
  }

  /**
   * zIndex and strokeWidth are dropped here, while Google Maps' options keep both.
   */
  public CircleOptions zIndex(float zIndex) {
    return this;
  }

  public CircleOptions fillColor(int color) {
    fillColor = color;
    return this;
  }

  public CircleOptions strokeColor(int color) {
    strokeColor = color;
    return this;
  }

  public CircleOptions strokeWidth(float width) {
    return this;
  }
}
