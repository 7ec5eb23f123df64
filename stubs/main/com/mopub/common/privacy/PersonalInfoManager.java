// Stand-in for the MoPub ad SDK's consent manager (see com.mopub.common.MoPub): there is no consent service here.
package com.mopub.common.privacy;

public class PersonalInfoManager {
  /**
   * Does nothing, where MoPub removes the listener.
   */
  public void unsubscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
  }
}
