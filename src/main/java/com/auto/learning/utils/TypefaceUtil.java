/*
 * Loads fonts from the app's assets and caches each Typeface by asset path in a static map, so
 * each path is read from assets at most once after a successful load.
 */
package com.auto.learning.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceUtil {
    //    抬头黑体 MEDIUM
// 常规 NROMAL
    public final static String MEDIUM = "SourceHanSansCN-Medium.otf";
    public final static String NROMAL = "SourceHanSansCN-Normal.otf";
    /**
     * 常用字体缓存
     */
    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(String assetPath, Context context) {
        Typeface typeface = fontCache.get(assetPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (Exception e) {
                // A failed load returns null and is not cached, so the next call tries the asset
                // again.
                return null;
            }
            fontCache.put(assetPath, typeface);
        }
        return typeface;
    }
}
