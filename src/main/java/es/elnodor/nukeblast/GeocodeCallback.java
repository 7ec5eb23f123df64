/*
 * Keeps the MainActivity that dialogs are built on. show() pops an alert with the place_not_found
 * message, and its OK button, having no listener, only closes it.
 */
package es.elnodor.nukeblast;

import androidx.appcompat.app.AlertDialog;

/** Tells the user that a searched place was not found. */
public class GeocodeCallback {
  private final MainActivity activity;

  public GeocodeCallback(MainActivity activity) {
    this.activity = activity;
  }

  public void show() {
    new AlertDialog.Builder(activity)
        .setMessage(R.string.place_not_found)
        .setPositiveButton(android.R.string.ok, null)
        .show();
  }
}
