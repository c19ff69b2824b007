/*
 * Holds shared int result codes, the app's language codes and test login values.
 */
package mibevel.superdavid.utils;

/**
 * Various application related constants are contained here.
 */

public class Constants {

    /**
     * The four result codes are distinct multiples of 100, so a single int tells the outcomes
     * apart.
     */
    public static final int RESULT_STANDART = 100;
    public static final int RESULT_ACHIEVEMENT = 200;
    public static final int RESULT_MAIN_LEVEL = 300;
    public static final int RESULT_CANCELLED = 400;

    /**
     * Language codes
     */
    public static final String ARMENIAN = "hy";//Armenian
    public static final String RUSSIAN = "ru";//Russian
    public static final String ENGLISH = "en";//English

    public static final String USERNAME_TEST = "TEST_USERNAME_PLACEHOLDER";
    public static final String PASSWORD_TEST = "TEST_PASSWORD_PLACEHOLDER";
}
