/*
 * Shows error dialogs over a BaseActivity: a full-screen custom layout with sounds, or a standard
 * alert whose message comes from a string resource id or a plain string. Each dialog calls
 * hideNavigationButtons on the activity whenever it is dismissed, whatever closed it.
 */
package mibevel.superdavid.utils;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Window;

import mibevel.superdavid.R;
import mibevel.superdavid.activity.BaseActivity;

public class ErrorDialogHelper {

    /**
     * Plays the error sound before building the dialog; the try-again button plays a click sound
     * and only dismisses the dialog.
     */
    public static void showCustomErrorDialog(final BaseActivity activity) {
        activity.playSound(R.raw.error_page);
        final Dialog dialog = new Dialog(activity,R.style.FullscreenDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.layout_error_empty_state);
        // A transparent window background lets the layout draw its own shape instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Runs after every dismissal, including the try-again button, so the activity hides its
        // navigation buttons again.
        dialog.setOnDismissListener(dialog1 -> activity.hideNavigationButtons());
        dialog.findViewById(R.id.tryAgainButton).setOnClickListener(v -> {
                    activity.playSound(R.raw.onclick);
                    dialog.dismiss();
                }
        );
        dialog.show();
    }

    public static void showErrorDialog(final BaseActivity activity, int stringResId) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_warning_error)
                .setMessage(stringResId)
                .setPositiveButton("Ok", (dialog1, which) -> dialog1.dismiss())
                .setOnDismissListener(dialog -> activity.hideNavigationButtons())
                .show();
    }

    public static void showErrorDialog(final BaseActivity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_warning_error)
                .setMessage(message)
                .setPositiveButton("Ok", (dialog1, which) -> dialog1.dismiss())
                .setOnDismissListener(dialog -> activity.hideNavigationButtons())
                .show();
    }
}
