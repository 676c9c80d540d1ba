package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one quiz question, the "allrecord" of a QuestionResponse: a prediction question's
 * fields, and the answer and scoring. correct_option names the right option ("option1".."option4",
 * or "yes"/"no"), currect_answer is the text a blank must be filled with, and question_time is in
 * seconds.
 */
public class Question extends PredictQuestion {

    @SerializedName("correct_option")
    @Expose
    private String correctOption;
    @SerializedName("currect_answer")
    @Expose
    private String currectAnswer;
    @SerializedName("plus_point")
    @Expose
    private String plusPoint;
    @SerializedName("minus_point")
    @Expose
    private String minusPoint;
    @SerializedName("question_time")
    @Expose
    private int questionTime;
    /**
     * "yes" once a helpline was taken on this question; the server never sends it, so a new
     * question starts without one.
     */
    @SerializedName("helpline_taken")
    @Expose
    private String helpLineTaken = "no";

    public String getCorrectOption() {
        return correctOption;
    }

    public String getCurrectAnswer() {
        return currectAnswer;
    }

    public String getPlusPoint() {
        return plusPoint;
    }

    public String getMinusPoint() {
        return minusPoint;
    }

    public int getQuestionTime() {
        return questionTime;
    }

    public boolean isHelpLineTaken() {
        return "yes".equals(helpLineTaken);
    }

    public void setHelpLineTaken(String helpLineTaken) {
        this.helpLineTaken = helpLineTaken;
    }
}
