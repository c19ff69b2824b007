/*
 * Shows one row per level on the achievements list, with collected and total stars and an
 * achievement picture. The picture switches to its active form once the winning star count is
 * reached, and a language-specific "super" badge appears when every star is collected. Tapping a
 * row of an active level plays a click sound and opens a popup describing the level. The popup's
 * continue button pushes a LevelDetailFragment for that level along with the whole list, which the
 * adapter reads directly rather than copying.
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
import mibevel.superdavid.fragments.AchievementStatusListener;
import mibevel.superdavid.fragments.LevelDetailFragment;
import mibevel.superdavid.utils.Constants;
import mibevel.superdavid.utils.DeviceUtils;
import mibevel.superdavid.utils.PreferenceConstants;
import mibevel.superdavid.utils.StringHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AchievementsAdapter extends RecyclerView.Adapter<AchievementsAdapter.ViewHolder>{

    private ArrayList<LevelModel> mData;
    private BaseActivity mContext;
    /**
     * When present, receives each level's status as its row is bound.
     */
    private AchievementStatusListener mListener;

    public AchievementsAdapter(ArrayList<LevelModel> data, BaseActivity context) {
       mData = data;
       mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater applies no layout parameters from the
        // item's root.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_levels_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LevelModel model = getItem(position);
        holder.mUserStars.setText(StringHelper.getFormattedIntegerString(model.getCollectedStars()));
        holder.mTotalStars.setText("/"+ StringHelper.getFormattedIntegerString(model.getLevelTotalStars()));
        // Builds the drawable name from the level id. For level 3 with 5 collected and 5 winning
        // stars the name is "ach_3_active"; with 4 collected it is "ach_3".
        holder.mLevelAvatar.setImageResource(DeviceUtils.getDrawableByName("ach_" + model.getLevelId() + (model.getCollectedStars() >= model.getWinningStars() ? "_active" : ""), mContext));

        // The badge shows only when collected stars equal the level total, e.g. 9 of 9. Rows are
        // recycled, so both the visible and the gone state are set every time.
        holder.mSuperLayoutAchiv.setVisibility(model.getLevelTotalStars() == model.getCollectedStars() ? View.VISIBLE : View.GONE);
        holder.mSuperImageViewAchiv.setVisibility(model.getLevelTotalStars() == model.getCollectedStars() ? View.VISIBLE : View.GONE);

        setImageResource(holder.mSuperImageViewAchiv);
        // Reports true only when collected stars exceed the winning count, e.g. 6 against 5. 5
        // against 5 reports false.
        if (mListener!= null) mListener.onStatusChange(model.getLevelId(), model.getCollectedStars() > model.getWinningStars());
    }

    private void setImageResource(ImageView view){
        // The stored language falls back to Armenian when unset. Any value other than the three
        // handled leaves the view's current image in place.
        String lang = DavidApplication.getSharedPreferencesUtils().getString(PreferenceConstants.SETTINGS_KEY_LANG, Constants.ARMENIAN);
        switch (lang){
            case Constants.ARMENIAN:
                view.setImageResource(R.drawable.ic_super);
                break;
            case Constants.ENGLISH:
                view.setImageResource(R.drawable.ic_super_en);
                break;
            case Constants.RUSSIAN:
                view.setImageResource(R.drawable.ic_super_rus);
                break;
        }
    }

    public LevelModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mUserStars;
        TextView mTotalStars;
        CircleImageView mLevelAvatar;

        View mSuperLayoutAchiv;
        ImageView mSuperImageViewAchiv;

        ViewHolder(View view) {
            super(view);
            mUserStars = view.findViewById(R.id.userStars);
            mTotalStars = view.findViewById(R.id.totalStars);
            mLevelAvatar = view.findViewById(R.id.achievementImage);

            mSuperLayoutAchiv = view.findViewById(R.id.superLayoutAchiv);
            mSuperImageViewAchiv = view.findViewById(R.id.superImageViewAchiv);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps on inactive levels are ignored and play no sound.
            if (getItem(getAdapterPosition()).isActive()){
                mContext.playSound(R.raw.onclick);
                showLevelInfoDialog(getItem(getAdapterPosition()));
            }
        }

        private void showLevelInfoDialog(LevelModel model){
            Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.layout_popup_level_info);
            // The transparent window background lets the popup layout's own shape show without the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ImageView levelImageView = dialog.findViewById(R.id.categoryImageView);
            TextView levelTitle = dialog.findViewById(R.id.categorytitle);
            TextView levelDescription = dialog.findViewById(R.id.categoryDescriptionTextView);

            // Popup picture named from the level id, e.g. "pop_3" for level 3.
            levelImageView.setImageResource(DeviceUtils.getDrawableByName("pop_" + model.getLevelId(), mContext));
            levelTitle.setText(model.getTitle());
            levelDescription.setText(model.getDescription());
            dialog.findViewById(R.id.closeDialogButton).setOnClickListener(v -> {
                mContext.playSound(R.raw.onclick);
                dialog.dismiss();
            });
            dialog.findViewById(R.id.continueButton).setOnClickListener(v -> {
                mContext.playSound(R.raw.onclick);
                dialog.dismiss();
                // The dialog is dismissed before the detail fragment is pushed, and the full list
                // goes along with the chosen level.
                mContext.pushFragmentWithBackstack(LevelDetailFragment.newInstance(model, mData));
            });
            // Runs on every dismissal, whether from either button or otherwise, to hide the
            // navigation buttons again.
            dialog.setOnDismissListener(dialog1 -> {
                mContext.hideNavigationButtons();
            });
            dialog.show();
            // The popup sound plays once the dialog is shown, while the click sound was already
            // played in onClick.
            mContext.playSound(R.raw.popups);
        }

    }
}
