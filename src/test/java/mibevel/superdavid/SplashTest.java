/*
 * Robolectric tests of the splash screen in MainActivity. They cover three cases: the language
 * buttons on a first run, choosing a language, and the start button for a signed-in player.
 * Choosing a language stores it and rebuilds the activity in that locale. The start button opens
 * OptionsActivity. Every test runs after Host.start in setUp, and each calls Host.videoReady on an
 * activity before checking that activity's buttons, since the button container stays hidden until
 * then.
 */
package mibevel.superdavid;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import mibevel.superdavid.activity.MainActivity;
import mibevel.superdavid.activity.OptionsActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void firstRunShowsTheLanguageButtonsOnceTheVideoIsReady() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.buttonContainerLayout).getVisibility());
        Host.videoReady(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonContainerLayout).getVisibility());
        // On a first run only the language choice is offered, so the enter button stays hidden
        // even after the video is ready.
        assertEquals(View.GONE, activity.findViewById(R.id.enterButton).getVisibility());
    }

    @Test
    public void choosingALanguageStoresItAndRebuildsTheSplashInItsLocale() {
        // The controller is kept, not just the activity, because the test relies on get()
        // returning the rebuilt instance once the activity recreates itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Host.videoReady(controller.get());
        MainActivity first = controller.get();
        first.findViewById(R.id.russianLang).performClick();
        // Runs the main looper's tasks that fall due within the next 300 ms, so that work posted
        // by the click is done before the checks.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));

        MainActivity rebuilt = controller.get();
        assertNotSame(first, rebuilt);
        assertEquals("ru", DavidApplication.getSharedPreferencesUtils().getString("key_lang"));
        // The rebuilt activity's first locale shows that the choice was put in force, not only
        // stored.
        assertEquals("ru", rebuilt.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Called again because the rebuilt activity is a new instance with its own video and
        // buttons.
        Host.videoReady(rebuilt);
        assertEquals(View.VISIBLE, rebuilt.findViewById(R.id.enterButton).getVisibility());
        assertEquals(View.GONE, rebuilt.findViewById(R.id.startGameButton).getVisibility());
    }

    @Test
    public void signedInPlayerStartsFromTheSplashIntoOptions() throws Exception {
        Host.signIn("splash_start");
        // Set before the activity is built, so the splash starts with the flag already in place.
        DavidApplication.getSharedPreferencesUtils().putBoolean("user_language_first_run", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.videoReady(activity);
        // With a signed-in player the enter button stays hidden and the start button is the way
        // in.
        assertEquals(View.GONE, activity.findViewById(R.id.enterButton).getVisibility());

        Host.click(activity.findViewById(R.id.startGameButton));
        // Robolectric records the intents an activity starts, so the next activity can be checked
        // without launching it.
        assertEquals(OptionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
