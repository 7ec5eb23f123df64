// Stand-in for the MoPub ad SDK's banner (see com.mopub.common.MoPub): a plain view that the layout colours, and
// loadAd() reports the banner loaded at once, with no ad service.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {

  public interface BannerAdListener {
    void onBannerLoaded(MoPubView banner);
  }

  private BannerAdListener listener;

  public MoPubView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Ignored here, while the MoPub SDK keeps the id and loads its ads for it.
   */
  public void setAdUnitId(String adUnitId) {
  }

  public void setBannerAdListener(BannerAdListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    if (listener != null) {
      listener.onBannerLoaded(this);
    }
  }

  public void destroy() {
    listener = null;
  }
}
