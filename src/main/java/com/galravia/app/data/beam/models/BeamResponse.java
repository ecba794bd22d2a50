package com.galravia.app.data.beam.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BeamResponse {

    /**
     * Filled from the "beams" array. Never null from the getter, so a reply without the key shows
     * an empty list.
     */
    @SerializedName("beams")
    @Expose
    private List<Beam> beams;

    public List<Beam> getBeams() {
        if (beams == null) {
            beams = new ArrayList<>();
        }
        return beams;
    }
}
