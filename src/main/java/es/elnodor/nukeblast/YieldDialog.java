/*
 * Builds its AlertDialog from the dialog_yield layout in onCreateDialog and calls back into
 * whatever activity hosts it, which must implement YieldInputListener. Cancel has no listener and
 * only closes the dialog.
 */
package es.elnodor.nukeblast;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** Asks for a yield in kilotons; OK hands the dialog to the activity's onYieldInput. */
public class YieldDialog extends DialogFragment {

  public interface YieldInputListener {
    void onYieldInput(DialogFragment dialog);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The cast throws ClassCastException if the host activity doesn't implement
    // YieldInputListener.
    final YieldInputListener listener = (YieldInputListener) getActivity();
    return new AlertDialog.Builder(getActivity())
        .setTitle(R.string.menu_yield)
        .setView(R.layout.dialog_yield)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Passes the fragment, not a value; the typed text stays in the input view inflated
            // into this fragment's dialog.
            listener.onYieldInput(YieldDialog.this);
          }
        })
        .setNegativeButton(android.R.string.cancel, null)
        .create();
  }
}
