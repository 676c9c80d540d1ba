/*
 * Holds one quiz record that Gson builds from JSON, with one field per snake_case key and a plain
 * getter and setter for each. Every field is a String, so scores and points arrive as text and
 * callers must parse them before any arithmetic. QuizResultResponse groups these records into
 * three lists, one per quiz category.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizResult {

    @SerializedName("quiz_id")
    @Expose
    private String quizId;
    @SerializedName("quiz_name")
    @Expose
    private String quizName;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("game_type")
    @Expose
    private String gameType;

    @SerializedName("quiz_type")
    @Expose
    private String quizType;

    /**
     * The score is kept as text. Gson reads a JSON number 12 into this field as "12", so parse it
     * before you compare or sum scores.
     */
    @SerializedName("user_score")
    @Expose
    private String userScore;

    /**
     * The key is spelled opponet_username. The JSON must use that exact spelling, or this field
     * stays null.
     */
    @SerializedName("opponet_username")
    @Expose
    private String  opponetUsername;


    @SerializedName("total_point")
    @Expose
    private String totalPoint;
    @SerializedName("quiz_score")
    @Expose
    private String quizScore;
    /**
     * Unlike the other fields, this one keeps the underscores of its JSON key, and its accessors
     * follow that name as getPrediction_background_image and setPrediction_background_image.
     */
    @SerializedName("prediction_background_image")
    @Expose
    private String prediction_background_image;

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public String getQuizName() {
        return quizName;
    }

    public void setQuizName(String quizName) {
        this.quizName = quizName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public String getOpponetUsername() {
        return opponetUsername;
    }

    public void setOpponetUsername(String opponetUsername) {
        this.opponetUsername = opponetUsername;
    }

    public String getQuizScore() {
        return quizScore;
    }

    public void setQuizScore(String quizScore) {
        this.quizScore = quizScore;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getPrediction_background_image() {
        return prediction_background_image;
    }

    public void setPrediction_background_image(String prediction_background_image) {
        this.prediction_background_image = prediction_background_image;
    }
}
