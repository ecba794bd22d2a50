/*
 * Groups the app's base view and presenter interfaces, which extend the library's.
 */
package com.galravia.app.ui.base_activity;

import com.galravia.lib.features.BaseLibContract;

public class BaseContract {

    public interface View extends BaseLibContract.View {

    }

    public interface Presenter extends BaseLibContract.Presenter {

    }

}
