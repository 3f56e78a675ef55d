package com.auto.learning.net.model;

import java.io.Serializable;

/**
 * The answer to recording a share of the share activity.
 */
public class ActivityShareSuccessModel implements Serializable {
}
