/*
 * Describes one local image by id, thumbnail path and source path, with a selection flag that
 * starts false.
 */
package com.auto.learning.bean;

import java.io.Serializable;

/**
 * 获取本地图片信息实体类
 *
 */

public class ImageItem implements Serializable {

    private static final long serialVersionUID = -7188270558443739436L;
    public String imageId;
    public String thumbnailPath;
    public String sourcePath;
    public boolean isSelected = false;
}
