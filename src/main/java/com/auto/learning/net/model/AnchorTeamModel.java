/*
 * Read-only Serializable bean of a team member: name, face and the name of the role style played.
 */
package com.auto.learning.net.model;

import java.io.Serializable;

/**
 * A member of the team that made a book, with the role played.
 */
public class AnchorTeamModel implements Serializable {
    private String name;
    private String face;
    private String roleStyleName;

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getRoleStyleName() {
        return roleStyleName;
    }
}
