// Stand-in for Google Analytics, whose service can't be reached here: it sends nothing and only records the trackers
// made and the activity starts and stops reported, for a test to read back.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalytics {
  private static GoogleAnalytics instance;

  public final List<Tracker> trackers = new ArrayList<Tracker>();
  public final List<String> reports = new ArrayList<String>();

  public static synchronized GoogleAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleAnalytics();
    }
    return instance;
  }

  public Tracker newTracker(String trackingId) {
    Tracker tracker = new Tracker();
    trackers.add(tracker);
    return tracker;
  }

  public void reportActivityStart(Activity activity) {
    reports.add("start " + activity.getClass().getSimpleName());
  }

  public void reportActivityStop(Activity activity) {
    reports.add("stop " + activity.getClass().getSimpleName());
  }
}
