/*
 * Groups local images by bucket name; count is kept apart from imageList's size.
 */
package com.auto.learning.bean;

import java.util.List;

/**
 * 获取本地图片信息实体类
 *
 */

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public boolean selected = false;
    public List<ImageItem> imageList;
}
