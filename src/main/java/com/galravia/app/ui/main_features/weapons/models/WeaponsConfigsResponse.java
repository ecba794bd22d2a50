/*
 * Maps the top-level configuration response: a list of Weapon entries plus two optional URLs, all
 * filled by Gson from the named JSON keys.
 */
package com.galravia.app.ui.main_features.weapons.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.annotations.SerializedName;
import com.galravia.lib.configs.app.models.BaseFeatureConfigs;

import java.util.ArrayList;
import java.util.List;

public class WeaponsConfigsResponse extends BaseFeatureConfigs {

    @SerializedName(value = "data")
    private List<Weapon> data = new ArrayList<>();

    @Nullable
    @SerializedName("request_form_url")
    private String requestFormUrl;

    @Nullable
    @SerializedName("weapons_info_url")
    private String weaponsInfoUrl;

    public WeaponsConfigsResponse() {
    }

    @NonNull
    public List<Weapon> getData() {
        // An explicit JSON null overrides the initializer. A null or empty list is therefore
        // replaced with a new list stored in the field, and later calls return that same mutable
        // instance.
        if (CollectionUtils.isEmpty(data)) {
            data = new ArrayList<>();
        }

        return data;
    }

    @Nullable
    public String getRequestFormUrl() {
        return requestFormUrl;
    }

    @Nullable
    public String getWeaponsInfoUrl() {
        return weaponsInfoUrl;
    }
}
