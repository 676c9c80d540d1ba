/*
 * Carries the reply to an opponent search: an integer status and one AvilableOpponent object. The
 * object is null when the reply omits its key.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchingResponse {

    /**
     * A missing key leaves this boxed Integer null, so unboxing it without a null check throws
     * NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    /** The JSON key contains a space and must be matched exactly, spelling included. */
    @SerializedName("avilable opponent")
    @Expose
    private AvilableOpponent avilableOpponent;

    public AvilableOpponent getAvilableOpponent() {
        return avilableOpponent;
    }

    public void setAvilableOpponent(AvilableOpponent avilableOpponent) {
        this.avilableOpponent = avilableOpponent;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
