/*
 * Request body that Gson serializes with one string field under the JSON key "token".
 */
package mibevel.superdavid.api.model.request;

import com.google.gson.annotations.SerializedName;

public class CheckTokenModel {

    @SerializedName("token")
    String token;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
