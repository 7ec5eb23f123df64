// Stand-in for Google Maps' marker description (see GoogleMap).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
  LatLng position;

  public MarkerOptions position(LatLng position) {
    this.position = position;
    return this;
  }

  /**
   * Ignored here, while Google Maps keeps both draggable and icon.
   */
  public MarkerOptions draggable(boolean draggable) {
    return this;
  }

  public MarkerOptions icon(BitmapDescriptor icon) {
    return this;
  }
}
