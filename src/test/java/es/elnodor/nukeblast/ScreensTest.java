/*
 * Tests the screens that MainActivity opens from its menu and data panel: Settings, Information
 * and About. Each test follows the Intent the activity started and builds the target activity from
 * it, then reads what it shows. For Settings, it hands a result back to MainActivity and checks
 * the redrawn screen.
 */
package es.elnodor.nukeblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends AppTestBase {

  @Test
  public void settingsChangeUnitsFillAndAutozoom() {
    start(40.4168, -3.7038);
    pick(1);
    shadowOf(activity).clickMenuItem(R.id.menu_settings);
    // Settings is opened for a result, so it shows under getNextStartedActivityForResult and not
    // under getNextStartedActivity.
    Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    ListView list = settings.getListView();
    // Clicks the first three preferences in order; the checks below expect units, fill and
    // autozoom all to have changed.
    for (int position = 0; position < 3; position++) {
      list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
    settings.finish();
    // The result is RESULT_CANCELED, as after a back press, yet the checks expect the new
    // settings, so the activity must reread them whatever the code.
    shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
    assertEquals("Effects radius (mi) - 15.0 kt.", text(R.id.TextView01));
    // Thermal at 15 kt is 2.03363 km, which is 1.2636 mi at 1.609344 km to the mile, shown as
    // 1.26.
    assertEquals("1.26", text(R.id.txtvw_row41_value));
    // A fill colour of 0 is fully transparent, so the circles are drawn without a fill.
    assertEquals(0, map.getCircles().get(0).getFillColor());
    pick(3);
    // Picking another weapon must leave the zoom at the 13 that entry 1 set.
    assertEquals(13, map.getCameraPosition().zoom, 0);
  }

  @Test
  public void informationSaysNothingYetThenShowsTheRadii() {
    start(40.4168, -3.7038);
    shadowOf(activity).clickMenuItem(R.id.menu_information);
    assertEquals(activity.getString(R.string.no_detonation), informationText());
    pick(1);
    // Clicking the data panel also opens Information, now with the radii.
    activity.findViewById(R.id.linear_data).performClick();
    String text = informationText();
    for (int id : new int[] {R.id.txtvw_row21_value, R.id.txtvw_row22_value, R.id.txtvw_row31_value,
        R.id.txtvw_row32_value, R.id.txtvw_row41_value}) {
      // Each panel value must appear in the information text as ": value km", so both screens have
      // to format the numbers the same way.
      assertTrue(text, text.contains(": " + text(id) + " km"));
    }
  }

  @Test
  public void aboutOpensFromTheMenu() {
    start(40.4168, -3.7038);
    shadowOf(activity).clickMenuItem(R.id.menu_about);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
    AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(about.getString(R.string.about_text), text.getText().toString());
  }

  /**
   * Robolectric records startActivity rather than running it, so the activity started last is
   * built here by hand.
   */
  private String informationText() {
    Intent intent = shadowOf(activity).getNextStartedActivity();
    InformationActivity information = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
    return ((TextView) information.findViewById(R.id.txtv_information)).getText().toString();
  }
}
