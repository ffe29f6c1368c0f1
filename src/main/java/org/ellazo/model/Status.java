/*
 * Maps a JSON object's "status_code" key to an Integer, null when absent.
 */
package org.ellazo.model;

import com.google.gson.annotations.SerializedName;

public class Status {

    @SerializedName("status_code")
    private Integer statusCode;


    public Integer getStatusCode() {
        return statusCode;
    }
}
