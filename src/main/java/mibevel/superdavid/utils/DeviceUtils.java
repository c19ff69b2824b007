package mibevel.superdavid.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import mibevel.superdavid.R;

public class DeviceUtils {

    /**
     * Reads the R.bool.isTablet resource, so the answer follows whichever resource configuration
     * is active.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * This method gets drawable id by it's name
     */
    public static int getDrawableByName(String name, Context context) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * This method is used to get string reference by it's name
     */
    public static int getStringByName(String name, Context context){
        return context.getResources().getIdentifier(name,"string",context.getPackageName());
    }

    /**
     * This method is used to set specific CompoundDrawables to left of TextView,
     * sized by the given dimension resources
     */
    public static void setDrawableLeft(TextView textView, int drawableId, int widthResId, int heightResId, Context context) {
        Drawable img = context.getResources().getDrawable(drawableId);
        // setCompoundDrawables does not size the drawable itself, so bounds must be set first.
        img.setBounds(0, 0, context.getResources().getDimensionPixelSize(widthResId), context.getResources().getDimensionPixelSize(heightResId));
        textView.setCompoundDrawables(img, null, null, null);
    }

    /**
     * This method is used to set specific CompoundDrawables to right of TextView,
     * sized by the given dimension resources
     */
    public static void setDrawableRight(TextView textView, int drawableId, int widthResId, int heightResId, Context context) {
        Drawable img = context.getResources().getDrawable(drawableId);
        img.setBounds(0, 0, context.getResources().getDimensionPixelSize(widthResId), context.getResources().getDimensionPixelSize(heightResId));
        // The other three sides are cleared, replacing any drawables set there before.
        textView.setCompoundDrawables(null, null, img, null);
    }
}
