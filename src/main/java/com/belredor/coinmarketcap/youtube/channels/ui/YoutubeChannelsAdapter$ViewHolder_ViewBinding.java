/*
 * Binds the channel row's four views onto a ViewHolder's fields and clears them again. The
 * constructor fills the fields from the inflated row view, and unbind nulls them and detaches the
 * holder. Unbind may run only once per binding.
 */
package com.belredor.coinmarketcap.youtube.channels.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class YoutubeChannelsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private YoutubeChannelsAdapter.ViewHolder target;

  @UiThread
  public YoutubeChannelsAdapter$ViewHolder_ViewBinding(YoutubeChannelsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The quoted field name appears in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.briefContent = Utils.findRequiredViewAsType(source, R.id.brief_content, "field 'briefContent'", TextView.class);
    target.postImage = Utils.findRequiredViewAsType(source, R.id.post_image, "field 'postImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubeChannelsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.share = null;
    target.briefContent = null;
    target.postImage = null;
  }
}
