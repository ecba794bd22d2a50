/*
 * Holds one entry of a feature configuration as parsed by Gson. Each field is filled from the JSON
 * key named in its @SerializedName, and the field initializers supply the values used when a key
 * is absent. The type and open-in values are kept as raw string ids and resolved through lookups
 * on every getter call. The remaining getters return the stored values, and only the summary is
 * normalized.
 */
package com.galravia.app.ui.main_features.weapons.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.galravia.app.ui.main_features.weapons.OpenIn;
import com.galravia.app.ui.main_features.weapons.WeaponType;
import com.galravia.lib.configs.app.models.BaseFeatureConfigs;

import org.apache.commons.lang3.StringUtils;

public class Weapon extends BaseFeatureConfigs {

    /**
     * Stored as the raw id; getType passes it to WeaponType.getById on every call, and an explicit
     * JSON null reaches that lookup as null.
     */
    @Nullable
    @SerializedName("type")
    private String typeId = WeaponType.DEFAULT_TYPE.getId();

    @Nullable
    @SerializedName("id")
    private String id;

    @SerializedName("is_enabled")
    private boolean isEnabled = true;

    @Nullable
    @SerializedName("disabled_reason_description")
    private String disabledReasonDescription;

    /**
     * Stays -1 when the JSON omits the key; the getter returns it unchanged.
     */
    @SerializedName("show_in_app_version_code_from")
    private int showInAppVersionCodeFrom = -1;

    @SerializedName("show_banner_ad")
    private boolean showBannerAd = false;

    @Nullable
    @SerializedName("logo_url")
    private String logoUrl;

    @Nullable
    @SerializedName("voting_component_url")
    private String votingComponentUrl;

    @Nullable
    @SerializedName("weapon_url")
    private String weaponUrl;

    @Nullable
    @SerializedName("open_in")
    private String openIn = OpenIn.DEFAULT_TYPE.getId();

    @Nullable
    @SerializedName("name")
    private String name;

    @Nullable
    @SerializedName("info_url")
    private String infoUrl;

    @SerializedName("summary")
    private String summary;

    /**
     * Gson uses this no-argument constructor when one exists, so the field initializers run and
     * their defaults survive for keys the JSON leaves out.
     */
    public Weapon() {
    }

    public WeaponType getType() {
        return WeaponType.getById(typeId);
    }

    public String getId() {
        return id;
    }

    public int getShowInAppVersionCodeFrom() {
        return showInAppVersionCodeFrom;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean showBannerAd() {
        return showBannerAd;
    }

    @NonNull
    public OpenIn getOpenIn() {
        return OpenIn.getById(openIn);
    }

    @Nullable
    public String getDisabledReasonDescription() {
        return disabledReasonDescription;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getLogoUrl() {
        return logoUrl;
    }

    @Nullable
    public String getWeaponUrl() {
        return weaponUrl;
    }

    @Nullable
    public String getInfoUrl() {
        return infoUrl;
    }

    @Nullable
    public String getVotingComponentUrl() {
        return votingComponentUrl;
    }

    @NonNull
    public String getSummary() {
        // isBlank is true for null, empty and whitespace-only text, so a summary of "  " also
        // comes back as the empty string.
        if (StringUtils.isBlank(summary)) {
            return "";
        } else {
            return summary;
        }
    }
}
