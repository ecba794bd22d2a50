package com.belredor.coinmarketcap.general.ui.fragments;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belredor.coinmarketcap.general.NoOpEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for content fragments. Subclasses supply the layout, which is inflated and bound with
 * ButterKnife in onCreateView and unbound in onDestroyView.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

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
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    /**
     * A fragment that receives EventBus events while started, and is told when the user first sees
     * it and when he sees it again (in a pager only the current page is visible).
     */
    public static abstract class BaseWithSubscribersFragment extends BaseFragment {

        private boolean wasVisibleToUser = false;

        /**
         * Runs once, the first time the fragment is visible with its views bound. From
         * onActivityCreated it runs before the subclass's own onActivityCreated code.
         */
        protected void onUserFirstTimeVisible() {

        }

        /**
         * Runs each time a pager shows the fragment again after the first time.
         */
        protected void onUserVisibleAgain() {

        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            if (getUserVisibleHint()) {
                onVisibleToUser();
            }
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);

            // A pager sets the hint before the views exist; onActivityCreated handles that case.
            if (isVisibleToUser && getView() != null) {
                onVisibleToUser();
            }
        }

        private void onVisibleToUser() {
            if (wasVisibleToUser) {
                onUserVisibleAgain();
            } else {
                wasVisibleToUser = true;
                onUserFirstTimeVisible();
            }
        }

        @Override
        public void onStart() {
            super.onStart();

            // Paired with unregister in onStop. Sticky events posted meanwhile arrive on register.
            EventBus.getDefault().register(this);
        }

        @Override
        public void onStop() {
            super.onStop();

            EventBus.getDefault().unregister(this);
        }

        @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
        public void NoOpEvent(NoOpEvent event) {
            // EventBus needs at least one @Subscribe method per registered class.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }
}
