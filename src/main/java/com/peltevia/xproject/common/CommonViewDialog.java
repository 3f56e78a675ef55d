/*
 * A dialog that builds one button per label given to setBtns at creation, with an optional
 * caller-supplied centre view, an optional checkbox and title, and a progress bar and tip text
 * that can be updated while it is shown. onCreate sizes the window from the display, inflates the
 * layout, inserts the centre view, then adds buttons separated by 1 px line views. Each button's
 * id is its label index, which onClick maps to ok, cancel or other on the DialogListener. show()
 * themes the buttons by position, dismiss() and cancel() release those drawables after a delay,
 * and every setter must be called before the first show.
 */
package com.peltevia.xproject.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.auto.learning.utils.DensityUtil;
import com.peltevia.xproject.skin.ThemeInfoManger;
import com.peltevia.xproject.skinnew.SkinColorConfigure;
import com.peltevia.xproject.skinnew.SkinImageConfigure;

@SuppressLint("NewApi")
public class CommonViewDialog extends GBSSDialog implements View.OnClickListener {

	/**
	 * Buttons get this dialog as their click listener only if this is non-null when onCreate
	 * builds them; setting it later wires no clicks.
	 */
	private DialogListener listener;
	CheckBox checkBox;
	/** 要显示的checkbox 后面的文字 */
	private String checkText;
	View containView;
	private Context mContext;
	/**
	 * Must be set through setBtns before the first show; onCreate reads its length without a null
	 * check.
	 */
	String[] btnsText;
	public Button button1, button2, button3;
	private TextView title;
	private ImageView titleBg;
	private boolean isLoadSkin = false;
	/** 是否显示标题(一般为"温馨提示") */
	boolean showTitle = true;
	/** 标题文字 */
	private String titleText;
	/** 是否显示checkbox */
	boolean showCheckBox;
	/** 是否选中checkbox */
	boolean setCheck;
	View mainView;
	/**
	 * Height in pixels, already converted from dp; 0 means the centre view wraps its content.
	 */
	int mainViewheight;
	RelativeLayout mainViewLayout;
	/** 下载进度条所在的 布局 */
	RelativeLayout progresslayout;

	ProgressBar update_progressbar;
	TextView updatetip_progresstext;
	TextView tipstext;

	/** 控制按钮的布局 */
	public LinearLayout btnLayout;
	/** 对话框取消时的回调 */
	public RequestCallback cancleCallBack;

	public CommonViewDialog(Context context) {
		super(context, R.style.dialog);
		this.mContext = context;
		// 阻止用户通过触摸界面的方法取消对话框。 即点击屏幕任意位置不让Dialog消失, 保证用户必须点击按钮来控制Dialog.
		this.setCanceledOnTouchOutside(false);
		// Still cancelable, so the back key goes through cancel() and reaches cancleCallBack.
		this.setCancelable(true);
	}

	public CommonViewDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	public CommonViewDialog(Context context, int theme,
			DialogListener listener) {
		super(context, theme);
		this.mContext = context;
		this.listener = listener;
	}

	@Override
	public void show() {
		try {
			// A failure in Dialog.show() is only printed, and the skinning below is still
			// attempted.
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ThemeInfoManger them = ThemeInfoManger.getInstance(mContext);
		String season = SharePreHelper.getCurrentTheme(mContext);
		them.setFileName(SkinImageConfigure.getInstance().getImagePath(season));
		isLoadSkin = true;
		try {
			// The index counts every child, including the separator lines. With labels A, B the
			// children are A, line, B: A gets -1 and B, being last, gets 1. With A, B, C: A gets
			// -1, B gets 0 and C gets 1. A single button gets 2.
			for (int i = 0; i < btnLayout.getChildCount(); i++) {
				View view = btnLayout.getChildAt(i);
				if (view instanceof Button) {
					if (Build.VERSION.SDK_INT >= 16) {
						if (i == 0) {
							if (btnLayout.getChildCount() == 1) {
								view.setBackground(them.getDialogSelectColor(
										mContext, 2));
							} else {
								view.setBackground(them.getDialogSelectColor(
										mContext, -1));
							}
						} else if (i < (btnLayout.getChildCount() - 1)) {

							view.setBackground(them.getDialogSelectColor(
									mContext, 0));

						} else {
							view.setBackground(them.getDialogSelectColor(
									mContext, 1));
						}
					} else {
						if (i == 0) {
							if (btnLayout.getChildCount() == 1) {
								view.setBackgroundDrawable(them
										.getDialogSelectColor(mContext, 2));
							} else {
								view.setBackgroundDrawable(them
										.getDialogSelectColor(mContext, -1));
							}
						} else if (i < (btnLayout.getChildCount() - 1)) {

							view.setBackgroundDrawable(them
									.getDialogSelectColor(mContext, 0));

						} else {
							view.setBackgroundDrawable(them
									.getDialogSelectColor(mContext, 1));
						}
					}
				}
			}

			// Assumes the root background is a GradientDrawable; a failed cast or any earlier
			// exception is swallowed.
			GradientDrawable bgShape = (GradientDrawable) containView
					.getBackground();
			bgShape.setColor(SkinColorConfigure.getInstance(mContext).alert_bg);

		} catch (Exception e) {

		}
	}

	/**
	 * Needs at least two labels, so that button2 exists, and a completed onCreate, so that
	 * btnLayout exists. It gives button2 the lone-button drawable and hides every separator. A
	 * later show() reassigns all button backgrounds by position, so call it after show().
	 */
	public void setCancleRADIUS() {
		ThemeInfoManger them = ThemeInfoManger.getInstance(mContext);
		if (Build.VERSION.SDK_INT >= 16) {
			button2.setBackground(them.getDialogSelectColor(mContext, 2));
		} else {
			button2.setBackgroundDrawable(them.getDialogSelectColor(mContext, 2));
		}
		for (int i = 0; i < btnLayout.getChildCount(); i++) {
			View view = btnLayout.getChildAt(i);
			if (view instanceof ImageView) {
				view.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		realseDrawble();
	}

	@Override
	public void cancel() {
		super.cancel();
		// As in Dialog, cancel() already calls the overridden dismiss(); the isLoadSkin flag keeps
		// the release from running twice.
		realseDrawble();
		if (cancleCallBack != null) {
			cancleCallBack.done(1, null);
		}
	}

	private void realseDrawble() {
		// Runs 100 ms later on a Handler bound to the calling thread's looper; the views exist
		// because isLoadSkin is only set after show(), which ran onCreate.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isLoadSkin) {
					Drawable drawable = titleBg.getBackground();
					if (drawable != null) {
						if (Build.VERSION.SDK_INT >= 16) {
							titleBg.setBackground(null);
						} else {
							titleBg.setBackgroundDrawable(null);
						}
						drawable.setCallback(null);
					}

					drawable = containView.getBackground();
					if (drawable != null) {
						if (Build.VERSION.SDK_INT >= 16) {
							containView.setBackground(null);
						} else {
							containView.setBackgroundDrawable(null);
						}
						drawable.setCallback(null);
					}

					// Only Button children are released; the separator ImageViews keep their plain
					// colour backgrounds.
					for (int i = 0; i < btnLayout.getChildCount(); i++) {
						View view = btnLayout.getChildAt(i);
						if (view instanceof Button) {
							Drawable d = view.getBackground();
							if (Build.VERSION.SDK_INT >= 16) {
								view.setBackground(null);
							} else {
								view.setBackgroundDrawable(null);
							}
							d.setCallback(null);
						}
					}
					isLoadSkin = false;
				}
			}
		}, 100);
	}

	public void setAlertDialogListener(DialogListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		// The context must be an Activity, or this cast throws.
		Activity activity = (Activity) mContext;
		WindowManager wm = activity.getWindowManager();
		Display display = wm.getDefaultDisplay(); // 获取屏幕宽、高用
		int width = display.getWidth();
		int height = display.getHeight();
		// The window becomes 85% of the display width and 20% of its height; on a 1080×1920
		// display that is 918 by 384 pixels.
		window.setLayout((int) (width * 0.85), (int) (height * 0.2)); // 设置窗体大小

		containView = (View) LayoutInflater.from(mContext).inflate(
				R.layout.dialog_alert_view, null);
		setContentView(containView);
		title = (TextView) findViewById(R.id.tv_dialog_title);
		titleBg = (ImageView) findViewById(R.id.dialog_title_bg);
		checkBox = (CheckBox) findViewById(R.id.trafficStatus);
		mainViewLayout = (RelativeLayout) findViewById(R.id.mainViewLayout);
		progresslayout = (RelativeLayout) findViewById(R.id.progresslayout);
		update_progressbar = (ProgressBar) findViewById(R.id.update_progressbar);
		update_progressbar.setMax(100);
		updatetip_progresstext = (TextView) findViewById(R.id.updatetip_progresstext);
		tipstext = (TextView) findViewById(R.id.tipstext);
		if (!TextUtils.isEmpty(checkText)) {
			checkBox.setText(checkText);
		}
		LinearLayout dialog_title_layout = (LinearLayout) findViewById(R.id.dialog_title_layout);

		// 设置mainView
		if (mainView != null) {
			// The centre view fills the width and is centred. It uses mainViewheight when nonzero
			// and otherwise wraps its content.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			if (mainViewheight != 0) {
				lp.height = mainViewheight;
				mainViewLayout.addView(mainView, lp);
			} else {
				mainViewLayout.addView(mainView, lp);
			}

		}

		int color = Color.parseColor("#D9D3CF");
		btnLayout = (LinearLayout) findViewById(R.id.buttonlayout);
		// 添加按钮
		for (int i = 0; i < btnsText.length; i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each button is 50 dp tall with weight 1, so the buttons share the row width equally
			// while separators stay 1 px wide.
			lp.height = DensityUtil.dp2px(mContext, 50);
			lp.weight = 1;
			if (i == 0) {
				button1 = getButton(i);
				btnLayout.addView(button1, lp);
			} else if (i == 1) {
				button2 = getButton(i);
				btnLayout.addView(button2, lp);
			} else if (i == 2) {
				button3 = getButton(i);
				btnLayout.addView(button3, lp);
			}
			if (i < (btnsText.length - 1)) {
				lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				lp.width = 1;
				ImageView view = getLineView();
				view.setBackgroundColor(color);
				btnLayout.addView(view, lp);
			}
		}

		// The checkbox is only made visible and optionally checked here; when showCheckBox is
		// false its visibility is left as the layout sets it.
		if (showCheckBox) {
			checkBox.setVisibility(View.VISIBLE);
			if (setCheck) {
				checkBox.setChecked(true);
			}
		}

		if (TextUtils.isEmpty(titleText)) {
			title.setText("温馨提示");

		} else {
			title.setText(titleText);
		}

		if (!showTitle) {
			dialog_title_layout.setVisibility(View.GONE);
		}
		setAllFont();
	}

	/** 设置标题文字. 一般为 '温馨提示' */
	public void setTitle2(String title) {
		this.titleText = title;
	}

	/**
	 * Label order fixes the callbacks: the first reports okButtonClick, the second
	 * cancelButtonClick and the third otherButtonClick.
	 */
	public void setBtns(DialogListener listener, String... btnTexts) {
		this.listener = listener;
		this.btnsText = btnTexts;
	}

	/** 设置要显示的checkbox 后面的文字 */
	public void setCheckText(String CheckText) {
		this.checkText = CheckText;
	}

	/** 是否显示checkbox */
	public void showCheckBox(boolean flag) {
		this.showCheckBox = flag;
	}

	/** 是否显示标题. */
	public void showTitle(boolean flag) {
		this.showTitle = flag;
	}

	/** 是否选中checkbox */
	public void setCheck(boolean flag) {
		this.setCheck = flag;
	}

	/** 获取checkbox选中的状态 */
	public boolean getCheckBoxState() {
		if (checkBox != null) {
			return checkBox.isChecked();
		}
		return false;
	}

	public void setonCancleBack(RequestCallback cancleCallBack2) {
		this.cancleCallBack = cancleCallBack2;
	}

	

	public void setMainView(View mainView) {
		this.mainView = mainView;
	}
	public void setMainView(View mainView,int mainViewheight) {
		this.mainView = mainView;
		// The height is given in dp and converted to pixels immediately with the dialog's context.
		this.mainViewheight = DensityUtil.dp2px(mContext, mainViewheight);
	}
	@Override
	public void onClick(View v) {
		// Button ids are their label indices as set in getButton; any other id is ignored.
		switch (v.getId()) {
		case 0:
			listener.okButtonClick(CommonViewDialog.this);
			break;
		case 1:
			listener.cancelButtonClick(CommonViewDialog.this);
			break;
		case 2:
			listener.otherButtonClick(CommonViewDialog.this);
			break;
		}
	}

	/**
	 * 
	 * @param position
	 *            按钮的 ID 0 为第一个. 依次类推
	 */
	public Button getButton(int position) {
		Button button = new Button(mContext);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		if (Build.VERSION.SDK_INT >= 16) {
			button.setBackground(null);
		} else {
			button.setBackgroundDrawable(null);
		}
		button.setId(position);
		button.setGravity(Gravity.CENTER);
		button.setText(btnsText[position]);
		if (listener != null) {
			button.setOnClickListener(this);
		}
		return button;
	}

	public ImageView getLineView() {
		ImageView view = new ImageView(mContext);
		return view;
	}

	/** 刷新进度条 */
	public void updateProgress(int progress) {
		// progresslayout is null until onCreate, so earlier calls do nothing. The bar's maximum is
		// 100 and ProgressBar clamps values to 0..max, but the label shows the raw value, for
		// example 42 becomes "42%".
		if (progresslayout != null) {
			if (progresslayout.getVisibility() == View.GONE) {
				progresslayout.setVisibility(View.VISIBLE);
			}

			update_progressbar.setProgress(progress);
			updatetip_progresstext.setText(progress + "%");
		}

	}

	/** 更新添加 提示语 */
	public void updateText(String text) {
		// tipstext is only assigned in onCreate, so this must be called after the dialog has been
		// shown.
		if (tipstext.getVisibility() == View.GONE) {
			tipstext.setVisibility(View.VISIBLE);
		}
		tipstext.setText(text);
	}
}
