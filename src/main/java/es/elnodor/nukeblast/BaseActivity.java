/*
 * Starts the MoPub ad SDK each time an activity extending this class is created. When the SDK
 * reports it has finished starting, it posts a LoadAdEvent on EventBus's default bus, so a
 * subscribed activity can load its banner.
 */
package es.elnodor.nukeblast;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.ConsentStatusChangeListener;

import events.LoadAdEvent;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends AppCompatActivity {

  ConsentStatusChangeListener consentStatusChangeListener;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Start the ad SDK; once it has started, LoadAdEvent has the activity load its banner.
    SdkConfiguration configuration = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID").build();
    // post is not sticky, so only subscribers registered when this listener runs receive the
    // event; one that registers afterwards never gets it.
    MoPub.initializeSdk(this, configuration, new SdkInitializationListener() {
      @Override
      public void onInitializationFinished() {
        EventBus.getDefault().post(new LoadAdEvent());
      }
    });
  }
}
