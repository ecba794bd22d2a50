/*
 * Robolectric tests that two message pages are filled from their config. The giveaway page is
 * reached from the drawer banner, and the generic message page from a push tap. Each test checks
 * the texts, colours and button the page shows. It then clicks the button and reads the url of the
 * VIEW intent it starts. The first test reaches home through AppFlow.launchToHome. The second
 * starts the process itself, since it begins from a push.
 */
package com.galravia.lib.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.galravia.app.AppFlow;
import com.galravia.app.R;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.lib.features.generic_message.GenericMessageActivity;
import com.galravia.lib.features.giveaway.ui.GiveawayActivity;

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
    public void giveawayBannerInTheDrawerOpensTheGiveawayPageFromItsConfig() {
        HomeActivity home = AppFlow.launchToHome();
        AppHost.installBrowser();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The banner lives in the drawer. It is checked only after the drawer is opened and the
        // posted work has run.
        drawer.openDrawer(GravityCompat.START);
        AppHost.settle();
        View banner = home.findViewById(R.id.giveaway_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        // The click only records the start. The test then launches GiveawayActivity itself from
        // the captured intent.
        Intent opened = AppHost.nextStartedActivity();
        assertEquals(GiveawayActivity.class.getName(), opened.getComponent().getClassName());

        GiveawayActivity giveaway = AppFlow.launch(GiveawayActivity.class, opened);
        TextView title = giveaway.findViewById(R.id.giveaway_title);
        assertEquals("Community giveaway", title.getText().toString());
        // Colours are compared as packed ARGB ints, so the parsed hex and the view's colour must
        // match exactly.
        assertEquals(Color.parseColor("#F5A623"), title.getCurrentTextColor());
        assertTrue(((TextView) giveaway.findViewById(R.id.message_content)).getText().toString()
                .startsWith("Every month we give away crypto to our community."));
        Button takePart = giveaway.findViewById(R.id.button);
        assertEquals("Take part", takePart.getText().toString());
        // The button's background must be a ColorDrawable for this cast to succeed.
        assertEquals(Color.parseColor("#16A085"), ((ColorDrawable) takePart.getBackground()).getColor());

        takePart.performClick();
        Intent page = AppHost.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.app.example/giveaway", page.getDataString());
    }

    @Test
    public void genericMessagePushOpensTheMessagePageFromItsConfig() throws Exception {
        AppFlow.startProcess();
        AppHost.installBrowser();
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> data = AppFlow.targetedPush();
        data.put("title", "A message for you");
        data.put("message", "Tap to read it");
        data.put("open_url_in", "chrome_tabs");
        // screen_to_show_after set to generic_message makes the tap target GenericMessageActivity.
        data.put("screen_to_show_after", "generic_message");
        data.put("should_delay", "false");
        AppFlow.receivePush(data);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(GenericMessageActivity.class.getName(), tap.getComponent().getClassName());

        GenericMessageActivity message = AppFlow.launch(GenericMessageActivity.class, tap);
        // Both the toolbar title and the message title come from the config, not from the push's
        // title and message keys.
        assertEquals("Welcome", ((TextView) message.findViewById(R.id.title)).getText().toString());
        assertEquals("Welcome", ((TextView) message.findViewById(R.id.message_title)).getText().toString());
        CharSequence content = ((TextView) message.findViewById(R.id.message_content)).getText();
        assertEquals("Track prices, set alerts and follow your portfolio in one place. Tip: long-press a coin to add it to your favourites.",
                content.toString());
        // the HTML of the config: "Tip:" in bold
        StyleSpan bold = ((Spanned) content).getSpans(0, content.length(), StyleSpan.class)[0];
        // The first StyleSpan's start and end bound the bold text. subSequence over that range
        // yields the bolded words.
        assertEquals("Tip:", content.subSequence(((Spanned) content).getSpanStart(bold), ((Spanned) content).getSpanEnd(bold)).toString());
        // The config gives no top image, so its view is GONE.
        assertEquals(View.GONE, message.findViewById(R.id.top_banner_image).getVisibility());

        Button learnMore = message.findViewById(R.id.button);
        assertEquals("Learn more", learnMore.getText().toString());
        learnMore.performClick();
        // The push had no url; the button opens the url from the page's config.
        assertEquals("https://www.app.example/", AppHost.nextStartedActivity().getDataString());
    }
}
