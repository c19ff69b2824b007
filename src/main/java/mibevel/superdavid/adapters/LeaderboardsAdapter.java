/*
 * Shows one leaderboard row per player: avatar, full name, a bold count of games played followed
 * by the localized word for game, and collected stars out of a fixed 63. At 63 stars or more, a
 * language-specific "super" badge replaces the star count. Avatars load through Picasso, with a
 * placeholder when the URL is empty or missing.
 */
package mibevel.superdavid.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import mibevel.superdavid.DavidApplication;
import mibevel.superdavid.R;
import mibevel.superdavid.api.model.response.LeaderboardsItemModel;
import mibevel.superdavid.utils.Constants;
import mibevel.superdavid.utils.PreferenceConstants;

import java.util.List;

public class LeaderboardsAdapter extends RecyclerView.Adapter<LeaderboardsAdapter.ViewHolder>{

    private List<LeaderboardsItemModel> mData;
    private Context mContext;

    public LeaderboardsAdapter(List<LeaderboardsItemModel> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater applies no layout parameters from the
        // item's root.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_leaderboards_list, null);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LeaderboardsItemModel model = getItem(position);
        // Exactly one of the two shows, because the two conditions together mean fewer than 63.
        // For example, 40 stars shows "40/63" and hides the badge, while 63 hides the stars and
        // shows the badge.
        holder.mStarsLayout.setVisibility(model.getCollectedStars() <= 63 && model.getCollectedStars() != 63 ? View.VISIBLE : View.GONE);
        holder.mSuperImageView.setVisibility( model.getCollectedStars() >= 63 ? View.VISIBLE : View.GONE);
        // The badge image is set even while hidden, so a recycled row already shows the right
        // language's badge.
        setImageResource(holder.mSuperImageView);
        if (model.getAvatar() != null && !model.getAvatar().isEmpty()) {
            Picasso.with(mContext).load(model.getAvatar()).placeholder(R.drawable.avatar_placeholder).into(holder.mUserAvatar);
        } else {
            Picasso.with(mContext).load(R.drawable.avatar_placeholder).into(holder.mUserAvatar);
        }
        holder.mUserName.setText(model.getFirstName() + " " + model.getLastName());
        // Html.fromHtml turns the tags into a bold span on the played count only, and
        // TextUtils.concat keeps that span while appending a space and the string resource.
        holder.mTotalGames.setText(TextUtils.concat(Html.fromHtml("<b>" + model.getTotalPlayed() + "</b>"), " ", mContext.getString(R.string.game)));
        holder.mStars.setText(String.valueOf(model.getCollectedStars()));
        // The total shown is always 63, whatever the player's data.
        holder.mAllStars.setText("/" + String.valueOf(63));
    }

    private void setImageResource(ImageView view){
        // Falls back to Armenian when no language is stored, and other values leave the previous
        // image.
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

    /**
     * Bolds the whole string with a single span over every character. The inclusive flag also
     * makes text inserted at either edge bold.
     */
    private SpannableString boldSpannableString(String string){
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan (new StyleSpan(android.graphics.Typeface.BOLD), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return  spannableString;
    }


    public LeaderboardsItemModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mUserAvatar;
        TextView mUserName;
        TextView mTotalGames;
        TextView mStars;
        TextView mAllStars;
        LinearLayout mStarsLayout;
        ImageView mSuperImageView;
        ViewHolder(View view) {
            super(view);
            mUserAvatar = view.findViewById(R.id.avatarImageView);
            mUserName = view.findViewById(R.id.usernameTextView);
            mTotalGames = view.findViewById(R.id.totalGameTextView);
            mStars = view.findViewById(R.id.userStars);
            mAllStars = view.findViewById(R.id.totalStars);
            mStarsLayout = view.findViewById(R.id.starLayout);
            mSuperImageView = view.findViewById(R.id.superImageView);
        }
    }
}
