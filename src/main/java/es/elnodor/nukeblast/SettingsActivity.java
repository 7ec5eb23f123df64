/*
 * Inflates the preference screen in xml/preferences into a PreferenceActivity, which saves each
 * change to the named preferences file.
 */
package es.elnodor.nukeblast;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** Edits the preferences that MainActivity reads from "myNukeBlastPrefs". */
public class SettingsActivity extends PreferenceActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The file must be named before addPreferencesFromResource; otherwise the preferences load and
    // save in the app's default file instead.
    getPreferenceManager().setSharedPreferencesName("myNukeBlastPrefs");
    addPreferencesFromResource(R.xml.preferences);
  }
}
