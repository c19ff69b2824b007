/*
 * Gson request body with the username and password as plain strings. Gson leaves out a field that
 * was never set, because null fields are skipped by default.
 */
package mibevel.superdavid.api.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of user/login.
 */
public class LoginRequestModel {

    @SerializedName("username")
    String username;

    @SerializedName("password")
    String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
