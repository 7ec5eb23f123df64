// Stand-in for the MoPub ad SDK's configuration (see MoPub): there is no ad service to configure.
package com.mopub.common;

public final class SdkConfiguration {

  public static final class Builder {
    public Builder(String adUnitId) {
    }

    public SdkConfiguration build() {
      return new SdkConfiguration();
    }
  }
}
