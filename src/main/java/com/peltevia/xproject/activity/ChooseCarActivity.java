/*
 * Walks the user through three levels of car choice: series, then brand, then model. Each level is
 * fetched from "/car" with the chosen parent's id as refId and the level as carType. getCarThd
 * runs getCar on a worker thread, which fills the list field for that level and posts 256 or 257.
 * The handler then shows the list for the current carType. A tap on a series or brand records it
 * in ccbdone, moves carType down a level and fetches again. A tap on a model returns ccbdone as
 * the "choosedcarbean" extra with RESULT_OK, and going back steps up one level using the list
 * already loaded.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.adapter.ChooseCarAdapter;
import com.peltevia.xproject.bean.ChooseCarBean;
import com.peltevia.xproject.bean.ChoosedCarBean;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.skinnew.SkinColorConfigure;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ChooseCarActivity extends Activity {
	private ListView mListView;
	private ChooseCarAdapter adapter = null;
	private List<ChooseCarBean> carSeriesList;
	private List<ChooseCarBean> carBrandList;
	private List<ChooseCarBean> carModelList;
	/**
	 * Empty for the first, series-level request; after that it holds the id of the last series or
	 * brand picked.
	 */
	private String refId = "";
	private int carType = 1;//1车系,2品牌，3车型
	/**
	 * Filled one level at a time by the item clicks and returned only when a model is picked.
	 */
	private ChoosedCarBean ccbdone;
	private TextView titleV;
	private TextView cancelV;
	private LinearLayout backV;
	private MyListener mls;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choosecar);
		initUI();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Applied on every resume, so a skin color change also shows after returning to this
		// screen.
		findViewById(R.id.activity_base_title).setBackgroundColor(SkinColorConfigure.getInstance(this).tools_lan);
	}
	
	private void initUI() {
		mls = new MyListener();
		backV = (LinearLayout) findViewById(R.id.ac_choosecar_back);
		backV.setOnClickListener(mls);
		titleV = (TextView) findViewById(R.id.ac_choosecar_title);
		cancelV = (TextView) findViewById(R.id.ac_choosecar_cancel);
		cancelV.setOnClickListener(mls);
		mListView = (ListView) findViewById(R.id.ac_choosecar_listview);
	}

	private void initData() {
		ccbdone = new ChoosedCarBean();
		getCarThd();
	}
	
	/**
	 * 显示车系信息
	 */
	private void showCarSeriesList(){   	
		titleV.setText("选择车系");
		adapter = new ChooseCarAdapter(this, carSeriesList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Both the next request parameter and the result bean are set before carType moves
				// to the brand level.
				refId = ""+carSeriesList.get(position).getCarId();
				ccbdone.setCarSeriesId(carSeriesList.get(position).getCarId());
				ccbdone.setCarSeries(carSeriesList.get(position).getCarName());
				carType = 2;
				getCarThd();
			}				
		});
	}
	
	/**
	 * 显示品牌信息
	 */
	private void showCarBrandList(){   	
		titleV.setText("选择品牌");
		adapter = new ChooseCarAdapter(this, carBrandList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				refId = ""+carBrandList.get(position).getCarId();
				ccbdone.setCarBrandId(carBrandList.get(position).getCarId());
				ccbdone.setCarBrand(carBrandList.get(position).getCarName());
				carType = 3;
				getCarThd();
			}				
		});
	}

	/**
	 * 显示车型信息
	 */
	private void showCarModelList(){   	
		titleV.setText("选择车型");
		adapter = new ChooseCarAdapter(this, carModelList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				ccbdone.setCarModelId(carModelList.get(position).getCarId());
				ccbdone.setCarModel(carModelList.get(position).getCarName());
				Intent intent = new Intent();   
				Bundle bundle=new Bundle();
				bundle.putSerializable("choosedcarbean", ccbdone);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				// finish runs after setResult, so the caller receives the bean.
				closeActivity();
			}				
		});
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 256:
				// Uses carType at delivery time to pick which cached list to show.
				switch(carType){
				case 1:
					showCarSeriesList();
					break;
				case 2:
					showCarBrandList();
					break;
				case 3:
					showCarModelList();
					break;
				}
				break;
			case 257:
				CommonMethod.makeNotice(ChooseCarActivity.this, msg.obj.toString());
				break;
			}
		};
	};
	
	/**
	 * 获取车系、品牌、车型
	 */
	private void getCarThd(){
		Thread thd = new Thread(){
			@Override
			public void run() {
				getCar();
			}
		};
		thd.start();
	}
	
	/**
	 * 获取车系、品牌、车型
	 */
	private void getCar(){
		int flag = 1;
		String notes = "";
		// Keeps the level for this request fixed, so the parsed list goes into the field that
		// matches what was asked for.
		final int reqType = carType;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		  params.add(new BasicNameValuePair("refId", refId));
		  params.add(new BasicNameValuePair("carType", reqType+""));
		  HttpEntity entity;
		  try {
			entity = HttpHelper.getInfoByPost("/car", params, ChooseCarActivity.this);
			String strResult = HttpHelper.entity2String(entity);
			JSONObject jObject = new JSONObject(CommonMethod.parseResultJson(strResult));

			int code = jObject.getInt("code");
			String messege = jObject.getString("msg");
			if (code == 0) {
				flag = 0;
				// Each level has its own list, so a later fetch does not overwrite the lists for
				// the other levels.
				switch(reqType){
				case 1:
					carSeriesList = ChooseCarBean.parseInfo(strResult);
					break;
				case 2:
					carBrandList = ChooseCarBean.parseInfo(strResult);
					break;
				case 3:
					carModelList = ChooseCarBean.parseInfo(strResult);
					break;
				}
			} else {
				flag = 1;
				notes = messege;
			} 
		} catch (ClientProtocolException e) {
			flag = 1;
			notes = getString(R.string.connect_err_unkonw);
		} catch (IOException e) {
			flag = 1;
			notes = getString(R.string.connect_err_io);
		} catch (Exception e) {
			flag = 1;
			notes = getString(R.string.connect_err_unkonw);
		} finally{
			// Exactly one message is sent per fetch: 256 on success, or 257 with the error text.
			switch (flag) {
			case 0:
				Message msg = Message.obtain(handler, 256);
				handler.sendMessage(msg);
				break;
			case 1:
				Message msg1 = Message.obtain(handler, 257);
				msg1.obj = notes;
				handler.sendMessage(msg1);
				break;
			}
		}
	}
	
	/**
	 * 返回上级，车系/品牌
	 */
	private void newBack() {
		// Going back shows the list already loaded, with no network call; refId is replaced by the
		// next item click.
		switch(carType){
		case 1:
			closeActivity();
			break;
		case 2:
			//品牌返回到车系
			carType = 1;
			showCarSeriesList();
			break;
		case 3:
			carType = 2;
			showCarBrandList();
			break;
		}
	}
	
	class MyListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.ac_choosecar_back://返回上级
				newBack();
				break;
			case R.id.ac_choosecar_cancel://关闭
				closeActivity();
				break;
			}			
		}	
	}
	
	/**
	 * The enter animation 0 and exit animation choosecar_out apply to this finishing screen.
	 */
	private void closeActivity(){
		finish();
		overridePendingTransition(0, R.anim.choosecar_out);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event moves up a level instead of reaching super.onKeyDown;
		// repeats from a held key go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			newBack();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
