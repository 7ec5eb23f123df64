// Stand-in for Google Maps' marker icons (see GoogleMap).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
  private BitmapDescriptorFactory() {
  }

  public static BitmapDescriptor defaultMarker(float hue) {
    return new BitmapDescriptor();
  }
}
