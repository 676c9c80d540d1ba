package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one quiz question, the "allrecord" of a QuestionResponse. quiz_type_question
 * picks the question's view ("yes_no", "fill_the_blank", or the four-option view for "mcq",
 * "image", "audio" and "video"). correct_option names the right option ("option1".."option4",
 * or "yes"/"no"), currect_answer is the text a blank must be filled with, and upload_file names
 * the media file under Constant.Attach_URL. question_time is in seconds.
 */
public class Question {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("option1")
    @Expose
    private String option1;
    @SerializedName("option2")
    @Expose
    private String option2;
    @SerializedName("option3")
    @Expose
    private String option3;
    @SerializedName("option4")
    @Expose
    private String option4;
    @SerializedName("correct_option")
    @Expose
    private String correctOption;
    @SerializedName("currect_answer")
    @Expose
    private String currectAnswer;
    @SerializedName("quiz_type_question")
    @Expose
    private String quizTypeQuestion;
    @SerializedName("plus_point")
    @Expose
    private String plusPoint;
    @SerializedName("minus_point")
    @Expose
    private String minusPoint;
    @SerializedName("question_time")
    @Expose
    private int questionTime;
    @SerializedName("upload_file")
    @Expose
    private String uploadFile;
    /**
     * "yes" once a helpline was taken on this question; the server never sends it, so a new
     * question starts without one.
     */
    @SerializedName("helpline_taken")
    @Expose
    private String helpLineTaken = "no";

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getCorrectOption() {
        return correctOption;
    }

    public String getCurrectAnswer() {
        return currectAnswer;
    }

    public String getQuizTypeQuestion() {
        return quizTypeQuestion;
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

    public String getUploadFile() {
        return uploadFile;
    }

    public boolean isHelpLineTaken() {
        return "yes".equals(helpLineTaken);
    }

    public void setHelpLineTaken(String helpLineTaken) {
        this.helpLineTaken = helpLineTaken;
    }
}
