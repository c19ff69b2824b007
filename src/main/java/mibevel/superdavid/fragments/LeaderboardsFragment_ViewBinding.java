/*
 * Connects LeaderboardsFragment to its inflated layout. The constructor fills the three view
 * fields and installs a checked-change listener on each tab button, and unbind reverses both. The
 * button views are kept in fields only so unbind can later detach their listeners. Construction
 * runs on the UI thread, and unbind works once per instance.
 */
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
 * onLeaderboardSelected. findRequiredView fails if an id is missing from the inflated layout.
 */
public class LeaderboardsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null means the bindings are gone.
   */
  private LeaderboardsFragment target;

  private View leaderboardsAllButtonView;

  private View leaderboardsFriendsButtonView;

  private View leaderboardsSchoolButtonView;

  private View leaderboardsFacebookButtonView;

  @UiThread
  public LeaderboardsFragment_ViewBinding(final LeaderboardsFragment target, View source) {
    this.target = target;

    // Reused for each button lookup before it is copied into that button's own field.
    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.leaderboardsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The tab bar is found under the id aboutRadioGroup. The lookup also fails if that view is not
    // a RadioGroup.
    target.mLeaderboardsBar = Utils.findRequiredViewAsType(source, R.id.aboutRadioGroup, "field 'mLeaderboardsBar'", RadioGroup.class);
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgressBar, "field 'mLoadingProgressBar'", ProgressBar.class);
    // The string only names, in the failure message, which method needed this view.
    view = Utils.findRequiredView(source, R.id.leaderboardsAllButton, "method 'onLeaderboardSelected'");
    leaderboardsAllButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onLeaderboardSelected(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.leaderboardsFriendsButton, "method 'onLeaderboardSelected'");
    leaderboardsFriendsButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onLeaderboardSelected(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.leaderboardsSchoolButton, "method 'onLeaderboardSelected'");
    leaderboardsSchoolButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onLeaderboardSelected(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.leaderboardsFacebookButton, "method 'onLeaderboardSelected'");
    leaderboardsFacebookButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onLeaderboardSelected(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so its fields can still be cleared after the field is
    // nulled. A second call finds null and throws.
    LeaderboardsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null until a new binding fills them.
    target.mRecyclerView = null;
    target.mLeaderboardsBar = null;
    target.mLoadingProgressBar = null;

    ((CompoundButton) leaderboardsAllButtonView).setOnCheckedChangeListener(null);
    leaderboardsAllButtonView = null;
    ((CompoundButton) leaderboardsFriendsButtonView).setOnCheckedChangeListener(null);
    leaderboardsFriendsButtonView = null;
    ((CompoundButton) leaderboardsSchoolButtonView).setOnCheckedChangeListener(null);
    leaderboardsSchoolButtonView = null;
    ((CompoundButton) leaderboardsFacebookButtonView).setOnCheckedChangeListener(null);
    leaderboardsFacebookButtonView = null;
  }
}
