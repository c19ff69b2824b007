/*
 * Connects MainActivity to its layout. The constructor finds each required view by id inside a
 * source view and stores the video, the container and two buttons in the activity's fields. It
 * also attaches click listeners that call startGame, openAuthorisation or setLanguage on the
 * activity. The clicked views are kept here so that unbind can later detach their listeners, and
 * unbind may run only once per binding.
 */
package mibevel.superdavid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mibevel.superdavid.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a null value marks the binding as already cleared.
   */
  private MainActivity target;

  private View startGameButtonView;

  private View enterButtonView;

  private View englishLangView;

  private View armenianLangView;

  private View russianLangView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so every id must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a VideoView, and the message names the field
    // for that error.
    target.mSplashVideoView = Utils.findRequiredViewAsType(source, R.id.splashVideoView, "field 'mSplashVideoView'", VideoView.class);
    target.mButtonContainerLayout = Utils.findRequiredViewAsType(source, R.id.buttonContainerLayout, "field 'mButtonContainerLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.startGameButton, "field 'mStartGameButton' and method 'startGame'");
    target.mStartGameButton = Utils.castView(view, R.id.startGameButton, "field 'mStartGameButton'", Button.class);
    startGameButtonView = view;
    // The debouncing listener drops repeat clicks in quick succession, so a double tap starts the
    // game once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGame();
      }
    });
    view = Utils.findRequiredView(source, R.id.enterButton, "field 'mEnterButton' and method 'openAuthorisation'");
    target.mEnterButton = Utils.castView(view, R.id.enterButton, "field 'mEnterButton'", Button.class);
    enterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAuthorisation(p0);
      }
    });
    // The three language views have no field in the activity. They share setLanguage, which
    // receives the clicked view so it can tell which language was chosen.
    view = Utils.findRequiredView(source, R.id.englishLang, "method 'setLanguage'");
    englishLangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLanguage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.armenianLang, "method 'setLanguage'");
    armenianLangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLanguage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.russianLang, "method 'setLanguage'");
    russianLangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLanguage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call fails here before it reaches the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashVideoView = null;
    target.mButtonContainerLayout = null;
    target.mStartGameButton = null;
    target.mEnterButton = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding
    // listeners that capture the activity.
    startGameButtonView.setOnClickListener(null);
    startGameButtonView = null;
    enterButtonView.setOnClickListener(null);
    enterButtonView = null;
    englishLangView.setOnClickListener(null);
    englishLangView = null;
    armenianLangView.setOnClickListener(null);
    armenianLangView = null;
    russianLangView.setOnClickListener(null);
    russianLangView = null;
  }
}
