/*
 * Attaches the five view fields of a RedditAdapter.ViewHolder to children of its row view by id,
 * and detaches them again. The constructor fills each field with a required lookup, so a missing
 * id or a view of the wrong class fails when the row is bound, not later. After unbind the fields
 * and the stored holder are null, and a second unbind throws.
 */
package com.galravia.app.ui.main_features.reddit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class RedditAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RedditAdapter.ViewHolder target;

  @UiThread
  public RedditAdapter$ViewHolder_ViewBinding(RedditAdapter.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.postUpVotes = Utils.findRequiredViewAsType(source, R.id.post_up_votes, "field 'postUpVotes'", TextView.class);
    target.postComments = Utils.findRequiredViewAsType(source, R.id.post_comments, "field 'postComments'", TextView.class);
    // Share is looked up as a plain View with no type check, so any kind of view can carry that
    // id.
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RedditAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is cleared before its fields, so a repeated unbind call reaches the
    // null check above and throws.
    this.target = null;

    target.image = null;
    target.title = null;
    target.postUpVotes = null;
    target.postComments = null;
    target.share = null;
  }
}
