/*
 * Connects LevelDetailFragment to its inflated layout. The constructor fills five view fields and
 * wires the back button, and unbind clears both. The back button view is held only so unbind can
 * remove its listener.
 */
package mibevel.superdavid.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mibevel.superdavid.R;

/**
 * Binds the five views by id. Back-button clicks go to goBack through a debouncing listener,
 * which drops clicks that arrive in quick succession.
 */
public class LevelDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private LevelDetailFragment target;

  private View goBackButtonView;

  @UiThread
  public LevelDetailFragment_ViewBinding(final LevelDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if its view is absent or of the wrong type, so the layout must define all
    // of these ids.
    target.mLevelsRecyclerView = Utils.findRequiredViewAsType(source, R.id.levelsRecyclerView, "field 'mLevelsRecyclerView'", RecyclerView.class);
    target.mCategoryImageView = Utils.findRequiredViewAsType(source, R.id.categoryImageView, "field 'mCategoryImageView'", ImageView.class);
    target.mUserStars = Utils.findRequiredViewAsType(source, R.id.userStars, "field 'mUserStars'", TextView.class);
    target.mTotalStars = Utils.findRequiredViewAsType(source, R.id.totalStars, "field 'mTotalStars'", TextView.class);
    target.mCategoryTitle = Utils.findRequiredViewAsType(source, R.id.categoryTitle, "field 'mCategoryTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goBackButton, "method 'goBack'");
    goBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelDetailFragment target = this.target;
    // The check runs before any field is touched, so a repeated call throws without changing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLevelsRecyclerView = null;
    target.mCategoryImageView = null;
    target.mUserStars = null;
    target.mTotalStars = null;
    target.mCategoryTitle = null;

    // Removing the listener stops the button from calling goBack on a fragment whose bindings are
    // gone.
    goBackButtonView.setOnClickListener(null);
    goBackButtonView = null;
  }
}
