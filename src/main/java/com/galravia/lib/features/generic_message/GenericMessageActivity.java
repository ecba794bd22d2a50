/*
 * Shows one configurable message screen built from the GENERIC_MESSAGE entry of the config
 * repository. onCreate logs the screen, reads the MessageConfigsResponse once into genericMessage,
 * and updateUi then runs each configure step against that one object. Each step hides its view
 * when its text or URL is blank; otherwise it shows the view and applies a color only when that
 * color parses. The banner image and the button both open the same config URL. The toolbar's up
 * arrow leaves through onBackPressed.
 */
package com.galravia.lib.features.generic_message;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.ads.R;
import com.galravia.app.ui.base_activity.BaseActivity;
import com.galravia.lib.configs.AppConfigsControllerRepository;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.LocaleUtils;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.giveaway.AppTextModel;
import com.galravia.lib.features.giveaway.MessageConfigsResponse;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class GenericMessageActivity extends BaseActivity {

    private static final String TAG = "GenericMessageActivity";

    @BindView(com.galravia.app.R.id.top_banner_image) ImageView topBannerImageView;
    @BindView(com.galravia.app.R.id.message_title) TextView messageTitle;
    @BindView(com.galravia.app.R.id.message_content) TextView messageContent;
    @BindView(R.id.button) Button button;

    /**
     * Set once in onCreate; updateUi and the click listeners it installs all read from this one
     * object, and nothing in this class reads the config again.
     */
    private MessageConfigsResponse genericMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppTrackings.logScreenState(this, "generic_message");
        // Loaded before updateUi because every configure step dereferences genericMessage.
        genericMessage = configRepository.getMessageConfigsController(AppConfigsControllerRepository.MessageConfigType.GENERIC_MESSAGE)
                                         .getConfigs();

        // Precondition: the config holds an images object, since updateUi reads it without a null
        // check. A missing title or information counts as one without content.
        updateUi();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The framework receives the context that LocaleUtils.onAttach returns, so string
        // resources looked up later, such as the default toolbar title, come from that context.
        super.attachBaseContext(LocaleUtils.onAttach(newBase));
    }

    private void updateUi() {
        // The toolbar and the page title use the same AppTextModel but treat a missing title
        // differently: the toolbar falls back to a default string, while the page title view is
        // hidden.
        configureToolbarTitle(genericMessage.getTitle());
        configureTitle(genericMessage.getTitle());
        configurePrimaryImage(genericMessage);
        configureBtn(genericMessage);
        configureMainContent(genericMessage.getInformation());

    }

    @Override
    public void onSetToolbar() {
        // Shows the up arrow; taps on it reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void configurePrimaryImage(final MessageConfigsResponse response) {
        final String squareBannerImageUrl = response.getImages().getSquareBannerImageUrl();
        // isBlank treats null, "" and whitespace-only strings alike, so a value of "  " hides the
        // banner just as a missing one does.
        if (StringUtils.isBlank(squareBannerImageUrl)) {
            topBannerImageView.setVisibility(View.GONE);
            return;
        }

        topBannerImageView.setVisibility(View.VISIBLE);
        // The tap opens the message URL, not the image URL, and the listener is installed only
        // when the banner is shown.
        topBannerImageView.setOnClickListener(view -> UiUtil.goToUrlThroughChromeTabs(this, response.getUrl()));
        UiUtil.loadIcon(topBannerImageView.getContext(), squareBannerImageUrl, topBannerImageView);
    }

    private void configureBtn(final MessageConfigsResponse response) {
        final String btnText = response.getBtnText();
        // A blank btn_text hides the whole button, so the URL can then be reached only through the
        // banner, if one is shown.
        if (StringUtils.isBlank(btnText)) {
            button.setVisibility(View.GONE);
            return;
        }

        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(view -> UiUtil.goToUrlThroughChromeTabs(this, response.getUrl()));
        if (StringUtils.isNotBlank(btnText)) {
            button.setText(btnText);
        }
        // hasBtnTextColor has already confirmed that parseColor accepts the string, so this call
        // does not throw; "#FFFFFF" gives white text, while an unparsable value leaves the
        // layout's color.
        if (response.hasBtnTextColor()) button.setTextColor(Color.parseColor(response.getBtnTextColor()));
        // The background color follows the same rule, with its own check on btn_background_color.
        if (response.hasBtnBackgroundColor()) button.setBackgroundColor(Color.parseColor(response.getBtnBackgroundColor()));
    }

    /**
     * Shows the message title in the page, hiding the view when there is no title.
     */
    private void configureTitle(final AppTextModel message) {
        // hasContent is false for null, empty or whitespace-only content, so a title of "   "
        // hides the view just like a missing title.
        if (message == null || BooleanUtils.isFalse(message.hasContent())) {
            messageTitle.setVisibility(View.GONE);
            return;
        }

        // If the color does not parse, the view keeps the text color set by the layout.
        if (message.hasColor()) messageTitle.setTextColor(Color.parseColor(message.getColor()));
        messageTitle.setVisibility(View.VISIBLE);
        messageTitle.setText(message.getContent());
    }

    /**
     * Shows the message title on the toolbar, or a default title when there is none.
     */
    private void configureToolbarTitle(final AppTextModel message) {
        // if there is no message at all
        if (message == null || BooleanUtils.isFalse(message.hasContent())) {
            // The default title is shown only when the config title is blank or missing.
            toolbarTitle.setText(com.galravia.app.R.string.a_message);
            return;
        }

        // Same color rule as the page title: the toolbar keeps its own color when the value does
        // not parse.
        if (message.hasColor()) toolbarTitle.setTextColor(Color.parseColor(message.getColor()));
        toolbarTitle.setText(message.getContent());
    }

    /**
     * The content may contain HTML tags.
     */
    private void configureMainContent(final AppTextModel appTextModel) {

        if (appTextModel == null || BooleanUtils.isFalse(appTextModel.hasContent())) {
            messageContent.setVisibility(View.GONE);
            return;
        }

        if (appTextModel.hasColor()) messageContent.setTextColor(Color.parseColor(appTextModel.getColor()));
        messageContent.setVisibility(View.VISIBLE);
        // without it, the links within the content do nothing - you can't actually do anything with them.
        messageContent.setMovementMethod(LinkMovementMethod.getInstance());
        // getSpannableContent parses the content as HTML, so an anchor tag becomes a clickable
        // span, and the movement method set just above makes it respond to taps.
        messageContent.setText(appTextModel.getSpannableContent());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like the back button; every other item is passed to the base class.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.GENERIC_MESSAGE;
    }

    @Override
    public int getLayoutRes() {
        return com.galravia.app.R.layout.generic_message_activity;
    }

}
