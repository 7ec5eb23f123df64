// Stand-in for a Google Analytics tracker (see GoogleAnalytics): it sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
  public final String trackingId;

  Tracker(String trackingId) {
    this.trackingId = trackingId;
  }
}
