/*
 * Checks two pages the app fills from its site configuration: the giveaway screen opened from the
 * drawer, and the generic message page reached by tapping the notification a push creates. The
 * giveaway test also checks the span that wraps the text around the image beside it. The second
 * test then posts a sticky event holding an almost empty message to check the page's fallbacks.
 * Each test starts its own process, and @After ends it.
 */
package com.belredor.coinmarketcap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belredor.coinmarketcap.generic_message.GenericMessage;
import com.belredor.coinmarketcap.generic_message.GenericMessageActivity;
import com.belredor.coinmarketcap.generic_message.GenericMessageOnSuccessEvent;
import com.belredor.coinmarketcap.giveaway.GiveawayActivity;
import com.belredor.coinmarketcap.homescreen.HomeActivity;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MessagePagesTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
        AppHost.endProcess();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void giveawayFromTheDrawerShowsTheSiteConfigWithItsTextBesideTheImage() {
        HomeActivity home = AppFlow.launchToHome();
        Intent opened = AppFlow.openFromDrawer(home, R.id.nav_giveaway);
        // The drawer intent's target class is checked before the activity is launched from that
        // intent.
        assertEquals(GiveawayActivity.class.getName(), opened.getComponent().getClassName());

        GiveawayActivity giveaway = AppFlow.launch(GiveawayActivity.class, opened);
        assertEquals("Win 0.1 BTC", ((TextView) giveaway.findViewById(R.id.giveaway_title)).getText().toString());
        TextView message = giveaway.findViewById(R.id.message_content);
        assertEquals("Share the app with a friend and enter the monthly draw. One winner is picked on the last day of the month.",
                message.getText().toString());
        // the text wraps the image beside it: as many lines as the image is high, indented by its width
        View image = giveaway.findViewById(R.id.message_left_image);
        LeadingMarginSpan.LeadingMarginSpan2 wrap = ((Spanned) message.getText())
                .getSpans(0, message.getText().length(), LeadingMarginSpan.LeadingMarginSpan2.class)[0];
        // The margin's line count is the image height divided by the font spacing, truncated by
        // the int cast; for example, a 100 px image with 24 px spacing gives 4 lines.
        assertEquals((int) (image.getMeasuredHeight() / message.getPaint().getFontSpacing()), wrap.getLeadingMarginLineCount());
        // The first-line margin is the image's measured width plus 10 pixels.
        assertEquals(image.getMeasuredWidth() + 10, wrap.getLeadingMargin(true));

        Button enter = giveaway.findViewById(R.id.button);
        assertEquals("Enter the giveaway", enter.getText().toString());
        enter.performClick();
        // The button's link arrives as the started intent's data, not as a url extra.
        assertEquals("https://www.app-website.example/giveaway", AppHost.nextStartedActivity().getDataString());
    }

    @Test
    public void genericMessagePushOpensTheMessagePageFromTheSiteConfig() {
        // Only the process is started; no activity opens until the notification's intent is
        // launched below.
        AppFlow.startProcess();
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> data = AppFlow.targetedPush();
        data.put("title", "A message for you");
        data.put("message", "Tap to read it");
        // The generic_message action decides which page the notification opens, as the asserted
        // class below shows.
        data.put("action", "generic_message");
        data.put("should_delay", "false");
        AppFlow.receivePush(data);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tap intent is read, through its shadow, from the content PendingIntent of the first
        // notification posted.
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(GenericMessageActivity.class.getName(), tap.getComponent().getClassName());

        GenericMessageActivity page = AppFlow.launch(GenericMessageActivity.class, tap);
        // The texts expected on the page come from the site config the server serves, not from the
        // title and message sent in the push.
        assertEquals("What's new", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("Portfolio backups are here", ((TextView) page.findViewById(R.id.message_title)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.message_content)).getText().toString()
                .startsWith("Back up your portfolio to your own cloud storage"));
        Button readMore = page.findViewById(R.id.button);
        assertEquals("Read more", readMore.getText().toString());
        readMore.performClick();
        assertEquals("https://www.app-website.example/news/new-features", AppHost.nextStartedActivity().getDataString());

        // a message with no titles, information or button text: the page falls back and shows no button
        EventBus.getDefault().postSticky(new GenericMessageOnSuccessEvent(
                new Gson().fromJson("{\"url\": \"https://www.app-website.example/news\"}", GenericMessage.class)));
        assertEquals("A message", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The readMore button found earlier is checked again, now hidden as GONE because the
        // message has no button text.
        assertEquals(View.GONE, readMore.getVisibility());
    }
}
