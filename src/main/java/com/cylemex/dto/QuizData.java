/*
 * Describes one quiz from a server listing, as each element of QuizResponse.allrecord, together
 * with counters, point totals and lifeline settings that carry defaults. Gson builds each instance
 * through the implicit no-argument constructor, so every field initializer runs first, a key
 * absent from the JSON keeps that default, and a key that is present replaces it. The accessors do
 * nothing beyond reading and replacing fields, and the list setters keep the caller's reference.
 * The one initializer with outside input is helplineCount, which reads App.pref at construction
 * time.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cylemex.utils.App;

import java.util.ArrayList;
import java.util.List;

public class QuizData {

    /**
     * All scheduling and money values, from total_question to paid_amount and the game start and
     * end times, stay as raw strings; nothing here parses or checks them, so callers convert them
     * and must handle null.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("category_id")
    private String categoryId;
    @Expose
    @SerializedName("quiz_name")
    private String quizName;
    @Expose
    @SerializedName("total_question")
    private String totalQuestion;
    @Expose
    @SerializedName("par_quiz_time")
    private String parQuizTime;
    @Expose
    @SerializedName("plus_point_par_quiz")
    private String plusPointParQuiz;
    @Expose
    @SerializedName("minus_point_par_quiz")
    private String minusPointParQuiz;
    @Expose
    @SerializedName("type_of_game")
    private String typeOfGame;
    @Expose
    @SerializedName("quiz_type")
    private String quizType;
    @Expose
    @SerializedName("paid_amount")
    private String paidAmount;
    @Expose
    @SerializedName("rapid_fire_point")
    private String rapidFirePoint;
    @Expose
    @SerializedName("no_of_winner")
    private String noOfWinner;
    @Expose
    @SerializedName("no_of_slot")
    private String noOfSlot;
    /**
     * remaining_slots maps to remainingSlot; its "0" default means a reply without the key reads
     * as "0" rather than null, unlike no_of_slot, which stays null.
     */
    @Expose
    @SerializedName("remaining_slots")
    private String remainingSlot = "0";
    @Expose
    @SerializedName("game_start")
    private String gameStart;
    @Expose
    @SerializedName("game_end")
    private String gameEnd;
    /**
     * The key Join_time starts with a capital letter and Gson matches keys case-sensitively, so a
     * reply sending join_time leaves this field null.
     */
    @Expose
    @SerializedName("Join_time")
    private String joinTime;
    /**
     * quiz_status, prediction_live_status and user_quiz_status have no defaults, so each is null
     * until a reply or setter fills it.
     */
    @Expose
    @SerializedName("quiz_status")
    private String quizStatus;
    @Expose
    @SerializedName("prediction_live_status")
    private String predictionLiveStatus;
    @Expose
    @SerializedName("user_quiz_status")
    private String userQuizStatus;
    @Expose
    @SerializedName("winner_type")
    private String winnerType;
    @Expose
    @SerializedName("created_role")
    private String createdRole;
    @Expose
    @SerializedName("created_by")
    private String createdBy;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("updated_by")
    private String updatedBy;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("deleted")
    private String deleted;
    @Expose
    @SerializedName("deleted_by")
    private String deletedBy;
    @Expose
    @SerializedName("deleted_at")
    private String deletedAt;
    @Expose
    @SerializedName("quiz_time")
    private String quizTime;
    /**
     * winnerArr starts null while instructionArr starts as an empty ArrayList, so a reply without
     * winner_arr gives a null list but one without instruction_arr gives an empty one; a JSON null
     * for either key still sets the field to null.
     */
    @Expose
    @SerializedName("winner_arr")
    private List<WinnerArr> winnerArr = null;
    @Expose
    @SerializedName("instruction_arr")
    private List<InstructionArr> instructionArr = new ArrayList<>();
    /**
     * Setting userJoinStatus to null explicitly has the same effect as no initializer; a missing
     * user_join_status key reads as null.
     */
    @Expose
    @SerializedName("user_join_status")
    private String userJoinStatus = null;
    /**
     * helpline is a primitive boolean defaulting to true, so it is never null and stays true when
     * the helpLine key is missing; that key, like helpLine_count, must match in case.
     */
    @Expose
    @SerializedName("helpLine")
    private boolean helpline = true;
    /**
     * Computed at each construction from App.pref: getString("user_type", "") equal to exactly
     * "free" gives 2 and any other value gives 3, so "premium" or a missing entry read as "" both
     * yield 3, and "Free" also yields 3 because equals is case-sensitive. App.pref must be ready
     * before any QuizData is created, including by Gson, and a helpLine_count key in the reply
     * overrides the computed number.
     */
    @Expose
    @SerializedName("helpLine_count")
    private Integer helplineCount = App.pref.getString("user_type", "").equals("free")?2:3;
    /**
     * doubleChoice, fiftyFifty and changeQuestion default to the text "no" rather than null or
     * false, so a fresh object can be compared with "no" straight away.
     */
    @Expose
    @SerializedName("double_choice")
    private String doubleChoice = "no";
    @Expose
    @SerializedName("fifty_fifty")
    private String fiftyFifty = "no";
    @Expose
    @SerializedName("change_question")
    private String changeQuestion = "no";
    /**
     * share_result keeps the snake_case key as its Java name, so its accessors are getShare_result
     * and setShare_result.
     */
    @Expose
    @SerializedName("share_result")
    private String share_result;

    /**
     * totalQuizQuestion defaults to "0" while totalQuestion has no default, so the two can differ
     * on an object built from a reply that sends only one of the keys.
     */
    @Expose
    @SerializedName("total_quiz_question")
    private String totalQuizQuestion = "0";

    /**
     * These keys are camelCase, unlike most keys above, and the three counters are boxed Integer
     * starting at 0; setting one to null through its setter makes later unboxing throw.
     */
    @Expose
    @SerializedName("eliminationCount")
    private Integer eliminationCount = 0;

    @Expose
    @SerializedName("wrongAnswerCount")
    private Integer wrongAnswerCount = 0;

    @Expose
    @SerializedName("correctAnswerCount")
    private Integer correctAnswerCount = 0;

    /**
     * plusPoint and minusPoint are separate from plusPointParQuiz and minusPointParQuiz; they
     * start as "0.00" and any arithmetic needs parsing, for example new BigDecimal("0.00").add(new
     * BigDecimal("1.50")) gives 1.50.
     */
    @Expose
    @SerializedName("plusPoint")
    private String plusPoint = "0.00";

    @Expose
    @SerializedName("minusPoint")
    private String minusPoint = "0.00";

    @SerializedName("prediction_background_image")
    @Expose
    private String predictionBackgroundImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getQuizName() {
        return quizName;
    }

    public void setQuizName(String quizName) {
        this.quizName = quizName;
    }

    public String getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(String totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public String getParQuizTime() {
        return parQuizTime;
    }

    public void setParQuizTime(String parQuizTime) {
        this.parQuizTime = parQuizTime;
    }

    public String getPlusPointParQuiz() {
        return plusPointParQuiz;
    }

    public void setPlusPointParQuiz(String plusPointParQuiz) {
        this.plusPointParQuiz = plusPointParQuiz;
    }

    public String getMinusPointParQuiz() {
        return minusPointParQuiz;
    }

    public void setMinusPointParQuiz(String minusPointParQuiz) {
        this.minusPointParQuiz = minusPointParQuiz;
    }

    public String getTypeOfGame() {
        return typeOfGame;
    }

    public void setTypeOfGame(String typeOfGame) {
        this.typeOfGame = typeOfGame;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getRapidFirePoint() {
        return rapidFirePoint;
    }

    public void setRapidFirePoint(String rapidFirePoint) {
        this.rapidFirePoint = rapidFirePoint;
    }

    public String getNoOfWinner() {
        return noOfWinner;
    }

    public void setNoOfWinner(String noOfWinner) {
        this.noOfWinner = noOfWinner;
    }

    public String getNoOfSlot() {
        return noOfSlot;
    }

    public void setNoOfSlot(String noOfSlot) {
        this.noOfSlot = noOfSlot;
    }

    public String getGameStart() {
        return gameStart;
    }

    public void setGameStart(String gameStart) {
        this.gameStart = gameStart;
    }

    public String getGameEnd() {
        return gameEnd;
    }

    public void setGameEnd(String gameEnd) {
        this.gameEnd = gameEnd;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getQuizStatus() {
        return quizStatus;
    }

    public void setQuizStatus(String quizStatus) {
        this.quizStatus = quizStatus;
    }

   public String getUserQuizStatus() {
        return userQuizStatus;
    }

    public void setUserQuizStatus(String userQuizStatus) {
        this.userQuizStatus = userQuizStatus;
    }

    public String getWinnerType() {
        return winnerType;
    }

    public void setWinnerType(String winnerType) {
        this.winnerType = winnerType;
    }

    public String getCreatedRole() {
        return createdRole;
    }

    public void setCreatedRole(String createdRole) {
        this.createdRole = createdRole;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getDeletedBy() {
        return deletedBy;
    }

    public void setDeletedBy(String deletedBy) {
        this.deletedBy = deletedBy;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public List<WinnerArr> getWinnerArr() {
        return winnerArr;
    }

    public void setWinnerArr(List<WinnerArr> winnerArr) {
        this.winnerArr = winnerArr;
    }


    public String getQuizTime() {
        return quizTime;
    }

    public void setQuizTime(String quizTime) {
        this.quizTime = quizTime;
    }

    public String getRemainingSlot() {
        return remainingSlot;
    }

    public void setRemainingSlot(String remainingSlot) {
        this.remainingSlot = remainingSlot;
    }

    public boolean isHelpline() {
        return helpline;
    }

    public void setHelpline(boolean helpline) {
        this.helpline = helpline;
    }

    public String getDoubleChoice() {
        return doubleChoice;
    }

    public void setDoubleChoice(String doubleChoice) {
        this.doubleChoice = doubleChoice;
    }

    public String getFiftyFifty() {
        return fiftyFifty;
    }

    public void setFiftyFifty(String fiftyFifty) {
        this.fiftyFifty = fiftyFifty;
    }

    public String getChangeQuestion() {
        return changeQuestion;
    }

    public void setChangeQuestion(String changeQuestion) {
        this.changeQuestion = changeQuestion;
    }

    public String getUserJoinStatus() {
        return userJoinStatus;
    }

    public void setUserJoinStatus(String userJoinStatus) {
        this.userJoinStatus = userJoinStatus;
    }

    public String getTotalQuizQuestion() {
        return totalQuizQuestion;
    }

    public void setTotalQuizQuestion(String totalQuizQuestion) {
        this.totalQuizQuestion = totalQuizQuestion;
    }

    /**
     * Returns the value fixed at construction or by the setter; it does not re-read App.pref, so a
     * later change to user_type does not alter an existing object.
     */
    public Integer getHelplineCount() {
        return helplineCount;
    }

    public void setHelplineCount(Integer helplineCount) {
        this.helplineCount = helplineCount;
    }

    public String getPredictionLiveStatus() {
        return predictionLiveStatus;
    }

    public void setPredictionLiveStatus(String predictionLiveStatus) {
        this.predictionLiveStatus = predictionLiveStatus;
    }

    public Integer getEliminationCount() {
        return eliminationCount;
    }

    public void setEliminationCount(Integer eliminationCount) {
        this.eliminationCount = eliminationCount;
    }

    public Integer getWrongAnswerCount() {
        return wrongAnswerCount;
    }

    public void setWrongAnswerCount(Integer wrongAnswerCount) {
        this.wrongAnswerCount = wrongAnswerCount;
    }

    public Integer getCorrectAnswerCount() {
        return correctAnswerCount;
    }

    public void setCorrectAnswerCount(Integer correctAnswerCount) {
        this.correctAnswerCount = correctAnswerCount;
    }

    public String getPlusPoint() {
        return plusPoint;
    }

    public void setPlusPoint(String plusPoint) {
        this.plusPoint = plusPoint;
    }

    public String getMinusPoint() {
        return minusPoint;
    }

    public void setMinusPoint(String minusPoint) {
        this.minusPoint = minusPoint;
    }

    public String getShare_result() {
        return share_result;
    }

    public void setShare_result(String share_result) {
        this.share_result = share_result;
    }

    /**
     * Returns the same list reference the object holds, so adding to it changes this object's
     * instructions.
     */
    public List<InstructionArr> getInstructionArr() {
        return instructionArr;
    }

    public void setInstructionArr(List<InstructionArr> instructionArr) {
        this.instructionArr = instructionArr;
    }

    public String getPredictionBackgroundImage() {
        return predictionBackgroundImage;
    }

    public void setPredictionBackgroundImage(String predictionBackgroundImage) {
        this.predictionBackgroundImage = predictionBackgroundImage;
    }
}
