/*
 * Shows a DialogFragment holding only the no_network message and an OK button that closes it.
 * Because it is a fragment, the fragment manager can recreate it after a configuration change such
 * as rotation.
 */
package helpers;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import es.elnodor.nukeblast.R;

/** Says that a place can't be looked up without a network connection. */
public class NoNetworkDialog extends DialogFragment {
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new AlertDialog.Builder(getActivity())
        .setMessage(R.string.no_network)
        .setPositiveButton(android.R.string.ok, null)
        .create();
  }
}
