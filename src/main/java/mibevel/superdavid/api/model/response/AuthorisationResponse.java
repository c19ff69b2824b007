/*
 * Gson model of a sign-in reply: a token plus a nested User with a role and a mibevel_user flag.
 * Only mibevelUser has a setter, so it is the one field the app changes after parsing. The whole
 * object is written back to storage after that change.
 */
package mibevel.superdavid.api.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the sign-in calls: the session token and the signed-in user. Stored as JSON in the
 * preferences; an empty instance (no token) means nobody is signed in.
 */
public class AuthorisationResponse {

    @SerializedName("token")
    String token;

    /**
     * Null when the JSON has no user object, as in an empty instance.
     */
    @SerializedName("user")
    User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    /**
     * Static nested class, so Gson can build it without an outer instance. The flag is a
     * primitive, so a reply without the key reads as false.
     */
    public static class User {

        @SerializedName("role")
        String role;

        /**
         * Set by the app, not the server: true for a login and password of the school portal.
         */
        @SerializedName("mibevel_user")
        boolean mibevelUser;

        public String getRole() {
            return role;
        }

        public boolean isMibevelUser() {
            return mibevelUser;
        }

        public void setMibevelUser(boolean mibevelUser) {
            this.mibevelUser = mibevelUser;
        }
    }
}
