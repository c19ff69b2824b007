/*
 * Connects a SettingsFragment to its layout through ButterKnife. Only mSoundCheckBox is assigned
 * to the fragment. The checkbox and the three language buttons each get a checked-change listener
 * that forwards the button and its new state to settingsChanged. The logout view gets a debounced
 * click listener that calls logout. Each view is kept in its own field so unbind can detach every
 * listener. unbind then clears the fragment's mSoundCheckBox, and a second call throws.
 */
package mibevel.superdavid.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mibevel.superdavid.R;

public class SettingsFragment_ViewBinding implements Unbinder {

  private SettingsFragment target;

  private View soundCheckBoxView;

  private View englishLangView;

  private View armenianLangView;

  private View russianLangView;

  private View logoutView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.soundCheckBox, "field 'mSoundCheckBox' and method 'settingsChanged'");
    target.mSoundCheckBox = Utils.castView(view, R.id.soundCheckBox, "field 'mSoundCheckBox'", CheckBox.class);
    soundCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.settingsChanged(p0, p1);
      }
    });
    // Only the method is bound here, with no field. The cast to CompoundButton needs the view
    // under this id to be one, or it throws ClassCastException.
    view = Utils.findRequiredView(source, R.id.englishLangButton, "method 'settingsChanged'");
    englishLangView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.settingsChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.armenianLangButton, "method 'settingsChanged'");
    armenianLangView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.settingsChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.russianLangButton, "method 'settingsChanged'");
    russianLangView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.settingsChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutButton, "method 'logout'");
    logoutView = view;
    // The logout button uses ButterKnife's debouncing listener, so rapid repeat taps do not all
    // reach logout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only mSoundCheckBox was assigned by this binding, so it is the only fragment field cleared.
    target.mSoundCheckBox = null;

    ((CompoundButton) soundCheckBoxView).setOnCheckedChangeListener(null);
    soundCheckBoxView = null;
    ((CompoundButton) englishLangView).setOnCheckedChangeListener(null);
    englishLangView = null;
    ((CompoundButton) armenianLangView).setOnCheckedChangeListener(null);
    armenianLangView = null;
    ((CompoundButton) russianLangView).setOnCheckedChangeListener(null);
    russianLangView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
