// Stand-in for Google Maps' marker icon (see GoogleMap); nothing is drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
  BitmapDescriptor() {
  }
}
