/*
 * Fills the eleven view fields of a NewsAdapter.ViewHolder from one inflated row and empties them
 * again on unbind. A lookup fails when the row lacks the id, and the typed lookups also fail when
 * the view has another class.
 */
package com.galravia.app.ui.main_features.news.crypto_compare;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class NewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.ViewHolder target;

  @UiThread
  public NewsAdapter$ViewHolder_ViewBinding(NewsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.sourceIcon = Utils.findRequiredViewAsType(source, R.id.source_icon, "field 'sourceIcon'", ImageView.class);
    target.coinsRelated = Utils.findRequiredViewAsType(source, R.id.coins_related, "field 'coinsRelated'", TextView.class);
    // The view with id categories is stored in the primaryCategory field, so the field name and
    // the view id differ here.
    target.primaryCategory = Utils.findRequiredViewAsType(source, R.id.categories, "field 'primaryCategory'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.source_text, "field 'source'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    // The thumbnail container and the share button are bound as plain View with no type check. The
    // adapter only toggles their visibility or sets a click listener on them, and a plain View
    // supports both.
    target.thumbnailContainer = Utils.findRequiredView(source, R.id.thumbnail_container, "field 'thumbnailContainer'");
    target.postBackgroundImage = Utils.findRequiredViewAsType(source, R.id.post_background_image, "field 'postBackgroundImage'", ImageView.class);
    target.postImage = Utils.findRequiredViewAsType(source, R.id.post_image, "field 'postImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.briefContent = Utils.findRequiredViewAsType(source, R.id.brief_content, "field 'briefContent'", TextView.class);
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sourceIcon = null;
    target.coinsRelated = null;
    target.primaryCategory = null;
    target.source = null;
    target.date = null;
    target.thumbnailContainer = null;
    target.postBackgroundImage = null;
    target.postImage = null;
    target.title = null;
    target.briefContent = null;
    target.share = null;
  }
}
