/*
 * Shows the achievements screen: a four-column grid of levels plus achievement icons revealed one
 * after another by a fade-in. onViewCreated sets up the grid and calls loadLevels. On success the
 * response list feeds both AchievementsAdapter and checkAchievementsAndRunAnimation, which picks
 * the icons of levels whose collected stars reach their winning stars. The icons are looked up in
 * mFragmentView, so they must exist in the inflated layout. The rocks icon always leads the
 * sequence in its active or inactive form. On error the progress bar hides and a dialog appears if
 * the fragment is still attached.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import mibevel.superdavid.R;
import mibevel.superdavid.adapters.AchievementsAdapter;
import mibevel.superdavid.api.ApiManager;
import mibevel.superdavid.api.DavidSubscriber;
import mibevel.superdavid.api.model.response.LevelModel;
import mibevel.superdavid.utils.ErrorDialogHelper;
import mibevel.superdavid.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class AchivementsFragment extends BaseFragment {

    private View mFragmentView;

    public static AchivementsFragment newInstance() {
        return new AchivementsFragment();
    }

    @BindView(R.id.levelsRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.loadingProgressBar)
    ProgressBar mLoadingProgressBar;

    private List<ImageView> mAchRevealList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_acivements, container, false);
        ButterKnife.bind(this, mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The span count of 4 is repeated as the first argument of SpacesItemDecoration below.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getBaseActivity(), 4));
        mRecyclerView.addItemDecoration(
                new SpacesItemDecoration(
                        4,
                        getResources().getDimensionPixelSize(R.dimen.padding_achievement_list_top),
                        false
                )
        );
        // Loading starts only after the views are bound, because both callbacks touch
        // mLoadingProgressBar and mRecyclerView.
        loadLevels();
    }



    private void loadLevels() {

        ApiManager.getInstance().getLevels(
                new DavidSubscriber<List<LevelModel>>() {
                    @Override
                    public void OnCompleted(@NonNull Response<List<LevelModel>> response) {
                        mLoadingProgressBar.setVisibility(View.GONE);
                        // The adapter gets its own copy of the body while the animation step reads
                        // the original list; the ArrayList constructor throws if the body is null.
                        mRecyclerView.setAdapter(new AchievementsAdapter(new ArrayList<>(response.body()), getBaseActivity()));
                        checkAchievementsAndRunAnimation(response.body());
                    }

                    @Override
                    public void OnError(@Nullable String errorBody, @Nullable Throwable throwable, @Nullable
                            Response<List<LevelModel>> response) {
                        mLoadingProgressBar.setVisibility(View.GONE);
                        // Showing the dialog needs an attached activity, so it is skipped once the
                        // fragment is removed; the progress bar is hidden either way.
                        if (isAdded()) {
                            ErrorDialogHelper.showCustomErrorDialog(getBaseActivity());
                        }
                    }
                }
        );
    }

    /**
     * Maps each won level to its icon by levelId, then fades the icons in list order. A level is
     * won when collectedStars >= winningStars, e.g. 5 of 5 or 6 of 5 but not 4 of 5; an unknown
     * levelId adds nothing. The switch on a String throws if getLevelId() returns null.
     */
    private void checkAchievementsAndRunAnimation(List<LevelModel> levels) {

        final List<View> achievementViews = new ArrayList<>();

        for (LevelModel levelModel : levels) {
            if (levelModel.getCollectedStars() >= levelModel.getWinningStars()) {
                switch (levelModel.getLevelId()) {
                    case "fire":
                        achievementViews.add(mFragmentView.findViewById(R.id.fire));
                        break;
                    case "landslid":
                        achievementViews.add(mFragmentView.findViewById(R.id.landslid));
                        break;
                    case "wind":
                        achievementViews.add(mFragmentView.findViewById(R.id.wind));
                        break;
                    case "flood":
                        achievementViews.add(mFragmentView.findViewById(R.id.flood));
                        break;
                    case "flash":
                        achievementViews.add(mFragmentView.findViewById(R.id.flash));
                        break;
                    case "earthquake":
                        achievementViews.add(mFragmentView.findViewById(R.id.earthquake));
                        break;
                    case "deluge":
                        achievementViews.add(mFragmentView.findViewById(R.id.deluge));
                        break;
                    case "rocks":
                        // A won rocks level is inserted at the front rather than appended, so its
                        // active icon leads the reveal wherever it appears in the response.
                        achievementViews.add(0, mFragmentView.findViewById(R.id.rocks_active));
                        break;
                    default:
                        break;
                }
            }
        }
        // the rocks achievement always comes first, either active or inactive
        if (!achievementViews.contains(mFragmentView.findViewById(R.id.rocks_active))) {
            // Without a won rocks level the inactive rocks view takes the first slot, so the list
            // always has an element for get(0) at the end.
            achievementViews.add(0, mFragmentView.findViewById(R.id.rocks));
        }


        // Delay in milliseconds applied through setStartOffset before every fade, including the
        // first.
        final int desiredOffset = 150;
        final DecelerateInterpolator interpolator = new DecelerateInterpolator();
        // One animation object is reused for every icon; fillAfter keeps an icon at full opacity
        // after its 300 ms fade until its animation is cleared.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setInterpolator(interpolator);
        // reveals the achievements one after another by chaining the same animation
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            // Index of the next view to reveal, starting at 1 because view 0 is started directly.
            // With three views: the end of view 0 starts view 1 (index becomes 2), the end of view
            // 1 starts view 2 (3), and the end of view 2 only clears it, which ends the chain.
            int startPosition = 1;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // startPosition - 1 is the view whose fade just ended; clearing detaches the
                // shared animation from it before it is started on the next view.
                achievementViews.get(startPosition - 1).clearAnimation();

                if (startPosition < achievementViews.size()) {
                    achievementViews.get(startPosition).setVisibility(View.VISIBLE);
                    achievementViews.get(startPosition).startAnimation(alphaAnimation);
                    startPosition++;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        alphaAnimation.setStartOffset(desiredOffset);

        // The first view is started here; every later one is made visible and started from
        // onAnimationEnd.
        achievementViews.get(0).setVisibility(View.VISIBLE);
        achievementViews.get(0).startAnimation(alphaAnimation);
    }

}
