/*
 * Gson model with eleven String fields, each with a getter and a setter, so a record can be parsed
 * or filled by hand. It carries the question text and four options, the right answer in two forms,
 * the question type, the user's two recorded answers and a percentage, with no logic of its own.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One answered question of a finished quiz, for the answer review. Answers of multiple choice
 * questions are option keys ("option1" to "option4"); yes/no and fill-the-blank answers are the
 * text itself.
 */
public class QuestionResult {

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
    /**
     * As in Question, this is the key of the right option (or "yes"/"no"), while the next field
     * carries the text a blank must match; the server key keeps its "currect" spelling.
     */
    @SerializedName("correct_option")
    @Expose
    private String correctOption;
    @SerializedName("currect_answer")
    @Expose
    private String currectAnswer;
    /**
     * Uses the same type strings as a live question, such as "mcq" or "fill_the_blank", which tell
     * the review whether the answer fields hold option keys or text.
     */
    @SerializedName("quiz_type_question")
    @Expose
    private String quizTypeQuestion;
    /**
     * Two separate answers arrive per question, user_verified_answer and user_original_ans; both
     * are stored as sent and nothing here compares them.
     */
    @SerializedName("user_verified_answer")
    @Expose
    private String userVerifiedAnswer;
    @SerializedName("user_original_ans")
    @Expose
    private String userOriginalAns;
    /**
     * A percentage held as text, not a number, so any arithmetic on it needs parsing first.
     */
    @SerializedName("toughest_percentage")
    @Expose
    private String toughestPercentage;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getCorrectOption() {
        return correctOption;
    }

    public void setCorrectOption(String correctOption) {
        this.correctOption = correctOption;
    }

    public String getCurrectAnswer() {
        return currectAnswer;
    }

    public void setCurrectAnswer(String currectAnswer) {
        this.currectAnswer = currectAnswer;
    }

    public String getQuizTypeQuestion() {
        return quizTypeQuestion;
    }

    public void setQuizTypeQuestion(String quizTypeQuestion) {
        this.quizTypeQuestion = quizTypeQuestion;
    }

    public String getUserVerifiedAnswer() {
        return userVerifiedAnswer;
    }

    public void setUserVerifiedAnswer(String userVerifiedAnswer) {
        this.userVerifiedAnswer = userVerifiedAnswer;
    }

    public String getUserOriginalAns() {
        return userOriginalAns;
    }

    public void setUserOriginalAns(String userOriginalAns) {
        this.userOriginalAns = userOriginalAns;
    }

    public String getToughestPercentage() {
        return toughestPercentage;
    }

    public void setToughestPercentage(String toughestPercentage) {
        this.toughestPercentage = toughestPercentage;
    }
}
