/*
 * Fills and clears the NewsViewHolder fields marked with @BindView. The constructor looks up each
 * id under source and assigns the view to the target, and ButterKnife's required-view lookups
 * throw if a view is missing or has the wrong type. unbind nulls the same fields and the stored
 * target, and it may run only once per binding.
 */
package com.belredor.coinmarketcap.news.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class NewsViewHolder_ViewBinding implements Unbinder {
  private NewsViewHolder target;

  @UiThread
  public NewsViewHolder_ViewBinding(NewsViewHolder target, View source) {
    this.target = target;

    target.sourceIcon = Utils.findRequiredViewAsType(source, R.id.source_icon, "field 'sourceIcon'", ImageView.class);
    target.briefContent = Utils.findRequiredViewAsType(source, R.id.brief_content, "field 'briefContent'", TextView.class);
    target.sourceText = Utils.findRequiredViewAsType(source, R.id.source_text, "field 'sourceText'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // share is looked up as a plain View, so a view of any type with that id is accepted.
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
    target.postImage = Utils.findRequiredViewAsType(source, R.id.post_image, "field 'postImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sourceIcon = null;
    target.briefContent = null;
    target.sourceText = null;
    target.date = null;
    target.title = null;
    target.share = null;
    target.postImage = null;
  }
}
