/*
 * Wraps small view animations: slide transitions, a pulse and a default layout transition. The
 * transition helpers call TransitionManager.beginDelayedTransition, which animates whatever layout
 * changes the caller makes to the given parent right after the call. They must therefore run
 * before those changes, not after.
 */
package com.galravia.lib.core_components.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.transition.TransitionInflater;
import androidx.transition.TransitionManager;

import com.galravia.app.R;

public class AppAnimationUtil {

    public static void slideLeft(Context context, ViewGroup parent, int duration) {
        // Below Lollipop nothing is animated, and the layout changes simply take effect at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionManager.beginDelayedTransition(parent,
                    TransitionInflater.from(context)
                            .inflateTransition(android.R.transition.slide_left)
                            .setDuration(duration));
        }
    }

    public static void slideRight(Context context, ViewGroup parent, int duration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionManager.beginDelayedTransition(parent,
                    TransitionInflater.from(context)
                            .inflateTransition(android.R.transition.slide_right)
                            .setDuration(duration));
        }
    }

    public static void pulse(Context context, View view) {
        // The animation is loaded from resources on every call and starts on the view immediately.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.pulse);
        view.startAnimation(animation);
    }

    public static void beginDelayedTransition(ViewGroup layout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Uses the framework transition package rather than androidx, with its default
            // transition, and is gated on KitKat.
            android.transition.TransitionManager.beginDelayedTransition(layout);
        }
    }

}
