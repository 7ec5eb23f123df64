/*
 * Tests MainActivity under Robolectric. Each test starts it with a fix, acts through the action
 * bar, the map or a button, and checks the screen, the map's circles, marker and camera, and what
 * analytics recorded. Expected radii are BlastCalculator's for the weapon's yield; the map here
 * keeps whatever the activity adds, so its getters show exactly what was drawn.
 */
package es.elnodor.nukeblast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class MainActivityTest extends AppTestBase {

  @Test
  public void startShowsWeaponListPanelsAndLoadedBanner() {
    start(40.4168, -3.7038);
    assertNotNull(map);
    // 1 is ActionBar.NAVIGATION_MODE_LIST, the weapon drop-down, which must hold eight entries.
    assertEquals(1, activity.getSupportActionBar().getNavigationMode());
    assertEquals(8, activity.getSupportActionBar().getNavigationItemCount());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_data).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_change_layer).getVisibility());
    // The banner is expected to be visible after start, which AdBannerListener.onBannerLoaded does
    // once an ad has loaded.
    assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_map).getVisibility());
    GoogleAnalytics analytics = GoogleAnalytics.getInstance(activity);
    // The tracker that NukeblastApp caches must be one the analytics singleton made.
    assertTrue(analytics.trackers.contains(
        ((NukeblastApp) activity.getApplication()).getTracker(NukeblastApp.TrackerName.APP_TRACKER)));
    // Pausing and stopping must report the stop; the last two reports must be the start and then
    // the stop of MainActivity.
    controller.pause().stop();
    List<String> reports = analytics.reports;
    assertEquals("[start MainActivity, stop MainActivity]",
        reports.subList(reports.size() - 2, reports.size()).toString());
  }

  @Test
  public void withoutPermissionAsksForFineLocation() {
    // Unlike start(), the permission is not granted here, so the activity has to request it.
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle();
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    assertEquals(2, request.requestCode);
    assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
  }

  @Test
  public void withPermissionMarkerGoesToLastKnownFix() {
    start(48.8566, 2.3522);
    assertPoint(48.8566, 2.3522, map.getMarkers().get(0).getPosition());
    assertPoint(48.8566, 2.3522, map.getCameraPosition().target);
  }

  @Test
  public void presetWeaponRedrawsResultsCirclesMarkerAndZoom() {
    start(40.4168, -3.7038);
    pick(1);
    // Entry 1 is a 15 kt weapon, and the heading shows the yield with one decimal.
    assertEquals("Effects radius (km) - 15.0 kt.", text(R.id.TextView01));
    int[] labels = {R.id.txtvw_row21, R.id.txtvw_row22, R.id.txtvw_row31, R.id.txtvw_row32, R.id.txtvw_row41};
    int[] values = {R.id.txtvw_row21_value, R.id.txtvw_row22_value, R.id.txtvw_row31_value,
        R.id.txtvw_row32_value, R.id.txtvw_row41_value};
    // These are three significant digits of BlastCalculator at 15 kt; for example 0.055 × 15^0.4 =
    // 0.16248 shows as 0.162, and 0.13 × cbrt 15 = 0.32061 shows as 0.321.
    String[] expected = {"Fireball 0.162", "Airblast 20 psi 0.321", "Radiation 500 rem 1.20",
        "Airblast 4.6 psi 1.85", "Thermal radiation 2.03"};
    for (int i = 0; i < 5; i++) {
      assertEquals(expected[i], text(labels[i]) + " " + text(values[i]));
    }
    ShapeDrawable dot = (ShapeDrawable) ((ImageView) activity.findViewById(R.id.imageview21)).getDrawable();
    // The legend dot of the fireball row uses the fireball circle's colour at alpha 150 instead of
    // 45.
    assertEquals(Color.argb(150, 255, 235, 59), dot.getPaint().getColor());

    // Radii are in metres with the fraction dropped, not rounded: 320.61 m gives 320 and 1849.66 m
    // gives 1849.
    int[] radii = {162, 320, 1204, 1849, 2033};
    int[] strokes = {Color.rgb(255, 193, 7), Color.rgb(183, 28, 28), Color.rgb(46, 125, 50),
        Color.rgb(21, 101, 192), Color.rgb(230, 81, 0)};
    int[] fills = {Color.argb(45, 255, 235, 59), Color.argb(45, 244, 67, 54), Color.argb(45, 76, 175, 80),
        Color.argb(45, 66, 165, 245), Color.argb(45, 255, 152, 0)};
    List<Circle> circles = map.getCircles();
    assertEquals(5, circles.size());
    // Circles are checked by index, so they must be added in BlastCalculator's key order.
    for (int i = 0; i < 5; i++) {
      assertEquals(radii[i], circles.get(i).getRadius(), 0);
      assertEquals(strokes[i], circles.get(i).getStrokeColor());
      assertEquals(fills[i], circles.get(i).getFillColor());
      assertPoint(40.4168, -3.7038, circles.get(i).getCenter());
    }
    // Redrawing must leave exactly one marker, at the detonation point.
    assertEquals(1, map.getMarkers().size());
    assertPoint(40.4168, -3.7038, map.getMarkers().get(0).getPosition());
    // Portrait gives zoom 13 for these radii; the landscape test shows a similar radius getting
    // 12.
    assertEquals(13, map.getCameraPosition().zoom, 0);
  }

  @Test
  public void longPressAndMarkerDragMoveTheDetonation() {
    start(40.4168, -3.7038);
    // longPress and dragMarker call the listeners the activity set on the map, as a user's gesture
    // would.
    map.longPress(new LatLng(51.5, -0.12));
    assertDetonationAt(51.5, -0.12);
    Marker marker = map.getMarkers().get(0);
    // dragMarker moves the marker before calling onMarkerDrag and onMarkerDragEnd, so the
    // listeners read the new position.
    map.dragMarker(marker, new LatLng(35.68, 139.65));
    assertDetonationAt(35.68, 139.65);
  }

  @Test
  public void layerButtonCyclesMapTypesAndKeepsTheChoice() {
    start(40.4168, -3.7038);
    View button = activity.findViewById(R.id.ib_change_layer);
    // Clicks until the map is NORMAL (1), so the cycle starts from a known type whatever an
    // earlier run saved.
    while (map.getMapType() != GoogleMap.MAP_TYPE_NORMAL) {
      button.performClick();
    }
    StringBuilder types = new StringBuilder();
    for (int i = 0; i < 4; i++) {
      button.performClick();
      types.append(map.getMapType());
    }
    // From NORMAL the button cycles through HYBRID (4), SATELLITE (2), TERRAIN (3) and back to
    // NORMAL (1).
    assertEquals("4231", types.toString());
    // One more click selects HYBRID, which a freshly built activity must restore, so the choice
    // has to survive destroy().
    button.performClick();
    controller.pause().stop().destroy();
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle();
    assertEquals(GoogleMap.MAP_TYPE_HYBRID, mapOf(activity).getMapType());
  }

  @Test
  public void landscapeAndPortraitZoomTheSameRadiusDifferently() {
    start(40.4168, -3.7038);
    RuntimeEnvironment.setQualifiers("+land");
    controller.configurationChange();
    // The activity must handle the orientation change itself rather than be recreated; otherwise
    // controller.get() would return a new instance.
    assertTrue(activity == controller.get());
    typeYield("16.5");
    // At 16.5 kt the largest radius, thermal at about 2.11 km, is expected to get zoom 12 in
    // landscape and 13 in portrait.
    assertEquals(12, map.getCameraPosition().zoom, 0);
    RuntimeEnvironment.setQualifiers("+port");
    controller.configurationChange();
    typeYield("16.5");
    assertEquals(13, map.getCameraPosition().zoom, 0);
  }

  /**
   * Moving the detonation must redraw everything, not just move the marker: all five circles, the
   * marker and the camera target have to be at the new point.
   */
  private void assertDetonationAt(double lat, double lng) {
    assertEquals(5, map.getCircles().size());
    for (Circle circle : map.getCircles()) {
      assertPoint(lat, lng, circle.getCenter());
    }
    assertPoint(lat, lng, map.getMarkers().get(0).getPosition());
    assertPoint(lat, lng, map.getCameraPosition().target);
  }
}
