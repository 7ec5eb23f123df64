/*
 * Base for Robolectric tests. start() grants the location permission and plants a GPS fix before
 * building MainActivity, then fetches its map; pick, typeYield and text drive and read the screen.
 * Robolectric's paused main looper runs posted work only when idle() is called, so each helper
 * ends with it before the next check.
 */
package es.elnodor.nukeblast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity as the host does and reads its screen and its map. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
  /**
   * All three are set together by start(); a test that builds MainActivity by hand sets only
   * activity, leaving controller and map null.
   */
  ActivityController<MainActivity> controller;
  MainActivity activity;
  GoogleMap map;

  /** Starts the app with the location permission and a last known fix at lat, lng. */
  void start(double lat, double lng) {
    Application app = RuntimeEnvironment.getApplication();
    // The permission is granted before the activity is built, because otherwise the activity
    // requests it while starting, as withoutPermissionAsksForFineLocation shows.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(lat);
    fix.setLongitude(lng);
    // This becomes the only last known fix on the device, so it is what the activity's location
    // lookup finds.
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
        .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    idle();
    map = mapOf(activity);
  }

  static GoogleMap mapOf(MainActivity activity) {
    // A one-element array is used because the lambda can only capture effectively final locals; it
    // stays null if the callback never runs.
    final GoogleMap[] map = new GoogleMap[1];
    ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
        .getMapAsync(googleMap -> map[0] = googleMap);
    // Runs the posted work, so a map callback delivered through the looper has fired before map[0]
    // is read.
    idle();
    return map[0];
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Picks an entry of the action bar's weapon list. */
  void pick(int entry) {
    activity.getSupportActionBar().setSelectedNavigationItem(entry);
    idle();
  }

  /** Types a yield in the dialog that menu Yield opens, then presses OK. */
  void typeYield(String yield) {
    shadowOf(activity).clickMenuItem(R.id.menu_yield);
    idle();
    // Finds the yield dialog by the tag "NukeBlast" that the activity shows it under; the cast
    // fails if that tag holds another kind of fragment.
    AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
        .findFragmentByTag("NukeBlast")).getDialog();
    ((EditText) dialog.findViewById(R.id.input_yield)).setText(yield);
    // Clicking goes through the positive button's listener, so the activity receives onYieldInput
    // just as it would from a user.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
  }

  static void assertPoint(double lat, double lng, LatLng point) {
    // A tolerance of 1e-9 degrees allows only floating-point noise, so the point must be the same
    // one, not merely nearby.
    assertEquals(lat, point.latitude, 1e-9);
    assertEquals(lng, point.longitude, 1e-9);
  }

  String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }
}
