/*
 * Gson request body for one finished round. Level, category, right and wrong counts, and stars are
 * all sent as strings, so callers turn numbers into text before setting them.
 */
package mibevel.superdavid.api.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of quiz/points: one finished round.
 */
public class PointsPostModel {

    @SerializedName("level")
    String level;

    @SerializedName("category")
    String category;

    /**
     * The key right carries the number of right answers and wrong the number of wrong ones, both
     * as quoted text in the JSON.
     */
    @SerializedName("right")
    String right;

    @SerializedName("wrong")
    String wrong;

    @SerializedName("stars")
    String stars;

    public void setLevel(String level) {
        this.level = level;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setWrong(String wrong) {
        this.wrong = wrong;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }
}
