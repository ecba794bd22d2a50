package com.galravia.lib.core_components.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide's annotation processor generates GlideApp in this package from
 * it; the default configuration is kept.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
