/*
 * Holds one user's score record for a quiz: ids, amounts, points, rank and two status flags, which
 * Gson maps from JSON keys to fields. It has the same keys as WinnerResult, so the same JSON
 * object parses into either class.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResultData {

    /**
     * Ids are strings, so an id sent as the number 42 is held as "42".
     */
    @SerializedName("score_id")
    @Expose
    private String scoreId;
    @SerializedName("quiz_id")
    @Expose
    private String quizId;
    @SerializedName("user_id")
    @Expose
    private String userId;

    /**
     * Returns whatever Gson built for actual_winning_amount. Check its type before casting it.
     */
    public Object getActualWinningAmount() {
        return actualWinningAmount;
    }

    public void setActualWinningAmount(Object actualWinningAmount) {
        this.actualWinningAmount = actualWinningAmount;
    }

    /**
     * The field is typed as Object, so Gson picks the Java type from the JSON. A number 150
     * becomes the Double 150.0, a quoted "150" stays a String, and null stays null.
     */
    @SerializedName("actual_winning_amount")
    @Expose
    private Object actualWinningAmount;
    @SerializedName("amount")
    @Expose
    private String amount;

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    @SerializedName("total_point")
    @Expose
    private String totalPoint;
    @SerializedName("user_rank")
    @Expose
    private String userRank;
    /**
     * Both statuses are text exactly as sent. This class neither checks nor converts their values.
     */
    @SerializedName("synching_status")
    @Expose
    private String synchingStatus;
    @SerializedName("result_declared")
    @Expose
    private String resultDeclared;

    public String getScoreId() {
        return scoreId;
    }

    public void setScoreId(String scoreId) {
        this.scoreId = scoreId;
    }

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUserRank() {
        return userRank;
    }

    public void setUserRank(String userRank) {
        this.userRank = userRank;
    }

    public String getSynchingStatus() {
        return synchingStatus;
    }

    public void setSynchingStatus(String synchingStatus) {
        this.synchingStatus = synchingStatus;
    }

    public String getResultDeclared() {
        return resultDeclared;
    }

    public void setResultDeclared(String resultDeclared) {
        this.resultDeclared = resultDeclared;
    }
}
