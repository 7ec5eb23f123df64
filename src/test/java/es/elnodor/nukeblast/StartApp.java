/*
 * Reuses AppTestBase.start for the whole setup, then both walks the decor view for text and draws
 * it into a bitmap. It asserts nothing, so it fails only if something throws.
 */
package es.elnodor.nukeblast;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric: mvn test -Dtest=StartApp [-Dlat=... -Dlng=...]. It grants the location
 * permission, gives the device a last known fix, lets the main looper run, prints the screen's visible texts and
 * writes a screenshot to target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

  @Test
  public void run() throws Exception {
    // Defaults to 40.4168, -3.7038 when -Dlat or -Dlng is not given; a value that Double can't
    // parse throws NumberFormatException.
    start(Double.parseDouble(System.getProperty("lat", "40.4168")),
        Double.parseDouble(System.getProperty("lng", "-3.7038")));

    View root = activity.getWindow().getDecorView();
    printTexts(root);
    // NATIVE graphics mode makes draw() paint real pixels; the qualifiers size the window at
    // 360×640 dp at xhdpi density.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File file = new File("target/screenshot.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so the quality value of 100 is ignored.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + file.getAbsolutePath());
  }

  private static void printTexts(View view) {
    // A view that is INVISIBLE or GONE is skipped together with all its children, even children
    // marked VISIBLE.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
