/*
 * Tests BlastCalculator with plain JUnit and no Android runtime: its state before any calculation,
 * the cube-root scaling of the airblast radii, and the order and maximum of the five radii.
 */
package helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class BlastCalculatorTest {

  @Test
  public void noResultsBeforeTheFirstCalculation() {
    BlastCalculator calculator = new BlastCalculator();
    assertNull(calculator.getResults());
    assertNull(calculator.getCircleRadii());
    assertEquals(0, calculator.getMaxRadius(), 0);
    assertEquals(15, calculator.getYield(), 0);
  }

  @Test
  public void airblastRadiiScaleWithTheCubeRootOfTheYield() {
    BlastCalculator calculator = new BlastCalculator();
    // 125 and 1000 are 5³ and 10³, so the airblast radii must differ by exactly cbrt 8 = 2.
    calculator.setYield(125);
    calculator.calculate();
    Map<String, Double> small = calculator.getResults();
    calculator.setYield(1000);
    calculator.calculate();
    Map<String, Double> large = calculator.getResults();
    assertEquals(2, large.get("Airblast 20psi") / small.get("Airblast 20psi"), 1e-12);
    assertEquals(2, large.get("Airblast 4.6psi") / small.get("Airblast 4.6psi"), 1e-12);
    // 0.13 × cbrt 125 = 0.13 × 5 = 0.65 km.
    assertEquals(0.65, small.get("Airblast 20psi"), 1e-12);
  }

  @Test
  public void maxRadiusIsTheLargestOfTheFiveInOrder() {
    BlastCalculator calculator = new BlastCalculator();
    // At 0.3 kt radiation (0.573 km) is the largest radius, while at 15 and 50000 kt thermal is,
    // so the maximum is not always the same key.
    for (double yield : new double[] {0.3, 15, 50000}) {
      calculator.setYield(yield);
      calculator.calculate();
      Map<String, Double> radii = calculator.getCircleRadii();
      assertEquals("[Fireball, Airblast 20psi, Radiation 500rem, Airblast 4.6psi, Thermal]",
          radii.keySet().toString());
      assertEquals(Collections.max(radii.values()), calculator.getMaxRadius(), 0);
    }
  }
}
