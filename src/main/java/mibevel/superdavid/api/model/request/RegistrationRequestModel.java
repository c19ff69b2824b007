/*
 * Gson request body for a new account: username, email, password and its repeat. Nothing here
 * checks the fields or compares the two passwords. Each value goes out exactly as set.
 */
package mibevel.superdavid.api.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of user/register.
 */
public class RegistrationRequestModel {

    @SerializedName("username")
    String username;

    @SerializedName("email")
    String email;

    @SerializedName("password")
    String password;

    /**
     * Sent under the snake-case key confirm_password, unlike the Java field name.
     */
    @SerializedName("confirm_password")
    String confirmPassword;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
