/*
 * Shows the about screen: a toolbar titled About, a version label, an HTML credit line, six social
 * and contact icons, and a collapsible list of sources. onCreate binds the views, logs the screen,
 * and registers this activity as both the click listener and the touch listener of each icon. A
 * click logs a tracking event and opens the matching web page or an email client, while a touch
 * only dims the icon while it is pressed. Leaving the screen when it is the only activity in its
 * task starts HomeActivity first, so the user lands on the home screen.
 */
package com.belredor.coinmarketcap.general.ui.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.tracking.AppTracking;
import com.belredor.coinmarketcap.general.utilities.IntentCommunicationUtils;
import com.belredor.coinmarketcap.general.utilities.LocaleUtils;
import com.belredor.coinmarketcap.homescreen.HomeActivity;

import java.util.List;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mToolbarTitle;
    @BindView(R.id.imgViewFacebook)
    ImageView mImgViewFbLogo;
    @BindView(R.id.imgViewTwitter)
    ImageView mImgViewTwitterLogo;
    @BindView(R.id.imgViewInstagram)
    ImageView mImgViewInstagramLogo;
    @BindView(R.id.imgViewEmail)
    ImageView mImgViewMail;
    @BindView(R.id.imgViewReddit)
    ImageView mImgViewReddit;
    @BindView(R.id.imgViewMedium)
    ImageView mImgViewMedium;
    @BindView(R.id.versionTv)
    TextView mVersionLabel;
    @BindView(R.id.brought_to_you_by)
    TextView mBroughtToYou;
    @BindView(R.id.label_source)
    View labelSource;
    @BindView(R.id.container_sources)
    ViewGroup containerSources;

    /**
     * Created with the activity and used for the screen event and for each link-click event.
     */
    private AppTracking mAppTracking = new AppTracking();

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbarTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.toolbar_title));
        mToolbarTitle.setText(R.string.about);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleUtils before it is attached, so this activity's
        // strings and layouts load through the context that LocaleUtils.onAttach returns.
        super.attachBaseContext(LocaleUtils.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {

        ActivityManager am =  (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        // getRunningTasks lists tasks most recent first, so entry 0 is taken as this activity's
        // task and is the only entry read.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);

        // For example, with numActivities 1 and AboutActivity on top, HomeActivity is started
        // before the normal back handling finishes this screen. With numActivities 2, back just
        // returns to the previous screen.
        if (taskInfo.get(0).numActivities == 1 &&
                taskInfo.get(0).topActivity.getClassName().equals(this.getClass().getName())) {
            Intent homeIntent = new Intent(this, HomeActivity.class);
            startActivity(homeIntent);

        }

        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // One ACTION_VIEW intent is built up front, and each link case gives it its own URL. The
        // email case does not use it.
        final Intent intent = new Intent(Intent.ACTION_VIEW);

        switch (id) {
            case R.id.imgViewFacebook:
                mAppTracking.logFacebookClick();
                intent.setData(Uri.parse("https://www.facebook.com/ExampleApp"));
                startActivity(intent);

                break;

            case R.id.imgViewTwitter:
                mAppTracking.logTwitterClick();
                intent.setData(Uri.parse("https://twitter.com/ExampleApp"));
                startActivity(intent);

                break;

            case R.id.imgViewInstagram:
                mAppTracking.logInstagramClick();
                intent.setData(Uri.parse("https://www.instagram.com/exampleapp/"));
                startActivity(intent);

                break;

            case R.id.imgViewEmail:
                mAppTracking.logEmailClick();
                IntentCommunicationUtils.openEmailClient(this, "", "");
                break;

            case R.id.imgViewReddit:
                mAppTracking.logRedditClick();
                intent.setData(Uri.parse("https://www.reddit.com/user/ExampleDeveloper/"));
                startActivity(intent);

                break;

            case R.id.imgViewMedium:
                mAppTracking.logMediumClick();
                intent.setData(Uri.parse("https://medium.com/@exampledeveloper"));
                startActivity(intent);

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_activity);
        ButterKnife.bind(this);

        mAppTracking.logScreenStateEvent(this, "About");

        setupToolbar();
        mImgViewFbLogo.setOnClickListener(this);
        mImgViewTwitterLogo.setOnClickListener(this);
        mImgViewInstagramLogo.setOnClickListener(this);

        mImgViewMail.setOnClickListener(this);

        mImgViewReddit.setOnClickListener(this);
        mImgViewMedium.setOnClickListener(this);

        mImgViewFbLogo.setOnTouchListener(this);
        mImgViewTwitterLogo.setOnTouchListener(this);
        mImgViewInstagramLogo.setOnTouchListener(this);
        mImgViewMail.setOnTouchListener(this);

        mImgViewReddit.setOnTouchListener(this);
        mImgViewMedium.setOnTouchListener(this);

        labelSource.setOnClickListener(v -> {
            // Animates the show and hide only on API 19 and above, where TransitionManager exists.
            // Older devices just switch visibility.
            if (Build.VERSION.SDK_INT >= 19) {
                TransitionManager.beginDelayedTransition(containerSources);
            }

            // Each tap flips the sources list between GONE and VISIBLE. INVISIBLE is not GONE, so
            // it turns into GONE.
            containerSources.setVisibility(containerSources.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        });

        // The version shown is the fixed text passed here, formatted into version_x; it is not
        // read from the package.
        String version = getString(R.string.version_x, "4.25");

        mVersionLabel.setText(version);
        // The credit resource is parsed as HTML, so any markup in it is shown as styled text.
        mBroughtToYou.setText(Html.fromHtml(getResources().getString(R.string.brought_to_you_by)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar up button takes the same path as the system back button, including the
            // check that starts the home screen.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Dims the pressed icon to 70% opacity on ACTION_DOWN and restores full opacity on
        // ACTION_UP or ACTION_CANCEL, so a cancelled gesture still resets the icon.
        final int id = v.getId();

        switch (id) {
            case R.id.imgViewFacebook:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mImgViewFbLogo.setAlpha(0.7f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mImgViewFbLogo.setAlpha(1f);
                }

                break;

            case R.id.imgViewTwitter:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mImgViewTwitterLogo.setAlpha(0.7f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mImgViewTwitterLogo.setAlpha(1f);
                }

                break;

            case R.id.imgViewInstagram:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mImgViewInstagramLogo.setAlpha(0.7f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mImgViewInstagramLogo.setAlpha(1f);
                }

                break;

            case R.id.imgViewEmail:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mImgViewMail.setAlpha(0.7f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mImgViewMail.setAlpha(1f);
                }

                break;

            case R.id.imgViewReddit:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mImgViewReddit.setAlpha(0.7f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mImgViewReddit.setAlpha(1f);
                }

                break;

            case R.id.imgViewMedium:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mImgViewMedium.setAlpha(0.7f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mImgViewMedium.setAlpha(1f);
                }

                break;
        }

        // Returning false leaves the event unconsumed, so the view still handles it and its click
        // listener still fires on release.
        return false;
    }

}
