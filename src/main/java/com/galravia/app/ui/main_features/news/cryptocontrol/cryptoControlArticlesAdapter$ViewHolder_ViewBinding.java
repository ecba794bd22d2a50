/*
 * Connects the eleven view fields of a cryptoControlArticlesAdapter.ViewHolder to views inside one
 * article row and clears them on unbind. The constructor looks up each id in the row view; nine
 * lookups also check the view's type, while thumbnailContainer and share are taken as plain View.
 * Unbind nulls every field and throws IllegalStateException if it runs a second time.
 */
package com.galravia.app.ui.main_features.news.cryptocontrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravia.app.R;

public class cryptoControlArticlesAdapter$ViewHolder_ViewBinding implements Unbinder {

    private cryptoControlArticlesAdapter.ViewHolder target;

    @UiThread
    public cryptoControlArticlesAdapter$ViewHolder_ViewBinding(
            cryptoControlArticlesAdapter.ViewHolder target, View source) {
        this.target = target;

        target.sourceIcon = Utils.findRequiredViewAsType(source, R.id.source_icon, "field 'sourceIcon'", ImageView.class);
        target.coinsRelated = Utils.findRequiredViewAsType(source, R.id.coins_related, "field 'coinsRelated'", TextView.class);
        // Field names and ids differ here and on the next line: primaryCategory is bound to
        // categories and source to source_text, so renaming either layout id means changing these
        // lines.
        target.primaryCategory = Utils.findRequiredViewAsType(source, R.id.categories, "field 'primaryCategory'", TextView.class);
        target.source = Utils.findRequiredViewAsType(source, R.id.source_text, "field 'source'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        // No type check here, since the field is declared as View.
        target.thumbnailContainer = Utils.findRequiredView(source, R.id.thumbnail_container, "field 'thumbnailContainer'");
        target.postImage = Utils.findRequiredViewAsType(source, R.id.post_image, "field 'postImage'", ImageView.class);
        target.postBackgroundImage = Utils.findRequiredViewAsType(source, R.id.post_background_image,
                "field 'postBackgroundImage'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.briefContent = Utils.findRequiredViewAsType(source, R.id.brief_content, "field 'briefContent'", TextView.class);
        target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
    }

    @Override
    @CallSuper
    public void unbind() {
        cryptoControlArticlesAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so any later unbind call fails at the null check
        // above.
        this.target = null;

        target.sourceIcon = null;
        target.coinsRelated = null;
        target.primaryCategory = null;
        target.source = null;
        target.date = null;
        target.thumbnailContainer = null;
        target.postImage = null;
        target.postBackgroundImage = null;
        target.title = null;
        target.briefContent = null;
        target.share = null;
    }
}
