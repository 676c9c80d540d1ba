/*
 * Gson model of one FAQ entry, with the question under "faq_ques" and the answer under "faq_ans",
 * both plain strings.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Faq {

    @SerializedName("faq_ques")
    @Expose
    private String faqQues;
    @SerializedName("faq_ans")
    @Expose
    private String faqAns;

    public String getFaqQues() {
        return faqQues;
    }

    public void setFaqQues(String faqQues) {
        this.faqQues = faqQues;
    }

    public String getFaqAns() {
        return faqAns;
    }

    public void setFaqAns(String faqAns) {
        this.faqAns = faqAns;
    }

}
