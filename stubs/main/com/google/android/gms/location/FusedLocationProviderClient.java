// Stand-in for Google Play services' fused location provider (Play services is on no machine here): it hands on to
// the platform LocationManager and answers through the real Task of play-services-tasks.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
  private final Context context;

  FusedLocationProviderClient(Context context) {
    this.context = context;
  }

  /** The freshest last known fix of the platform's providers, null when there is none. */
  public Task<Location> getLastLocation() {
    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    Location freshest = null;
    try {
      for (String provider : manager.getAllProviders()) {
        Location fix = manager.getLastKnownLocation(provider);
        if (fix != null && (freshest == null || fix.getTime() > freshest.getTime())) {
          freshest = fix;
        }
      }
    } catch (SecurityException e) {
      return Tasks.forException(e);
    }
    return Tasks.forResult(freshest);
  }
}
