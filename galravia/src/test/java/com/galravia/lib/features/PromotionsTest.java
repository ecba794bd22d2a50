/*
 * Robolectric test of the promotional entries on the home screen: the featured toolbar item and
 * the social item in the drawer footer. Each tap opens an AlertDialog filled from the entry's
 * config. The positive button opens the link. The neutral button starts an intent that wraps a
 * share intent in EXTRA_INTENT. The featured item disappears after one click, which a freshly
 * launched home screen confirms.
 */
package com.galravia.lib.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.galravia.app.AppFlow;
import com.galravia.app.R;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {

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
    public void featuredToolbarItemAndDrawerItemsShowTheirConfigsAndOpenTheirLinks() {
        HomeActivity home = AppFlow.launchToHome();
        AppHost.installBrowser();

        MenuItem featured = featuredItem(home);
        assertTrue(featured.isVisible());
        assertEquals("Guide", ((TextView) featured.getActionView().findViewById(R.id.label)).getText().toString());
        // The click goes to the item's action view, which opens the details dialog.
        featured.getActionView().performClick();
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Weapons guide", ((TextView) details.findViewById(R.id.label)).getText().toString());
        assertEquals("What each weapon does and how to use it.", ((TextView) details.findViewById(android.R.id.message)).getText().toString());
        details.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertEquals("https://www.app.example/weapons/weapons_feature_info/index.html", AppHost.nextStartedActivity().getDataString());
        // it lives for one click: the next home screen has no featured item
        HomeActivity again = AppFlow.launch(HomeActivity.class, new Intent(home, HomeActivity.class));
        // A new HomeActivity is built from an explicit intent, so the menu is read after the
        // featured item was used.
        assertFalse(featuredItem(again).isVisible());

        // the drawer: the social item and its share button; no partners, so no partners row
        assertEquals(View.GONE, again.findViewById(R.id.main_menu_affiliate_items_container).getVisibility());
        // Every TextView in the footer must be visible. The one reading Website is kept so its row
        // can be clicked.
        View social = again.findViewById(R.id.main_menu_footer_items_container);
        TextView website = null;
        for (TextView text : AppHost.findAll(social, TextView.class)) {
            assertEquals(View.VISIBLE, text.getVisibility());
            if ("Website".contentEquals(text.getText())) {
                website = text;
            }
        }
        assertEquals("Follow us", ((TextView) social.findViewById(R.id.title)).getText().toString());
        ((View) website.getParent()).performClick();
        // Clicking the row, the text's parent, opens the website's details dialog.
        details = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Our website", ((TextView) details.findViewById(R.id.label)).getText().toString());
        details.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppHost.settle();
        // The share text is the description, a blank line, the url, and a trailing blank line.
        Intent share = AppHost.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Our website", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("News about the app, guides and the changelog.\n\nhttps://www.app.example/\n\n", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Looks up the featured item in the toolbar menu of the given home screen.
     */
    private static MenuItem featuredItem(HomeActivity home) {
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_featured_item);
    }
}
