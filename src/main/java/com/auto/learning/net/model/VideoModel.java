/*
 * Declares a model type with no fields, accessors or behaviour.
 */
package com.auto.learning.net.model;

public class VideoModel {

}
