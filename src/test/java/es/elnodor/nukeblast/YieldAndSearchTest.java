/*
 * Tests the two inputs that change the detonation: the yield dialog and the action bar's place
 * search. search() makes AsyncTask work run inline, so the lookup has finished when the test
 * checks where the circles went or which dialog appeared.
 */
package es.elnodor.nukeblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import helpers.NoNetworkDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class YieldAndSearchTest extends AppTestBase {

  @Test
  public void typedYieldSelectsEntryZeroAndRedraws() {
    start(40.4168, -3.7038);
    pick(2);
    // A typed yield must move the list to entry 0 whatever was picked before, here entry 2.
    typeYield("250");
    assertEquals(0, activity.getSupportActionBar().getSelectedNavigationIndex());
    assertEquals("Effects radius (km) - 250.0 kt.", text(R.id.TextView01));
    // At 250 kt, 0.13 × cbrt 250 = 0.819 km, and 0.75 × 6.2996 = 4.7247 km gives a 4724 m circle.
    assertEquals("0.819", text(R.id.txtvw_row22_value));
    assertEquals(4724, map.getCircles().get(3).getRadius(), 0);
  }

  @Test
  public void emptyOrUnreadableYieldChangesNothing() {
    start(40.4168, -3.7038);
    pick(2);
    // A blank string, spaces only and a lone dot must each be ignored, leaving entry 2 with its
    // 21.0 kt.
    for (String yield : new String[] {"", "   ", "."}) {
      typeYield(yield);
      assertEquals(2, activity.getSupportActionBar().getSelectedNavigationIndex());
      assertEquals("Effects radius (km) - 21.0 kt.", text(R.id.TextView01));
    }
  }

  @Test
  public void searchMovesDetonationToAFoundPlace() {
    start(40.4168, -3.7038);
    search("paris");
    assertEquals(5, map.getCircles().size());
    assertPoint(48.8566, 2.3522, map.getCircles().get(0).getCenter());
    assertPoint(48.8566, 2.3522, map.getMarkers().get(0).getPosition());
  }

  @Test
  public void searchForAnUnknownPlaceShowsGeocodeCallbackDialog() {
    start(40.4168, -3.7038);
    search("Atlantis");
    TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
    assertEquals(activity.getString(R.string.place_not_found), message.getText().toString());
    // A failed lookup must draw nothing, and start drew no circles either.
    assertTrue(map.getCircles().isEmpty());
  }

  @Test
  public void searchWithoutNetworkShowsNoNetworkDialog() {
    start(40.4168, -3.7038);
    // With no active network, the checks expect NoNetworkDialog under the tag "MyDialog" and
    // nothing drawn.
    shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(null);
    search("Paris");
    assertTrue(activity.getSupportFragmentManager().findFragmentByTag("MyDialog") instanceof NoNetworkDialog);
    TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
    assertEquals(activity.getString(R.string.no_network), message.getText().toString());
    assertTrue(map.getCircles().isEmpty());
  }

  /** Types a place in the action bar's search box and submits it; the lookup runs at once. */
  private void search(String place) {
    // Runs the background work of every AsyncTask started later in this test on the calling
    // thread, at once.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    // searchItem is the activity's search menu item; expanding it shows its SearchView.
    activity.searchItem.expandActionView();
    idle();
    ((SearchView) activity.searchItem.getActionView()).setQuery(place, true);
    idle();
  }
}
