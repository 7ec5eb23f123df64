// Stand-in for the MoPub ad SDK, whose ad service can't be reached here: its start does no work and reports its end
// later on the main looper, as the real SDK does.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MoPub {
  private MoPub() {
  }

  public static void initializeSdk(Context context, SdkConfiguration configuration,
      final SdkInitializationListener listener) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        listener.onInitializationFinished();
      }
    });
  }
}
