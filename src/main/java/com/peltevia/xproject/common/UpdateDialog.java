/*
 * Shows an app-update prompt as a dialog in one of two layouts. Type 0 has a single button; type 1
 * has confirm and cancel buttons plus version and file-size details. Callers set the text and type
 * through the setters before the first show(), because onCreate binds the views and copies those
 * values in once. show() then paints skinned button and panel backgrounds, and dismiss() or
 * cancel() schedule their release. While an update runs, the progress and tip methods change the
 * bound views, so they need onCreate to have run first.
 */
package com.peltevia.xproject.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.skin.ThemeInfoManger;
import com.peltevia.xproject.skinnew.SkinColorConfigure;
import com.peltevia.xproject.skinnew.SkinImageConfigure;

/**
 *
 * <p/>更新对话框<Br>
 * 类型0：单一按钮<Br>
 * 类型1：确定与取消双按钮<Br>
 *
 */
@SuppressLint("NewApi")
public class UpdateDialog extends GBSSDialog {

	/**
	 * 描述信息
	 */
	private String content = "";
	/**
	 * APK版本
	 */
	private String version = "";
	/**
	 * 文件大小
	 */
	private String fileSize = "";
	/**
	 * 确认更新按钮的文案
	 */
	private String okBtnText = "";
	/**
	 * 取消更新按钮的文案
	 */
	private String cancelBtnText = "";
	/**
	 * 单一按钮在对话框弹出时显示的文案
	 */
	private String singleBtnText = "";
	/**
	 * 对话框类型，弹出单一还是双按钮的对话框
	 */
	private int dialogType;
	/**
	 * 对话框图标背景
	 */
	private ImageView dialogTitleBg;

	/**
	 * 构造方法
	 * 
	 * @param ctx 上下文
	 * @param theme 主题
	 * @param l 回调接口
	 */
	public UpdateDialog(Context ctx, int theme, IAlertDialogListener l) {
		super(ctx, theme);

		this.mContext = ctx;
		// Without a listener, as with the two-argument constructor, button clicks do nothing,
		// since each click handler null-checks it.
		this.listener = l;
	};

	/**
	 * 构造方法
	 * 
	 * @param ctx 上下文
	 * @param theme 主题
	 */
	public UpdateDialog(Context ctx, int theme) {
		super(ctx, theme);
		this.mContext = ctx;
	}

	/**
	 * 强制升级的文案
	 */
	String forcestoupgradeTipstext = "";
	/**
	 * 对话框被取消时的回调
	 */
	RequestCallback cancleBack;
	/**
	 * 根View
	 */
	View containView;
	/**
	 * Set by show() once skin backgrounds are applied and cleared by the delayed release, so the
	 * drawables are detached only once per show even though cancel() and dismiss() both schedule a
	 * release.
	 */
	private boolean isLoadSkin = false;

	/**
	 * 
	 * 设置当对话框被取消时的回调
	 * 
	 * @param back the back
	 */
	public void setCancleBack(RequestCallback back) {
		// Called from cancel() with code 1 and no data, after the dialog itself has been
		// cancelled; dismiss() does not call it.
		cancleBack = back;
	}

	/**
	 * Detaches the skinned backgrounds from the title image, the three buttons and the root view,
	 * and clears each drawable's callback so the drawables stop pointing back at the views. It
	 * runs 100 ms after being posted to a Handler on the calling thread's looper, when the dialog
	 * is already off screen.
	 */
	private void realseDrawble() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Skipped when show() never applied the skin, or when an earlier run has already
				// released it.
				if (isLoadSkin) {
					Drawable drawable = dialogTitleBg.getBackground();
					// setBackground exists only from API 16; older versions take the
					// setBackgroundDrawable branch below, which does the same steps.
					if (Build.VERSION.SDK_INT >= 16) {
						if (drawable != null) {
							dialogTitleBg.setBackground(null);
							drawable.setCallback(null);
						}
						drawable = update.getBackground();
						if (drawable != null) {
							update.setBackground(null);
							drawable.setCallback(null);
						}
						drawable = updateCancle.getBackground();
						if (drawable != null) {
							updateCancle.setBackground(null);
							drawable.setCallback(null);
						}
						drawable = noUpdate.getBackground();
						if (drawable != null) {
							noUpdate.setBackground(null);
							drawable.setCallback(null);
						}
						drawable = containView.getBackground();
						if (drawable != null) {
							containView.setBackground(null);
							drawable.setCallback(null);
						}
					} else {
						if (drawable != null) {
							dialogTitleBg.setBackgroundDrawable(null);
							drawable.setCallback(null);
						}
						drawable = update.getBackground();
						if (drawable != null) {
							update.setBackgroundDrawable(null);
							drawable.setCallback(null);
						}
						drawable = updateCancle.getBackground();
						if (drawable != null) {
							updateCancle.setBackgroundDrawable(null);
							drawable.setCallback(null);
						}
						drawable = noUpdate.getBackground();
						if (drawable != null) {
							noUpdate.setBackgroundDrawable(null);
							drawable.setCallback(null);
						}
						drawable = containView.getBackground();
						if (drawable != null) {
							containView.setBackgroundDrawable(null);
							drawable.setCallback(null);
						}
					}
					isLoadSkin = false;
				}
			}
		}, 100);
	}

	@Override
	public void show() {
		// super.show() must come first: on the first show it runs onCreate, which inflates
		// containView and binds the buttons used below.
		super.show();
		ThemeInfoManger them = ThemeInfoManger.getInstance(mContext);
		// The saved theme name selects the image path that the theme manager loads its dialog
		// drawables from.
		String season = SharePreHelper.getCurrentTheme(mContext);
		them.setFileName(SkinImageConfigure.getInstance().getImagePath(season));
		isLoadSkin = true;
		try {
			// Type 0 skins only the single button; any other type skins the confirm and cancel
			// pair, even though initView shows that pair only for type 1.
			if (dialogType == 0) {
				if (Build.VERSION.SDK_INT >= 16) {
					noUpdate.setBackground(them
							.getDialogSelectColor(mContext, 2));
				} else {
					noUpdate.setBackgroundDrawable(them.getDialogSelectColor(
							mContext, 2));
				}
			} else if (Build.VERSION.SDK_INT >= 16) {
				update.setBackground(them.getDialogSelectColor(mContext, -1));
				updateCancle.setBackground(them
						.getDialogSelectColor(mContext, 1));
			} else {
				update.setBackgroundDrawable(them.getDialogSelectColor(
						mContext, -1));
				updateCancle.setBackgroundDrawable(them.getDialogSelectColor(
						mContext, 1));
			}
			// The root layout's background must be a GradientDrawable. If this cast or any skin
			// call throws, the empty catch stops the remaining skin steps and the dialog stays
			// shown.
			GradientDrawable bgShape = (GradientDrawable) containView
					.getBackground();
			bgShape.setColor(SkinColorConfigure.getInstance(mContext).alert_bg);
		} catch (Exception e) {
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// The release is deferred, so the backgrounds stay attached while the dismissal itself
		// runs.
		realseDrawble();
	}

	@Override
	public void cancel() {
		super.cancel();
		// Dialog.cancel() already calls dismiss(), so the release is scheduled twice; the
		// isLoadSkin flag turns the second run into a no-op.
		if (cancleBack != null) {
			cancleBack.done(1, null);
		}
		realseDrawble();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		containView = LayoutInflater.from(mContext).inflate(
				R.layout.update_layout, null);
		setContentView(containView);
		// initView must follow setContentView, because findViewById only searches the content view
		// set here.
		initView();
		setAllFont();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		this.dialogTitleBg = (ImageView) findViewById(R.id.check_update_title_bg);
		this.update_progressbar = (ProgressBar) findViewById(R.id.update_progressbar);
		// With the default max of 100, updateProgress values act as percentages until
		// setProgressMax changes the max.
		update_progressbar.setMax(100);
		progresslayout = (RelativeLayout) findViewById(R.id.progresslayout);
		updatetip_progresstext = (TextView) findViewById(R.id.updatetip_progresstext);
		update = (Button) findViewById(R.id.update);
		updateCancle = (Button) findViewById(R.id.update_cancel);
		noUpdate = (Button) findViewById(R.id.update_is_new);
		tipstext = (TextView) findViewById(R.id.tipstext);
		TextView updateContent = (TextView) findViewById(R.id.update_content);
		TextView updateVersion = (TextView) findViewById(R.id.update_version);

		TextView forcestoupgradeTips = (TextView) findViewById(R.id.forcestoupgradeTips);

		TextView version_label = (TextView) findViewById(R.id.version_label);
		TextView file_size_label = (TextView) findViewById(R.id.file_size_label);
		line1 = findViewById(R.id.line1);
		line2 = findViewById(R.id.line2);

		// The force-upgrade tip is made visible for every type, even when its text is empty.
		forcestoupgradeTips.setVisibility(View.VISIBLE);
		forcestoupgradeTips.setText(forcestoupgradeTipstext);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.update_details_container);
		// Types other than 0 and 1 fall through both branches, so every view keeps the visibility
		// that the layout file gives it.
		if (dialogType == 0) {
			noUpdate.setVisibility(View.VISIBLE);
			// In single-button mode the version and size details block is hidden.
			layout.setVisibility(View.GONE);
			// 设置按钮上的文案
			noUpdate.setText(singleBtnText);
			updateContent.setText(content);
			// The click only notifies the listener; closing the dialog is left to the listener.
			noUpdate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.okButtonClick(UpdateDialog.this);
					}
				}
			});
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
		} else if (dialogType == 1) {
			// Only line1 is hidden here; line2 keeps the visibility that the layout file gives it.
			line1.setVisibility(View.GONE);
			update.setVisibility(View.VISIBLE);
			updateCancle.setVisibility(View.VISIBLE);

			// 设置按钮上的文案
			update.setText(okBtnText);
			updateCancle.setText(cancelBtnText);

			updateContent.setText(content);
			update.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 此处不应该dismiss 应该回调
					if (listener != null) {
						listener.okButtonClick(UpdateDialog.this);
					}

				}
			});

			updateCancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 此处应该回调不应该dismiss
					if (listener != null) {
						listener.cancelButtonClick(UpdateDialog.this);
					}

				}
			});

			// Example: a fileSize of "12.5M" gives the label 大小:12.5M. A null or empty size hides
			// the size label instead.
			if (!TextUtils.isEmpty(fileSize)) {
				file_size_label.setText("大小:" + fileSize);
			} else {
				file_size_label.setVisibility(View.GONE);
			}
			// An empty version hides only version_label; updateVersion keeps whatever text the
			// layout gives it.
			if (!TextUtils.isEmpty(version)) {
				updateVersion.setText(version);
			} else {
				version_label.setVisibility(View.GONE);

			}
		}
	}

	/**
	 * 
	 * 设置文件大小
	 * 
	 * @param fileSize
	 *            文件大小
	 */
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * 
	 * 设置对话框类型
	 * 
	 * @param type
	 *            对话框类型
	 */
	public void setDialogType(int type) {
		// Read by initView once and again by every show(). A change made after the first show()
		// therefore alters the skinning, but not which buttons are laid out.
		this.dialogType = type;
	}

	/**
	 * 设置描述信息
	 * 
	 * @param content
	 *            描述信息
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 
	 * 设置版本号
	 * 
	 * @param version
	 *            版本号
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * 
	 * 设置确定按钮文案
	 * 
	 * @param ok
	 *            确定按钮文案
	 */
	public void setOkBtnText(String ok) {
		this.okBtnText = ok;
	}

	/**
	 * 
	 * 设置取消按钮文案
	 * @param cancel
	 *            取消按钮文案
	 */
	public void setCancelBtnText(String cancel) {
		this.cancelBtnText = cancel;
	}

	/**
	 * 
	 * 设置单一按钮文案
	 * 
	 * @param single
	 *            单一按钮文案
	 */
	public void setSingleBtnText(String single) {
		this.singleBtnText = single;
	}

	/**
	 * 
	 * 设置强制升级提示的文案
	 * 
	 * @param content 强制升级提示的文案
	 */
	public void setForceTips(String content) {
		this.forcestoupgradeTipstext = content;
	}

	/**
	 * 
	 * 更新进度条
	 * 
	 * @param Progress
	 *            进度
	 * @param progresstext
	 *            文案
	 */
	public void updateProgress(int Progress, String progresstext) {
		// The progress area is made visible on the first call. The bar fills Progress out of its
		// max: with the default 100, a value of 45 shows 45%, and after setProgressMax(2048) a
		// value of 1024 shows half.
		if (progresslayout.getVisibility() != View.VISIBLE) {
			progresslayout.setVisibility(View.VISIBLE);
		}

		update_progressbar.setProgress(Progress);
		updatetip_progresstext.setText(progresstext);

	}

	/**
	 * 
	 * 设置进度条的最大值
	 * 
	 * @param max
	 *            进度条的最大值
	 */
	public void setProgressMax(int max) {
		// Works only after the first show(), since the bar exists only once onCreate has run.
		update_progressbar.setMax(max);
	}

	/**
	 * 
	 * 获取进度条当前的最大值
	 * 
	 * @return 返回值：进度条当前的最大值
	 */
	public int getProgressMax() {
		return update_progressbar.getMax();
	}

	/**
	 * 
	 * 显示进度条
	 * 
	 * @param flag
	 *            未使用
	 */
	public void showProgressbar(boolean flag) {
		// Whatever the flag, this call always makes the area visible.
		progresslayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 
	 * 判断进度条是否被隐藏
	 * 
	 * @return 返回值：进度条是否被隐藏
	 */
	public boolean isProgressbarHide() {
		// Returns true for INVISIBLE as well as GONE.
		return progresslayout.getVisibility() != View.VISIBLE;
	}

	/**
	 * 隐藏确定按钮
	 */
	public void hideOk() {
		// With only cancel left, the cancel button gets the same getDialogSelectColor argument 2
		// that show() gives the single button, and both divider lines are hidden.
		update.setVisibility(View.GONE);

		ThemeInfoManger them = ThemeInfoManger.getInstance(mContext);
		updateCancle.setBackground(them
				.getDialogSelectColor(mContext, 2));
		line1.setVisibility(View.GONE);
		line2.setVisibility(View.GONE);
	}

	/**
	 * 设置取消按钮文案
	 *@param  text 文案内容
	 */
	public void setCancleBtnText(String text) {
		// Before onCreate binds the button this is null, and the text is dropped rather than
		// stored. setCancelBtnText, by contrast, stores its text for initView to apply.
		if (updateCancle != null) {
			updateCancle.setText(text);
		}
	}

	/**
	 * 更新提示文案内容
	 * @param data 提示文案
	 */
	public void updateText(String data) {
		if (tipstext != null) {
			// A GONE tip is made visible on first use; an INVISIBLE one stays invisible.
			if (tipstext.getVisibility() == View.GONE) {
				tipstext.setVisibility(View.VISIBLE);
			}
			tipstext.setText(data);

		}
	}

	/**
	 * The view fields below stay null until onCreate calls initView.
	 */
	TextView updatetip_progresstext;
	private Button update;
	private Button updateCancle;
	private Button noUpdate;
	TextView tipstext;
	private IAlertDialogListener listener;
	private Context mContext;
	RelativeLayout progresslayout;
	ProgressBar update_progressbar;
	View line1;
	View line2;
	TextView forcestoupgradeTips;

}
