/*
 * Shows the books of one sharing campaign in a two-column grid beneath a header with the
 * campaign's title and intro, and lets the user share any book. The campaign arrives as a
 * serialized ActivityShareBean under the intent extra "activityShareBooks" and is kept in a field
 * that both the grid adapter and translate read. Each share button opens a ShareView for that
 * book. translate copies a message into the bean's intro and passes the bean, with the shared
 * book's position, to ActivityShareSuccessActivity before closing this screen.
 */
package com.auto.learning.activity.newversion.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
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
import com.auto.learning.bean.newversion.activity.ActivityShareBean;
import com.auto.learning.bean.newversion.activity.ActivityShareBook;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.net.HttpCommonInfo;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.ShareView;
import com.auto.learning.widget.recycle.WrapRecyclerView;

public class ActivityShareActivity extends BaseActivity {
    WrapRecyclerView recycle_view;
    ActivityShareBean activityShareBean;
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_activity);
        initView();
    }

    private void initView() {
        setTitle(getResources().getString(R.string.share_get_no_price));
        // The extra must be present, because the header text and the adapter list dereference this
        // bean without a null check.
        activityShareBean=(ActivityShareBean) getIntent().getSerializableExtra("activityShareBooks");
        recycle_view =(WrapRecyclerView) findViewById(R.id.recycle_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recycle_view.setLayoutManager(gridLayoutManager);
        View headView = LayoutInflater.from(this).inflate(R.layout.headview_layout, null);
        TextView tv_title_name = (TextView) headView.findViewById(R.id.tv_title_name);
        TextView tv_intro = (TextView) headView.findViewById(R.id.tv_intro);


        // The title is wrapped in square brackets, and the "" + prefix turns a null intro into the
        // text "null" instead of throwing.
        tv_title_name.setText("["+activityShareBean.getTitle()+"]");
        tv_intro.setText(""+activityShareBean.getIntro());
        recycle_view.addHeaderView(headView);
        // The adapter receives the book list, but convert ignores the item argument o and reads
        // each book back from activityShareBean by index.
        recycle_view.setAdapter(new CommonAdapter(this, R.layout.activity_share_item, activityShareBean.getBooks()) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                // position counts the header view
                final ActivityShareBook activityShareBook = activityShareBean.getBooks().get(position-1);
                ImageView image_face = (ImageView) holder.getView(R.id.image_face);
                // This runs on every bind, so each reused row gets the same width derived from the
                // screen.
                updateImageSize(image_face,holder.getView(R.id.card_view));
                holder.setText(R.id.tv_book_name, "" + activityShareBook.getBookName());
                TextView tvPrice = (TextView) holder.getView(R.id.tv_book_price);
                // Draws the original price with a line through it.
                tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvPrice.setText("" + activityShareBook.getPriceTag());
                GlideImageLoader.loadImage(ActivityShareActivity.this,activityShareBook.getFaceImgPlay(),image_face);
                TypefaceUtil.getInstance(ActivityShareActivity.this).replaceFont(holder.getConvertView());
                TextView tv_share = (TextView) holder.getView(R.id.tv_share);
                tv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share link is the server base URL plus the book's page keyed by its
                        // id, and ShareView also receives share type 1 and the campaign id.
                        String url = HttpCommonInfo.MURL + "share-authorware?id="+activityShareBook.getBookId();

                        String content =""+activityShareBook.getSlogan();
                        String title =""+activityShareBook.getBookName();
                        new ShareView(ActivityShareActivity.this).setTitle(title).setUrl(url).setContent(content)
                                .setImageUrl(activityShareBook.getFaceImgPlay()).setType(1).setId(""+activityShareBook.getBookId())
                                .setId(activityShareBook.getBookId())
                                .setActivityId(activityShareBean.getActivityId()).show(null);
                    }
                });
            }
          });
        TypefaceUtil.getInstance(this).replaceFont(headView);
    }
    /**
     * Makes the cover a square whose side is half of what is left after removing 40 dp from the
     * screen width twice, and gives the card the same width. For example, on a 1080 px screen
     * where dip2px(40) returns 120, the side is (1080 - 240) / 2 = 420, so the cover is 420 by 420
     * px. Both views must sit in a LinearLayout, or the casts to LinearLayout.LayoutParams throw.
     */
    private void updateImageSize(ImageView imageView,View view) {
        if(imageView!=null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int sWidth = displayMetrics.widthPixels;
            int imageWidth = (sWidth - CommonMethod.dip2px(this,40) * 2) / 2;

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
    /**
     * No messages are handled on this screen.
     */
    @Override
    protected void userHandleMessage(Message msg) {

    }

    /**
     * The bean's intro is replaced by info before the bean goes into the intent, so the success
     * screen shows this text in its header. The index of the first book whose id equals bookId is
     * stored under "index". If no book matches, no index is written and the success screen uses
     * position 0. finish removes this screen, so going back skips it.
     */
    public void translate(String info,int bookId){
        Intent intent = new Intent(this,ActivityShareSuccessActivity.class);
        activityShareBean.setIntro(info);
        intent.putExtra("shareActivitySuccess",activityShareBean);
        if(activityShareBean!=null&&activityShareBean.getBooks()!=null){
            for(int i=0;i<activityShareBean.getBooks().size();i++){
                if(activityShareBean.getBooks().get(i).getBookId()==bookId){
                    intent.putExtra("index",i);
                    break;
                }
            }
        }
        startActivity(intent);
        finish();
    }
}
