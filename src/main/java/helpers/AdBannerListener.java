/*
 * Makes a MoPub banner visible once its ad has loaded, so a banner kept hidden stays off screen
 * until there is an ad to show.
 */
package helpers;

import android.view.View;

import com.mopub.mobileads.MoPubView;

/** Shows the banner that MainActivity.loadAd hid, once it has loaded. */
public class AdBannerListener implements MoPubView.BannerAdListener {
  @Override
  public void onBannerLoaded(MoPubView banner) {
    banner.setVisibility(View.VISIBLE);
  }
}
