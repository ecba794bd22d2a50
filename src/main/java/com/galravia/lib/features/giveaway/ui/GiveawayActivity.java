/*
 * Shows the giveaway screen, a drawer-enabled page filled from the GIVEAWAY message config.
 * onCreate logs the screen, reads the config once into messageConfigsResponse, then configures the
 * title, banner, button and HTML content in turn. Unlike the generic message screen, this code
 * never hides the banner or button; each logs its own tracking event before opening the config
 * URL. The toolbar shows a fixed giveaway string in upper case. The config must contain both title
 * and information, since their configure steps use them without a null check.
 */
package com.galravia.lib.features.giveaway.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.ads.R;
import com.galravia.lib.configs.AppConfigsControllerRepository;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.giveaway.AppTextModel;
import com.galravia.lib.features.giveaway.Images;
import com.galravia.lib.features.giveaway.MessageConfigsResponse;
import com.galravia.lib.features.nav_drawer.NavigationDrawerActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class GiveawayActivity extends NavigationDrawerActivity {

    private static final String TAG = "GiveawayActivity";

    @BindView(com.galravia.app.R.id.top_banner_image) ImageView topBannerImageView;
    @BindView(com.galravia.app.R.id.giveaway_title) TextView giveawayTitle;
    @BindView(com.galravia.app.R.id.message_content) TextView giveawayMessage;
    @BindView(R.id.button) Button button;

    private MessageConfigsResponse messageConfigsResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppTrackings.logScreenState(this, "giveaway");

        // Must run before the configure calls below, all of which dereference
        // messageConfigsResponse.
        messageConfigsResponse = configRepository.getMessageConfigsController(AppConfigsControllerRepository.MessageConfigType.GIVEAWAY)
                                                 .getConfigs();

        configureTitle();
        configurePrimaryImage();
        configureGiveawayBtn();
        configureMainContent();
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.GIVEAWAY;
    }

    @Override
    public void onSetToolbar() {

        final String title = getString(com.galravia.app.R.string.giveaway);
        // The resource string is upper-cased before display, so "Giveaway" would appear as
        // "GIVEAWAY".
        toolbarTitle.setText(title.toUpperCase());
    }

    private void configurePrimaryImage() {

        // The listener is set before the images check, so the banner can be tapped and opens the
        // URL even when images is null and no picture is loaded.
        topBannerImageView.setOnClickListener(view -> {
            AppTrackings.logEvent("giveaway", "Giveaway Clicked");
            UiUtil.goToUrlThroughChromeTabs(this, messageConfigsResponse.getUrl());
        });

        Images images = messageConfigsResponse.getImages();
        if (images == null) return;
        UiUtil.loadIcon(topBannerImageView.getContext(), images.getSquareBannerImageUrl(), topBannerImageView);
    }

    private void configureGiveawayBtn() {

        button.setOnClickListener(view -> {
            // The banner and the button log different event names, which lets the two tap sources
            // be told apart.
            AppTrackings.logEvent(AppScreenSectionType.GIVEAWAY.getId(), "giveaway_clicked");
            UiUtil.goToUrlThroughChromeTabs(this, messageConfigsResponse.getUrl());
        });
        final String btnText = messageConfigsResponse.getBtnText();
        // Blank text keeps the label from the layout; the button stays visible either way.
        if (StringUtils.isNotBlank(btnText)) {
            button.setText(btnText);
        }

        // The color is applied only after hasBtnTextColor proved that it parses, so an invalid
        // value keeps the layout's color instead of throwing.
        if (messageConfigsResponse.hasBtnTextColor())
            button.setTextColor(Color.parseColor(messageConfigsResponse.getBtnTextColor()));
        if (messageConfigsResponse.hasBtnBackgroundColor())
            button.setBackgroundColor(Color.parseColor(messageConfigsResponse.getBtnBackgroundColor()));
    }

    /**
     * Shows the giveaway title in the page, hiding the view when there is no title.
     */
    private void configureTitle() {

        final AppTextModel title = messageConfigsResponse.getTitle();

        // title must be non-null here; blank content such as "  " sets the view to GONE.
        if (BooleanUtils.isFalse(title.hasContent())) {
            giveawayTitle.setVisibility(View.GONE);
            return;
        }

        // An unparsable title color leaves the layout's text color in place.
        if (title.hasColor()) giveawayTitle.setTextColor(Color.parseColor(title.getColor()));
        giveawayTitle.setVisibility(View.VISIBLE);
        giveawayTitle.setText(title.getContent());
    }

    /**
     * Shows the HTML content of the giveaway, hiding the view when there is none.
     * The color is optional; without it the default text color stays.
     */
    private void configureMainContent() {

        final AppTextModel information = messageConfigsResponse.getInformation();

        // information must be non-null here. Because blank content returns early,
        // getSpannableContent below always parses HTML and never returns its empty span.
        if (BooleanUtils.isFalse(information.hasContent())) {
            giveawayMessage.setVisibility(View.GONE);
            return;
        }

        if (information.hasColor()) giveawayMessage.setTextColor(Color.parseColor(information.getColor()));
        giveawayMessage.setVisibility(View.VISIBLE);
        // without it, the links within the content do nothing - you can't actually do anything with them.
        giveawayMessage.setMovementMethod(LinkMovementMethod.getInstance());
        giveawayMessage.setText(information.getSpannableContent());
    }

    @Override
    public int getLayoutRes() {
        return com.galravia.app.R.layout.giveaway_activity;
    }
}
