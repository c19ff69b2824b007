/*
 * Wraps the Retrofit Api in app-level calls that build request models, attach the stored session
 * token and language, and hand the resulting Observable to a DavidSubscriber. initialize must run
 * before getInstance returns anything but null. It reads the base address from app resources and
 * builds one shared instance, whose Retrofit uses a logging OkHttp client and lenient Gson. Every
 * request goes through subscribe, which does the network work on a new thread and delivers results
 * on the Android main thread. getErrorMessage extracts the server's error text from a failed
 * Response.
 */
package mibevel.superdavid.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import mibevel.superdavid.DavidApplication;
import mibevel.superdavid.R;
import mibevel.superdavid.api.model.request.CheckTokenModel;
import mibevel.superdavid.api.model.request.FacebookLoginModel;
import mibevel.superdavid.api.model.request.LoginRequestModel;
import mibevel.superdavid.api.model.request.PointsPostModel;
import mibevel.superdavid.api.model.request.RegistrationRequestModel;
import mibevel.superdavid.api.model.request.ShareRequestModel;
import mibevel.superdavid.api.model.request.StatisticsModel;
import mibevel.superdavid.api.model.response.AuthorisationResponse;
import mibevel.superdavid.api.model.response.LeaderboardsResponse;
import mibevel.superdavid.api.model.response.LevelModel;
import mibevel.superdavid.api.model.response.LocationResponse;
import mibevel.superdavid.api.model.response.QuestionResponse;
import mibevel.superdavid.api.model.response.UserStatModel;
import mibevel.superdavid.utils.LangUtils;
import mibevel.superdavid.utils.PreferenceConstants;
import mibevel.superdavid.utils.ShareConstants;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiManager {

    /**
     * Shared instance set by initialize; it stays null until then.
     */
    private static ApiManager sApiManager;

    /**
     * Lenient mode accepts JSON that strict parsing would reject, such as unquoted names or
     * single-quoted strings.
     */
    private Gson gson = new GsonBuilder().setLenient().create();
    private Retrofit mRetrofit;
    private Api mApi;

    /**
     * Builds a fresh client on each call. Connect, read and write each time out after one minute,
     * so a stalled request ends in onError instead of hanging.
     */
    private static OkHttpClient getHttpClient() {
        try {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            // Only request/response lines are logged so tokens and passwords stay out of the log
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
            okBuilder.addInterceptor(logInterceptor)
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES);
            return okBuilder.build();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private ApiManager(String baseUrl) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        mApi = mRetrofit.create(Api.class);
    }

    public static void initialize() {
        // Replaces any earlier instance. The base address comes from the base_ip string resource,
        // so the application instance must already exist.
        sApiManager = new ApiManager(DavidApplication.getInstance().getString(R.string.base_ip));
    }

    public static ApiManager getInstance() {
        return sApiManager;
    }

    /**
     * Builds a separate manager for another server on every call and leaves the shared instance
     * untouched.
     */
    public static ApiManager getInstance(String baseUrl) {
        return new ApiManager(baseUrl);
    }

    public void loginFacebook(String token, DavidSubscriber<AuthorisationResponse> subscriber) {
        FacebookLoginModel facebookLoginModel = new FacebookLoginModel();
        facebookLoginModel.setAccessToken(token);

        subscribe(mApi.loginFacebook(facebookLoginModel), subscriber);
    }

    public void login(String username, String password, DavidSubscriber<AuthorisationResponse> subscriber) {
        LoginRequestModel requestModel = new LoginRequestModel();
        requestModel.setUsername(username);
        requestModel.setPassword(password);

        subscribe(mApi.login(requestModel), subscriber);
    }

    public void register(String username, String email, String password, DavidSubscriber<AuthorisationResponse> subscriber) {
        RegistrationRequestModel requestModel = new RegistrationRequestModel();
        requestModel.setUsername(username);
        requestModel.setEmail(email);
        requestModel.setPassword(password);
        // The confirmation field gets the same password, so callers pass it only once.
        requestModel.setConfirmPassword(password);

        subscribe(mApi.register(requestModel), subscriber);
    }

    public void checkToken(String token, DavidSubscriber<AuthorisationResponse> subscriber) {
        CheckTokenModel checkTokenModel = new CheckTokenModel();
        checkTokenModel.setToken(token);

        subscribe(mApi.checkToken(checkTokenModel), subscriber);
    }

    public void getLeaderBoards(String type, String token, DavidSubscriber<LeaderboardsResponse> subscriber) {
        // The header value is the token of the user stored in preferences, as in the authenticated
        // calls below. If getUserFromPref returns null, this throws NullPointerException before
        // any request is made.
        subscribe(mApi.getLeaderBoards(type, DavidApplication.getUserFromPref().getToken()), subscriber);
    }

    public void getUserData(DavidSubscriber<UserStatModel> subscriber) {
        subscribe(mApi.getUserData(DavidApplication.getUserFromPref().getToken()), subscriber);
    }

    public void refreshUserData(String country, String device, DavidSubscriber<Object> subscriber) {
        StatisticsModel model = new StatisticsModel();
        model.setCountry(country);
        model.setDevice(device);

        subscribe(mApi.refreshUserData(DavidApplication.getUserFromPref().getToken(), model), subscriber);
    }

    public void getLevels(DavidSubscriber<List<LevelModel>> subscriber) {
        // The saved language setting is mapped by LangUtils.getRequestLang to the value sent as
        // the lang query parameter.
        subscribe(mApi.getLevels(DavidApplication.getUserFromPref().getToken(),
                LangUtils.getRequestLang(DavidApplication.getSharedPreferencesUtils().getString(PreferenceConstants.SETTINGS_KEY_LANG))), subscriber);
    }

    public void getQuestionsById(String token, String levelId, int categoryId, DavidSubscriber<QuestionResponse> subscriber) {
        subscribe(mApi.getQuestionsById(
                DavidApplication.getUserFromPref().getToken(), levelId, categoryId,
                LangUtils.getRequestLang(DavidApplication.getSharedPreferencesUtils().getString(PreferenceConstants.SETTINGS_KEY_LANG))), subscriber);
    }

    /**
     * All counts arrive as strings and are set on the posted model as given.
     */
    public void sendGamePoints(String levelId, String categoryId, String right, String wrong, String stars, DavidSubscriber<Object> subscriber) {
        PointsPostModel postModel = new PointsPostModel();
        postModel.setLevel(levelId);
        postModel.setCategory(categoryId);
        postModel.setRight(right);
        postModel.setWrong(wrong);
        postModel.setStars(stars);
        subscribe(mApi.sendPointsOfGame(DavidApplication.getUserFromPref().getToken(), postModel), subscriber);
    }

    public void sendPlayedEvent(DavidSubscriber<Object> subscriber) {
        subscribe(mApi.sendPlayedEvent(DavidApplication.getUserFromPref().getToken()), subscriber);
    }

    public void sendLevelCompleteEvent(String levelId, DavidSubscriber<Object> subscriber) {
        subscribe(mApi.sendLevelCompleteEvent(DavidApplication.getUserFromPref().getToken(), levelId), subscriber);
    }

    public void sendShareResult(String text, String imageLink, DavidSubscriber<Object> subscriber) {
        ShareRequestModel model = new ShareRequestModel();
        // Title and link are fixed; only the description text and image vary per call.
        model.setTitle(ShareConstants.SHARE_TITLE);
        model.setDesc(text);
        model.setImage(imageLink);
        model.setLink("https://www.quizportal.example/games/super-david");

        subscribe(mApi.shareResult(DavidApplication.getUserFromPref().getToken(), model), subscriber);
    }

    public void getLocationCode(DavidSubscriber<LocationResponse> subscriber) {
        subscribe(mApi.getLocation(), subscriber);
    }

    /**
     * Reads the error body as text and returns its error field; for example, {"error":"Wrong
     * password"} gives Wrong password. A null response, a missing error body, invalid JSON or an
     * absent error field each give an empty string. The last two cases also print the stack trace.
     */
    public static String getErrorMessage(Response response) {
        String message = "";
        if (response != null && response.errorBody() != null) {
            try {
                String errorBody = response.errorBody().string();
                message = new JSONObject(errorBody).getString("error");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return message;
    }

    public static <T> void subscribe(final Observable<T> observable,
                                     DavidSubscriber subscriber) {

        // newThread starts a fresh thread per request, and observeOn moves the subscriber
        // callbacks onto the UI thread. Because the parameter is the raw DavidSubscriber type, the
        // compiler does not check that its model type matches T.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
