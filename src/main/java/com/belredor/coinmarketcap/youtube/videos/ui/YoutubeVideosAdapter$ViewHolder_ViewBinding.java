/*
 * Binds the six views of one video row by id under that row's root view into the ViewHolder
 * fields, and nulls them again in unbind. There is no base binding, so unbind releases only these
 * fields. Each lookup is required, so a row layout missing any id, or holding a view of another
 * type, fails as soon as the ViewHolder is constructed.
 */
package com.belredor.coinmarketcap.youtube.videos.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class YoutubeVideosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private YoutubeVideosAdapter.ViewHolder target;

  @UiThread
  public YoutubeVideosAdapter$ViewHolder_ViewBinding(YoutubeVideosAdapter.ViewHolder target,
      View source) {
    // The target is kept only so unbind can null the fields later.
    this.target = target;

    target.postImage = Utils.findRequiredViewAsType(source, R.id.post_image, "field 'postImage'", ImageView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'duration'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.briefContent = Utils.findRequiredViewAsType(source, R.id.brief_content, "field 'briefContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubeVideosAdapter.ViewHolder target = this.target;
    // The target is set to null right after this check, so unbind works once and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postImage = null;
    target.duration = null;
    target.date = null;
    target.share = null;
    target.title = null;
    target.briefContent = null;
  }
}
