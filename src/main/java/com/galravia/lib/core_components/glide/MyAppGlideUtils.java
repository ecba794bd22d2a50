/*
 * Loads an image URL into an ImageView with Glide, decoding it at the width and height taken from
 * the given layout params. URLs that UiUtil.isGif accepts are decoded as animated GIFs and the
 * rest as ordinary images. One overload also shows a placeholder drawable while the load runs.
 */
package com.galravia.lib.core_components.glide;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.galravia.lib.core_components.utils.UiUtil;

public final class MyAppGlideUtils
{
    /**
     * The layout params are only read for their width and height, which override hands to Glide as
     * the target decode size.
     */
    public static void loadImageOrGif(final Context context,
                                      final ImageView imageToLoadTheImageIn,
                                      final ViewGroup.LayoutParams imageInflateLayoutParams,
                                      final String imageUrl,
                                      @DrawableRes final int placeHolderDrawableResId)
    {
        // The choice rests on the URL alone; asGif makes Glide decode an animated GIF rather than
        // a still drawable.
        if (UiUtil.isGif(imageUrl)) {
            GlideApp.with(context)
                    .asGif()
                    .load(imageUrl)
                    .override(imageInflateLayoutParams.width, imageInflateLayoutParams.height)
                    .placeholder(placeHolderDrawableResId)
                    .into(imageToLoadTheImageIn);
        } else {
            GlideApp.with(context)
                    .load(imageUrl)
                    .override(imageInflateLayoutParams.width, imageInflateLayoutParams.height)
                    .placeholder(placeHolderDrawableResId)
                    .into(imageToLoadTheImageIn);
        }
    }

    /**
     * Takes the same GIF-or-image branch and size override as the overload above, but sets no
     * placeholder drawable.
     */
    public static void loadImageOrGif(final Context context,
                                      final ImageView imageToLoadTheImageIn,
                                      final ViewGroup.LayoutParams imageInflateLayoutParams,
                                      final String imageUrl)
    {
        if (UiUtil.isGif(imageUrl)) {
            GlideApp.with(context)
                    .asGif()
                    .load(imageUrl)
                    .override(imageInflateLayoutParams.width, imageInflateLayoutParams.height)
                    .into(imageToLoadTheImageIn);
        } else {
            GlideApp.with(context)
                    .load(imageUrl)
                    .override(imageInflateLayoutParams.width, imageInflateLayoutParams.height)
                    .into(imageToLoadTheImageIn);
        }
    }

}
