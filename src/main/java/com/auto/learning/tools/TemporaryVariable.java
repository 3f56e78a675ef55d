/*
 * Process-wide static cache holding lists of ids, a LinkedHashMap of BreakPointBean by id that
 * keeps insertion order, a shared BookMoneyEvent, and a stack of open activities. getTopActivity
 * peeks at that stack, and gotoHome unwinds it down to the MainActivity.
 */
package com.auto.learning.tools;

import android.app.Activity;

import com.auto.learning.MainActivity;
import com.auto.learning.bean.BreakPointBean;
import com.auto.learning.event.BookMoneyEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/** 
 * 应用临时缓存
 */
public class TemporaryVariable {
	public static ArrayList<Integer> downLoadedList = new ArrayList<>();
	public static ArrayList<Integer> temp_download_all_list = new ArrayList<>();
	public static ArrayList<Integer> read_list =new ArrayList<>();

	public static Activity activity = null;
	public static Activity playActivity = null;
	public static Stack<Activity> activities = new Stack<Activity>();
	public static Map<Integer, BreakPointBean> breakPiontMap =new LinkedHashMap<>();
	public static BookMoneyEvent bookmoney = new BookMoneyEvent();

	/**
	 * Peeks by popping and pushing back, and returns null for an empty stack. A null entry on top
	 * is removed and not restored.
	 */
	public static Activity getTopActivity() {
		Activity mActivity = null;
		if (!activities.isEmpty()) {
			mActivity = activities.pop();
			if (mActivity != null) {
				activities.push(mActivity);
			}
		}
		return mActivity;
	}

	/**
	 * 返回到MainActivity 页面.并且finish其上的其他页面
	 */
	public static void gotoHome(){
		// Finishes and pops activities from the top until a MainActivity is found, which is pushed
		// back. An empty stack or a null entry stops the unwinding. With no MainActivity and no
		// null entry, every activity is finished and the stack ends empty. Recursion depth equals
		// the number of activities above home.
		if (!activities.isEmpty()) {
			Activity mActivity = activities.pop();
			if (mActivity != null) {
				if (mActivity instanceof MainActivity){
					activities.push(mActivity);
				}
				else {
					mActivity.finish();
					gotoHome();
				}
			}
		}
	}
	
}
