package com.galravia.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galravia.lib.core_components.NoOpEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * master super class for all fragments
 * <p>
 * - inflates {@link #getLayoutRes()} and binds its views
 * - tells the subclass when its page is shown to the user for the first time and when it is
 * shown again
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    /**
     * Kept per view: it is cleared in onDestroyView, so a page whose view was destroyed by the
     * pager and built again gets onUserFirstTimeVisible again and can fill its new views.
     */
    private boolean hasBeenVisibleToUser;

    @LayoutRes
    public abstract int getLayoutRes();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is not in a pager keeps the default hint (true), so it counts as visible
        // as soon as it is resumed.
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    /**
     * The pager sets the hint of its current page before that page is resumed. In that case
     * onResume reports it, so only hints given to a resumed page are handled here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hasBeenVisibleToUser = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void onUserVisible() {
        if (!hasBeenVisibleToUser) {
            hasBeenVisibleToUser = true;
            onUserFirstTimeVisible();
        } else {
            onUserVisibleAgain();
        }
    }

    /**
     * Each later time the page is shown, one of these hooks does what the subclass needs:
     * the news pages stop forcing their requests and the graphs reload with the stored duration.
     */
    private void onUserVisibleAgain() {
        disableForcedRequest();
        loadGraph();
        loadCurrentGraph();
    }

    /**
     * Called the first time the page is shown to the user, with its views bound.
     */
    protected void onUserFirstTimeVisible() {

    }

    protected void disableForcedRequest() {

    }

    protected void loadGraph() {

    }

    protected void loadCurrentGraph() {

    }

    /**
     * Registers to the EventBus while the fragment is started.
     */
    public static abstract class BaseWithSubscribersFragment extends BaseFragment {

        @Override
        public void onStart() {
            super.onStart();
            EventBus.getDefault().register(this);
        }

        @Override
        public void onStop() {
            super.onStop();
            EventBus.getDefault().unregister(this);
        }

        @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
        public void NoOpEvent(NoOpEvent event) {
            // The sticky event is removed once it is delivered. This subscriber also gives every
            // subclass at least one @Subscribe method, which EventBus.register requires.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }
}
