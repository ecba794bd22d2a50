/*
 * Gson model holding four category lists under the JSON keys Parody, Deceased, Hack and Scam. Each
 * getter replaces a missing list with a new empty ArrayList and stores it in the field, so callers
 * can iterate without null checks and repeated calls return the same list.
 */
package com.galravia.app.data.dead_coins.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeadCoinsResponse implements Serializable {

    @SerializedName("Parody")
    @Expose
    private List<DeadCoin> parodies;
    @SerializedName("Deceased")
    @Expose
    private List<DeadCoin> deceaseds;
    @SerializedName("Hack")
    @Expose
    private List<DeadCoin> hacks;
    @SerializedName("Scam")
    @Expose
    private List<DeadCoin> scams;

    /**
     * Because the created list is kept, items a caller adds to it stay in this response.
     */
    public List<DeadCoin> getDeceaseds() {
        if (deceaseds == null) {
            deceaseds = new ArrayList<>();
        }
        return deceaseds;
    }

    public List<DeadCoin> getScams() {
        if (scams == null) {
            scams = new ArrayList<>();
        }
        return scams;
    }

    public List<DeadCoin> getParodies() {
        if (parodies == null) {
            parodies = new ArrayList<>();
        }
        return parodies;
    }

    public List<DeadCoin> getHacks() {
        if (hacks == null) {
            hacks = new ArrayList<>();
        }
        return hacks;
    }
}
