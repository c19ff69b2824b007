/*
 * Binds each category of one level to a row showing its collected-star rating, plus a numbered
 * image when the category is active or a lock when it is not. Tapping an active row plays a click
 * sound and asks ApiManager for that category's questions using the stored user's token. On
 * success it starts GameActivity for a result, passing the questions together with star totals and
 * achievement flags. These values are computed from three sources: this level's category list, the
 * level's own model and the list of all levels. The two setters replace flags that are read only
 * when a request succeeds, so changes made while a request is pending still reach the game.
 */
package mibevel.superdavid.adapters;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.ornolfr.ratingview.RatingView;

import mibevel.superdavid.DavidApplication;
import mibevel.superdavid.R;
import mibevel.superdavid.activity.GameActivity;
import mibevel.superdavid.activity.OptionsActivity;
import mibevel.superdavid.api.ApiManager;
import mibevel.superdavid.api.DavidSubscriber;
import mibevel.superdavid.api.model.response.LevelCategoryModel;
import mibevel.superdavid.api.model.response.LevelModel;
import mibevel.superdavid.api.model.response.QuestionResponse;
import mibevel.superdavid.utils.DeviceUtils;
import mibevel.superdavid.utils.ErrorDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class LevelInnerAdapter extends RecyclerView.Adapter<LevelInnerAdapter.ViewHolder> {

    /**
     * Categories of this level in display order; a row's position sets its number image and
     * decides the last-category case in haveAtLeastOneStarOnEachLevel.
     */
    private List<LevelCategoryModel> mData;

    /**
     * Forwarded to GameActivity as is; replaced through setGamePassed.
     */
    private boolean mGamePassed;

    private boolean mAllAchUnlocked;

    private OptionsActivity mContext;

    /**
     * The level that owns these categories; it supplies the winning-star threshold and the
     * achievement name.
     */
    private LevelModel mLevelModel;

    /**
     * Every level, used for the per-level status map and for overall star totals.
     */
    private ArrayList<LevelModel> mFullData;

    /**
     * Sent with each question request and matched against each level's ID in isSuperAlready.
     */
    private String mLevelId;

    public LevelInnerAdapter(List<LevelCategoryModel> data, LevelModel levelModel, String levelId,
                             boolean allAchUnlocked, ArrayList<LevelModel> fullData,
                             boolean gamePassed, OptionsActivity context) {
        mData = data;
        mLevelModel = levelModel;
        mFullData = fullData;
        mLevelId = levelId;
        mAllAchUnlocked = allAchUnlocked;
        mGamePassed = gamePassed;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the parent's layout params are not applied to the
        // row's root view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_level_inner, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LevelCategoryModel item = getItem(position);

        holder.mRatingBar.setRating(item.getCollectedStar());
        holder.mNumberImageView.setVisibility(item.isActive() ? View.VISIBLE : View.GONE);
        // The image is chosen by one-based position: position 0 loads the drawable named
        // "level_1", position 4 loads "level_5".
        holder.mNumberImageView.setImageResource(DeviceUtils.getDrawableByName("level_" +
                String.valueOf(position + 1), mContext));
        holder.mLockImageView.setVisibility(item.isActive() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public LevelCategoryModel getItem(int position) {
        return mData.get(position);
    }

    public void setGamePassed(boolean gamePassed) {
        mGamePassed = gamePassed;
    }

    public void setAllAchUnlocked(boolean allAchUnlocked) {
        mAllAchUnlocked = allAchUnlocked;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RatingView mRatingBar;
        ImageView mNumberImageView;
        ImageView mLockImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mRatingBar = itemView.findViewById(R.id.levelStatus);
            mNumberImageView = itemView.findViewById(R.id.numberImageView);
            mLockImageView = itemView.findViewById(R.id.lockImageView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tapped category is captured here, so the async callback builds its extras for
            // this category.
            final LevelCategoryModel item = getItem(getAdapterPosition());
            if (getItem(getAdapterPosition()).isActive()) {
                mContext.playSound(R.raw.onclick);
                // Nothing is sent to the server for inactive categories; the tap does nothing.
                ApiManager.getInstance().getQuestionsById(DavidApplication.getUserFromPref().getToken(), mLevelId,
                        item.getCategoryId(), new DavidSubscriber<QuestionResponse>() {
                            @Override
                            public void OnCompleted(@NonNull Response<QuestionResponse> model) {
                                Intent intent = new Intent(mContext, GameActivity.class);
                                intent.putExtra(GameActivity.EXTRA_QUESTIONS, model.body());
                                intent.putExtra(GameActivity.EXTRA_CATEGORY_ID, String.valueOf(item.getCategoryId()));
                                intent.putExtra(GameActivity.EXTRA_LEVEL_ID, mLevelId);
                                // The category total allows three stars per category: 4 categories
                                // give 12.
                                intent.putExtra(GameActivity.EXTRA_CATEGORY_TOTAL_STARS, mData.size() * 3);
                                intent.putExtra(GameActivity.EXTRA_ACHIEVEMENT_STATUSES, getStatusMap());
                                intent.putExtra(GameActivity.EXTRA_CATEGORY_COLLECTED_STARS, getCategoryCollectedStars());
                                // Stars from the other categories only: with 3, 2 and 1 collected
                                // and the first tapped, this gives 3.
                                intent.putExtra(GameActivity.EXTRA_CATEGORY_COLLECTED_STARS_NOT_INCLUDED, getCategoryCollectedStarsNotIncluded(item.getCategoryId()));
                                intent.putExtra(GameActivity.EXTRA_CATEGORY_WINNING_STARS, mLevelModel.getWinningStars());
                                intent.putExtra(GameActivity.EXTRA_OVERALL_WINNING_STARS, getOverallWinningStars());
                                // Sums collected stars over all levels, then removes the tapped
                                // category's own stars.
                                intent.putExtra(GameActivity.EXTRA_OVERALL_WINNING_STARS_NOT_INCLUDED, getOverallCollectedStars(item));
                                intent.putExtra(GameActivity.EXTRA_ACHIEVEMENT_NAME, mLevelModel.getAchievementName());
                                intent.putExtra(GameActivity.EXTRA_ALL_CATEGORIES_OPEN, allCategoriesUnlocked());
                                intent.putExtra(GameActivity.EXTRA_CURRENT_ACHIEVEMENT_ALREADY_UNLOCKED, achievementAlreadyUnlocked());
                                intent.putExtra(GameActivity.EXTRA_ALL_ACHIEVEMENTS_UNLOCKED, mAllAchUnlocked);
                                // The position of the tapped category in the list as it is now.
                                intent.putExtra(GameActivity.EXTRA_HAVE_AT_LEAST_ONE_STAR_ON_EACH_LEVEL, haveAtLeastOneStarOnEachLevel(mData.indexOf(item)));
                                intent.putExtra(GameActivity.EXTRA_IS_SUPER_ALREADY, isSuperAlready());
                                intent.putExtra(GameActivity.EXTRA_FULL_GAME_PASSED, mGamePassed);

                                // The result comes back to OptionsActivity under REQUEST_GAME.
                                mContext.startActivityForResult(intent, GameActivity.REQUEST_GAME);
                            }

                            @Override
                            public void OnError(@Nullable String message, @Nullable Throwable throwable, @Nullable Response<QuestionResponse> response) {
                                // On a failed request no game starts; a generic error dialog is
                                // shown instead.
                                ErrorDialogHelper.showCustomErrorDialog(mContext);
                            }

                        });
            }
        }

        /**
         * True only when no category is inactive; an empty list gives true.
         */
        private boolean allCategoriesUnlocked() {
            for (LevelCategoryModel levelCategoryModel : mData) {
                if (!levelCategoryModel.isActive()) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Collected stars summed over every category of this level.
         */
        private int getCategoryCollectedStars() {
            int categoryCollectedStars = 0;
            for (LevelCategoryModel levelCategoryModel : mData) {
                categoryCollectedStars += levelCategoryModel.getCollectedStar();
            }

            return categoryCollectedStars;
        }

        /**
         * Matches by category ID, so any categories sharing the tapped ID are all left out.
         */
        private int getCategoryCollectedStarsNotIncluded(int categoryId) {
            int categoryCollectedStars = 0;
            for (LevelCategoryModel levelCategoryModel : mData) {
                if (levelCategoryModel.getCategoryId() != categoryId) {
                    categoryCollectedStars += levelCategoryModel.getCollectedStar();
                }
            }

            return categoryCollectedStars;
        }

        /**
         * Uses the level's stored totals, not the sum of mData, so it reflects the state from
         * before this game.
         */
        private boolean achievementAlreadyUnlocked() {
            return mLevelModel.getCollectedStars() >= mLevelModel.getWinningStars();
        }

        /**
         * Maps each level ID to whether its collected stars reach its winning stars; if level IDs
         * repeat, the last one wins.
         */
        private HashMap<String, Boolean> getStatusMap() {
            HashMap<String, Boolean> map = new HashMap<>();

            for (LevelModel levelModel : mFullData) {
                map.put(levelModel.getLevelId(), levelModel.getCollectedStars() >= levelModel.getWinningStars());
            }

            return map;
        }

        /**
         * Sums each level's total stars, the most that can be collected across the game.
         */
        private int getOverallWinningStars() {
            int starCount = 0;
            for (LevelModel levelModel : mFullData) {
                starCount += levelModel.getLevelTotalStars();
            }

            return starCount;
        }

        /**
         * With levels holding 10 and 5 collected stars and a tapped category holding 2, the result
         * is 13.
         */
        private int getOverallCollectedStars(LevelCategoryModel model) {
            int starCount = 0;
            for (LevelModel levelModel : mFullData) {
                starCount += levelModel.getCollectedStars();
            }

            return starCount - model.getCollectedStar();
        }

        /**
         * The last category always passes. For any other category, every category in this level,
         * including the tapped one, must already have at least one star.
         */
        private boolean haveAtLeastOneStarOnEachLevel(int adapterPosition) {
            if (adapterPosition == mData.size() - 1) {
                return true;
            } else {
                for (LevelCategoryModel model : mData) {
                    if (model.getCollectedStar() == 0) {
                        return false;
                    }
                }

                return true;
            }
        }

        /**
         * False only when a level with this ID has fewer or more collected stars than its total;
         * if no level matches, it returns true.
         */
        private boolean isSuperAlready() {
            for (LevelModel levelModel : mFullData) {
                if (levelModel.getLevelId().equals(mLevelId)) {
                    if (levelModel.getCollectedStars() != levelModel.getLevelTotalStars()) {
                        return false;
                    }
                }
            }

            return true;
        }
    }
}
