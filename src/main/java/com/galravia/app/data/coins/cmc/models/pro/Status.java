package com.galravia.app.data.coins.cmc.models.pro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status block sent with every response. The primitive fields read 0 when the payload omits them.
 */
public class Status {
/* V A R I A B L E S */

    @SerializedName("timestamp")
    @Expose
    private String timestamp;

    @SerializedName("error_code")
    @Expose
    private int errorCode;

    @SerializedName("error_message")
    @Expose
    private String errorMessage;

    @SerializedName("elapsed")
    @Expose
    private long elapsed;

    @SerializedName("credit_count")
    @Expose
    private int creditCount;

/* G E T T E R S  A N D  S E T T E R S */

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the same value as getErrorCode.
     */
    public int getError() {
        return errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public long getElapsed() {
        return elapsed;
    }

    public int getCreditCount() {
        return creditCount;
    }
}
