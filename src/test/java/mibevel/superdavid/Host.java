/*
 * Shared helpers for Robolectric tests that run the app against a local GameServer. start()
 * creates one server and resets media info. signIn() and call() send real ApiManager requests and
 * block in idleUntil until the reply arrives. click() and videoReady() act on the UI, then run the
 * main looper so posted work finishes before the test asserts. All waiting goes through idleUntil,
 * which steps the main looper's clock while polling a condition against a wall-clock deadline.
 */
package mibevel.superdavid;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import mibevel.superdavid.api.ApiManager;
import mibevel.superdavid.api.DavidSubscriber;
import mibevel.superdavid.api.model.response.AuthorisationResponse;
import retrofit2.Response;

import standin.GameServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a device under Robolectric, shared by the start and the tests: the stand-in
 * server at base_ip, media info for the players, the splash video's ready signal, and idling the
 * main looper until a server reply is in.
 */
public final class Host {

    /**
     * Kept static so later calls to start() reuse the same server instead of binding a new one; it
     * is null until the first start().
     */
    private static GameServer sServer;

    /**
     * Starts the stand-in server at the address that base_ip gives (once), and gives every media
     * data source media info. Its ten minutes outlast any test: a looping player that reaches its
     * end in a long round can hang Robolectric's media player.
     */
    public static GameServer start() throws Exception {
        if (sServer == null) {
            sServer = GameServer.start(RuntimeEnvironment.getApplication().getString(R.string.base_ip), "AM");
        }
        // This is set outside the null check, so it is applied on every call to start(), not only
        // when the server is created.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        return sServer;
    }

    /**
     * Calls the splash VideoView's prepared listener directly instead of waiting for playback to
     * prepare, then idles the looper so whatever the listener posted runs. The listener receives
     * null as its MediaPlayer.
     */
    public static void videoReady(Activity activity) {
        VideoView video = activity.findViewById(R.id.splashVideoView);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        shadowOf(getMainLooper()).idle();
    }

    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // With the 20 ms default, each poll moves the looper clock 20 ms, so work the app posts
        // with a 100 ms delay runs after about five polls.
        idleUntil(condition, Duration.ofMillis(20));
    }

    /**
     * Waits in real time until the condition holds, moving the main looper's clock by `step` on
     * each pass; Duration.ZERO runs only what is due now.
     */
    public static void idleUntil(BooleanSupplier condition, Duration step) throws InterruptedException {
        // The deadline uses wall-clock time because the awaited reply can arrive in real time; the
        // looper's clock only moves when idleFor is called.
        long deadline = System.currentTimeMillis() + 10000;
        // Idling once before the first check means work that is already due still runs, even when
        // the condition already holds on entry.
        shadowOf(getMainLooper()).idleFor(step);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no answer in time");
            }
            // The short sleep gives a reply arriving in real time a chance to land before the next
            // idle and check.
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(step);
        }
    }

    /**
     * Makes one call through the app's ApiManager and waits for the body of its reply.
     */
    public static <T> T call(Consumer<DavidSubscriber<T>> request) throws InterruptedException {
        // The AtomicReference carries the body out of the callback. A null body counts as "no
        // reply yet", so a reply whose body is null keeps the loop going until the deadline.
        AtomicReference<T> body = new AtomicReference<>();
        request.accept(new DavidSubscriber<T>() {
            @Override
            public void OnCompleted(@NonNull Response<T> response) {
                body.set(response.body());
            }

            @Override
            public void OnError(@Nullable String errorMsg, @Nullable Throwable e, @Nullable Response<T> response) {
                // When the callback runs during idleFor, this error propagates out of idleUntil
                // and fails the calling test.
                throw new AssertionError("refused: " + ApiManager.getErrorMessage(response));
            }
        });
        idleUntil(() -> body.get() != null);
        return body.get();
    }

    /**
     * Registers a new player with the stand-in server and stores it as the signed-in user.
     */
    public static AuthorisationResponse signIn(String login) throws InterruptedException {
        // The email is built from the login and the password is fixed, so each test needs a login
        // not used before on the shared server.
        AuthorisationResponse user = call(reply -> ApiManager.getInstance().register(login, login + "@school.example", "Secret1", reply));
        // As the app's registration does, the user is stored as a portal user.
        user.getUser().setMibevelUser(true);
        DavidApplication.saveUserToPref(user);
        return user;
    }

    /**
     * Taps a view as a player would and lets the main looper run what the tap posted.
     */
    public static void click(View view) {
        view.performClick();
        // Uses the same 20 ms step as idleUntil's default, so delayed click handling of up to 20
        // ms runs before the helper returns.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
