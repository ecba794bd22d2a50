/*
 * Loads data for the people screen: it reads a PeopleResponse from PeopleDataRepository using the
 * base presenter's context and passes it straight to the view.
 */
package com.galravia.app.ui.main_features.crypto_education.people;

import android.content.Context;

import com.galravia.app.data.people.PeopleDataRepository;
import com.galravia.app.data.people.models.PeopleResponse;
import com.galravia.app.ui.base_activity.BasePresenter;

public class PeoplePresenter extends BasePresenter implements PeopleContract.Presenter {

    private final PeopleContract.View view;

    public PeoplePresenter(Context context, PeopleContract.View view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void fetchData() {
        // The view is updated before fetchData returns, with whatever the repository returned and
        // no checks on it.
        PeopleResponse response = PeopleDataRepository.fetchingData(context);
        view.updateData(response);
    }

}
