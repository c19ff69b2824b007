/*
 * Feeds a RecyclerView from a list of strings. Each position inflates item_about_list and puts the
 * string at that index into the row's howToPlayTextView.
 */
package mibevel.superdavid.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mibevel.superdavid.R;
import mibevel.superdavid.activity.BaseActivity;

import java.util.List;

/**
 * One row per how-to-play string.
 */
public class AboutListAdapter extends RecyclerView.Adapter<AboutListAdapter.ViewHolder> {

    /**
     * Kept as passed in, not copied. Its size is the row count, so changes to the caller's list
     * show once the adapter is told about them.
     */
    private List<String> mData;
    private BaseActivity mContext;

    public AboutListAdapter(List<String> data, BaseActivity context) {
        mData = data;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the row's layout params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_about_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTextView.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        ViewHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.howToPlayTextView);
        }
    }
}
