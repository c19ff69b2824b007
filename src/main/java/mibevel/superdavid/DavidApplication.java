/*
 * Sets up process-wide state when the app starts: a preferences helper, a default font, the
 * Facebook SDK and the API layer, then logs the signing-key hashes. Static getters hand the
 * instance, the preferences helper and a Gson to the activities. saveUserToPref and
 * getUserFromPref keep the signed-in AuthorisationResponse as JSON under
 * PreferenceConstants.USER_INFO. Every context the app receives goes through the localization
 * delegate, so the saved language applies across the app. The static fields stay null until
 * onCreate runs, which Android does before any activity is created.
 */
package mibevel.superdavid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.support.multidex.MultiDexApplication;
import android.util.Base64;
import android.util.Log;

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;

import mibevel.superdavid.api.ApiManager;
import mibevel.superdavid.api.model.response.AuthorisationResponse;
import mibevel.superdavid.utils.PreferenceConstants;
import mibevel.superdavid.utils.SharedPreferencesUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class DavidApplication extends MultiDexApplication {

    /**
     * Created in the field initializer rather than in onCreate because attachBaseContext, which
     * uses it, runs before onCreate.
     */
    LocalizationApplicationDelegate localizationDelegate = new LocalizationApplicationDelegate(this);

    private static SharedPreferencesUtils sharedPreferencesUtils;
    private static Gson gson;
    private static DavidApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();

        sInstance = this;
        // Must be set before any activity starts, since BaseActivity reads the language and sound
        // settings through this static getter.
        sharedPreferencesUtils = new SharedPreferencesUtils(this);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        // getApplicationContext here goes through the override at the bottom of the class, so the
        // SDK receives the localized context.
        FacebookSdk.sdkInitialize(getApplicationContext());

        ApiManager.initialize();

        printKeyHash(this);
    }

    public static DavidApplication getInstance() {
        return sInstance;
    }

    public static SharedPreferencesUtils getSharedPreferencesUtils() {
        return sharedPreferencesUtils;
    }

    /**
     * Save user object to preferences
     *
     * @param authorisationResponse - user's object to save
     */
    public static void saveUserToPref(AuthorisationResponse authorisationResponse) {

        DavidApplication.getSharedPreferencesUtils().putString(PreferenceConstants.USER_INFO,
                getGson().toJson(authorisationResponse));

    }

    /**
     * get user's object from preferences
     *
     * @return - user's object from preferences
     */
    public static AuthorisationResponse getUserFromPref() {
        // Gson yields null when nothing usable is stored, for example before any user was saved;
        // the fallback gives callers an empty object, so MainActivity can call getToken without a
        // null check.
        AuthorisationResponse user = getGson()
                .fromJson(getSharedPreferencesUtils().getString(PreferenceConstants.USER_INFO), AuthorisationResponse.class);

        if (user == null) {
            user = new AuthorisationResponse();
        }

        return user;
    }

    public static Gson getGson() {
        // Builds a new default Gson whenever the static field is unset, so separate calls may
        // return separate instances.
        if (gson == null) {
            return new Gson();
        }
        return gson;
    }

    /**
     * Hashes each signing certificate with SHA-1 and logs it Base64-encoded. Returns the hash of
     * the last signature, or null if the package lookup or the digest fails, since every exception
     * is only logged.
     */
    public String printKeyHash(Context context) {
        String keyHash = null;
        try {

            String packageName = context.getApplicationContext().getPackageName();

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES);

            Log.e("Package Name=", context.getApplicationContext().getPackageName());


            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

                // Base64.DEFAULT appends a line break to the encoded text.
                keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.e("Key Hash=", keyHash);
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        return keyHash;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context before the framework stores it, so resources resolve with the
        // saved locale.
        super.attachBaseContext(localizationDelegate.attachBaseContext(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        localizationDelegate.onConfigurationChanged(this);
    }

    @Override
    public Context getApplicationContext() {
        return localizationDelegate.getApplicationContext(super.getApplicationContext());
    }
}
