/*
 * Holds one yield, 15 kt until it is set. Each calculate() rebuilds a map of five radii in a fixed
 * order, and readers get either that map or the largest value in it.
 */
package helpers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Works out the radius in km of each effect of an air burst for a yield in kilotons. Each radius follows the usual
 * scaling law, a power of the yield (the cube root for blast overpressure); the coefficients are approximate fits to
 * published air-burst figures, not exact values.
 */
public class BlastCalculator {
  private double yield = 15;
  /**
   * This is null until calculate() runs. setYield alone doesn't update it, so the results stay
   * those of the last calculated yield.
   */
  private Map<String, Double> results;

  public void setYield(double yield) {
    this.yield = yield;
  }

  public double getYield() {
    return yield;
  }

  public void calculate() {
    // A new map is made each time, so a map already handed out keeps its old values; LinkedHashMap
    // keeps the insertion order that the tests check.
    results = new LinkedHashMap<String, Double>();
    // At 15 kt this gives 0.055 × 2.954 = 0.162 km; the lines below give 0.321, 1.20, 1.85 and
    // 2.03 km.
    results.put("Fireball", 0.055 * Math.pow(yield, 0.4));
    results.put("Airblast 20psi", 0.13 * Math.cbrt(yield));
    results.put("Radiation 500rem", 0.72 * Math.pow(yield, 0.19));
    results.put("Airblast 4.6psi", 0.75 * Math.cbrt(yield));
    // Third-degree burns
    results.put("Thermal", 0.67 * Math.pow(yield, 0.41));
  }

  /** The radii by effect name, null until the first calculate(). */
  public Map<String, Double> getResults() {
    return results;
  }

  /**
   * Returns the same map as getResults(), not a copy.
   */
  public Map<String, Double> getCircleRadii() {
    return results;
  }

  public double getMaxRadius() {
    // Starts at 0, which is also the answer before the first calculate().
    double max = 0;
    if (results != null) {
      for (double radius : results.values()) {
        max = Math.max(max, radius);
      }
    }
    return max;
  }
}
