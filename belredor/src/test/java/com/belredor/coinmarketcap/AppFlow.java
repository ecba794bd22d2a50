package com.belredor.coinmarketcap;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belredor.coinmarketcap.general.ui.SplashActivity;
import com.belredor.coinmarketcap.homescreen.HomeActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubs.host.AppHost;

/**
 * B's start as a user walks it: the process start, the launcher and the home screen it opens.
 */
public final class AppFlow {

    private AppFlow() {
    }

    /**
     * What Android does when it starts B's process: it creates the content providers the manifest
     * declares (Firebase's init provider sets up the default FirebaseApp).
     */
    public static void startProcess() {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            AppHost.startProvider(FirebaseInitProvider.class, "com.belredor.coinmarketcap.firebaseinitprovider");
        }
    }

    /**
     * What ends with B's process: the Picasso instance its AppApplication installs once per
     * process (the next test's application installs its own). Each test calls it when it ends.
     */
    public static void endProcess() throws ReflectiveOperationException {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Builds and shows the activity the intent names, in a started process. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        startProcess();
        return AppHost.launch(type, intent);
    }

    /** Launcher to home: the splash screen opens the home screen. */
    public static HomeActivity launchToHome() {
        startProcess();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.settle();
        Intent next = AppHost.nextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(HomeActivity.class.getName())) {
            fail("the launcher did not open the home screen");
        }
        return AppHost.launch(HomeActivity.class, next);
    }

    /** The view of the page at position of the activity's pager, after the user selected its tab. */
    public static View page(Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(position);
        AppHost.settle();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        pager.getAdapter().finishUpdate(pager);
        return page.getView();
    }

    /** Picks the drawer item with the given id and returns the intent the app started for it. */
    public static Intent openFromDrawer(Activity activity, int itemId) {
        NavigationView drawer = AppHost.find(activity.getWindow().getDecorView(), NavigationView.class);
        drawer.getMenu().performIdentifierAction(itemId, 0);
        AppHost.settle();
        return AppHost.nextStartedActivity();
    }
}
