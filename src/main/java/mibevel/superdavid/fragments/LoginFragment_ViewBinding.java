/*
 * Binds a LoginFragment to the views of its inflated layout and later releases them. The
 * constructor finds two text fields and two buttons by id, stores them in the fragment's fields,
 * and gives the buttons debounced click listeners that call goBack and validateAndLogin. The two
 * clickable views are also kept here so that unbind can detach their listeners. unbind clears the
 * fragment's view fields and the listeners, and a second call throws.
 */
package mibevel.superdavid.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mibevel.superdavid.R;

public class LoginFragment_ViewBinding implements Unbinder {

  private LoginFragment target;

  private View goBackButtonView;

  private View loginButtonView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing from the layout or has the wrong type, and
    // the quoted description names the field in the error.
    target.mLoginEditText = Utils.findRequiredViewAsType(source, R.id.loginField, "field 'mLoginEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.passwordField, "field 'mPasswordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.goBackButton, "field 'mGoBackButton' and method 'goBack'");
    target.mGoBackButton = Utils.castView(view, R.id.goBackButton, "field 'mGoBackButton'", TextView.class);
    // The raw view is kept because unbind must detach its listener after the target reference has
    // been cleared.
    goBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'mLoginButton' and method 'validateAndLogin'");
    target.mLoginButton = Utils.castView(view, R.id.loginButton, "field 'mLoginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validateAndLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.mLoginEditText = null;
    target.mPasswordEditText = null;
    target.mGoBackButton = null;
    target.mLoginButton = null;

    goBackButtonView.setOnClickListener(null);
    goBackButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
