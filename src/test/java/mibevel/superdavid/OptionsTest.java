/*
 * Robolectric tests of OptionsActivity against the shared GameServer. Each test signs in its own
 * user through Host, builds the activity, clicks its buttons, and waits with idleUntil for server
 * data to reach the views before asserting. The current page is read as the fragment in
 * fragmentContainer. Lists are read through list(), which waits for the expected item count and
 * laid-out rows. What the app sent is checked with server.findUser. Distinct logins per test keep
 * users from different tests apart on the one server.
 */
package mibevel.superdavid;

import android.media.SoundPool;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;

import mibevel.superdavid.activity.BaseActivity;
import mibevel.superdavid.activity.MainActivity;
import mibevel.superdavid.activity.OptionsActivity;
import mibevel.superdavid.adapters.LeaderboardsAdapter;
import mibevel.superdavid.adapters.LevelInnerAdapter;
import mibevel.superdavid.api.ApiManager;
import mibevel.superdavid.api.model.response.AuthorisationResponse;
import mibevel.superdavid.fragments.AboutFragment;
import mibevel.superdavid.fragments.AchivementsFragment;
import mibevel.superdavid.fragments.LeaderboardsFragment;
import mibevel.superdavid.fragments.LevelDetailFragment;
import mibevel.superdavid.fragments.LevelsFragment;
import mibevel.superdavid.fragments.SettingsFragment;
import standin.GameServer;

import static mibevel.superdavid.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    /**
     * Refreshed by setUp before every test; used to read back what the app sent to the server.
     */
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.start();
    }

    /**
     * The user is saved by signIn before setup() runs the activity's lifecycle, so the activity
     * starts with that user already stored.
     */
    private OptionsActivity open(String login) throws Exception {
        Host.signIn(login);
        return Robolectric.buildActivity(OptionsActivity.class).setup().get();
    }

    private Fragment page(OptionsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void optionsShowsTheStarsSendsTheCountryAndSwitchesPages() throws Exception {
        OptionsActivity activity = open("options_pages");
        TextView stars = activity.findViewById(R.id.avatarStars);
        // Waits for both the device reaching the server and the star count being filled in, so
        // neither of the following assertions races its reply.
        Host.idleUntil(() -> server.findUser("options_pages").getDevice() != null && stars.getText().length() > 0);
        assertEquals("AM", server.findUser("options_pages").getCountry());
        assertEquals("android", server.findUser("options_pages").getDevice());
        assertEquals("0", stars.getText().toString());
        assertTrue(page(activity) instanceof LevelsFragment);

        // These three arrays are parallel: index i gives the button to tap, the fragment class
        // expected afterwards, and the avatarLayout visibility. For example, i = 0 taps about,
        // expects AboutFragment and an INVISIBLE avatar. The last entry returns to the levels
        // page.
        int[] buttons = {R.id.aboutButton, R.id.achievementsButton, R.id.leaderboardsButton, R.id.settingsButton, R.id.levelsButton};
        Class<?>[] pages = {AboutFragment.class, AchivementsFragment.class, LeaderboardsFragment.class, SettingsFragment.class, LevelsFragment.class};
        int[] avatar = {View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE};
        for (int i = 0; i < buttons.length; i++) {
            click(activity.findViewById(buttons[i]));
            assertEquals(pages[i], page(activity).getClass());
            assertEquals(avatar[i], activity.findViewById(R.id.avatarLayout).getVisibility());
        }
    }

    /**
     * Rows must be laid out as well as counted, because item() reads view holders, and
     * findViewHolderForAdapterPosition gives null for a position with no holder yet. The id is
     * looked up again on return, so after a page switch the new page's list is found even when it
     * reuses the same id.
     */
    private RecyclerView list(OptionsActivity activity, int id, int count) throws InterruptedException {
        Host.idleUntil(() -> {
            RecyclerView recycler = activity.findViewById(id);
            return recycler != null && recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == count
                    && recycler.getChildCount() > 0;
        });
        return activity.findViewById(id);
    }

    private static View item(RecyclerView recycler, int position) {
        // Valid only for positions already laid out; any other position has no holder, and
        // .itemView then throws.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void levelsPageOpensAnActiveLevelsDetailAndIgnoresALockedOne() throws Exception {
        OptionsActivity activity = open("levels_page");
        RecyclerView levels = list(activity, R.id.levelsRecyclerView, 8);
        // For a fresh user, the second level shows its lock.
        assertEquals(View.VISIBLE, item(levels, 1).findViewById(R.id.lockImageView).getVisibility());

        click(item(levels, 1));
        // Tapping a locked level opens no dialog, so the latest dialog is still null.
        assertEquals(null, Host.latestDialog());

        click(item(levels, 0));
        android.app.Dialog popup = Host.latestDialog();
        assertEquals("Rocks", ((TextView) popup.findViewById(R.id.categorytitle)).getText().toString());
        click(popup.findViewById(R.id.continueButton));
        assertEquals(LevelDetailFragment.class, page(activity).getClass());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.avatarLayout).getVisibility());
        // The detail page reuses the levelsRecyclerView id for its three categories, so list() now
        // finds that list instead of the levels list.
        RecyclerView categories = list(activity, R.id.levelsRecyclerView, 3);
        LevelInnerAdapter adapter = (LevelInnerAdapter) categories.getAdapter();
        assertTrue(adapter.getItem(0).isActive());
        assertEquals(View.VISIBLE, item(categories, 1).findViewById(R.id.lockImageView).getVisibility());

        click(activity.findViewById(R.id.goBackButton));
        assertEquals(LevelsFragment.class, page(activity).getClass());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.avatarLayout).getVisibility());
    }

    private static void points(String category, int stars) throws InterruptedException {
        // Posts stars for one category of the "rocks" level through the real API, waiting until
        // the server replies.
        Host.call(reply -> ApiManager.getInstance().sendGamePoints("rocks", category, "7", "0", String.valueOf(stars), reply));
    }

    @Test
    public void achievementsRevealTheEarnedBadgesAndOpenAnActiveLevel() throws Exception {
        Host.signIn("achiever");
        // Two categories at 3 stars each give this user 6 stars before the activity is built;
        // badge 0 later shows the total zero-padded as "06".
        points("1", 3);
        points("2", 3);
        OptionsActivity activity = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        click(activity.findViewById(R.id.achievementsButton));
        RecyclerView badges = list(activity, R.id.levelsRecyclerView, 8);
        // Badge images can update separately from the list's item count, so this waits on the
        // rocks badge itself.
        Host.idleUntil(() -> activity.findViewById(R.id.rocks_active).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rocks).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fire).getVisibility());
        assertEquals("06", ((TextView) item(badges, 0).findViewById(R.id.userStars)).getText().toString());

        // With stars earned, the second badge opens the next level, whose detail page is titled
        // "Fire".
        click(item(badges, 1));
        click(Host.latestDialog().findViewById(R.id.continueButton));
        assertEquals("Fire", ((TextView) activity.findViewById(R.id.categoryTitle)).getText().toString());
    }

    /**
     * Joins every row's first and last name, ending each with ';', so one contains() check covers
     * the whole board.
     */
    private static String names(RecyclerView board) {
        LeaderboardsAdapter adapter = (LeaderboardsAdapter) board.getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.append(adapter.getItem(i).getFirstName()).append(' ').append(adapter.getItem(i).getLastName()).append(';');
        }
        return names.toString();
    }

    @Test
    public void leaderboardTabsLoadTheirOwnBoards() throws Exception {
        // A Facebook login first adds a second kind of user to the server, so each tab's board can
        // be told apart by whom it includes.
        Host.<AuthorisationResponse>call(reply -> ApiManager.getInstance().loginFacebook("board-facebook-token", reply));
        OptionsActivity activity = open("board_school");
        click(activity.findViewById(R.id.leaderboardsButton));
        RecyclerView board = activity.findViewById(R.id.leaderboardsRecyclerView);
        Host.idleUntil(() -> board.getAdapter() != null && names(board).contains("board_school"));
        assertTrue(names(board).contains("Facebook player"));

        click(activity.findViewById(R.id.leaderboardsFriendsButton));
        // The friends board is expected to be empty for these users.
        Host.idleUntil(() -> board.getAdapter().getItemCount() == 0);
        click(activity.findViewById(R.id.leaderboardsSchoolButton));
        Host.idleUntil(() -> names(board).contains("board_school"));
        assertTrue(!names(board).contains("Facebook player"));
        click(activity.findViewById(R.id.leaderboardsFacebookButton));
        Host.idleUntil(() -> names(board).contains("Facebook player"));
        assertTrue(!names(board).contains("board_school"));
    }

    @Test
    public void settingsSwitchTheSoundTheLanguageAndLogOut() throws Exception {
        Host.signIn("settler");
        // The controller is kept because switching language rebuilds the activity, and
        // controller.get() then returns the new instance.
        ActivityController<OptionsActivity> controller = Robolectric.buildActivity(OptionsActivity.class).setup();
        OptionsActivity activity = controller.get();
        click(activity.findViewById(R.id.settingsButton));
        CheckBox sound = activity.findViewById(R.id.soundCheckBox);
        assertEquals(activity.getString(R.string.title_turn_sund_off), sound.getText().toString());
        click(sound);
        // Reading with a default of true means only a stored false passes, proving the click wrote
        // the preference.
        assertEquals(false, DavidApplication.getSharedPreferencesUtils().getBoolean("set_audio_disabled", true));
        assertEquals(activity.getString(R.string.title_turn_sound_on), sound.getText().toString());
        // mSoundPool is private to BaseActivity, so it is read through reflection to get its
        // Robolectric shadow.
        Field pool = BaseActivity.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(activity));
        // Clearing the record means only sounds from the next click are checked.
        sounds.clearPlayed();
        click(activity.findViewById(R.id.levelsButton));
        assertTrue(!sounds.wasResourcePlayed(R.raw.onclick));

        click(activity.findViewById(R.id.settingsButton));
        click(activity.findViewById(R.id.englishLangButton));
        // Idling 300 ms lets the work posted by the language change run, which ends in a rebuilt
        // activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        OptionsActivity rebuilt = controller.get();
        assertNotSame(activity, rebuilt);
        assertEquals("en", DavidApplication.getSharedPreferencesUtils().getString("key_lang"));
        assertEquals("en", rebuilt.getResources().getConfiguration().getLocales().get(0).getLanguage());

        click(rebuilt.findViewById(R.id.levelsButton));
        click(rebuilt.findViewById(R.id.settingsButton));
        click(rebuilt.findViewById(R.id.logoutButton));
        // Logging out removes the stored user and starts MainActivity.
        assertEquals(null, DavidApplication.getSharedPreferencesUtils().getString("user_info"));
        assertEquals(MainActivity.class.getName(), shadowOf(rebuilt).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutPageSwitchesToTheHowToPlayList() throws Exception {
        OptionsActivity activity = open("reader");
        click(activity.findViewById(R.id.aboutButton));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aboutContainer).getVisibility());
        click(activity.findViewById(R.id.howToPlayRadioButton));
        // The expected count comes from the same string array the page shows, so the test follows
        // the resources.
        RecyclerView howToPlay = list(activity, R.id.howToPlayRecyclerView, activity.getResources().getStringArray(R.array.array_how_to_play).length);
        assertEquals(View.VISIBLE, howToPlay.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.aboutContainer).getVisibility());
    }

    @Test
    public void aFailedServerCallShowsTheErrorDialogWithTryAgain() throws Exception {
        // Stores a user without registering, so the server turns down the activity's first request
        // and the error dialog appears.
        DavidApplication.saveUserToPref(new Gson().fromJson("{\"token\":\"expired\",\"user\":{\"role\":\"pupil\"}}", AuthorisationResponse.class));
        OptionsActivity activity = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        Host.idleUntil(() -> Host.latestDialog() != null && Host.latestDialog().findViewById(R.id.tryAgainButton) != null);
        android.app.Dialog error = Host.latestDialog();
        click(error.findViewById(R.id.tryAgainButton));
        assertTrue(!error.isShowing());

        click(activity.findViewById(R.id.leaderboardsButton));
        View loading = activity.findViewById(R.id.loadingProgressBar);
        // After the error, a new leaderboards request still ends with the loading bar hidden.
        Host.idleUntil(() -> loading.getVisibility() == View.GONE);
    }

    @Test
    public void levelDetailKeepsTheBestStarsAndOpensTheNextCategory() throws Exception {
        OptionsActivity activity = open("detail_rules");
        click(item(list(activity, R.id.levelsRecyclerView, 8), 0));
        click(Host.latestDialog().findViewById(R.id.continueButton));
        LevelInnerAdapter adapter = (LevelInnerAdapter) list(activity, R.id.levelsRecyclerView, 3).getAdapter();
        LevelDetailFragment detail = (LevelDetailFragment) page(activity);
        TextView userStars = activity.findViewById(R.id.userStars);

        // Worked through the asserts: the call (1, 2, 2) gives the first category 2 stars, unlocks
        // the second category but not the third, and shows "02". Next, (1, 1, 5) leaves the first
        // category at its best of 2, while the text follows the third argument and shows "05".
        // Finally, (3, 3, 8) sets the third category to 3 and shows "08".
        detail.updateLevelsData(1, 2, 2);
        assertEquals(2, adapter.getItem(0).getCollectedStar());
        assertTrue(adapter.getItem(1).isActive());
        assertTrue(!adapter.getItem(2).isActive());
        assertEquals("02", userStars.getText().toString());

        detail.updateLevelsData(1, 1, 5);
        assertEquals(2, adapter.getItem(0).getCollectedStar());
        assertEquals("05", userStars.getText().toString());

        detail.updateLevelsData(3, 3, 8);
        assertEquals(3, adapter.getItem(2).getCollectedStar());
        assertEquals("08", userStars.getText().toString());
    }
}
