/*
 * Connects the weapons screen to the signed-in Firebase user and the weapons config. onCreate
 * first updates the sign-in UI from the user captured at construction. It then loads and filters
 * the weapons on a background thread and posts the list back to the main thread for showData.
 */
package com.galravia.app.ui.main_features.weapons;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.galravia.app.AppApplication;
import com.galravia.app.ui.base_activity.BasePresenter;
import com.galravia.app.ui.main_features.weapons.models.Weapon;
import com.galravia.lib.configs.AppConfigsControllerRepository;
import com.galravia.lib.core_components.AppThreads;

import java.util.List;

public class WeaponsPresenter extends BasePresenter implements WeaponsContract.Presenter {

    private final WeaponsContract.View view;
    private FirebaseUser user;

    WeaponsPresenter(Context context, WeaponsContract.View view) {
        super(context, view);
        this.view = view;
        this.user = FirebaseAuth.getInstance().getCurrentUser();
    }

    @Override
    public void onCreate() {
        view.updateSignInOutUi(isUserSignedIn());

        AppThreads appThreads = AppApplication.getInstance().getAppThreads();
        // Reading the config runs off the main thread; only the final showData call is posted
        // back, since it touches views.
        appThreads.postToBackgroundThread(() -> {
            WeaponsConfigsController weaponsConfigsController = new AppConfigsControllerRepository().getWeaponsConfigsController();
            List<Weapon> weaponsToShow = weaponsConfigsController.getWeaponsToShow();

            Runnable showDataRunnable = () -> view.showData(weaponsToShow);
            appThreads.postToMainThread(showDataRunnable);
        });
    }


    @Override
    public void handleOnUserSignInStateChanged(FirebaseUser newUser) {
        // Replaces the stored user; null means signed out, which makes isUserSignedIn return
        // false.
        this.user = newUser;
        view.updateSignInOutUi(isUserSignedIn());
    }


    private boolean isUserSignedIn() {
        return user != null;
    }

}
