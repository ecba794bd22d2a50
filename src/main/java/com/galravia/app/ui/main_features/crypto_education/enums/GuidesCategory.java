/*
 * Selects which bundled guide file and which tracking label an EducationGuidesFragment uses.
 */
package com.galravia.app.ui.main_features.crypto_education.enums;

public enum GuidesCategory {
    BITCOIN,
    ETHEREUM,
    ICO
}
