/*
 * Sticky signal that the sort order changed; it carries no data, so a receiver must read the new
 * order from MiningEquipmentSortingDAO.
 */
package com.belredor.coinmarketcap.mining.equipment.sorting;

public class OnMiningEquipmentSortingStateChangedEvent {
    public OnMiningEquipmentSortingStateChangedEvent(){}
}
