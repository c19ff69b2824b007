/*
 * Gson model of one category: its id, the stars collected and whether it is open. Being
 * Serializable lets it travel in an Intent or Bundle. The star count and the open flag have
 * setters, so a row can change after a round without parsing again.
 */
package mibevel.superdavid.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One category of a level, with the stars the user has collected in it.
 */
public class LevelCategoryModel implements Serializable {

    @SerializedName("category_id")
    int categoryId;

    /**
     * The field name is singular but it holds the collected_stars count. A missing key reads as 0.
     */
    @SerializedName("collected_stars")
    int collectedStar;

    @SerializedName("active")
    boolean active;

    public int getCategoryId() {
        return categoryId;
    }

    public int getCollectedStar() {
        return collectedStar;
    }

    public void setCollectedStar(int collectedStar) {
        this.collectedStar = collectedStar;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
