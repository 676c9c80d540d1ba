/*
 * Gson model of one purchase option, with its id, amount and coins rewarded. Each is kept exactly
 * as the JSON string, so amounts must be parsed before any arithmetic.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuyList {

    @SerializedName("buy_id")
    @Expose
    private String buyId;
    /**
     * A string, so "10" and "10.00" stay different values here.
     */
    @SerializedName("buy_amount")
    @Expose
    private String buyAmount;
    @SerializedName("coin_rewarded")
    @Expose
    private String coinRewarded;

    public String getBuyId() {
        return buyId;
    }

    public void setBuyId(String buyId) {
        this.buyId = buyId;
    }

    public String getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        this.buyAmount = buyAmount;
    }

    public String getCoinRewarded() {
        return coinRewarded;
    }

    public void setCoinRewarded(String coinRewarded) {
        this.coinRewarded = coinRewarded;
    }

}
