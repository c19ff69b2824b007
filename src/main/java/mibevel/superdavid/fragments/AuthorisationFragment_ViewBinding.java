/*
 * Connects AuthorisationFragment's four button fields and click handlers to the inflated view.
 * Each id is looked up once, cast to Button into its field, kept in a field of this class for
 * unbind, and given a DebouncingOnClickListener, which drops clicks that come in quick succession.
 * unbind may run only once; it nulls the fragment's fields and removes every listener.
 */
package mibevel.superdavid.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mibevel.superdavid.R;

/**
 * Binds the four buttons of AuthorisationFragment and their click handlers. The mibevel button and
 * the login button both call login().
 */
public class AuthorisationFragment_ViewBinding implements Unbinder {
  private AuthorisationFragment target;

  private View facebookAuthButtonView;

  private View mibevelAuthButtonView;

  private View registerButtonView;

  private View loginButtonView;

  @UiThread
  public AuthorisationFragment_ViewBinding(final AuthorisationFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method and appears in the exception thrown when
    // the id is absent; castView throws in the same way when the view is not a Button.
    view = Utils.findRequiredView(source, R.id.facebookAuthButton, "field 'mFacebookButton' and method 'facebookAuth'");
    target.mFacebookButton = Utils.castView(view, R.id.facebookAuthButton, "field 'mFacebookButton'", Button.class);
    facebookAuthButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.mibevelAuthButton, "field 'mMibevelButton' and method 'login'");
    target.mMibevelButton = Utils.castView(view, R.id.mibevelAuthButton, "field 'mMibevelButton'", Button.class);
    mibevelAuthButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerButton, "field 'mRegisterButton' and method 'register'");
    target.mRegisterButton = Utils.castView(view, R.id.registerButton, "field 'mRegisterButton'", Button.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'mLoginButton' and method 'login'");
    target.mLoginButton = Utils.castView(view, R.id.loginButton, "field 'mLoginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorisationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the rest, so a second unbind throws at the check above.
    this.target = null;

    target.mFacebookButton = null;
    target.mMibevelButton = null;
    target.mRegisterButton = null;
    target.mLoginButton = null;

    // Listeners are removed so a click after unbind cannot call into a fragment whose button
    // fields are now null.
    facebookAuthButtonView.setOnClickListener(null);
    facebookAuthButtonView = null;
    mibevelAuthButtonView.setOnClickListener(null);
    mibevelAuthButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
