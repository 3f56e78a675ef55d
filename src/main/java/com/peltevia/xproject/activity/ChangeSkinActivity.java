/*
 * Shows the available skins in a grid and switches the app theme when one is tapped. The tapped
 * item's tag is stored as the current theme in shared preferences. updateTheme then reads it back,
 * points the theme manager at that skin's image path, reloads the skin colors and repaints the
 * title bar.
 */
package com.peltevia.xproject.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.auto.learning.R;
import com.peltevia.xproject.adapter.ChangeSkinAdapter;
import com.peltevia.xproject.bean.SkinBean;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.skin.ThemeInfoManger;
import com.peltevia.xproject.skinnew.SkinColorConfigure;
import com.peltevia.xproject.skinnew.SkinImageConfigure;

import java.util.ArrayList;

public class ChangeSkinActivity extends BaseActivity{

	private GridView gv_list_skin;
	private ChangeSkinAdapter adapter;
	private ArrayList<SkinBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_skin);
		initUI();
		setAllFont(this);

	}

	private void initUI() {
		setTitle("换肤");
		// The list must be built before the adapter is created below, since the adapter is given
		// it directly.
		initData();
		gv_list_skin = (GridView) findViewById(R.id.gv_list_skin);
		adapter = new ChangeSkinAdapter(this, list);
		gv_list_skin.setAdapter(adapter);
		// A transparent selector, so tapping an item draws no highlight.
		gv_list_skin.setSelector(new ColorDrawable(0));

		gv_list_skin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Relies on each grid item view carrying its skin tag, for example skinSpring, as
				// its view tag; the position argument is not used.
				String tag = view.getTag().toString();
				SharePreHelper.setCurrentTheme(ChangeSkinActivity.this, tag);
				updateTheme();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void updateTheme() {
		ThemeInfoManger theme = ThemeInfoManger
				.getInstance(this);
		
		String season = SharePreHelper
				.getCurrentTheme(ChangeSkinActivity.this);
		
		// The stored tag selects the image set through SkinImageConfigure, so the tag must be one
		// that config knows.
		theme.setFileName(SkinImageConfigure.getInstance().getImagePath(season));
		
		try {
			
			// Colors are reloaded before tools_lan is read, so the title bar gets the new skin's
			// color; any failure is only printed, and the title keeps its old color.
			SkinColorConfigure.getInstance(ChangeSkinActivity.this).reSet(this);
			
			int titlecolor = SkinColorConfigure.getInstance(ChangeSkinActivity.this).tools_lan;
			activity_base_title.setBackgroundColor(titlecolor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//修改以下皮肤数据
	private void initData() {
		SkinBean bean = new SkinBean();
		bean.setResId(R.drawable.a1);
		bean.setText("默认简青蓝");
		bean.setTag("skinSpring");
		
		SkinBean bean5 = new SkinBean();
		bean5.setResId(R.drawable.a2);
		bean5.setText("素描艺术");
		bean5.setTag("skinBlack");
		
		SkinBean bean2 = new SkinBean();
		bean2.setResId(R.drawable.a3);
		bean2.setText("优雅中国风");
		bean2.setTag("skinAutumn");

		SkinBean bean3 = new SkinBean();
		bean3.setResId(R.drawable.a4);
		bean3.setText("梦幻星空");
		bean3.setTag("skinWinter");

		SkinBean bean4 = new SkinBean();
		bean4.setResId(R.drawable.a5);
		bean4.setText("精致淑女粉");
		bean4.setTag("skinPink");
		

		SkinBean bean1 = new SkinBean();
		bean1.setResId(R.drawable.a6);
		bean1.setText("笔墨诗书画");
		bean1.setTag("skinSummer");


		// Grid order is the add order below, not the variable numbering: skinSpring first, then
		// skinBlack, skinAutumn, skinWinter, skinPink and skinSummer last.
		list = new ArrayList<SkinBean>();
		list.add(bean);
		list.add(bean5);
		list.add(bean2);
		list.add(bean3);
		list.add(bean4);
		list.add(bean1);
	}

}
