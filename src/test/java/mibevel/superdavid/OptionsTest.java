package mibevel.superdavid;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mibevel.superdavid.activity.OptionsActivity;
import mibevel.superdavid.adapters.LevelInnerAdapter;
import mibevel.superdavid.fragments.AboutFragment;
import mibevel.superdavid.fragments.AchivementsFragment;
import mibevel.superdavid.fragments.LeaderboardsFragment;
import mibevel.superdavid.fragments.LevelDetailFragment;
import mibevel.superdavid.fragments.LevelsFragment;
import mibevel.superdavid.fragments.SettingsFragment;
import standin.GameServer;

import static mibevel.superdavid.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.start();
    }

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
        Host.idleUntil(() -> server.findUser("options_pages").getDevice() != null);
        assertEquals("AM", server.findUser("options_pages").getCountry());
        assertEquals("android", server.findUser("options_pages").getDevice());
        assertEquals("0", ((TextView) activity.findViewById(R.id.avatarStars)).getText().toString());
        assertTrue(page(activity) instanceof LevelsFragment);

        int[] buttons = {R.id.aboutButton, R.id.achievementsButton, R.id.leaderboardsButton, R.id.settingsButton, R.id.levelsButton};
        Class<?>[] pages = {AboutFragment.class, AchivementsFragment.class, LeaderboardsFragment.class, SettingsFragment.class, LevelsFragment.class};
        int[] avatar = {View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE};
        for (int i = 0; i < buttons.length; i++) {
            click(activity.findViewById(buttons[i]));
            assertEquals(pages[i], page(activity).getClass());
            assertEquals(avatar[i], activity.findViewById(R.id.avatarLayout).getVisibility());
        }
    }

    private RecyclerView list(OptionsActivity activity, int id, int count) throws InterruptedException {
        Host.idleUntil(() -> {
            RecyclerView recycler = activity.findViewById(id);
            return recycler != null && recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == count
                    && recycler.getChildCount() > 0;
        });
        return activity.findViewById(id);
    }

    private static View item(RecyclerView recycler, int position) {
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void levelsPageOpensAnActiveLevelsDetailAndIgnoresALockedOne() throws Exception {
        OptionsActivity activity = open("levels_page");
        RecyclerView levels = list(activity, R.id.levelsRecyclerView, 8);
        assertEquals(View.VISIBLE, item(levels, 1).findViewById(R.id.lockImageView).getVisibility());

        click(item(levels, 1));
        assertEquals(null, Host.latestDialog());

        click(item(levels, 0));
        android.app.Dialog popup = Host.latestDialog();
        assertEquals("Rocks", ((TextView) popup.findViewById(R.id.categorytitle)).getText().toString());
        click(popup.findViewById(R.id.continueButton));
        assertEquals(LevelDetailFragment.class, page(activity).getClass());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.avatarLayout).getVisibility());
        RecyclerView categories = list(activity, R.id.levelsRecyclerView, 3);
        LevelInnerAdapter adapter = (LevelInnerAdapter) categories.getAdapter();
        assertTrue(adapter.getItem(0).isActive());
        assertEquals(View.VISIBLE, item(categories, 1).findViewById(R.id.lockImageView).getVisibility());

        click(activity.findViewById(R.id.goBackButton));
        assertEquals(LevelsFragment.class, page(activity).getClass());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.avatarLayout).getVisibility());
    }
}
