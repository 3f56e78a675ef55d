/*
 * Shows the user's grade, progress toward the next grade and a list of grade entries. getData
 * posts to /my-grade-info with message codes 17 and 20. userHandleMessage parses a successful
 * reply with Gson into a GradeBean, fills the header through showData and refills the list the
 * adapter is bound to.
 */
package com.auto.learning.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.adapter.MyGradeAdapter;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.bean.GradeBean;
import com.auto.learning.bean.GradeItemBean;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGradeActivity extends BaseActivity {
	
	ImageView image_head;
	TextView tv_grade_name,tv_grade_num,tv_grade_need_num;
	SeekBar my_seekbar;
	ListView listview_grade;
	
	MyGradeAdapter adapter;
	/**
	 * The adapter holds this instance, so updates must clear and refill it rather than assign a
	 * new list.
	 */
	List<GradeItemBean> list = new ArrayList<GradeItemBean>();
	GradeBean bean = new GradeBean();
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mygrade);
		initView();
		getData();
		TemporaryVariable.activities.push(this);
	}
	
	@Override
	protected void userHandleMessage(Message msg) {
		switch (msg.what) {
		case 17:
			// A missing body, or a reply that Gson maps to null, leaves the screen unchanged.
			if(msg.obj == null)
				return;
			String result = (String) msg.obj;
			if (result == null) {
				return;
			}
			
			bean =new Gson().fromJson(result,  new TypeToken<GradeBean>() {
			}.getType());
			
			if (bean == null) {
				return;
			}
			showData(bean);
	
			if (list == null) {
				return;
			}
			
			// Entries are replaced, not appended. A null grade list leaves the list empty after
			// clearing.
			list.clear();
			if(bean.getGradeList()!=null){
                list.addAll(bean.getGradeList());
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
			break;
		case 20:
			// The error text in msg.obj is shown as a notice.
			CommonMethod.makeNotice(MyGradeActivity.this, msg.obj.toString());
			break;
		}
	}

	@Override
	protected void onDestroy() {
		TemporaryVariable.activities.removeElement(this);
		super.onDestroy();
	}
	
	
	private void initView() {
		setTitle("我的等级");
		
		image_head = (ImageView) findViewById(R.id.image_head);
		tv_grade_name= (TextView) findViewById(R.id.tv_grade_name);
		tv_grade_num =(TextView) findViewById(R.id.tv_grade_num);
		tv_grade_need_num = (TextView) findViewById(R.id.tv_grade_need_num);
		
		my_seekbar = (SeekBar) findViewById(R.id.my_seekbar);
		
		listview_grade = (ListView) findViewById(R.id.listview_grade);
		
		adapter = new MyGradeAdapter(this,list);
		listview_grade.setAdapter(adapter);
	}
	
	private void showData(GradeBean bean){
		if(bean == null)
			return;
		GlideImageLoader.loadImageUnDefaultImage(this, bean.getGradeImgUrl(), image_head, false);
		tv_grade_name.setText(bean.getUserGrade());
		tv_grade_need_num.setText(String.format("升级还需阅读%s本书","" + bean.getNextGradeNeed()));
		// The bar spans books read plus books still needed. With 6 read and 4 needed, the max is
		// 10 and the progress 6, so the bar is 60% full.
		my_seekbar.setMax(bean.getBookNum() + bean.getNextGradeNeed());
		my_seekbar.setProgress(bean.getBookNum());
	}
	
	private void getData(){
		Map<String,String> params = new HashMap<String,String>();

		// 17 and 20 are the success and error codes handled in userHandleMessage. The request
		// sends an empty parameter map.
		OkHttpUtils.getInstance().commonHttpRequest(this, "/my-grade-info", params, handler, 17, 20);
	}
	
}
