/*
 * Groups Android view helpers: visibility toggles, keyboard control, Picasso image loading,
 * dialogs, browser and web view launches, and colour and bitmap utilities. Each Picasso load into
 * an anonymous Target adds the target to PENDING_TARGETS before the request and removes it in the
 * success or failure callback, so it stays reachable until Picasso finishes. Several helpers
 * return early on a null Context or view, while others use their arguments directly. The dialog
 * builders return an AlertDialog without showing it, so calling show() is left to the caller.
 */
package com.belredor.coinmarketcap.general.utilities;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.AnimatorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.graphics.Palette;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.SimpleWebViewActivity;
import com.galravia.lib.core_components.utils.CircleTransform;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UiUtil {

    private static final String TAG = UiUtil.class.getSimpleName();

    // Picasso keeps only weak references to targets, so pending ones are held here until they finish.
    private static final Set<Target> PENDING_TARGETS = Collections.synchronizedSet(new HashSet<Target>());

    public static void setGone(View view) {
        // Checks the current state first so a view already gone is not set again.
        if (view.getVisibility() != View.GONE){
            view.setVisibility(View.GONE);
        }
    }

    public static void setVisible(View view) {
        if (view.getVisibility() != View.VISIBLE){
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void cleanTextViews(TextView... views) {
        for (TextView view : views) {
            view.setText("");
        }
    }

    public static void showKeyboard(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null){
            return;
        }
        // toggleSoftInput flips the keyboard, so calling this while the keyboard is up hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm == null){
            return;
        }
        // The window token ties the request to the window that holds view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void loadIcon(Context context, String url, ImageView view){
        // The first pass reads only Picasso's caches through NetworkPolicy.OFFLINE; on a miss,
        // onError repeats the request with network allowed, so cached icons show without a network
        // round trip.
        Picasso.with(context).load(url).fit().centerInside().networkPolicy(NetworkPolicy.OFFLINE).into(view, new Callback() {
            @Override
            public void onSuccess() { }

            @Override
            public void onError() {
                Picasso.with(context)
                        .load(url)
                        .fit()
                        .centerInside()
                        .into(view);
            }
        });
    }

    public static void loadIcon(Context context, String url, ImageView view, @DrawableRes int placeholder){
        // Uses the same cache-first order; the cache pass sets only the error image, and the
        // network retry uses the resource as both placeholder and error image.
        Picasso.with(context).load(url).fit().centerInside().error(placeholder).networkPolicy(NetworkPolicy.OFFLINE).into(view, new Callback() {
            @Override
            public void onSuccess() { }

            @Override
            public void onError() {
                Picasso.with(context)
                        .load(url)
                        .fit()
                        .centerInside()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .into(view);
            }
        });
    }

    public static void loadCircularIcon(Context context, String url, ImageView view, @DrawableRes int placeholder){
        // Makes a single request with no cache-first pass, and the bitmap goes through
        // CircleTransform before display.
        Picasso.with(context).load(url).placeholder(placeholder).transform(new CircleTransform()).into(view);
    }

    /**
     * Synchronized on the UiUtil class. The listener hears only of success; on failure the target
     * is just dropped and no callback reaches the caller.
     */
    public static synchronized void getBitmapFromUrl(Context context, String url, final BitmapListener listener) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                PENDING_TARGETS.remove(this);
                Log.v("TAG", "onBitmapLoaded");
                listener.onBitmapReceived(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                PENDING_TARGETS.remove(this);
                Log.v("TAG", "onBitmapFailed");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) { }
        };
        PENDING_TARGETS.add(target);
        // The placeholder is handed to onPrepareLoad, which ignores it.
        Picasso.with(context).load(url).placeholder(R.drawable.coins_default_placeholder).into(target);
    }

    public interface BitmapListener {
        void onBitmapReceived(Bitmap bitmap);
    }

    public static  void applyUnderline(TextView textView){
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public static void animate(Context context, ImageView view, @AnimatorRes int animator) {
        // The animator resource must have a set as its root, since the result is cast to
        // AnimatorSet.
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(context,
                animator);
        set.setTarget(view);
        set.start();
    }

    public static void goToUrlThroughChromeTabs(Context context, String url) {
        if (context == null){
            return;
        }
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        Uri uri = Uri.parse(url);
        if (uri != null) {
            customTabsIntent.launchUrl(context, uri);
        } else {
            String message = "goToUrlThroughChromeTabs uri is null and url=" + url;
            Crashlytics.log(message);
        }
    }

    public static void startSimpleWebViewActivity(Context context, String url, String title, String adUnitId, String trackPropertyId) {
        if (context == null){
            return;
        }
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("ad_unit_id", adUnitId);
        intent.putExtra("tracking_property_id", trackPropertyId);
        context.startActivity(intent);
    }

    public static boolean handleMenuItemVisibility(NavigationView nav, @IdRes int id, boolean isVisible) {
        if (nav == null) {
            return false;
        }

        // findItem returns null for an id that is not in the menu, and setVisible would then
        // throw, so id must belong to nav's menu.
        MenuItem menuItem = nav.getMenu().findItem(id);
        // A null nav returns false without touching any item.
        menuItem.setVisible(isVisible);
        // Returns isVisible as passed in, not the item's earlier visibility.
        return isVisible;
    }

    public static boolean isColorDark(int color){
        // Example: pure red gives 1 - 76.245/255 ≈ 0.70, so it counts as dark; grey 128 gives
        // about 0.498 and counts as light, while 127 gives about 0.502 and counts as dark.
        double darkness = 1-(0.299*Color.red(color) + 0.587*Color.green(color) + 0.114*Color.blue(color))/255;
        return darkness >= 0.5;
    }

    public static AlertDialog alertDialog(Context context, String message, String neutral, String positive, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(positive, positiveListener);
        // With a null listener, tapping the neutral button only does the dialog's default dismiss.
        alertDialog.setNeutralButton(neutral, null);

        Log.d(TAG, "Showing alert dialog: " + message);
        return  alertDialog.create();
    }

    public static AlertDialog alertDialogWithProgress(Context context, String message, String neutral, String positive, int progress, DialogInterface.OnClickListener positiveListener) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        View view = inflater.inflate(R.layout.alert_with_progress_bar, null);
        ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.alert_dialog_progress);
        progressBar.setProgress(progress);
        alertDialog.setView(view);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(positive, positiveListener);
        alertDialog.setNeutralButton(neutral, null);

        return  alertDialog.create();
    }

    public interface LoadIconListener {
        void onDominantColor(int color);
    }

    /**
     * Sets the loaded bitmap on imageView and reports its dominant colour; on failure neither
     * happens and imageView keeps its current image.
     */
    public static void loadIconWithTarget(final Context context, String icon, final ImageView imageView, final LoadIconListener listener){
        // Picasso holds a Target only weakly, so it is kept here until it finishes.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                PENDING_TARGETS.remove(this);
                imageView.setImageBitmap(bitmap);
                Palette.Builder paletteBuilder = new Palette.Builder(bitmap);
                // generate() runs synchronously in the callback, and when no dominant swatch is
                // found, app_background_color is reported instead.
                Palette palette = paletteBuilder.generate();
                int defaultColor = context.getResources().getColor(R.color.app_background_color);
                int color = palette.getDominantColor(defaultColor);
                listener.onDominantColor(color);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                PENDING_TARGETS.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) { }
        };
        PENDING_TARGETS.add(target);
        Picasso.with(context).load(icon).placeholder(R.drawable.coins_default_placeholder).into(target);
    }

    public static View getRootView(@NonNull Activity activity) {
        // The first child of the content frame is the root of the layout set on the activity;
        // getChildAt gives null if nothing has been set.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * This is an instance method, so callers need a UiUtil object; it returns null for a null
     * activity or when no coordinator_layout view is found.
     */
    public View getViewForSnackbar(Activity activity) {
        if (activity != null) return activity.findViewById(R.id.coordinator_layout);
        return null;
    }

    public static void setVisibilities(View visibleView, View goneView){
        // Unlike setVisible and setGone, both views are set without checking their current state.
        visibleView.setVisibility(View.VISIBLE);
        goneView.setVisibility(View.GONE);
    }

    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            // Opens a blocking connection on the calling thread, so it must run off the Android
            // main thread, where network use is refused.
            InputStream input = url.openConnection().getInputStream();
            try {
                // decodeStream gives null for data it cannot decode, so callers get null both for
                // that and for I/O failures.
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                return myBitmap;
            } finally {
                // The finally block closes the stream whether decoding returns or throws.
                input.close();
            }
        } catch (IOException e) {
            System.out.println(e);
            return null;
        }
    }
}
