/*
 * Wraps a single MiningEquipmentResponse, set once in the constructor and read back only through
 * its getter, with no setter to change it.
 */
package com.belredor.coinmarketcap.mining.equipment.fragment;

import com.belredor.coinmarketcap.mining.equipment.models.MiningEquipmentResponse;

class OnMiningEquipmentDataRetrieved {

    private MiningEquipmentResponse miningEquipmentResponse;

    public OnMiningEquipmentDataRetrieved(MiningEquipmentResponse miningEquipmentResponse) {
        this.miningEquipmentResponse = miningEquipmentResponse;
    }

    public MiningEquipmentResponse getMiningEquipmentResponse() {
        return miningEquipmentResponse;
    }

}
