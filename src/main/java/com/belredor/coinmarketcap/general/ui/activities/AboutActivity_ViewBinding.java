/*
 * Looks up the twelve views AboutActivity uses in the given source view and assigns them to its
 * fields, then clears those same fields on unbind. The one-argument constructor uses the activity
 * window's decor view as the source, so the content view must already be set before binding.
 */
package com.belredor.coinmarketcap.general.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredor.coinmarketcap.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // labelSource is needed only as a clickable View, so it is looked up without a type cast.
    // Every other field is cast to its declared type, and a missing id throws an exception naming
    // the field.
    target.labelSource = Utils.findRequiredView(source, R.id.label_source, "field 'labelSource'");
    target.mImgViewFbLogo = Utils.findRequiredViewAsType(source, R.id.imgViewFacebook, "field 'mImgViewFbLogo'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImgViewTwitterLogo = Utils.findRequiredViewAsType(source, R.id.imgViewTwitter, "field 'mImgViewTwitterLogo'", ImageView.class);
    target.containerSources = Utils.findRequiredViewAsType(source, R.id.container_sources, "field 'containerSources'", ViewGroup.class);
    target.mImgViewInstagramLogo = Utils.findRequiredViewAsType(source, R.id.imgViewInstagram, "field 'mImgViewInstagramLogo'", ImageView.class);
    target.mImgViewMedium = Utils.findRequiredViewAsType(source, R.id.imgViewMedium, "field 'mImgViewMedium'", ImageView.class);
    target.mImgViewReddit = Utils.findRequiredViewAsType(source, R.id.imgViewReddit, "field 'mImgViewReddit'", ImageView.class);
    target.mBroughtToYou = Utils.findRequiredViewAsType(source, R.id.brought_to_you_by, "field 'mBroughtToYou'", TextView.class);
    target.mVersionLabel = Utils.findRequiredViewAsType(source, R.id.versionTv, "field 'mVersionLabel'", TextView.class);
    target.mImgViewMail = Utils.findRequiredViewAsType(source, R.id.imgViewEmail, "field 'mImgViewMail'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Unbind works once: the target reference is cleared first, so a repeat call reaches this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to its view tree, so the activity
    // must not use these fields after unbind.
    target.labelSource = null;
    target.mImgViewFbLogo = null;
    target.mToolbar = null;
    target.mImgViewTwitterLogo = null;
    target.containerSources = null;
    target.mImgViewInstagramLogo = null;
    target.mImgViewMedium = null;
    target.mImgViewReddit = null;
    target.mBroughtToYou = null;
    target.mVersionLabel = null;
    target.mImgViewMail = null;
    target.mToolbarTitle = null;
  }
}
