/*
 * Robolectric tests of quiz rounds in GameActivity, run against the GameServer that Host.start
 * brings up. A round is either reached from OptionsActivity or built by round, which makes the
 * questions and the intent extras a category row would pass. answer then plays the round: it moves
 * the main looper clock until each question's answers show, taps a right or wrong button, and
 * waits for the next question. Tests then check the result dialog's stars and buttons, the result
 * code and extras given back to options, the media players, and the points and shares held by the
 * server. Time moves only when the paused main looper is idled, so every idle length is part of
 * the timing.
 */
package mibevel.superdavid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mibevel.superdavid.activity.GameActivity;
import mibevel.superdavid.activity.OptionsActivity;
import mibevel.superdavid.adapters.LevelInnerAdapter;
import mibevel.superdavid.api.model.response.AuthorisationResponse;
import mibevel.superdavid.api.model.response.QuestionResponse;
import standin.GameServer;

import static android.os.Looper.getMainLooper;
import static mibevel.superdavid.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private GameServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server. Tests that need a user call Host.signIn first.
        server = Host.start();
    }

    private static void idle(long millis) {
        // Moves the main looper clock forward and runs every task due in that span, so timer ticks
        // happen only inside these calls.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Answers every question of the round once its answers are shown: the first `right` ones with
     * the button holding the right answer, the others with a wrong one.
     */
    private static void answer(GameActivity game, int questions, int right) {
        // Each pass idles 5000 ms for the answers and 1500 ms after the tap. A round of 7
        // therefore uses 45.5 s of looper time.
        for (int i = 0; i < questions; i++) {
            idle(5000);
            ViewGroup answers = game.findViewById(R.id.answersLayout);
            // The right answer is found by matching the shown question text, so question texts
            // within a round must be unique.
            QuestionResponse data = (QuestionResponse) game.getIntent().getSerializableExtra(GameActivity.EXTRA_QUESTIONS);
            String question = text(game, R.id.questionTextView);
            String rightAnswer = data.getQuestions().stream().filter(q -> q.getQuestion().equals(question))
                    .findFirst().get().getRightAnswer();
            for (int b = 0; b < answers.getChildCount(); b++) {
                Button button = (Button) answers.getChildAt(b);
                // == binds looser than <, so this reads equals(...) == (i < right). With right 4
                // of 7, questions 0 to 3 tap the right button and 4 to 6 the first visible wrong
                // one. Hidden buttons are skipped.
                if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals(rightAnswer) == i < right) {
                    click(button);
                    break;
                }
            }
            idle(1500);
        }
    }

    @Test
    public void playingACategoryCountsAnswersAndTimeoutsThenKeepsThePoints() throws Exception {
        Host.signIn("player");
        OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        // Eight level rows must be bound before tapping the first. The later wait for 3 rows shows
        // the categories have replaced them.
        Host.idleUntil(() -> ((RecyclerView) options.findViewById(R.id.levelsRecyclerView)).getChildCount() == 8);
        click(((RecyclerView) options.findViewById(R.id.levelsRecyclerView)).getChildAt(0));
        click(Host.latestDialog().findViewById(R.id.continueButton));
        Host.idleUntil(() -> ((RecyclerView) options.findViewById(R.id.levelsRecyclerView)).getChildCount() == 3);
        RecyclerView categories = options.findViewById(R.id.levelsRecyclerView);
        click(categories.getChildAt(0));
        // The category starts GameActivity for a result. The intent is taken from the shadow and
        // the game is built from it by hand.
        Host.idleUntil(() -> shadowOf(options).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(options).getNextStartedActivityForResult().intent;
        assertEquals(9, intent.getIntExtra(GameActivity.EXTRA_CATEGORY_TOTAL_STARS, 0));

        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // Glide decodes the question image on its own thread; waiting without moving the clock
        // leaves the timer untouched.
        ImageView image = game.findViewById(R.id.questionImageView);
        Host.idleUntil(() -> image.getDrawable() != null, Duration.ZERO);
        // Number and total sit in two views: "Question 1/" and "7".
        assertEquals("Question 1/", text(game, R.id.questionNumberTextView));
        assertEquals("7", text(game, R.id.questionTotalTextView));
        // 16 s without an answer lets the first question's timer run down. Single tasks then run
        // until the blocker shows, so nothing queued after it has run yet.
        idle(16000);
        View blocker = game.findViewById(R.id.blockerLayout);
        while (blocker.getVisibility() != View.VISIBLE) {
            shadowOf(getMainLooper()).runOneTask();
        }
        // Time is up: the answers are blocked before the timeout counts as a wrong answer.
        assertEquals("0", text(game, R.id.wrongAnswerCountTextView));
        // One more second counts the timeout as wrong, and 1.5 s more brings question 2.
        idle(1000);
        assertEquals("1", text(game, R.id.wrongAnswerCountTextView));
        idle(1500);
        // The other six are answered right. 6 right and 1 wrong select the second star and show
        // the radial buttons.
        answer(game, 6, 6);
        assertEquals("6", text(game, R.id.rightAnswerCountTextView));

        Dialog result = Host.latestDialog();
        assertTrue(result.findViewById(R.id.secondStar).isSelected());
        assertEquals(View.VISIBLE, result.findViewById(R.id.radialButtonHolder).getVisibility());
        // The points post is asynchronous, so the server is polled for category 1's two stars and
        // a played count. Exactly one round must be recorded.
        Host.idleUntil(() -> server.findUser("player").getStars(1) == 2 && server.findUser("player").getPlayed() > 0);
        assertEquals(1, server.findUser("player").getPlayed());

        click(result.findViewById(R.id.continueRadial));
        // 100 is the code the game returns on continue.
        assertEquals(100, shadowOf(game).getResultCode());
        // The result is fed back by hand because options never launched the game itself. Options
        // then shows 2 stars on row 0, opens row 1 and displays the total "02".
        shadowOf(options).receiveResult(intent, 100, shadowOf(game).getResultIntent());
        LevelInnerAdapter adapter = (LevelInnerAdapter) categories.getAdapter();
        assertEquals(2, adapter.getItem(0).getCollectedStar());
        assertTrue(adapter.getItem(1).isActive());
        assertEquals("02", text(options, R.id.userStars));
    }

    /**
     * Every media player made from here on, in the order made.
     */
    private static List<MediaPlayer> players() {
        // The create listener is set statically and replaced on each call, so only the list from
        // the latest call keeps growing.
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return players;
    }

    private static MediaPlayer last(List<MediaPlayer> players) {
        // Throws IndexOutOfBoundsException when no player has been made yet.
        return players.get(players.size() - 1);
    }

    @Test
    public void aPauseHoldsTheTimerAndTheMusicAndEachQuestionGetsItsOwnTime() throws Exception {
        Host.signIn("pauser");
        List<MediaPlayer> players = players();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, round(7)).setup();
        GameActivity game = controller.get();
        // The player made during setup is the round's music.
        MediaPlayer music = last(players);
        controller.pause();
        // 19 s paused is longer than one question's time, yet no wrong answer may be counted.
        idle(19000);
        assertEquals("0", text(game, R.id.wrongAnswerCountTextView));
        controller.resume();
        // After resume the earlier music player must be released, in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());

        // Answering question 1 must leave a newly made player playing.
        answer(game, 1, 1);
        assertTrue(last(players).isPlaying());
        assertEquals("Question 2/", text(game, R.id.questionNumberTextView));
        // A pause and resume straight away must still give question 2 its full time: no wrong
        // answer at 15 s, one by 19 s.
        controller.pause().resume();
        idle(15000);
        assertEquals("0", text(game, R.id.wrongAnswerCountTextView));
        idle(4000);
        assertEquals("1", text(game, R.id.wrongAnswerCountTextView));

        music = last(players);
        // Tearing the activity down must release the latest music player as well.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @Test
    public void refusedPointsShowTheErrorDialog() throws Exception {
        // A stored user whose token the server refuses, so the points post fails and the error
        // dialog offers try again.
        DavidApplication.saveUserToPref(new Gson().fromJson("{\"token\":\"expired\",\"user\":{\"role\":\"pupil\"}}", AuthorisationResponse.class));
        play(round(7), 7);
        Host.idleUntil(() -> Host.latestDialog().findViewById(R.id.tryAgainButton) != null);
    }

    /**
     * A round of `count` questions whose right answer is "right", for the level's first category,
     * with the intent extras that LevelInnerAdapter would give.
     */
    private static Intent round(int count, Object... extras) {
        // Question i is "Qi" with answers w1, right, an empty string and w2, and right_answer
        // "right". answer can therefore tell right from wrong by text alone.
        StringBuilder json = new StringBuilder("{\"questions\":[");
        for (int i = 0; i < count; i++) {
            json.append(i > 0 ? "," : "").append("{\"question\":\"Q").append(i)
                    .append("\",\"answers\":[\"w1\",\"right\",\"\",\"w2\"],\"right_answer\":\"right\"}");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        intent.putExtra(GameActivity.EXTRA_QUESTIONS, new Gson().fromJson(json + "]}", QuestionResponse.class));
        intent.putExtra(GameActivity.EXTRA_LEVEL_ID, "rocks");
        intent.putExtra(GameActivity.EXTRA_CATEGORY_ID, "1");
        intent.putExtra(GameActivity.EXTRA_ACHIEVEMENT_NAME, "Rocks expert");
        // Defaults: the category holds 9 stars and needs 6 to win, 72 are needed overall, and both
        // achievement statuses are false.
        intent.putExtra(GameActivity.EXTRA_CATEGORY_TOTAL_STARS, 9);
        intent.putExtra(GameActivity.EXTRA_CATEGORY_WINNING_STARS, 6);
        intent.putExtra(GameActivity.EXTRA_OVERALL_WINNING_STARS, 72);
        HashMap<String, Boolean> statuses = new HashMap<>();
        statuses.put("rocks", false);
        statuses.put("fire", false);
        intent.putExtra(GameActivity.EXTRA_ACHIEVEMENT_STATUSES, statuses);
        Bundle bundle = new Bundle();
        // Extras come in key-value pairs. A Boolean or Integer value gets a typed put; anything
        // else must be a HashMap and goes in as Serializable. An odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Boolean) {
                bundle.putBoolean((String) extras[i], (Boolean) extras[i + 1]);
            } else if (extras[i + 1] instanceof Integer) {
                bundle.putInt((String) extras[i], (Integer) extras[i + 1]);
            } else {
                bundle.putSerializable((String) extras[i], (HashMap<?, ?>) extras[i + 1]);
            }
        }
        // putExtras runs last, so a pair overrides the default for the same key, as when overall
        // winning stars change from 72 to 9.
        return intent.putExtras(bundle);
    }

    private static GameActivity play(Intent round, int right) {
        GameActivity game = Robolectric.buildActivity(GameActivity.class, round).setup().get();
        // Every question is answered, the first right ones correctly.
        int questions = ((QuestionResponse) round.getSerializableExtra(GameActivity.EXTRA_QUESTIONS)).getQuestions().size();
        answer(game, questions, right);
        return game;
    }

    private static int stars(Dialog result) {
        // Counts the selected star views among the three, giving 0 to 3.
        int stars = 0;
        for (int id : new int[]{R.id.firstStar, R.id.secondStar, R.id.thirdStar}) {
            stars += result.findViewById(id).isSelected() ? 1 : 0;
        }
        return stars;
    }

    @Test
    public void starsFollowTheRightAnswersAndOnlyAPassedRoundCanContinue() throws Exception {
        Host.signIn("stars");
        // Stars by right answers out of 7: under 4 none, 4 or 5 one, 6 two, 7 three. Under 4
        // offers only repeat, 7 only continue, and 4 to 6 the radial buttons.
        int[] expected = {0, 0, 0, 0, 1, 1, 2, 3};
        for (int right = 0; right <= 7; right++) {
            play(round(7), right);
            Dialog result = Host.latestDialog();
            assertEquals("stars for " + right, expected[right], stars(result));
            assertEquals(right < 4, result.findViewById(R.id.repeatButton).getVisibility() == View.VISIBLE);
            assertEquals(right == 7, result.findViewById(R.id.continueButton).getVisibility() == View.VISIBLE);
            assertEquals(right >= 4 && right < 7, result.findViewById(R.id.radialButtonHolder).getVisibility() == View.VISIBLE);
        }
        // The final all-right round's three stars must reach the server.
        Host.idleUntil(() -> server.findUser("stars").getStars(1) == 3);

        // Six of six also earns 3 stars, while six of seven earned 2, so stars follow the share of
        // right answers.
        play(round(6), 6);
        Dialog allOfSix = Host.latestDialog();
        assertEquals(3, stars(allOfSix));
        assertEquals(View.VISIBLE, allOfSix.findViewById(R.id.continueButton).getVisibility());
    }

    /**
     * Consumes the next started activity, which must be OptionsActivity, and returns its page
     * extra, or 0 when it is absent.
     */
    private static int activePage(GameActivity game) {
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(OptionsActivity.class.getName(), next.getComponent().getClassName());
        return next.getIntExtra(OptionsActivity.EXTRA_ACTIVE_PAGE, 0);
    }

    @Test
    public void afterARoundEachStatusLeadsToItsResultCode() throws Exception {
        Host.signIn("status");
        List<MediaPlayer> players = players();

        // With no special extras, a full round returns 100 and 3 collected stars.
        GameActivity plain = play(round(7), 7);
        click(Host.latestDialog().findViewById(R.id.continueButton));
        assertEquals(100, shadowOf(plain).getResultCode());
        assertEquals(3, shadowOf(plain).getResultIntent().getIntExtra(GameActivity.DATA_COLLECTED_STARS, 0));

        // 4 right with the flag for a star on every level: continuing shows a not-passed text
        // naming 6, the category's winning stars, and then returns 100.
        GameActivity notEnough = play(round(7, GameActivity.EXTRA_HAVE_AT_LEAST_ONE_STAR_ON_EACH_LEVEL, true), 4);
        click(Host.latestDialog().findViewById(R.id.continueRadial));
        assertTrue(text(Host.latestDialog().getWindow().getDecorView(), R.id.levelNotPassedText).contains("6"));
        click(Host.latestDialog().findViewById(R.id.continueButton));
        assertEquals(100, shadowOf(notEnough).getResultCode());

        // All categories open, with 3 stars from the other categories. This round's 3 make 6, the
        // winning count, so an achievement dialog follows, the server records the level and
        // options opens on page 200.
        GameActivity achievement = play(round(7, GameActivity.EXTRA_ALL_CATEGORIES_OPEN, true,
                GameActivity.EXTRA_CATEGORY_COLLECTED_STARS_NOT_INCLUDED, 3), 7);
        click(Host.latestDialog().findViewById(R.id.continueButton));
        assertEquals("Achievement unlocked: Rocks expert", text(Host.latestDialog().getWindow().getDecorView(), R.id.achievementTitle));
        Host.idleUntil(() -> server.completedLevels.contains("status: rocks"));
        click(Host.latestDialog().findViewById(R.id.continueButton));
        assertEquals(200, activePage(achievement));

        HashMap<String, Boolean> lastLocked = new HashMap<>();
        lastLocked.put("rocks", false);
        lastLocked.put("fire", true);
        // Overall winning stars 9, with 6 held elsewhere: this round's 3 reach 9. After the
        // achievement, a further dialog shows "/9"; its continue starts new music and releases the
        // old, and the main page button opens page 300.
        GameActivity helicopter = play(round(7, GameActivity.EXTRA_ALL_CATEGORIES_OPEN, true,
                GameActivity.EXTRA_CATEGORY_COLLECTED_STARS_NOT_INCLUDED, 3, GameActivity.EXTRA_ACHIEVEMENT_STATUSES, lastLocked,
                GameActivity.EXTRA_OVERALL_WINNING_STARS, 9, GameActivity.EXTRA_OVERALL_WINNING_STARS_NOT_INCLUDED, 6), 7);
        click(Host.latestDialog().findViewById(R.id.continueButton));
        click(Host.latestDialog().findViewById(R.id.continueButton));
        assertEquals("/9", text(Host.latestDialog().getWindow().getDecorView(), R.id.totalStars));
        MediaPlayer music = last(players);
        click(Host.latestDialog().findViewById(R.id.continueButton));
        assertTrue(last(players).isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        click(Host.latestDialog().findViewById(R.id.mainPageButton));
        assertEquals(300, activePage(helicopter));

        // With the achievement already unlocked, a single continue opens page 200.
        GameActivity superDavid = play(round(7, GameActivity.EXTRA_CURRENT_ACHIEVEMENT_ALREADY_UNLOCKED, true,
                GameActivity.EXTRA_CATEGORY_COLLECTED_STARS_NOT_INCLUDED, 6), 7);
        click(Host.latestDialog().findViewById(R.id.continueButton));
        assertEquals(200, activePage(superDavid));
    }

    @Test
    public void leavingAGameRestartsTheRoundOrLeavesWithTheBestResult() throws Exception {
        Host.signIn("leaver");
        GameActivity game = Robolectric.buildActivity(GameActivity.class, round(7)).setup().get();
        answer(game, 1, 1);
        // Surrender starts the same round over: counts go back to 0 and the game returns to
        // question 1.
        click(game.findViewById(R.id.closeGameButton));
        click(Host.latestDialog().findViewById(R.id.surrenderButton));
        assertEquals("0", text(game, R.id.rightAnswerCountTextView));
        assertEquals("Question 1/", text(game, R.id.questionNumberTextView));
        click(game.findViewById(R.id.closeGameButton));
        // Repeat from the close dialog with no finished round leaves with RESULT_CANCELED.
        click(Host.latestDialog().findViewById(R.id.repeatButton));
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(game).getResultCode());

        // 4 of 7 right earns one star, which must reach the server before going on.
        GameActivity played = play(round(7), 4);
        Host.idleUntil(() -> server.findUser("leaver").getStars(1) == 1);
        // The game keeps the round's result once the server's reply is in.
        Field kept = GameActivity.class.getDeclaredField("mTempExtras");
        kept.setAccessible(true);
        // Polls the private field by reflection until it is set. The repeat tap must come after
        // that.
        Host.idleUntil(() -> {
            try {
                return kept.get(played) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        click(Host.latestDialog().findViewById(R.id.repeatRadial));
        // The replay answers two wrong and then leaves. The game returns 100 with the first
        // round's 1 star, not the replay's.
        answer(played, 2, 0);
        click(played.findViewById(R.id.closeGameButton));
        click(Host.latestDialog().findViewById(R.id.repeatButton));
        assertEquals(100, shadowOf(played).getResultCode());
        assertEquals(1, shadowOf(played).getResultIntent().getIntExtra(GameActivity.DATA_COLLECTED_STARS, 0));
    }

    private static void install(Activity activity, String packageName) {
        // Registers a package with the shadow PackageManager, so the app finds it installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void achievementsAreSharedToThePortalTwitterAndFacebook() throws Exception {
        AuthorisationResponse user = Host.signIn("sharer");
        GameActivity game = play(round(7, GameActivity.EXTRA_ALL_CATEGORIES_OPEN, true,
                GameActivity.EXTRA_CATEGORY_COLLECTED_STARS_NOT_INCLUDED, 3), 7);
        click(Host.latestDialog().findViewById(R.id.continueButton));
        Dialog achievement = Host.latestDialog();

        assertEquals(View.VISIBLE, achievement.findViewById(R.id.shareMibevel).getVisibility());
        // The portal share needs a confirm tap. The post lands in the server's shares with the
        // achievement title string as desc.
        click(achievement.findViewById(R.id.shareMibevel));
        Dialog portal = Host.latestDialog();
        click(portal.findViewById(R.id.acceptButton));
        Host.idleUntil(() -> !portal.isShowing());
        assertEquals(game.getString(R.string.title_share_achievement_unlocked), server.shares.get(server.shares.size() - 1).get("desc").getAsString());

        // With checkActivities on, a start that no activity resolves throws. This first tap must
        // get through while neither Twitter nor a store is present.
        shadowOf(game.getApplication()).checkActivities(true);
        click(achievement.findViewById(R.id.shareTwitter));
        shadowOf(game.getApplication()).checkActivities(false);
        // With the check off and Twitter absent, the tap opens the store page for it.
        click(achievement.findViewById(R.id.shareTwitter));
        assertEquals("market://details?id=com.twitter.android", shadowOf(game).getNextStartedActivity().getDataString());
        install(game, "com.twitter.android");
        // Once installed, the tap sends an ACTION_SEND aimed at that package.
        click(achievement.findViewById(R.id.shareTwitter));
        Intent tweet = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        assertEquals("com.twitter.android", tweet.getPackage());

        click(achievement.findViewById(R.id.sharefacebook));
        assertEquals("market://details?id=com.facebook.katana", shadowOf(game).getNextStartedActivity().getDataString());
        install(game, "com.facebook.katana");
        // With Facebook installed, the share goes through ShareDialog with the level's link string
        // as the content URL.
        click(achievement.findViewById(R.id.sharefacebook));
        assertEquals(game.getString(R.string.share_facebook_achievement, "rocks"),
                ShareDialog.getLastShown().getContentUrl().toString());

        // A user who is not from the portal gets no portal share button.
        user.getUser().setMibevelUser(false);
        DavidApplication.saveUserToPref(user);
        play(round(7, GameActivity.EXTRA_ALL_CATEGORIES_OPEN, true, GameActivity.EXTRA_CATEGORY_COLLECTED_STARS_NOT_INCLUDED, 3), 7);
        click(Host.latestDialog().findViewById(R.id.continueButton));
        assertEquals(View.GONE, Host.latestDialog().findViewById(R.id.shareMibevel).getVisibility());
    }
}
