/*
 * An alert dialog configured entirely through setters before its first show(), since Dialog runs
 * onCreate once, when it is first shown or created. onCreate reads the stored fields to inflate
 * the layout. It then picks either a message text or a password field with a plain-text checkbox,
 * and either one button or an ok/cancel pair. Every button click is forwarded to the
 * IAlertDialogListener. show() then applies theme drawables to the visible buttons and tints the
 * container background. dismiss() and cancel() both schedule release of those drawables, and
 * cancel() also notifies cancleCallBack.
 */
package com.peltevia.xproject.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.skin.ThemeInfoManger;
import com.peltevia.xproject.skinnew.SkinColorConfigure;
import com.peltevia.xproject.skinnew.SkinImageConfigure;

@SuppressLint("NewApi")
public class CommonDialog extends GBSSDialog {
    private static final String TAG = "CommonDialog";
    
    /**
     * Button click handlers call this without a null check, so it must be set, through a
     * constructor or setAlertDialogListener, before any button can be pressed.
     */
    private IAlertDialogListener listener;
    private String alertMsg;
    /** 显示几个按钮 */
    public boolean isShowTwoButton = false;
    private boolean haveCheckBox = false; // 是否显示复选框

    private String okBtnText;  // 确认按钮文字
    private String cancelBtnText; // 取消按钮文字
    private String singleBtnText; // 单个按钮文字
    private String checkText; // checkbox 文字
    private String titleText; // 标题文字
    public EditText edittext;
    View containView;
    TextView errortips;
    TextView forgetpwd;
    /** 是不是 确认密码 模式 即，显示 密码框 和 明文checkbox */
    private boolean confirmpwd = false;
    private Context mContext;
    private Button btnOk;
    private Button btnICancel;
    private Button btnIKnow;
    private ImageView titleBg;
    private TextView title;
    CheckBox check;
    /**
     * Set true by show() and cleared by the delayed release task, so the release runs at most once
     * per show even though cancel() also goes through dismiss().
     */
    private boolean isLoadSkin = false;
    
    /** 对话框取消时的回调 */
    public RequestCallback cancleCallBack;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler();
    
    public CommonDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public CommonDialog(Context context, int theme,
                           IAlertDialogListener listener) {
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void show() {
        // Called first because Dialog.show() runs onCreate on the first show, which assigns the
        // button and container fields used below.
        super.show();
        ThemeInfoManger them = ThemeInfoManger.getInstance(mContext);
        String season = SharePreHelper.getCurrentTheme(mContext);
        them.setFileName(SkinImageConfigure.getInstance().getImagePath(season));
        isLoadSkin = true;
        try {
            if (isShowTwoButton) {
                // View.setBackground exists only from API 16; older devices use the deprecated
                // setBackgroundDrawable with the same drawable.
                if(Build.VERSION.SDK_INT>=16){
                   
                	// The integer selects the drawable variant for each button position: -1 for
                	// ok, 1 for cancel and 2 for the lone button.
                	btnOk.setBackground(them.getDialogSelectColor(mContext, -1));
                	btnICancel.setBackground(them.getDialogSelectColor(mContext, 1));
                }else{
                	
                	btnOk.setBackgroundDrawable(them.getDialogSelectColor(mContext, -1));
                	btnICancel.setBackgroundDrawable(them.getDialogSelectColor(mContext, 1));
                }
            } else {
                if(Build.VERSION.SDK_INT>=16){
                	btnIKnow.setBackground(them.getDialogSelectColor(mContext, 2));
                }else
                {
                	btnIKnow.setBackgroundDrawable(them.getDialogSelectColor(mContext, 2));
                }
            }
            // Assumes the inflated layout's root background is a GradientDrawable. Any exception
            // in this block, including a failed cast, is swallowed, leaving the default look, and
            // the password focus step below still runs.
            GradientDrawable bgShape = (GradientDrawable)containView
                    .getBackground();
            bgShape.setColor(SkinColorConfigure.getInstance(mContext).alert_bg);
        }catch (Exception e) {
        }

        // 密码模式
        if (confirmpwd) {
            // Posted 500 ms later on mHandler instead of being run immediately, so the focus
            // request happens after show() has returned and the window is up. edittext is only
            // assigned in password mode, which is the only case that reaches here.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    edittext.setFocusable(true);
                    edittext.requestFocus();
                }
            }, 500);
        }
    }

    /**
     * Asks the system input method manager to show the soft keyboard for the given view, with
     * flags 0, meaning no special show request.
     */
    public static void showInputMethod(Context ctx, View sender) {
        InputMethodManager imm = (InputMethodManager) ctx
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(sender, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        realseDrawble();
    }

    @Override
    public void cancel() {
        // Dialog.cancel() itself calls dismiss(), which is overridden here, so realseDrawble is
        // scheduled twice; the isLoadSkin flag makes the second run do nothing.
        super.cancel();
        realseDrawble();
        if(cancleCallBack!=null){
        	// Reports cancellation with code 1 and no data; dismiss() alone never calls this.
        	cancleCallBack.done(1, null);
        }
    }
    
    /**
     * 释放背景图片的Drawable. 降低内存. 在Dialog消失后延迟处理
     */
    private void realseDrawble() {
        // A new Handler is bound to the calling thread's looper, so this must be called on a
        // looper thread such as the UI thread. The 100 ms delay lets the dismiss finish before
        // backgrounds are detached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isLoadSkin is only true after show(), which ran onCreate, so all five views
                // below are non-null here.
                if (isLoadSkin) {
                    Drawable drawable = titleBg.getBackground();
                    if (drawable != null) {
                         if(Build.VERSION.SDK_INT>=16){
                             titleBg.setBackground(null);
                         }else{
                             titleBg.setBackgroundDrawable(null);
                         }
                      // Clearing the callback stops the detached drawable from keeping a reference
                      // back to the view it was drawn on.
                      drawable.setCallback(null);
                    }
                    drawable = btnIKnow.getBackground();
                    if (drawable != null) {
                        if(Build.VERSION.SDK_INT>=16){
                            btnIKnow.setBackground(null);
                        }else{
                            btnIKnow.setBackgroundDrawable(null);
                        }
                    	drawable.setCallback(null);
                    }
                    
                    drawable = btnICancel.getBackground();
                    if (drawable != null) {
                        if(Build.VERSION.SDK_INT>=16){
                            btnICancel.setBackground(null);
                        }else{
                            btnICancel.setBackgroundDrawable(null);
                        }
                    	drawable.setCallback(null);
                    }
                    
                    drawable = btnOk.getBackground();
                    if (drawable != null) {
                        if(Build.VERSION.SDK_INT>=16){
                              btnOk.setBackground(null);
                        }else{
                              btnOk.setBackgroundDrawable(null);
                        }
                    	drawable.setCallback(null);
                    }
                    drawable = containView.getBackground();
                    if (drawable != null) {
                        if(Build.VERSION.SDK_INT>=16){
                              containView.setBackground(null);
                        }else{
                              containView.setBackgroundDrawable(null);
                        }
                    	drawable.setCallback(null);
                    }
                    // Reset so a second scheduled run, for example from cancel followed by its
                    // internal dismiss, skips all the work.
                    isLoadSkin = false;
                }

            }
        }, 100);
    }

    public void setAlertMsg(String msg) {
        this.alertMsg = msg;

    }

    public void setAlertMsg(int ctn) {
        // Resolves the resource string immediately using the dialog's context; the text is only
        // applied when onCreate runs.
        this.alertMsg = mContext.getString(ctn);

    }

    public void setAlertDialogListener(IAlertDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        containView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_alert_version_info, null);

        setContentView(containView);
        title = (TextView) findViewById(R.id.tv_dialog_title);
        errortips = (TextView) findViewById(R.id.errortips);
        errortips.setTextColor(Color.RED);
        // A null or empty titleText falls back to the built-in default title.
        if (TextUtils.isEmpty(titleText)) {
            title.setText("温馨提示");

        } else {
            title.setText(titleText);
        }

        titleBg = (ImageView) findViewById(R.id.dialog_title_bg);
        btnIKnow = (Button) findViewById(R.id.btn_dialog_iknow);
        btnICancel = (Button) findViewById(R.id.btn_dialog_cancel);
        btnOk = (Button) findViewById(R.id.btn_dialog_ok);
        LinearLayout layout = (LinearLayout) findViewById(R.id.reminderStatus);
        View line1 = (View) findViewById(R.id.line1);
        View line2 = (View) findViewById(R.id.line2);

        // 以下两个元素处于同一位置. 即, 要么显示 密码框和明文checkbox 要么 显示msg文字. 他们在xml中为同一位置. 即同一个view
        TextView textView = (TextView) findViewById(R.id.tv_dialog_content);
        // The password field and the message text share one place in the layout, so exactly one of
        // them is shown. edittext is looked up only in this branch.
        if (confirmpwd) {
            edittext = (EditText) findViewById(R.id.tv_dialog_edittext);
            edittext.setVisibility(View.VISIBLE);
            findViewById(R.id.img_code).setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            findViewById(R.id.learn_code).setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            if (alertMsg != null) {
                // The message is parsed as HTML, so markup in alertMsg is rendered; a null message
                // leaves the layout's own text.
                textView.setText(Html.fromHtml(alertMsg));
            }
        }

        if (haveCheckBox) {
            layout.setVisibility(View.VISIBLE);
            // check is assigned only when the checkbox is enabled, so getCheckBoxState returns
            // false otherwise.
            check = (CheckBox) findViewById(R.id.trafficStatus);
            if (!TextUtils.isEmpty(checkText)) {
                check.setText(checkText);
            }
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // The toggle only matters in password mode: checked switches to plain text,
                    // unchecked restores the password variation. Focus is requested again after
                    // each input type change.
                    if (confirmpwd) {
                        if (isChecked) {
                            edittext.setInputType(InputType.TYPE_CLASS_TEXT);
                            edittext.requestFocus();
                        } else {
                            edittext.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            edittext.requestFocus();
                        }
                    }

                }
            });
        } else {
            layout.setVisibility(View.GONE);
        }

        // Two-button mode wires ok to okButtonClick and cancel to cancelButtonClick. Only line1 is
        // hidden here, while single-button mode hides both lines.
        if (isShowTwoButton) {
            btnICancel.setText(cancelBtnText);
            btnOk.setVisibility(View.VISIBLE);
            btnICancel.setVisibility(View.VISIBLE);
            btnOk.setText(okBtnText);
            btnOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.okButtonClick(CommonDialog.this);
                }
            });

            btnICancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.cancelButtonClick(CommonDialog.this);
                }
            });
            line1.setVisibility(View.GONE);

        } else {
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            btnIKnow.setVisibility(View.VISIBLE);
            btnIKnow.setText(singleBtnText);
            // The single button reports through okButtonClick, the same callback as the ok button.
            btnIKnow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.okButtonClick(CommonDialog.this);
                }
            });
        }
        setAllFont();

    }

    /**
     * true selects the ok/cancel pair; false selects the single button.
     */
    public void setAlertBtnCount(boolean btnCounts) {
        isShowTwoButton = btnCounts;

    }
    /** 设置确定按钮文字*/
    public void setOkBtnText(String okBtnText) {
        this.okBtnText = okBtnText;
    }
    /** 设置取消按钮文字*/
    public void setCancelBtnText(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
    }
    /** 设置单个按钮文字*/
    public void setSingleBtnText(String singleBtnText) {
        this.singleBtnText = singleBtnText;

    }
    /** 设置是否显示checkbox*/
    public void setHaveCheckBox(boolean haveCheckBox) {
        this.haveCheckBox = haveCheckBox;
    }
    /** 设置标题文字*/
    public void setTitle(String title) {
        this.titleText = title;
    }
    /** 设置错误文字提示. 为错误原因 */
    public void setErrorTips(String errortipsS) {
        // errortips is null until onCreate has run, so calls made before the first show are
        // ignored. A null or empty tip also leaves the current tip unchanged.
        if (errortips != null) {
            if (!TextUtils.isEmpty(errortipsS)) {
                if(errortips.getVisibility()==View.GONE){
                    errortips.setVisibility(View.VISIBLE);
                }
                errortips.setText(errortipsS);
            }
        }
    }

    /** 设置是否是输入密码模式 false为单纯的文字显示模式. true为密码模式 */
    public void ispassword(boolean flag) {
        // Must be called before the first show, because onCreate reads it to pick the password
        // field; show() and the checkbox listener read it too.
        confirmpwd = flag;
    }

    /** 设置 CheckBox后面的文字 */
    public void setCheckText(String CheckText) {
        this.checkText = CheckText;
    }
    /** 获取CheckBox的状态 */
    public boolean getCheckBoxState() {
        if (check != null) {
            return check.isChecked();
        }
        return false;
    }

}
