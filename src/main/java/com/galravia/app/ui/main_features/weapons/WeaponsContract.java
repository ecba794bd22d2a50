package com.galravia.app.ui.main_features.weapons;

import com.google.firebase.auth.FirebaseUser;
import com.galravia.app.ui.base_activity.BaseContract;
import com.galravia.app.ui.main_features.weapons.models.Weapon;

import java.util.List;

/**
 * Groups the view and presenter contracts of the weapons screen.
 */
public class WeaponsContract {

    public interface View extends BaseContract.View {

        /**
         * Display a list of weapons
         *
         * @param weapons which will be displayed to the user
         */
        void showData(List<Weapon> weapons);

        /**
         * updates the UI so the user is aware whether he is signed in or not.
         */
        void updateSignInOutUi(boolean isSignedIn);

    }

    public interface Presenter extends BaseContract.Presenter {


        /**
         * Called once the view exists; sets the sign-in UI and starts loading the weapons.
         */
        void onCreate();

        /**
         * handles the case when {@link com.google.firebase.auth.FirebaseAuth#getCurrentUser()} has changed
         */
        void handleOnUserSignInStateChanged(FirebaseUser newFirebaseUser);

    }


}
