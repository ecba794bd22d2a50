/*
 * Static helpers for Android screens: they show and hide the soft keyboard and views, build
 * dialogs and toasts, load images through Picasso, and open web pages in an in-app web view
 * activity, a Chrome Custom Tab or the default browser. Image loads that hand a Bitmap to a
 * callback pass their anonymous Picasso target through hold, which pins it in the shared
 * PENDING_TARGETS set until it reports a load or a failure. URL opening goes through
 * goToUrlThroughChromeTabs, which adds a scheme, checks Chrome for the Custom Tabs service and
 * otherwise falls back to launchABrowser. The view, window and dialog helpers work on UI objects,
 * so they belong on the main thread; getBitmapFromURL is the exception, because it blocks on
 * network I/O.
 */
package com.galravia.lib.core_components.utils;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AnimatorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import com.galravia.app.R;
import com.galravia.app.ui.main_features.weapons.LaunchWeaponError;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;
import com.galravia.lib.features.ui.webviews.SimpleWebViewActivity;
import com.galravia.lib.features.ui.webviews.WebViewHyperLinkOpenIn;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds only static helpers plus one instance method, getViewForSnackbar, so it is normally used
 * without creating an instance.
 */
public class UiUtil {

    /**
     * Log tag for the dialog builders, taken from the class's simple name.
     */
    private static final String TAG = UiUtil.class.getSimpleName();

    /**
     * Only this package is probed for the Custom Tabs service, so a device whose Custom Tabs
     * provider is another browser takes the plain browser path.
     */
    private static final String CHROME_PACKAGE = "com.android.chrome";
    /**
     * Service action that a Custom Tabs provider exposes; isChromeCustomTabsSupported restricts
     * the query for it to CHROME_PACKAGE.
     */
    private static final String CUSTOM_TABS_SERVICE_ACTION = "android.support.customtabs.action.CustomTabsService";

    // Picasso keeps only weak references to targets, so pending ones are held here until they finish.
    private static final Set<com.squareup.picasso.Target> PENDING_TARGETS = Collections.synchronizedSet(new HashSet<>());

    /**
     * Adds the target to PENDING_TARGETS and returns it, so the call can wrap the argument of
     * into(); each target removes itself in onBitmapLoaded or onBitmapFailed, and one that gets
     * neither callback stays in the set.
     */
    private static com.squareup.picasso.Target hold(com.squareup.picasso.Target target) {
        PENDING_TARGETS.add(target);
        return target;
    }

     /**
      * Does nothing if either argument is null or the input service is missing; the view only
      * supplies the window token that identifies which window's keyboard to close.
      */
     public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }

        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputManager == null) {
            return;
        }

        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * toggleSoftInput flips the current state, so calling this while the keyboard is already open
     * closes it instead of keeping it shown.
     */
    public static void showKeyboard(Context context) {
        if (context == null) {
            return;
        }

        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputManager == null) {
            return;
        }

        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }


    // ############################################# Picasso loading delegations #############################################

    public static void animate(Context context, ImageView imageView, @AnimatorRes int animator) {
        // The animator resource must have a set as its root, because the cast to AnimatorSet fails
        // for a single animator.
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, animator);
        animatorSet.setTarget(imageView);
        animatorSet.start();
    }


    /**
     * Loads in two passes: first from the cache only, and if that misses, onError starts a normal
     * request that may use the network. On a cache miss the first request shows the error
     * drawable, and the retry then swaps in the same drawable as placeholder until the online load
     * ends.
     */
    public static void loadIcon(Context context, String url, ImageView imageView, @DrawableRes int drawable) {
        Picasso.with(context).load(url)
                .fit()
                .centerInside()
                .error(drawable)
                .networkPolicy(NetworkPolicy.OFFLINE)

                // try to get loading from cache
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // do nothing
                    }

                    @Override
                    public void onError() {

                        //Try again online if cache failed
                        Picasso.with(context)
                                .load(url)
                                .fit()
                                .centerInside()
                                .placeholder(drawable)
                                .error(drawable)
                                .into(imageView);
                    }
                });
    }

    /**
     * resize takes the raw layout params, so their width and height must be concrete pixel sizes;
     * the error drawable is used only on failure, and no placeholder is shown while loading.
     */
    public static void loadImageAndKeepAspectRation(Context context, String url, ImageView imageView, ViewGroup.LayoutParams layoutParams, @DrawableRes int placeHolderDrawable) {
        Picasso.with(context)
                .load(url)
                .resize(layoutParams.width, layoutParams.height)
                .error(placeHolderDrawable)
                .into(imageView);
    }


    /**
     * The placeholder is shown unchanged while loading; only the loaded image passes through
     * CircleTransform.
     */
    public static void loadCircularIcon(Context context, String url, ImageView imageView, @DrawableRes int placeHolder) {
        Picasso.with(context).load(url)
                .placeholder(placeHolder)
                .transform(new CircleTransform())
                .into(imageView);
    }

    /**
     * Same cache-first, then network flow as the overload with a drawable, but with no placeholder
     * or error drawable, so a failed retry leaves the view as it was.
     */
    public static void loadIcon(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(url)
                .fit()
                .centerInside()
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() { }

                    @Override
                    public void onError() {
                        //Try again online if cache failed
                        Picasso.with(context)
                                .load(url)
                                .fit()
                                .centerInside()
                                .into(imageView);
                    }
                });
    }



    /**
     * Receives the dominant Palette color of a bitmap loaded by loadIconWithTarget.
     */
    public interface LoadIconListener {
        void onDominantColor(int dominantColor);
    }

    /**
     * Draws the bitmap into the view itself instead of using into(imageView), so Palette can read
     * the same bitmap and the listener gets its dominant color; on failure neither the view nor
     * the listener is updated.
     */
    public static void loadIconWithTarget(Context context,
                                                            String url,
                                                            final ImageView imageView,
                                                            final LoadIconListener listener) {
        Picasso.with(context)
                .load(url)
                .placeholder(R.drawable.coins_default_placeholder)
                .into(hold(new com.squareup.picasso.Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Removing the target first lets the set release it even if the code below
                        // throws.
                        PENDING_TARGETS.remove(this);

                        imageView.setImageBitmap(bitmap);
                        Palette.Builder palleteBuilder = new Palette.Builder(bitmap);
                        Palette palette = palleteBuilder.generate();

                        // Palette returns this fallback, the app background color, when it finds
                        // no dominant swatch, so the listener is always passed a usable color.
                        int dominantColor = palette.getDominantColor(context.getResources().getColor(R.color.app_background_color));

                        listener.onDominantColor(dominantColor);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        // A failure only releases the target; the listener is not told, so callers
                        // get no callback at all for a failed load.
                        PENDING_TARGETS.remove(this);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                }));
    }

    public interface BitmapListener {
        void onBitmapReceived(Bitmap bitmap);
    }

    /**
     * The synchronized modifier locks on the UiUtil class while the request is set up. The bitmap
     * arrives later through the listener, never as a return value, and a failed load gives no
     * callback.
     */
    public static synchronized void getBitmapFromUrl(Context context,
                                                     String url,
                                                     BitmapListener listener) {
        Picasso.with(context)
                .load(url)
                .placeholder(R.drawable.coins_default_placeholder)
                .into(hold(new com.squareup.picasso.Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        PENDING_TARGETS.remove(this);
                        // These messages use the literal tag string "TAG", not the TAG field.
                        Log.v("TAG", "onBitmapLoaded");
                        listener.onBitmapReceived(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        PENDING_TARGETS.remove(this);
                        Log.v("TAG", "onBitmapFailed");
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                }));
    }
    // ============================================ Picasso loading delegations ============================================


    public static void setVisibilities(View showView, View hideView) {
        // Sets both views unconditionally, so neither may be null.
        showView.setVisibility(View.VISIBLE);
        hideView.setVisibility(View.GONE);
    }

    public static void setGone(View view) {
        // The check skips setVisibility when the view is already gone.
        if(view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setVisible(View view) {
        if(view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses between VISIBLE and GONE only; a false flag never leaves the view INVISIBLE.
     */
    public static void setViewVisibleOrGone(View view, boolean shouldSetVisible) {
        if (shouldSetVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE stops this window from receiving any touch until
     * enableUserScreenInteraction clears the flag, so every call needs a matching enable on all
     * paths.
     */
    public static void disableUserScreenInteraction(Activity activity) {
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
    }

    public static void enableUserScreenInteraction(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public static boolean isGif(String url) {
        // A case-sensitive substring test anywhere in the url: "a/b.gif?x=1" and "x.gifs" both
        // count, "A.GIF" does not, and StringUtils returns false for a null url.
        return StringUtils.contains(url, ".gif");
    }


    /*
    * A color is dark when its weighted luminance is below half.
    */
    public static boolean isColorDark(int color){
        // Luminance is (0.299 R + 0.587 G + 0.114 B) / 255, and the expression returns true when 1
        // minus that is at least 0.5. For example, black gives 0, so 1 is not below 0.5 and it is
        // dark; gray 127 gives about 0.498, dark; gray 128 gives about 0.502, not dark; white
        // gives 1, not dark. A luminance of exactly 0.5 also counts as dark.
        return !(1 - ((0.299 * Color.red(color)) + (0.587 * Color.green(color)) + (0.114 * Color.blue(color))) / 255 < 0.5);
    }


    /**
     * Returns the activity's view with id coordinator_layout, or null when the activity is null or
     * has no such view.
     */
    public View getViewForSnackbar(Activity activity) {
        View view = null;

        if (activity != null) {
            view = activity.findViewById(R.id.coordinator_layout);
        }

        return view;
    }

    /**
     * Opens the url in a {@link SimpleWebViewActivity} using {@link WebViewHyperLinkOpenIn#DEFAULT_VALUE}.
     */
    public static void startSimpleWebViewActivity(Context context,
                                                  String url,
                                                  String titleForActionBar,
                                                  String adUnitIdForWebViewBannerAd,
                                                  String trackingPropertyId) {
        // A null context makes the call a no-op.
        if(context == null) {
            return;
        }
        Intent intent = new Intent(context, SimpleWebViewActivity.class);

        intent.putExtra("title", titleForActionBar);
        intent.putExtra("url", url);

        // Always passes the default open-in mode; the overload below lets the caller choose it.
        intent.putExtra("open_in_extras_key", WebViewHyperLinkOpenIn.DEFAULT_VALUE);

        intent.putExtra("ad_unit_id", adUnitIdForWebViewBannerAd);

        intent.putExtra("tracking_property_id", trackingPropertyId);

        context.startActivity(intent);
    }

    /**
     * Opens the url in a {@link SimpleWebViewActivity} using the given {@link WebViewHyperLinkOpenIn}.
     */
    public static void startSimpleWebViewActivity(Context context,
                                                  String url,
                                                  String titleForActionBar,
                                                  String adUnitIdForWebViewBannerAd,
                                                  String trackingPropertyId,
                                                  WebViewHyperLinkOpenIn openIn) {
        // As in the overload above, a null context silently skips the launch.
        if(context == null) {
            return;
        }
        Intent intent = new Intent(context, SimpleWebViewActivity.class);

        intent.putExtra("title", titleForActionBar);
        intent.putExtra("url", url);

        intent.putExtra("open_in_extras_key", openIn);

        intent.putExtra("ad_unit_id", adUnitIdForWebViewBannerAd);

        intent.putExtra("tracking_property_id", trackingPropertyId);

        context.startActivity(intent);
    }

    /**
     * Opens the url in Chrome Custom Tabs when they are supported on the device,
     * otherwise in the system's default web browser.
     *
     * Tabs Toolbar color is set to {@link R.color#app_background_color}
     */
    public static LaunchWeaponError goToUrlThroughChromeTabs(Context context, String pageUrl) {

        // A null context returns GENERIC_FAILURE without a toast, since a toast needs a context.
        if (context == null) return LaunchWeaponError.GENERIC_FAILURE;

        Uri uri;
        // A null pageUrl throws inside this try on isEmpty and is caught below, so it ends as a
        // logged GENERIC_FAILURE, while an empty string also shows a toast.
        try {
            if (pageUrl.isEmpty()) {
                Toast.makeText(context, R.string.oops_something_went_wrong, Toast.LENGTH_SHORT).show();
                return LaunchWeaponError.GENERIC_FAILURE;
            }

            // prepend a scheme when the url has none
            uri = Uri.parse(!pageUrl.startsWith("http://") && !pageUrl.startsWith("https://")
                    ? "http://" + pageUrl
                    : pageUrl);
        } catch (Exception e) {
            // Failures before launch are logged to AppCrashlytics and reported to the caller only
            // by the return value.
            AppCrashlytics.log("goToUrlThroughChromeTabs uri exception: " + e.getMessage());
            return LaunchWeaponError.GENERIC_FAILURE;
        }

        if (isChromeCustomTabsSupported(context)) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.app_background_color));
            CustomTabsIntent cti = builder.build();
            try {
                cti.launchUrl(context, uri);
                return LaunchWeaponError.SUCCESS;
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, R.string.oops_something_went_wrong, Toast.LENGTH_SHORT).show();
                AppCrashlytics.log("No Intent available to handle action for chrome tabs browser at URL :" + uri + "with Exception " + e);
                return LaunchWeaponError.GENERIC_FAILURE;
            }
        } else { // chrome tabs not enabled
            launchABrowser(context, uri);
            // This branch returns SUCCESS once launchABrowser returns, whether or not it found a
            // handler; that outcome shows only in its toast and log.
            return LaunchWeaponError.SUCCESS;
        }
    }

    /**
     * resolveActivity checks for a matching activity before startActivity, so a device without a
     * browser gets a toast and a log line instead of an ActivityNotFoundException.
     */
    private static void launchABrowser(Context context, Uri uri) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        if (intent.resolveActivity(packageManager) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.oops_something_went_wrong, Toast.LENGTH_SHORT).show();
            AppCrashlytics.log("No Intent available to handle action for browser at " + uri);
        }
    }


    /**
     * Checks whether Chrome provides the Custom Tabs service.
     */
    private static boolean isChromeCustomTabsSupported(@NonNull Context context) {

        // Asks the package manager for services of Chrome that handle the Custom Tabs action; a
        // null or empty result means unsupported.
        Intent serviceIntent = new Intent(CUSTOM_TABS_SERVICE_ACTION);
        serviceIntent.setPackage(CHROME_PACKAGE);
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(serviceIntent, 0);
        return resolveInfos != null && !resolveInfos.isEmpty();
    }


    public static void applyUnderline(TextView textView) {

        // ORs the underline bit into the existing paint flags, so bold, strike-through and other
        // flags already set are kept.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Sets each view to empty text; a null element throws.
     */
    public static void cleanTextViews(TextView... textViewsToClean) {
        for (TextView tv : textViewsToClean) {
            tv.setText("");
        }
    }

    /**
     * Returns the dialog without showing it, so the caller must call show(). The neutral button
     * has no listener and only dismisses, and the positive button runs the given listener.
     */
    public static AlertDialog alertDialog(Context context, String alertDialogText, String neutralButtonText, String positiveButtonText, DialogInterface.OnClickListener onClickListener) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setMessage(alertDialogText);
        alertDialogBuilder.setPositiveButton(positiveButtonText, onClickListener);
        alertDialogBuilder.setNeutralButton(neutralButtonText, null);

        Log.d(TAG, "Showing alert dialog: " + alertDialogText);
        return alertDialogBuilder.create();
    }

    /**
     * Same as alertDialog with a title added; again the caller must show the returned dialog.
     */
    public static AlertDialog alertDialogWithTitle(Context context, String alertTitle, String alertDialogText, String neutralButtonText, String positiveButtonText, DialogInterface.OnClickListener onClickListener) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setMessage(alertDialogText);
        alertDialogBuilder.setTitle(alertTitle);
        alertDialogBuilder.setPositiveButton(positiveButtonText, onClickListener);
        alertDialogBuilder.setNeutralButton(neutralButtonText, null);

        Log.d(TAG, "Showing alert dialog: " + alertDialogText);
        return alertDialogBuilder.create();
    }

    /**
     * Builds a dialog with a horizontal progress bar, whose value is set once here from progress.
     * Later changes need the bar looked up again, and the dialog still has to be shown by the
     * caller.
     */
    public static AlertDialog alertDialogWithProgress(Context context,
                                                      String alertMsg,
                                                      String neutralButtonText,
                                                      String positiveButtonText,
                                                      int progress,
                                                      DialogInterface.OnClickListener onClickListener) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // Inflating with a null parent means the layout's root layout attributes are not applied.
        View customProgressView = inflater.inflate(R.layout.alert_with_progress_bar, null);

        ProgressBar progressHorizontal = customProgressView.findViewById(R.id.alert_dialog_progress);
        progressHorizontal.setProgress(progress);

        alertDialogBuilder.setView(customProgressView);
        alertDialogBuilder.setMessage(alertMsg);
        alertDialogBuilder.setPositiveButton(positiveButtonText, onClickListener);
        alertDialogBuilder.setNeutralButton(neutralButtonText, null);

        return alertDialogBuilder.create();
    }

    /**
     * Opens the connection and reads it synchronously on the calling thread, so it must not run on
     * the main thread. It returns null on an IOException, and also when BitmapFactory cannot
     * decode the stream.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try (InputStream in = new URL(src).openConnection().getInputStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            System.out.println(e);
            return null;
        }
    }

    /**
     * Blocks like getBitmapFromURL, and wraps its result even when that is null, giving a drawable
     * with no bitmap.
     */
    public static BitmapDrawable getBitmapDrawableFromURL(Resources resources, String url) {
        Bitmap bitmap = getBitmapFromURL(url);
        return new BitmapDrawable(resources, bitmap);
    }

    public static View getRootView(@NonNull Activity activity) {
        // android.R.id.content is the frame that holds the layout set with setContentView, so its
        // first child is that layout's root; getChildAt returns null when nothing has been set.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static ViewGroup getRootViewGroup(@NonNull Activity activity) {
        // Returns the content frame itself, one level above getRootView's result.
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }


    /**
     * Called after the loading dialog is cancelled by the user.
     */
    public interface ProgressDialogForLoadingListener {
        void onCancel();
    }

    public static ProgressDialog getAndShowProgressDialogForLoading(final Context context,
                                                                    final ProgressDialogForLoadingListener listener) {

        // The dialog is shown at once, with a determinate bar (the indeterminate argument is
        // false) and cancelable set to true. Cancelling it with back or an outside tap dismisses
        // it and then calls the listener, so the listener must not be null.
        return ProgressDialog.show(context, context.getString(R.string.nav_label_rewarded_video_ad), context.getString(R.string.loading_please_wait), false, true, dialog -> {
            // the dialog was cancelled
            dialog.dismiss();
            listener.onCancel();
        });
    }

    // build type and package names are compile-time values of the build
    public static boolean checkPackageIsOurs() {
        // With the literals shown, the first test is false and the second true, and the inner test
        // compares identical names, so the method returns false.
        if ("release".equals("debug")) {
            if (!"com.example.coinapp.debug".equals("com.example.coinapp")) {
                return true;
            }
        } else if ("release".equals("release")) {
            if (!"com.example.coinapp".equals("com.example.coinapp")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Toggles each view on its own, so a mix of visible and hidden views swaps states one by one.
     */
    public static void toggleViewsVisibility(View... views) {
        for (View v : views) {
            toggleViewVisibility(v);
        }
    }

    public static void toggleViewVisibility(View view) {
        // Anything not VISIBLE counts as hidden here, so an INVISIBLE view becomes VISIBLE, while
        // a visible one becomes GONE, not INVISIBLE.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets Html {@code String} content to a TextView and makes its links clickable,
     * passing link clicks to the given
     * {@link me.saket.bettermovementmethod.BetterLinkMovementMethod.OnLinkClickListener}.
     */
    public static void setTextViewContentWithHyperLinks(TextView textView, String content, BetterLinkMovementMethod.OnLinkClickListener onLinkClickListener) {

        // Html.fromHtml turns the markup into spans, including the URL spans from anchor tags that
        // the movement method then handles.
        textView.setText(Html.fromHtml(content));

        /*Add the OnClick Listener to the TextView ViewGroup */
        /*Shall be added so that BetterLinkMovementMethod can work for a URL Span*/
        BetterLinkMovementMethod betterLinkMovementMethod = BetterLinkMovementMethod
                .linkify(Linkify.ALL, textView);

        // The listener is set on the movement method instance that linkify returned and attached
        // to the view.
        betterLinkMovementMethod.setOnLinkClickListener(onLinkClickListener);
    }

    public static void setRippleEffect(Context context, View view) {
        // Reads the selectableItemBackground attribute through the resource class of the
        // com.facebook.ads package and resolves it against the context's theme.
        int[] attrs = new int[]{com.facebook.ads.R.attr.selectableItemBackground /* index 0 */};
        TypedArray ta = context.obtainStyledAttributes(attrs);

        // getResourceId returns the default 0 when the theme does not define the attribute.
        int backgroundResId = ta.getResourceId(0, 0);

        // The TypedArray has to be recycled after reading, and the resource id stays valid after
        // that.
        ta.recycle();

        // setForeground on a plain View needs API 23, so on older devices only the clickable flag
        // is set and no ripple is drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setForeground(ContextCompat.getDrawable(context, backgroundResId));
        }
        // The view is made clickable on every API level, because the selectable background reacts
        // to presses only on clickable views.
        view.setClickable(true);
    }

    /**
     * Writes the same text into every view; the value comes first so that the varargs can follow
     * it.
     */
    public static void setTextViewsToValue(String value, TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setText(value);
        }
    }

    /**
     * Centers the toast on the screen with zero offset; duration takes the Toast LENGTH constants.
     */
    public static void showCenteredToast(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Same as the String overload, but takes a string resource id that Toast resolves.
     */
    public static void showCenteredToast(Context context, @StringRes int text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
