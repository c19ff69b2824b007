/*
 * Shows one of four leaderboards in a vertical list and reloads it when the user checks a
 * different tab. onViewCreated checks the All tab and loads it, and each newly checked tab plays a
 * click sound and calls loadLeaderBoards with its type. loadLeaderBoards records the requested
 * type in mLoadingType and asks ApiManager for that board. The success callback drops any reply
 * whose type is no longer the latest request, so a slow earlier reply cannot replace a newer one.
 * Each accepted reply gets a new adapter.
 */
package mibevel.superdavid.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import mibevel.superdavid.R;
import mibevel.superdavid.adapters.LeaderboardsAdapter;
import mibevel.superdavid.api.ApiManager;
import mibevel.superdavid.api.DavidSubscriber;
import mibevel.superdavid.api.model.response.LeaderboardsResponse;
import mibevel.superdavid.utils.ErrorDialogHelper;

import retrofit2.Response;

public class LeaderboardsFragment extends BaseFragment {

    @BindView(R.id.leaderboardsRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.aboutRadioGroup)
    RadioGroup mLeaderboardsBar;
    @BindView(R.id.loadingProgressBar)
    ProgressBar mLoadingProgressBar;

    private LeaderboardsAdapter mAdapter;
    /**
     * Type of the most recent request; success callbacks compare their own type against it.
     */
    private LeaderboardType mLoadingType;

    public static LeaderboardsFragment newInstance() {
        return new LeaderboardsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaderboards, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mLeaderboardsBar.check(R.id.leaderboardsAllButton);
        loadLeaderBoards(LeaderboardType.ALL);
    }

    /**
     * Only the button that became checked acts. The group also reports the previously checked
     * button with checked false, and that call is ignored, so each tab switch starts one load.
     */
    @OnCheckedChanged({R.id.leaderboardsAllButton, R.id.leaderboardsFriendsButton, R.id.leaderboardsSchoolButton, R.id.leaderboardsFacebookButton})
    void onLeaderboardSelected(CompoundButton button, boolean checked) {
        if (checked) {
            playSound(R.raw.onclick);
            switch (button.getId()) {
                case R.id.leaderboardsAllButton:
                    loadLeaderBoards(LeaderboardType.ALL);
                    break;
                case R.id.leaderboardsFacebookButton:
                    loadLeaderBoards(LeaderboardType.FB);
                    break;
                case R.id.leaderboardsFriendsButton:
                    loadLeaderBoards(LeaderboardType.FRIENDS);
                    break;
                case R.id.leaderboardsSchoolButton:
                    loadLeaderBoards(LeaderboardType.SCHOOL);
                    break;
            }
        }
    }

    private void loadLeaderBoards(final LeaderboardType type) {
        // Shown for each request. It is hidden by the accepted reply or by any error.
        mLoadingProgressBar.setVisibility(View.VISIBLE);
        mLoadingType = type;
        // type is final so the anonymous callback keeps the type it was created for. Example: tap
        // Friends, then School. If the Friends reply arrives second, FRIENDS != SCHOOL and it is
        // dropped.
        ApiManager.getInstance().getLeaderBoards(type.getValue(), null, new DavidSubscriber<LeaderboardsResponse>() {
            @Override
            public void OnCompleted(@NonNull Response<LeaderboardsResponse> response) {
                // A tab left before its board came in shows nothing.
                if (type != mLoadingType) return;
                mLoadingProgressBar.setVisibility(View.GONE);
                // body() must be non-null here. Each reply replaces the adapter rather than
                // updating the old one.
                mAdapter = new LeaderboardsAdapter(response.body().getList(), getBaseActivity());
                mRecyclerView.setAdapter(mAdapter);
            }

            @Override
            public void OnError(@Nullable String message, @Nullable Throwable t, @Nullable Response<LeaderboardsResponse> response) {
                mLoadingProgressBar.setVisibility(View.GONE);
                // The dialog needs an attached activity, so it is shown only while the fragment is
                // added. The progress bar is hidden either way.
                if (isAdded()) {
                    ErrorDialogHelper.showCustomErrorDialog(getBaseActivity());
                }
            }
        });
    }

    /**
     * Maps each tab to the string passed to getLeaderBoards through getValue.
     */
    enum LeaderboardType {
        ALL("all"), FRIENDS("friends"), SCHOOL("school"), FB("fb");
        private String value;

        LeaderboardType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
