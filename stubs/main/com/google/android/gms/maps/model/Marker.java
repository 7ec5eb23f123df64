// Stand-in for a marker placed on Google Maps (see GoogleMap).
package com.google.android.gms.maps.model;

public final class Marker {
  private LatLng position;

  public Marker(MarkerOptions options) {
    position = options.position;
  }

  public LatLng getPosition() {
    return position;
  }

  public void setPosition(LatLng position) {
    this.position = position;
  }
}
