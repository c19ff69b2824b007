package mibevel.superdavid.utils;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

    /**
     * Shows a toast with the given text and duration
     */
    public static void showToast(String msg, int length, Context context){
        // length should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast.makeText(context,msg, length).show();
    }
}
