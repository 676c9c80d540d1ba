package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user who signed up with the current user's referral code.
 */
public class ReferData {

    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("user_picture")
    @Expose
    private String userPicture;

    public String getUsername() {
        return username;
    }

    public String getUserPicture() {
        return userPicture;
    }
}
