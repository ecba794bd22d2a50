/*
 * Static comparators that sort a mining equipment list in place with Collections.sort, which is
 * stable, so items that compare equal keep their order. Cost and hash rate are parsed from strings
 * as doubles on every comparison, and a null or non-numeric value throws and stops the sort
 * partway. Algorithm and company compare case-sensitively, while name compares after lowercasing.
 */
package com.belredor.coinmarketcap.mining.equipment.fragment;

import com.belredor.coinmarketcap.mining.equipment.models.MiningEquipment;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class MiningEquipmentHelper {

    static void sortByCostDescending(List<MiningEquipment> miningEquipments) {
        Collections.sort(miningEquipments, new Comparator<MiningEquipment>() {
            @Override
            public int compare(MiningEquipment m1, MiningEquipment m2) {
                // Swapping the arguments reverses the ascending cost order.
                return compareCost(m2, m1);
            }
        });
    }

    static void sortByCostAscending(List<MiningEquipment> miningEquipments) {
        Collections.sort(miningEquipments, new Comparator<MiningEquipment>() {
            @Override
            public int compare(MiningEquipment m1, MiningEquipment m2) {
                return compareCost(m1, m2);
            }
        });
    }

    private static int compareCost(MiningEquipment m1, MiningEquipment m2) {
        return compareValuesUsingDoubles(m1.getCost(), m2.getCost());
    }

    // Highest hashing power first
    private static int compareHashingPower(MiningEquipment m1, MiningEquipment m2) {
        // For "20" versus "5" this compares 5 with 20, which is negative, so the 20 entry sorts
        // first.
        return compareValuesUsingDoubles(m2.getHashesPerSecond(), m1.getHashesPerSecond());
    }

    private static int compareValuesUsingDoubles(String m1, String m2) {
        // Double.compare places NaN after every number, so a "NaN" string sorts as the largest
        // value; for example, "1500.5" against "900" returns a positive result.
        return Double.compare(Double.parseDouble(m1), Double.parseDouble(m2));
    }

    public static void sortByAlgorithm(List<MiningEquipment> miningEquipments) {
        Collections.sort(miningEquipments, new Comparator<MiningEquipment>() {
            @Override
            public int compare(MiningEquipment m1, MiningEquipment m2) {
                return m1.getAlgorithm().compareTo(m2.getAlgorithm());
            }
        });
    }

    public static void sortByCompanyName(List<MiningEquipment> miningEquipments) {
        Collections.sort(miningEquipments, new Comparator<MiningEquipment>() {
            @Override
            public int compare(MiningEquipment m1, MiningEquipment m2) {
                return m1.getCompanyName().compareTo(m2.getCompanyName());
            }
        });
    }

    public static void sortByHashPower(List<MiningEquipment> miningEquipments) {
        Collections.sort(miningEquipments, new Comparator<MiningEquipment>() {
            @Override
            public int compare(MiningEquipment m1, MiningEquipment m2) {
                return compareHashingPower(m1, m2);
            }
        });
    }

    public static void sortByName(List<MiningEquipment> miningEquipments) {
        Collections.sort(miningEquipments, new Comparator<MiningEquipment>() {
            @Override
            public int compare(MiningEquipment m1, MiningEquipment m2) {
                // Lowercasing makes names such as "Abc" and "abc" compare equal, using the default
                // locale's case rules.
                return m1.getName().toLowerCase().compareTo(m2.getName().toLowerCase());
            }
        });
    }
}
