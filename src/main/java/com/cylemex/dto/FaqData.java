/*
 * Pairs a category title with its list of Faq entries; when the "faq" key is absent, the list
 * keeps its null initial value rather than becoming empty.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One FAQ category with its questions and answers.
 */
public class FaqData {

    @SerializedName("faq_category_name")
    @Expose
    private String faqCategoryName;
    @SerializedName("faq")
    @Expose
    private List<Faq> faq = null;

    public String getFaqCategoryName() {
        return faqCategoryName;
    }

    public List<Faq> getFaq() {
        return faq;
    }

}
