/*
 * Shows and edits the signed-in user's profile: it loads the profile from the server, fills the
 * form, lets the user change sex, dates, car and phone number (the phone needs an SMS code), and
 * posts the changes back. Network calls run on plain background threads that never touch widgets
 * directly for results; they post Message codes to the handler, which runs on the main thread,
 * cancels the progress dialog and updates the UI. The isCanSave flag links loading and saving: it
 * stays false until the first load ends and is cleared while a save is in flight.
 * ChooseCarActivity returns car choices through onActivityResult.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.ChoosedCarBean;
import com.peltevia.xproject.bean.LoginSubmitBean;
import com.peltevia.xproject.bean.LoginSuccessBean;
import com.peltevia.xproject.bean.UserInfoResBean;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.DialogFartory;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.skinnew.SkinShapeInfo;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MyInfoActivity extends BaseActivity {
    private TextView userIdTv;
    private EditText loginNameV;
    private TextView phoneNumV;
    private EditText ac_myinfo_phonenum;
    private EditText NameV;
    private ImageView img_controll;
    private LinearLayout linear_f;
    private EditText ac_myinfo_v_info;
    private Button birthDay;
    private Button carSeriesV;
    private Button buyTimeV;
    private Button carModelV;
    private Button carBrandV;
    private Button ac_myinfo_savebtn;
    private RadioButton radioMan, radioWoman;
    private Button btnDate;
    private Button ac_reg_getvercode;
    private TextView listenTimeV;
    private UserInfoResBean uirb;
    private LoginSuccessBean lsb;
    private ChoosedCarBean ccb;
    /**
     * 0 means unset, 1 male, 2 female; set by the radio clicks in onClick and by setMyBaseInfo,
     * and sent as-is in the "sex" parameter.
     */
    private int sexTag = 0;// 性别标识
    /**
     * Starts false, so Save does nothing until getUserInfo has reported success or failure; it is
     * cleared when Save is pressed and set again only when the save fails.
     */
    private boolean isCanSave;
    private final static int SAVE_USERINFO_SUCCESS = 0x102;
    private final static int SAVE_USERINFO_FAIL = 0x103;
    private final static int GET_USERINFO_SUCCESS = 0x100;
    private final static int GET_USERINFO_FAIL = 0x101;
    /**
     * Filled with today's date each time onCreateDialog runs and used as the picker's initial
     * value; month is zero-based as Calendar returns it.
     */
    private int year;
    private int month;
    private int day;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        // Every message, including countdown ticks, cancels the progress dialog first, so any
        // reply from a worker thread also hides the spinner shown by getUserInfoThd or
        // saveBaseInfoThd.
        public void handleMessage(Message msg) {

            if (progressDialog != null) {
                progressDialog.cancel();
            }
            switch (msg.what) {
                case GET_USERINFO_SUCCESS:
                    setMyBaseInfo();
                    isCanSave = true;
                    break;
                case GET_USERINFO_FAIL:
                    // msg.obj carries the error text chosen by the worker, either the server's
                    // "msg" field or a connection-error string resource.
                    CommonMethod.makeNotice(MyInfoActivity.this, msg.obj.toString());
                    isCanSave = true;
                    break;
                case SAVE_USERINFO_SUCCESS:
                    CommonMethod.makeNotice(MyInfoActivity.this, "保存成功");
                    // The edited login name is written into the stored login info so later reads
                    // of it match the server, then the screen closes.
                    LoginSuccessBean loginSuccessBean = SharePreHelper.getDetailLoginInfo(MyInfoActivity.this);
                    loginSuccessBean.setLoginName(loginNameV.getText().toString());
                    SharePreHelper.saveDetailLoginInfo(MyInfoActivity.this, loginSuccessBean);
                    finish();
                    break;
                case SAVE_USERINFO_FAIL:
                    CommonMethod.makeNotice(MyInfoActivity.this, msg.obj.toString());
                    isCanSave = true;
                    break;
                case 369:
                    // The dialog is given this handler and code 4096, which the case below handles
                    // by finishing the activity.
                    DialogFartory.showDialogSingle(MyInfoActivity.this,
                            "登录已过期,请重新登录", handler,
                            4096);
                    break;
                case 385:
                    CommonMethod.makeNotice(MyInfoActivity.this, msg.obj.toString());
                    break;
                case 100:
                    // Code 100 means the verification-code request failed; the button disabled by
                    // getVCode is enabled again so the user can retry.
                    ac_reg_getvercode.setEnabled(true);
                    CommonMethod.makeNotice(MyInfoActivity.this, msg.obj + "");
                    break;
                case 101:
                    CommonMethod.makeNotice(MyInfoActivity.this, msg.obj.toString());
                    // On a successful code request a new timer ticks every second after a
                    // one-second delay; each tick decrements timeSec on the timer thread and posts
                    // 106 so the label is updated on the main thread. The button stays disabled
                    // meanwhile.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            timeSec--;
                            handler.sendEmptyMessage(106);
                        }
                    }, 1000, 1000);
                    break;
                case 106:
                    ac_reg_getvercode.setText("重新获取" + timeSec + "s");
                    // After 60 ticks timeSec reaches 0, so the button is restored, the counter
                    // reset for the next request and the timer stopped.
                    if (timeSec == 0) {
                        ac_reg_getvercode.setEnabled(true);
                        ac_reg_getvercode.setText("获取验证码");
                        timeSec = 60;
                        timer.cancel();
                    }
                    break;
                case 4096:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    Timer timer;
    /**
     * Seconds left before another verification code may be requested.
     */
    private int timeSec = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        setTitle(R.string.fg_me_myinfo);
        // initUI must run before initData, because initData writes to userIdTv and the load result
        // is written into the views.
        initUI();
        initData();
        setAllFont(this);
    }

    private void initUI() {
        userIdTv = (TextView) findViewById(R.id.ac_myinfo_userid);
        loginNameV = (EditText) findViewById(R.id.ac_myinfo_loginname);
        phoneNumV = (TextView) findViewById(R.id.ac_myinfo_phonenum);
        NameV = (EditText) findViewById(R.id.ac_myinfo_name);
        birthDay = (Button) findViewById(R.id.ac_myinfo_birthday);
        carSeriesV = (Button) findViewById(R.id.ac_myinfo_carseries);
        carBrandV = (Button) findViewById(R.id.ac_myinfo_carbrand);
        carModelV = (Button) findViewById(R.id.ac_myinfo_carmodel);
        buyTimeV = (Button) findViewById(R.id.ac_myinfo_buytime);
        radioMan = (RadioButton) findViewById(R.id.ac_myinfo_man);
        radioWoman = (RadioButton) findViewById(R.id.ac_myinfo_woman);
        listenTimeV = (TextView) findViewById(R.id.ac_myinfo_listentime);
        // Bound to the same view id as phoneNumV; the loaded number is written through phoneNumV
        // and the edited number is read through this field.
        ac_myinfo_phonenum = (EditText) findViewById(R.id.ac_myinfo_phonenum);
        ac_myinfo_savebtn = (Button) findViewById(R.id.ac_myinfo_savebtn);
        ac_reg_getvercode = (Button) findViewById(R.id.ac_reg_getvercode);
        ac_myinfo_v_info = (EditText) findViewById(R.id.ac_myinfo_v_info);
        linear_f = (LinearLayout) findViewById(R.id.linear_f);
        img_controll = (ImageView) findViewById(R.id.img_controll);
    }

    private void initData() {
        // Empty beans until the server or car chooser fills them; uirb is replaced as a whole on a
        // successful load.
        ccb = new ChoosedCarBean();
        uirb = new UserInfoResBean();
        // The stored login info supplies the sessionId for loading and the current phone number
        // used to decide whether the phone changed.
        lsb = SharePreHelper.getDetailLoginInfo(this);
        userIdTv.setText(SharePreHelper.getUserId(this) + "");// 设置用户ID,不会变
        getUserInfoThd();// 会变,实时更新
    }

    /**
     * 设置基本信息
     */
    private void setMyBaseInfo() {
        loginNameV.setText(uirb.getLoginName());
        phoneNumV.setText(uirb.getTel());
        NameV.setText(uirb.getUserName());
        birthDay.setText(uirb.getBirthday());
        carSeriesV.setText(uirb.getCarSeriesName());
        carBrandV.setText(uirb.getCarBrandName());
        carModelV.setText(uirb.getCarModelName());
        buyTimeV.setText(uirb.getCarPurchaseTime());
        // A sex value other than 1 or 2 leaves both radio buttons as they were.
        sexTag = uirb.getSex();
        if (sexTag == 1) {
            radioMan.setChecked(true);
        } else if (sexTag == 2) {
            radioWoman.setChecked(true);
        }
    }

    private void getUserInfoThd() {
        // The dialog is shown on the main thread and cancelled by the handler once getUserInfo
        // posts its result; the request itself runs off the main thread because Android rejects
        // network I/O there.
        progressDialog.show();
        new Thread() {
            public void run() {
                getUserInfo();
            }
        }.start();
    }

    private void getUserInfo() {
        Message msg = null;
        // isOK is 0 for success, 1 for a failure reported with err, and 2 for an expired session;
        // it starts at 1 so an exception before any assignment still counts as failure.
        int isOK = 1;
        String err = "";
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("userId", SharePreHelper.getUserId(this) + ""));
            params.add(new BasicNameValuePair("sessionId", lsb.getSessionId() + ""));
            HttpEntity entity = HttpHelper.getInfoByPost("/user-info", params, this);
            String result = HttpHelper.entity2String(entity);
            // The status code is read from the JSON returned by parseResultJson, while
            // UserInfoResBean.parseInfo is handed the raw response text.
            JSONObject jObject = new JSONObject(CommonMethod.parseResultJson(result));
            int resultCode = jObject.getInt("code");
            if (resultCode == 0) {
                isOK = 0;
                uirb = UserInfoResBean.parseInfo(result);
            } else if (resultCode == 1) {// 登录过期
                isOK = 2;
                // CommonMethod.logOut is given this handler; with isOK 2 the finally block below
                // posts nothing itself.
                CommonMethod.logOut(this, handler);
            } else {
                isOK = 1;
                err = jObject.getString("msg");
            }

        } catch (ClientProtocolException e) {
            isOK = 1;
            err = getString(R.string.connect_err_unkonw);
        } catch (IOException e) {
            isOK = 1;
            err = getString(R.string.connect_err_io);
        } catch (Exception e) {
            isOK = 1;
            err = getString(R.string.connect_err_unkonw);
        } finally {
            // Runs after success, a server error or any caught exception, so exactly one result
            // message is posted for cases 0 and 1.
            switch (isOK) {
                case 0:
                    msg = handler.obtainMessage(GET_USERINFO_SUCCESS);
                    handler.sendMessage(msg);
                    break;
                case 1:
                    msg = handler.obtainMessage(GET_USERINFO_FAIL);
                    msg.obj = err;
                    handler.sendMessage(msg);
                    break;
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();

        // Skin backgrounds are reapplied on every resume, so a skin chosen on another screen shows
        // when the user returns.
        ac_myinfo_savebtn.setBackground(SkinShapeInfo.getButtonBackgroupColor(this));
        ac_reg_getvercode.setBackground(SkinShapeInfo.getButtonBackgroupColor(this));
    }

    private void saveBaseInfoThd() {
        // Only an empty login name is rejected here; all other fields are sent as typed.
        if (loginNameV.getText().toString().equals("")) {
            CommonMethod.makeNotice(this, "账号不能为空");
        } else {
            progressDialog.show();
            new Thread() {
                public void run() {
                    saveBaseInfo();
                }
            }.start();
        }

    }

    private void saveBaseInfo() {
        Message msg = null;
        int isOK = 1;
        String err = "";
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("userId", SharePreHelper.getUserId(this) + ""));
            params.add(new BasicNameValuePair("sex", sexTag + ""));
            params.add(new BasicNameValuePair("userName", NameV.getText().toString()));
            // Car ids come from uirb, which holds the loaded values or the ones copied in by
            // onActivityResult after a new car was chosen.
            params.add(new BasicNameValuePair("carSeries", uirb.getCarSeriesId() + ""));
            params.add(new BasicNameValuePair("carBrand", uirb.getCarBrandId() + ""));
            params.add(new BasicNameValuePair("carModel", uirb.getCarModelId() + ""));
            params.add(new BasicNameValuePair("birthday", birthDay.getText().toString()));
            params.add(new BasicNameValuePair("carPurchaseTime", buyTimeV.getText().toString()));
            params.add(new BasicNameValuePair("loginName", loginNameV.getText().toString()));
            // Because && binds tighter than ||, tel and telCode are sent only when the phone
            // changed: a stored number that differs from the field (including a cleared field), or
            // no stored number and a non-empty field.
            if (!TextUtils.isEmpty(lsb.getTel()) && !lsb.getTel().equals(ac_myinfo_phonenum.getText().toString()) || (TextUtils.isEmpty(lsb.getTel())
                    && !TextUtils.isEmpty(ac_myinfo_phonenum.getText().toString()))) {
                params.add(new BasicNameValuePair("tel", ac_myinfo_phonenum.getText().toString()));
                params.add(new BasicNameValuePair("telCode", ac_myinfo_v_info.getText().toString()));
            }

            HttpEntity entity = HttpHelper.getInfoByPost("/update-user-info", params, this);
            String result = HttpHelper.entity2String(entity);
            JSONObject jObject = new JSONObject(CommonMethod.parseResultJson(result));
            int resultCode = jObject.getInt("code");
            if (resultCode == 0) {
                isOK = 0;
            } else if (resultCode == 1) {
                isOK = 1;
                // This local variable shadows the lsb field; the stored submit credentials are
                // used to log in again, and the save is still reported as failed with the server's
                // message so the user can press Save once more.
                LoginSubmitBean lsb = SharePreHelper.getLoginInfo(this);
                CommonMethod.login(this, lsb, handler);
                err = jObject.getString("msg");
            } else {
                isOK = 1;
                err = jObject.getString("msg");
            }
        } catch (ClientProtocolException e) {
            isOK = 1;
            err = getString(R.string.connect_err_unkonw);
        } catch (IOException e) {
            isOK = 1;
            err = getString(R.string.connect_err_io);
        } catch (Exception e) {
            isOK = 1;
            err = getString(R.string.connect_err_unkonw);
        } finally {
            // Only codes 0 and 1 occur in this method, so every path posts either the success or
            // the failure message.
            switch (isOK) {
                case 0:
                    msg = handler.obtainMessage(SAVE_USERINFO_SUCCESS);
                    handler.sendMessage(msg);
                    break;
                case 1:
                    msg = handler.obtainMessage(SAVE_USERINFO_FAIL);
                    msg.obj = err;
                    handler.sendMessage(msg);
                    break;
            }
        }
    }

    public void onClick(View v) {
        Intent intent;
        // The method takes the View directly and switches on its id; the same date dialog and car
        // chooser serve several buttons.
        switch (v.getId()) {
            case R.id.ac_myinfo_man:
                sexTag = 1;
                break;
            case R.id.ac_myinfo_woman:
                sexTag = 2;
                break;
            case R.id.ac_myinfo_birthday:
                // btnDate records which button should receive the picked date, since birthday and
                // purchase time share dialog id 0.
                btnDate = birthDay;
                // showDialog keeps the created dialog for this id and reuses it, so
                // onCreateDialog, and the date lookup in it, runs only on the first call.
                showDialog(0);
                break;
            case R.id.ac_myinfo_carseries:
            case R.id.ac_myinfo_carbrand:
            case R.id.ac_myinfo_carmodel:
                // All three car buttons start the same chooser with request code 0, and
                // onActivityResult fills all three from its result.
                intent = new Intent(this, ChooseCarActivity.class);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.choosecar_in, 0);
                break;
            case R.id.ac_myinfo_buytime:
                btnDate = buyTimeV;
                showDialog(0);
                break;
            case R.id.linear_car:
                // Tag "0" means the car section is expanded; each click flips the tag, the arrow
                // icon and the visibility of linear_f. The view must carry a tag, since
                // getTag().toString() throws on null.
                if (v.getTag().toString().equals("0")) {
                    v.setTag("1");
                    img_controll.setImageResource(R.drawable.arrow_right);
                    linear_f.setVisibility(View.GONE);
                } else {
                    v.setTag("0");
                    img_controll.setImageResource(R.drawable.arrow_down);
                    linear_f.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.img_controll:
                if (v.getTag().toString().equals("0")) {
                    v.setTag("1");
                    ((ImageView) v).setImageResource(R.drawable.arrow_right);
                    linear_f.setVisibility(View.GONE);
                } else {
                    v.setTag("0");
                    ((ImageView) v).setImageResource(R.drawable.arrow_down);
                    linear_f.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ac_myinfo_savebtn:
                // Clearing the flag after starting the save keeps repeated taps from sending the
                // same update twice while the request is in flight.
                if (isCanSave) {
                    saveBaseInfoThd();
                    isCanSave = false;
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected Dialog onCreateDialog(int id) {

        Dialog dialog = null;
        // Today's date seeds the picker; it is read on the thread that creates the dialog, before
        // the switch.
        Calendar c = Calendar.getInstance(Locale.CHINA);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        switch (id) {
            case 0:
                dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onDateSet(DatePicker view, int myear, int monthOfYear,
                                          int dayOfMonth) {
                        // Month and day are zero-padded to two digits and the zero-based month is
                        // shifted by one, so monthOfYear 0 with dayOfMonth 7 becomes the year
                        // followed by -01-07.
                        DecimalFormat numberformat = new DecimalFormat("00");
                        try {
                            btnDate.setText(new StringBuilder().append(myear).append("-")
                                    .append(numberformat.format(monthOfYear + 1)).append("-")
                                    .append(numberformat.format(dayOfMonth)));
                        } catch (Exception e) {

                        }
                    }
                }, year, month, day);
                break;
        }
        return dialog;
    }

    public void getVCode(View view) {
        // Requesting a code for the number already stored is refused; otherwise the tapped view
        // stays disabled until handler code 100 or the end of the countdown enables
        // ac_reg_getvercode again.
        if (ac_myinfo_phonenum.getText().toString().equals(lsb.getTel())) {
            CommonMethod.makeNotice(this, "请填写新的手机号码");
        } else {
            view.setEnabled(false);
            getCodeThr(ac_myinfo_phonenum.getText().toString());
        }
    }

    public void getCodeThr(final String tel) {
        new Thread() {
            public void run() {
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("userId", String
                            .valueOf(SharePreHelper.getUserId(MyInfoActivity.this))));
                    params.add(new BasicNameValuePair("tel", tel));
                    HttpEntity entity = HttpHelper.getInfoByPost("/update-tel-code", params,
                            MyInfoActivity.this);
                    String result = HttpHelper.entity2String(entity);
                    // Unlike getUserInfo and saveBaseInfo, this response is parsed directly and
                    // its "result" object holds the code and message.
                    JSONObject obj = new JSONObject(result);
                    JSONObject resultDetail = obj.getJSONObject("result");
                    int resultCode = resultDetail.getInt("code");
                    // A zero code posts 101 to start the countdown; any other code posts 100 with
                    // the server's message.
                    if (resultCode == 0) {
                        resultDetail.getString("msg");
                        Message message = new Message();
                        message.what = 101;
                        message.obj = resultDetail.getString("msg");
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 100;
                        message.obj = resultDetail.getString("msg");
                        handler.sendMessage(message);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 100;
                    message.obj = getString(R.string.connect_err_io);
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 100;
                    message.obj = getString(R.string.connect_err_unkonw);
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which also keeps data from being read when
        // nothing was returned.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:// 选车
                    ccb = (ChoosedCarBean) data.getSerializableExtra("choosedcarbean");
                    // The chosen ids go into uirb because saveBaseInfo reads the car parameters
                    // from there, while the names only update the buttons.
                    uirb.setCarSeriesId(ccb.getCarSeriesId());
                    uirb.setCarBrandId(ccb.getCarBrandId());
                    uirb.setCarModelId(ccb.getCarModelId());
                    carSeriesV.setText(ccb.getCarSeries());
                    carBrandV.setText(ccb.getCarBrand());
                    carModelV.setText(ccb.getCarModel());
                    break;
                case 3:
                    // A result for request code 3 reloads the profile from the server, showing the
                    // progress dialog again.
                    getUserInfoThd();
                    break;
                default:
                    break;
            }
        }
    }
}
