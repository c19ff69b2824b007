/*
 * Fetches the list of levels once the view exists and shows them in a four-column grid, with a
 * progress bar until the request ends. loadLevels runs once per view creation. On success it
 * builds a LevelsAdapter from a copy of the returned list and hides the progress bar. On failure
 * it hides the bar and shows an error dialog if the fragment is still attached.
 */
package mibevel.superdavid.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import mibevel.superdavid.R;
import mibevel.superdavid.adapters.LevelsAdapter;
import mibevel.superdavid.api.ApiManager;
import mibevel.superdavid.api.DavidSubscriber;
import mibevel.superdavid.api.model.response.LevelModel;
import mibevel.superdavid.utils.ErrorDialogHelper;
import mibevel.superdavid.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class LevelsFragment extends BaseFragment {

    @BindView(R.id.levelsRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.loadingProgressBar)
    ProgressBar mLoadingProgressBar;

    public static LevelsFragment newInstance() {
        return new LevelsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_levels, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getBaseActivity(), 4));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.size_divider_anser_options), false));
        loadLevels();
    }

    /**
     * There is no retry: after an error the grid stays empty until the view is created again.
     */
    private void loadLevels() {
        ApiManager.getInstance().getLevels(new DavidSubscriber<List<LevelModel>>() {
            @Override
            public void OnCompleted(@NonNull Response<List<LevelModel>> response) {
                // The reply is copied into an ArrayList, the type the adapter takes. body() must
                // be non-null here.
                mRecyclerView.setAdapter(new LevelsAdapter(new ArrayList<>(response.body()), getBaseActivity()));
                mLoadingProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void OnError(@Nullable String message, @Nullable Throwable t, @Nullable Response<List<LevelModel>> response) {
                mLoadingProgressBar.setVisibility(View.GONE);
                // The dialog needs an attached activity. The progress bar is hidden either way.
                if (isAdded()) {
                    ErrorDialogHelper.showCustomErrorDialog(getBaseActivity());
                }
            }
        });
    }
}
