/*
 * Presents sign-in choices: Facebook login, a login form and registration. The register and login
 * handlers pass a new fragment to mNextStepListener. The Facebook button starts a web-only login
 * whose result comes back through onActivityResult into mCallbackManager, which calls the callback
 * registered in onResume. On success the access token goes to the backend through ApiManager, the
 * returned user is saved and the options activity starts. mCallbackManager is created in
 * onViewCreated, so it exists before onResume registers it and before any activity result arrives.
 */
package mibevel.superdavid.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import mibevel.superdavid.DavidApplication;
import mibevel.superdavid.R;
import mibevel.superdavid.api.ApiManager;
import mibevel.superdavid.api.DavidSubscriber;
import mibevel.superdavid.api.model.response.AuthorisationResponse;
import mibevel.superdavid.utils.DeviceUtils;
import mibevel.superdavid.utils.ErrorDialogHelper;
import mibevel.superdavid.utils.Toaster;

import java.util.Collections;

import retrofit2.Response;

public class AuthorisationFragment extends BaseAuthorisationFragment {

    @BindView(R.id.facebookAuthButton)
    Button mFacebookButton;

    @BindView(R.id.mibevelAuthButton)
    Button mMibevelButton;

    @BindView(R.id.registerButton)
    Button mRegisterButton;

    @BindView(R.id.loginButton)
    Button mLoginButton;

    /**
     * Shared by the registration in onResume, the unregistration in onDestroy and the result
     * forwarding in onActivityResult.
     */
    private CallbackManager mCallbackManager;

    public static AuthorisationFragment newInstance() {
        return new AuthorisationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_authorisation, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCallbackManager = CallbackManager.Factory.create();
        setDrawables();
    }

    /**
     * Each button gets an icon on its right sized by the given dimension resources; the login
     * button uses a selector drawable and a different size resource.
     */
    private void setDrawables() {
        DeviceUtils.setDrawableRight(
                mFacebookButton,
                R.drawable.ic_facebook,
                R.dimen.size_auth_right_icons,
                R.dimen.size_auth_right_icons,
                getBaseActivity()
        );
        DeviceUtils.setDrawableRight(
                mMibevelButton,
                R.drawable.ic_mibevel,
                R.dimen.size_auth_right_icons,
                R.dimen.size_auth_right_icons,
                getBaseActivity()
        );
        DeviceUtils.setDrawableRight(
                mRegisterButton,
                R.drawable.ic_arrow_right_white,
                R.dimen.size_auth_right_icons,
                R.dimen.size_auth_right_icons,
                getBaseActivity()
        );

        DeviceUtils.setDrawableRight(
                mLoginButton,
                R.drawable.selector_login_button_drawable_left,
                R.dimen.size_back_button_,
                R.dimen.size_back_button_,
                getBaseActivity()
        );
    }


    @OnClick(R.id.facebookAuthButton)
    public void facebookAuth() {
        // WEB_ONLY limits the login to the web flow, and only the public_profile read permission
        // is requested.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));
    }

    @OnClick(R.id.registerButton)
    public void register() {
        playSound(R.raw.onclick);
        // The fragment only supplies the next fragment; mNextStepListener decides how it is shown.
        mNextStepListener.onNextStep(RegistrationFragment.newInstance());
    }

    @OnClick({R.id.mibevelAuthButton, R.id.loginButton})
    public void login() {
        playSound(R.raw.onclick);
        mNextStepListener.onNextStep(LoginFragment.newInstance());
    }


    private void sendTokenToBackend(String token) {
        // Exchanges the Facebook access token for this app's user through ApiManager.
        ApiManager.getInstance().loginFacebook(token, new DavidSubscriber<AuthorisationResponse>() {
            @Override
            public void OnCompleted(@NonNull Response<AuthorisationResponse> response) {
                // The response can arrive after the fragment is detached; getString and
                // getBaseActivity need an attached fragment, so saving, the toast and navigation
                // are all skipped then.
                if (isAdded()) {
                    DavidApplication.saveUserToPref(response.body());
                    Toaster.showToast(getString(R.string.message_congrats_login), Toast.LENGTH_LONG, getActivity());
                    getBaseActivity().startOptionsActivity();
                }
            }

            @Override
            public void OnError(@Nullable String errorBody, @Nullable Throwable throwable, @Nullable
                    Response<AuthorisationResponse> response) {
                if (isAdded()) {
                    ErrorDialogHelper.showCustomErrorDialog(getBaseActivity());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered each time the fragment resumes and removed only in onDestroy; results reach
        // this callback only after onActivityResult passes them to mCallbackManager.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                sendTokenToBackend(loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                // Cancel and error both show the same canceled message, and neither makes a
                // backend call.
                ErrorDialogHelper.showErrorDialog(getBaseActivity(), R.string.error_facebook_canceled);
            }

            @Override
            public void onError(FacebookException error) {
                ErrorDialogHelper.showErrorDialog(getBaseActivity(), R.string.error_facebook_canceled);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the callback from the process-wide LoginManager so it no longer refers to this
        // fragment.
        LoginManager.getInstance().unregisterCallback(mCallbackManager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding is the only path by which the Facebook login result reaches the callback
        // registered in onResume; without it onSuccess never runs.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
