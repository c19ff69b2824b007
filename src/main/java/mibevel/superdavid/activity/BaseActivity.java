/*
 * Common base for the app's screens: it applies the saved language, keeps the system bars hidden
 * and runs two audio paths that subclasses call into. Short effects go through a SoundPool:
 * preLoadSounds maps each raw resource id to a pool sample id, and playSound looks that id up.
 * Longer tracks use one MediaPlayer field, which each play call releases and replaces. The
 * fragment helpers swap the content of R.id.fragmentContainer, so a subclass layout must contain
 * that view and, for the back-stack variant, R.id.avatarLayout. The lifecycle callbacks stop the
 * player on pause and stop, and release the pool and the player on destroy.
 */
package mibevel.superdavid.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import mibevel.superdavid.DavidApplication;
import mibevel.superdavid.R;
import mibevel.superdavid.utils.Constants;
import mibevel.superdavid.utils.PreferenceConstants;

public class BaseActivity extends LocalizationActivity {

    private final int MAX_STREAMS = 10;
    private final float VOLUME_LEFT = 1f;
    private final float VOLUME_RIGHT = 1f;
    private final float RATE = 1f;
    private final int PRIORITY = 1;

    private SoundPool mSoundPool;
    SparseIntArray mSounds = new SparseIntArray();
    MediaPlayer mediaPlayer = new MediaPlayer();

    private int mMediaPlayerPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        loadLanguage();
        super.onCreate(savedInstanceState);
        hideNavigationButtons();
        initializeSoundPool();
        preLoadSounds(R.raw.error_page);
    }

    private void loadLanguage() {
        setLanguage(getLangCode());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLanguage(getLangCode());
    }

    /**
     * The default Constants.ARMENIAN applies until the user picks a language in MainActivity.
     */
    private String getLangCode() {
        return DavidApplication.getSharedPreferencesUtils()
                .getString(PreferenceConstants.SETTINGS_KEY_LANG, Constants.ARMENIAN);
    }


    public void hideNavigationButtons() {
        // In immersive sticky mode a swipe shows the bars only briefly; the flags are set again in
        // onResume and onStop so they still hold when the activity comes back.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    private void initializeSoundPool() {
        // The hardware volume keys then adjust the music stream while this activity is in front.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // API 21 and later use the builder with MAX_STREAMS (10); older devices use the legacy
        // constructor with 15 streams on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSoundPool = new SoundPool.Builder()
                    .setMaxStreams(MAX_STREAMS)
                    .build();
        } else {
            mSoundPool = new SoundPool(15, AudioManager.STREAM_MUSIC, 0);
        }

        // setting up audio on Load
        mSoundPool.setOnLoadCompleteListener((pool, sampleId, status) ->
                Log.i(BaseActivity.class.getSimpleName(), "Load completed, ID:" + sampleId));
    }

    public void preLoadSounds(Integer... resId) {
        for (Integer id : resId) {
            // load runs asynchronously but returns the pool's sample id at once; the map keys that
            // id by resource id, for example R.raw.onclick, so playSound can find it later.
            mSounds.put(id, this.mSoundPool.load(this, id, PRIORITY));
        }
    }

    public void unLoadSounds() {
        // The pool is released for good, so preLoadSounds and playSound must not be called
        // afterwards.
        this.mSounds.clear();
        this.mSoundPool.release();
    }

    /**
     * Can be overridden
     *
     * @param onLoadCompleteListener Onload Listener
     */
    protected void setSoundpoolListener(SoundPool.OnLoadCompleteListener onLoadCompleteListener) {
        this.mSoundPool.setOnLoadCompleteListener(onLoadCompleteListener);
    }

    /**
     * Plays only when the stored SETTINGS_AUDIO_DISABLED value is true, which is also the default.
     * A resource never passed to preLoadSounds looks up as 0 in the SparseIntArray.
     */
    public void playSound(int id) {
        if (DavidApplication.getSharedPreferencesUtils().getBoolean(PreferenceConstants.SETTINGS_AUDIO_DISABLED, true)) {
            this.mSoundPool.play(mSounds.get(id), VOLUME_LEFT, VOLUME_RIGHT, PRIORITY, 0, RATE);
        }
    }

    /**
     * A stopped MediaPlayer must be prepared again before it can start, so playback resumes from
     * the prepared callback rather than being started directly.
     */
    public void restartBackgroundSound() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();

            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        }
    }

    /**
     * plays the given sound in a loop
     */
    public void playBackgroundSound(int id) {

        if (DavidApplication.getSharedPreferencesUtils().getBoolean(PreferenceConstants.SETTINGS_AUDIO_DISABLED, true)) {
            if (mediaPlayer != null && mediaPlayer.isPlaying())
                mediaPlayer.stop();
            if (mediaPlayer != null) mediaPlayer.release();

            // Releases the old player and replaces the field, so later stop and pause calls act
            // only on this new player.
            mediaPlayer = MediaPlayer.create(this, id);
            // Looping keeps the track going until stopBackgroundSound, pauseBackgroundMusic or
            // onStop stops it.
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        }
    }

    public void stopBackgroundSound() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mMediaPlayerPosition = 0;
        }
    }

    /**
     * Uses the same release-and-replace sequence as playBackgroundSound but without looping, so
     * the sound plays once.
     */
    public void playSingleSound(int id) {
        if (DavidApplication.getSharedPreferencesUtils().getBoolean(PreferenceConstants.SETTINGS_AUDIO_DISABLED, true)) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.stop();
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this, id);
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        }

    }

    /**
     * finish removes this screen, so Back from the options screen does not return here.
     */
    public void startOptionsActivity() {
        Intent optionsIntent = new Intent(this, OptionsActivity.class);
        startActivity(optionsIntent);
        finish();
    }

    public void pushFragmentClearBackstack(Fragment fragment) {
        // Pops only the top back-stack entry, right away, before the replace; the new fragment
        // itself is not added to the back stack.
        getSupportFragmentManager().popBackStackImmediate();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.fragmentContainer, fragment);

        fragmentTransaction.commit();
    }

    public void pushFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.fragmentContainer, fragment);

        fragmentTransaction.commit();
    }

    /**
     * Hides the avatar first, which fails if the layout lacks R.id.avatarLayout because
     * findViewById then returns null. The back-stack entry is named after the fragment's class.
     */
    public void pushFragmentWithBackstack(Fragment fragment) {
        hideAvatar();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, fragment);
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    public void hideAvatar() {
        findViewById(R.id.avatarLayout).setVisibility(View.INVISIBLE);
    }

    public void showAvatar() {
        findViewById(R.id.avatarLayout).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mediaPlayer.stop();
        hideNavigationButtons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unLoadSounds();
        mediaPlayer.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseBackgroundMusic();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideNavigationButtons();
    }

    protected void pauseBackgroundMusic() {
        // Uses stop, not pause, so the player must be prepared again, for example through
        // restartBackgroundSound, before it can play.
        mediaPlayer.stop();
    }
}
