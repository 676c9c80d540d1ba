/*
 * Gson model of a response holding a list of PlanData records under "allrecord" and an integer
 * "status".
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanResponse {

    /**
     * Null when the JSON lacks "allrecord", so check before iterating.
     */
    @SerializedName("allrecord")
    @Expose
    private List<PlanData> allrecord = null;
    @SerializedName("status")
    @Expose
    private Integer status;

    public List<PlanData> getAllrecord() {
        return allrecord;
    }

    public void setAllrecord(List<PlanData> allrecord) {
        this.allrecord = allrecord;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
