/*
 * Holds a user's summary for one quiz: score, points earned and lost, rank, prize and two time
 * values. Gson maps each JSON key to a String field.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResult {

    /**
     * All values are text, so a score of 7 arrives as "7". Parse the values before computing
     * totals or differences.
     */
    @SerializedName("score")
    @Expose
    private String score;
    @SerializedName("total_point")
    @Expose
    private String totalPoint;
    /**
     * Earned and minus points arrive as two separate values. Nothing in this class combines them
     * or checks them against totalPoint.
     */
    @SerializedName("total_earn_point")
    @Expose
    private String totalEarnPoint;
    @SerializedName("total_minus_point")
    @Expose
    private String totalMinusPoint;
    /**
     * total_time_used and total_time are separate keys held in separate fields. Filling one never
     * sets the other.
     */
    @SerializedName("total_time_used")
    @Expose
    private String totalTimeUsed;

    /**
     * Reads totalTime, the field declared further down under the key total_time, not
     * totalTimeUsed.
     */
    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Rank and prize are text. A missing key leaves either field null rather than empty.
     */
    @SerializedName("user_rank")
    @Expose
    private String userRank;
    @SerializedName("user_prize")
    @Expose
    private String userPrize;
    @SerializedName("total_time")
    @Expose
    private String totalTime;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getTotalEarnPoint() {
        return totalEarnPoint;
    }

    public void setTotalEarnPoint(String totalEarnPoint) {
        this.totalEarnPoint = totalEarnPoint;
    }

    public String getTotalMinusPoint() {
        return totalMinusPoint;
    }

    public void setTotalMinusPoint(String totalMinusPoint) {
        this.totalMinusPoint = totalMinusPoint;
    }

    public String getUserRank() {
        return userRank;
    }

    public void setUserRank(String userRank) {
        this.userRank = userRank;
    }

    public String getUserPrize() {
        return userPrize;
    }

    public void setUserPrize(String userPrize) {
        this.userPrize = userPrize;
    }

    public String getTotalTimeUsed() {
        return totalTimeUsed;
    }

    public void setTotalTimeUsed(String totalTimeUsed) {
        this.totalTimeUsed = totalTimeUsed;
    }
}
