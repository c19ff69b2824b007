/*
 * Runs a sign-up screen with login, email and password fields. It checks each field against a
 * pattern and, if all pass, sends a registration request. onCreateView inflates the layout, binds
 * the fields through ButterKnife and then sets the button icons. The register click plays a sound
 * and calls register only when all three fields pass. The request callbacks either save the
 * returned user and open the options screen, or show an error dialog. The back button hands
 * control to mNextStepListener, which the base class provides.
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
import mibevel.superdavid.utils.ValidatorUtils;

import retrofit2.Response;

public class RegistrationFragment extends BaseAuthorisationFragment {

    @BindView(R.id.loginField)
    EditText mLoginEditText;
    @BindView(R.id.emailField)
    EditText mEmailField;
    @BindView(R.id.passwordField)
    EditText mPasswordEditText;
    @BindView(R.id.registerButton)
    Button mRegisterButton;
    @BindView(R.id.goBackButton)
    TextView mGoBackButton;

    public static RegistrationFragment newInstance() {
        return new RegistrationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_signup, container, false);
        // Binding must come before setDrawables, which reads mRegisterButton and mGoBackButton and
        // would get null without it.
        ButterKnife.bind(this, view);
        // Set Drawables
        setDrawables();
        return view;
    }

    private void setDrawables() {

        // Both buttons get their icon through DeviceUtils with the same dimension resource passed
        // twice.
        DeviceUtils.setDrawableRight(mRegisterButton, R.drawable.selector_login_button_drawable_left,
                R.dimen.size_back_button_, R.dimen.size_back_button_, getBaseActivity());

        DeviceUtils.setDrawableLeft(mGoBackButton, R.drawable.ic_arrow_back, R.dimen.size_back_button_,
                R.dimen.size_back_button_, getBaseActivity());
    }

    @OnClick(R.id.registerButton)
    public void validateAndRegister() {
        playSound(R.raw.onclick);
        // The && chain checks login, email and password in that order and stops at the first
        // failure. For example, login "ab" breaks the {3,18} length, so email and password are not
        // checked. The password pattern asks for an uppercase letter, a digit and a lowercase
        // letter, with six or more characters in all: "Abc123" fits, "abc123" does not.
        if (ValidatorUtils.isFieldValid(mLoginEditText, "\\A\\w{3,18}\\z", getBaseActivity()) &&
                ValidatorUtils.isFieldValid(mEmailField, "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}", getBaseActivity()) &&
                ValidatorUtils.isFieldValid(mPasswordEditText, "(?=.*[A-Z])(?=.*[0-9])(?=.*[a-z]).{6,}", getBaseActivity())) {
            register();
        }
    }

    /**
     * The field texts are read when the request is sent, so edits made while it is pending do not
     * change what was sent.
     */
    public void register() {
        ApiManager.getInstance().register(
                mLoginEditText.getText().toString(),
                mEmailField.getText().toString(),
                mPasswordEditText.getText().toString(), new DavidSubscriber<AuthorisationResponse>() {

                    @Override
                    public void OnCompleted(@NonNull Response<AuthorisationResponse> response) {
                        // The response can arrive after the fragment has left its activity.
                        // getString and getBaseActivity need an attached fragment, so the callback
                        // then does nothing.
                        if (isAdded()) {
                            // The flag is set on the response's user before it is saved, so the
                            // stored copy carries it.
                            response.body().getUser().setMibevelUser(true);
                            DavidApplication.saveUserToPref(response.body());
                            Toaster.showToast(getString(R.string.message_congrats_login), Toast.LENGTH_LONG, getActivity());
                            getBaseActivity().startOptionsActivity();
                        }
                    }

                    @Override
                    public void OnError(@Nullable String message, @Nullable Throwable throwable, @Nullable Response<AuthorisationResponse> response) {
                        if (isAdded()) {
                            // An empty message from the error response falls back to the generic
                            // dialog instead of showing a blank one.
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

    @OnClick(R.id.goBackButton)
    public void goBack() {
        mNextStepListener.onBack();
    }

}
