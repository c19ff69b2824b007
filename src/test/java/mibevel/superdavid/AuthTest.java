/*
 * Robolectric tests of the sign-in screens. Every test starts the host's GameServer, builds
 * MainActivity, reports the video ready and taps enterButton. Each test fills edit fields and taps
 * buttons through Host.click, then waits with Host.idleUntil for an OptionsActivity start or an
 * error dialog. Outcomes are read from three places: the user stored through DavidApplication, the
 * server's user list, and the field errors or dialog text. Refused forms must never reach the
 * server.
 */
package mibevel.superdavid;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mibevel.superdavid.activity.MainActivity;
import mibevel.superdavid.activity.OptionsActivity;
import mibevel.superdavid.api.model.response.AuthorisationResponse;
import standin.GameServer;

import static mibevel.superdavid.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    private GameServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server is up before the activity exists, and videoReady comes before the enter tap,
        // the same order as in AppStart.
        server = Host.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.videoReady(activity);
        click(activity.findViewById(R.id.enterButton));
    }

    /**
     * Replaces the whole text at once; nothing is checked until a button is tapped.
     */
    private void fill(int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private void waitForOptions() throws InterruptedException {
        // peek leaves the started intent in place, then getNextStartedActivity consumes it. A
        // second wait in the same test therefore needs a new start.
        Host.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(OptionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private String errorDialogText() throws InterruptedException {
        // Waits for any dialog, then reads the platform AlertDialog's message view.
        Host.idleUntil(() -> Host.latestDialog() != null);
        Dialog dialog = Host.latestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void signInStoresThePortalUserAndOpensOptions() throws Exception {
        // The stored user is removed right after, so the login below starts signed out with an
        // account the server already knows.
        Host.signIn("login_ok");
        DavidApplication.getSharedPreferencesUtils().remove("user_info");
        // The first tap on loginButton opens the login form. The second, after filling it,
        // submits.
        click(activity.findViewById(R.id.loginButton));
        fill(R.id.loginField, "login_ok");
        fill(R.id.passwordField, "Secret1");
        click(activity.findViewById(R.id.loginButton));

        waitForOptions();
        AuthorisationResponse user = DavidApplication.getUserFromPref();
        // A portal login must leave a token, carry the app-set mibevel_user flag, and greet with
        // the congratulation toast.
        assertNotNull(user.getToken());
        assertTrue(user.getUser().isMibevelUser());
        assertEquals(activity.getString(R.string.message_congrats_login), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedSignInShowsTheServersError() throws Exception {
        click(activity.findViewById(R.id.mibevelAuthButton));
        fill(R.id.loginField, "nobody");
        fill(R.id.passwordField, "Wrong1");
        click(activity.findViewById(R.id.loginButton));

        // The dialog shows the server's own message, and the token read back from storage stays
        // null.
        assertEquals("Wrong login or password", errorDialogText());
        assertNull(DavidApplication.getUserFromPref().getToken());
    }

    @Test
    public void registrationChecksTheFieldsThenRegistersAndOpensOptions() throws Exception {
        click(activity.findViewById(R.id.registerButton));
        fill(R.id.loginField, "new_player");
        fill(R.id.emailField, "new_player@school");
        fill(R.id.passwordField, "Secret1");
        click(activity.findViewById(R.id.registerButton));
        EditText email = activity.findViewById(R.id.emailField);
        assertEquals(activity.getString(R.string.error_field_invalid), String.valueOf(email.getError()));
        // A short real-time wait, so a request that had been sent would reach the server before
        // the check.
        Thread.sleep(200);
        assertNull(server.findUser("new_player"));

        fill(R.id.emailField, "new_player@school.example");
        click(activity.findViewById(R.id.registerButton));
        waitForOptions();
        assertNotNull(server.findUser("new_player"));
        assertTrue(DavidApplication.getUserFromPref().getUser().isMibevelUser());
    }

    @Test
    public void registeringATakenLoginShowsTheServersError() throws Exception {
        // Makes taken an existing account, so registering it again is refused with the server's
        // message.
        Host.signIn("taken");
        click(activity.findViewById(R.id.registerButton));
        fill(R.id.loginField, "taken");
        fill(R.id.emailField, "taken@school.example");
        fill(R.id.passwordField, "Secret1");
        click(activity.findViewById(R.id.registerButton));

        assertEquals("This login is already taken", errorDialogText());
    }

    @Test
    public void facebookSignInGoesToTheServerOnlyWithAnAccessToken() throws Exception {
        // With no current access token the tap counts as cancelled: an error dialog and no
        // activity start.
        click(activity.findViewById(R.id.facebookAuthButton));
        assertEquals(activity.getString(R.string.error_facebook_canceled), errorDialogText());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // A current token lets the tap go on to the server. It is cleared in finally so later
        // tests start without one.
        AccessToken.setCurrentAccessToken(new AccessToken("facebook-token-1"));
        try {
            click(activity.findViewById(R.id.facebookAuthButton));
            waitForOptions();
        } finally {
            AccessToken.setCurrentAccessToken(null);
        }
        assertNotNull(DavidApplication.getUserFromPref().getToken());
        // The role comes from the server's reply, pupil here.
        assertEquals("pupil", DavidApplication.getUserFromPref().getUser().getRole());
    }

    @Test
    public void registrationPatternsRefuseEachBadFieldBeforeSending() throws Exception {
        click(activity.findViewById(R.id.registerButton));
        // Each row holds a login, email, password and the id name of the field that must show the
        // error. The bad values are: a 2-character login, a 19-character login, a login with a
        // space, an email with no dot after @, and passwords lacking a capital, lacking a digit,
        // too short, or empty.
        String[][] refused = {
                {"ab", "pattern@school.example", "Secret1", "loginField"},
                {"nineteen_characters", "pattern@school.example", "Secret1", "loginField"},
                {"bad login", "pattern@school.example", "Secret1", "loginField"},
                {"pattern_1", "pattern@school", "Secret1", "emailField"},
                {"pattern_1", "pattern@school.example", "secret1", "passwordField"},
                {"pattern_1", "pattern@school.example", "Secret", "passwordField"},
                {"pattern_1", "pattern@school.example", "Sec1", "passwordField"},
                {"pattern_1", "pattern@school.example", "", "passwordField"},
        };
        for (String[] form : refused) {
            fill(R.id.loginField, form[0]);
            fill(R.id.emailField, form[1]);
            fill(R.id.passwordField, form[2]);
            click(activity.findViewById(R.id.registerButton));
            // The expected field is looked up by its id name, since the table holds names as text.
            EditText field = activity.findViewById(activity.getResources().getIdentifier(form[3], "id", activity.getPackageName()));
            // The row joined by spaces is the assertion message, so a failing row names itself. An
            // empty password expects the empty message instead.
            assertEquals(String.join(" ", form), activity.getString(form[2].isEmpty() ? R.string.error_field_empty : R.string.error_field_invalid),
                    String.valueOf(field.getError()));
        }
        // None of the eight taps may have sent a request, checked after a short real-time wait.
        Thread.sleep(200);
        assertNull(server.findUser("pattern_1"));

        // Only the password was wrong in the last row, so fixing it lets the form pass and open
        // options.
        fill(R.id.passwordField, "Secret1");
        click(activity.findViewById(R.id.registerButton));
        waitForOptions();
    }
}
