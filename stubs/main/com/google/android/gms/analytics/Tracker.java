// Stand-in for a Google Analytics tracker (see GoogleAnalytics): it sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
  Tracker() {
  }
}
