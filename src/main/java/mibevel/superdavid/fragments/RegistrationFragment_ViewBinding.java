/*
 * Binds a RegistrationFragment to its layout and later releases it. The constructor looks up three
 * text fields and two buttons by id and assigns all five to the fragment. It attaches debounced
 * click listeners that call validateAndRegister and goBack, and keeps those two views so their
 * listeners can be removed later. unbind may run only once: it clears the fragment's five view
 * fields and both listeners, and a repeat call throws.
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

public class RegistrationFragment_ViewBinding implements Unbinder {

  private RegistrationFragment target;

  private View registerButtonView;

  private View goBackButtonView;

  @UiThread
  public RegistrationFragment_ViewBinding(final RegistrationFragment target, View source) {
    this.target = target;

    View view;
    target.mLoginEditText = Utils.findRequiredViewAsType(source, R.id.loginField, "field 'mLoginEditText'", EditText.class);
    target.mEmailField = Utils.findRequiredViewAsType(source, R.id.emailField, "field 'mEmailField'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.passwordField, "field 'mPasswordEditText'", EditText.class);
    // The description mentions both the field and the method because this one lookup serves the
    // field assignment and the click binding.
    view = Utils.findRequiredView(source, R.id.registerButton, "field 'mRegisterButton' and method 'validateAndRegister'");
    target.mRegisterButton = Utils.castView(view, R.id.registerButton, "field 'mRegisterButton'", Button.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validateAndRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.goBackButton, "field 'mGoBackButton' and method 'goBack'");
    target.mGoBackButton = Utils.castView(view, R.id.goBackButton, "field 'mGoBackButton'", TextView.class);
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
    RegistrationFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginEditText = null;
    target.mEmailField = null;
    target.mPasswordEditText = null;
    target.mRegisterButton = null;
    target.mGoBackButton = null;

    // Listeners are detached through the stored views because the fragment's button fields were
    // nulled just above.
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    goBackButtonView.setOnClickListener(null);
    goBackButtonView = null;
  }
}
