/*
 * Holds the reply for one quiz question during play: the question under allrecord, a status and
 * question number, the points gained and lost, the rank, the is_terminated and life_line_taken
 * values and both players' scores. Gson fills it from the annotated JSON keys, and the accessors
 * only get and set.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionResponse {

    @SerializedName("allrecord")
    @Expose
    private Question allrecord;
    /**
     * status and question_no are Integer, so they are null when their keys are absent, and
     * comparing two of them with == above 127 tests identity rather than value; use equals or
     * intValue.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("question_no")
    @Expose
    private Integer questionNo;
    /** The Java names plus and minus differ from the keys plus_point and minus_point. */
    @SerializedName("plus_point")
    @Expose
    private String plus;
    @SerializedName("minus_point")
    @Expose
    private String minus;
    @SerializedName("user_rank")
    @Expose
    private String userRank;
    /**
     * is_terminated and life_line_taken arrive as strings, not booleans, and are null when absent,
     * so put the constant first in an equals call to avoid a NullPointerException.
     */
    @SerializedName("is_terminated")
    @Expose
    private String isTerminated;
    @SerializedName("life_line_taken")
    @Expose
    private String life_line_taken;
    /**
     * user_score and opponent_score keep the snake_case names of their keys, so their accessors
     * are getUser_score and getOpponent_score.
     */
    @SerializedName("user_score")
    @Expose
    private String user_score;
    @SerializedName("opponent_score")
    @Expose
    private String opponent_score;

    public Question getAllrecord() {
        return allrecord;
    }

    public void setAllrecord(Question allrecord) {
        this.allrecord = allrecord;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getQuestionNo() {
        return questionNo;
    }

    public void setQuestionNo(Integer questionNo) {
        this.questionNo = questionNo;
    }

    public String getPlus() {
        return plus;
    }

    public void setPlus(String plus) {
        this.plus = plus;
    }

    public String getMinus() {
        return minus;
    }

    public void setMinus(String minus) {
        this.minus = minus;
    }

    public String getUserRank() {
        return userRank;
    }

    public void setUserRank(String userRank) {
        this.userRank = userRank;
    }

    public String getIsTerminated() {
        return isTerminated;
    }

    public void setIsTerminated(String isTerminated) {
        this.isTerminated = isTerminated;
    }

    public String getLife_line_taken() {
        return life_line_taken;
    }

    public void setLife_line_taken(String life_line_taken) {
        this.life_line_taken = life_line_taken;
    }

    public String getUser_score() {
        return user_score;
    }

    public void setUser_score(String user_score) {
        this.user_score = user_score;
    }

    public String getOpponent_score() {
        return opponent_score;
    }

    public void setOpponent_score(String opponent_score) {
        this.opponent_score = opponent_score;
    }
}
