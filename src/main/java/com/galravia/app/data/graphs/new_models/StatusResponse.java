/*
 * Gson model for a response status block. Timestamp, error message and notice are kept as strings,
 * while error code, elapsed and credit count are read as ints. Numeric keys missing from the JSON
 * leave their fields at 0, and missing string keys leave theirs at null.
 */
package com.galravia.app.data.graphs.new_models;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {

    @SerializedName("timestamp")
    String timestamp;

    @SerializedName("error_code")
    int errorCode;

    @SerializedName("error_message")
    String errorMessage;

    @SerializedName("elapsed")
    int elapsed;

    @SerializedName("credit_count")
    int creditCount;

    @SerializedName("notice")
    String notice;

    public String getTimestamp() {
        return timestamp;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getCreditCount() {
        return creditCount;
    }

    public int getElapsed() {
        return elapsed;
    }

    public String getNotice() {
        return notice;
    }
}
