package mibevel.superdavid.utils;

/**
 * Various Sharing Data  related Constants are contained here.
 */
public class ShareConstants {

    public static final String SHARE_LINK = "https://www.learnsite.example/games/super-david";
    public static final String SHARE_TITLE = "Super David";
    /**
     * A bare file name, not a full URL.
     */
    public static final String SHARE_IMAGE_DEFAULT = "cc9ee74f62fd842c7ab46eb8f5ac9114.jpg";
}
