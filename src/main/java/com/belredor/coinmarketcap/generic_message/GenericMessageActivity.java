/*
 * Shows a single remotely fetched message screen. onCreate logs a screen event and starts an
 * asynchronous Retrofit request. The request's callback does not touch views; it posts a sticky
 * success or failure event through the default EventBus. The @Subscribe handlers receive that
 * event on the main thread, remove it, and then either fill the banner, title, button and body
 * views or show the failure view. Each configure step hides its view when its data is blank or
 * missing, so the layout adapts to whichever fields the JSON supplies.
 */
package com.belredor.coinmarketcap.generic_message;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity;
import com.belredor.coinmarketcap.general.ui.leading_margin_span_2.LeadingMarginSpan2Helper;
import com.belredor.coinmarketcap.general.utilities.LocaleUtils;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.giveaway.models.AppTextModel;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenericMessageActivity extends BaseActivity {
    private static final String TAG = "GenericMessageActivity";
    /**
     * Screen name passed to appTracking when the activity is created.
     */
    private static final String FIREBASE_MESSAGE_KEY = "Generic_message";

    @BindView(R.id.content_container)      View contentContainer;
    @BindView(R.id.button)                 Button button;
    @BindView(R.id.failure_msg)            View failureMsg;
    @BindView(R.id.message_title)          TextView messageTitle;
    @BindView(R.id.top_banner_image)       ImageView topBannerImageView;
    @BindView(R.id.progress)               View progress;
    @BindView(R.id.message_content)        TextView messageContent;
    @BindView(R.id.message_left_image)     ImageView messageLeftImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appTracking.logScreenStateEvent(this, FIREBASE_MESSAGE_KEY);
        retrieveData();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.onAttach(newBase));
    }

    private void retrieveData() {
        // Progress stays visible until one of the two event handlers hides it.
        progress.setVisibility(View.VISIBLE);
        AppApplication.getInstance().getServicesFactory().getCmaRemoteConfigsService().getGenericMessage().enqueue(new Callback<GenericMessage>() {
            @Override
            public void onResponse(@NonNull Call<GenericMessage> call, @NonNull Response<GenericMessage> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, so that case goes to
                // the same failure event as a network error.
                GenericMessage data = response.body();

                if (data == null) {
                    // Posting sticky keeps the event in EventBus until it is removed, so a
                    // subscriber that registers after the response arrives still receives it.
                    EventBus.getDefault().postSticky(new GenericMessageOnFailureEvent());
                    return;
                }

                EventBus.getDefault().postSticky(new GenericMessageOnSuccessEvent(data));
            }

            @Override
            public void onFailure(@NonNull Call<GenericMessage> call, @NonNull Throwable t) {
                EventBus.getDefault().postSticky(new GenericMessageOnFailureEvent());
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.generic_message_activity;
    }

    @Override
    public void onSetToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void GenericMessageOnSuccessEvent(GenericMessageOnSuccessEvent event) {
        // Removing the sticky event at once stops it from being delivered again when this
        // subscriber registers later.
        EventBus.getDefault().removeStickyEvent(event);

        failureMsg.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);

        GenericMessage data = event.getData();
        // A toolbar title, title or information model missing from the JSON counts as one
        // without content.
        configureToolbarTitle(data.getToolbarTitle());
        configureTitle(data.getTitle());
        configurePrimaryImage(data);
        configureBtn(data);
        configureMainContent(data.getInformation(), data.getSecondaryImageUrl());

        contentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The banner appears only for a non-blank image URL. Tapping it opens the message url, the
     * same target the button uses.
     */
    private void configurePrimaryImage(GenericMessage data) {
        String primaryImageUrl = data.getPrimaryImageUrl();
        if (StringUtils.isBlank(primaryImageUrl)) {
            topBannerImageView.setVisibility(View.GONE);
            return;
        }

        topBannerImageView.setVisibility(View.VISIBLE);
        topBannerImageView.setOnClickListener( view -> {
            UiUtil.goToUrlThroughChromeTabs(this, data.getUrl());
        });
        UiUtil.loadIcon(topBannerImageView.getContext(), primaryImageUrl, topBannerImageView);
    }

    /**
     * The button is shown only with non-blank text. Its text and background colors are applied
     * only when hasBtnTextColor and hasBtnBackgroundColor confirm they parse; otherwise the
     * existing colors stay.
     */
    private void configureBtn(GenericMessage data) {
        String btnText = data.getBtnText();
        if (StringUtils.isBlank(btnText)) {
            button.setVisibility(View.GONE);
            return;
        }

        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(view -> UiUtil.goToUrlThroughChromeTabs(this, data.getUrl()));

        if (StringUtils.isNotBlank(btnText)) {
            button.setText(btnText);
        }

        if (data.hasBtnTextColor()) {
            button.setTextColor(Color.parseColor(data.getBtnTextColor()));
        }

        if (data.hasBtnBackgroundColor()) {
            button.setBackgroundColor(Color.parseColor(data.getBtnBackgroundColor()));
        }
    }

    /**
     * The title is hidden when the model is null or hasContent is false. BooleanUtils.isFalse is
     * true only for a false result, so any other result shows the title.
     */
    private void configureTitle(AppTextModel model) {
        if (model == null || BooleanUtils.isFalse(model.hasContent())) {
            messageTitle.setVisibility(View.GONE);
            return;
        }

        if (model.hasColor()) {
            messageTitle.setTextColor(Color.parseColor(model.getColor()));
        }

        messageTitle.setVisibility(View.VISIBLE);
        messageTitle.setText(model.getContent());
    }

    /**
     * Unlike the other views, the toolbar title is never hidden. It falls back to the a_message
     * string resource when the model is null or has no content.
     */
    private void configureToolbarTitle(AppTextModel model) {
        if (model == null || BooleanUtils.isFalse(model.hasContent())) {
            mToolbarTitle.setText(R.string.a_message);
            return;
        }

        if (model.hasColor()) {
            mToolbarTitle.setTextColor(Color.parseColor(model.getColor()));
        }

        mToolbarTitle.setText(model.getContent());
    }

    /**
     * The body text and the left image are hidden together when there is no content, because
     * handleSecondaryImage is then never reached.
     */
    private void configureMainContent(AppTextModel textModel, String secondaryImageUrl) {
        if (textModel == null || BooleanUtils.isFalse(textModel.hasContent())) {
            messageContent.setVisibility(View.GONE);
            messageLeftImage.setVisibility(View.GONE);
            return;
        }

        if (textModel.hasColor()) {
            messageContent.setTextColor(Color.parseColor(textModel.getColor()));
        }
        String content = textModel.getContent();
        messageContent.setVisibility(View.VISIBLE);
        // LinkMovementMethod makes link spans in the spannable content respond to taps; without
        // it, tapping a link does nothing.
        messageContent.setMovementMethod(LinkMovementMethod.getInstance());
        messageContent.setText(textModel.getSpannableContent());

        // The plain content string, not the spannable, is handed on to build the wrap-around span.
        handleSecondaryImage(secondaryImageUrl, content);
    }

    /**
     * The image is loaded with a placeholder drawable. Its measured height and width then size the
     * leading-margin span that LeadingMarginSpan2Helper builds on messageContent.
     */
    private void handleSecondaryImage(String secondaryImageUrl, String content) {
        if (StringUtils.isBlank(secondaryImageUrl)) {
            messageLeftImage.setVisibility(View.GONE);
            return;
        }

        messageLeftImage.setVisibility(View.VISIBLE);
        UiUtil.loadIcon(messageLeftImage.getContext(), secondaryImageUrl, messageLeftImage, R.drawable.coins_default_placeholder);

        // Wrap the text around the image once its measured size is known
        messageLeftImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the span is built once rather
                // than on every later layout pass.
                messageLeftImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LeadingMarginSpan2Helper.makeSpan(content, messageContent, messageLeftImage.getMeasuredHeight(), messageLeftImage.getMeasuredWidth());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow, enabled in onSetToolbar, behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void GenericMessageOnFailureEvent(GenericMessageOnFailureEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        failureMsg.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
    }
}
