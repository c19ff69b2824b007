/*
 * Gson model of the user's star total and avatar. The star total is a boxed Integer, so callers
 * must check it for null before unboxing.
 */
package mibevel.superdavid.api.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of user/me. collectedStars is null when the server sends none.
 */
public class UserStatModel {

    @SerializedName("collected_stars")
    Integer collectedStars;

    @SerializedName("avatar")
    String avatar;

    public Integer getCollectedStars() {
        return collectedStars;
    }

    public String getAvatar() {
        return avatar;
    }
}
