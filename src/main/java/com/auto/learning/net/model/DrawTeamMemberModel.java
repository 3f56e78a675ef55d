/*
 * Read-only Serializable bean holding a member's face image url.
 */
package com.auto.learning.net.model;

import java.io.Serializable;

/**
 * A member of a drawing team.
 */
public class DrawTeamMemberModel implements Serializable {
    private String faceUrl;

    public String getFaceUrl() {
        return faceUrl;
    }
}
