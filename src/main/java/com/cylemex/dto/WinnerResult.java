/*
 * Describes a winner's row for a quiz: score and user ids, winnings, points, rank and result
 * flags, with Gson mapping each JSON key to a field. Its keys and field types match UserResultData
 * one for one. The two classes share no common type, so a value of one cannot be passed where the
 * other is expected.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinnerResult {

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
     * Gives back the raw Object that Gson produced. Test it with instanceof before use, since it
     * may be a Double, a String or null.
     */
    public Object getActualWinningAmount() {
        return actualWinningAmount;
    }

    public void setActualWinningAmount(Object actualWinningAmount) {
        this.actualWinningAmount = actualWinningAmount;
    }

    /**
     * With an Object field, Gson turns a JSON number 250 into the Double 250.0 and a JSON object
     * into a map, so the shape of the reply decides the type.
     */
    @SerializedName("actual_winning_amount")
    @Expose
    private Object actualWinningAmount;
    /**
     * The amount stays text, while the winnings field above is an Object, so the two values must
     * be read differently.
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
}
