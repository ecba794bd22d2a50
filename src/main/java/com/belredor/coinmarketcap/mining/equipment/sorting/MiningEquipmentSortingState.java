/*
 * Enumerates the mining-equipment sort orders, each with a numeric id equal to its list position
 * and a display name that also serves as the persisted key, with lookups in both directions.
 */
package com.belredor.coinmarketcap.mining.equipment.sorting;

public enum MiningEquipmentSortingState {
    COST_LH(0, "Cost"),
    EQUIPMENT_NAME( 1,  "Equipment Name"),
    COMPANY_NAME (2,"Company Name" ),
    HASHING_POWER( 3, "Hashing Power"),
    ALGORITHM(4,"Algorithm"),
    COST_HL(5,"Cost HL");


    private final int mId;
    private final String mSortingName;

    MiningEquipmentSortingState(int id, String sortingName) {
        mId = id;
        mSortingName = sortingName;
    }

    public static MiningEquipmentSortingState getSortingStateById(int id) {
        for (MiningEquipmentSortingState value : MiningEquipmentSortingState.values()) {
            if (value.getId() == id) {
                return value;
            }
        }
        // Ids outside 0 to 5 fall back to COST_LH instead of failing.
        return COST_LH;
    }

    public static MiningEquipmentSortingState getSortingStateByName(String sortingName) {

        for (MiningEquipmentSortingState value : MiningEquipmentSortingState.values()) {
            // Case-insensitive whole-string match, so "cost hl" gives COST_HL, while null or an
            // unknown name falls through to COST_LH.
            if (value.getSortingName().equalsIgnoreCase(sortingName)) {
                return value;
            }
        }
        return COST_LH;
    }

    public int getId() {
        return mId;
    }

    public String getSortingName() {
        return mSortingName;
    }
}
