/*
 * Gson model of a flat per-user statistics response: the user's percentage, the other users'
 * percentage, the user's correct answers, the user's attempted questions, and a status. Every
 * field, status included, is a String. The other responses shown here use an Integer status, so
 * compare this one as text.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InDepthResponse {

    /**
     * Kept as sent; no percent sign or number format is enforced here.
     */
    @SerializedName("user_percentage")
    @Expose
    private String userPercentage;
    @SerializedName("other_user_percentage")
    @Expose
    private String otherUserPercentage;
    /**
     * Counts arrive as strings and must be parsed before any division by the attempted count.
     */
    @SerializedName("user_correct_ans")
    @Expose
    private String userCorrectAns;
    @SerializedName("user_attempted_question")
    @Expose
    private String userAttemptedQuestion;
    /**
     * A String, unlike the Integer status of the list responses.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public String getUserPercentage() {
        return userPercentage;
    }

    public void setUserPercentage(String userPercentage) {
        this.userPercentage = userPercentage;
    }

    public String getOtherUserPercentage() {
        return otherUserPercentage;
    }

    public void setOtherUserPercentage(String otherUserPercentage) {
        this.otherUserPercentage = otherUserPercentage;
    }

    public String getUserCorrectAns() {
        return userCorrectAns;
    }

    public void setUserCorrectAns(String userCorrectAns) {
        this.userCorrectAns = userCorrectAns;
    }

    public String getUserAttemptedQuestion() {
        return userAttemptedQuestion;
    }

    public void setUserAttemptedQuestion(String userAttemptedQuestion) {
        this.userAttemptedQuestion = userAttemptedQuestion;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
