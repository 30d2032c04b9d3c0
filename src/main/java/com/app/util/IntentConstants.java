package com.app.util;

/**
 * Intent extra keys for the image picker screens. The sender and receiver must read and write the
 * same constant.
 */
public class IntentConstants {

    /**
     * local image bucketname
     */

    public static final String EXTRA_BUCKET_NAME = "buck_name";

    /**
     * current select image list
     */

    public static final String EXTRA_IMAGE_LIST = "image_list";

    /**
     * current add image list left length can add
     */

    public static final String EXTRA_CAN_ADD_IMAGE_SIZE = "can_add_image_size";

    /**
     * current image position
     */

    public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";

}
