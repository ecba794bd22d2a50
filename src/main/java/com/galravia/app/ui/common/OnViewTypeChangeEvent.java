/*
 * Carries the section that changed and its new view-type state; HomeViewTypeListDialog posts it
 * sticky, and it exposes only getters.
 */
package com.galravia.app.ui.common;

import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;
import com.galravia.app.ui.main_features.all_coins.ViewTypeState;

public class OnViewTypeChangeEvent {

    private CoinsConfigsLayout.Section section;
    private ViewTypeState viewTypeState;

    public OnViewTypeChangeEvent(CoinsConfigsLayout.Section section, ViewTypeState viewTypeState) {
        this.section = section;
        this.viewTypeState = viewTypeState;
    }

    public ViewTypeState getViewTypeState() {
        return viewTypeState;
    }

    public CoinsConfigsLayout.Section getSection() {
        return section;
    }
}
