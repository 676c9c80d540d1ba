/*
 * Holds one participant row of a game result. Gson maps each JSON key to a String field, and each
 * field has a matching getter and setter.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultData {

    @SerializedName("opponent_image")
    @Expose
    private String opponent_image;

    /**
     * These accessors sit above the prize field they use. Java allows this within a class, and
     * Gson matches fields by key, not by where they are declared.
     */
    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    /**
     * Prize, rank, points and score are all text, so a rank of 2 arrives as "2". Parse it before
     * ordering, because comparing the strings puts "10" before "2".
     */
    @SerializedName("prize")
    @Expose
    private String prize;
    @SerializedName("rank")
    @Expose
    private String rank;
    @SerializedName("total_point")
    @Expose
    private String totalPoint;
    @SerializedName("score")
    @Expose
    private String score;
    @SerializedName("username")
    @Expose
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getOpponent_image() {
        return opponent_image;
    }

    public void setOpponent_image(String opponent_image) {
        this.opponent_image = opponent_image;
    }
}
