package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One prize band of a quiz: every rank from rankStart to rankEnd, inclusive, wins the prize. The
 * prize arrives as a whole-number String.
 */
public class WinnerArr {

    @SerializedName("rank_start")
    @Expose
    private Integer rankStart;
    @SerializedName("rank_end")
    @Expose
    private Integer rankEnd;
    @SerializedName("prize")
    @Expose
    private String prize;

    public Integer getRankStart() {
        return rankStart;
    }

    public void setRankStart(Integer rankStart) {
        this.rankStart = rankStart;
    }

    public Integer getRankEnd() {
        return rankEnd;
    }

    public void setRankEnd(Integer rankEnd) {
        this.rankEnd = rankEnd;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }
}
