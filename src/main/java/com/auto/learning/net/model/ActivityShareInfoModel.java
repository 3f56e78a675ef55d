package com.auto.learning.net.model;

import java.io.Serializable;

/**
 * The answer about the share activity.
 */
public class ActivityShareInfoModel implements Serializable {
}
