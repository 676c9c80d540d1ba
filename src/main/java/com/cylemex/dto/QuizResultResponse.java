/*
 * Wraps a quiz-history reply: an integer status plus three separate QuizResult lists. Gson fills
 * each list on its own from its own key.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizResultResponse {

    /**
     * The status is a boxed Integer. It is null when the key is missing, and unboxing it to int
     * then throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Each list starts as null and stays null when the reply omits its key, so null-check it
     * before iterating. An empty JSON array gives an empty list instead.
     */
    @SerializedName("single_quiz")
    @Expose
    private List<QuizResult> singleQuiz = null;
    @SerializedName("paid_quiz")
    @Expose
    private List<QuizResult> paidQuiz = null;
    @SerializedName("prediction_quiz")
    @Expose
    private List<QuizResult> predictionQuiz = null;

    public List<QuizResult> getSingleQuiz() {
        return singleQuiz;
    }

    public void setSingleQuiz(List<QuizResult> singleQuiz) {
        this.singleQuiz = singleQuiz;
    }

    public List<QuizResult> getPaidQuiz() {
        return paidQuiz;
    }

    public void setPaidQuiz(List<QuizResult> paidQuiz) {
        this.paidQuiz = paidQuiz;
    }

    public List<QuizResult> getPredictionQuiz() {
        return predictionQuiz;
    }

    public void setPredictionQuiz(List<QuizResult> predictionQuiz) {
        this.predictionQuiz = predictionQuiz;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
