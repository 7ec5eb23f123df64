// Stand-in for Google Maps' camera move (see GoogleMap): a new target, and a new zoom or the one the camera has.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
  private final LatLng target;
  private final Float zoom;

  CameraUpdate(LatLng target, Float zoom) {
    this.target = target;
    this.zoom = zoom;
  }

  CameraPosition applyTo(CameraPosition current) {
    return new CameraPosition(target, zoom != null ? zoom : current.zoom);
  }
}
