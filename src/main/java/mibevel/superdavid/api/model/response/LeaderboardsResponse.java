/*
 * Response wrapper that Gson fills from the JSON "list" array of LeaderboardsItemModel entries; a
 * missing key leaves the list null.
 */
package mibevel.superdavid.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaderboardsResponse {

    @SerializedName("list")
    List<LeaderboardsItemModel> list;

    public List<LeaderboardsItemModel> getList() {
        return list;
    }

    public void setList(List<LeaderboardsItemModel> list) {
        this.list = list;
    }
}
