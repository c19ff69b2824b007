/*
 * Assigns AchivementsFragment's grid and progress bar from the inflated view by id, failing with
 * the field name when either is missing or of the wrong type. unbind clears target first, so a
 * second call throws, and then nulls both fields.
 */
package mibevel.superdavid.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mibevel.superdavid.R;

public class AchivementsFragment_ViewBinding implements Unbinder {
  private AchivementsFragment target;

  @UiThread
  public AchivementsFragment_ViewBinding(AchivementsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.levelsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgressBar, "field 'mLoadingProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchivementsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingProgressBar = null;
  }
}
