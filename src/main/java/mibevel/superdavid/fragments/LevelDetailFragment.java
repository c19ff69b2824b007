/*
 * Shows one level's categories in a two-column grid, along with the level's title, image and
 * collected versus total stars. newInstance packs the chosen level and the full level list into
 * arguments, and onCreateView reads them back. onViewCreated fills the views and builds a
 * LevelInnerAdapter, handing it two game-wide flags computed over the full list. updateLevelsData
 * takes new star results, updates the models in place and refreshes the adapter's flags. The back
 * button shows the avatar again and pops this fragment off the back stack.
 */
package mibevel.superdavid.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mibevel.superdavid.R;
import mibevel.superdavid.activity.OptionsActivity;
import mibevel.superdavid.adapters.LevelInnerAdapter;
import mibevel.superdavid.api.model.response.LevelCategoryModel;
import mibevel.superdavid.api.model.response.LevelModel;
import mibevel.superdavid.utils.DeviceUtils;
import mibevel.superdavid.utils.StringHelper;
import mibevel.superdavid.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LevelDetailFragment extends BaseFragment {

    /**
     * Argument keys; both values travel as Serializable.
     */
    public static final String EXTRA_LEVEL_MODEL = "extra_level_model";
    public static final String EXTRA_FULL_RESPONSE = "extra_full_response";
    @BindView(R.id.levelsRecyclerView)
    RecyclerView mLevelsRecyclerView;
    @BindView(R.id.categoryImageView)
    ImageView mCategoryImageView;
    @BindView(R.id.userStars)
    TextView mUserStars;
    @BindView(R.id.totalStars)
    TextView mTotalStars;
    @BindView(R.id.categoryTitle)
    TextView mCategoryTitle;

    private LevelModel mLevelModel;
    /**
     * Every level, scanned to compute the all-achievements and game-finished flags.
     */
    private ArrayList<LevelModel> mData;

    public static LevelDetailFragment newInstance(LevelModel levelModel, ArrayList<LevelModel> levels) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_LEVEL_MODEL, levelModel);
        args.putSerializable(EXTRA_FULL_RESPONSE, levels);
        LevelDetailFragment fragment = new LevelDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_detail, container, false);
        ButterKnife.bind(this, view);
        // A fragment created without newInstance has no arguments and fails here. The casts
        // require the types newInstance stored.
        mLevelModel = (LevelModel) getArguments().getSerializable(EXTRA_LEVEL_MODEL);
        mData = (ArrayList<LevelModel>) getArguments().getSerializable(EXTRA_FULL_RESPONSE);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mCategoryTitle.setText(mLevelModel.getTitle());
        // The image resource is found by name: level id 3 gives lev_3.
        mCategoryImageView.setImageResource(DeviceUtils.getDrawableByName("lev_" + mLevelModel.getLevelId(), getBaseActivity()));
        mUserStars.setText(StringHelper.getFormattedIntegerString(mLevelModel.getCollectedStars()));
        // With 12 collected of 30, the two views read 12 and /30.
        mTotalStars.setText("/" + StringHelper.getFormattedIntegerString(mLevelModel.getLevelTotalStars()));
        mLevelsRecyclerView.addItemDecoration(new SpacesItemDecoration(2, getBaseActivity().getResources().getDimensionPixelSize(R.dimen.spacing_levels_vertical_horizontal), false));
        mLevelsRecyclerView.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
        // The cast means this fragment works only when hosted by an OptionsActivity.
        mLevelsRecyclerView.setAdapter(new LevelInnerAdapter(mLevelModel.getCategories(), mLevelModel, mLevelModel.getLevelId(), allAchievementsWereUnlocked(), mData, gameWasFinished(), (OptionsActivity) getBaseActivity()));
    }

    /**
     * Finds the category by id. A result above its stored stars is saved and unlocks the next
     * category, and in every matching case the level's total is overwritten with
     * levelCollectedStarsMax. Example: stored 2, new 3 saves 3 and activates the next category,
     * while new 1 changes only the level total. If no id matches, nothing changes.
     */
    public void updateLevelsData(int categoryId, int categoryCollectedStarsMax, int levelCollectedStarsMax) {
        List<LevelCategoryModel> categoryModels = mLevelModel.getCategories();
        for (int i = 0; i < categoryModels.size(); i++) {
            LevelCategoryModel categoryModel = categoryModels.get(i);
            if (categoryModel.getCategoryId() == categoryId) {
                if (categoryCollectedStarsMax > categoryModel.getCollectedStar()) {
                    categoryModel.setCollectedStar(categoryCollectedStarsMax);
                    // The last category has no successor to activate.
                    if (i < categoryModels.size() - 1) {
                        categoryModels.get(i + 1).setActive(true);
                    }
                    // Moves this level to the end of mData. remove matches by equals; if nothing
                    // matches, add still appends the model.
                    mData.remove(mLevelModel);
                    mData.add(mLevelModel);
                    // Both flags are recomputed after the stars change, since both scan mData.
                    // notifyDataSetChanged then redraws every cell.
                    LevelInnerAdapter adapter = (LevelInnerAdapter) mLevelsRecyclerView.getAdapter();
                    adapter.setGamePassed(gameWasFinished());
                    adapter.setAllAchUnlocked(allAchievementsWereUnlocked());
                    adapter.notifyDataSetChanged();
                }
                mLevelModel.setCollectedStars(levelCollectedStarsMax);
                mUserStars.setText(StringHelper.getFormattedIntegerString(mLevelModel.getCollectedStars()));
            }
        }
    }

    /**
     * True only when each level has at least its winning stars; an empty list gives true.
     */
    private boolean allAchievementsWereUnlocked() {
        for (LevelModel model : mData) {
            if (model.getCollectedStars() < model.getWinningStars()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sums collected and total stars over all levels: 40 of 40 gives true, 39 of 40 gives false.
     * An empty list gives 0 == 0, which is true.
     */
    private boolean gameWasFinished() {
        int userCollectedStars = 0;
        int totalStars = 0;
        for (LevelModel model : mData) {
            userCollectedStars += model.getCollectedStars();
            totalStars += model.getLevelTotalStars();
        }
        return userCollectedStars == totalStars;
    }

    @OnClick(R.id.goBackButton)
    public void goBack() {
        getBaseActivity().showAvatar();
        getBaseActivity().getSupportFragmentManager().popBackStack();
    }

}
