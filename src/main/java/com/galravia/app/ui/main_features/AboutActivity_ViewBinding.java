/*
 * Binds AboutActivity's view fields. The constructor looks up each view by id under a root, the
 * window decor view by default, and assigns it straight onto the activity. unbind clears the
 * stored target and nulls every field. A second unbind throws.
 */
package com.galravia.app.ui.main_features;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The decor view only contains the layout once setContentView has run, so this must be created
    // after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if the id is absent or the view is
    // of another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
    target.mImgViewFbLogo = Utils.findRequiredViewAsType(source, R.id.imgViewFacebook, "field 'mImgViewFbLogo'", ImageView.class);
    target.mImgViewTwitterLogo = Utils.findRequiredViewAsType(source, R.id.imgViewTwitter, "field 'mImgViewTwitterLogo'", ImageView.class);
    target.mImgViewInstagramLogo = Utils.findRequiredViewAsType(source, R.id.imgViewInstagram, "field 'mImgViewInstagramLogo'", ImageView.class);
    target.mImgViewMail = Utils.findRequiredViewAsType(source, R.id.imgViewEmail, "field 'mImgViewMail'", ImageView.class);
    // Plain view lookup with no type check, so any view class is accepted for labelSource.
    target.labelSource = Utils.findRequiredView(source, R.id.label_source, "field 'labelSource'");
    target.containerSources = Utils.findRequiredViewAsType(source, R.id.container_sources, "field 'containerSources'", ViewGroup.class);
    target.versionLabel = Utils.findRequiredViewAsType(source, R.id.versionTv, "field 'versionLabel'", TextView.class);
    target.mBroughtToYou = Utils.findRequiredViewAsType(source, R.id.brought_to_you_by, "field 'mBroughtToYou'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Guards against a second unbind, which would otherwise silently null fields of an activity
    // that may have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbind.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mImgViewFbLogo = null;
    target.mImgViewTwitterLogo = null;
    target.mImgViewInstagramLogo = null;
    target.mImgViewMail = null;
    target.labelSource = null;
    target.containerSources = null;
    target.versionLabel = null;
    target.mBroughtToYou = null;
  }
}
