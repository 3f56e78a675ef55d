/*
 * Intent extra keys shared by screens that pass image lists, a remaining add count, the current
 * image position, a bucket name and the chosen images.
 */
package com.auto.learning.tools;

public class IntentConstants {
    /**
     * 传过来的图片的集合
     */
    public static final String EXTRA_IMAGE_LIST = "image_list";

    /**
     * 可以添加的图片的数量
     */
    public static final String EXTRA_CAN_ADD_IMAGE_SIZE = "can_add_image_size";

    public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";

    public static final String EXTRA_BUCKET_NAME = "buck_name";

    public static final String EXTRA_HAS_CHOOSEED_IMG = "current_has_choose_img";

}
