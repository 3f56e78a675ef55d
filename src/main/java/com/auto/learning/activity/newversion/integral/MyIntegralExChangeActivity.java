/*
 * Converts either the user's points (type 0) or a bonus balance (type 1) into coins, choosing the
 * mode and the points-per-coin rate from intent extras. initView builds the screen: in points mode
 * it works out how many coins the balance can buy and shows that count as zero-padded digits in a
 * horizontal list. onClick checks the typed amount and posts a request through OkHttpUtils with
 * this activity's handler. userHandleMessage receives the result codes 17, 10 or 20. On success it
 * shows the success view and closes with result 101 after 2.5 seconds. exchangedCoin must be set
 * before the points request, because the success branch reads it to deduct points locally.
 */
package com.auto.learning.activity.newversion.integral;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.adapter.newversion.CommonAdapter;
import com.auto.learning.adapter.newversion.base.ViewHolder;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.event.EventBus;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.recycle.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyIntegralExChangeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message code the handler receives when the bonus request succeeds. The points request uses
     * 17 for success, and both requests use 20 for failure.
     */
    private static final int EXCHAGE_BOUNS_SUCCESS = 10;
    private TextView tv_exchange_ldb;
    /**
     * Points per coin in points mode, read from the intent extra "value" (default 10). It divides
     * the balance in initView and multiplies the local deduction after success.
     */
    int value = 10;
    private TextView tv_left;
    private TextView tv_points;
    private TextView tv_tag;
    private EditText et_coin;
    private RelativeLayout rel_buttom;
    private RelativeLayout rel_success;
    private RecyclerView recycler_list;
    private int type = 0; //0积分兑换 1 红包兑换
    /**
     * Read only in bonus mode; shown as text in the balance label and in tv_exchange_ldb.
     */
    private String exchangeValue;
    /**
     * Amount sent with the last points request, kept so that message 17 can deduct the matching
     * points.
     */
    private int exchangedCoin;

    /**
     * One string per digit of ex, left-padded with "0" to at least four entries; it backs the
     * recycler adapter and stays empty in bonus mode or when no user info exists.
     */
    private ArrayList<String> list=new ArrayList<>();
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.integral_exchange_layout);
        initView();
    }

    /**
     * Largest whole number of coins the current points buy. It stays 0 when there is no user info,
     * so onClick then rejects every positive amount.
     */
    int ex=0;
    private void initView() {
        tv_exchange_ldb = (TextView) findViewById(R.id.tv_exchange_ldb);
        type = getIntent().getIntExtra("type", 0);
        value = getIntent().getIntExtra("value", 10);
        this.setTitle(type == 0 ? getString(R.string.integral_page_exchange_ludubi) : getString(R.string.text_bouns_to_ldb));
        if (type == 1) {
            exchangeValue = getIntent().getStringExtra("exchangeValue");
        }
        tv_points = (TextView) findViewById(R.id.tv_points);
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        if (type == 1) {
            tv_tag.setText(R.string.text_exchange_desc);
        } else {
            tv_tag.setText(String.format(getString(R.string.integratal_exchange_tips), value + ""));
        }
        if (type == 0) {
            if (MyUserInfo.getInstance().getUserInfoBean() != null) {
                tv_points.setText(MyUserInfo.getInstance().getUserInfoBean().getPoints() + "");
                // Integer division drops the remainder, e.g. 125 points at value 10 gives 12.
                ex= MyUserInfo.getInstance().getUserInfoBean().getPoints() / value;
                char[] chars=(ex+"").toCharArray();
                for(int i=0;i<chars.length;i++){
                    list.add(chars[i]+"");
                }
                // Pads at the front: ex 12 gives ["1","2"], and two inserts at index 0 make
                // ["0","0","1","2"]; five or more digits are left as they are.
                for(int i=list.size();i<4;i++){
                    list.add(0,"0");
                }
            }
        } else if (type == 1) {
            tv_points.setText(String.format(getString(R.string.text_exchange_money_rmb), exchangeValue));
            tv_exchange_ldb.setText(exchangeValue + "");
        }

        tv_left = (TextView) findViewById(R.id.tv_left);
        et_coin = (EditText) findViewById(R.id.et_coin);
        if (type == 1) {
            tv_left.setText(R.string.text_current_money);
            // Bonus amounts may have a decimal part; the text is sent unparsed, so it never
            // reaches parseInt.
            et_coin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        rel_buttom = (RelativeLayout) findViewById(R.id.rel_buttom);
        rel_success = (RelativeLayout) findViewById(R.id.rel_success);
        rel_buttom.setOnClickListener(this);
        rel_buttom.setEnabled(false);
        // The button starts disabled and is enabled only while the field holds text.
        et_coin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(et_coin.getText().toString())) {
                    rel_buttom.setEnabled(true);
                } else {
                    rel_buttom.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Any touch on the main view moves focus to the title bar and hides the keyboard;
        // returning false lets the touch continue to other handlers.
        findViewById(R.id.main_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                activity_base_title.setFocusable(true);
                activity_base_title.setFocusableInTouchMode(true);
                activity_base_title.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_coin.getWindowToken(), 0);
                return false;
            }
        });
        et_coin.requestFocus();
		// Runs 300 ms after requestFocus, through the handler, so the keyboard opens for the field
		// that already has focus.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) et_coin
						.getContext().getSystemService(
								MyIntegralExChangeActivity.this.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et_coin, 0);
			}
		}, 300);

        recycler_list = (RecyclerView) findViewById(R.id.recycler_list);
        // Bonus mode hides the digit list and shows the exchange value as text instead; the
        // adapter below is still attached, with an empty list.
        if(type == 1){
            recycler_list.setVisibility(View.GONE);
            tv_exchange_ldb.setVisibility(View.VISIBLE);
        }
        recycler_list.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        recycler_list.addItemDecoration(new SpaceItemDecoration(0,0));
        recycler_list.setAdapter(new CommonAdapter(this,R.layout.exchange_layout,list) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
                holder.setText(R.id.tv_item,""+list.get(position));
                TypefaceUtil.getInstance(MyIntegralExChangeActivity.this).setMediumTypeface(holder.getView(R.id.tv_item));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the medium typeface on the label and tv_exchange_ldb each time the screen resumes.
        TypefaceUtil.getInstance(this).setMediumTypeface(findViewById(R.id.tv_add_lable),tv_exchange_ldb);
    }

    @Override
    protected void userHandleMessage(Message msg) {
        // The codes are the success and failure values passed to commonHttpRequest in the two
        // request methods.
        switch (msg.what) {
            case 17:
                if (MyUserInfo.getInstance().getUserInfoBean() != null) {
                    int points = MyUserInfo.getInstance().getUserInfoBean().getPoints();
                    // Deducts locally what the request spent, e.g. value 10 times 3 coins removes
                    // 30 points. It uses the coin amount sent with the request.
                    MyUserInfo.getInstance().getUserInfoBean().setPoints(points - value * exchangedCoin);
                }
                rel_success.setVisibility(View.VISIBLE);
                showTopView();
                // Leaves the success view visible for 2500 ms, then returns result 101 to the
                // caller and closes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyIntegralExChangeActivity.this.setResult(101);
                        MyIntegralExChangeActivity.this.finish();
                    }
                }, 2500);
                break;
            case EXCHAGE_BOUNS_SUCCESS:
                // Bonus success posts 0 on the "m_recharge_success_refresh" bus instead of
                // changing the locally stored points.
                EventBus.getEventBus("m_recharge_success_refresh").post(0);
                rel_success.setVisibility(View.VISIBLE);
                showTopView();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyIntegralExChangeActivity.this.setResult(101);
                        MyIntegralExChangeActivity.this.finish();
                    }
                }, 2500);
                break;
            case 20:
                // Failure passes its message text in msg.obj, which is cast to String.
                CommonMethod.makeNotice(this, (String) msg.obj);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_buttom:
                String coin = et_coin.getText().toString();
                if (!TextUtils.isEmpty(coin)) {
                    // parseInt throws on text such as "1.5" or a number too large for int; the
                    // exception is only printed and no notice is shown.
                    try {
                        if (type == 0) {//积分兑换
                            int intCoin = Integer.parseInt(coin);
                            if (intCoin <= 0) {
                                CommonMethod.makeNotice(
                                        this,
                                        this.getString(R.string.text_exchange_0));
                                return;
                            }
                            // Caps the request at ex, e.g. with ex 12, an input of 13 shows the
                            // "less" notice and sends nothing.
                            if(intCoin <= ex){
                                // Stored before the request so the success branch deducts exactly
                                // the amount sent.
                                exchangedCoin = intCoin;
                                exChangePoint(coin);
                            }else{
                                CommonMethod.makeNotice(
                                        this,
                                        this.getString(R.string.integral_exchange_ludu_less));
                            }
                        } else if (type == 1) {//红包兑换
                            // Bonus amounts are sent as typed, with no local range check.
                            exChangePointByBouns(coin);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonMethod.makeNotice(this, this.getString(R.string.integral_exchange_empty));
                }
                break;
        }
    }

    /**
     * Sends the amount as "coin". Success arrives as message 17 and failure as 20.
     */
    private void exChangePoint(String coin) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("coin", coin);
        OkHttpUtils.getInstance().commonHttpRequest(this, "/points/points-exchange",
                params, handler, 17,
                20);
    }

    /**
     * Sends the amount as "amount". Success arrives as EXCHAGE_BOUNS_SUCCESS and failure as 20.
     */
    private void exChangePointByBouns(String coin) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("amount", coin);
        OkHttpUtils.getInstance().commonHttpRequest(this, "/bonus/change-coin",
                params, handler, EXCHAGE_BOUNS_SUCCESS,
                20);
    }

}
