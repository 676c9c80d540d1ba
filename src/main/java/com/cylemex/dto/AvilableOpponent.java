/*
 * Holds three Strings that Gson fills from the keys named in @SerializedName. The setters let code
 * build or change one without parsing.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The opponent that search-opponent found: name, picture file and rank, with the keys the search
 * screen reads.
 */
public class AvilableOpponent {

    @SerializedName("opponent_name")
    @Expose
    private String opponentName;
    @SerializedName("opponent_image")
    @Expose
    private String opponentImage;
    /**
     * Kept as text like the other two fields, mapped from the short key oppo_rank.
     */
    @SerializedName("oppo_rank")
    @Expose
    private String oppoRank;

    public String getOpponentName() {
        return opponentName;
    }

    public void setOpponentName(String opponentName) {
        this.opponentName = opponentName;
    }

    public String getOpponentImage() {
        return opponentImage;
    }

    public void setOpponentImage(String opponentImage) {
        this.opponentImage = opponentImage;
    }

    public String getOppoRank() {
        return oppoRank;
    }

    public void setOppoRank(String oppoRank) {
        this.oppoRank = oppoRank;
    }
}
