/*
 * Pairs the people screen's view and presenter: the presenter's fetchData ends by handing a
 * PeopleResponse to the view's updateData.
 */
package com.galravia.app.ui.main_features.crypto_education.people;

import com.galravia.app.data.people.models.PeopleResponse;
import com.galravia.app.ui.base_activity.BaseContract;

public class PeopleContract {

    public interface View extends BaseContract.View {

        void updateData(PeopleResponse response);

    }

    public interface Presenter extends BaseContract.Presenter {

        void fetchData();

    }

}
