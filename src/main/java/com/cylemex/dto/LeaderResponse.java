/*
 * Gson model of the overall ranking response: OverallResult rows under "overall_result", not
 * "allrecord", plus an integer "status".
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaderResponse {

    /**
     * Null when the key is missing, so check before binding the list to a view.
     */
    @SerializedName("overall_result")
    @Expose
    private List<OverallResult> overallResult = null;
    @SerializedName("status")
    @Expose
    private Integer status;

    public List<OverallResult> getOverallResult() {
        return overallResult;
    }

    public void setOverallResult(List<OverallResult> overallResult) {
        this.overallResult = overallResult;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }



}
