/*
 * Gathers the outcome of a prediction quiz: the caller's own entries, the other players, the
 * winners, per-question results and per-user results, plus a status code. Gson maps each list from
 * its JSON key, and the accessors pass the list references in and out without copying.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PredictionResultResponse {

    /**
     * Each list starts as null rather than empty, so a reply missing the key yields null from its
     * getter and a loop over it must check first.
     */
    @SerializedName("user")
    @Expose
   private List<PredictUser> user = null;
    @SerializedName("other_users")
    @Expose
    private List<PredictOtherUser> otherUsers = null;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("question_result")
    @Expose
    private List<QuestionResult> questionResult = null;
    @SerializedName("user_result")
    @Expose
    private List<UserResultData> userResult = null;
    /**
     * winner_result uses the same row type as other_users, so a field added to PredictOtherUser
     * shows up in both lists.
     */
    @SerializedName("winner_result")
    @Expose
    private List<PredictOtherUser> winnerResult = null;


    public List<PredictUser> getUser() {
        return user;
    }

    public void setUser(List<PredictUser> user) {
        this.user = user;
    }

    public List<PredictOtherUser> getOtherUsers() {
        return otherUsers;
    }

    public void setOtherUsers(List<PredictOtherUser> otherUsers) {
        this.otherUsers = otherUsers;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<QuestionResult> getQuestionResult() {
        return questionResult;
    }

    public void setQuestionResult(List<QuestionResult> questionResult) {
        this.questionResult = questionResult;
    }

    public List<UserResultData> getUserResult() {
        return userResult;
    }

    public void setUserResult(List<UserResultData> userResult) {
        this.userResult = userResult;
    }

    public List<PredictOtherUser> getWinnerResult() {
        return winnerResult;
    }

    public void setWinnerResult(List<PredictOtherUser> winnerResult) {
        this.winnerResult = winnerResult;
    }
}
