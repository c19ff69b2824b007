/*
 * Holds the two server roots and the relative request paths appended to them.
 */
package mibevel.superdavid.utils;

/**
 * Various network(api) related constants are contained different paths of requests.
 */

public class NetworkConstants {

    /**
     * Paths below have no leading slash, so under standard relative URL resolution they stay
     * beneath the versioned base path instead of replacing it.
     */
    public static final String BASE_URL = "https://test.learnsite.example/superdavid/api/v2/";
    public static final String LOCATION_URL = "http://ip-api.com/";

    public static final String PATH_REGISTRATION = "user/register";
    public static final String PATH_LOGIN = "user/login";
    public static final String PATH_LOGIN_FACEBOOK = "user/login/fb";
    public static final String PATH_LEVELS = "quiz/levels";
    public static final String PATH_USER_DATA = "user/me";
    /**
     * Brace segments such as {levelId} and {categoryId} are filled per request, level first, then
     * category.
     */
    public static final String PATH_LEVEL_BY_CATEGORY_LEVEL_ID = "quiz/questions/{levelId}/{categoryId}";
    public static final String PATH_LEVEL_COMPLETE = "quiz/levelcomplete/{levelId}";
    public static final String PATH_CHECK_TOKEN = "user/checkToken";
    public static final String PATH_PLAYED = "quiz/played";
    public static final String PATH_POINTS = "quiz/points";
    public static final String PATH_LEADERBOARDS = "quiz/leaderboard/{type}";
    public static final String PATH_SHARING = "quiz/share" ;
    public static final String PATH_LOCATION_GET = "json" ;
}
