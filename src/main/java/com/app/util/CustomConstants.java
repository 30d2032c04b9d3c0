package com.app.util;

/**
 * Shared keys and limits for picking moment images and for moment refresh broadcasts.
 */
public class CustomConstants {
    /**
     * the most image list long length
     */

    public static final int MAX_IMAGE_SIZE = 9;

    /**
     * save the temp image list local filed name
     */

    public static final String PREF_TEMP_IMAGES = "pref_temp_images";

    /**
     * when add new moment, will send broadcast and use the key aBoolean identify refresh
     * my moment fragment
     */

    public static final String PUBLISH_REFRSH_MOMENT = "publish moment refresh my moment";

    /**
     * send broadcast for refresh moments about like status , the value key
     * feed id
     */

    public static final String CUURENT_FEEDID_LIKE = "cureent user feed id";

    /**
     * Unlike the other keys, this one is not final, so code elsewhere can reassign it.
     */
    public static String PUBLISH_CLICK_CURRENT_POSITION = "public_current_positon";
}
