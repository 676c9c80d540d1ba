/*
 * Gson model of the FAQ list response: FaqData records under "allrecord" plus an integer "status".
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FaqsResponse {

    /**
     * Null when the key is missing; Gson leaves the initializer's value in place.
     */
    @SerializedName("allrecord")
    @Expose
    private List<FaqData> allrecord = null;
    @SerializedName("status")
    @Expose
    private Integer status;

    public List<FaqData> getAllrecord() {
        return allrecord;
    }

    public void setAllrecord(List<FaqData> allrecord) {
        this.allrecord = allrecord;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
