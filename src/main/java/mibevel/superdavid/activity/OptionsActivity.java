/*
 * Hosts the options screens, where a left radio group chooses the fragment that fills the content
 * area. The chosen page also decides whether the avatar panel with the user's star count is shown.
 * The first page comes from an intent extra, and on every resume the user's stats are fetched
 * again to refresh the avatar panel. At creation a location lookup yields a country code, which is
 * then sent with the platform name to refresh the user's data on the server. Results from launched
 * activities either update the open level detail or jump to the levels or achievements page.
 */
package mibevel.superdavid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import mibevel.superdavid.R;
import mibevel.superdavid.api.ApiManager;
import mibevel.superdavid.api.DavidSubscriber;
import mibevel.superdavid.api.model.response.LocationResponse;
import mibevel.superdavid.api.model.response.UserStatModel;
import mibevel.superdavid.fragments.AboutFragment;
import mibevel.superdavid.fragments.AchivementsFragment;
import mibevel.superdavid.fragments.LeaderboardsFragment;
import mibevel.superdavid.fragments.LevelDetailFragment;
import mibevel.superdavid.fragments.LevelsFragment;
import mibevel.superdavid.fragments.SettingsFragment;
import mibevel.superdavid.utils.Constants;
import mibevel.superdavid.utils.ErrorDialogHelper;

import retrofit2.Response;

public class OptionsActivity extends BaseActivity {

    public static final String EXTRA_ACTIVE_PAGE = "extra_active_page";

    @BindView(R.id.leftNavigationRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.avatarImageView)
    ImageView mAvatarImageView;
    @BindView(R.id.avatarStars)
    TextView mAvatarStars;
    @BindView(R.id.avatarLayout)
    View mAvatarLayout;

    /**
     * Page code from the launching intent, or RESULT_STANDART when the extra is absent.
     */
    private int mActivePage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);

        ButterKnife.bind(this);

        mActivePage = getIntent().getIntExtra(EXTRA_ACTIVE_PAGE, Constants.RESULT_STANDART);
        // Runs before the radio listener is attached, so checking a button here pushes no extra
        // fragment. The page's fragment is pushed explicitly instead.
        setActivePage(mActivePage);

        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Pops the top back stack entry first, so switching pages replaces the open page
            // rather than stacking on it.
            getSupportFragmentManager().popBackStackImmediate();
            // Hidden by default; only the achievements, levels and settings cases make it visible
            // again.
            mAvatarLayout.setVisibility(View.INVISIBLE);
            playSound(R.raw.onclick);

            switch (checkedId) {
                case R.id.aboutButton:
                    pushFragment(AboutFragment.newInstance());
                    break;
                case R.id.achievementsButton:
                    mAvatarLayout.setVisibility(View.VISIBLE);
                    pushFragment(AchivementsFragment.newInstance());
                    break;
                case R.id.leaderboardsButton:
                    pushFragment(LeaderboardsFragment.newInstance());
                    break;
                case R.id.levelsButton:
                    mAvatarLayout.setVisibility(View.VISIBLE);
                    pushFragment(LevelsFragment.newInstance());
                    break;
                case R.id.settingsButton:
                    mAvatarLayout.setVisibility(View.VISIBLE);
                    pushFragment(SettingsFragment.newInstance());
                    break;
            }
        });

        preLoadSounds(R.raw.onclick, R.raw.popups);
        getCountryCode();
    }

    private void setActivePage(int activePage) {
        // For RESULT_CANCELLED and RESULT_STANDART the levels list opens with no radio button
        // checked. Any other code pushes nothing.
        switch (activePage) {
            case Constants.RESULT_MAIN_LEVEL:
                mRadioGroup.check(R.id.levelsButton);
                pushFragment(LevelsFragment.newInstance());
                break;
            case Constants.RESULT_CANCELLED:
                pushFragment(LevelsFragment.newInstance());
                break;
            case Constants.RESULT_STANDART:
                pushFragment(LevelsFragment.newInstance());
                break;
            case Constants.RESULT_ACHIEVEMENT:
                mRadioGroup.check(R.id.achievementsButton);
                pushFragment(AchivementsFragment.newInstance());
                break;
        }
    }

    private void loadPersonalData() {
        ApiManager.getInstance().getUserData(new DavidSubscriber<UserStatModel>() {
            @Override
            public void OnCompleted(@NonNull Response<UserStatModel> response) {
                UserStatModel userStatModel = response.body();
                // A missing star count is shown as 0.
                mAvatarStars.setText(String.valueOf(userStatModel.getCollectedStars() == null ? 0 : userStatModel.getCollectedStars()));
                // An empty or missing avatar URL loads the placeholder drawable directly.
                // Otherwise the placeholder shows while the remote image loads.
                if (userStatModel.getAvatar() != null && !userStatModel.getAvatar().isEmpty()) {
                    Picasso.with(OptionsActivity.this).load(userStatModel.getAvatar()).placeholder(R.drawable.avatar_placeholder).into(mAvatarImageView);
                } else {
                    Picasso.with(OptionsActivity.this).load(R.drawable.avatar_placeholder).into(mAvatarImageView);
                }
            }

            @Override
            public void OnError(@Nullable String error, @Nullable Throwable throwable, @Nullable Response<UserStatModel> response) {
                ErrorDialogHelper.showCustomErrorDialog(OptionsActivity.this);
            }

        });
    }


    private void getCountryCode() {
        // Uses an ApiManager instance built from the location_ip string resource, unlike the other
        // calls here.
        ApiManager.getInstance(getString(R.string.location_ip)).getLocationCode(new DavidSubscriber<LocationResponse>() {
            @Override
            public void OnCompleted(@NonNull Response<LocationResponse> response) {
                updateStatistics(response.body().getCountryCode());
            }

            @Override
            public void OnError(@Nullable String error, @Nullable Throwable throwable, @Nullable Response<LocationResponse> response) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so stars and avatar reflect changes made in
        // screens opened from here.
        loadPersonalData();
    }

    private void updateStatistics(String code) {
        // Sends the country code with the fixed platform string "android". Errors are ignored, and
        // success only logs the code.
        ApiManager.getInstance().refreshUserData(code, "android", new DavidSubscriber<Object>() {
            @Override
            public void OnCompleted(@NonNull Response<Object> response) {
                Log.d("Country Code:", code);
            }

            @Override
            public void OnError(@Nullable String error, @Nullable Throwable throwable, @Nullable Response<Object> response) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode alone; requestCode is not checked.
        if (resultCode == Constants.RESULT_STANDART) {
            // Each extra defaults to 0 when absent.
            int categoryID = data.getIntExtra(GameActivity.DATA_CATEGORY_ID, 0);
            int accumulatedPoints = data.getIntExtra(GameActivity.DATA_COLLECTED_STARS, 0);
            int totalPoints = data.getIntExtra(GameActivity.DATA_TOTAL_STARS, 0);
            // Relies on the first fragment in the manager being a LevelDetailFragment; otherwise
            // the cast throws.
            LevelDetailFragment levelDetailFragment = (LevelDetailFragment) getSupportFragmentManager().getFragments().get(0);
            levelDetailFragment.updateLevelsData(categoryID, accumulatedPoints, totalPoints);
        } else if (resultCode == Constants.RESULT_MAIN_LEVEL) {
            // If this changes the checked button, the radio listener also fires and pushes its own
            // page before pushFragmentClearBackstack runs.
            mRadioGroup.check(R.id.levelsButton);
            showAvatar();
            pushFragmentClearBackstack(LevelsFragment.newInstance());
        } else if (resultCode == Constants.RESULT_ACHIEVEMENT) {
            mRadioGroup.check(R.id.achievementsButton);
            showAvatar();
            pushFragmentClearBackstack(AchivementsFragment.newInstance());
        }
    }
}
