/*
 * Landscape variant of the classic share menu page: it requests landscape orientation on create
 * and supplies a landscape grid adapter.
 */
package com.auto.learning.share.onekeyshare.themes.classic.land;

import com.auto.learning.share.onekeyshare.OnekeyShareThemeImpl;
import com.auto.learning.share.onekeyshare.themes.classic.PlatformPage;
import com.auto.learning.share.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 九宫格分享菜单 */
public class PlatformPageLand extends PlatformPage
{

	public PlatformPageLand(OnekeyShareThemeImpl impl)
	{
		super(impl);
	}

	public void onCreate()
	{
		// Orientation is requested before super.onCreate builds the base page.
		requestLandscapeOrientation();
		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> shareMenus)
	{
		return new PlatformPageAdapterLand(this, shareMenus);
	}

}
