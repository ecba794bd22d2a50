package com.galravia.app.data.block_explorer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The transactions come in "message" as JSON of any shape. Gson reads it into maps and lists, which
 * are only shown as JSON again.
 */
public class BlockExplorerResponseTransactions {

    @SerializedName("message")
    @Expose
    private Object message;

    public Object getMessage() {
        return message;
    }
}
