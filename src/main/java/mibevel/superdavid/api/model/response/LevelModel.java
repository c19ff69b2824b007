/*
 * Holds one game level as Gson reads it from the API: text, star counts, flags, an icon name and
 * its categories. Each field is bound to a snake_case JSON key through @SerializedName, and keys
 * absent from the JSON keep Java defaults (null, 0, false). Equality and hashing use only levelId,
 * so two instances for the same level with different progress compare equal. AchivementsFragment
 * compares collectedStars with winningStars to decide which achievement icons to reveal.
 */
package mibevel.superdavid.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Java serialization of an instance also serializes categories, so that list and its
 * LevelCategoryModel elements must be serializable too.
 */
public class LevelModel implements Serializable{

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("collected_stars")
    private int collectedStars;

    /**
     * The JSON key is the Java keyword super, which cannot be a field name, so the value is stored
     * in superX.
     */
    @SerializedName("super")
    private boolean superX;

    @SerializedName("achievement")
    private boolean achievement;

    @SerializedName("achievement_name")
    private String achievementName;

    @SerializedName("active")
    private boolean active;

    @SerializedName("level_id")
    private String levelId;

    @SerializedName("level_total_stars")
    private int levelTotalStars;

    /**
     * AchivementsFragment counts a level as won once collectedStars reaches this value, e.g. 3 or
     * 4 collected against 3 winning counts, 2 does not.
     */
    @SerializedName("winning_stars")
    private int winningStars;

    @SerializedName("popup_icon")
    private String popupIcon;

    @SerializedName("categories")
    private List<LevelCategoryModel> categories;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCollectedStars() {
        return collectedStars;
    }

    public void setCollectedStars(int collectedStars) {
        this.collectedStars = collectedStars;
    }

    public boolean isAchievement() {
        return achievement;
    }

    public void setAchievement(boolean achievement) {
        this.achievement = achievement;
    }

    public boolean isSuperX() {
        return superX;
    }

    public void setSuperX(boolean superX) {
        this.superX = superX;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public int getLevelTotalStars() {
        return levelTotalStars;
    }

    public void setLevelTotalStars(int levelTotalStars) {
        this.levelTotalStars = levelTotalStars;
    }

    public int getWinningStars() {
        return winningStars;
    }

    public void setWinningStars(int winningStars) {
        this.winningStars = winningStars;
    }

    public String getPopupIcon() {
        return popupIcon;
    }

    public void setPopupIcon(String popupIcon) {
        this.popupIcon = popupIcon;
    }

    public String getAchievementName() {
        return achievementName;
    }

    public void setAchievementName(String achievementName) {
        this.achievementName = achievementName;
    }

    public List<LevelCategoryModel> getCategories() {
        return categories;
    }

    public void setCategories(List<LevelCategoryModel> categories) {
        this.categories = categories;
    }

    @Override
    public boolean equals(Object o) {
        // Identity by levelId alone; the getClass check means a subclass instance never equals a
        // plain LevelModel, and two models whose levelId is null compare equal because
        // Objects.equals treats two nulls as equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LevelModel that = (LevelModel) o;
        return Objects.equals(levelId, that.levelId);
    }

    @Override
    public int hashCode() {

        // Hashes only levelId to stay consistent with equals; a null levelId gives a fixed hash
        // instead of throwing.
        return Objects.hash(levelId);
    }
}
