/*
 * Gson model of one user's summary of totals, match counts, rank, level, percentage fields and
 * username, read from the "allrecord" object of LeaderBoardResponse. Every field is a String
 * holding the JSON value as sent, so numeric fields must be parsed before comparing or summing.
 * Each snake_case key maps to a camelCase field through @SerializedName. Any key missing from the
 * JSON leaves its field null. The username field is declared last, but its accessors come first;
 * the order has no effect on parsing.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaderBoard {

    /**
     * The three totals are separate keys, and no total is computed from another here.
     */
    @SerializedName("total_point")
    @Expose
    private String totalPoint;
    @SerializedName("total_coin")
    @Expose
    private String totalCoin;
    @SerializedName("total_money")
    @Expose
    private String totalMoney;
    /**
     * Match totals and wins are both strings; a win ratio needs both parsed first.
     */
    @SerializedName("total_matches")
    @Expose
    private String totalMatches;
    /**
     * Same key as in OverallResult, so the same parsing applies to both.
     */
    @SerializedName("performance_questioned")
    @Expose
    private String performanceQuestioned;
    /**
     * A string, so sorting by it directly would order "10" before "9".
     */
    @SerializedName("leaderboard_rank")
    @Expose
    private String leaderboardRank;
    @SerializedName("current_level")
    @Expose
    private String currentLevel;
    /**
     * Three keys share the percentage prefix, and each is stored independently.
     */
    @SerializedName("percentage_level")
    @Expose
    private String percentageLevel;
    @SerializedName("matches_won")
    @Expose
    private String matchesWon;
    @SerializedName("percentage_value")
    @Expose
    private String percentageValue;
    /**
     * Display text sent with the percentage values, not a number.
     */
    @SerializedName("percentage_msg")
    @Expose
    private String percentageMsg;
    @SerializedName("username")
    @Expose
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(String totalCoin) {
        this.totalCoin = totalCoin;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getTotalMatches() {
        return totalMatches;
    }

    public void setTotalMatches(String totalMatches) {
        this.totalMatches = totalMatches;
    }

    public String getPerformanceQuestioned() {
        return performanceQuestioned;
    }

    public void setPerformanceQuestioned(String performanceQuestioned) {
        this.performanceQuestioned = performanceQuestioned;
    }

    public String getLeaderboardRank() {
        return leaderboardRank;
    }

    public void setLeaderboardRank(String leaderboardRank) {
        this.leaderboardRank = leaderboardRank;
    }

    public String getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(String currentLevel) {
        this.currentLevel = currentLevel;
    }

    public String getPercentageLevel() {
        return percentageLevel;
    }

    public void setPercentageLevel(String percentageLevel) {
        this.percentageLevel = percentageLevel;
    }

    public String getMatchesWon() {
        return matchesWon;
    }

    public void setMatchesWon(String matchesWon) {
        this.matchesWon = matchesWon;
    }

    public String getPercentageValue() {
        return percentageValue;
    }

    public void setPercentageValue(String percentageValue) {
        this.percentageValue = percentageValue;
    }

    public String getPercentageMsg() {
        return percentageMsg;
    }

    public void setPercentageMsg(String percentageMsg) {
        this.percentageMsg = percentageMsg;
    }

}
