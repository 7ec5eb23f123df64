// Stand-in for Google Play services' location API (Play services is on no machine here); see
// FusedLocationProviderClient.
package com.google.android.gms.location;

import android.app.Activity;

public final class LocationServices {
  private LocationServices() {
  }

  public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
    return new FusedLocationProviderClient(activity);
  }
}
