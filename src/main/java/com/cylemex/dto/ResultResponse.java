package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the result of a paid single quiz: the user's own result, the winners and the
 * answered questions. The lists stay null when their key is absent.
 */
public class ResultResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("user_result")
    @Expose
    private UserResult userResult;
    @SerializedName("winner_result")
    @Expose
    private List<ResultData> winnerResultData = null;
    @SerializedName("question_result")
    @Expose
    private List<QuestionResult> questionResult = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public UserResult getUserResult() {
        return userResult;
    }

    public void setUserResult(UserResult userResult) {
        this.userResult = userResult;
    }

    public List<ResultData> getWinnerResultData() {
        return winnerResultData;
    }

    public void setWinnerResultData(List<ResultData> winnerResultData) {
        this.winnerResultData = winnerResultData;
    }

    public List<QuestionResult> getQuestionResult() {
        return questionResult;
    }

    public void setQuestionResult(List<QuestionResult> questionResult) {
        this.questionResult = questionResult;
    }
}
