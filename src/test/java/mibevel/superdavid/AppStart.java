/*
 * Runs under Robolectric as a single JUnit method. Host.start comes first, then the launcher
 * activity named by the package manager is built through setup, and Host.videoReady is called on
 * it. Finally print walks the decor view tree depth first, printing the app's own ids and texts.
 */
package mibevel.superdavid;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, with Robolectric as its host: launches the manifest's launcher activity as a
 * device would, plays the host's part (stand-in server, media, the video's ready signal) and prints
 * the activity shown with the id and text of each visible view. Not a test: its name matches no
 * test pattern, so only the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.start();
        // Taken from the manifest's launcher entry, so renaming the first activity needs no change
        // here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the views are attached
        // before printing.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Host.videoReady(activity);
        System.out.println("Activity shown: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden branch is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Prints only ids whose top byte is 0x7f, the byte of the app's own resources. Framework
        // ids and views without an id are not printed, but their children are still visited.
        if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
            // Text is quoted only for TextViews, which include buttons and edit fields.
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
