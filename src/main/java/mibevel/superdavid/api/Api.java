/*
 * Declares the server's REST endpoints for Retrofit, which builds the implementation in
 * ApiManager. Each call returns an RxJava Observable of a Retrofit Response, so the HTTP request
 * runs only once something subscribes. Non-2xx statuses arrive as a Response rather than as an
 * error. Every endpoint except login, registration, token check, Facebook login and location sends
 * the session token in the x-access-token header.
 */
package mibevel.superdavid.api;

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
import mibevel.superdavid.utils.NetworkConstants;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface Api {

    @POST(NetworkConstants.PATH_LOGIN)
    Observable<Response<AuthorisationResponse>> login(@Body LoginRequestModel requestModel);

    @POST(NetworkConstants.PATH_REGISTRATION)
    Observable<Response<AuthorisationResponse>> register(@Body RegistrationRequestModel requestModel);

    @POST(NetworkConstants.PATH_CHECK_TOKEN)
    Observable<Response<AuthorisationResponse>> checkToken(@Body CheckTokenModel checkTokenModel);

    @POST(NetworkConstants.PATH_LOGIN_FACEBOOK)
    Observable<Response<AuthorisationResponse>> loginFacebook(@Body FacebookLoginModel facebook);

    @GET(NetworkConstants.PATH_LEADERBOARDS)
    Observable<Response<LeaderboardsResponse>> getLeaderBoards(@Path("type") String type, @Header("x-access-token") String header);

    @GET(NetworkConstants.PATH_USER_DATA)
    Observable<Response<UserStatModel>> getUserData(@Header("x-access-token") String header);

    @PUT(NetworkConstants.PATH_USER_DATA)
    Observable<Response<Object>> refreshUserData(@Header("x-access-token") String header, @Body StatisticsModel statisticsModel);

    @GET(NetworkConstants.PATH_LEVEL_BY_CATEGORY_LEVEL_ID)
    Observable<Response<QuestionResponse>> getQuestionsById(@Header("x-access-token") String header, @Path("levelId") String levelId, @Path("categoryId") int categoryId, @Query("lang") String lang);

    @POST(NetworkConstants.PATH_POINTS)
    Observable<Response<Object>> sendPointsOfGame(@Header("x-access-token") String header, @Body PointsPostModel pointsPostModel);

    @GET(NetworkConstants.PATH_PLAYED)
    Observable<Response<Object>> sendPlayedEvent(@Header("x-access-token") String header);

    @GET(NetworkConstants.PATH_LEVEL_COMPLETE)
    Observable<Response<Object>> sendLevelCompleteEvent(@Header("x-access-token") String header, @Path("levelId") String levelId);

    @POST(NetworkConstants.PATH_SHARING)
    Observable<Response<Object>> shareResult(@Header("x-access-token") String header, @Body ShareRequestModel shareRequestModel);

    @GET(NetworkConstants.PATH_LOCATION_GET)
    Observable<Response<LocationResponse>> getLocation();

    @GET(NetworkConstants.PATH_LEVELS)
    Observable<Response<List<LevelModel>>> getLevels(@Header("x-access-token") String header, @Query("lang") String lang);
}
