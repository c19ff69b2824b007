/*
 * Gson request body with two strings, country and device, each sent under a key of the same name.
 */
package mibevel.superdavid.api.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of PUT user/me: where and on what the game is played.
 */
public class StatisticsModel {

    @SerializedName("country")
    String country;

    @SerializedName("device")
    String device;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
