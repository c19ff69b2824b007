/*
 * Settings screen with a sound checkbox, three language radio buttons and a logout button.
 * onCreateView applies the stored language to the activity, finds the language buttons itself,
 * checks the one for the stored code and sets the checkbox from preferences. It binds ButterKnife
 * only after that, so these first setChecked calls run before any checked-change listener exists
 * and save nothing. Picking a language stores the code, unbinds the views and, 200 ms later, asks
 * the activity to apply the stored language. Logout deletes the stored user and starts
 * MainActivity.
 */
package mibevel.superdavid.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import mibevel.superdavid.DavidApplication;
import mibevel.superdavid.R;
import mibevel.superdavid.activity.MainActivity;
import mibevel.superdavid.utils.Constants;
import mibevel.superdavid.utils.DeviceUtils;
import mibevel.superdavid.utils.PreferenceConstants;

public class SettingsFragment extends BaseFragment {

  @BindView(R.id.soundCheckBox) CheckBox mSoundCheckBox;
  AppCompatRadioButton mArmenianLangButton;
  AppCompatRadioButton mRussianLangButton;
  AppCompatRadioButton mEnglishLangButton;
  private Unbinder unbinder;

  public static SettingsFragment newInstance() {
    return new SettingsFragment();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_settings, container, false);
    loadLanguage();
    mArmenianLangButton = view.findViewById(R.id.armenianLangButton);
    mRussianLangButton = view.findViewById(R.id.russianLangButton);
    mEnglishLangButton = view.findViewById(R.id.englishLangButton);
    // With no stored value the default true applies, so the box starts checked on first run.
    final boolean allowSound =
        DavidApplication.getSharedPreferencesUtils().getBoolean(PreferenceConstants.SETTINGS_AUDIO_DISABLED, true);

    final CheckBox checkBox = view.findViewById(R.id.soundCheckBox);
    checkBox.setChecked(allowSound);
    checkAppropriateLanguageCheckbox();
    unbinder = ButterKnife.bind(this, view);
    // The label follows the checked state set above: checked shows the turn-off text, unchecked
    // the turn-on text.
    mSoundCheckBox.setText(mSoundCheckBox.isChecked() ? R.string.title_turn_sund_off : R.string.title_turn_sound_on);
    // Load Drawables for checkBoxes
    loadDrawables();

    logLanguage();
    return view;
  }

  private void loadDrawables() {
    DeviceUtils.setDrawableRight(mArmenianLangButton, R.drawable.selector_radio_button, R.dimen.size_radio_button, R.dimen.size_radio_button,
        getBaseActivity());
    DeviceUtils.setDrawableRight(mRussianLangButton, R.drawable.selector_radio_button, R.dimen.size_radio_button, R.dimen.size_radio_button,
        getBaseActivity());
    DeviceUtils.setDrawableRight(mEnglishLangButton, R.drawable.selector_radio_button, R.dimen.size_radio_button, R.dimen.size_radio_button,
        getBaseActivity());
    DeviceUtils.setDrawableRight(mSoundCheckBox, R.drawable.selector_sound_button, R.dimen.size_sound_checbox, R.dimen.size_sound_checbox,
        getBaseActivity());
  }

  private void checkAppropriateLanguageCheckbox() {
    // getLangCode falls back to ARMENIAN, and a stored code matching none of the three constants
    // leaves every button unchecked.
    switch (getLangCode()) {
      case Constants.ARMENIAN:
        mArmenianLangButton.setChecked(true);
        break;
      case Constants.RUSSIAN:
        mRussianLangButton.setChecked(true);
        break;
      case Constants.ENGLISH:
        mEnglishLangButton.setChecked(true);
        break;
    }
  }

  private void logLanguage() {
    if (getLangCode().equals(Constants.ARMENIAN)) {
      Log.d("Hello", "Armenian");
    } else if (getLangCode().equals(Constants.RUSSIAN)) {
      Log.d("Hello", "Russian");
    } else if (getLangCode().equals(Constants.ENGLISH)) {
      Log.d("Hello", "English");
    }
  }

  private void saveLanguage(final String code){
      DavidApplication.getSharedPreferencesUtils().putString(PreferenceConstants.SETTINGS_KEY_LANG, code);
      // After unbinding, further checked changes on these views no longer reach settingsChanged,
      // and the binding's field mSoundCheckBox is nulled.
      unbinder.unbind();
      unbinder = null;
      // The language is read back from preferences when the task runs 200 ms later, not taken from
      // code.
      // A screen closed meanwhile takes the stored language when it is built again.
      new Handler().postDelayed(() -> {
        // The fragment may have been detached within the 200 ms, and getBaseActivity would then
        // have nothing to apply the language to.
        if (isAdded()) getBaseActivity().setLanguage(DavidApplication.getSharedPreferencesUtils()
              .getString(PreferenceConstants.SETTINGS_KEY_LANG));
      }, 200);
    }

  private void loadLanguage() {
    // Runs before the views are set up, so the activity uses the stored language, or Armenian if
    // none is stored.
    getBaseActivity().setLanguage(getLangCode());
  }

  private String getLangCode(){
    return DavidApplication.getSharedPreferencesUtils()
            .getString(PreferenceConstants.SETTINGS_KEY_LANG, Constants.ARMENIAN);
  }

  @OnClick(R.id.logoutButton)
  public void logout() {
    playSound(R.raw.onclick);
    // Removing the saved user before MainActivity starts means the next screen finds no stored
    // user.
    DavidApplication.getSharedPreferencesUtils().remove(PreferenceConstants.USER_INFO);

    startActivity(new Intent(getBaseActivity(), MainActivity.class));
    finish();
  }

  @Override public void onDetach() {
      super.onDetach();
    }

  @OnCheckedChanged({R.id.soundCheckBox, R.id.armenianLangButton, R.id.russianLangButton, R.id.englishLangButton})
    public void settingsChanged(CompoundButton button, boolean isChecked) {
      // The click sound plays only for a change that leaves the button checked.
      if (button.isChecked()) {
        playSound(R.raw.onclick);
      }
      // The language cases do not look at isChecked, so a language button turning off also calls
      // saveLanguage with its code.
      switch (button.getId()) {
        case R.id.armenianLangButton:
          saveLanguage(Constants.ARMENIAN);
          break;
        case R.id.russianLangButton:
          saveLanguage(Constants.RUSSIAN);
          Log.d("Hello", "........................................");
          break;
        case R.id.englishLangButton:
          saveLanguage(Constants.ENGLISH);
          break;
        case R.id.soundCheckBox:
          // The checkbox state is stored as is under this key, and onCreateView reads it back to
          // restore the box.
          DavidApplication.getSharedPreferencesUtils().putBoolean(PreferenceConstants.SETTINGS_AUDIO_DISABLED, isChecked);
          mSoundCheckBox.setText(mSoundCheckBox.isChecked() ? R.string.title_turn_sund_off : R.string.title_turn_sound_on);
          break;
      }
    }

  }
