/*
 * Gson model wrapping a single LeaderBoard object under "allrecord", plus an integer "status".
 * Here "allrecord" is one object, not a list as in the other responses.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaderBoardResponse {

    @SerializedName("allrecord")
    @Expose
    private LeaderBoard allrecord;
    @SerializedName("status")
    @Expose
    private Integer status;

    public LeaderBoard getAllrecord() {
        return allrecord;
    }

    public void setAllrecord(LeaderBoard allrecord) {
        this.allrecord = allrecord;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
