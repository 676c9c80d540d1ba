/*
 * Wraps a transaction-history reply. It holds a single HisData object under allrecord, three
 * History lists split into money, coin and point, and an integer status.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransHistoryResponse {

    /**
     * Here allrecord is one object, not a list. If the reply holds a JSON array under this key,
     * Gson fails with a syntax exception while parsing the reply.
     */
    @SerializedName("allrecord")
    @Expose
    private HisData allrecord;
    /**
     * Each list starts null and stays null when its key is absent. A reply that holds only
     * coin_history leaves the money and point lists null, so check each list before use.
     */
    @SerializedName("money_history")
    @Expose
    private List<History> moneyHistory = null;
    @SerializedName("coin_history")
    @Expose
    private List<History> coinHistory = null;

    @SerializedName("point_history")
    @Expose
    private List<History> pointHistory = null;
    @SerializedName("status")
    @Expose
    private Integer status;

    public HisData getAllrecord() {
        return allrecord;
    }

    public void setAllrecord(HisData allrecord) {
        this.allrecord = allrecord;
    }

    public List<History> getMoneyHistory() {
        return moneyHistory;
    }

    public void setMoneyHistory(List<History> moneyHistory) {
        this.moneyHistory = moneyHistory;
    }

    public List<History> getCoinHistory() {
        return coinHistory;
    }

    public void setCoinHistory(List<History> coinHistory) {
        this.coinHistory = coinHistory;
    }

    public List<History> getPointHistory() {
        return pointHistory;
    }

    public void setPointHistory(List<History> pointHistory) {
        this.pointHistory = pointHistory;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
