/*
 * Keeps the current quiz, the FAQ data and a question-result list in static fields shared across
 * the process. Each setter overwrites the previous value, which stays until it is replaced or the
 * process ends.
 */
package com.cylemex.utils;

import com.cylemex.dto.FaqData;
import com.cylemex.dto.QuestionResult;
import com.cylemex.dto.QuizData;

import java.util.ArrayList;
import java.util.List;

public class DataHolder {

    private static QuizData quiz;
    private static FaqData faqData;
    /**
     * The list starts empty, so getQuestionResults returns null only after setQuestionList(null).
     * Lists are stored and returned by reference.
     */
    private static List<QuestionResult> questionResults = new ArrayList<>();

    public static QuizData getQuiz() {
        return quiz;
    }

    public static void setQuiz(QuizData quiz) {
        DataHolder.quiz = quiz;
    }

    public static FaqData getFaqData() {
        return faqData;
    }

    public static void setFaqData(FaqData faqData) {
        DataHolder.faqData = faqData;
    }

    public static void setQuestionList(List<QuestionResult> questionList){
        questionResults = questionList;
    }

    public static List<QuestionResult> getQuestionResults(){
        return questionResults;
    }
}
