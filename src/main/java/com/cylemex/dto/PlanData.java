/*
 * Gson model with four String fields and getters only, each filled from the key in its
 * @SerializedName.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One membership plan. The price is kept as the string sent.
 */
public class PlanData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("plan_type")
    @Expose
    private String planType;
    @SerializedName("plan_price")
    @Expose
    private String planPrice;
    /**
     * This field keeps the key's snake_case spelling, hence the getter name getPlan_image.
     */
    @SerializedName("plan_image")
    @Expose
    private String plan_image;

    public String getId() {
        return id;
    }

    public String getPlanType() {
        return planType;
    }

    public String getPlanPrice() {
        return planPrice;
    }

    public String getPlan_image() {
        return plan_image;
    }

}
