/*
 * Backs a RecyclerView that shows one of several row kinds: single books as list rows or tiles,
 * book lists, albums, or anchors, with an optional header row at position 0 that holds two tabs, a
 * filter button and a select-all or batch-delete control. getItemViewType picks the row kind from
 * currentTabPosition, from which lists are non-null, and from isNeedShowSortView and
 * isCollectPage. onCreateViewHolder inflates a layout and caches its views for that kind, and
 * onBindViewHolder fills them, subtracting one from the position when the header is shown.
 * Selection lives in selectedBookIds on tab 0 and in selectedAlbumIds on tab 1; it is toggled by
 * row clicks in checkbox mode or by the header, and most changes redraw the list and tell the
 * hosting activity through changeCollectPageHead. Outside checkbox mode, book clicks go through
 * mHandler to start playback, and other events go to the caller's Handler or listeners.
 */
package com.auto.learning.adapter.newversion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.MainActivity;
import com.auto.learning.R;
import com.auto.learning.activity.newversion.DetailActivity;
import com.auto.learning.activity.newversion.booklist.BookListActivity;
import com.auto.learning.activity.newversion.collect.UserCollectActivity;
import com.auto.learning.bean.AnchorBean;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BookListBean;
import com.auto.learning.bean.newversion.AlbumBean;
import com.auto.learning.event.Handle;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.service.DownLoadManager;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.service.PlayPrepareTools;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.TabIndicateView;
import com.auto.learning.view.TabView;
import com.auto.learning.view.UserViewPopWindow;

import java.util.ArrayList;

/**
 * The adapter stores the caller's lists by reference rather than copying them, so the caller
 * changes the data in place and then calls a notify method for the rows to follow.
 */
public class DetailPageAdapter extends RecyclerView.Adapter<DetailPageAdapter.DetailViewHolder> {
    private ArrayList<BookBean> bookList;
    private ArrayList<AlbumBean> albumList;
    /**
     * View type for anchor rows. It is public and numbered apart from the private types 1 to 5, so
     * each row kind gets its own value.
     */
    public static final int ANCHOR_LIST = 6;
    private ArrayList<BookListBean> bookListBeans;
    private Context context;
    /**
     * BOOK_LIST is also the default that getItemViewType starts from.
     */
    private static final int BOOK = 1;
    private static final int BOOK_LIST = 2;

    private Handler handler;
    /**
     * showCheckBox controls book rows and the tab 0 header. showAlbumCheckBox controls book-list
     * rows, album rows and the tab 1 header.
     */
    private boolean showCheckBox = false;//展示复选框
    private boolean showAlbumCheckBox = false;//展示复选框
    /**
     * When true, position 0 is the header row and every data row sits one position later than its
     * index in its list.
     */
    private boolean isNeedShowSortView = false;
    private static final int BOOK_OPERATOR = 3;//筛选和操作
    private static final int ALBUM_OPERATOR = 4;//专辑操作
    private static final int BOOK_TILE = 5;
    /**
     * A value of 1 turns book rows into BOOK_TILE tiles. A value of 2 selects the collect layout
     * for BOOK_LIST rows.
     */
    private int isCollectPage = 0;
    /**
     * The message what code that mHandler handles. arg1 carries the bookList index of the book to
     * play.
     */
    private static final int BOOK_ITEM_CLICK = 10;//item点击事件
    /**
     * Passed on unchanged to the UserViewPopWindow that a book row's detail button creates.
     */
    private int collectPageType = 0;
    /**
     * 0 shows books, 1 shows albums or book lists, and 2 shows anchors. It decides the view type,
     * the item count and which selection list the select methods use.
     */
    private int currentTabPosition = 0;//当前类型
    private onClickListenr onClickListenr;

    //选中的图书集合

    private ArrayList<Integer> selectedBookIds = new ArrayList<>();
    //选中的专辑的集合
    private ArrayList<Integer> selectedAlbumIds = new ArrayList<>();

    /**
     * Read only while currentTabPosition is 2. It is null unless the full constructor is used.
     */
    private ArrayList<AnchorBean> anchorList;

    /**
     * Base constructor. albumList and anchorList stay null, so tabs 1 and 2 fall back to book or
     * book-list rows.
     */
    public DetailPageAdapter(Context context, ArrayList<BookBean> bookList, ArrayList<BookListBean> bookListBeans, Handler handler) {
        this.context = context;
        this.bookList = bookList;
        this.bookListBeans = bookListBeans;
        this.handler = handler;
    }

    /**
     * Adds the header row at position 0 when isNeedShowSortView is true.
     */
    public DetailPageAdapter(Context context, ArrayList<BookBean> bookList, ArrayList<BookListBean> bookListBeans, Handler handler, boolean isNeedShowSortView) {
        this(context, bookList, bookListBeans, handler);
        this.isNeedShowSortView = isNeedShowSortView;
    }

    /**
     * Also records collectPageType for the book detail popup.
     */
    public DetailPageAdapter(Context context, ArrayList<BookBean> bookList, ArrayList<BookListBean> bookListBeans, Handler handler, boolean isNeedShowSortView, int collectPageType) {
        this(context, bookList, bookListBeans, handler);
        this.isNeedShowSortView = isNeedShowSortView;
        this.collectPageType = collectPageType;
    }

    /**
     * Sets the starting tab and the album list. A non-null albumList makes tab 1 show album rows
     * instead of book lists.
     */
    public DetailPageAdapter(Context context, ArrayList<BookBean> bookList, ArrayList<BookListBean> bookListBeans, Handler handler, boolean isNeedShowSortView, int collectPageType, int currentTabPosition, ArrayList<AlbumBean> albumList) {
        this(context, bookList, bookListBeans, handler, isNeedShowSortView, collectPageType);
        this.currentTabPosition = currentTabPosition;
        this.albumList = albumList;

    }

    /**
     * Full form. It adds the anchor list for tab 2 and the isCollectPage layout switch.
     */
    public DetailPageAdapter(Context context, ArrayList<BookBean> bookList, ArrayList<BookListBean> bookListBeans, Handler handler, boolean isNeedShowSortView, int collectPageType, int currentTabPosition, ArrayList<AlbumBean> albumList, ArrayList<AnchorBean> anchorList, int isCollectPage) {
        this(context, bookList, bookListBeans, handler, isNeedShowSortView, collectPageType, currentTabPosition, albumList);
        this.isCollectPage = isCollectPage;
        this.anchorList = anchorList;
    }

    /**
     * Apart from the header at position 0, the choice does not depend on position, so every data
     * row in one state shares one type. Example: header on, tab 0, three books and isCollectPage 1
     * give position 0 BOOK_OPERATOR and positions 1 to 3 BOOK_TILE.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = BOOK_LIST;

        if (position == 0 && isNeedShowSortView) {
            viewType = BOOK_OPERATOR;
        } else if (albumList != null && currentTabPosition == 1) {
            viewType = ALBUM_OPERATOR;
        } else if (anchorList != null && currentTabPosition == 2) {
            viewType = ANCHOR_LIST;
        } else {
            // bookList wins when it has entries or when there is no book-list data at all. An
            // empty bookList with bookListBeans present shows book-list rows instead.
            if (null != bookList && (bookList.size() > 0 || bookListBeans == null)) {
                viewType = BOOK;
                if (isCollectPage == 1) {
                    viewType = BOOK_TILE;
                }
            } else {
                viewType = BOOK_LIST;
            }
        }

        return viewType;
    }

    /**
     * Each branch fills only the holder fields its own layout has and leaves the rest null, so
     * onBindViewHolder must touch only the fields of the same view type.
     */
    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        DetailViewHolder viewHolder;
        if (viewType == BOOK) {
            itemView = LayoutInflater.from(context).inflate(R.layout.newversion_detail_page_item, parent, false);
            viewHolder = new DetailViewHolder(itemView);
            viewHolder.image_book_face = (ImageView) itemView.findViewById(R.id.image_book_face);
            viewHolder.image_detail = (ImageView) itemView.findViewById(R.id.image_detail);
            viewHolder.icon_ldb = (ImageView) itemView.findViewById(R.id.icon_ldb);
            viewHolder.tv_bookName = (TextView) itemView.findViewById(R.id.tv_bookname);
            viewHolder.tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            viewHolder.tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            viewHolder.root_view = (RelativeLayout) itemView.findViewById(R.id.root_view);
            viewHolder.rel_detail = (RelativeLayout) itemView.findViewById(R.id.rel_detail);
            viewHolder.cb_choose = (CheckBox) itemView.findViewById(R.id.cb_choose);
            viewHolder.view_top_split = (LinearLayout) itemView.findViewById(R.id.view_top_split);
            viewHolder.tv_update_number = (TextView) itemView.findViewById(R.id.tv_update_number);
            viewHolder.tv_update_end = (TextView) itemView.findViewById(R.id.tv_update_end);

            // Sets the app font on the whole row first, then makes the title medium weight on top
            // of it.
            TypefaceUtil.getInstance(context).replaceFont(itemView);

            TypefaceUtil.getInstance(context).setMediumTypeface(viewHolder.tv_bookName);
        } else if (viewType == BOOK_LIST) {
            // isCollectPage 2 swaps in the collect book-list layout. Both layouts must contain
            // every id looked up below.
            itemView = LayoutInflater.from(context).inflate(isCollectPage == 2 ? R.layout.newversion_collect_booklist_item_adapter : R.layout.newversion_album_item_adapter, parent, false);
            // The holder copies the listener that is set at this moment. A later
            // setOnRecyclerItemClickLister does not reach holders that were already created.
            viewHolder = new DetailViewHolder(itemView, onRecyclerClickLister);
            viewHolder.rel_right = (RelativeLayout) itemView.findViewById(R.id.rel_right);
            viewHolder.image_booklist_face = (ImageView) itemView.findViewById(R.id.image_booklist_face);
            viewHolder.tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            viewHolder.tv_booklist_title = (TextView) itemView.findViewById(R.id.tv_booklist_title);
            viewHolder.tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            viewHolder.cb_choose = (CheckBox) itemView.findViewById(R.id.cb_choose);
            viewHolder.root_view = (RelativeLayout) itemView.findViewById(R.id.root_view);
            viewHolder.tab_indicate_view = (TabIndicateView) itemView.findViewById(R.id.tab_indicate_view);
            viewHolder.tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            viewHolder.tv_old_price = (TextView) itemView.findViewById(R.id.tv_old_price);
            viewHolder.tv_update_number = (TextView) itemView.findViewById(R.id.tv_update_number);
            viewHolder.tv_update_end = (TextView) itemView.findViewById(R.id.tv_update_end);
            // Draws a strike-through on the old price so it reads as a crossed-out former price.
            viewHolder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Sets the cover height to two fifths of the screen width minus 40dp, so all book-list
            // covers share one aspect.
            updateImageHight(context,viewHolder.image_booklist_face);
            TypefaceUtil.getInstance(context).replaceFont(itemView);
            TypefaceUtil.getInstance(context).setMediumTypeface(viewHolder.tv_booklist_title, viewHolder.tv_update_end);
        } else if (viewType == BOOK_OPERATOR) {
            itemView = LayoutInflater.from(context).inflate(R.layout.newversion_item_operator, parent, false);
            // The header holder stores onClickListenr, but its own onClick reads only lister, so
            // header taps depend on the listeners set during binding.
            viewHolder = new DetailViewHolder(itemView, onClickListenr);
            viewHolder.linear_view = (LinearLayout) itemView.findViewById(R.id.linear_view);
            viewHolder.linear_left = (LinearLayout) itemView.findViewById(R.id.linear_left);
            viewHolder.tv_sort = (TextView) itemView.findViewById(R.id.tv_sort);
            viewHolder.image_sort = (ImageView) itemView.findViewById(R.id.image_sort);
            viewHolder.image_delete = (ImageView) itemView.findViewById(R.id.image_delete);
            viewHolder.tv_left_value = (TextView) itemView.findViewById(R.id.tv_left_value);
            viewHolder.tab_left = (TabView) itemView.findViewById(R.id.tab_left);
            viewHolder.tab_right = (TabView) itemView.findViewById(R.id.tab_right);
            TypefaceUtil.getInstance(context).replaceFont(itemView);
        } else if (viewType == ALBUM_OPERATOR) {
            itemView = LayoutInflater.from(context).inflate(R.layout.newversion_album_item_adapter, parent, false);
            // Album rows reuse the plain album layout whatever isCollectPage is.
            viewHolder = new DetailViewHolder(itemView, onRecyclerClickLister);
            viewHolder.image_booklist_face = (ImageView) itemView.findViewById(R.id.image_booklist_face);
            viewHolder.tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            viewHolder.cb_choose = (CheckBox) itemView.findViewById(R.id.cb_choose);
            viewHolder.tv_booklist_title = (TextView) itemView.findViewById(R.id.tv_booklist_title);
            viewHolder.tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            viewHolder.tab_indicate_view = (TabIndicateView) itemView.findViewById(R.id.tab_indicate_view);
            viewHolder.root_view = (RelativeLayout) itemView.findViewById(R.id.root_view);
            viewHolder.rel_right = (RelativeLayout) itemView.findViewById(R.id.rel_right);
            viewHolder.tv_update_number = (TextView) itemView.findViewById(R.id.tv_update_number);
            viewHolder.tv_update_end = (TextView) itemView.findViewById(R.id.tv_update_end);
            updateImageHight(context,viewHolder.image_booklist_face);
            TypefaceUtil.getInstance(context).replaceFont(itemView);
            TypefaceUtil.getInstance(context).setMediumTypeface(viewHolder.tv_booklist_title);
        } else if (viewType == BOOK_TILE) {
            itemView = LayoutInflater.from(context).inflate(R.layout.newversion_collect_book_item_layout, parent, false);
            viewHolder = new DetailViewHolder(itemView);
            viewHolder.image_item_face = (ImageView) itemView.findViewById(R.id.image_item_face);
            viewHolder.tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
            viewHolder.root_view = (RelativeLayout) itemView.findViewById(R.id.root_view);
            viewHolder.rel_image_p = (RelativeLayout) itemView.findViewById(R.id.rel_image_p);
            viewHolder.cb_choose = (CheckBox) itemView.findViewById(R.id.cb_choose);
            viewHolder.rel_item_main = (RelativeLayout) itemView.findViewById(R.id.rel_item_main);
            // Sizes the tile cover as a square that fits three per row, and gives the whole tile
            // the same width.
            updateImageHeight(context,viewHolder.rel_image_p,viewHolder.rel_item_main);
            TypefaceUtil.getInstance(context).setMediumTypeface(viewHolder.tv_item_name);
        }else if (viewType == ANCHOR_LIST) {
            itemView = LayoutInflater.from(context).inflate(R.layout.newversion_collect_anchor_item_layout, parent, false);
            viewHolder = new DetailViewHolder(itemView);
            viewHolder.image_item_face = (ImageView) itemView.findViewById(R.id.image_item_face);
            viewHolder.tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
            viewHolder.tv_gz = (TextView) itemView.findViewById(R.id.tv_gz);
            viewHolder.rel_image_p = (RelativeLayout) itemView.findViewById(R.id.rel_image_p);
            viewHolder.rel_item_main = (RelativeLayout) itemView.findViewById(R.id.rel_item_main);
            viewHolder.root_view = (RelativeLayout) itemView.findViewById(R.id.root_view);
            // Anchor rows use the same three-per-row square sizing as book tiles.
            updateImageHeight(context,viewHolder.rel_image_p,viewHolder.rel_item_main);
        }else {
            // Any other view type produces no holder.
            viewHolder = null;
        }

        return viewHolder;
    }

    /**
     * Computes a square cell for a three-column grid: screen width minus five 10dp gaps, divided
     * by three. Example: with 1080 px and dip2px(10) equal to 30, this is (1080 - 150) / 3 = 310
     * px. view must sit in a LinearLayout and rel_item_main in a RelativeLayout, or the casts
     * throw ClassCastException.
     */
    public void updateImageHeight(Context context, View view, View rel_item_main) {
        int sWidth = context.getResources().getDisplayMetrics().widthPixels;
        int imageWidth = (sWidth - CommonMethod.dip2px(context,10)*5)/3;
        // When the display reports no width, the sizes are left as the layout defines them.
        if (sWidth > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

            if (layoutParams != null) {
                layoutParams.width = imageWidth;
                layoutParams.height = imageWidth;

                view.setLayoutParams(layoutParams);
            }

            // A null rel_item_main resizes only the cover.
            if (rel_item_main != null) {
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rel_item_main.getLayoutParams();
				if (layoutParams1 != null) {
					layoutParams1.width = imageWidth;
					rel_item_main.setLayoutParams(layoutParams1);
				}
            }

        }

    }

    /**
     * Only MainActivity is told about tab changes. In other hosts a tab tap changes only this
     * adapter's state.
     */
    public void changeTabStu(int positon){
        if (context instanceof MainActivity) {
            ((MainActivity)context).changeCollectFragmentTabStu(positon);
        }
    }

    /**
     * Used by book-list rows twice: by the holder's own click at creation time, and by the
     * root_view listener set in onBindViewHolder.
     */
    OnRecyclerClickLister onRecyclerClickLister;

    public void setOnRecyclerItemClickLister(OnRecyclerClickLister onRecyclerClickLister) {
        this.onRecyclerClickLister = onRecyclerClickLister;
    }

    public void setOnClickListenr(onClickListenr onClickListenr){
        this.onClickListenr = onClickListenr;
    }
    /**
     * Every branch turns the adapter position into a list index by subtracting one when the header
     * row is shown, except the anchor branch.
     */
    @Override
    public void onBindViewHolder(final DetailViewHolder holder, final int position) {
        if (getItemViewType(position) == BOOK) {
            final int bookPosition;
            if (isNeedShowSortView) {
                // Example: with the header shown, adapter position 1 binds bookList.get(0).
                bookPosition = position - 1;
            } else {
                bookPosition = position;
            }

            final BookBean bookBean = bookList.get(bookPosition);
            GlideImageLoader.loadImage(context, bookBean.getFaceImgPlay(), holder.image_book_face);
            // Only the first book row shows the top divider. Recycled rows must reset it, hence
            // both branches.
            if (bookPosition == 0) {
                holder.view_top_split.setVisibility(View.VISIBLE);
            } else {
                holder.view_top_split.setVisibility(View.GONE);
            }

            holder.tv_bookName.setText(bookBean.getBookName() + "");
            holder.tv_desc.setText(Html.fromHtml(CommonMethod.dealHtmlText(bookBean.getSlogan() + "",false)));
            // An isRead of 1 shows the title and slogan in black, and 2 shows them in the comment
            // username color.
            if (bookBean.getIsRead() == 1) {
                holder.tv_bookName.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_desc.setTextColor(context.getResources().getColor(R.color.black));
            } else if (bookBean.getIsRead() == 2) {
                holder.tv_bookName.setTextColor(context.getResources().getColor(R.color.text_comment_username_color));
                holder.tv_desc.setTextColor(context.getResources().getColor(R.color.text_comment_username_color));
            }
            // A free value of 2 hides the price and its icon. Any other value shows the price tag.
            if (bookBean.getFree() == 2) {
                holder.tv_price.setVisibility(View.GONE);
                holder.icon_ldb.setVisibility(View.GONE);
            } else {
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.icon_ldb.setVisibility(View.VISIBLE);
                holder.tv_price.setText(bookBean.getPriceTag());
            }

            // Serial books hide the detail button with INVISIBLE, so its space stays in the
            // layout. They show either the finished label when isLast is 2, or an update count
            // formatted from getTotal.
            if (bookBean.getIsSerial() == 2){
                holder.rel_detail.setVisibility(View.INVISIBLE);
                if (bookBean.getIsLast() == 2){
                    holder.tv_update_end.setVisibility(View.VISIBLE);
                    holder.tv_update_number.setVisibility(View.GONE);
                }else{
                    holder.tv_update_number.setVisibility(View.VISIBLE);
                    holder.tv_update_number.setText(String.format(context.getString(R.string.text_update_number),bookBean.getTotal()));
                    holder.tv_update_end.setVisibility(View.GONE);
                }
            }else{
                holder.rel_detail.setVisibility(View.VISIBLE);
                // Building the UserViewPopWindow is the whole action here. The instance is not
                // kept, and it receives mHandler so it can send messages back to this adapter.
                holder.rel_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserViewPopWindow userViewPopWindow = new UserViewPopWindow(context, bookBean,mHandler,collectPageType);
                    }
                });

                holder.tv_update_end.setVisibility(View.GONE);
                holder.tv_update_number.setVisibility(View.GONE);
            }

            // The checkbox tag carries the book id as text, and its click listener parses it back
            // with Integer.parseInt, so the tag must stay numeric.
            holder.cb_choose.setTag(bookBean.getBookId() + "");
            if (showCheckBox) {
                holder.cb_choose.setVisibility(View.VISIBLE);
            } else {
                holder.cb_choose.setVisibility(View.GONE);
            }

            // Checked state is recomputed on every bind because recycled rows still carry the
            // previous row's state.
            if (selectedBookIds.size() > 0) {
                if (selectedBookIds.contains(bookBean.getBookId())) {
                    holder.cb_choose.setChecked(true);
                } else {
                    holder.cb_choose.setChecked(false);
                }
            } else {
                holder.cb_choose.setChecked(false);
            }
            // A checkbox tap toggles selectedBookIds directly. Unlike addOrRemoveSelectedItem, it
            // neither redraws the list nor calls changeCollectPageHead.
            holder.cb_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tempId = Integer.parseInt(view.getTag().toString());
                    if (selectedBookIds.contains(tempId)) {
                        // Looks up the index first because remove with an int argument removes by
                        // position, not by value.
                        int index = selectedBookIds.indexOf(Integer.valueOf(tempId));
                        selectedBookIds.remove(index);
                    } else {
                        selectedBookIds.add(tempId);
                    }
                }
            });

            // Outside checkbox mode the tap posts a play request. In checkbox mode it goes through
            // addOrRemoveSelectedItem, which also redraws and updates the host's header.
            holder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!showCheckBox) {
                        // arg1 carries bookPosition, the header-adjusted index. mHandler resolves
                        // it against bookList, so sending the raw adapter position would play the
                        // wrong book when the header row is shown.
                        mHandler.obtainMessage(BOOK_ITEM_CLICK, bookPosition, 0).sendToTarget();

                    } else {
                        addOrRemoveSelectedItem(bookList.get(bookPosition).getBookId());
                    }
                }
            });

            // The first element of isPlayingBookId is 0 when nothing plays. The matching row gets
            // the playing color, and every other row gets its click drawable back, because a
            // recycled view may still be highlighted.
            final int[] ids = MusicPlayManager.getInstance(context).isPlayingBookId();
            if(ids[0] != 0 && bookBean.getBookId() == ids[0]){
                holder.root_view.setBackgroundColor(context.getResources().getColor(R.color.item_playing_color));
            }else{
                CommonMethod.setBackground(holder.root_view,ContextCompat.getDrawable(context,R.drawable.newversion_item_click));
            }
        } else if (getItemViewType(position) == BOOK_LIST) {
            // Same header offset as book rows: position 1 with the header shown reads
            // bookListBeans.get(0).
            final int listPosition = isNeedShowSortView ? position - 1 : position;
            final BookListBean bookListBean = bookListBeans.get(listPosition);
            GlideImageLoader.loadImage(context, bookListBean.getFaceImg(), holder.image_booklist_face,R.drawable.banner);
            holder.tv_booklist_title.setText(bookListBean.getName() + "");
            holder.tv_desc.setText(Html.fromHtml(bookListBean.getIntro() + ""));
            // The unit text after the count depends on isExtraCharge: 1 picks one string resource
            // and any other value picks the other.
            holder.tv_count.setText(bookListBean.getSumCount() + " " + ((bookListBean.getIsExtraCharge() == 1) ? context.getString(R.string.menu_page_books2) : context.getString(R.string.menu_page_books3)));

            holder.cb_choose.setTag(bookListBean.getListId() + "");
            // Reset to visible before the branches, because the single-item branch hides it and
            // rows are recycled.
            holder.tv_old_price.setVisibility(View.VISIBLE);
            if (bookListBean.getIsExtraCharge() == 2) {//单本
                holder.tab_indicate_view.setVisibility(View.GONE);
                holder.tv_old_price.setVisibility(View.INVISIBLE);
                holder.tv_price.setText(bookListBean.getBuyPrice() + "");
            } else {
                // With a countdown greater than 0, the limited-time price and the indicator are
                // shown. With a countdown of 0 or less, the buy price is shown and the indicator
                // is hidden.
                if (bookListBean.getCountDown() <= 0) {
                    holder.tab_indicate_view.setVisibility(View.GONE);
                    holder.tv_price.setText(bookListBean.getBuyPrice() + "");
                } else {
                    holder.tab_indicate_view.setVisibility(View.VISIBLE);
                    holder.tv_price.setText(bookListBean.getLimitedTimePrice() + "");
                }
                holder.tv_old_price.setText(context.getString(R.string.text_old_price) + bookListBean.getOriginalPrice());

                // The whole right-hand price block is hidden when the original price comes back as
                // an empty string.
                if("".equals(bookListBean.getOriginalPrice())){
                    holder.rel_right.setVisibility(View.INVISIBLE);
                }else{
                    holder.rel_right.setVisibility(View.VISIBLE);
                }
            }

            // Book-list update counts come from getSumCount, whereas book rows use getTotal.
            if (bookListBean.getIsSerial() == 2){
                if (bookListBean.getIsLast() == 2){
                    holder.tv_update_end.setVisibility(View.VISIBLE);
                    holder.tv_update_number.setVisibility(View.GONE);
                }else{
                    holder.tv_update_number.setVisibility(View.VISIBLE);
                    holder.tv_update_number.setText(String.format(context.getString(R.string.text_update_number),bookListBean.getSumCount()));
                    holder.tv_update_end.setVisibility(View.GONE);
                }
            }else{
                holder.tv_update_end.setVisibility(View.GONE);
                holder.tv_update_number.setVisibility(View.GONE);
            }

            // Book-list rows follow the album checkbox flag and selection list, because tab 1
            // shares both between albums and book lists.
            if (showAlbumCheckBox) {
                holder.cb_choose.setVisibility(View.VISIBLE);
            } else {
                holder.cb_choose.setVisibility(View.GONE);
            }

            if (selectedAlbumIds.size() > 0) {
                if (selectedAlbumIds.contains(bookListBean.getListId())) {
                    holder.cb_choose.setChecked(true);
                } else {
                    holder.cb_choose.setChecked(false);
                }
            } else {
                holder.cb_choose.setChecked(false);
            }

            // Outside checkbox mode the header-adjusted listPosition goes to the listener. In
            // checkbox mode the list id is toggled in selectedAlbumIds.
            holder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!showAlbumCheckBox) {
                        if (onRecyclerClickLister != null) {
                            onRecyclerClickLister.onItemClick(view, listPosition);
                        }
                    } else {
                        addOrRemoveSelectedItem(bookListBean.getListId());
                    }
                }
            });

            // Unlike book rows, this checkbox goes through addOrRemoveSelectedItem, so the list
            // and the host header refresh at once.
            holder.cb_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addOrRemoveSelectedItem(bookListBean.getListId());
                }
            });

        } else if (getItemViewType(position) == BOOK_OPERATOR) {

            // Tab titles are fixed strings rather than resources. The checked tab follows
            // currentTabPosition, where 0 is the left tab and any other value is the right tab.
            holder.tab_left.setTitle("单本");
            holder.tab_right.setTitle("专辑");
            if (currentTabPosition == 0) {
                holder.tab_left.setChecked(true);
                holder.tab_right.setChecked(false);
            } else {
                holder.tab_right.setChecked(true);
                holder.tab_left.setChecked(false);
            }

            // A tab tap updates currentTabPosition and both TabViews but does not rebind the rows.
            // MainActivity is expected to react through changeTabStu.
            holder.tab_left.setOnClickListener(new TabView.OnClickListener() {
                @Override
                public void onClick(boolean isChecked) {
                    currentTabPosition = 0;
                    holder.tab_left.setChecked(true);
                    holder.tab_right.setChecked(false);
                    changeTabStu(currentTabPosition);

                }
            });
            holder.tab_right.setOnClickListener(new TabView.OnClickListener() {
                @Override
                public void onClick(boolean isChecked) {
                    currentTabPosition = 1;
                    holder.tab_right.setChecked(true);
                    holder.tab_left.setChecked(false);
                    changeTabStu(currentTabPosition);
                }
            });

            // Only MainActivity shows the filter label and icon. Other hosts keep the layout's own
            // text.
            if(context instanceof MainActivity){
                holder.tv_sort.setText("筛选");
                holder.image_sort.setImageResource(R.drawable.icon_filter);
            }

            // In checkbox mode the left control shows the select-all state, which counts as fully
            // selected when the selected id count equals the list size. Otherwise it shows the
            // batch delete entry.
            if (currentTabPosition == 0){
                if (showCheckBox) {
                    if (bookList != null && bookList.size() > 0 && bookList.size() == selectedBookIds.size()) {
                        holder.image_delete.setImageResource(R.drawable.icon_select_pre);
                    } else {
                        holder.image_delete.setImageResource(R.drawable.image_uncheck);
                    }
                    holder.tv_left_value.setText("全选");
                } else {
                    holder.image_delete.setImageResource(R.drawable.del_all);
                    holder.tv_left_value.setText("批量删除");
                }
            }else if(currentTabPosition == 1){
                if (showAlbumCheckBox) {
                    if (albumList != null && albumList.size() > 0 && albumList.size() == selectedAlbumIds.size()) {
                        holder.image_delete.setImageResource(R.drawable.icon_select_pre);
                    } else {
                        holder.image_delete.setImageResource(R.drawable.image_uncheck);
                    }
                    holder.tv_left_value.setText("全选");
                } else {
                    holder.image_delete.setImageResource(R.drawable.del_all);
                    holder.tv_left_value.setText("批量删除");
                }
            }


            // The filter or sort area forwards its tap to the listener set with setOnClickListenr,
            // if there is one.
            holder.linear_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (onClickListenr != null) {
                        onClickListenr.onClik(view);
                    }
                }
            });

            // Outside checkbox mode this sends message 5 to the caller's Handler. In checkbox mode
            // it toggles between selecting all and clearing all through cancelSelectAll.
            holder.linear_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (currentTabPosition == 0) {
                        if (!showCheckBox) {
                            handler.sendEmptyMessage(5);
                        } else {
                            //全选
                            cancelSelectAll();
                        }
                    } else if(currentTabPosition == 1){
                        if (!showAlbumCheckBox) {
                            handler.sendEmptyMessage(5);
                        } else {
                            //全选
                            cancelSelectAll();
                        }
                    }

                }
            });

            // The filter area is hidden on the album tab.
            if (currentTabPosition == 1){
                holder.linear_view.setVisibility(View.GONE);
            }else{
                holder.linear_view.setVisibility(View.VISIBLE);
            }

        } else if (getItemViewType(position) == ALBUM_OPERATOR) {
            // Album rows never show the time-limit indicator.
            holder.tab_indicate_view.setVisibility(View.GONE);
            final int albumPosition;

            if (isNeedShowSortView) {
                albumPosition = position - 1;
            } else {
                albumPosition =  position;
            }

            // albumPosition already has the header offset. Example: header shown, position 2 reads
            // albumList.get(1).
            final AlbumBean albumBean = albumList.get(albumPosition);
            GlideImageLoader.loadImage(context, albumBean.getFaceImg(), holder.image_booklist_face,R.drawable.banner);
            holder.tv_booklist_title.setText(albumBean.getName() + "");
            holder.tv_desc.setText(Html.fromHtml(albumBean.getIntro() + ""));

            holder.cb_choose.setTag(albumBean.getId() + "");
            holder.tv_count.setText(albumBean.getCount() + context.getResources().getString(R.string.menu_page_books2));
            // The price block is hidden for albums.
            holder.rel_right.setVisibility(View.GONE);

            if (showAlbumCheckBox) {
                holder.cb_choose.setVisibility(View.VISIBLE);
            } else {
                holder.cb_choose.setVisibility(View.GONE);
            }

            if (selectedAlbumIds.size() > 0) {
                if (selectedAlbumIds.contains(albumBean.getId())) {
                    holder.cb_choose.setChecked(true);
                } else {
                    holder.cb_choose.setChecked(false);
                }
            } else {
                holder.cb_choose.setChecked(false);
            }
            holder.tv_update_end.setVisibility(View.GONE);
            holder.tv_update_number.setVisibility(View.GONE);

            // Outside checkbox mode this opens DetailActivity with typeId 12 and the album id. In
            // checkbox mode it toggles the album id in selectedAlbumIds.
            holder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!showAlbumCheckBox) {
                            Intent intent = new Intent(context, DetailActivity.class);
                            intent.putExtra("typeId", 12);
                            intent.putExtra("groupName", context.getString(R.string.text_album_list));
                            intent.putExtra("albumId", albumBean.getId());
                            context.startActivity(intent);

                    } else {
                        addOrRemoveSelectedItem(albumBean.getId());
                    }

                }
            });
            // Routed through addOrRemoveSelectedItem, which uses selectedAlbumIds only while
            // currentTabPosition is 1.
            holder.cb_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addOrRemoveSelectedItem(albumBean.getId());
                }
            });
        } else if (getItemViewType(position) == BOOK_TILE) {
            // Tiles use the same header-adjusted index into bookList as book rows.
            final int tilePosition = isNeedShowSortView ? position - 1 : position;
            final BookBean book_tile = bookList.get(tilePosition);
            GlideImageLoader.loadImage(context, book_tile.getFaceImgPlay(), holder.image_item_face);
            holder.tv_item_name.setText(book_tile.getBookName() + "");

            holder.cb_choose.setTag(book_tile.getBookId() + "");
            if (showCheckBox) {
                holder.cb_choose.setVisibility(View.VISIBLE);
            } else {
                holder.cb_choose.setVisibility(View.GONE);
            }

            if (selectedBookIds.size() > 0) {
                if (selectedBookIds.contains(book_tile.getBookId())) {
                    holder.cb_choose.setChecked(true);
                } else {
                    holder.cb_choose.setChecked(false);
                }
            } else {
                holder.cb_choose.setChecked(false);
            }
            // Same direct toggle as the book row checkbox: no redraw and no header update.
            holder.cb_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tempId = Integer.parseInt(view.getTag().toString());
                    if (selectedBookIds.contains(tempId)) {
                        int index = selectedBookIds.indexOf(Integer.valueOf(tempId));
                        selectedBookIds.remove(index);
                    } else {
                        selectedBookIds.add(tempId);
                    }
                }
            });

            // The play request carries tilePosition, so mHandler picks the same book this tile
            // shows.
            holder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!showCheckBox) {
                        // Uses the header-adjusted tilePosition as the bookList index.
                        mHandler.obtainMessage(BOOK_ITEM_CLICK, tilePosition, 0).sendToTarget();
                    } else {
                        addOrRemoveSelectedItem(bookList.get(tilePosition).getBookId());
                    }
                }
            });
        }else  if (getItemViewType(position) == ANCHOR_LIST) {
            // Anchor rows index anchorList with the raw position, and getItemCount for tab 2 adds
            // no header slot.
            final AnchorBean anchorBean = anchorList.get(position);
            GlideImageLoader.loadImageCircle(context, anchorBean.getFace(), holder.image_item_face);
            holder.tv_item_name.setText(anchorBean.getName() + "");
            holder.tv_gz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both anchor actions go to the caller's Handler with the adapter position in
                    // arg1: what 10 for the tv_gz tap and what 12 for the face tap.
                    handler.obtainMessage(10, position, 0).sendToTarget();
                }
            });
            holder.image_item_face.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.obtainMessage(12, position, 0).sendToTarget();
                }
            });
        }
    }

    /**
     * Album count example: 4 albums with the header shown gives 5 items, and position 0 is the
     * header.
     */
    @Override
    public int getItemCount() {
        if (currentTabPosition == 1 && albumList != null){
            return isNeedShowSortView == false?albumList.size():albumList.size() + 1;
        }else  if (currentTabPosition == 2 && anchorList != null){
            return anchorList.size();
        }else{
            // Mirrors the type choice in getItemViewType: book rows add one slot for the header
            // when isNeedShowSortView is set. Otherwise the count is bookListBeans.size(), plus
            // one for the header when it is set.
            // Changing one condition without the other makes bind index past the list.
            return bookList != null && (bookList.size() > 0 || bookListBeans == null) ? (isNeedShowSortView == false ? bookList.size() : bookList.size() + 1) : (isNeedShowSortView == false ? bookListBeans.size() : bookListBeans.size() + 1);
        }

    }

    /**
     * Returns the live selection list itself, so a caller that changes it changes the adapter's
     * selection.
     */
    public ArrayList<Integer> getSelectedIds() {
        return selectedBookIds;
    }

    /**
     * Holds album ids or book-list ids, depending on what tab 1 is showing.
     */
    public ArrayList<Integer> getSelectedAlbumIds() {
        return selectedAlbumIds;
    }

    /***
     * 全选
     */
    public void selectAll() {
        // Adds only the ids that are missing, so earlier selections stay and no id is stored
        // twice. Tab 1 prefers albumList and uses bookListBeans only when there are no albums.
        if (currentTabPosition == 0 ){
            if (bookList != null && bookList.size() > 0) {
                for (BookBean m_book : bookList) {
                    if (!selectedBookIds.contains(m_book.getBookId())) {
                        selectedBookIds.add(m_book.getBookId());
                    }
                }
                notifyDataSetChanged();
            }
        }else if(currentTabPosition == 1){
            if (albumList != null){
                if (albumList != null && albumList.size() > 0) {
                    for (AlbumBean albumBean : albumList) {
                        if (!selectedAlbumIds.contains(albumBean.getId())) {
                            selectedAlbumIds.add(albumBean.getId());
                        }
                    }
                    notifyDataSetChanged();
                }
            }else if (bookListBeans != null){
                if (bookListBeans != null && bookListBeans. size() > 0) {
                    for (BookListBean albumBean : bookListBeans) {
                        if (!selectedAlbumIds.contains(albumBean.getListId())) {
                            selectedAlbumIds.add(albumBean.getListId());
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        }

    }

    /***
     * 清除所有选择
     */
    public void removeSelectAll() {
        // Clears the current tab's selection without redrawing. The caller must notify for the
        // checkboxes to update.
        if (currentTabPosition == 0 ){
            selectedBookIds.clear();
        }else if(currentTabPosition == 1){
            selectedAlbumIds.clear();
        }

    }

    /***
     * 取消全选
     */
    public void cancelSelectAll() {
        // Acts as a toggle. Example: with 5 books and 5 ids selected it clears them, and with 3
        // selected it calls selectAll, which adds the other 2. The check compares counts, not the
        // ids themselves.
        if (currentTabPosition == 0) {
            if (bookList != null && bookList.size() > 0 && bookList.size() == selectedBookIds.size()) {
                selectedBookIds.clear();
                notifyDataSetChanged();
            } else {
                //全选
                selectAll();
            }
            // Tells the host after either branch, since selectAll does not do so itself.
            changeCollectPageHead();

        } else if(currentTabPosition == 1){
            if (albumList != null){
                if (albumList != null && albumList.size() > 0 && albumList.size() == selectedAlbumIds.size()) {
                    selectedAlbumIds.clear();
                    notifyDataSetChanged();
                } else {
                    //全选
                    selectAll();
                }
            }else if (bookListBeans != null){
                if (bookListBeans != null && bookListBeans.size() > 0 && bookListBeans.size() == selectedAlbumIds.size()) {
                    selectedAlbumIds.clear();
                    notifyDataSetChanged();
                } else {
                    //全选
                    selectAll();
                }
            }
            changeCollectPageHead();
        }

    }

    /***
     * 选择或者取消选择
     */
    public void addOrRemoveSelectedItem(int bookId) {
        // Tab 0 toggles a book id and tab 1 toggles an album or book-list id. Any other tab
        // changes nothing and does not redraw.
        if (currentTabPosition == 0){
            if (selectedBookIds.contains(bookId)) {
                //移除
                int index = selectedBookIds.indexOf(Integer.valueOf(bookId));
                selectedBookIds.remove(index);
            } else {
                //添加
                selectedBookIds.add(bookId);
            }
            notifyDataSetChanged();
            changeCollectPageHead();
        }else if(currentTabPosition == 1){
            if (selectedAlbumIds.contains(bookId)) {
                //移除
                int index = selectedAlbumIds.indexOf(Integer.valueOf(bookId));
                selectedAlbumIds.remove(index);
            } else {
                //添加
                selectedAlbumIds.add(bookId);
            }
            notifyDataSetChanged();
            changeCollectPageHead();
        }

    }

    /**
     * Lets whichever host activity holds the adapter refresh its header. UserCollectActivity uses
     * a method with a different name, and any other host is not told.
     */
    private void changeCollectPageHead() {
        if(context != null && context instanceof MainActivity){
            ((MainActivity)context).changeImageStatus();
        }else  if(context != null && context instanceof DetailActivity){
            ((DetailActivity)context).changeImageStatus();
        }else if(context != null && context instanceof BookListActivity){
            ((BookListActivity)context).changeImageStatus();
        }else if(context != null && context instanceof UserCollectActivity){
            ((UserCollectActivity)context).changeCheckStatus();
        }
    }

    /***
     * 批量下载
     */
    public void downloadSelectedBook() {
        // Queues only selected book ids for download. Album selections are not included.
        if (getSelectedIds() != null && getSelectedIds().size() > 0) {
            DownLoadManager.getInstance(context).addMutiDownloadBookIds(getSelectedIds());
        }
    }


    /**
     * One holder type serves every row kind, and each kind fills only its own subset of these
     * fields.
     */
    class DetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image_book_face, image_detail;
        public TextView tv_bookName, tv_desc, tv_price, tv_old_price;
        public RelativeLayout rel_right;
        public RelativeLayout root_view,rel_item_main;
        public ImageView image_booklist_face;
        public ImageView icon_ldb;
        public TextView tv_count, tv_booklist_title, tv_gz, tv_update_number, tv_update_end, tv_left_value, tv_sort;
        public ImageView image_item_face;
        public TextView tv_item_name;
        public CheckBox cb_choose;
        public TabIndicateView tab_indicate_view;
        public ImageView image_sort, image_delete;
        public LinearLayout linear_left, linear_view;
        public TabView tab_left, tab_right;
        public LinearLayout view_top_split;
        public RelativeLayout rel_detail;
        OnRecyclerClickLister lister;
        onClickListenr onClickListenr;

        public RelativeLayout rel_image_p;
        public DetailViewHolder(View itemView) {
            super(itemView);
        }

        public DetailViewHolder(View itemView, OnRecyclerClickLister lister) {
            super(itemView);
            this.lister = lister;
            // Only holders built with an OnRecyclerClickLister register the whole row as a click
            // target.
            itemView.setOnClickListener(this);
        }

        public DetailViewHolder(View itemView, onClickListenr lister) {
            super(itemView);
            this.onClickListenr = lister;

        }

        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            if (lister != null) {
                // Reports the header-adjusted position, so the listener gets a list index the same
                // way the root_view click does.
                lister.onItemClick(v, !isNeedShowSortView ? getAdapterPosition() : (getAdapterPosition() - 1));
            }
        }
    }

    /**
     * Plays books from clicks on this adapter's own rows. For BOOK_ITEM_CLICK, arg1 is a bookList
     * index, and PlayPrepareTools receives the whole list with that index as the starting book.
     * Other what codes are ignored.
     */
    private Handle mHandler = new Handle(context) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BOOK_ITEM_CLICK:
                    final BookBean bookBean = bookList.get(msg.arg1);
                    PlayPrepareTools tool = new PlayPrepareTools(context, bookList, bookBean,msg.arg1);
                    tool.play();
                    break;
            }
        }
    };

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public boolean isShowAlbumCheckBox() {
        return showAlbumCheckBox;
    }

    /**
     * Only stores the flag. Rows show or hide checkboxes at the next bind, so the caller must
     * notify the adapter afterwards.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public void setShowAlbumCheckBox(boolean showCheckBox) {
        this.showAlbumCheckBox = showCheckBox;
    }

    /**
     * Changing the tab changes the view types and the item count, so a notifyDataSetChanged must
     * follow before the list is laid out again.
     */
    public void setCurrentTabPosition(int currentTabPosition) {
        this.currentTabPosition = currentTabPosition;
    }

    /**
     * Integer math: with a width of 1080 px and dip2px(40) equal to 120, the result is 960 / 5 * 2
     * = 384 px. The image's parent must be a RelativeLayout for the cast to hold.
     */
    public void updateImageHight(Context context,ImageView image_face) {
        android.widget.RelativeLayout.LayoutParams para = (android.widget.RelativeLayout.LayoutParams) image_face.getLayoutParams();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth() - CommonMethod.dip2px(context, 40);
        para.height = width / 5 * 2;
        image_face.setLayoutParams(para);

    }

}
