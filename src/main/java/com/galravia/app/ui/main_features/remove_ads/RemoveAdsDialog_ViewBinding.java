/*
 * Fills and clears the view fields of a RemoveAdsDialog using ButterKnife. The constructor looks
 * up each of the five views by id in the given root view and assigns it to the matching field.
 * unbind() nulls those fields again and may run only once per binder.
 */
package com.galravia.app.ui.main_features.remove_ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class RemoveAdsDialog_ViewBinding implements Unbinder {
  private RemoveAdsDialog target;

  @UiThread
  public RemoveAdsDialog_ViewBinding(RemoveAdsDialog target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, naming the field in
    // the message.
    target.subscription = Utils.findRequiredViewAsType(source, R.id.subscription, "field 'subscription'", TextView.class);
    target.videoAd = Utils.findRequiredViewAsType(source, R.id.video_ad, "field 'videoAd'", TextView.class);
    target.subscriptionContainer = Utils.findRequiredView(source, R.id.subscription_container, "field 'subscriptionContainer'");
    target.videoAdContainer = Utils.findRequiredView(source, R.id.video_ad_container, "field 'videoAdContainer'");
    target.videoAdImg = Utils.findRequiredViewAsType(source, R.id.video_ad_img, "field 'videoAdImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoveAdsDialog target = this.target;
    // A second unbind() on the same binder throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subscription = null;
    target.videoAd = null;
    target.subscriptionContainer = null;
    target.videoAdContainer = null;
    target.videoAdImg = null;
  }
}
