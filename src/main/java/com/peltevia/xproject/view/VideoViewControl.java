/*
 * Lazily creates one shared instance on the first getInstance call, then returns it.
 */
package com.peltevia.xproject.view;

public class VideoViewControl {

	private static VideoViewControl instance=null;  
	public static VideoViewControl getInstance(){
		if (instance==null) {
			instance=new VideoViewControl();
		}
		return instance;
	}
}
