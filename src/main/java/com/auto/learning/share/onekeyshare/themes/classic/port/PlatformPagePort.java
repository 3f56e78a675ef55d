/*
 * Portrait variant of the classic platform page that locks the screen to portrait and supplies its
 * own portrait adapter for the platform list.
 */
package com.auto.learning.share.onekeyshare.themes.classic.port;

import com.auto.learning.share.onekeyshare.OnekeyShareThemeImpl;
import com.auto.learning.share.onekeyshare.themes.classic.PlatformPage;
import com.auto.learning.share.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * ClassicTheme的主界面(竖屏)
 */
public class PlatformPagePort extends PlatformPage {

	public PlatformPagePort(OnekeyShareThemeImpl impl) {
		super(impl);
	}
	
	public void onCreate() {
		// Orientation is requested before the parent builds its views, so the layout is made for
		// portrait.
		requestPortraitOrientation();
		super.onCreate();
	}
	
	protected PlatformPageAdapter newAdapter(ArrayList<Object> platformList) {
		return new PlatformPageAdapterPort(this, platformList);
	}
	
}
