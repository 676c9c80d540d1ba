/*
 * Gson model of match prices: one string each for the "rapid_fire_250", "rapid_fire_400",
 * "rapid_fire_600" and "head_to_head" keys. The digits in each field name copy the digits in its
 * key. Values stay strings, so parse them before comparing them with a balance. A key missing from
 * the JSON leaves its field null.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchCost {

    @SerializedName("rapid_fire_250")
    @Expose
    private String rapidFire250;
    @SerializedName("rapid_fire_400")
    @Expose
    private String rapidFire400;
    @SerializedName("rapid_fire_600")
    @Expose
    private String rapidFire600;
    @SerializedName("head_to_head")
    @Expose
    private String headToHead;

    /**
     * The head-to-head accessors come before the rapid-fire ones; the order has no effect on
     * parsing.
     */
    public String getHeadToHead() {
        return headToHead;
    }

    public void setHeadToHead(String headToHead) {
        this.headToHead = headToHead;
    }

    public String getRapidFire250() {
        return rapidFire250;
    }

    public void setRapidFire250(String rapidFire250) {
        this.rapidFire250 = rapidFire250;
    }

    public String getRapidFire400() {
        return rapidFire400;
    }

    public void setRapidFire400(String rapidFire400) {
        this.rapidFire400 = rapidFire400;
    }

    public String getRapidFire600() {
        return rapidFire600;
    }

    public void setRapidFire600(String rapidFire600) {
        this.rapidFire600 = rapidFire600;
    }

}
