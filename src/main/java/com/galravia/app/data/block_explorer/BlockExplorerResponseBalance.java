package com.galravia.app.data.block_explorer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The balance comes as a string in "message", in the coin's smallest unit (satoshi, wei). Null
 * when the key is absent.
 */
public class BlockExplorerResponseBalance {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
