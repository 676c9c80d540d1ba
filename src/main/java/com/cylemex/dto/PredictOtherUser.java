/*
 * Holds one player's row from a prediction result reply, decoded by Gson, where each
 * @SerializedName gives the exact JSON key and the getters and setters only read and write the
 * fields. Lists of these objects fill both the other_users and winner_result entries of
 * PredictionResultResponse, so a change here alters both.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class  PredictOtherUser {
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
     * amount, total_point and user_rank stay as text even when they carry numbers, so a caller
     * must parse them; a value such as "12.50" passed to Integer.parseInt throws
     * NumberFormatException.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("total_point")
    @Expose
    private String totalPoint;
    @SerializedName("user_rank")
    @Expose
    private String userRank;
    @SerializedName("synching_status")
    @Expose
    private String synchingStatus;
    @SerializedName("result_declared")
    @Expose
    private String resultDeclared;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * The key is opponent_image and the Java name keeps the underscore, so renaming the field or
     * its accessors leaves the JSON mapping alone, but changing the annotation value breaks
     * decoding of this key.
     */
    @SerializedName("opponent_image")
    @Expose
    private String opponent_image;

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

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOpponent_image() {
        return opponent_image;
    }

    public void setOpponent_image(String opponent_image) {
        this.opponent_image = opponent_image;
    }
}
