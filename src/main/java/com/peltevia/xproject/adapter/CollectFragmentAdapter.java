/*
 * Shows a list of DownLoadMusicBean entries, and the authorware id of each entry picks its row
 * kind: "-3" gives an empty-state row, "-1" and "-2" give section headers with fixed titles, and
 * any other id gives a full audio row. Taps on audio rows are not acted on here. They become
 * Handler messages whose arg1 is the row index, so whoever owns the handler does the work. The
 * currentPosition field splits the audio rows into two bands with different icons and tap actions.
 * isCollectPlay, together with ActivityInfoHelper.playNowBean, picks which row is drawn as now
 * playing. The setters do not call notifyDataSetChanged, so callers must refresh the list after
 * changing them.
 */
package com.peltevia.xproject.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.peltevia.xproject.common.ActivityInfoHelper;
import com.peltevia.xproject.common.DialogFartory;
import com.peltevia.xproject.common.FontManager;
import com.peltevia.xproject.skin.ThemeInfoManger;
import com.peltevia.xproject.skinnew.SkinColorConfigure;
import com.peltevia.xproject.skinnew.SkinImageConfigure;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CollectFragmentAdapter extends BaseAdapter {
	private List<DownLoadMusicBean> list = new ArrayList<DownLoadMusicBean>();
	private Context context;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions options;
	private Handler handler;
	/**
	 * Boundary index for the two bands. Rows after it show the star icon and send message 260 on
	 * tap, while rows at or before it show the delete icon and ask for confirmation first. With
	 * -1, every row falls in the first band.
	 */
	private int currentPosition = -1;
	/**
	 * When false, no row gets the now-playing colours or background, even if its id matches the
	 * current playback bean.
	 */
	private boolean isCollectPlay = true;
	private ThemeInfoManger theme;

	public CollectFragmentAdapter(List<DownLoadMusicBean> list, Context context, ThemeInfoManger theme, Handler handler,
			boolean isCollectPlay, int currentPosition) {
		this.list = list;
		this.context = context;
		this.theme = theme;
		this.handler = handler;
		this.isCollectPlay = isCollectPlay;
		this.currentPosition = currentPosition;
		initImageLoader();
	}

	public boolean isCollectPlay() {
		return isCollectPlay;
	}

	public void setCollectPlay(boolean isCollectPlay) {
		this.isCollectPlay = isCollectPlay;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DownLoadMusicBean bean = list.get(position);
		View view = null;
		// convertView is ignored and a new view is inflated on every call, so no row kind ever
		// reuses another kind's layout. getAuthorwareId must not return null, or equals throws.
		if (bean.getAuthorwareId().equals("-3")) {
			view = LayoutInflater.from(context).inflate(R.layout.fg_collect_empty_layout, null);
		} else if (bean.getAuthorwareId().equals("-1")) {
			view = LayoutInflater.from(context).inflate(R.layout.fg_collect_layout_split, null);
			TextView method = (TextView) view.findViewById(R.id.txt_title);
			method.setText("我的收藏");
		} else if (bean.getAuthorwareId().equals("-2")) {
			view = LayoutInflater.from(context).inflate(R.layout.fg_collect_layout_split, null);
			TextView method = (TextView) view.findViewById(R.id.txt_title);
			method.setText("推荐收藏");
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.collect_fragment_adapter_layout, null);
			ImageView iv = (ImageView) view.findViewById(R.id.exlistitem_group_channelimageview);
			TextView view1 = (TextView) view.findViewById(R.id.exlistitem_group_name);
			ImageView arrowPic = (ImageView) view.findViewById(R.id.exlistitem_group_arrow);
			LinearLayout linear_exlistitem_group_arrow = (LinearLayout) view
					.findViewById(R.id.linear_exlistitem_gr);
			RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.channal_ralative);
			TextView descripName = (TextView) view.findViewById(R.id.lis_description);
			TextView musicTitle = (TextView) view.findViewById(R.id.exlistitem_music_name);
			TextView lis_play_pic = (TextView) view.findViewById(R.id.lis_play_pic);
			LinearLayout linear_group= (LinearLayout) view.findViewById(R.id.linear_group);
			musicTitle.setText(bean.getAuthorwareTitle());
			descripName.setText(bean.getAuthorwareSmallTitle());
			arrowPic.setImageResource(R.drawable.switch_frame);
			// Example: with currentPosition 3, row 5 gets star_default2 and row 2 gets
			// collect_delete_normal. Row 3 itself also gets the delete icon.
			if (currentPosition < position) {
				arrowPic.setImageResource(R.drawable.star_default2);
			} else {
				arrowPic.setImageResource(R.drawable.collect_delete_normal);
			}
			String effectTime = "";
			// Only the first ten characters of the effect time are shown. A null or empty value
			// leaves the label blank.
			if (!TextUtils.isEmpty(bean.getEffectTime())) {
				effectTime = bean.getEffectTime().substring(0, 10);
			}
			// A tap on the row body sends message 258 with the row index. position is final so the
			// listener can capture it.
			rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Message message = new Message();
					message.what = 258;
					message.arg1 = position;
					handler.sendMessage(message);
				}
			});
			linear_exlistitem_group_arrow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The band test runs at tap time against the field's current value, not the
					// value it had when the row was drawn.
					if (currentPosition < position) {
						Message message = new Message();
						message.what = 260;
						message.arg1 = position;
						handler.sendMessage(message);
					} else {
						// In the delete band nothing is sent directly: the handler, the code 259
						// and the row index are handed to the dialog helper.
						DialogFartory.showDialogDouble(context, "友情提示", "确定要取消收藏吗？", handler, 259,
								position);
					}
				}
			});
			lis_play_pic.setText(effectTime);
			// The ids are compared as strings, so the highlight needs an exact text match with the
			// bean currently playing.
			if (isCollectPlay && ActivityInfoHelper.playNowBean != null
					&& ActivityInfoHelper.playNowBean.getAuthorwareId().equals(bean.getAuthorwareId())) {
				musicTitle.setTextColor(SkinColorConfigure.getInstance(context).audio_title_now);
				descripName.setTextColor(SkinColorConfigure.getInstance(context).audio_content_now);
				linear_group.setBackgroundDrawable(theme.getDrawable(SkinImageConfigure.getInstance().audiobackgroundselect));
				lis_play_pic.setTextColor(SkinColorConfigure.getInstance(context).audio_content_now);
			} else {
				linear_group.setBackgroundDrawable(theme.getDrawable(SkinImageConfigure.getInstance().audiobackground));
				// A listen value of 0 uses the normal title and content colours. Any other value
				// paints both texts in the finished colour.
				if (bean.getListen() == 0) {
					musicTitle.setTextColor(SkinColorConfigure.getInstance(context).audio_title);
					descripName.setTextColor(SkinColorConfigure.getInstance(context).audio_content);
				} else {
					musicTitle.setTextColor(SkinColorConfigure.getInstance(context).audio_finish);
					descripName.setTextColor(SkinColorConfigure.getInstance(context).audio_finish);
				}
				lis_play_pic.setTextColor(SkinColorConfigure.getInstance(context).class_content);
			}
			// While the image loads, and for a null URI or a failed load, the options show
			// default_title.
			imageLoader.displayImage(bean.getImgScreenUrl(), iv, options);
		}
		// The context must be an Activity and the inflated root a ViewGroup, or these casts throw
		// ClassCastException. The font change applies to every row kind, headers included.
		FontManager.getInstance((Activity) context).changeFont((ViewGroup) view,
				FontManager.getInstance((Activity) context).getYuanYouTypeface());
		return view;
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disk and rotated by their EXIF data. RGB_565 decodes
		// at two bytes per pixel.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_title)
				.showImageForEmptyUri(R.drawable.default_title).showImageOnFail(R.drawable.default_title)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

	}
}
