/*
 * Caches the app's analytics trackers, one per TrackerName. Each is made through the
 * GoogleAnalytics singleton the first time it is asked for and reused after that, for the whole
 * life of the Application.
 */
package es.elnodor.nukeblast;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class NukeblastApp extends Application {

  public enum TrackerName {
    APP_TRACKER
  }

  private final HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

  /** Makes the tracker of that name once, and keeps it. */
  public synchronized Tracker getTracker(TrackerName trackerName) {
    // Being synchronized keeps two threads from both finding the key absent and making two
    // trackers.
    if (!trackers.containsKey(trackerName)) {
      trackers.put(trackerName, GoogleAnalytics.getInstance(this).newTracker("YOUR_ANALYTICS_TRACKING_ID"));
    }
    return trackers.get(trackerName);
  }
}
