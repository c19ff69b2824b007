package mibevel.superdavid.utils;

/**
 * This is used to return correct Language ISO code which is used by the server before making any request
 */

public class LangUtils {

    /**
     * This method is used to get correct code of Armenian before making any request.
     * The app uses "hy" for Armenian while requests need "am"; null also maps to "am".
     */
    public static String getRequestLang(String langCode){
        // Only "hy" and null become "am"; "ru", "en" and any other code pass through unchanged.
        if (langCode == null)
            return "am";
        else
            switch (langCode){
                case Constants.ARMENIAN :
                    return "am";
                default:
                    return langCode;
            }
    }
}
