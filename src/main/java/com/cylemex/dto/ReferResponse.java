/*
 * Wraps a referral reply: a list of ReferData under allrecord and a status read as a String. A
 * JSON number status such as 1 arrives as "1", so compare it as text.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReferResponse {

    @SerializedName("allrecord")
    @Expose
    private List<ReferData> allrecord;
    @SerializedName("status")
    @Expose
    private String status;

    public List<ReferData> getAllrecord() {
        return allrecord;
    }

    public void setAllrecord(List<ReferData> allrecord) {
        this.allrecord = allrecord;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
