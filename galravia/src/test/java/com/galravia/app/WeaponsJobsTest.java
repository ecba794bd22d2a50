/*
 * Checks the Weapons tab's lock around Google sign-in. Signed out, a tap on an item only shows a
 * toast. A sign-in through the account picker unlocks the tab so that each item starts its own
 * screen. Signing out in the settings screen locks the tab again. The helpers find the tab's view
 * among the home screen's fragments, open settings from the drawer, answer the account picker with
 * a built account and tap a shown text.
 */
package com.galravia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galravia.app.ui.main_features.block_explorer.BlockExplorerActivity;
import com.galravia.app.ui.main_features.crypto_education.EducationActivity;
import com.galravia.app.ui.main_features.deadCoins.DeadCoinsActivity;
import com.galravia.app.ui.main_features.homescreen.HomeActivity;
import com.galravia.app.ui.main_features.settings.PreferenceActivity;
import com.galravia.app.ui.main_features.signin.ui.GoogleSignInActivity;
import com.galravia.app.ui.main_features.weapons.WeaponsFragment;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;
import com.galravia.lib.features.ui.webviews.SimpleWebViewActivity;
import com.galravia.lib.youtube.YoutubersMainActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.host.AppHost;

/** G's Weapons tab and Google sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class WeaponsJobsTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
        AppHost.endProcess();
    }

    @After
    public void endProcess() {
        // Signing out of Firebase after each test keeps a sign-in from carrying over into the next
        // test.
        FirebaseAuth.getInstance().signOut();
        AppHost.endProcess();
    }

    @Test
    public void weaponsUnlockWithGoogleSignInLaunchEachTypeAndLockAgainOnSignOutInSettings() throws Exception {
        HomeActivity home = AppFlow.launchToHome();
        // Index 2 is the Weapons tab in the tab order that LaunchTest checks.
        CoinListJobsTest.tab(home, 2);
        View weapons = weaponsTab(home);
        RecyclerView list = weapons.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, weapons.findViewById(R.id.sign_in_container).getVisibility());
        list.getChildAt(0).performClick();
        assertEquals(home.getString(R.string.weapons_generic_msg_for_locked_item), ShadowToast.getTextOfLatestToast());
        // A locked item starts no activity.
        assertTrue(AppHost.nextStartedActivity() == null);

        weapons.findViewById(R.id.launch_sign_in).performClick();
        signInWithGoogle(AppHost.launch(GoogleSignInActivity.class, AppHost.nextStartedActivity()));
        // Once signed in, the sign-in container is gone from the same view that was found before
        // sign-in.
        assertEquals(View.GONE, weapons.findViewById(R.id.sign_in_container).getVisibility());
        List<String> launched = new ArrayList<>();
        // Every row that is a child of the list is tapped, and the screen height in the config
        // gives room for the five expected rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).performClick();
            launched.add(AppHost.nextStartedActivity().getComponent().getClassName());
        }
        assertEquals(Arrays.asList(EducationActivity.class.getName(), YoutubersMainActivity.class.getName(),
                BlockExplorerActivity.class.getName(), DeadCoinsActivity.class.getName(),
                SimpleWebViewActivity.class.getName()), launched);

        PreferenceActivity settings = openSettingsFromTheDrawer(home);
        clickShown(settings, settings.getString(R.string.sign_out));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        // Confirming the sign-out finishes the settings screen.
        assertTrue(settings.isFinishing());
        AppHost.leave(settings);
        // The home screen's Weapons view locks again without the tab being reopened.
        assertEquals(View.VISIBLE, weapons.findViewById(R.id.sign_in_container).getVisibility());
        list.getChildAt(0).performClick();
        assertTrue(AppHost.nextStartedActivity() == null);
    }

    /** The Google account picker answers with an account, as the picker activity returns it. */
    static void signInWithGoogle(GoogleSignInActivity signIn) throws Exception {
        signIn.findViewById(R.id.google_sign_in).performClick();
        Intent picker = AppHost.nextStartedActivity();
        // The account is built from JSON whose expirationTime is in seconds, one hour from now, so
        // it is not yet expired when read.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"1001\",\"tokenId\":\"token-of-1001\","
                + "\"email\":\"holder@example.com\",\"displayName\":\"Coin Holder\","
                + "\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600) + "\",\"grantedScopes\":[],"
                + "\"obfuscatedIdentifier\":\"1001\"}");
        // The picker's result reaches the sign-in screen as an OK result that carries the account
        // under googleSignInAccount.
        shadowOf(signIn).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        AppHost.settle();
        // A completed sign-in finishes the sign-in screen.
        assertTrue(signIn.isFinishing());
        AppHost.leave(signIn);
    }

    static View weaponsTab(HomeActivity home) {
        // The first WeaponsFragment among the home screen's fragments gives the tab's view; if
        // there is none, the test fails.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WeaponsFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Weapons tab");
    }

    static PreferenceActivity openSettingsFromTheDrawer(HomeActivity home) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // The drawer is opened and given a second of frames, so its entries are shown before
        // clickShown looks for them.
        AppHost.showFrames(home.getWindow().getDecorView(), Duration.ofSeconds(1));
        // The settings label is read from the section type's string resource, so the lookup
        // follows the current locale.
        clickShown(home, home.getString(AppScreenSectionType.SETTINGS.getLabelResId()));
        return AppHost.launch(PreferenceActivity.class, AppHost.nextStartedActivity());
    }

    /** Taps the shown text, or the nearest view around it that takes taps. */
    static void clickShown(Activity activity, String text) {
        for (TextView view : AppHost.findAll(activity.getWindow().getDecorView(), TextView.class)) {
            // Only a shown view whose text matches exactly is taken, and the first match wins.
            if (view.isShown() && text.contentEquals(view.getText())) {
                View target = view;
                // Climbs to the nearest ancestor with a click listener, stopping at the top view
                // if none has one.
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                AppHost.settle();
                return;
            }
        }
        // When nothing matches, every text in the window is listed, with hidden ones marked, as
        // the failure message.
        List<String> all = new ArrayList<>();
        for (TextView view : AppHost.findAll(activity.getWindow().getDecorView(), TextView.class)) {
            all.add(view.getText() + (view.isShown() ? "" : "(hidden)"));
        }
        throw new AssertionError("not shown: " + text + " in " + all);
    }
}
