package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one prediction question, the "allrecord" of a PredictResponse. Every value is a
 * String. quiz_type_question picks the question's view ("yes_no", "fill_the_blank", or the
 * four-option view for "mcq", "image", "audio" and "video"), and upload_file names the media file
 * under Constant.Attach_URL.
 */
public class PredictQuestion {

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
    @SerializedName("quiz_type_question")
    @Expose
    private String quizTypeQuestion;
    @SerializedName("upload_file")
    @Expose
    private String uploadFile;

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

    public String getQuizTypeQuestion() {
        return quizTypeQuestion;
    }

    public String getUploadFile() {
        return uploadFile;
    }
}
