// Stand-in for the MoPub ad SDK's start callback (see MoPub).
package com.mopub.common;

public interface SdkInitializationListener {
  void onInitializationFinished();
}
