/*
 * Sorts an ICO list in place, either by name ignoring case or by time. For time, upcoming ICOs use
 * their start time and all others their end time, and finished ones are listed newest first.
 */
package com.belredor.coinmarketcap.ico.fragment;

import com.belredor.coinmarketcap.ico.model.ICO;
import com.belredor.coinmarketcap.ico.service.ICOState;
import com.belredor.coinmarketcap.ico.sorting.ICOSortingState;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;

public final class ICOHelper {

    public static void sort(List<ICO> icos, ICOSortingState icoSortingState, ICOState icoState) {
        // Any other sorting value leaves the list in its current order.
        switch (icoSortingState) {
            case NAME:
                sortByName(icos);
                break;
            case TIME_REMAINING:
                sortByTime(icos, icoState);
                break;
        }
    }

    public static void sortByName(List<ICO> icos) {
        Collections.sort(icos, new Comparator<ICO>() {
            @Override
            public int compare(ICO icoA, ICO icoB) {
                // Lower-casing both names lists "Alpha" before "beta" instead of putting all
                // capitalised names first.
                return icoA.getName().toLowerCase().compareTo(icoB.getName().toLowerCase());
            }
        });
    }

    static void sortByTime(List<ICO> icos, final ICOState icoState) {
        // Collections.sort is stable, so ICOs with equal times keep their previous relative order.
        Collections.sort(icos, new Comparator<ICO>() {
            @Override
            public int compare(ICO icoA, ICO icoB) {
                DateTime timeA;
                DateTime timeB;
                if (icoState == ICOState.UPCOMING) {
                    timeA = icoA.getStart();
                    timeB = icoB.getStart();
                }
                else {
                    timeA = icoA.getEnd();
                    timeB = icoB.getEnd();
                }
                // A missing time sorts after every present one; two missing times compare as equal.
                if (timeA == null || timeB == null) {
                    // Example: a null time against a present one gives 1, so the null goes after
                    // it. Because this check runs before the direction is chosen, missing times
                    // also stay last for finished ICOs.
                    return timeA == null ? (timeB == null ? 0 : 1) : -1;
                }

                //sort in descending order for finished ico
                return icoState == ICOState.FINISHED ? timeB.compareTo(timeA) : timeA.compareTo(timeB);
            }
        });
    }
}
