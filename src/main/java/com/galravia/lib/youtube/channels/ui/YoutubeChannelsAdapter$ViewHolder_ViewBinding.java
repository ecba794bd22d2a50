/*
 * Connects the channel row's views to a ViewHolder's fields and later releases them. The
 * constructor looks up each view by id inside the row and assigns it to the matching field, and
 * unbind nulls those same fields so the holder no longer holds the views.
 */
package com.galravia.lib.youtube.channels.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class YoutubeChannelsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private YoutubeChannelsAdapter.ViewHolder target;

  @UiThread
  public YoutubeChannelsAdapter$ViewHolder_ViewBinding(YoutubeChannelsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the row lacks that id or the
    // view has another type, so renaming an id in the row layout breaks binding immediately.
    target.postImage = Utils.findRequiredViewAsType(source, R.id.post_image, "field 'postImage'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", ImageView.class);
    target.featured = Utils.findRequiredViewAsType(source, R.id.featured, "field 'featured'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.briefContent = Utils.findRequiredViewAsType(source, R.id.brief_content, "field 'briefContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubeChannelsAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws rather
    // than repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postImage = null;
    target.share = null;
    target.info = null;
    target.featured = null;
    target.title = null;
    target.briefContent = null;
  }
}
