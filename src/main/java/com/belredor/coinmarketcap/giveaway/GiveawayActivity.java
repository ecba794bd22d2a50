/*
 * Shows a giveaway screen built from configs fetched from a remote source. On create it shows a
 * progress view and enqueues a Retrofit call. The callback turns the result into a sticky EventBus
 * event, which counts as success only when a body arrived and the giveaway is enabled. The two
 * main-thread subscribers consume that event and remove it. They then either fill and reveal the
 * title, banner, button and message from the configs, or show the failure message. The button and
 * the banner both log a click and open the giveaway URL in a Chrome custom tab.
 */
package com.belredor.coinmarketcap.giveaway;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.leading_margin_span_2.LeadingMarginSpan2Helper;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.giveaway.events.GiveawayConfigsOnFailureEvent;
import com.belredor.coinmarketcap.giveaway.events.GiveawayConfigsOnSuccessEvent;
import com.belredor.coinmarketcap.giveaway.models.AppTextModel;
import com.belredor.coinmarketcap.giveaway.models.GiveawayConfigs;
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.apache.commons.lang3.BooleanUtils.isFalse;
import static org.apache.commons.lang3.StringUtils.isBlank;
import static org.apache.commons.lang3.StringUtils.isNotBlank;

public class GiveawayActivity extends NavigationDrawerActivity {

  private static final String TAG = GiveawayActivity.class.getSimpleName();
  /**
   * These fields are assigned by GiveawayActivity_ViewBinding and set back to null by its unbind.
   */
  @BindView(R.id.button) Button button;
  @BindView(R.id.failure_msg) View failureMsg;
  @BindView(R.id.content_container) View giveawayContentContainer;
  @BindView(R.id.message_left_image) ImageView giveawayLeftImage;
  @BindView(R.id.message_content) TextView giveawayMessage;
  @BindView(R.id.progress) View progress;
  @BindView(R.id.giveaway_title) TextView giveawayTitle;
  @BindView(R.id.top_banner_image) ImageView topBannerImageView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appTracking.logScreenStateEvent(this, "Giveaway");
    retrieveData();
  }

  /**
   * Sends the request without blocking. The callback never touches views; it only posts sticky
   * events, so a subscriber that registers after the response arrives still receives the result.
   */
  private void retrieveData() {

    progress.setVisibility(View.VISIBLE);

    AppApplication.getInstance().getServicesFactory().getCmaRemoteConfigsService().getGiveawayConfigs()
            .enqueue(new Callback<GiveawayConfigs>() {
              @Override
              public void onResponse(@NonNull Call<GiveawayConfigs> call, @NonNull Response<GiveawayConfigs> response) {

                GiveawayConfigs giveawayConfigs = response.body();
                // A null body, as for a non-2xx response, and a config whose enabled flag is false
                // or missing are both treated like a network failure.
                if (giveawayConfigs == null || isFalse(giveawayConfigs.isGiveawayEnabled())) {
                  EventBus.getDefault().postSticky(new GiveawayConfigsOnFailureEvent());
                } else {
                  EventBus.getDefault().postSticky(new GiveawayConfigsOnSuccessEvent(giveawayConfigs));
                }
              }

              @Override
              public void onFailure(@NonNull Call<GiveawayConfigs> call, @NonNull Throwable t) {
                EventBus.getDefault().postSticky(new GiveawayConfigsOnFailureEvent());

              }
            });
  }

  @Override
  public int getNavSelectedItem() {
    return R.id.nav_giveaway;
  }

  @Override
  public void onSetToolbar() {
    mToolbarTitle.setText(R.string.giveaway_uppercase);

  }

  @Override
  public int getLayoutRes() {
    return R.layout.giveaway_activity;
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void GiveawayConfigsOnSuccess(GiveawayConfigsOnSuccessEvent event) {

    // Removing the sticky event keeps it from being delivered again to a later registration.
    EventBus.getDefault().removeStickyEvent(event);

    failureMsg.setVisibility(View.GONE);
    progress.setVisibility(View.GONE);

    final GiveawayConfigs giveawayConfigs = event.getGiveawayConfigs();

    // Each configure step sets its own visibility, and the container and button are revealed only
    // after all of them have run.
    configureTitle(giveawayConfigs.getTitle());
    configurePrimaryImage(giveawayConfigs);
    configureGiveawayBtn(giveawayConfigs);
    configureMainContent(giveawayConfigs.getInformation(), giveawayConfigs.getSecondaryImageUrl());

    giveawayContentContainer.setVisibility(View.VISIBLE);
    button.setVisibility(View.VISIBLE);
  }

  private void configurePrimaryImage(GiveawayConfigs giveawayConfigs) {
    topBannerImageView.setOnClickListener(v -> {
      appTracking.logGiveawayClick();
      UiUtil.goToUrlThroughChromeTabs(this, giveawayConfigs.getGiveawayUrl());
    });
    UiUtil.loadIcon(topBannerImageView.getContext(), giveawayConfigs.getPrimaryImageUrl(), topBannerImageView);
  }

  private void configureGiveawayBtn(GiveawayConfigs giveawayConfigs) {
    button.setOnClickListener(v -> {

      appTracking.logGiveawayClick();
      UiUtil.goToUrlThroughChromeTabs(this, giveawayConfigs.getGiveawayUrl());
    });

    String btnText = giveawayConfigs.getBtnText();
    // A blank or missing text leaves whatever label the layout already set.
    if (isNotBlank(btnText)) {
      button.setText(btnText);
    }

    // The has-check has already parsed this color, so parseColor does not throw here.
    if (giveawayConfigs.hasBtnTextColor()) {
      button.setTextColor(Color.parseColor(giveawayConfigs.getBtnTextColor()));
    }
    if (giveawayConfigs.hasBtnBackgroundColor()) {
      button.setBackgroundColor(Color.parseColor(giveawayConfigs.getBtnBackgroundColor()));
    }
  }

  private void configureTitle(AppTextModel title) {
    // A missing, empty or whitespace-only title hides the view instead of leaving blank space.
    if (isFalse(title.hasContent())) {
      giveawayTitle.setVisibility(View.GONE);
      return;
    }

    if (title.hasColor()) {
      giveawayTitle.setTextColor(Color.parseColor(title.getColor()));
    }
    giveawayTitle.setVisibility(View.VISIBLE);
    giveawayTitle.setText(title.getContent());
  }

  private void configureMainContent(AppTextModel information, final String secondaryImageUrl) {

    // Without content the left image is hidden as well, so any secondary image URL is ignored.
    if (isFalse(information.hasContent())) {
      giveawayMessage.setVisibility(View.GONE);
      giveawayLeftImage.setVisibility(View.GONE);
      return;
    }



    if (information.hasColor()) {
      giveawayMessage.setTextColor(Color.parseColor(information.getColor()));
    }


    final String content = information.getContent();

    giveawayMessage.setVisibility(View.VISIBLE);
    // LinkMovementMethod makes the links in the HTML-parsed text clickable.
    giveawayMessage.setMovementMethod(LinkMovementMethod.getInstance());
    giveawayMessage.setText(information.getSpannableContent());

    // The raw content string, not the spanned text, is passed on to the wrapping step.
    handleSecondaryImage(secondaryImageUrl, content);
  }

  private void handleSecondaryImage(final String secondaryImageUrl, final String content) {
    // isBlank treats null, empty and whitespace-only URLs as no image.
    if (isBlank(secondaryImageUrl)) {
      giveawayLeftImage.setVisibility(View.GONE);
    } else {
      giveawayLeftImage.setVisibility(View.VISIBLE);

      UiUtil.loadIcon(giveawayLeftImage.getContext(), secondaryImageUrl, giveawayLeftImage,
              R.drawable.coins_default_placeholder);

      // wrap the message text around the image once its size is known
      final ViewTreeObserver viewTreeObserver = giveawayLeftImage.getViewTreeObserver();
      viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // The listener removes itself on its first call, so the wrap runs only once. The image's
          // measured width and height are known only after a layout pass, which is why this work
          // waits for it.
          giveawayLeftImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          LeadingMarginSpan2Helper
                  .makeSpan(content, giveawayMessage, giveawayLeftImage.getMeasuredHeight(),
                          giveawayLeftImage.getMeasuredWidth());
        }
      });
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void GiveawayConfigsOnFailure(GiveawayConfigsOnFailureEvent event) {
    EventBus.getDefault().removeStickyEvent(event);
    // Mirrors the success handler: the progress view is hidden, the failure message is shown, and
    // the content and button stay hidden.
    failureMsg.setVisibility(View.VISIBLE);
    progress.setVisibility(View.GONE);

    giveawayContentContainer.setVisibility(View.GONE);
    button.setVisibility(View.GONE);

  }
}
