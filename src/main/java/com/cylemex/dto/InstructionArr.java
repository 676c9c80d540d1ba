/*
 * Gson model of one instruction row, with its instruction id, the quiz id it belongs to, and the
 * instruction text.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstructionArr {

    /**
     * The ids are boxed Integers: a missing key gives null, and unboxing it into an int throws.
     */
    @SerializedName("instruction_id")
    @Expose
    private Integer instructionId;
    @SerializedName("quiz_id")
    @Expose
    private Integer quizId;
    @SerializedName("instruction")
    @Expose
    private String instruction;

    public Integer getInstructionId() {
        return instructionId;
    }

    public void setInstructionId(Integer instructionId) {
        this.instructionId = instructionId;
    }

    public Integer getQuizId() {
        return quizId;
    }

    public void setQuizId(Integer quizId) {
        this.quizId = quizId;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

}
