/*
 * Signs a user in from a login and password form. The login button plays a click sound and sends
 * both fields as typed to ApiManager.login. On success the returned user is flagged and saved to
 * preferences, a toast congratulates them, and the options activity starts. On failure a dialog
 * shows the server's error message, or a generic one when that message is empty. The back button
 * hands control to the NextStepListener, which must be set through addStepListener first.
 */
package mibevel.superdavid.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mibevel.superdavid.DavidApplication;
import mibevel.superdavid.R;
import mibevel.superdavid.api.ApiManager;
import mibevel.superdavid.api.DavidSubscriber;
import mibevel.superdavid.api.model.response.AuthorisationResponse;
import mibevel.superdavid.utils.DeviceUtils;
import mibevel.superdavid.utils.ErrorDialogHelper;
import mibevel.superdavid.utils.Toaster;

import retrofit2.Response;

public class LoginFragment extends BaseAuthorisationFragment {

    @BindView(R.id.loginField)
    EditText mLoginEditText;

    @BindView(R.id.passwordField)
    EditText mPasswordEditText;

    @BindView(R.id.loginButton)
    Button mLoginButton;

    @BindView(R.id.goBackButton)
    TextView mGoBackButton;


    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_sign_in, container, false);
        ButterKnife.bind(this, view);
        // Runs right after binding because setDrawables needs the bound button views.
        setDrawables();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @OnClick(R.id.loginButton)
    public void validateAndLogin() {
        playSound(R.raw.onclick);
        login();
    }

    public void login() {
        // Both fields are read when the request is sent, not when the reply arrives.
        ApiManager.getInstance().login(mLoginEditText.getText().toString(), mPasswordEditText.getText().toString(),
                new DavidSubscriber<AuthorisationResponse>() {
                    @Override
                    public void OnCompleted(@NonNull Response<AuthorisationResponse> response) {
                        // A reply that arrives after the fragment has left its activity does
                        // nothing, since getString and getBaseActivity need an attached host.
                        if (isAdded()) {
                            AuthorisationResponse authorisationResponse = response.body();
                            // The user is marked as a mibevel user before being stored, so the
                            // saved profile carries that flag.
                            authorisationResponse.getUser().setMibevelUser(true);
                            DavidApplication.saveUserToPref(authorisationResponse);
                            Toaster.showToast(getString(R.string.message_congrats_login), Toast.LENGTH_LONG, getActivity());
                            // The user is saved before the options activity starts.
                            getBaseActivity().startOptionsActivity();
                        }
                    }

                    @Override
                    public void OnError(@Nullable String message, @Nullable Throwable t, @Nullable Response<AuthorisationResponse> response) {
                        if (isAdded()) {
                            // The message must not be null, because isEmpty is called on it. An
                            // empty message falls back to the generic dialog.
                            String errorMessage = ApiManager.getErrorMessage(response);
                            if (!errorMessage.isEmpty()) {
                                ErrorDialogHelper.showErrorDialog(getBaseActivity(), errorMessage);
                            } else {
                                ErrorDialogHelper.showCustomErrorDialog(getBaseActivity());
                            }
                        }
                    }
                }
        );
    }

    private void setDrawables() {
        DeviceUtils.setDrawableLeft(mGoBackButton, R.drawable.ic_arrow_back, R.dimen.size_back_button_, R.dimen.size_back_button_, getBaseActivity());
        DeviceUtils.setDrawableRight(mLoginButton, R.drawable.selector_login_button_drawable_left, R.dimen.size_back_button_, R.dimen.size_back_button_, getBaseActivity());
    }

    @OnClick(R.id.goBackButton)
    public void goBack() {
        // Throws NullPointerException if addStepListener was never called.
        mNextStepListener.onBack();
    }
}
