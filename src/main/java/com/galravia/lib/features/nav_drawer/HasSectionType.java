/*
 * Reports the section on screen, used for drawer configs, highlighting and tracking.
 */
package com.galravia.lib.features.nav_drawer;

import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

public interface HasSectionType {
    AppScreenSectionType getCurrentSection();
}
