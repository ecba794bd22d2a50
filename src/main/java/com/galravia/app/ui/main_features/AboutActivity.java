/*
 * Shows the app's about screen: the version line, a credits line rendered from markup, a
 * collapsible sources section, and four icons that open social profile pages or an email client.
 * After the layout is bound, the activity registers itself as both click and touch listener on
 * each icon. Touch only dims the icon while it is pressed, and click logs an event and launches
 * the target. The context is wrapped at attach time for the chosen locale. Toolbar up and system
 * back both go through AppUtils before the default back handling.
 */
package com.galravia.app.ui.main_features;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.app.utils.IntentCommunicationUtils;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.AppUtils;
import com.galravia.lib.core_components.utils.LocaleUtils;

/**
 * One instance serves as the click and touch listener for all four icons and tells them apart by
 * view id.
 */
public class AboutActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    @BindView(R.id.versionTv)
    TextView versionLabel;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mToolbarTitle;
    @BindView(R.id.label_source)
    View labelSource;

    /**
     * Shown or hidden by tapping labelSource; its first visibility comes from the layout.
     */
    @BindView(R.id.container_sources)
    ViewGroup containerSources;
    @BindView(R.id.imgViewFacebook)
    ImageView mImgViewFbLogo;
    @BindView(R.id.imgViewTwitter)
    ImageView mImgViewTwitterLogo;
    @BindView(R.id.imgViewInstagram)
    ImageView mImgViewInstagramLogo;
    @BindView(R.id.imgViewEmail)
    ImageView mImgViewMail;
    @BindView(R.id.brought_to_you_by)
    TextView mBroughtToYou;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // every bound field is null until this returns.
        ButterKnife.bind(this);

        AppTrackings.logScreenState(this, "About");
        setupToolbar();

        mImgViewFbLogo.setOnClickListener(this);

        mImgViewTwitterLogo.setOnClickListener(this);
        mImgViewInstagramLogo.setOnClickListener(this);
        mImgViewMail.setOnClickListener(this);

        // The touch listener returns false, so these handlers only change opacity and the click
        // listeners above still fire.
        mImgViewFbLogo.setOnTouchListener(this);
        mImgViewTwitterLogo.setOnTouchListener(this);
        mImgViewInstagramLogo.setOnTouchListener(this);
        mImgViewMail.setOnTouchListener(this);

        labelSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // beginDelayedTransition needs API 19, so older devices switch visibility without
                // animation; on newer ones the next layout change of the container is animated.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    TransitionManager.beginDelayedTransition(containerSources);
                }

                // Only GONE opens the section; VISIBLE and INVISIBLE both collapse it to GONE.
                if (containerSources.getVisibility() == View.GONE) {
                    containerSources.setVisibility(View.VISIBLE);
                } else {
                    containerSources.setVisibility(View.GONE);
                }
            }
        });

        // The literal is passed as the format argument of the version_x string resource.
        versionLabel.setText(getString(R.string.version_x, "6.11.01 (230)"));

        // The resource holds markup, which fromHtml turns into styled text before it is set.
        mBroughtToYou.setText(Html.fromHtml(getResources().getString(R.string.brought_to_you_by)));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping must happen here, before onCreate reads any resources, so strings and layouts
        // resolve in the locale LocaleUtils picks.
        super.attachBaseContext(LocaleUtils.onAttach(newBase));
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        // The action bar is non-null here because setSupportActionBar was just given the toolbar;
        // this enables the up arrow that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbarTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.toolbar_title));
        mToolbarTitle.setText(R.string.about);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A single ACTION_VIEW intent is built up front; the three link cases set its data, the
        // email case ignores it, and any other id does nothing.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        switch (id) {
            case R.id.imgViewFacebook:
                AppTrackings.logEvent("app_social", "facebook");
                intent.setData(Uri.parse("https://www.facebook.com/example/"));
                startActivity(intent);
                break;
            case R.id.imgViewTwitter:
                AppTrackings.logEvent("app_social", "twitter");
                intent.setData(Uri.parse("https://twitter.com/example"));
                startActivity(intent);
                break;
            case R.id.imgViewInstagram:
                AppTrackings.logEvent("app_social", "instagram");
                intent.setData(Uri.parse("https://www.instagram.com/example/"));
                startActivity(intent);
                break;
            case R.id.imgViewEmail:
                AppTrackings.logEvent("app_social", "email");
                // Email goes through IntentCommunicationUtils rather than the view intent, with
                // the two empty strings passed before the recipient.
                IntentCommunicationUtils.openEmailClient(this, "", "", "hello@mail.example");
                break;
        }
    }

    /**
     * ACTION_DOWN drops the pressed icon to 70% opacity, and ACTION_UP or ACTION_CANCEL restores
     * it to full. A move leaves it dimmed, so a drag off the icon stays dimmed until the gesture
     * ends.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.imgViewFacebook:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mImgViewFbLogo.setAlpha(0.7f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mImgViewFbLogo.setAlpha(1.0f);
                }
                break;
            case R.id.imgViewTwitter:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mImgViewTwitterLogo.setAlpha(0.7f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mImgViewTwitterLogo.setAlpha(1.0f);
                }
                break;
            case R.id.imgViewInstagram:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mImgViewInstagramLogo.setAlpha(0.7f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mImgViewInstagramLogo.setAlpha(1.0f);
                }
                break;
            case R.id.imgViewEmail:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mImgViewMail.setAlpha(0.7f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mImgViewMail.setAlpha(1.0f);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view still produces its click.
        return false;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in setupToolbar; it is handled exactly like the back
        // key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Runs before the default back handling so AppUtils sees the activity before it finishes.
        AppUtils.handleOnBackPressedWithTaskInfo(this);
        super.onBackPressed();
    }
}
