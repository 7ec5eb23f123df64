// Stand-in for Google Maps' marker icons (see GoogleMap).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
  public static final float HUE_RED = 0.0F;

  private BitmapDescriptorFactory() {
  }

  /**
   * The hue is ignored here.
   */
  public static BitmapDescriptor defaultMarker(float hue) {
    return new BitmapDescriptor();
  }
}
