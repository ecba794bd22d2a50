/*
 * Shows the weapons as a two-column grid and reflects the user's sign-in state over it. Once the
 * view exists it builds the adapter, sets up the RecyclerView and asks the presenter to start; the
 * presenter later calls back into showData and updateSignInOutUi. Sign-in and sign-out events from
 * EventBus are forwarded to the same presenter, which getPresenter creates lazily so that every
 * entry point shares one instance.
 */
package com.galravia.app.ui.main_features.weapons;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galravia.app.R;
import com.galravia.app.ui.BaseFragment;
import com.galravia.app.ui.main_features.signin.events.OnUserSignInEvent;
import com.galravia.app.ui.main_features.signin.events.OnUserSignOutEvent;
import com.galravia.app.ui.main_features.signin.ui.GoogleSignInActivity;
import com.galravia.app.ui.main_features.weapons.models.Weapon;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeaponsFragment extends BaseFragment.BaseWithSubscribersFragment implements WeaponsContract.View {


    private static final int GRID_SPAN_COUNT = 2;

    private WeaponsAdapter adapter;
    private WeaponsPresenter presenter;


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.sign_in_container)
    View signInContainer;

    @BindView(R.id.launch_sign_in)
    View launchSignIn;


    public static WeaponsFragment newInstance() {
        WeaponsFragment fragment = new WeaponsFragment();
        return fragment;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new WeaponsAdapter();
        configureRecycleView();
        // Runs after configureRecycleView, so the adapter and views exist before the presenter
        // calls showData or updateSignInOutUi.
        getPresenter().onCreate();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.weapons_fragment;
    }

    /**
     * configures the UX for the provided {@link #recyclerView}
     */
    private void configureRecycleView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), GRID_SPAN_COUNT);
        adapter = new WeaponsAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
    }


    /**
     * Sticky and delivered on the main thread: a sign-in posted before this fragment subscribed
     * still reaches it, and the UI update can touch views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnUserSignInEvent(OnUserSignInEvent userSignedInEvent) {
        getPresenter().handleOnUserSignInStateChanged(userSignedInEvent.getUser());
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnUserSignOutEvent(OnUserSignOutEvent userSignedOutEvent) {
        // A sign-out is passed on as a null user, which the presenter treats as signed out.
        getPresenter().handleOnUserSignInStateChanged(null);
    }


    @Override
    public WeaponsContract.Presenter getPresenter() {
        // Created on first use with the current context, so the event handlers and onViewCreated
        // all talk to one presenter.
        if (presenter == null) {
            presenter = new WeaponsPresenter(getContext(), this);
        }

        return presenter;
    }


    @Override
    public void showData(List<Weapon> weapons) {
        // Every result the adapter reports is shown as a short centered toast with its message,
        // whether it succeeded or not.
        adapter.updateWeapons(weapons, (success, weapon, message) ->
                UiUtil.showCenteredToast(getContext(), message, Toast.LENGTH_SHORT));
    }


    @Override
    public void updateSignInOutUi(boolean isUserSignedIn) {
        // When signed out, the grid is dimmed to half opacity, every item is locked and the
        // sign-in prompt is shown. When signed in, each step is reversed and the click listener is
        // dropped.
        if (!isUserSignedIn) {
            recyclerView.setAlpha(0.50f);
            adapter.setAllItemsLocked(true);
            signInContainer.setVisibility(View.VISIBLE);
            launchSignIn.setOnClickListener(view -> {
                AppTrackings.logEvent("weapons", "on_click", "launch_sign_in_landing_screen");
                GoogleSignInActivity.startActivity(view.getContext());
            });
        } else {
            adapter.setAllItemsLocked(false);
            recyclerView.setAlpha(1.0f);
            signInContainer.setVisibility(View.GONE);
            launchSignIn.setOnClickListener(null);
        }
    }
}
