/*
 * Wraps the Status found under the JSON "header" key, one level above status_code.
 */
package org.ellazo.model.status;

import com.google.gson.annotations.SerializedName;
import org.ellazo.model.Status;

public class Header {

    @SerializedName("header")
    private Status header;


    public Status getHeader() {
        return header;
    }
}
