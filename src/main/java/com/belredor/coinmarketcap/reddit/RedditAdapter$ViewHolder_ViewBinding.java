/*
 * Binds the five view fields of a RedditAdapter.ViewHolder to children of its row view by resource
 * id, and clears them again. The constructor looks up each required view in the source view and
 * casts it where needed; unbind drops the stored target and then nulls every field it set.
 */
package com.belredor.coinmarketcap.reddit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class RedditAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RedditAdapter.ViewHolder target;

  @UiThread
  public RedditAdapter$ViewHolder_ViewBinding(RedditAdapter.ViewHolder target, View source) {
    this.target = target;

    // share is kept as a plain View, so any widget type works there; the other four lookups also
    // check that the found view is an ImageView or TextView.
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
    target.image = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.postComments = Utils.findRequiredViewAsType(source, R.id.post_comments, "field 'postComments'", TextView.class);
    target.postUpVotes = Utils.findRequiredViewAsType(source, R.id.post_up_votes, "field 'postUpVotes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedditAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.share = null;
    target.image = null;
    target.title = null;
    target.postComments = null;
    target.postUpVotes = null;
  }
}
