/*
 * Carries the reply for one prediction question: the question itself under allrecord, a status
 * code, the question number and the share of answers per choice as text. Gson fills it from JSON
 * by the annotated keys, and the accessors do nothing beyond reading and writing fields.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PredictResponse {

    @SerializedName("allrecord")
    @Expose
    private PredictQuestion allrecord;
    /**
     * status and question_no are boxed Integer, so a reply without those keys leaves them null,
     * and unboxing them into an int then throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("question_no")
    @Expose
    private Integer questionNo;
    /**
     * The six percentage fields are strings whose Java names keep the underscores of their keys;
     * any key absent from the reply leaves its field null, so check before parsing a value such as
     * "37.5" with Double.parseDouble.
     */
    @SerializedName("yes_percentage")
    @Expose
    private String yes_percentage;
    @SerializedName("no_percentage")
    @Expose
    private String no_percentage;
    @SerializedName("option1_percentage")
    @Expose
    private String option1_percentage;
    @SerializedName("option2_percentage")
    @Expose
    private String option2_percentage;
    @SerializedName("option3_percentage")
    @Expose
    private String option3_percentage;
    /**
     * Only four option percentages exist, so a question with more than four choices has nowhere to
     * put the extra shares.
     */
    @SerializedName("option4_percentage")
    @Expose
    private String option4_percentage;

    public PredictQuestion getAllrecord() {
        return allrecord;
    }

    public void setAllrecord(PredictQuestion allrecord) {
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

    public String getYes_percentage() {
        return yes_percentage;
    }

    public void setYes_percentage(String yes_percentage) {
        this.yes_percentage = yes_percentage;
    }

    public String getNo_percentage() {
        return no_percentage;
    }

    public void setNo_percentage(String no_percentage) {
        this.no_percentage = no_percentage;
    }

    public String getOption1_percentage() {
        return option1_percentage;
    }

    public void setOption1_percentage(String option1_percentage) {
        this.option1_percentage = option1_percentage;
    }

    public String getOption2_percentage() {
        return option2_percentage;
    }

    public void setOption2_percentage(String option2_percentage) {
        this.option2_percentage = option2_percentage;
    }

    public String getOption3_percentage() {
        return option3_percentage;
    }

    public void setOption3_percentage(String option3_percentage) {
        this.option3_percentage = option3_percentage;
    }

    public String getOption4_percentage() {
        return option4_percentage;
    }

    public void setOption4_percentage(String option4_percentage) {
        this.option4_percentage = option4_percentage;
    }
}
