/*
 * Hosts the people list in a RecyclerView inside people_fragment. When its view is created, it
 * asks a PeoplePresenter for data. The presenter answers through updateData, which loads the
 * response into the adapter made in the constructor and attaches that adapter to the list. The
 * list is made visible only the first time the user sees the fragment.
 */
package com.galravia.app.ui.main_features.crypto_education.people;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galravia.app.R;
import com.galravia.app.data.people.models.PeopleResponse;
import com.galravia.app.ui.BaseFragment;
import com.galravia.lib.core_components.utils.UiUtil;

public class PeopleFragment extends BaseFragment.BaseWithSubscribersFragment implements PeopleContract.View {

    private PeopleContract.Presenter presenter;
    private PeopleAdapter peopleAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public PeopleFragment() {
        peopleAdapter = new PeopleAdapter();
    }

    public static PeopleFragment newInstance() {
        return new PeopleFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // PeoplePresenter.fetchData calls back into updateData before it returns, so the adapter
        // is attached here, before the layout manager below is set.
        getPresenter().fetchData();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onUserFirstTimeVisible() {
        super.onUserFirstTimeVisible();
        UiUtil.setVisible(recyclerView);
    }

    @Override
    public PeopleContract.Presenter getPresenter() {
        if (null == presenter) {
            return new PeoplePresenter(getContext(), this);
        }

        return this.presenter;
    }

    @Override
    public void updateData(PeopleResponse response) {
        peopleAdapter.updateData(response);
        recyclerView.setAdapter(peopleAdapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.people_fragment;
    }

}
