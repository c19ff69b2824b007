/*
 * Runs one timed quiz round. It takes a question set and the player's star and achievement
 * progress from the launching intent, shows the questions in random order with a 17-second
 * countdown each, and at the end turns the right-answer count into zero to three stars. Control
 * cycles from selectRandomQuestion through loadQuestionData, which starts the timer and fades in
 * the answers. A tap (handleAnswer) or a timeout (showRightAnswer) then reaches
 * nextQuestionDelayed, and the cycle repeats until the working list mQuestions is empty. Those
 * callbacks share the answer counters, mRightAnswerButtonId and mMillisLeft. After the result
 * dialog, checkGameStatusAndShowDialog may chain unlock dialogs, and sendResultToActivity then
 * either returns a result bundle or opens OptionsActivity.
 */
package mibevel.superdavid.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import mibevel.superdavid.DavidApplication;
import mibevel.superdavid.R;
import mibevel.superdavid.api.ApiManager;
import mibevel.superdavid.api.DavidSubscriber;
import mibevel.superdavid.api.model.response.QuestionModel;
import mibevel.superdavid.api.model.response.QuestionResponse;
import mibevel.superdavid.utils.Constants;
import mibevel.superdavid.utils.DeviceUtils;
import mibevel.superdavid.utils.ErrorDialogHelper;
import mibevel.superdavid.utils.PackageUtils;
import mibevel.superdavid.utils.ShareConstants;
import mibevel.superdavid.utils.StringHelper;
import mibevel.superdavid.view.CircleProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/**
 * Quiz screen built on BaseActivity, whose preLoadSounds, playSound, playSingleSound,
 * playBackgroundSound, stopBackgroundSound and hideNavigationButtons it calls; server reporting
 * goes through ApiManager with DavidSubscriber callbacks.
 */
public class GameActivity extends BaseActivity {


    // region Data
    public static final String DATA_CATEGORY_ID = "data_category_id";
    /**
     * DATA_* keys name the entries of the result bundle that getTemporaryResult fills and
     * sendResultToActivity returns with RESULT_STANDART.
     */
    public static final String DATA_COLLECTED_STARS = "data_collected_stars";
    public static final String DATA_TOTAL_STARS = "data_total_stars";
    // endregion

    // region Constants
    public static final String EXTRA_QUESTIONS = "extra_questions";
    /**
     * Intent extra keys, each read once in onCreate; EXTRA_QUESTIONS carries a serialized
     * QuestionResponse and EXTRA_ACHIEVEMENT_STATUSES a serialized HashMap keyed by level id.
     */
    public static final String EXTRA_LEVEL_ID = "extra_level_id";
    public static final String EXTRA_CATEGORY_ID = "extra_category_id";
    public static final String EXTRA_ACHIEVEMENT_NAME = "extra_achievement_name";
    public static final String EXTRA_CATEGORY_TOTAL_STARS = "extra_category_total_stars";
    /**
     * The value under this key becomes the base to which this round's stars are added when
     * compared with the category's winning and total star counts;
     * EXTRA_OVERALL_WINNING_STARS_NOT_INCLUDED plays the same role for the overall count.
     */
    public static final String EXTRA_CATEGORY_COLLECTED_STARS_NOT_INCLUDED = "extra_category_collected_not_included";
    public static final String EXTRA_CATEGORY_COLLECTED_STARS = "extra_category_collected_stars";
    public static final String EXTRA_CATEGORY_WINNING_STARS = "extra_category_winning_stars";
    public static final String EXTRA_CURRENT_ACHIEVEMENT_ALREADY_UNLOCKED = "extra_current_achievement_already_unlocked";
    public static final String EXTRA_ALL_CATEGORIES_OPEN = "extra_all_categories_are_open";
    public static final String EXTRA_ALL_ACHIEVEMENTS_UNLOCKED = "extra_all_achievements_unlocked";
    public static final String EXTRA_FULL_GAME_PASSED = "extra_full_game_passed";
    public static final String EXTRA_ACHIEVEMENT_STATUSES = "extra_achievement_statuses";
    public static final String EXTRA_OVERALL_WINNING_STARS = "extra_overall_winning_stars";
    public static final String EXTRA_OVERALL_WINNING_STARS_NOT_INCLUDED = "extra_overall_winning_stars_not_included";
    public static final String EXTRA_HAVE_AT_LEAST_ONE_STAR_ON_EACH_LEVEL = "extra_have_one_star_level";
    public static final String EXTRA_IS_SUPER_ALREADY = "extra_is_super_already";
    public static int REQUEST_GAME = 101;
    /**
     * Return values of getStarsByRightAnswerCount; the result dialog selects the same number of
     * star images.
     */
    private final int NO_STAR = 0;
    private final int ONE_STAR = 1;
    private final int TWO_STARS = 2;
    private final int THREE_STARS = 3;
    // endregion

    // region Defines
    @BindView(R.id.answersLayout)
    LinearLayout mAnswersLayout;
    @BindView(R.id.questionNumberTextView)
    TextView mQuestionNumberTextView;
    @BindView(R.id.questionTotalTextView)
    TextView mQuestionTotalTextView;
    @BindView(R.id.questionTextView)
    TextView mQuestionTextView;
    @BindView(R.id.rightAnswerCountTextView)
    TextView mRightAnswerTextView;
    @BindView(R.id.wrongAnswerCountTextView)
    TextView mWrongAnswerTextView;
    /**
     * Its progress is set in whole seconds: 17 at the start of a question, then the truncated
     * seconds left on each tick.
     */
    @BindView(R.id.barTimer)
    CircleProgressBar mBarTimer;
    @BindView(R.id.countdownTextView)
    TextView mCountdownTextView;
    /**
     * Id of the button whose text equals the current question's right answer; loadQuestionData
     * sets it, handleAnswer compares taps against it and showRightAnswer highlights it.
     */
    int mRightAnswerButtonId;
    String quation;
    @BindView(R.id.questionImageView)
    ImageView mQuestionImageView;
    /**
     * Made visible when a question loads, after a tap and on timeout, and set to GONE when the
     * answers' fade-in ends.
     */
    @BindView(R.id.blockerLayout)
    View mBlockerLayout;
    /**
     * Children of mAnswersLayout in layout order, gathered in onCreate; loadQuestionData fills the
     * same children by index, so index i here is the button that shows answer i.
     */
    List<View> mAnswers = new ArrayList<>();
    private CountDownTimer mCountDownTimer;
    /**
     * Full question set from the intent; its list is never shortened, and its size is the "total"
     * shown and the threshold in the star rules. mQuestions copies only the references, so answer
     * lists changed in loadQuestionData change here as well.
     */
    private QuestionResponse mQuestionData;
    private QuestionModel mCurrentQuestion;
    /**
     * Questions not yet asked in this round; each tap or timeout removes one, and an empty list
     * ends the round.
     */
    private ArrayList<QuestionModel> mQuestions;
    /**
     * Stays null until getTemporaryResult first runs, either after sendPoints succeeds or on a
     * RESULT_STANDART exit; the abort dialog treats null as "nothing to return". repeatGame does
     * not clear it, so best results carry across repeats.
     */
    private Bundle mTempExtras;
    private int mCategoryTotalStars = 0;
    private int mCategoryCollectedStars = 0;
    private int mCategoryWinningStars = 0;
    private int mCategoryCollectedStarsNotIncluded = 0;
    private boolean mAllCategoriesOpen = false;
    private boolean mCurrentAchievementAlreadyUnlocked = false;
    private boolean mAllAchievementsUnlocked = false;
    private boolean mFullGameAlreadyPassed = false;
    private boolean mHaveAtLeastOneStarOnEachLevel = false;
    private boolean mIsSuperAlready = false;
    /**
     * Replaced in onCreate by the map from the intent; the achievement dialog marks the current
     * level true before checking whether every entry is now true.
     */
    private HashMap<String, Boolean> mAchievementStatuses = new HashMap<>();
    /**
     * Target count for the overall star goal; the helicopter dialog appears only when
     * mOverallWinningStarsNotIncluded plus this round's stars equals it exactly.
     */
    private int mOverallExistingStars = 0;
    private int mOverallWinningStarsNotIncluded = 0;
    private Random random = new Random();
    private String mQuestionCategory;
    private String mAchievementName;
    private String mQuestionLevel;
    private int mTotalRightAnswers;
    private int mTotalWrongAnswers;
    /**
     * One-based number of the question on screen, shown as "n/" before the total; it grows by one
     * per tap or timeout.
     */
    private int mQuestionNumber = 1;
    /**
     * Set when the round ends so that onResume neither restarts a countdown nor the background
     * sound behind the result dialog.
     */
    private boolean mGameFinished;
    /**
     * Milliseconds left on the current question: GAME_TIME when a question starts, updated on each
     * tick and zero after onFinish; resumeTimer restarts from it.
     */
    private long mMillisLeft;
    /**
     * Timings in milliseconds. Example: a question loads at 0, the countdown starts at about 1000,
     * and the answers begin fading in at 4000 and are fully shown at 4750, so roughly 13 of the 17
     * seconds are left once the options appear.
     */
    private final int QUESTION_DELAY = 1500;
    private final int GAME_TIME = 17000;
    private final int TIMER_STEP = 1000;
    private final int TIMER_DELAY = 1000;
    private final int ANIMATION_DELAY = 4000;
    /**
     * Used only for the delayed countdown start, so stopTimer can clear it with
     * removeCallbacksAndMessages(null); the handlers created in nextQuestionDelayed and
     * showRightAnswer are separate, and stopTimer does not cancel them.
     */
    private final Handler mTimerHandler = new Handler();

    /**
     * Order matters: views are bound before mAnswersLayout is read, and all extras are read before
     * the first question loads. EXTRA_QUESTIONS must be present, since getQuestions is called on
     * it at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_game);
        ButterKnife.bind(this);

        // Retrieve data from intent
        mQuestionData = (QuestionResponse) getIntent().getSerializableExtra(EXTRA_QUESTIONS);
        mQuestionLevel = getIntent().getStringExtra(EXTRA_LEVEL_ID);
        mQuestionCategory = getIntent().getStringExtra(EXTRA_CATEGORY_ID);

        mCategoryTotalStars = getIntent().getIntExtra(EXTRA_CATEGORY_TOTAL_STARS, 0);
        mCategoryCollectedStars = getIntent().getIntExtra(EXTRA_CATEGORY_COLLECTED_STARS, 0);
        mCategoryWinningStars = getIntent().getIntExtra(EXTRA_CATEGORY_WINNING_STARS, 0);
        mCategoryCollectedStarsNotIncluded = getIntent().getIntExtra(EXTRA_CATEGORY_COLLECTED_STARS_NOT_INCLUDED, 0);
        mAchievementName = getIntent().getStringExtra(EXTRA_ACHIEVEMENT_NAME);
        mCurrentAchievementAlreadyUnlocked = getIntent().getBooleanExtra(EXTRA_CURRENT_ACHIEVEMENT_ALREADY_UNLOCKED, false);
        mAllCategoriesOpen = getIntent().getBooleanExtra(EXTRA_ALL_CATEGORIES_OPEN, false);
        mAllAchievementsUnlocked = getIntent().getBooleanExtra(EXTRA_ALL_ACHIEVEMENTS_UNLOCKED, false);
        mFullGameAlreadyPassed = getIntent().getBooleanExtra(EXTRA_FULL_GAME_PASSED, false);
        mAchievementStatuses = (HashMap<String, Boolean>) getIntent().getSerializableExtra(EXTRA_ACHIEVEMENT_STATUSES);
        mOverallExistingStars = getIntent().getIntExtra(EXTRA_OVERALL_WINNING_STARS, 0);
        mOverallWinningStarsNotIncluded = getIntent().getIntExtra(EXTRA_OVERALL_WINNING_STARS_NOT_INCLUDED, 0);
        mHaveAtLeastOneStarOnEachLevel = getIntent().getBooleanExtra(EXTRA_HAVE_AT_LEAST_ONE_STAR_ON_EACH_LEVEL, false);
        mIsSuperAlready = getIntent().getBooleanExtra(EXTRA_IS_SUPER_ALREADY, false);

        // Copy to another arrayList to modify
        mQuestions = new ArrayList<>(mQuestionData.getQuestions());

        // Every child is later cast to Button, so the answers layout must hold only buttons.
        for (int i = 0; i < mAnswersLayout.getChildCount(); i++) {
            mAnswers.add(mAnswersLayout.getChildAt(i));
        }

        // Preload sound effects
        preLoadSounds(R.raw.onclick,
                R.raw.right_answer,
                R.raw.wrong_answer,
                R.raw.popups,
                R.raw.popup_fail_stars,
                R.raw.popup_get_stars,
                R.raw.win_item,
                R.raw.helicopter);

        // Loads the first question, and startTimer posts its countdown. onResume then runs, and
        // resumeTimer sees mMillisLeft of 17000 and calls startTimer again, which removes that
        // post first, so one 17 s countdown starts about a second after onResume.
        selectRandomQuestion();

        // Only failure has an effect here (an error dialog); the round goes on either way.
        sendGamePlayedEvent();
    }

    private void setSpan() {
    }

    /**
     * Reports to the server that a round was played; a successful response is ignored.
     */
    private void sendGamePlayedEvent() {
        ApiManager.getInstance().sendPlayedEvent(new DavidSubscriber<Object>() {

            @Override
            public void OnError(@Nullable String errMsg, @Nullable Throwable throwable, @Nullable Response<Object> response) {
                ErrorDialogHelper.showCustomErrorDialog(GameActivity.this);
            }

            @Override
            public void OnCompleted(@NonNull Response<Object> objectResponse) {
            }
        });
    }

    // Setup new question after some delay
    private void nextQuestionDelayed() {
        // After QUESTION_DELAY (1500 ms), every answer button is reset to the default text color
        // and hidden, so the right/wrong colors of the last question do not carry over, then the
        // next question is chosen.
        new Handler().postDelayed(() -> {
            for (int i = 0; i < mAnswersLayout.getChildCount(); i++) {
                Button answerButton = (Button) mAnswersLayout.getChildAt(i);
                answerButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_answer_option, null));
                answerButton.setVisibility(View.INVISIBLE);
            }
            selectRandomQuestion();
        }, QUESTION_DELAY);
    }

    // Select random question and load it on view
    private void selectRandomQuestion() {

        // Picks a uniform index in [0, size). With 3 questions left, nextInt(3) yields 0, 1 or 2.
        // On empty, the round ends: the flag is set, the background sound and timer stop, and the
        // star dialog opens.
        if (mQuestions.size() > 0) {
            loadQuestionData(random.nextInt(mQuestions.size()));
        } else {
            mGameFinished = true;
            stopBackgroundSound();
            stopTimer();
            showGameFinishedDialogWithStars();
        }
    }

    // Method that handles actual loading of question to view with image and all options
    @SuppressLint("SetTextI18n")
    private void loadQuestionData(int questionIndex) {
        // Empty strings are removed from the model's own answer list and the rest shuffled in
        // place. Example: ["A", "", "B", "C"] becomes three answers, so three buttons are filled
        // and shown and the fourth stays hidden. A list with more non-empty answers than buttons
        // would fail at getChildAt.
        QuestionModel questionModel = mQuestions.get(questionIndex);
        List<String> answerList = questionModel.getAnswers();
        answerList.removeAll(Collections.singleton(""));
        Collections.shuffle(answerList);
        // Shows e.g. "<question_no> 3/" here and "7" in the next view, where 7 is the size of the
        // full set, not of the remaining list.
        mQuestionNumberTextView.setText(getResources().getString(R.string.question_no)
                + " " + mQuestionNumber + "/");
        mQuestionTotalTextView.setText(String.valueOf(mQuestionData.getQuestions().size()));
        mQuestionTextView.setText(questionModel.getQuestion());
        // Cleared first, so the previous picture is not shown while the new one loads.
        mQuestionImageView.setImageResource(android.R.color.transparent);
        // A question with an image loads it by its value; otherwise the level's local "def_" +
        // level drawable is used. Both loads skip Glide's memory and disk caches.
        if (questionModel.getImage() != null) {
            mQuestionImageView.post(() -> Glide.
                    with(this)
                    .load(questionModel.getImage())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mQuestionImageView));
        } else {
            Glide
                    .with(this)
                    .load(DeviceUtils.getDrawableByName("def_" + mQuestionLevel, this))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mQuestionImageView);
        }

        for (int i = 0; i < answerList.size(); i++) {
            Button answerButton = (Button) mAnswersLayout.getChildAt(i);
            answerButton.setText(answerList.get(i));
            // The right button is found by exact text match. getRightAnswer must equal one of the
            // non-empty answers, or mRightAnswerButtonId keeps its previous value.
            if (answerList.get(i).equals(questionModel.getRightAnswer())) {
                mRightAnswerButtonId = answerButton.getId();
            }
        }
        // mCurrentQuestion is the object handleAnswer and showRightAnswer remove from mQuestions,
        // so it must be set before any tap can arrive.
        mCurrentQuestion = questionModel;
        mBlockerLayout.setVisibility(View.INVISIBLE);
        // 17 matches GAME_TIME (17000 ms) in seconds, the unit the bar and text use.
        mBarTimer.setProgress(17);
        mCountdownTextView.setText(String.valueOf(17));
        // Zero asks startTimer for the full GAME_TIME.
        startTimer(0);
        animateAnswers(answerList.size());
    }

    /**
     * Hides all answer views and stops any running fade, then fades in only the first
     * answersNumber of them with one shared animation: 750 ms long after a 4000 ms offset, kept
     * opaque at the end by setFillAfter.
     */
    private void animateAnswers(final int answersNumber) {
        mBlockerLayout.setVisibility(View.VISIBLE);
        for (View view : mAnswers) {
            view.clearAnimation();
            view.setVisibility(View.INVISIBLE);
        }

        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(750);
        anim.setStartOffset(ANIMATION_DELAY);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The blocker stays visible from the start of the fade until its end, when it is
                // removed from the layout with GONE.
                mBlockerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBlockerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        for (int i = 0; i < answersNumber; i++) {
            mAnswers.get(i).setVisibility(View.VISIBLE);
            mAnswers.get(i).startAnimation(anim);
        }

    }

    private void startTimer(long millisInFuture) {
        // Cancels any earlier timer and its pending start first, so only one countdown ticks at a
        // time.
        stopTimer();
        // Zero means a new question with the full time; any other value resumes. Example: paused
        // with 9400 ms left, the new timer runs 9400 ms and ticks show 9, 8 and so on.
        mMillisLeft = millisInFuture == 0 ? GAME_TIME : millisInFuture;
        mCountDownTimer = new CountDownTimer(mMillisLeft, TIMER_STEP) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the remaining time for resumeTimer; toSeconds truncates, so 9400 ms shows
                // as 9.
                mMillisLeft = millisUntilFinished;
                mCountdownTextView.setText(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
                mBarTimer.setProgressWithAnimation(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Zeroed so that resumeTimer will not restart a question whose time is already up.
                mMillisLeft = 0;
                mCountdownTextView.setText(String.valueOf(0));
                mBarTimer.setProgressWithAnimation(0);
                // A timeout is scored through showRightAnswer.
                showRightAnswer();
            }
        };
        // The countdown begins TIMER_DELAY after this call, unless stopTimer comes first.
        mTimerHandler.postDelayed(() -> mCountDownTimer.start(), TIMER_DELAY);
    }

    // Timer methods
    private void stopTimer() {
        // Tolerates a null timer, which is the case before the first question. Removing all
        // callbacks also drops a countdown start that has been posted but has not run yet.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mTimerHandler.removeCallbacksAndMessages(null);
    }

    private void resumeTimer() {
        // mMillisLeft is the current question's time left, from its start or its last tick, and
        // zero after onFinish, so a question whose time ran out is not timed again.
        if (mMillisLeft != 0) {
            startTimer(mMillisLeft);
        }
    }

    // Method that handles user`s answer
    @OnClick({R.id.firstAnswer, R.id.secondAnswer, R.id.thirdAnswer, R.id.fourthAnswer})
    public void handleAnswer(View view) {
        // A tap counts as right only when the pressed button's id equals mRightAnswerButtonId. On
        // a wrong tap the pressed button takes the wrong color and the right button is highlighted
        // too.
        playSound(R.raw.onclick);
        Button pressedButton = (Button) view;

        if (pressedButton.getId() == mRightAnswerButtonId) {
            playSound(R.raw.right_answer);
            pressedButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_right_answer_counter, null));
            mTotalRightAnswers++;
            mRightAnswerTextView.setText(String.valueOf(mTotalRightAnswers));
        } else {
            playSound(R.raw.wrong_answer);
            pressedButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_wrong_answer_counter, null));
            ((Button) findViewById(mRightAnswerButtonId)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_right_answer_counter, null));
            mTotalWrongAnswers++;
            mWrongAnswerTextView.setText(String.valueOf(mTotalWrongAnswers));
        }
        // Stops the countdown before its onFinish can also score this question as a timeout.
        stopTimer();
        mQuestionNumber++;
        // Removing the current question shrinks the list, so the round ends after as many taps or
        // timeouts as there are questions.
        mQuestions.remove(mCurrentQuestion);
        mBlockerLayout.setVisibility(View.VISIBLE);
        nextQuestionDelayed();
    }

    /**
     * A timeout blocks the answers at once, highlights the right answer and, after 250 ms, counts
     * as a wrong answer. It then advances like a normal wrong tap.
     */
    private void showRightAnswer() {
        mBlockerLayout.setVisibility(View.VISIBLE);
        ((Button) findViewById(mRightAnswerButtonId)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_right_answer_counter, null));
        playSound(R.raw.onclick);
        new Handler().postDelayed(() -> {
            mTotalWrongAnswers++;
            mWrongAnswerTextView.setText(String.valueOf(mTotalWrongAnswers));
            mQuestionNumber++;
            mQuestions.remove(mCurrentQuestion);
            mBlockerLayout.setVisibility(View.VISIBLE);
            playSound(R.raw.wrong_answer);
            nextQuestionDelayed();
        }, 250);
    }

    // Restart game
    private void repeatGame() {
        // Starts a fresh round on the same screen: a new copy of the full question set, zeroed
        // counters, question number 1, the background sound restarted and the bar reset to 17.
        // selectRandomQuestion then loads a question, which starts a new countdown. mTempExtras is
        // kept.
        mGameFinished = false;
        playSound(R.raw.onclick);
        playBackgroundSound(R.raw.quiz_bg);
        mQuestions.clear();
        mQuestions = new ArrayList<>(mQuestionData.getQuestions());
        mTotalRightAnswers = 0;
        mTotalWrongAnswers = 0;
        mQuestionNumber = 1;
        mRightAnswerTextView.setText(String.valueOf(mTotalRightAnswers));
        mWrongAnswerTextView.setText(String.valueOf(mTotalWrongAnswers));
        mCountDownTimer.cancel();
        mBarTimer.cancelAnimation();
        mBarTimer.setProgress(17);
        selectRandomQuestion();
    }

    // region Dialogs
    private void showAbortDialog() {
        // Custom Dialog
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.layout_surrender_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // This listener restarts the round through repeatGame; the repeatButton listener below
            // leaves the game instead.
            dialog.findViewById(R.id.surrenderButton).setOnClickListener(v -> {
                repeatGame();
                dialog.dismiss();
            });

            dialog.findViewById(R.id.repeatButton).setOnClickListener(v -> {
                playSound(R.raw.onclick);
                dialog.dismiss();
                // Return saved results if there are any, otherwise just close the game
                sendResultToActivity(mTempExtras == null ? Constants.RESULT_CANCELLED : Constants.RESULT_STANDART);
            });
            dialog.show();

            playSound(R.raw.popups);

    }

    /**
     * Chooses the end-of-round path from S = getStarsByRightAnswerCount. When every category is
     * open, a category base plus S of at least the winning stars, with the achievement still
     * locked, reports the level and opens the achievement dialog. Otherwise, and when categories
     * are not all open, the order is: the not-enough-points dialog, then the helicopter dialog,
     * then RESULT_ACHIEVEMENT when the category total is reached, then RESULT_STANDART.
     */
    private void checkGameStatusAndShowDialog() {
        // Example: base 10, S = 2, winning 12, achievement locked. With all categories open, 12 >=
        // 12 opens the achievement dialog. With some closed, 12 > 12 is false, so the helicopter
        // check runs next.
        if (mAllCategoriesOpen) {
            // Check if level stars plus won stars reach the winning stars && winning achievement has not unlocked yet
            if (mCategoryCollectedStarsNotIncluded + getStarsByRightAnswerCount() >= mCategoryWinningStars && !mCurrentAchievementAlreadyUnlocked) {
                sendLevelPassedEvent();
                showAchievementDialog();
            } else {
                // Check that level stars plus won stars are lower than the winning stars && winning achievement has not unlocked yet && if there are stars on all levels
                if (mCategoryWinningStars > mCategoryCollectedStarsNotIncluded + getStarsByRightAnswerCount() && !mCurrentAchievementAlreadyUnlocked && mHaveAtLeastOneStarOnEachLevel) {
                    showNotEnoughPointsDialog();
                } else {

                    // Requires an exact match. With overall base 57, S = 3 and overall target 60,
                    // 60 == 60 opens the helicopter dialog, while 59 would fall through to the
                    // category checks.
                    if (!mFullGameAlreadyPassed && mOverallExistingStars == mOverallWinningStarsNotIncluded + getStarsByRightAnswerCount()) {
                        showHelicopterDialog();
                    } else {

                        // Set super david if all stars of this category are collected
                        if (!mIsSuperAlready && mCategoryCollectedStarsNotIncluded + getStarsByRightAnswerCount() == mCategoryTotalStars) {
                            sendResultToActivity(Constants.RESULT_ACHIEVEMENT);
                        } else {
                            sendResultToActivity(Constants.RESULT_STANDART);
                        }
                    }
                }
            }
        } else {
            // Check that level stars plus won stars are lower than the winning stars && winning achievement has not unlocked yet && if there are stars on all levels
            if (mCategoryWinningStars > mCategoryCollectedStarsNotIncluded + getStarsByRightAnswerCount() && !mCurrentAchievementAlreadyUnlocked && mHaveAtLeastOneStarOnEachLevel) {
                showNotEnoughPointsDialog();
            } else {

                if (!mFullGameAlreadyPassed && mOverallExistingStars == mOverallWinningStarsNotIncluded + getStarsByRightAnswerCount()) {
                    showHelicopterDialog();
                } else {

                    // Set super david if all stars of this category are collected
                    if (!mIsSuperAlready && mCategoryCollectedStarsNotIncluded + getStarsByRightAnswerCount() == mCategoryTotalStars) {
                        sendResultToActivity(Constants.RESULT_ACHIEVEMENT);
                    } else {
                        sendResultToActivity(Constants.RESULT_STANDART);
                    }
                }
            }
        }
    }

    // Final game dialog
    private void showGameFinishedDialogWithStars() {
        // Full-screen result dialog that cannot be cancelled and re-hides the navigation buttons
        // when dismissed. The repeat buttons restart the round and dismiss it. The continue
        // buttons run checkGameStatusAndShowDialog without dismissing it, so the next dialog opens
        // on top or the activity finishes.
        final Dialog dialog = new Dialog(this, R.style.FullscreenDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_game_result_dialog);
        dialog.setOnDismissListener(dialog2 -> hideNavigationButtons());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final LinearLayout radialHolder = dialog.findViewById(R.id.radialButtonHolder);
        final ImageView statusImage = dialog.findViewById(R.id.gameStatusImage);
        final TextView statusText = dialog.findViewById(R.id.gameResultText);
        final ImageView firstStarImage = dialog.findViewById(R.id.firstStar);
        final ImageView secondStarImage = dialog.findViewById(R.id.secondStar);
        final ImageView thirdStarImage = dialog.findViewById(R.id.thirdStar);
        Button repeatButton = dialog.findViewById(R.id.repeatButton);
        Button continueButton = dialog.findViewById(R.id.continueButton);
        Button repeatRadialButton = dialog.findViewById(R.id.repeatRadial);
        Button continueRadialButton = dialog.findViewById(R.id.continueRadial);

        repeatRadialButton.setOnClickListener(v -> {
            repeatGame();
            dialog.dismiss();
        });

        continueButton.setOnClickListener(v -> {
            playSound(R.raw.onclick);
            checkGameStatusAndShowDialog();
        });

        continueRadialButton.setOnClickListener(v -> {
            playSound(R.raw.onclick);
            checkGameStatusAndShowDialog();
        });

        repeatButton.setOnClickListener(v -> {
            repeatGame();
            dialog.dismiss();
        });

        // Follows the same table as getStarsByRightAnswerCount. Three stars show only
        // continueButton, one or two stars show the radial pair, and any other count shows only
        // repeatButton with the failure text. Example: 6 right in a 6-question set counts as three
        // stars, but in a 7-question set as two.
        switch (mTotalRightAnswers) {
            case 7: // 3 stars
                continueButton.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.dialog_message_game_passed));
                statusImage.setImageResource(R.drawable.pop_super_david_happy);
                firstStarImage.setSelected(true);
                secondStarImage.setSelected(true);
                thirdStarImage.setSelected(true);
                playSound(R.raw.popup_get_stars);
                break;
            case 6:
                // 2 stars
                if (mQuestionData.getQuestions().size() > 6) {
                    radialHolder.setVisibility(View.VISIBLE);
                    statusText.setText(getString(R.string.dialog_message_game_passed));
                    statusImage.setImageResource(R.drawable.pop_super_david_happy);
                    firstStarImage.setSelected(true);
                    secondStarImage.setSelected(true);
                    playSound(R.raw.popup_get_stars);
                } else {
                    // 3 stars
                    continueButton.setVisibility(View.VISIBLE);
                    statusText.setText(getString(R.string.dialog_message_game_passed));
                    statusImage.setImageResource(R.drawable.pop_super_david_happy);
                    firstStarImage.setSelected(true);
                    secondStarImage.setSelected(true);
                    thirdStarImage.setSelected(true);
                    playSound(R.raw.popup_get_stars);
                }
                break;

            case 5: // 1 star
            case 4:
                radialHolder.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.dialog_message_game_passed));
                statusImage.setImageResource(R.drawable.pop_super_david_happy);
                firstStarImage.setSelected(true);
                playSound(R.raw.popup_get_stars);
                break;

            default:
                repeatButton.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.dialog_message_game_failed, String.valueOf(1)));
                statusImage.setImageResource(R.drawable.pop_super_david_sad);
                playSound(R.raw.popup_fail_stars);
                break;
        }

        dialog.show();

        // Reports the round once it ends, including zero stars; a successful reply fills
        // mTempExtras.
        sendPoints(getStarsByRightAnswerCount());
    }

    /**
     * Reports completion of mQuestionLevel; it is called only from the achievement branch of
     * checkGameStatusAndShowDialog.
     */
    private void sendLevelPassedEvent() {
        ApiManager.getInstance().sendLevelCompleteEvent(mQuestionLevel, new DavidSubscriber<Object>() {
            @Override
            public void OnError(@Nullable String errMsg, @Nullable Throwable throwable, @Nullable Response<Object> response) {
                ErrorDialogHelper.showCustomErrorDialog(GameActivity.this);
            }

            @Override
            public void OnCompleted(@NonNull Response<Object> objectResponse) {
            }
        });
    }

    /**
     * Shows the level's achievement, using the "pop_ach_" + level drawable and mAchievementName in
     * the title, with share buttons and a continue button.
     */
    private void showAchievementDialog() {
        playSound(R.raw.win_item);
        final Dialog dialog = new Dialog(this, R.style.FullscreenDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_popup_achievement_unlocked);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((ImageView) dialog.findViewById(R.id.achievementImageView)).setImageResource(DeviceUtils.getDrawableByName("pop_ach_" + mQuestionLevel, this));
        ((TextView) dialog.findViewById(R.id.achievementTitle)).setText(getString(R.string.dialog_achievement_unlocked, String.valueOf(mAchievementName)));

        // Init share buttons
        Button shareFacebookButton = dialog.findViewById(R.id.sharefacebook);
        Button shareMibevelButton = dialog.findViewById(R.id.shareMibevel);
        Button shareTwitterButton = dialog.findViewById(R.id.shareTwitter);
        // Two steps: visible for a Mibevel user, and then hidden again unless the role is "pupil".
        // A Mibevel user with any other role gets GONE; getRole must not return null.
        shareMibevelButton.setVisibility(DavidApplication.getUserFromPref().getUser().isMibevelUser() ? View.VISIBLE : View.GONE);
        shareMibevelButton.setVisibility(DavidApplication.getUserFromPref().getUser().getRole().equals("pupil") ? shareMibevelButton.getVisibility() : View.GONE);


        // Handle share buttons
        shareFacebookButton.setOnClickListener(v -> shareFacebook(getString(R.string.share_facebook_achievement, mQuestionLevel)));
        shareTwitterButton.setOnClickListener(v -> shareTwitter(getString(R.string.title_share_achievement_unlocked)));
        shareMibevelButton.setOnClickListener(v -> shareToMibevel(getResources().getString(R.string.title_share_achievement_unlocked),
                "https://www.schoolportal.example/static/img/superdavid/" + mQuestionLevel + ".png", null));

        // Continue marks this level unlocked in mAchievementStatuses and opens the
        // all-achievements dialog if that completes the map; otherwise it opens OptionsActivity on
        // the achievement page.
        dialog.findViewById(R.id.continueButton).setOnClickListener(v -> {
            playSound(R.raw.onclick);
            // Unlock this achievement
            mAchievementStatuses.put(mQuestionLevel, true);
            if (!mCurrentAchievementAlreadyUnlocked && allAchievementsJustUnlocked()) {
                showAllAchievementsUnlockedDialog();
            } else {
                sendResultToActivity(Constants.RESULT_ACHIEVEMENT);
            }
        });

        dialog.setOnDismissListener(dialog1 -> hideNavigationButtons());

        dialog.show();
    }

    /**
     * Shows the winning star count the category needs; continue returns the standard result
     * bundle.
     */
    private void showNotEnoughPointsDialog() {

        final Dialog dialog = new Dialog(this, R.style.FullscreenDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_level_not_unlocked);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((TextView) dialog.findViewById(R.id.levelNotPassedText)).setText(getString(R.string.dialog_achievement_not_unlocked, String.valueOf(mCategoryWinningStars)));

        dialog.findViewById(R.id.continueButton).setOnClickListener(v -> {
            playSound(R.raw.onclick);
            sendResultToActivity(Constants.RESULT_STANDART);
        });

        dialog.setOnDismissListener(dialog1 -> hideNavigationButtons());

        dialog.show();
    }

    @SuppressLint("SetTextI18n")
    private void showAllAchievementsUnlockedDialog() {
        playSound(R.raw.win_item);
        final Dialog dialog = new Dialog(this, R.style.FullscreenDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_all_achievements_unlocked);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button continueButton = dialog.findViewById(R.id.continueButton);
        continueButton.setOnClickListener(v -> {
            if (!mFullGameAlreadyPassed && mOverallExistingStars == mOverallWinningStarsNotIncluded + getStarsByRightAnswerCount()) {
                playSound(R.raw.onclick);
                showHelicopterDialog();
            } else {
                sendResultToActivity(Constants.RESULT_ACHIEVEMENT);
            }
        });

        // Init share buttons
        Button shareFacebookButton = dialog.findViewById(R.id.sharefacebook);
        Button shareMibevelButton = dialog.findViewById(R.id.shareMibevel);
        Button shareTwitterButton = dialog.findViewById(R.id.shareTwitter);

        shareMibevelButton.setVisibility(DavidApplication.getUserFromPref().getUser().isMibevelUser() ? View.VISIBLE : View.GONE);
        shareMibevelButton.setVisibility(DavidApplication.getUserFromPref().getUser().getRole().equals("pupil") ? shareMibevelButton.getVisibility() : View.GONE);
        ((TextView) dialog.findViewById(R.id.totalStars)).setText("/" + mOverallExistingStars);
        ((TextView) dialog.findViewById(R.id.userStars)).setText(StringHelper.getFormattedIntegerString(mOverallWinningStarsNotIncluded + getStarsByRightAnswerCount()));

        // Handle share buttons
        shareFacebookButton.setOnClickListener(v -> shareFacebook(getString(R.string.share_facebook_all_achievements)));
        shareTwitterButton.setOnClickListener(v -> shareTwitter(getString(R.string.title_share_all_achievements_unlocked)));
        shareMibevelButton.setOnClickListener(v -> shareToMibevel(getResources().getString(R.string.title_share_all_achievements_unlocked),
                "https://www.schoolportal.example/static/img/superdavid/allDone.png", "5fa4de9a2d6de6178bebc0f03c70e84c.jpg"));

        dialog.setOnDismissListener(dialog1 -> hideNavigationButtons());

        dialog.show();
    }

    /**
     * Shown when this round's stars make the overall count equal the target. Its main page button
     * opens OptionsActivity with RESULT_MAIN_LEVEL as the active page.
     */
    private void showHelicopterDialog() {

        playSingleSound(R.raw.helicopter);
        final Dialog dialog = new Dialog(this, R.style.FullscreenDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_helicopter_unlocked);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(dialog1 -> hideNavigationButtons());

        // Init share buttons
        Button shareFacebookButton = dialog.findViewById(R.id.sharefacebook);
        Button shareMibevelButton = dialog.findViewById(R.id.shareMibevel);
        Button shareTwitterButton = dialog.findViewById(R.id.shareTwitter);
        // Same two-step rule as in the achievement dialog: shown only to Mibevel users whose role
        // is "pupil".
        shareMibevelButton.setVisibility(DavidApplication.getUserFromPref().getUser().isMibevelUser() ? View.VISIBLE : View.GONE);
        shareMibevelButton.setVisibility(DavidApplication.getUserFromPref().getUser().getRole().equals("pupil") ? shareMibevelButton.getVisibility() : View.GONE);
        Button mainPageButton = dialog.findViewById(R.id.mainPageButton);

        mainPageButton.setOnClickListener(v -> {
            playSound(R.raw.onclick);
            sendResultToActivity(Constants.RESULT_MAIN_LEVEL);
        });

        // Handle share buttons
        shareTwitterButton.setOnClickListener(v -> shareTwitter(getString(R.string.title_share_all_stars_collected)));
        shareFacebookButton.setOnClickListener(v -> shareFacebook(getString(R.string.share_facebook_helicopter)));
        shareMibevelButton.setOnClickListener(v -> shareToMibevel(getResources().getString(R.string.title_share_all_stars_collected),
                "https://www.schoolportal.example/static/img/superdavid/allStar.png", "eb0e36a6118eddaa07af057ae5dd9eb2.jpg"));

        dialog.show();
    }

    /**
     * Confirmation dialog for a Mibevel share: it previews imageUrl with Glide, and accept sends
     * the title and an image name to the server. A null imagePath means the current level's name
     * from getImageById is used. The dialog closes on success only; on error it stays open behind
     * the error dialog.
     */
    private void shareToMibevel(String title, String imageUrl, String imagePath) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share_mibevel);
        dialog.setOnDismissListener(dialog1 -> hideNavigationButtons());
        dialog.findViewById(R.id.declineButton).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.closeDialog).setOnClickListener(v -> dialog.dismiss());
        ((TextView) dialog.findViewById(R.id.shareTextView)).setText(title);
        ImageView image = dialog.findViewById(R.id.shareImageView);

        Glide.with(GameActivity.this).load(imageUrl).into(image);
        dialog.findViewById(R.id.acceptButton).setOnClickListener(v -> {
            String imagePathToSend = imagePath == null ? getImageById() : imagePath;
            ApiManager.getInstance().sendShareResult(title, imagePathToSend, new DavidSubscriber<Object>() {
                @Override
                public void OnCompleted(@NonNull Response<Object> objectResponse) {
                    dialog.dismiss();
                }

                @Override
                public void OnError(@Nullable String errMsg, @Nullable Throwable throwable, @Nullable Response<Object> response) {
                    ErrorDialogHelper.showCustomErrorDialog(GameActivity.this);

                }
            });
        });

        dialog.show();
    }

    /**
     * With the Facebook app installed, the text is parsed as the content URL of a link share shown
     * through ShareDialog; otherwise the store page of the app is opened.
     */
    private void shareFacebook(String text) {
        if (PackageUtils.isAppInstalled(PackageUtils.APPLICATONS.FACEBOOK, this)) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(text))
                    .build();

            new ShareDialog(this).show(content);
        } else {
            launchPlayStore(PackageUtils.APPLICATONS.FACEBOOK);
        }
    }

    /**
     * With the Twitter app installed, it sends a plain-text ACTION_SEND to that package only, with
     * the game's web page address appended to the text; otherwise the store page of the app is
     * opened.
     */
    private void shareTwitter(String text) {
        if (PackageUtils.isAppInstalled(PackageUtils.APPLICATONS.TWITTER, this)) {
            Intent shareIntent = new Intent();
            shareIntent.setPackage(PackageUtils.APPLICATONS.TWITTER.getValue());
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, text + " https://www.schoolportal.example/games/super-david");
            startActivity(shareIntent);
        } else {
            launchPlayStore(PackageUtils.APPLICATONS.TWITTER);
        }
    }

    private void launchPlayStore(PackageUtils.APPLICATONS app) {
        // The market scheme needs an app that handles it. Without an app store the tap does
        // nothing.
        Intent playStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getValue()));
        try {
            startActivity(playStore);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Maps the known level ids to the stored image names the share request uses, and any other id
     * to ShareConstants.SHARE_IMAGE_DEFAULT. mQuestionLevel must not be null, since a switch on a
     * null String throws NullPointerException.
     */
    private String getImageById() {
        switch (mQuestionLevel) {
            case "earthquake":
                return "34380eec5aa576fe803eae93a98d54bf.jpg";

            case "fire":
                return "616bf11d6283bfbf3588e67e0d3c11e7.jpg";

            case "flash":
                return "bfb7a769de1d35ab299357b10db8fc8c.jpg";

            case "landslid":
                return "d8802c8b60a51c77c983a97f751d255e.jpg";

            case "flood":
                return "9521061649b8f85b590ebdf5670d56be.jpg";

            case "wind":
                return "4508f6c025ff5d1c1f64586f2c110e32.jpg";

            case "deluge":
                return "d68000ca09746e9ff35ab522e90df1d5.jpg";
            case "rocks":
                return "e2db8cef1ecad16c3df9063f910d980b.jpg";

            default:
                return ShareConstants.SHARE_IMAGE_DEFAULT;
        }
    }
    // endregion

    // region Utility methods
    private boolean allAchievementsJustUnlocked() {
        for (Boolean isUnlocked : mAchievementStatuses.values()) {
            if (!isUnlocked) {
                return isUnlocked;
            }
        }
        return true;
    }

    /**
     * RESULT_STANDART returns the best-result bundle to the caller and finishes. RESULT_CANCELLED
     * finishes without calling setResult. Any other code, such as RESULT_ACHIEVEMENT or
     * RESULT_MAIN_LEVEL, opens OptionsActivity with NEW_TASK and CLEAR_TOP and that code as its
     * active page, then finishes.
     */
    private void sendResultToActivity(int result) {
        if (result == Constants.RESULT_STANDART) {
            Intent returnIntent = new Intent();
            returnIntent.putExtras(getTemporaryResult());
            setResult(result, returnIntent);
            finish();
        } else if (result == Constants.RESULT_CANCELLED) {
            finish();
        } else {
            Intent mainIntent = new Intent(this, OptionsActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Open the options page with the given result as active page
            mainIntent.putExtra(OptionsActivity.EXTRA_ACTIVE_PAGE, result);
            startActivity(mainIntent);
            finish();
        }
    }

    /**
     * Creates the bundle on first use and keeps the best values across calls. Example: with a
     * category base of 10, a 1-star round stores 1 and 11, a repeat with 3 stars raises them to 3
     * and 13, and a later 0-star round leaves 3 and 13. mQuestionCategory must parse as an int.
     */
    private Bundle getTemporaryResult() {

        if (mTempExtras == null) mTempExtras = new Bundle();
        // Update temp bundle if current results are better than saved best results
        mTempExtras.putInt(DATA_CATEGORY_ID, Integer.parseInt(mQuestionCategory));
        mTempExtras.putInt(DATA_COLLECTED_STARS, getStarsByRightAnswerCount() > mTempExtras.getInt(DATA_COLLECTED_STARS, 0) ? getStarsByRightAnswerCount() : mTempExtras.getInt(DATA_COLLECTED_STARS));
        mTempExtras.putInt(DATA_TOTAL_STARS, mCategoryCollectedStarsNotIncluded + getStarsByRightAnswerCount() > mTempExtras.getInt(DATA_TOTAL_STARS, 0) ? mCategoryCollectedStarsNotIncluded + getStarsByRightAnswerCount() : mTempExtras.getInt(DATA_TOTAL_STARS, 0));

        return mTempExtras;
    }

    /**
     * Stars from right answers: 4 or 5 give one star and 7 gives three. 6 gives two when the full
     * set has more than 6 questions and three otherwise. Any other count gives none; for example,
     * 3 right answers give 0.
     */
    private int getStarsByRightAnswerCount() {
        switch (mTotalRightAnswers) {
            case 4:
            case 5:
                return ONE_STAR;
            case 7:
                return THREE_STARS;
            case 6:
                if (mQuestionData.getQuestions().size() > 6) {
                    return TWO_STARS;
                } else return THREE_STARS;


            default:
                return NO_STAR;
        }
    }

    /**
     * Sends the level, category, right and wrong counts and stars as strings. On success it only
     * refreshes mTempExtras, so a later "leave" from the abort dialog returns RESULT_STANDART.
     */
    private void sendPoints(int addingStars) {
        ApiManager.getInstance().sendGamePoints(mQuestionLevel, mQuestionCategory, String.valueOf(mTotalRightAnswers), String.valueOf(mTotalWrongAnswers), String.valueOf(addingStars), new DavidSubscriber<Object>() {
            @Override
            public void OnCompleted(@NonNull Response<Object> objectResponse) {
                getTemporaryResult();
            }

            @Override
            public void OnError(@Nullable String errMsg, @Nullable Throwable throwable, @Nullable Response<Object> response) {
                ErrorDialogHelper.showCustomErrorDialog(GameActivity.this);
            }
        });
    }
    // endregion

    @OnClick(R.id.closeGameButton)
    public void closeGame() {
        playSound(R.raw.onclick);
        showAbortDialog();
    }

    // Lifecycle methods
    @Override
    public void onBackPressed() {
        // Back button is disabled during the game
    }

    /**
     * Restarts the current question's countdown from mMillisLeft, together with the background
     * sound, unless the round has ended.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!mGameFinished) {
            resumeTimer();
            playBackgroundSound(R.raw.quiz_bg);
        }
    }

    /**
     * Stops the countdown but keeps mMillisLeft, so onResume resumes it; onStop stops it again for
     * the case where onPause has not stopped it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTimer();
    }
}
