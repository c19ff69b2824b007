package mibevel.superdavid.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mibevel.superdavid.R;

/**
 * Binds the leaderboard views by id and routes checked changes from all four tab buttons to
 * onGenderSelected. findRequiredView fails if an id is missing from the inflated layout.
 */
public class LeaderboardsFragment_ViewBinding implements Unbinder {
  private LeaderboardsFragment target;

  /**
   * Each button is kept so that unbind can detach its listener.
   */
  private View view2131296424;

  private View view2131296427;

  private View view2131296429;

  private View view2131296426;

  @UiThread
  public LeaderboardsFragment_ViewBinding(final LeaderboardsFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.leaderboardsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mleaderboardsBar = Utils.findRequiredViewAsType(source, R.id.aboutRadioGroup, "field 'mleaderboardsBar'", RadioGroup.class);
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgressBar, "field 'mLoadingProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.leaderboardsAllButton, "method 'onGenderSelected'");
    view2131296424 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.leaderboardsFriendsButton, "method 'onGenderSelected'");
    view2131296427 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.leaderboardsSchoolButton, "method 'onGenderSelected'");
    view2131296429 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.leaderboardsFacebookButton, "method 'onGenderSelected'");
    view2131296426 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onGenderSelected(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardsFragment target = this.target;
    // Unbinding is allowed once only. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and button listeners stops the views from calling back into the fragment
    // after the view is destroyed.
    target.mRecyclerView = null;
    target.mleaderboardsBar = null;
    target.mLoadingProgressBar = null;

    ((CompoundButton) view2131296424).setOnCheckedChangeListener(null);
    view2131296424 = null;
    ((CompoundButton) view2131296427).setOnCheckedChangeListener(null);
    view2131296427 = null;
    ((CompoundButton) view2131296429).setOnCheckedChangeListener(null);
    view2131296429 = null;
    ((CompoundButton) view2131296426).setOnCheckedChangeListener(null);
    view2131296426 = null;
  }
}
