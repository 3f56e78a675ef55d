/*
 * Callback receiving the result of a request, tagged with its request id.
 */
package com.auto.learning.tools;

public interface RequestCallback {
    void done(int requestId,Object data);
}
