/*
 * Gson model that keeps only the countryCode key of the reply. Gson ignores every other key by
 * default.
 */
package mibevel.superdavid.api.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the location service.
 */
public class LocationResponse {

    @SerializedName("countryCode")
    String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
