/*
 * Reads the Bundle extra "map" once in onCreate. A "noDetonation" value of "true" short-circuits
 * to a single message; otherwise each of the five keyed radii is written with its label, a
 * three-significant-digit value in km and a description.
 */
package es.elnodor.nukeblast;

import android.icu.text.DecimalFormat;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Explains each effect with its radius from the "map" bundle that MainActivity.openInformation puts in. */
public class InformationActivity extends AppCompatActivity {
  /**
   * These are the Bundle keys, in the same order as LABELS and the effect_descriptions array;
   * index i of all three must describe the same effect.
   */
  private static final String[] EFFECTS = {
      "Fireball", "Airblast 20psi", "Radiation 500rem", "Airblast 4.6psi", "Thermal"
  };
  private static final int[] LABELS = {
      R.string.fireball_radius, R.string.airblast_20_radius, R.string.radiation_radius,
      R.string.airblast_46_radius, R.string.thermal_radius
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_information);
    TextView information = findViewById(R.id.txtv_information);
    Bundle map = getIntent().getBundleExtra("map");

    if ("true".equals(map.getString("noDetonation"))) {
      information.setText(R.string.no_detonation);
      return;
    }
    String[] descriptions = getResources().getStringArray(R.array.effect_descriptions);
    // Exactly three significant digits: 0.16248 gives 0.162, 1.20444 gives 1.20 and 2.03358 gives
    // 2.03, the same figures the main screen's panel shows.
    DecimalFormat df = new DecimalFormat("@@@");
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < EFFECTS.length; i++) {
      // A key missing from the bundle reads as 0.0 here rather than failing.
      text.append(getString(LABELS[i])).append(": ").append(df.format(map.getDouble(EFFECTS[i])))
          .append(" km\n").append(descriptions[i]).append("\n\n");
    }
    // trim drops the "\n\n" left after the last description.
    information.setText(text.toString().trim());
  }
}
