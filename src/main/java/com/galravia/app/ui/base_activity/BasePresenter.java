/*
 * Presenter base that passes the context and view on to the library presenter unchanged.
 */
package com.galravia.app.ui.base_activity;

import android.content.Context;

import com.galravia.lib.features.BaseLibContract;
import com.galravia.lib.features.BaseLibPresenter;

public class BasePresenter extends BaseLibPresenter {

    public BasePresenter(Context context, BaseLibContract.View view) {
        super(context, view);
    }
}
