/*
 * Shows an about screen with two sections switched by radio buttons: a static about container and
 * a list of how-to-play entries read from a string array resource. onCreateView inflates the
 * layout, binds the views and fills the list before any check change can arrive; onSectionSelected
 * then plays a click sound, shows one section and hides the other.
 */
package mibevel.superdavid.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import mibevel.superdavid.R;
import mibevel.superdavid.adapters.AboutListAdapter;

import java.util.Arrays;

public class AboutFragment extends BaseFragment {

    @BindView(R.id.aboutContainer)
    public View mAboutContainer;

    @BindView(R.id.howToPlayRecyclerView)
    public RecyclerView mHowToPlayRecyclerView;

    private View mFragmentView;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this, mFragmentView);
        mHowToPlayRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // The adapter receives a fixed-size list backed by the string array, one row per array
        // element.
        mHowToPlayRecyclerView.setAdapter(
                new AboutListAdapter(Arrays.asList(getResources().getStringArray(R.array.array_how_to_play)),
                        getBaseActivity()));
        return mFragmentView;
    }

    @OnCheckedChanged({R.id.aboutUsRadioButton, R.id.howToPlayRadioButton})
    void onSectionSelected(CompoundButton button, boolean on) {
        // The listener also fires with on set to false when a button is unchecked; ignoring those
        // calls means each switch plays the sound and changes visibility once.
        if (on) {
            playSound(R.raw.onclick);
            switch (button.getId()) {
                case R.id.aboutUsRadioButton:
                    mAboutContainer.setVisibility(View.VISIBLE);
                    mHowToPlayRecyclerView.setVisibility(View.GONE);
                    break;
                case R.id.howToPlayRadioButton:
                    mAboutContainer.setVisibility(View.GONE);
                    mHowToPlayRecyclerView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
