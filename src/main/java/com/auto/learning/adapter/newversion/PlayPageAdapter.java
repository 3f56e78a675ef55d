/*
 * Fills the play page's RecyclerView with up to five kinds of rows, all drawn from one
 * PlayFragmentChapterBean. Chapter rows come first. When the about text is non-empty, an about row
 * follows, then a key-insights row if that text is also non-empty. Related books come next and
 * anchors come last. getItemViewType maps a position to a row kind, onCreateViewHolder inflates
 * that kind's layout into the shared holder class, and onBindViewHolder turns the position back
 * into an index into the matching list. Most taps go as Messages to the caller's Handler, but a
 * tap on a related book goes through the adapter's own mHandler, which starts playback for that
 * book.
 */
package com.auto.learning.adapter.newversion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.newversion.DetailActivity;
import com.auto.learning.bean.AnchorBean;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.PlayFragmentChapterBean;
import com.auto.learning.bean.SelectionVo;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.service.PlayPrepareTools;
import com.auto.learning.tools.BaiDuMtrContract;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.view.UserViewPopWindow;

public class PlayPageAdapter extends RecyclerView.Adapter<PlayPageAdapter.PlayViewHolder> {
    /**
     * Row kind codes returned by getItemViewType and switched on by both onCreateViewHolder and
     * onBindViewHolder; the code only tests them for equality, never for order.
     */
    private static final int ABOUT = 0;
    private static final int KEY_INSIGHTS = 1;
    private static final int CHAPTER = 2;
    private static final int ANCHOR = 3;
    private static final int RELATE = 4;
    private Context context;
    /**
     * Caller's handler: it receives what 20 for a chapter tap (arg1 = adapter position), what 9
     * for an anchor like (obj = anchor id), what 12 for an anchor header tap (obj = AnchorBean),
     * and it is also passed to anchorCollect for the follow request.
     */
    private Handler handler;
    private PlayFragmentChapterBean data;
    /**
     * 1 by default; onBindViewHolder shows a chapter's getTitleEn only when this is 2, otherwise
     * getTitle.
     */
    private int type = 1;
    /**
     * Message code used only between the related-book row click listener and mHandler below.
     */
    private static final int BOOK_ITEM_CLICK = 10;
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BOOK_ITEM_CLICK:// 立即听书 的点击事件
                    // PlayPrepareTools is given the top Activity from TemporaryVariable rather
                    // than the adapter's Context.
                    Activity activity = TemporaryVariable.getTopActivity();

                    // arg1 is the related-book index parsed from the row tag; the full related
                    // list, the chosen book and its index are passed, with setOnlyOpenPager(true)
                    // set before play().
                    new PlayPrepareTools(activity,
                            data.getRelatedBooks(), data.getRelatedBooks().get(msg.arg1), msg.arg1).setOnlyOpenPager(true).play();

                    break;
            }

        }
    };

    /**
     * The bean is kept by reference and read on every count, type and bind call, so its lists must
     * match what the RecyclerView was last told about.
     */
    public PlayPageAdapter(Context context, PlayFragmentChapterBean data, Handler handler) {
        this.context = context;
        this.data = data;
        this.handler = handler;
    }

    /**
     * Example with 3 chapters, about and key set, 2 related books and 1 anchor: positions 0-2 are
     * CHAPTER, 3 is ABOUT, 4 is KEY_INSIGHTS, 5-6 are RELATE (below 3+2+2=7) and 7 is ANCHOR.
     */
    @Override
    public int getItemViewType(int position) {
        // Positions below the chapter count keep this default, so chapters always come first.
        int result = CHAPTER;
        if (!TextUtils.isEmpty(data.getAbout())) {
            if (position >= data.getSelectionVoList().size()) {
                if (position == data.getSelectionVoList().size()) {
                    result = ABOUT;
                } else if (!TextUtils.isEmpty(data.getKey()) && position == data.getSelectionVoList().size() + 1) {
                    result = KEY_INSIGHTS;
                } else if (data.getRelatedBooks() != null && data.getRelatedBooks().size() > 0 && position < data.getSelectionVoList().size() + data.getRelatedBooks().size() + (TextUtils.isEmpty(data.getKey()) ? 1 : 2)) {
                    result = RELATE;
                } else {
                    result = ANCHOR;
                }
            }
        } else {
            // Without about text there are no header rows, so related books start right after the
            // chapters and anchors follow them.
            if (position >= data.getSelectionVoList().size()) {
                if (data.getRelatedBooks() != null && data.getRelatedBooks().size() > 0 && position < data.getRelatedBooks().size() + data.getSelectionVoList().size()) {
                    result = RELATE;
                } else {
                    result = ANCHOR;
                }
            }
        }

        return result;
    }

    @Override
    public PlayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns the four codes handled below, so this null is always
        // replaced.
        PlayViewHolder itemViewHolder = null;

        // About and key insights share one layout; onBindViewHolder writes the heading that tells
        // them apart.
        if (viewType == ABOUT || viewType == KEY_INSIGHTS) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.play_adapter_item_layout, null);
            itemViewHolder = new PlayViewHolder(itemView);

            itemViewHolder.tv_book_desc = (TextView) itemView.findViewById(R.id.tv_book_desc);
            itemViewHolder.tv_book_type_name = (TextView) itemView.findViewById(R.id.tv_book_type_name);
            itemViewHolder.tv_book_type_name2 = (TextView) itemView.findViewById(R.id.tv_book_type_name2);
            itemViewHolder.play_adapter_main_view = (LinearLayout) itemView.findViewById(R.id.play_adapter_main_view);
            itemViewHolder.play_adapter_main_view
                    .setBackgroundColor(context.getResources().getColor(R.color.white));
            // Lets the user select and copy the long description text.
            itemViewHolder.tv_book_desc.setTextIsSelectable(true);
            TypefaceUtil.getInstance(context).setMediumTypeface(
                    itemViewHolder.tv_book_type_name);
            TypefaceUtil.getInstance(context).setLightTypeface(
                    itemViewHolder.tv_book_type_name2,
                    itemViewHolder.tv_book_desc);
        } else if (viewType == CHAPTER) {
            View itemView_charpter = LayoutInflater.from(context).inflate(R.layout.chapter_adapter, null);
            itemViewHolder = new PlayViewHolder(itemView_charpter);

            itemViewHolder.tv_title = (TextView) itemView_charpter.findViewById(R.id.tv_title);
            itemViewHolder.tv_position = (TextView) itemView_charpter.findViewById(R.id.tv_position);

            itemViewHolder.root_view = (RelativeLayout) itemView_charpter.findViewById(R.id.root_view);
            itemViewHolder.linear_top = (LinearLayout) itemView_charpter.findViewById(R.id.linear_top);
            itemViewHolder.tv_chapter = (TextView) itemView_charpter.findViewById(R.id.tv_chapter);
            itemViewHolder.tv_chapter2 = (TextView) itemView_charpter.findViewById(R.id.tv_chapter2);
            itemViewHolder.play_status = (ImageView) itemView_charpter.findViewById(R.id.play_status);
            itemViewHolder.tv_st = (TextView) itemView_charpter.findViewById(R.id.tv_st);

            TypefaceUtil.getInstance(context).setMediumTypeface(itemViewHolder.tv_chapter);
            TypefaceUtil.getInstance(context).setLightTypeface(itemViewHolder.tv_chapter2, itemViewHolder.tv_title, itemViewHolder.tv_position);
        } else if (viewType == ANCHOR) {
            View itemView_anchor = LayoutInflater.from(context).inflate(R.layout.anchor_adapter, null);
            itemViewHolder = new PlayViewHolder(itemView_anchor);

            itemViewHolder.image_a_face = (ImageView) itemView_anchor.findViewById(R.id.image_a_face);
            itemViewHolder.name = (TextView) itemView_anchor.findViewById(R.id.name);
            itemViewHolder.style = (TextView) itemView_anchor.findViewById(R.id.style);
            itemViewHolder.arce = (TextView) itemView_anchor.findViewById(R.id.arce);
            itemViewHolder.intro = (TextView) itemView_anchor.findViewById(R.id.intro);
            itemViewHolder.tv_anchor_favor_number = (TextView) itemView_anchor.findViewById(R.id.tv_anchor_favor_number);
            itemViewHolder.linear_favor = (LinearLayout) itemView_anchor.findViewById(R.id.linear_favor);
            itemViewHolder.ratingBar = (RatingBar) itemView_anchor.findViewById(R.id.rat_num);
            itemViewHolder.im_zan = (ImageView) itemView_anchor.findViewById(R.id.im_zan);
            itemViewHolder.view_split = itemView_anchor.findViewById(R.id.view_split);
            itemViewHolder.linear_top = (LinearLayout) itemView_anchor.findViewById(R.id.linear_top);
            itemViewHolder.tv_gz = (TextView) itemView_anchor.findViewById(R.id.tv_gz);

            // replaceFont sets the font of the whole inflated tree first, then the anchor name is
            // switched to the medium weight.
            TypefaceUtil.getInstance(context).replaceFont(itemView_anchor);
            TypefaceUtil.getInstance(context).setMediumTypeface(itemViewHolder.name);
        } else if (viewType == RELATE) {
            // Only this branch inflates against the parent with attachToRoot false; the
            // RecyclerView attaches the view itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.newversion_detail_page_item_play_relate, parent, false);
            itemViewHolder = new PlayViewHolder(itemView);

            itemViewHolder.image_book_face = (ImageView) itemView.findViewById(R.id.image_book_face);
            itemViewHolder.image_detail = (ImageView) itemView.findViewById(R.id.image_detail);
            itemViewHolder.icon_ldb = (ImageView) itemView.findViewById(R.id.icon_ldb);
            itemViewHolder.tv_bookName = (TextView) itemView.findViewById(R.id.tv_bookname);
            itemViewHolder.tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            itemViewHolder.tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            itemViewHolder.root_view = (RelativeLayout) itemView.findViewById(R.id.root_view);
            itemViewHolder.rel_right = (RelativeLayout) itemView.findViewById(R.id.rel_right);
            itemViewHolder.rel_detail = (RelativeLayout) itemView.findViewById(R.id.rel_detail);
            itemViewHolder.cb_choose = (CheckBox) itemView.findViewById(R.id.cb_choose);
            itemViewHolder.view_top_split = (LinearLayout) itemView.findViewById(R.id.view_top_split);

            TypefaceUtil.getInstance(context).replaceFont(itemView);
            // tv_groupname is looked up here only to set its typeface and is not stored in the
            // holder.
            TypefaceUtil.getInstance(context).setMediumTypeface(itemViewHolder.tv_bookName, itemView.findViewById(R.id.tv_groupname));
        }
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(PlayViewHolder holder, final int position) {
        // The kind is worked out again from the position, which gives the same code
        // onCreateViewHolder received for this holder.
        switch (getItemViewType(position)) {
            case ABOUT:
                if (!TextUtils.isEmpty(data.getAbout())) {
                    holder.play_adapter_main_view
                            .setVisibility(View.VISIBLE);
                    holder.tv_book_type_name.setText(context.getResources().getString(R.string.play_page_about_book));
                    holder.tv_book_type_name2.setVisibility(View.GONE);
                    // dealHtmlText preprocesses the string and Html.fromHtml then renders its
                    // markup as styled text.
                    holder.tv_book_desc.setText(Html.fromHtml(CommonMethod.dealHtmlText(""+data.getAbout())));

                } else {
                    holder.play_adapter_main_view
                            .setVisibility(View.GONE);
                }
                break;
            case KEY_INSIGHTS:
                if (!TextUtils.isEmpty(data.getKey())) {
                    holder.play_adapter_main_view
                            .setVisibility(View.VISIBLE);
                    holder.tv_book_type_name.setText(context.getResources().getString(R.string.play_page_key_insights));
                    holder.tv_book_type_name2.setVisibility(View.GONE);
                    holder.tv_book_desc.setText(Html.fromHtml(CommonMethod.dealHtmlText(""+data.getKey())));
                } else {
                    holder.play_adapter_main_view
                            .setVisibility(View.GONE);
                }
                break;
            case CHAPTER:
                // Chapters take the first positions, so the adapter position is already the
                // chapter index.
                int pos = position;
                if (!TextUtils.isEmpty(data.getAbout()))
                    pos = position;
                // Only the first chapter shows the contents header.
                if (pos == 0) {
                    holder.linear_top.setVisibility(View.VISIBLE);
                    holder.tv_chapter.setText(context.getResources().getString(R.string.play_page_contents));
                    holder.tv_st.setVisibility(View.VISIBLE);
                } else {
                    holder.linear_top.setVisibility(View.GONE);
                    holder.tv_st.setVisibility(View.GONE);
                }
                final SelectionVo vo = data.getSelectionVoList().get(pos);
                // The tv_st visibility set just above is overwritten in both branches, so in the
                // end tv_st shows only when needBuy is 2 and this is the first chapter.
                if (type == 2) {
                    if (data.getNeedBuy() == 2 && pos == 0) {
                        // The leading spaces pad the title on the row where tv_st is made visible.
                        holder.tv_title.setText("         " + vo.getTitleEn());
                        holder.tv_st.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_title.setText("" + vo.getTitleEn());
                        holder.tv_st.setVisibility(View.GONE);
                    }
                } else {
                    if (data.getNeedBuy() == 2 && pos == 0) {
                        holder.tv_title.setText("         " + vo.getTitle());
                        holder.tv_st.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_title.setText("" + vo.getTitle());
                        holder.tv_st.setVisibility(View.GONE);
                    }
                }

                // Shown number is 1-based: index 0 displays "1".
                holder.tv_position.setText("" + (pos + 1));

                // Three slots are read from the result: [0] and [1] choose between live and saved
                // state, [1] is compared with the section id, and [2] chooses the play or pause
                // icon.
                int[] ints = MusicPlayManager.getInstance(context).isPlayingBookId();
                // Example: for {0, 0, x}, the chapter saved under continuePlay_chapterId is
                // highlighted; for {5, 7, x}, only section 7 matches, and every other chapter
                // takes the outer else branch.
                if (ints[0] == 0 || ints[1] == 0 || ints[1] == vo.getSectionId()) {
                    // When slot 1 is 0, the saved preference is used, defaulting to 0 when nothing
                    // is stored.
                    int playChapterid = ints[1] == 0 ? (int) SharedPreferencesUtils.getParam(context, "continuePlay_chapterId", 0) : ints[1];
                    if (playChapterid == vo.getSectionId()) {
                        holder.tv_title.setTextColor(context.getResources().getColor(R.color.main_green_color));
                        holder.play_status.setVisibility(View.VISIBLE);
                        holder.tv_position.setVisibility(View.GONE);
                        // Slot 2 equal to 0 picks play_mark_pause; any other value picks
                        // play_mark. The icon replaces the number.
                        if (ints[2] == 0)
                            holder.play_status.setImageResource(R.drawable.play_mark_pause);//暂停
                        else
                            holder.play_status.setImageResource(R.drawable.play_mark);
                    } else {
                        holder.play_status.setVisibility(View.GONE);
                        holder.tv_position.setVisibility(View.VISIBLE);
                        holder.tv_title.setTextColor(context.getResources().getColor(R.color.black));
                    }
                } else {
                    // This branch also sets the number's colour to black, which the inner else
                    // branch does not.
                    holder.tv_title.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_position.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_position.setVisibility(View.VISIBLE);
                    holder.play_status.setVisibility(View.GONE);
                }

                // The click sends the raw adapter position, which equals the chapter index.
                holder.root_view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        handler.obtainMessage(20, position, 0).sendToTarget();
                    }
                });
                break;
            case ANCHOR:
                // Anchor index = position minus chapters, related books and header rows; in the
                // 8-row example above, position 7 gives 7-3-2-2 = 0.
                final int pos1 = position - data.getSelectionVoList().size() - data.getRelatedBooks().size() - (TextUtils.isEmpty(data.getAbout()) ? 0 : calItemCount());
                final AnchorBean anchorBean = data.getAnchorList().get(pos1);

                GlideImageLoader.loadImageCircle(context, anchorBean.getFace(), holder.image_a_face);

                holder.name.setText(anchorBean.getName());
                holder.style.setText(anchorBean.getStyle());
                holder.arce.setText(anchorBean.getArea());
                holder.intro.setText(anchorBean.getIntro());
                holder.tv_anchor_favor_number.setText("" + anchorBean.getFavorNum());
                // setNumStars sets how many stars the bar draws; no rating value is set here.
                holder.ratingBar.setNumStars(anchorBean.getStars());
                // isFavor 1 shows the grey icon and count; any other value shows them in green.
                if (anchorBean.getIsFavor() == 1) {
                    holder.im_zan.setImageResource(R.drawable.pinlun_zan_gray);
                    holder.tv_anchor_favor_number.setTextColor(context.getResources().getColor(R.color.text_comment_little_color));
                } else {
                    holder.im_zan.setImageResource(R.drawable.pinlun_zan_green);
                    holder.tv_anchor_favor_number.setTextColor(context.getResources().getColor(R.color.main_green_color));
                }
                // isFollow 2 shows the following label on the black-outlined background; any other
                // value shows the follow label.
                if (anchorBean.getIsFollow() == 2) {
                    holder.tv_gz.setText(context.getResources().getString(R.string.text_following));
                    CommonMethod.setBackground(holder.tv_gz, context.getResources().getDrawable(R.drawable.text_gz_sharp_black));
                } else {
                    holder.tv_gz.setText(context.getResources().getString(R.string.text_follow));
                    CommonMethod.setBackground(holder.tv_gz, context.getResources().getDrawable(R.drawable.text_gz_sharp));
                }
                holder.tv_gz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaiDuMtrContract.addPlayPageEvent(context, "播放页面-关注");
                        // The current isFollow value is sent with the anchor id; the response goes
                        // to the caller's handler, and 24 and 11 are passed through unchanged.
                        HttpRequestHelper.anchorCollect(context, anchorBean.getId(), anchorBean.getIsFollow(), handler, 24, 11);
                    }
                });

                // The divider shows only above the first anchor.
                if (pos1 == 0)
                    holder.view_split.setVisibility(View.VISIBLE);
                else
                    holder.view_split.setVisibility(View.GONE);

                holder.linear_favor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaiDuMtrContract.addPlayPageEvent(context, "播放页面-主播点赞");
                        // Only the anchor id is sent; the caller's handler does the like.
                        handler.obtainMessage(9, anchorBean.getId()).sendToTarget();//主播点赞
                    }
                });
                // Tapping the anchor header sends the whole AnchorBean so the receiver can open
                // its details.
                holder.linear_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaiDuMtrContract.addPlayPageEvent(context, "播放页面-主播头像");
                        handler.obtainMessage(12, anchorBean).sendToTarget();//主播详情
                    }
                });

                break;
            case RELATE:
                // Related index = position minus chapters and header rows; in the 8-row example,
                // positions 5 and 6 give 0 and 1.
                final int pos2 = position - data.getSelectionVoList().size() - (TextUtils.isEmpty(data.getAbout()) ? 0 : calItemCount());
                final BookBean bookBean = data.getRelatedBooks().get(pos2);

                // The top divider shows only above the first related book.
                if (pos2 == 0)
                    holder.view_top_split.setVisibility(View.VISIBLE);
                else
                    holder.view_top_split.setVisibility(View.GONE);

                GlideImageLoader.loadImage(context, bookBean.getFaceImgPlay(), holder.image_book_face);
                holder.cb_choose.setVisibility(View.GONE);
                holder.tv_bookName.setText(""+bookBean.getBookName());
                holder.tv_desc.setText(""+bookBean.getSlogan());

                // isRead 1 draws the name and slogan in black and 2 in the username grey; other
                // values leave the colours the view already had.
                if (bookBean.getIsRead() == 1) {
                    holder.tv_bookName.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_desc.setTextColor(context.getResources().getColor(R.color.black));
                } else if (bookBean.getIsRead() == 2) {//已阅读
                    holder.tv_bookName.setTextColor(context.getResources().getColor(R.color.text_comment_username_color));
                    holder.tv_desc.setTextColor(context.getResources().getColor(R.color.text_comment_username_color));
                }

                // free equal to 2 hides both the price and its icon; otherwise the price tag text
                // is shown.
                if (bookBean.getFree() == 2) {
                    holder.tv_price.setVisibility(View.GONE);
                    holder.icon_ldb.setVisibility(View.GONE);

                } else {
                    holder.tv_price.setVisibility(View.VISIBLE);
                    holder.icon_ldb.setVisibility(View.VISIBLE);
                    holder.tv_price.setText(bookBean.getPriceTag());
                }
                holder.rel_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup gets mHandler, so its messages come back to this adapter
                        // rather than to the caller.
                        new UserViewPopWindow(context, bookBean, mHandler, 0);

                    }


                });
                holder.cb_choose.setTag(bookBean.getBookId() + "");
                // The index is stored as a string tag and parsed back in the click listener, so a
                // click always uses the index from this holder's latest bind.
                holder.root_view.setTag(pos2 + "");
                holder.root_view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (holder.root_view.getTag() != null) {
                            // The parsed index becomes arg1 of BOOK_ITEM_CLICK, which mHandler
                            // uses to pick the book from the related list.
                            mHandler.obtainMessage(BOOK_ITEM_CLICK, Integer.parseInt(holder.root_view.getTag() + ""), 0).sendToTarget();
                        }
                    }
                });
                holder.rel_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaiDuMtrContract.addPlayPageEvent(context, "播放页面-相关推荐");
                        // Opens DetailActivity with typeId 11, the suggested-books heading and the
                        // current book id, to list more related books.
                        Intent recordIntent = new Intent(context,
                                DetailActivity.class);
                        recordIntent.putExtra("typeId", 11);
                        recordIntent.putExtra("groupName", context.getResources()
                                .getString(R.string.play_page_suggested));
                        recordIntent.putExtra("relateBookId", data.getBookId());
                        context.startActivity(recordIntent);

                    }
                });
                break;
        }
    }

    /**
     * Counts the header rows as 0, 1 or 2: one for non-empty about text and one for non-empty key
     * text.
     */
    private int calItemCount(){
        int size = 0;
        if(data!=null){
            if(!TextUtils.isEmpty(data.getAbout()))
                size++;
            if(!TextUtils.isEmpty(data.getKey()))
                size++;
        }
        return size;
    }

    @Override
    public int getItemCount() {
        // All three list getters are read without a null check, so each must return a list. With
        // the 8-row example: 3 + 1 + 2 + 2 = 8; with empty about text the header term is 0 even if
        // key text exists.
        return data.getSelectionVoList().size() + data.getAnchorList().size() + data.getRelatedBooks().size() + (TextUtils.isEmpty(data.getAbout()) ? 0 : calItemCount());
    }

    public int getType() {
        return type;
    }

    /**
     * Only stores the value; chapter rows already on screen keep their old titles until they are
     * bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * One holder class serves all layouts; only the fields found in the inflated layout are set,
     * and the rest stay null, so a bind must touch only its own kind's fields.
     */
    public class PlayViewHolder extends RecyclerView.ViewHolder {
        ImageView image_a_face;
        TextView name, style, arce, intro, tv_anchor_favor_number;
        ImageView im_zan;
        RatingBar ratingBar;
        LinearLayout linear_favor;

        TextView tv_book_desc, tv_book_type_name, tv_book_type_name2;
        LinearLayout play_adapter_main_view;

        TextView tv_title, tv_position, tv_chapter, tv_chapter2, tv_st;
        ImageView play_status;
        LinearLayout linear_top;
        RelativeLayout root_view;

        public TextView tv_bookName, tv_desc, tv_price;
        public ImageView image_book_face, image_detail, icon_ldb;
        public CheckBox cb_choose;
        public RelativeLayout rel_right, rel_detail;
        public LinearLayout view_top_split;
        View view_split;
        TextView tv_gz;

        public PlayViewHolder(View itemView) {
            super(itemView);
        }
    }
}
