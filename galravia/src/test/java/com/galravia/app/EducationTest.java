/*
 * Walks the five tabs of the crypto education screen, which is opened through its weapon entry. A
 * people row opens SimpleWebViewActivity with the person's page as the "url" extra, and guide rows
 * open their pages the same way. A glossary row opens a dialog that holds its definition. The list
 * helper pages to a tab before looking up its recycler view, so each check reads the tab it has
 * just shown.
 */
package com.galravia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galravia.app.ui.main_features.crypto_education.EducationActivity;
import com.galravia.lib.features.ui.webviews.SimpleWebViewActivity;

import stubs.host.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class EducationTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void weaponEducationShowsPeopleGuidesAndGlossaryFromTheAppsFiles() {
        EducationActivity education = AppFlow.launch(EducationActivity.class, AppFlow.openWeapon("Crypto education"));

        RecyclerView people = list(education, 0);
        assertEquals("Vitalik Buterin", AppHost.rowTexts(people, R.id.name).get(0));
        people.getChildAt(0).performClick();
        Intent person = AppHost.nextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), person.getComponent().getClassName());
        // The page is passed as a string extra, not as the intent's data.
        assertEquals("https://top.cointelegraph.com/vitalik-buterin", person.getStringExtra("url"));

        RecyclerView bitcoin = list(education, 1);
        assertEquals("What is Bitcoin?", AppHost.rowTexts(bitcoin, R.id.title).get(0));
        bitcoin.getChildAt(0).performClick();
        // Only the url extra is checked here; the target component was already checked for the
        // people row.
        assertEquals("https://bitcoin.org/en/faq", AppHost.nextStartedActivity().getStringExtra("url"));
        assertEquals("What is Ethereum?", AppHost.rowTexts(list(education, 2), R.id.title).get(0));
        // Tab 3's titles are not pinned; the tab only has to list something.
        assertTrue(AppHost.rowTexts(list(education, 3), R.id.title).size() > 0);

        RecyclerView glossary = list(education, 4);
        assertEquals("Address", AppHost.rowTexts(glossary, R.id.title).get(0));
        glossary.getChildAt(0).performClick();
        AppHost.settle();
        List<String> shown = AppHost.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // contains is run on the joined list text, so the phrase is found as part of the longer
        // definition.
        assertTrue(shown.toString(), shown.toString().contains("A string of characters, derived from a public key"));
    }

    private static RecyclerView list(EducationActivity education, int tab) {
        View page = AppFlow.page(education, tab);
        return page.findViewById(R.id.recycler_view);
    }
}
