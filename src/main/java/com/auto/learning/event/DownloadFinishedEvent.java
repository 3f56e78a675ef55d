package com.auto.learning.event;

/**
 * A book download has finished.
 */
public class DownloadFinishedEvent {
}
