/*
 * Maps the MiningData object of the response, keyed by string, to MiningEquipment entries.
 * getMiningEquipment copies the map's values into a new list whose order follows the map's
 * iteration order.
 */
package com.belredor.coinmarketcap.mining.equipment.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MiningEquipmentResponse {

    @Expose
    @SerializedName("MiningData")
    private Map<String, MiningEquipment> miningEquipmentMap;

    public List<MiningEquipment> getMiningEquipment() {
        return new ArrayList<>(miningEquipmentMap.values());
    }

    public Map<String, MiningEquipment> getMiningEquipmentMap() {
        return miningEquipmentMap;
    }
}
