/*
 * Gson request body carrying one Facebook access token under the JSON key access_token.
 */
package mibevel.superdavid.api.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of user/login/fb: the Facebook access token.
 */
public class FacebookLoginModel {

    @SerializedName("access_token")
    String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
