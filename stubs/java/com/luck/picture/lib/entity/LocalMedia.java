package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector 2.x's LocalMedia (not served): one chosen image, with the file
 * kept as its cut and its compressed copy.
 */
public class LocalMedia {
    /**
     * Only the cut and compressed paths are kept; there is no original path.
     */
    private String cutPath;
    private String compressPath;
    private boolean compressed;

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
