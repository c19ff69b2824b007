/*
 * Lists every level as a row showing collected and total stars, its title, and an avatar or a lock
 * depending on whether it is active. A small avatar appears once the winning threshold is met, and
 * a language-specific "super" badge appears when all stars are collected. Images are looked up by
 * names built from the level ID. Tapping an active level plays a sound and opens a popup
 * describing it. The popup's continue button opens LevelDetailFragment for that level along with
 * the full list, and any dismissal asks the activity to hide its navigation buttons.
 */
package mibevel.superdavid.adapters;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import mibevel.superdavid.DavidApplication;
import mibevel.superdavid.R;
import mibevel.superdavid.activity.BaseActivity;
import mibevel.superdavid.api.model.response.LevelModel;
import mibevel.superdavid.fragments.LevelDetailFragment;
import mibevel.superdavid.utils.Constants;
import mibevel.superdavid.utils.DeviceUtils;
import mibevel.superdavid.utils.PreferenceConstants;
import mibevel.superdavid.utils.StringHelper;

import java.util.ArrayList;

public class LevelsAdapter extends RecyclerView.Adapter<LevelsAdapter.ViewHolder> {

    /**
     * All levels; the whole list is also handed to LevelDetailFragment when a level is opened.
     */
    private ArrayList<LevelModel> mData;

    private BaseActivity mContext;

    public LevelsAdapter(ArrayList<LevelModel> data, BaseActivity context) {
        mData = data;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the parent's layout params are not applied to the row's root view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category_layout, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LevelModel item = getItem(position);

        holder.mUserStars.setText(StringHelper.getFormattedIntegerString(item.getCollectedStars()));
        // Collected 7 of 30 displays as the formatted "7" beside "/30".
        holder.mTotalStars.setText("/" + StringHelper.getFormattedIntegerString(item.getLevelTotalStars()));
        // INVISIBLE rather than GONE keeps the avatar's space, so the lock and avatar can take
        // turns in the same spot.
        holder.mLevelAvatar.setVisibility(item.isActive() ? View.VISIBLE : View.INVISIBLE);
        // The small avatar marks that the winning threshold is met, even when not every star is
        // collected.
        holder.mLevelSmallAvatar.setVisibility(item.getCollectedStars() >= item.getWinningStars() ? View.VISIBLE : View.INVISIBLE);
        holder.mLockImageView.setVisibility(item.isActive() ? View.INVISIBLE : View.VISIBLE);
        // The badge and its container show only on an exact match of collected and total stars.
        holder.mSuperLayout.setVisibility(item.getLevelTotalStars() == item.getCollectedStars() ? View.VISIBLE : View.GONE);
        holder.mSuperImageView.setVisibility(item.getLevelTotalStars() == item.getCollectedStars() ? View.VISIBLE : View.GONE);
        setImageResource(holder.mSuperImageView);
        // A level with ID "3" loads "cat_3" here and "cat_3_small" below.
        holder.mLevelAvatar.setImageResource(DeviceUtils.getDrawableByName("cat_" + item.getLevelId(), mContext));
        holder.mLevelSmallAvatar.setImageResource(DeviceUtils.getDrawableByName("cat_" + item.getLevelId() + "_small", mContext));

        holder.mLevelAvatar.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.mLevelName.setText(item.getTitle());
    }

    /**
     * Reads the saved language and defaults to Armenian. A value outside the three cases sets
     * nothing, so a recycled row keeps whatever badge it had before.
     */
    private void setImageResource(ImageView view) {
        switch (DavidApplication.getSharedPreferencesUtils().getString(PreferenceConstants.SETTINGS_KEY_LANG, Constants.ARMENIAN)) {
            case Constants.ENGLISH:
                view.setImageResource(R.drawable.ic_super_en);
                break;
            case Constants.RUSSIAN:
                view.setImageResource(R.drawable.ic_super_rus);
                break;
            case Constants.ARMENIAN:
                view.setImageResource(R.drawable.ic_super);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private LevelModel getItem(int position) {
        return mData.get(position);
    }

    private int getLevelNameById(String levelId) {
        return DeviceUtils.getStringByName(levelId, mContext);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mUserStars;
        TextView mTotalStars;
        TextView mLevelName;
        ImageView mLevelAvatar;
        ImageView mLevelSmallAvatar;
        ImageView mLockImageView;
        View mSuperLayout;
        ImageView mSuperImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mUserStars = itemView.findViewById(R.id.userStars);
            mTotalStars = itemView.findViewById(R.id.totalStars);
            mLevelName = itemView.findViewById(R.id.levelName);
            mLevelAvatar = itemView.findViewById(R.id.levelAvatar);
            mLevelSmallAvatar = itemView.findViewById(R.id.levelAvatarSmall);
            mLockImageView = itemView.findViewById(R.id.lockImageView);
            mSuperLayout = itemView.findViewById(R.id.superLayout);
            mSuperImageView = itemView.findViewById(R.id.superImageView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps on inactive levels are ignored without any feedback.
            if (getItem(getAdapterPosition()).isActive()) {
                mContext.playSound(R.raw.onclick);
                showLevelInfoDialog(getItem(getAdapterPosition()));
            }
        }

        private void showLevelInfoDialog(final LevelModel item) {
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The popup's own close and continue buttons, or a tap outside it, are the means of
            // closing it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.layout_popup_level_info);
            // A transparent window background lets only the popup layout's own shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView = dialog.findViewById(R.id.categoryImageView);
            TextView title = dialog.findViewById(R.id.categorytitle);
            TextView description = dialog.findViewById(R.id.categoryDescriptionTextView);
            // The popup image name is "pop_" followed by the level ID.
            imageView.setImageResource(DeviceUtils.getDrawableByName("pop_" + item.getLevelId(), mContext));
            title.setText(item.getTitle());
            description.setText(item.getDescription());

            dialog.findViewById(R.id.closeDialogButton).setOnClickListener(v -> {
                mContext.playSound(R.raw.onclick);
                dialog.dismiss();
            });

            dialog.findViewById(R.id.continueButton).setOnClickListener(v -> {
                mContext.playSound(R.raw.onclick);
                // Dismissing first fires the dismiss listener, so navigation buttons are hidden
                // before the fragment is pushed.
                dialog.dismiss();
                mContext.pushFragmentWithBackstack(LevelDetailFragment.newInstance(item, mData));
            });

            // This runs on every kind of dismissal: close, continue, or a tap outside.
            dialog.setOnDismissListener(dialog1 -> mContext.hideNavigationButtons());
            dialog.show();
            // The popup sound plays after the dialog is shown, following the click sound from
            // onClick.
            mContext.playSound(R.raw.popups);
        }

    }
}
