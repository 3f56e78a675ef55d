/*
 * Singleton store for the active skin. A parser feeds it color strings, image names and selector
 * states through put, and views later read colors, image paths and drawables back out. Image
 * lookups prepend the folder set by setFileName, and color lookups parse the stored string into an
 * int. It also builds rounded-corner StateListDrawables from two colors for dialog buttons, using
 * a corner radius that is computed once and cached.
 */
package com.peltevia.xproject.skin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.auto.learning.tools.ImageUtil;
import com.auto.learning.utils.DensityUtil;
import com.peltevia.xproject.skinnew.SkinColorConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * 切换皮肤-Info信息管理类
 * 
 */

public class ThemeInfoManger {

	private Context context = null;
	/** color:key为节点的name；value为节点颜色字符串值 **/
	private Map<String,String> colorMap = new HashMap<String, String>();
	/** image:key为节点的name；value为节点图片字符串值 **/
	private Map<String,String> imgMap = new HashMap<String, String>();
	/** select:StateList的drawable状态合集 **/
	private Map<String,DrawableState> selectMap = new HashMap<String, DrawableState>();
	private static ThemeInfoManger themeInfo = null;
	
	private int skinFlag = -1;//皮肤标识
	private String fileName = "normal";
	/**
	 * path starts empty even though fileName defaults to "normal", so until setFileName runs,
	 * getImgResValue returns the bare key.
	 */
	private String path = "";//皮肤所在文件（图片）名目，即文件名
	
	public int getSkinFlag() {
		return skinFlag;
	}

	public void setSkinFlag(int skinFlag) {
		this.skinFlag = skinFlag;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
		// Keeps path in step with fileName. For example, setFileName("night") gives path "night/",
		// so getImgResValue("bg.png") returns "night/bg.png".
		this.path = fileName + "/";
	}

	//构造函数（私有）
	private ThemeInfoManger(Context context){
		this.context = context;
	}
	//获取实例（单例模式）
	public static ThemeInfoManger getInstance(Context context){
		// The Context from the first call is kept. Later calls return the same instance whatever
		// context they pass.
		if (themeInfo == null) {
			themeInfo = new ThemeInfoManger(context);
		}
		return themeInfo;
	}
	
	/**
	 * key:id名；
	 * value:color value 或者 image name；
	 * type：value属性
	 * 0:color 1:image 2:selector StateList
	 * drawableState：selector属性
	 */
	public void put(String key,String value,int type,DrawableState d){
		// Type 0 fills the color map, 1 the image map and 2 the selector map. For type 2 the value
		// is ignored and d is stored instead, and any other type is dropped without effect.
		switch (type) {
		case 0:
			colorMap.put(key, value);
			break;
		case 1:
			imgMap.put(key, value);
			break;
		case 2:
			selectMap.put(key, d);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 通过NameID获取对应Color值
	 */
	public String getColorValue(String key){
		return colorMap.get(key);
	}
	
	/**
	 * 通过NameID获取对应图片路径（皮肤目录 + key）
	 */
	public String getImgResValue(String key){
		return path + key;
	}
	
	/**
	 * 根据 图片资源 key 获取 drawable
	 */
	public Drawable getDrawable(String key){
		return ImageUtil.getDrawble(getImgResValue(key));
	}
	
	/**
	 * 通过NameID获取对应Color值
	 */
	public int getColor(String key){
		// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
		// IllegalArgumentException for text it cannot read.
		return Color.parseColor(getColorValue(key));
	}
	
	/**
	 * 根据StateList的具体状态资源 key  获取对应选择器drawable
	 */
	public StateListDrawable getSelectDrawable(String key){
		return null;
	}
	
	
	int RADIUS;
	public  StateListDrawable getDialogSelectColor(Context mContext, int position) {
		int bg = SkinColorConfigure.getInstance(mContext).alert_bg;
		int bgslt = SkinColorConfigure.getInstance(mContext).alert_btn_bg_select;
		// RADIUS becomes 10dp in pixels, computed with the first context that reaches here, and is
		// then reused for all later calls.
		if (RADIUS == 0) {
			RADIUS = DensityUtil.dp2px(mContext, 10);
		}
		return addColorDrawable(RADIUS, bg, bgslt, position);
	}
	
	/**
	 * 添加状态列表到StateListDrawable 
	 * 
	 * @param normalFileName 正常时图片文件名
	 * @param pressFileName 按下时图片文件名
	 */
	public StateListDrawable addStateDrawable(String normalFileName,String pressFileName) {
		Drawable normalDrawable = ImageUtil.getDrawble(normalFileName);
		Drawable pressedDrawable = ImageUtil.getDrawble(pressFileName);
		StateListDrawable sd = new StateListDrawable();
		// The pressed state must be added before the empty state set. StateListDrawable uses the
		// first entry that matches, and an empty set matches every state, so reversing the order
		// would hide the pressed drawable.
		sd.addState(new int[]{android.R.attr.state_pressed},
				pressedDrawable);
		sd.addState(new int[]{}, normalDrawable);
		return sd;
	}
	/**
	 * 添加颜色状态列表到StateListDrawable
	 * 
	 * @param RADIUS -圆角半径
	 * @param normalFileName -正常时颜色
	 * @param pressFileName -按下时颜色
	 * @param type -圆角位置类型
	 * @return StateListDrawable
	 */
	public StateListDrawable addColorDrawable(int RADIUS,int normalFileName,int pressFileName,int type) {
		float roundRadius[];
		// setCornerRadii takes x,y pairs in the order top-left, top-right, bottom-right,
		// bottom-left. Type -1 rounds only bottom-left, 0 rounds nothing, 1 rounds only
		// bottom-right, and any other value rounds both bottom corners. For example, RADIUS 30
		// with type 1 gives {0,0,0,0,30,30,0,0}.
		if (type == -1) {
			roundRadius = new float[] { 0, 0, 0, 0, 0, 0, RADIUS, RADIUS };
		}else if(type==0){
			roundRadius = new float[] { 0, 0,0, 0, 0, 0, 0, 0 };
		}else if (type==1) {
			roundRadius = new float[] {0, 0, 0, 0, RADIUS, RADIUS, 0, 0, };
		}else{
			roundRadius = new float[] {0, 0, 0, 0, RADIUS, RADIUS, RADIUS, RADIUS };
		}

		GradientDrawable mGroup = new GradientDrawable();
		mGroup.setCornerRadii(roundRadius);
		mGroup.setColor(normalFileName);

		GradientDrawable mGroup2 = new GradientDrawable();
		mGroup2.setCornerRadii(roundRadius);
		mGroup2.setColor(pressFileName);
		// 构造相应状态背景
		StateListDrawable sd = new StateListDrawable();
		sd.addState(new int[] { android.R.attr.state_pressed }, mGroup2);
		sd.addState(new int[] {}, mGroup);
		return sd;

	}
	//清空缓存
	public void clearCache(){
		// Only the three maps are emptied. skinFlag, fileName and path keep their values.
		this.colorMap.clear();
		this.imgMap.clear();
		this.selectMap.clear();
	}
	
	public void print(){
		System.out.println(colorMap);
		System.out.println(colorMap.toString());
		System.out.println(imgMap.toString());
		System.out.println(selectMap.toString());
	}
}
