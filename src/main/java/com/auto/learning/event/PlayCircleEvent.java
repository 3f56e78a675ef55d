/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.auto.learning.event;

public class PlayCircleEvent {
}
