/*
 * Serializable wrapper around the single url string an upload returns, exposed through one getter.
 */
package com.auto.learning.net.model;

import java.io.Serializable;

/**
 * The answer to an upload: the url of the file.
 */
public class UploadResultModel implements Serializable {
    private String resourceUrl;

    public String getResourceUrl() {
        return resourceUrl;
    }
}
