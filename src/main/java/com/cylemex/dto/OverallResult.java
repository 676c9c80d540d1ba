/*
 * Gson model of one row in LeaderResponse's overall list: user id, username, picture, profile,
 * rank, performance and current level. Every field is a String copied from the JSON. Any field
 * whose key is absent stays null. Rank and level therefore need parsing before numeric sorting or
 * comparison. The picture and profile come from two distinct keys, "user_picture" and
 * "user_profile", so filling one does not fill the other. Their accessors sit apart in the class:
 * the getter and setter for userProfile come last.
 */
package com.cylemex.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OverallResult {

    /**
     * A String even though it names an id, so compare it with equals, not ==.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("user_picture")
    @Expose
    private String userPicture;
    @SerializedName("user_profile")
    @Expose
    private String userProfile;
    /**
     * A string rank: sorting it as text puts "10" before "2".
     */
    @SerializedName("leaderboard_rank")
    @Expose
    private String leaderboardRank;
    @SerializedName("performance_questioned")
    @Expose
    private String performanceQuestioned;
    @SerializedName("current_level")
    @Expose
    private String currentLevel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public String getLeaderboardRank() {
        return leaderboardRank;
    }

    public void setLeaderboardRank(String leaderboardRank) {
        this.leaderboardRank = leaderboardRank;
    }

    public String getPerformanceQuestioned() {
        return performanceQuestioned;
    }

    public void setPerformanceQuestioned(String performanceQuestioned) {
        this.performanceQuestioned = performanceQuestioned;
    }

    public String getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(String currentLevel) {
        this.currentLevel = currentLevel;
    }

    public String getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(String userProfile) {
        this.userProfile = userProfile;
    }

}
