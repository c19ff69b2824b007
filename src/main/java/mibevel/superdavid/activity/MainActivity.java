/*
 * Runs the start screen: a language-specific intro video plays in a VideoView while buttons appear
 * for choosing a language, signing in or starting the game. Which buttons show depends on the
 * first-run flag and on whether a token is stored for the user. The sign-in screens are
 * BaseAuthorisationFragment steps that call back through NextStepListener, and each one is pushed
 * over R.id.activityRoot on the back stack. Picking a language saves it, unbinds the views and
 * recreates the activity, so BaseActivity applies the new locale on the next onCreate.
 */
package mibevel.superdavid.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import mibevel.superdavid.DavidApplication;
import mibevel.superdavid.R;
import mibevel.superdavid.fragments.AuthorisationFragment;
import mibevel.superdavid.fragments.BaseAuthorisationFragment;
import mibevel.superdavid.utils.Constants;
import mibevel.superdavid.utils.PreferenceConstants;

public class MainActivity extends BaseActivity implements NextStepListener {

    @BindView(R.id.splashVideoView)
    VideoView mSplashVideoView;
    @BindView(R.id.buttonContainerLayout)
    LinearLayout mButtonContainerLayout;
    @BindView(R.id.startGameButton)
    Button mStartGameButton;
    @BindView(R.id.enterButton)
    Button mEnterButton;

    private Unbinder mActivityBinder;
    private boolean mVideoCompleted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mActivityBinder = ButterKnife.bind(this);
        // The prepared callback fires after autoStartVideo has set the URI in onResume, so the
        // buttons are chosen only once the video is ready.
        mSplashVideoView.setOnPreparedListener(mp -> setVisibilities());
        mSplashVideoView.setOnCompletionListener(mp -> mVideoCompleted = true);
        mSplashVideoView.setZOrderMediaOverlay(true);
        preLoadSounds(R.raw.onclick);
        showLoggedUserInfo();
    }

    private void autoStartVideo() {
        String uriPath = "android.resource://" + getPackageName() + "/raw/" + getVideoByLang();
        if (DavidApplication.getSharedPreferencesUtils()
                .getBoolean(PreferenceConstants.SETTINGS_AUDIO_DISABLED, false))
            mediaPlayer.setVolume(1, 1);
        else
            mediaPlayer.setVolume(0.1f, 0.1f);
        mSplashVideoView.setVideoURI(Uri.parse(uriPath));
    }

    /**
     * Any code other than the three constants falls back to the Armenian intro, the same default
     * used when nothing is stored.
     */
    private String getVideoByLang() {
        String lang = DavidApplication.getSharedPreferencesUtils().getString(PreferenceConstants.SETTINGS_KEY_LANG, Constants.ARMENIAN);
        switch (lang) {
            case Constants.ARMENIAN:
                return getResources().getResourceEntryName(R.raw.intro_hy);
            case Constants.RUSSIAN:
                return getResources().getResourceEntryName(R.raw.intro_ru);
            case Constants.ENGLISH:
                return getResources().getResourceEntryName(R.raw.intro_en);
            default:
                return getResources().getResourceEntryName(R.raw.intro_hy);
        }
    }

    /**
     * Use to push fragment to activity
     *
     * @param fragment - Fragment object
     */
    private void pushFragment(BaseAuthorisationFragment fragment) {
        // Marking the video as finished keeps onResume from starting it again after a fragment is
        // shown.
        mVideoCompleted = true;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // The fragment reports its next step to onNextStep, which in turn pushes that next
        // fragment here.
        fragment.addStepListener(this);
        fragmentTransaction.replace(R.id.activityRoot, fragment);
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    private void setVisibilities() {
        // Starts the video only when no fragment covers the screen.
        if (getSupportFragmentManager().getFragments().size() == 0)
            mSplashVideoView.start();

        // On the first run the language buttons show. On later runs exactly one of two buttons
        // shows: start game when a token is stored, enter when there is none.
        if (DavidApplication.getSharedPreferencesUtils().getBoolean(PreferenceConstants.USE_LANG_FIRST_RUN, true)) {
            mButtonContainerLayout.setVisibility(View.VISIBLE);
        } else {
            mStartGameButton.setVisibility(DavidApplication.getUserFromPref().getToken() != null ? View.VISIBLE : View.GONE);
            mEnterButton.setVisibility(DavidApplication.getUserFromPref().getToken() != null ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onNextStep(BaseAuthorisationFragment fragment) {
        pushFragment(fragment);
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    private void showLoggedUserInfo() {
        DavidApplication.getUserFromPref().getToken();
    }

    @OnClick(R.id.enterButton)
    public void openAuthorisation(View view) {
        playSound(R.raw.onclick);
        if (mSplashVideoView.isPlaying())
            mSplashVideoView.stopPlayback();
        pushFragment(AuthorisationFragment.newInstance());
    }

    @OnClick(R.id.startGameButton)
    public void startGame() {
        playSound(R.raw.onclick);
        startOptionsActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while a fragment is shown, or once the video has finished or a fragment was
        // pushed, so the intro does not start again.
        if (getSupportFragmentManager().getFragments().size() == 0 && !mVideoCompleted)
            autoStartVideo();
    }

    @Override
    public void onBackPressed() {
        // With two entries, Back pops to the first one; with one or none the activity finishes
        // instead of going back to the bare splash screen.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            playSound(R.raw.onclick);
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers the time after saveLanguage has unbound the views and before
        // recreate runs.
        if (mSplashVideoView != null && mSplashVideoView.isPlaying())
            mSplashVideoView.stopPlayback();
    }

    @OnClick({R.id.armenianLang, R.id.russianLang, R.id.englishLang})
    public void setLanguage(View view) {
        // Clearing the first-run flag makes setVisibilities show the start or enter button after
        // the activity is recreated.
        DavidApplication.getSharedPreferencesUtils().putBoolean(PreferenceConstants.USE_LANG_FIRST_RUN, false);
        switch (view.getId()) {
            case R.id.armenianLang:
                saveLanguage(Constants.ARMENIAN);
                break;
            case R.id.russianLang:
                saveLanguage(Constants.RUSSIAN);
                Log.d("Hello", "........................................");
                break;
            case R.id.englishLang:
                saveLanguage(Constants.ENGLISH);
                break;
        }
    }

    private void saveLanguage(String lang) {
        DavidApplication.getSharedPreferencesUtils().putString(PreferenceConstants.SETTINGS_KEY_LANG, lang);
        // Unbinding clears the bound view fields before the activity is rebuilt. recreate runs 200
        // ms later on a handler for the main thread, and the new onCreate binds the views again
        // and reads the saved language.
        mActivityBinder.unbind();
        mActivityBinder = null;
        new Handler().postDelayed(this::recreate, 200);
    }
}
