/*
 * Shows the result screen of a sharing campaign: a header for one chosen book, then a two-column
 * grid of all the campaign's books, then a footer. The campaign and the chosen book's position
 * come from the intent extras "shareActivitySuccess" and "index". Tapping the header's play button
 * or any cover in the grid sends a read-mode request for that book, along with the two message
 * codes that userHandleMessage switches on. On success the reply JSON is cached as a ReadModeBean,
 * turned into a one-book BookBean list and passed to PlayPrepareTools to start playback. On
 * failure the error text is shown as a notice.
 */
package com.auto.learning.activity.newversion.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.adapter.newversion.CommonAdapter;
import com.auto.learning.adapter.newversion.base.ViewHolder;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.ReadModeBean;
import com.auto.learning.bean.newversion.activity.ActivityShareBean;
import com.auto.learning.bean.newversion.activity.ActivityShareBook;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.service.PlayPrepareTools;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ActivityShareSuccessActivity extends BaseActivity {
    WrapRecyclerView recycle_view;
    /**
     * Message codes for the read-mode request. Each request is given both codes, and
     * userHandleMessage branches on them.
     */
    private static final int GET_MODE_DATA_SUCCESS = 10;
    private static final int GET_MODE_DATA_FAIL = 11;
    ActivityShareBean activityShareBean ;
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_activity);
        initView();
    }

    private void initView() {
        setTitle(getResources().getString(R.string.share_get_no_price));

        activityShareBean=(ActivityShareBean) getIntent().getSerializableExtra("shareActivitySuccess");
        // Falls back to 0 when the sender wrote no index, so the first book is featured in that
        // case.
        int index = getIntent().getIntExtra("index",0);

        recycle_view =(WrapRecyclerView) findViewById(R.id.recycle_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recycle_view.setLayoutManager(gridLayoutManager);
        View headView = LayoutInflater.from(this).inflate(R.layout.headview_layout2, null);
        TextView tv_title_name = (TextView) headView.findViewById(R.id.tv_title_name);
        TextView tv_intro = (TextView) headView.findViewById(R.id.tv_intro);
        tv_title_name.setText("["+activityShareBean.getTitle()+"]");

        CardView head_card_view = (CardView) headView.findViewById(R.id.head_card_view);
        ImageView image_face = (ImageView) headView.findViewById(R.id.image_face);
        // The header cover uses a 30 dp margin instead of 40 dp, so it is slightly wider than the
        // covers in the grid.
        updateImageSize(true,image_face,head_card_view);
        TextView tv_book_name = (TextView) headView.findViewById(R.id.tv_book_name);
        TextView tv_book_price = (TextView) headView.findViewById(R.id.tv_book_price);
        // Throws if the book list is empty or index is past its end, so the list must contain the
        // featured book.
        final ActivityShareBook activityShareBook = activityShareBean.getBooks().get(index);

        GlideImageLoader.loadImage(this,activityShareBook.getFaceImgPlay(),image_face);
        tv_book_name.setText(""+activityShareBook.getBookName());
        tv_book_price.setText(""+activityShareBook.getPriceTag());
        tv_book_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Shows the intro as the sending screen set it on the bean, which need not be the
        // campaign's original intro.
        tv_intro.setText(""+activityShareBean.getIntro());
        View btnPlay = headView.findViewById(R.id.tv_play);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpRequestHelper.getReadModeData(ActivityShareSuccessActivity.this, handler,
                        activityShareBook.getBookId(),GET_MODE_DATA_SUCCESS,GET_MODE_DATA_FAIL);


            }
        });
        recycle_view.addHeaderView(headView);
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_layout, null);
        recycle_view.addFooterView(footerView);
        // Lists every campaign book again, the featured one included. As in the share list, each
        // item is read from activityShareBean by index, not from the o argument.
        recycle_view.setAdapter(new CommonAdapter(this, R.layout.activity_share_item2, activityShareBean.getBooks()) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                // position counts the header view
                final ActivityShareBook activityShareBook = activityShareBean.getBooks().get(position-1);
                ImageView image_face = (ImageView) holder.getView(R.id.image_face);
                updateImageSize(false,image_face,holder.getView(R.id.card_view));
                holder.setText(R.id.tv_book_name, "" + activityShareBook.getBookName());
                TextView tvPrice = (TextView) holder.getView(R.id.tv_book_price);
                tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvPrice.setText("" + activityShareBook.getPriceTag());
                // Tapping a cover sends the same read-mode request as the header's play button,
                // for this row's book.
                image_face.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpRequestHelper.getReadModeData(ActivityShareSuccessActivity.this, handler,
                                activityShareBook.getBookId(),GET_MODE_DATA_SUCCESS,GET_MODE_DATA_FAIL);
                    }
                });
                GlideImageLoader.loadImage(ActivityShareSuccessActivity.this,activityShareBook.getFaceImgPlay(),image_face);
                TypefaceUtil.getInstance(ActivityShareSuccessActivity.this).replaceFont(holder.getConvertView());
            }
        });
        TypefaceUtil.getInstance(this).replaceFont(headView);
        TypefaceUtil.getInstance(this).replaceFont(footerView);
    }
    /**
     * Uses the same sizing as the share list, with the margin chosen by isHead. On a 1080 px
     * screen where dip2px gives 3 px per dp, the header gets (1080 - 2 * 90) / 2 = 450 px and grid
     * rows get (1080 - 2 * 120) / 2 = 420 px. The casts need both views to sit in a LinearLayout.
     */
    private void updateImageSize(boolean isHead,ImageView imageView,View view) {
        if(imageView!=null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int sWidth = displayMetrics.widthPixels;
            int imageWidth = (sWidth - CommonMethod.dip2px(this,isHead?30:40) * 2) / 2;

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            if (layoutParams != null && sWidth > 0) {
                layoutParams.width = imageWidth;
                layoutParams.height =imageWidth;
                imageView.setLayoutParams(layoutParams);
            }
            LinearLayout.LayoutParams cardViewLayout = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (cardViewLayout != null) {
                cardViewLayout.width = imageWidth;
                view.setLayoutParams(cardViewLayout);
            }
        }
    }

    @Override
    protected void userHandleMessage(Message msg) {
        switch (msg.what){
            case GET_MODE_DATA_SUCCESS:
                // A success message with no body does nothing.
                if(msg.obj!=null){
                    String readModeBean_result=(String)msg.obj;
                    Gson gson = new Gson();
                    // The reply is parsed as a ReadModeBean first. If its book id is not positive,
                    // nothing is cached or played.
                    ReadModeBean readModeBean =gson.fromJson(readModeBean_result,new TypeToken<ReadModeBean>(){}.getType());
                    if(readModeBean!=null&&readModeBean.getBookId()>0){
                        Cache.cacheReadMode2Local(readModeBean);
                        // The same JSON is read a second time as a BookBean. The purchase and free
                        // flags are then copied from the ReadModeBean, so the player gets the
                        // values from the read-mode reply.
                        BookBean bookBean =gson.fromJson(readModeBean_result,new TypeToken<BookBean>(){}.getType());
                        bookBean.setNeedBuy(readModeBean.getNeedBuy());
                        bookBean.setFree(readModeBean.getFree());
                        ArrayList<BookBean> bookList=null;
                        if(bookBean!=null) {
                            bookList = new ArrayList<>();
                            bookList.add(bookBean);
                        }
                        if(bookList!=null&&bookList.size()>0) {
                            // Playback gets a queue holding only this book, starting at it with
                            // index 0.
                            PlayPrepareTools playPrepareTools = new PlayPrepareTools(this, bookList, bookList.get(0), 0);
                            playPrepareTools.play();
                        }


                    }
                }
                break;
            case GET_MODE_DATA_FAIL:
                // The failure message's object is shown as text. If there is no object, nothing is
                // shown.
                if (msg.obj != null) {
                    CommonMethod.makeNotice(this,msg.obj.toString());
                }
                break;


        }

    }
}
