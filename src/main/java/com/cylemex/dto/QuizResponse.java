/*
 * Wraps a quiz listing reply: a status, the list of QuizData under allrecord, a match cost object
 * and two counts. Gson fills it by the annotated keys, and the accessors only get and set.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizResponse {

    /**
     * status is a String here, unlike the Integer status in the other responses, so it must be
     * compared as text.
     */
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * allrecord starts null, so a reply without it returns null from getAllrecord; rapid_count and
     * single_count are also kept as strings.
     */
    @Expose
    @SerializedName("allrecord")
    private List<QuizData> allrecord = null;

    @SerializedName("match_cost")
    @Expose
    private MatchCost matchCost;
    @SerializedName("rapid_count")
    @Expose
    private String rapidCount;
    @SerializedName("single_count")
    @Expose
    private String singleCount;

    public String getSingleCount() {
        return singleCount;
    }

    public void setSingleCount(String singleCount) {
        this.singleCount = singleCount;
    }

    public String getRapidCount() {
        return rapidCount;
    }

    public void setRapidCount(String rapidCount) {
        this.rapidCount = rapidCount;
    }

    public MatchCost getMatchCost() {
        return matchCost;
    }

    public void setMatchCost(MatchCost matchCost) {
        this.matchCost = matchCost;
    }

    public List<QuizData> getAllrecord() {
        return allrecord;
    }

    public void setAllrecord(List<QuizData> allrecord) {
        this.allrecord = allrecord;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
