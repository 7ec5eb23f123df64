// Stand-in for a circle drawn on Google Maps (see GoogleMap).
package com.google.android.gms.maps.model;

public final class Circle {
  private final CircleOptions options;

  public Circle(CircleOptions options) {
    this.options = options;
  }

  public LatLng getCenter() {
    return options.center;
  }

  public double getRadius() {
    return options.radius;
  }

  public int getFillColor() {
    return options.fillColor;
  }

  public int getStrokeColor() {
    return options.strokeColor;
  }
}
