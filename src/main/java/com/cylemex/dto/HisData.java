package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's current totals shown above the history lists. All three are text as sent, and null
 * until a response has filled them.
 */
public class HisData {

    @SerializedName("money")
    @Expose
    private String money;
    @SerializedName("coin")
    @Expose
    private String coin;
    @SerializedName("point")
    @Expose
    private String point;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
