/*
 * Builds a configurable alert dialog that is set up through setters before it is first shown and
 * assembled once in onCreate. It can hold a title bar and close icon, a centre view (a plain
 * message, a label editor or any view), a row of up to three text buttons with dividers, and a
 * sub-tip button below. Clicks go through onClick, which maps each button's view id to a
 * DialogListener callback. The context must be an Activity, and btnTexts must be set before
 * showing, because onCreate casts the context and reads btnTexts.length.
 */
package com.auto.learning.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.event.listener.OnSubTipClickListener;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.GBSSDialog;
import com.auto.learning.tools.TypefaceUtil;

/**
 * 一般对话框
 */
public class CommonAlertDialog extends GBSSDialog implements View.OnClickListener{
    /**
     * Created in onCreate from btnTexts positions 0, 1 and 2. They stay null until the dialog is
     * created, or when fewer texts are given.
     */
    public Button button1;
    public Button button2;
    public Button button3;
    public Button buttonSub;
    protected String tilte;
    /**
     * When true, onCreate hides the line1 and line2 views and gives the dividers between buttons
     * zero width.
     */
    boolean hideAll = false;
    protected String[] btnTexts;
    View containView;
    View mainView;
    protected DialogListener listener;
    /**
     * Fraction of the display width used as the window width in onCreate.
     */
    protected float widthRatio = .8f;
    /**
     * setTextMessage builds a message view only while this is true; otherwise the call does
     * nothing.
     */
    protected boolean isTextMessageTip = true;
    protected boolean showTitle = false;
    protected boolean showDialogClose = false;
    LinearLayout buttonlayout;
    LinearLayout sub_tips_layout;
    ImageView dialog_close;
    RelativeLayout mainViewLayout;
    TextView tv_dialog_title;
    private String subText;
    private OnSubTipClickListener onSubTipClickListener;
    /**
     * Read when setTextMessage runs, so it must be set before that call to have any effect.
     */
    private int dialogTextPosition = 0; //内容显示的位置(居中显示，居左)
    /**
     * Main view height in pixels; 0 means the view wraps its content.
     */
    int mainViewheight;
    View line_top;

    /**
     * Corner radius in pixels for the button backgrounds; 0 means it has not been computed yet
     * (see getDialogSelectColor).
     */
    int RADIUS;

    public void setShowDialogClose(boolean showDialogClose) {
        this.showDialogClose = showDialogClose;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public int getDialogTextPosition() {
        return dialogTextPosition;
    }

    public void setDialogTextPosition(int dialogTextPosition) {
        this.dialogTextPosition = dialogTextPosition;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setTextMessageTip(boolean isTextMessageTip) {
        this.isTextMessageTip = isTextMessageTip;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }


    public String getTilte() {
        return tilte;
    }

    public void setTilte(String tilte) {
        this.tilte = tilte;
    }

    public String[] getBtnTexts() {
        return btnTexts;
    }

    public void setBtnTexts(String[] btnTexts) {
        this.btnTexts = btnTexts;
    }

    public void setAlertDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    EditText et_lable;

    public CommonAlertDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        // Outside taps do not close the dialog, but it stays cancelable, so the back key still
        // does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    public void setOnSubTipClickListener(OnSubTipClickListener onSubTipClickListener) {
        this.onSubTipClickListener = onSubTipClickListener;
    }

    public CommonAlertDialog(Context context, int theme) {
        // Unlike the one-argument constructor, this one leaves the cancel settings at the theme's
        // defaults.
        super(context, theme);
        mContext = context;
    }

    public CommonAlertDialog(Context context, int theme, DialogListener listener) {
        super(context, theme);
        mContext = context;
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires an Activity context; any other Context fails here with a
        // ClassCastException.
        Activity w = (Activity) mContext;
        WindowManager m = w.getWindowManager();
        containView = LayoutInflater.from(mContext).inflate(R.layout.dialog_alert_view, null);
        setContentView(containView);
        Window wd = dialog.getWindow();
        WindowManager.LayoutParams p = wd.getAttributes();
        Display d = m.getDefaultDisplay();
        int width = d.getWidth();
        // The window width is the display width in pixels scaled by widthRatio, e.g. 1080 × 0.8 =
        // 864 px. The height wraps the content.
        p.width = (int) (width * widthRatio);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wd.setAttributes(p);
        mainViewLayout = (RelativeLayout) findViewById(R.id.mainViewLayout);
        line_top = (View) findViewById(R.id.line_top);
        buttonlayout = (LinearLayout) findViewById(R.id.buttonlayout);
        sub_tips_layout = (LinearLayout) findViewById(R.id.sub_tips_layout);
        tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        dialog_close = (ImageView) findViewById(R.id.dialog_close);
        FrameLayout fg_tip = (FrameLayout) findViewById(R.id.fg_tip);
        if (hideAll) {
            findViewById(R.id.line1).setVisibility(View.GONE);
            findViewById(R.id.line2).setVisibility(View.GONE);
        }

        // An empty title is replaced by the default tip title and gives the top line the common
        // line colour. The two tag-editing titles instead turn the top line green. The title text
        // is always set, but its container and top line are shown only when showTitle is true.
        if (TextUtils.isEmpty(tilte)) {
            tilte = mContext.getResources().getString(R.string.main_dialog_title_tip);
            line_top.setBackgroundColor(mContext.getResources().getColor(R.color.commondialog_line_color));
        } else {
            if (tilte.equals(mContext.getResources().getString(R.string.main_fg_download_page_edit_tag2)) || tilte.equals(mContext.getResources().getString(R.string.pop_page_add_tags))) {
                line_top.setBackgroundColor(mContext.getResources().getColor(R.color.main_green_color));
            }
        }
        if(showDialogClose){
            dialog_close.setVisibility(View.VISIBLE);
        }
        // The close icon is visible only when showDialogClose was set, but its click handler is
        // attached either way.
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_dialog_title.setText(tilte);
        tv_dialog_title.setTextColor(Color.BLACK);
        if (showTitle) {
            fg_tip.setVisibility(View.VISIBLE);
            findViewById(R.id.line_top).setVisibility(View.VISIBLE);
        } else {
            fg_tip.setVisibility(View.GONE);
            findViewById(R.id.line_top).setVisibility(View.GONE);
        }
        // The main view is centred in its layout, using mainViewheight as a fixed height when it
        // is non-zero and wrapping its content otherwise.
        if (mainView != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (mainViewheight != 0) {
                lp.height = mainViewheight;
                mainViewLayout.addView(mainView, lp);
            } else {
                mainViewLayout.addView(mainView, lp);
            }
        }
        // Each text up to index 2 becomes a button whose view id equals its index, so onClick can
        // map it back to a callback. All buttons share weight 1 and a 40 dp height, so the row
        // splits evenly. Texts past index 2 add no button.
        for (int i = 0; i < btnTexts.length; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.height = CommonMethod.dip2px(mContext, 40);
            lp.weight = 1;
            if (i == 0) {
                button1 = getButton(i);
                // The first button is rounded at the bottom-left, the second has square corners
                // and the third is rounded at the bottom-right.
                CommonMethod.setBackground(button1, getDialogSelectColor(-1));
                buttonlayout.addView(button1, lp);
            } else if (i == 1) {
                button2 = getButton(i);
                CommonMethod.setBackground(button2, getDialogSelectColor(0));
                buttonlayout.addView(button2, lp);
            } else if (i == 2) {
                button3 = getButton(i);
                CommonMethod.setBackground(button3, getDialogSelectColor(1));
                buttonlayout.addView(button3, lp);
            }
            // A divider follows every text except the last, so three texts give two dividers. Each
            // is 2 px wide, or 0 when hideAll is set.
            if (i < btnTexts.length - 1) {
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lp1.width = hideAll ? 0 : 2;
                ImageView mv = getLineView();
                mv.setBackgroundColor(mContext.getResources().getColor(R.color.commondialog_line_color));
                buttonlayout.addView(mv, lp1);
            }
        }
        // The sub-tip button is added only for a non-empty subText, with a background rounded on
        // both bottom corners.
        if (!TextUtils.isEmpty(subText)) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.height = CommonMethod.dip2px(mContext, 40);
            lp.weight = 1;
            buttonSub = getButton(subText);
            CommonMethod.setBackground(buttonSub, getDialogSelectColor(2));
            sub_tips_layout.addView(buttonSub, lp);
        }
        // Applied to containView only after every button and the main view have been added to it.
        TypefaceUtil.getInstance(mContext).replaceFont(containView);
    }

    /**
     * Only read in onCreate, so it must be called before the dialog is first shown.
     */
    public void hideAllLine(boolean hideAll) {
        this.hideAll = hideAll;
    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * Buttons and their click handlers are built once, in onCreate, and a handler is attached only
     * if the listener is non-null at that moment. This call must therefore come before the first
     * show.
     */
    public void setBtns(DialogListener listener, String... btnTexts) {
        this.listener = listener;
        this.btnTexts = btnTexts;
    }

    /**
     * The view is added to the layout only in onCreate, so replacing it after the dialog is
     * created does not change what is shown.
     */
    public void setMainView(View mainView) {
        this.mainView = mainView;
        TypefaceUtil.getInstance(mContext).replaceFont(mainView);
    }

    public void setMainView(View mainView, int height) {
        this.mainView = mainView;
        // The height is given in dp and stored in pixels. Unlike the one-argument form, this one
        // does not apply the font replacement itself.
        mainViewheight = CommonMethod.dip2px(mContext, height);
    }

    @SuppressLint("NewApi")
    public Button getButton(int id) {
        Button mButton = new Button(mContext);
        mButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mButton.setSingleLine();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            mButton.setBackground(null);
        }else{
            mButton.setBackgroundDrawable(null);
        }
        if (!TextUtils.isEmpty(tilte)) {
            if ((tilte.equals(mContext.getResources().getString(R.string.main_fg_download_page_edit_tag2)) || tilte.equals(mContext.getResources().getString(R.string.pop_page_add_tags))) && btnTexts[id].equals(mContext.getResources().getString(R.string.main_fg_download_page_save))) {
                mButton.setTextColor(mContext.getResources().getColor(R.color.main_green_color));
            }
        }
        if (mContext.getString(R.string.dialog_play_back).equals(btnTexts[id]) || mContext.getResources().getString(R.string.text_goto_login).equals(btnTexts[id])){
            mButton.setTextColor(mContext.getResources().getColor(R.color.main_green_color));
        }
        mButton.setId(id);
        mButton.setGravity(Gravity.CENTER);
        mButton.setText(btnTexts[id]);
        if (listener != null) {
            mButton.setOnClickListener(this);
        }
        TypefaceUtil.getInstance(mContext).setLightTypeface(mButton);
        return mButton;
    }

    @SuppressLint("NewApi")
    public Button getButton(String text) {
        Button mButton = new Button(mContext);
        mButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (!TextUtils.isEmpty(tilte)) {
            if ((tilte.equals(mContext.getResources().getString(R.string.main_fg_download_page_edit_tag2)) || tilte.equals(mContext.getResources().getString(R.string.pop_page_add_tags))) && text.equals(mContext.getResources().getString(R.string.main_fg_download_page_save))) {
                mButton.setTextColor(mContext.getResources().getColor(R.color.main_green_color));
            }
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            mButton.setBackground(null);
        }else{
            mButton.setBackgroundDrawable(null);
        }
        mButton.setId(mContext.getResources().getInteger(R.integer.btn_id));
        mButton.setGravity(Gravity.CENTER);
        mButton.setText(text);
        if (listener != null) {
            mButton.setOnClickListener(this);
        }
        return mButton;
    }

    public ImageView getLineView() {
        ImageView mv = new ImageView(mContext);
        return mv;
    }

    public void setTextMessage(String text) {
        // Builds a black 15 sp TextView. Position 0 centres it and 1 aligns it left; any other
        // value keeps the TextView's default gravity. It goes through setMainView, so the font
        // replacement is applied to it.
        if (isTextMessageTip) {
            TextView textView = new TextView(mContext);
            textView.setTextColor(Color.BLACK);
            textView.setText(text);
            if (dialogTextPosition == 0) {
                textView.setGravity(Gravity.CENTER);
            } else if (dialogTextPosition == 1) {
                textView.setGravity(Gravity.LEFT);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            setMainView(textView);
        }
    }

    public void setEditText(String lable) {
        // The inflated editor becomes the main view, and its EditText is kept for getEditText.
        View view = LayoutInflater.from(mContext).inflate(R.layout.lable_edit_layout, null);
        et_lable = (EditText) view.findViewById(R.id.et_lable);
        et_lable.setText("" + lable);
        setMainView(view);
    }

    public String getEditText() {
        // Returns an empty string when setEditText was never called.
        return et_lable == null ? "" : et_lable.getText().toString();
    }

    @Override
    public void onClick(View view) {
        // Ids 0, 1 and 2 come from getButton(int) and map to the ok, cancel and other callbacks.
        // listener cannot be null here, because buttons get this handler only when it was set.
        // Case 3 forwards to the sub-tip listener only if one is set.
        switch (view.getId()) {
            case 0:
                listener.okButtonClick(this);
                break;
            case 1:
                listener.cancelButtonClick(this);
                break;
            case 2:
                listener.otherButtonClick(this);
                break;
            case 3:
                if (onSubTipClickListener != null) {
                    onSubTipClickListener.onSubTipClick(this);
                }
                break;
            default:
                break;
        }
    }


    public StateListDrawable getDialogSelectColor(int i) {
        // The radius is 10 dp converted to pixels. It is computed on first use and then reused.
        if(RADIUS ==0){
            RADIUS = CommonMethod.dip2px(mContext, 10);
        }
        // Buttons are white normally and bk_grey while pressed.
        return addColorDrawable(RADIUS, mContext.getResources().getColor(R.color.white), mContext.getResources().getColor(R.color.bk_grey), i);
    }

    public StateListDrawable addColorDrawable(int RADIUS, int color, int checkedcolor, int i) {
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left. -1 rounds
        // only the bottom-left, 0 none, 1 only the bottom-right, and any other value both bottom
        // corners. Top corners are never rounded.
        float[] radius;
        if (i == -1) {
            radius = new float[]{0, 0, 0, 0, 0, 0, RADIUS, RADIUS};
        } else if (i == 0) {
            radius = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        } else if (i == 1) {
            radius = new float[]{0, 0, 0, 0, RADIUS, RADIUS, 0, 0};
        } else {
            radius = new float[]{0, 0, 0, 0, RADIUS, RADIUS, RADIUS, RADIUS};
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radius);
        drawable.setColor(color);
        final GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setCornerRadii(radius);
        drawable2.setColor(checkedcolor);
        StateListDrawable getDrawable = new StateListDrawable();
        // The pressed state must be added before the empty state set: StateListDrawable uses the
        // first entry that matches, and the empty set matches every state.
        getDrawable.addState(new int[]{android.R.attr.state_pressed}, drawable2);
        getDrawable.addState(new int[]{}, drawable);
        return getDrawable;
    }
}
