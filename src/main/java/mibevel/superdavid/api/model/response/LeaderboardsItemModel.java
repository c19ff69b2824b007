/*
 * Gson model of one leaderboard row: the two name parts, an avatar string and two counts. The
 * counts are primitive ints, so a missing key reads as 0. There are no setters, so values come
 * from parsing.
 */
package mibevel.superdavid.api.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * One row of a leaderboard.
 */
public class LeaderboardsItemModel {

    @SerializedName("first_name")
    String firstName;

    @SerializedName("last_name")
    String lastName;

    @SerializedName("avatar")
    String avatar;

    @SerializedName("collected_stars")
    int collectedStars;

    @SerializedName("total_played")
    int totalPlayed;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCollectedStars() {
        return collectedStars;
    }

    public int getTotalPlayed() {
        return totalPlayed;
    }
}
