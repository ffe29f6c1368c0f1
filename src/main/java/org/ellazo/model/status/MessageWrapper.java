/*
 * Top-level Gson target whose "message" key holds a Header, so the code is read via
 * getMessage().getHeader().getStatusCode().
 */
package org.ellazo.model.status;

import com.google.gson.annotations.SerializedName;

public class MessageWrapper {

    @SerializedName("message")
    private Header message;


    public Header getMessage() {
        return message;
    }
}
