/*
 * Callback the FAB helper uses to switch a list's rendering to the newly selected view-type state.
 */
package com.galravia.app.ui.common.fab;

import com.galravia.app.ui.main_features.all_coins.ViewTypeState;

public interface FabViewTypeAdapter {

    void toggleViewAs(final ViewTypeState viewTypeState);

}
