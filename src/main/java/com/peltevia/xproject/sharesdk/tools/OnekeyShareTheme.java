/*
 * Two visual themes for the OnekeyShare dialog; the Weibo path in ShareUtils picks SKYBLUE.
 */
package com.peltevia.xproject.sharesdk.tools;

public enum OnekeyShareTheme {
    CLASSIC,
    SKYBLUE
}
