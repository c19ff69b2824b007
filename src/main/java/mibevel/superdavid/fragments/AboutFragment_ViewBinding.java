/*
 * Connects AboutFragment to its inflated view: the constructor looks up required views by id,
 * stores two of them in the fragment's fields and keeps the two radio buttons so unbind can detach
 * their listeners. A lookup fails when an id is missing from the source view, and the description
 * string names the field or method in that error. unbind may run only once; a second call throws
 * because target is already null.
 */
package mibevel.superdavid.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mibevel.superdavid.R;

/**
 * Binds the two views of AboutFragment and routes check changes from both radio buttons to
 * onSectionSelected; unbind undoes all of it.
 */
public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View aboutUsRadioButtonView;

  private View howToPlayRadioButtonView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.mAboutContainer = Utils.findRequiredView(source, R.id.aboutContainer, "field 'mAboutContainer'");
    target.mHowToPlayRecyclerView = Utils.findRequiredViewAsType(source, R.id.howToPlayRecyclerView, "field 'mHowToPlayRecyclerView'", RecyclerView.class);
    // The found view is cast to CompoundButton, so a view of another type under this id throws at
    // the cast.
    view = Utils.findRequiredView(source, R.id.aboutUsRadioButton, "method 'onSectionSelected'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSectionSelected(p0, p1);
      }
    });
    aboutUsRadioButtonView = view;
    view = Utils.findRequiredView(source, R.id.howToPlayRadioButton, "method 'onSectionSelected'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSectionSelected(p0, p1);
      }
    });
    howToPlayRadioButtonView = view;
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so a repeated call hits the check above; the local copy still lets
    // the rest of the method null the fragment's fields.
    this.target = null;

    // Fields are nulled and both listeners removed, so neither the old views nor late check events
    // reach the fragment after unbind.
    target.mAboutContainer = null;
    target.mHowToPlayRecyclerView = null;

    ((CompoundButton) aboutUsRadioButtonView).setOnCheckedChangeListener(null);
    aboutUsRadioButtonView = null;
    ((CompoundButton) howToPlayRadioButtonView).setOnCheckedChangeListener(null);
    howToPlayRadioButtonView = null;
  }
}
