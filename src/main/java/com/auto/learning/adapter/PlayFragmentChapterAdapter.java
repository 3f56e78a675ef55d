/*
 * Shows one list made of two kinds of rows from a PlayFragmentChapterBean: first every section,
 * then every anchor. Section rows show a 1-based number and a title in the language chosen by
 * type. A section row is highlighted when it is the section MusicPlayManager reports or, with no
 * section playing, the one saved under continuePlay_chapterId. Anchor rows show profile fields and
 * a favour state, and taps on them become messages to the Handler given to the constructor.
 */
package com.auto.learning.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.bean.AnchorBean;
import com.auto.learning.bean.PlayFragmentChapterBean;
import com.auto.learning.bean.SelectionVo;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.view.CircleImageView;
import com.auto.learning.utils.SharedPreferencesUtils;

/**
 *界面
 */
public class PlayFragmentChapterAdapter extends BaseAdapter {
	private PlayFragmentChapterBean data;
	private Context context;
	ChapterViewHolder holder;
	AnchorViewHolder anchorViewHolder;
	private Handler handler;
	/**
	 * 1 shows section titles and 2 the English titles; it can be changed through setType.
	 */
	private int type=1;
	private String bookName;

	public PlayFragmentChapterAdapter(Context context, PlayFragmentChapterBean data, Handler handler,int type,String bookName) {
		super();
		this.context = context;
		this.data = data;
		this.handler=handler;
		this.type=type;
		this.bookName=bookName;

	}
	@Override
	public int getCount() {
		// Sections occupy positions 0 to n-1 and anchors the positions after them, so the count is
		// the sum of both list sizes.
		return data.getSelectionVoList().size()+data.getAnchorList().size();
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}


	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * True only when a book is playing, the position is inside the section range and that
	 * section's id equals the playing section id; anchor positions always give false.
	 */
	public boolean isPlayView(int position) {
		int[] a = MusicPlayManager.getInstance(context).isPlayingBookId();
		return a[0]>0?position<data.getSelectionVoList().size()&&data.getSelectionVoList().get(position).getSectionId() == a[1]:false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(position<data.getSelectionVoList().size()){//章节的item
			View itemView_charpter = convertView;
			final SelectionVo vo = data.getSelectionVoList().get(position);
			// Both row kinds share the single default view type, so convertView may be an anchor
			// row; it is reused only if its tag is a chapter holder, otherwise a new chapter row
			// is inflated.
			if (itemView_charpter != null && itemView_charpter.getTag() instanceof ChapterViewHolder) {
				holder = (ChapterViewHolder) itemView_charpter.getTag();
			}else{
				itemView_charpter = LayoutInflater.from(context).inflate(R.layout.chapter_adapter, null);
				holder = new ChapterViewHolder();
				holder.tv_title=(TextView)itemView_charpter.findViewById(R.id.tv_title);
				holder.tv_position=(TextView)itemView_charpter.findViewById(R.id.tv_position);
				holder.image_play_status=(ImageView)itemView_charpter.findViewById(R.id.image_play_status);
				holder.linear_right=(LinearLayout)itemView_charpter.findViewById(R.id.linear_right);
				itemView_charpter.setTag(holder);
			}
			if(type==1){
				holder.tv_title.setText(""+vo.getTitle());
			}else if(type==2){
				holder.tv_title.setText(""+vo.getTitleEn());
			}
			holder.tv_position.setText(""+(position+1));

			int[] a = MusicPlayManager.getInstance(context).isPlayingBookId();
			// A row can be highlighted when no book or no section is playing, or when it is the
			// playing section. With no playing section, the id saved under continuePlay_chapterId
			// is used instead. Example: nothing playing and 57 saved means the section with id 57
			// turns green, and every other row is plain.
			if(a[0] == 0 || a[1] == 0 || a[1]==vo.getSectionId()){
				int secId = a[1] == 0?(int)SharedPreferencesUtils.getParam(context, "continuePlay_chapterId", 0):a[1];
				if(secId == vo.getSectionId()){
					holder.tv_title.setTextColor(context.getResources().getColor(R.color.main_green_color));
					holder.tv_position.setTextColor(context.getResources().getColor(R.color.main_green_color));
					// A third element of zero shows pause_small, any other value play_yuedu2.
					if(a[2] == 0)
						holder.image_play_status.setImageResource(R.drawable.pause_small);
					else
						holder.image_play_status.setImageResource(R.drawable.play_yuedu2);
				}else{//未播放
					holder.tv_title.setTextColor(context.getResources().getColor(R.color.main_text_color));
					holder.tv_position.setTextColor(context.getResources().getColor(R.color.main_text_color));
					holder.image_play_status.setImageResource(R.drawable.play_small);
				}
			}else{
				holder.tv_title.setTextColor(context.getResources().getColor(R.color.main_text_color));
				holder.tv_position.setTextColor(context.getResources().getColor(R.color.main_text_color));
				holder.image_play_status.setImageResource(R.drawable.play_small);
			}


			holder.linear_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MusicPlayManager.getInstance(context);
				}
			});
			// A row whose title text is empty is hidden; visibility is set in both cases because a
			// recycled row keeps its last visibility.
			if(TextUtils.isEmpty(holder.tv_title.getText())){
				itemView_charpter.setVisibility(View.GONE);
			}else{
				itemView_charpter.setVisibility(View.VISIBLE);
			}

			return itemView_charpter;
		}else{//主播的item
			View itemView_anchor=convertView;
			// The anchor index is the position minus the number of sections; with 10 sections,
			// position 12 shows the third anchor.
			final AnchorBean anchorBean =data.getAnchorList().get(position-data.getSelectionVoList().size());
			if (itemView_anchor != null && itemView_anchor.getTag() instanceof AnchorViewHolder) {
				anchorViewHolder = (AnchorViewHolder) itemView_anchor.getTag();
			}else{
				itemView_anchor = LayoutInflater.from(context).inflate(R.layout.anchor_adapter, null);
				anchorViewHolder=new AnchorViewHolder();
				anchorViewHolder.image_a_face=(CircleImageView)itemView_anchor.findViewById(R.id.image_a_face);
				anchorViewHolder.name=(TextView)itemView_anchor.findViewById(R.id.name);
				anchorViewHolder.style=(TextView)itemView_anchor.findViewById(R.id.style);
				anchorViewHolder.arce=(TextView)itemView_anchor.findViewById(R.id.arce);
				anchorViewHolder.intro=(TextView)itemView_anchor.findViewById(R.id.intro);
				anchorViewHolder.tv_anchor_favor_number=(TextView)itemView_anchor.findViewById(R.id.tv_anchor_favor_number);
				anchorViewHolder.linear_favor=(LinearLayout)itemView_anchor.findViewById(R.id.linear_favor);
				anchorViewHolder.ratingBar=(RatingBar)itemView_anchor.findViewById(R.id.rat_num);
				anchorViewHolder.im_zan=(ImageView)itemView_anchor.findViewById(R.id.im_zan);
				itemView_anchor.setTag(anchorViewHolder);
			}

			anchorViewHolder.name.setText(anchorBean.getName());
			anchorViewHolder.style.setText(anchorBean.getStyle());
			anchorViewHolder.arce.setText(anchorBean.getArea());
			anchorViewHolder.intro.setText(anchorBean.getIntro());
			anchorViewHolder.tv_anchor_favor_number.setText(""+anchorBean.getFavorNum());
			anchorViewHolder.ratingBar.setNumStars(anchorBean.getStars());
			// An isFavor of 1 shows the zan icon with white count text, and any other value shows
			// the green icon with green text.
			if(anchorBean.getIsFavor()==1){
				anchorViewHolder.im_zan.setImageResource(R.drawable.zan);
				anchorViewHolder.tv_anchor_favor_number.setTextColor(context.getResources().getColor(R.color.white));
			}else{
				anchorViewHolder.im_zan.setImageResource(R.drawable.pinlun_zan_green);
				anchorViewHolder.tv_anchor_favor_number.setTextColor(context.getResources().getColor(R.color.main_green_color));
			}
			anchorViewHolder.linear_favor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A favour tap sends message 9 with the anchor id as its object; the Handler's
					// owner does the work.
					handler.obtainMessage(9, anchorBean.getId()).sendToTarget();
				}
			});

			anchorViewHolder.image_a_face.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A face tap sends message 12 carrying the whole AnchorBean.
					handler.obtainMessage(12, anchorBean).sendToTarget();
				}
			});
			return itemView_anchor;
		}

	}


	class ChapterViewHolder {
		TextView tv_title;
		TextView tv_position;
		ImageView image_play_status;
		LinearLayout linear_right;

	}
	class AnchorViewHolder {
		CircleImageView image_a_face;
		TextView name;
		TextView style;
		TextView arce;
		TextView intro;
		TextView tv_anchor_favor_number;
		LinearLayout linear_favor;
		RatingBar ratingBar;
		ImageView im_zan;
	}

	/**
	 * The new type applies when rows are next bound; rows already on screen keep their titles
	 * until they are redrawn.
	 */
	public void setType(int type) {
		this.type = type;
	}
	public int getType() {
		return type;
	}

}
