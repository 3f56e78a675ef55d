/*
 * Builds a promotional popup around an ActivityShareBean and returns it as a separately inflated
 * view for the caller to attach; the RelativeLayout itself is not what appears. Callers set the
 * bean with setActivityShareBean before calling initView, because initView reads it at once. An
 * activity id of -1 selects a new-gift mode; any other id selects a share mode. The mode decides
 * the item layout, the price row, the header text, the ignore button and where the action button
 * leads. dismiss detaches the inflated view from whatever parent it was added to.
 */
package com.auto.learning.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.newversion.activity.ActivityShareActivity;
import com.auto.learning.activity.newversion.collect.UserCollectActivity;
import com.auto.learning.adapter.newversion.CommonAdapter;
import com.auto.learning.adapter.newversion.base.ViewHolder;
import com.auto.learning.bean.newversion.activity.ActivityShareBean;
import com.auto.learning.bean.newversion.activity.ActivityShareBook;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;

public class ActivityView extends RelativeLayout {

    View view;
    private Context context;
    private ActivityShareBean activityShareBean;
    TextView tv_activity_title, tv_activity_desc, tv_activity_translate;
    private TextView tv_ignore;

    int parentWidth;

    /**
     * Only this constructor stores the context and computes parentWidth, as 85% of the screen
     * width; for example, 1080 px gives 1080 * 8.5 / 10 = 918. The chained constructors run first
     * and set neither field.
     */
    public ActivityView(Context context) {
        this(context, null);

        this.context = context;
        parentWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 8.5 / 10.0);
    }

    public ActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the popup, sizes it from parentWidth and fills a three-column grid with the bean's
     * books. Both text and click actions branch on whether the activity id is -1.
     */
    public View initView() {

        view = LayoutInflater.from(context).inflate(R.layout.activity_view_layout, null);
        tv_activity_title = (TextView) view.findViewById(R.id.tv_activity_title);
        tv_activity_desc = (TextView) view.findViewById(R.id.tv_activity_desc);
        tv_activity_translate = (TextView) view.findViewById(R.id.tv_activity_translate);
        tv_ignore = (TextView) view.findViewById(R.id.tv_ignore);
        RelativeLayout rel_main = (RelativeLayout) view.findViewById(R.id.rel_main);
        LayoutParams layoutParams = (LayoutParams) rel_main.getLayoutParams();
        layoutParams.width = parentWidth;
        rel_main.setLayoutParams(layoutParams);

        RecyclerView recycle = (RecyclerView) view.findViewById(R.id.recycle_activity_book);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recycle.setLayoutManager(gridLayoutManager);

        // The adapter reads each book back from the bean's list by position, so that list must
        // stay unchanged while the grid shows it.
        recycle.setAdapter(new CommonAdapter(context, activityShareBean.getActivityId() == -1 ? R.layout.activity_item_layout : R.layout.activity_item_layout2,
                activityShareBean.getBooks()) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

                ActivityShareBook activityShareBook = activityShareBean.getBooks().get(position);
                ImageView bookFace = (ImageView) holder.getView(R.id.image_book_face);
                // Resizes every bound cell so that three covers fit across the popup's width.
                updateViewSize(activityShareBean.getActivityId() == -1, bookFace, holder.getView(R.id.rel_root_view));
                GlideImageLoader.loadImage(context, activityShareBook.getFaceImgPlay(), bookFace);
                TextView tv_book_name = (TextView) holder.getView(R.id.tv_book_name);
                tv_book_name.setText("" + activityShareBook.getBookName());
                // In new-gift mode the price tag is shown with a strike-through; in share mode the
                // price row is hidden.
                if (activityShareBean.getActivityId() == -1) {
                    holder.setVisible(R.id.linear_price, true);
                    TextView tv_book_price = (TextView) holder.getView(R.id.tv_book_price);
                    tv_book_price.setText("" + activityShareBook.getPriceTag());
                    tv_book_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.setVisible(R.id.linear_price, false);
                }

                TypefaceUtil.getInstance(context).replaceFont(tv_book_name);
            }
        });

        // Only new-gift mode renders the title as HTML and hides the ignore button. Share mode
        // shows the title in the description field and keeps the ignore button visible.
        if (activityShareBean.getActivityId() == -1) {
            tv_activity_title.setText(Html.fromHtml("" + activityShareBean.getTitle()));
            tv_activity_desc.setText("" + activityShareBean.getIntro());
            tv_activity_translate.setText(context.getResources().getString(R.string.new_gift_listen));
            tv_ignore.setVisibility(GONE);
        } else {
            tv_activity_desc.setText("" + activityShareBean.getTitle());
            tv_activity_translate.setText(R.string.new_share_get);
        }

        view.findViewById(R.id.rel_root_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swallow clicks so they do not reach the views underneath
            }
        });

        view.findViewById(R.id.image_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // New-gift mode opens the user's collection screen. Share mode opens the share screen and
        // passes the whole bean under the key "activityShareBooks".
        tv_activity_translate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityShareBean.getActivityId() == -1) {
                    Intent intent = new Intent(context, UserCollectActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ActivityShareActivity.class);
                    intent.putExtra("activityShareBooks", activityShareBean);
                    context.startActivity(intent);
                }
            }
        });

        // Reports the activity id through HttpRequestHelper.setActivityIgnore, then closes the
        // popup. The button is visible only in share mode.
        tv_ignore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpRequestHelper.setActivityIgnore(context, activityShareBean.getActivityId());
                dismiss();
            }
        });

        // Sets the panel height to a multiple of one cover width: six covers tall in new-gift
        // mode, five in share mode. For example, with parentWidth 918 and dip2px returning 120 for
        // the 40 margin, imageWidth = (918 - 240) / 3 = 226, giving a height of 1356.
        RelativeLayout.LayoutParams rel_mainLayout = (RelativeLayout.LayoutParams) rel_main.getLayoutParams();
        if (rel_mainLayout != null) {
            int imageWidth = (parentWidth - CommonMethod.dip2px(context, activityShareBean.getActivityId() == -1 ? 40 : 30) * 2) / 3;
            int mainViewHeight = imageWidth * (activityShareBean.getActivityId() == -1 ? 6 : 5);

            rel_mainLayout.height = mainViewHeight;
            rel_main.setLayoutParams(rel_mainLayout);
        }
        // Applies the typeface to the whole inflated tree after all text has been set.
        TypefaceUtil.getInstance(context).replaceFont(view);
        return view;
    }

    /**
     * Makes the cover a square whose side is a third of parentWidth minus twice the margin. The
     * margin is 40 in new-gift mode and 30 otherwise, both passed through dip2px. The card root
     * gets the same width. Nothing changes when the layout params are null or the computed width
     * is not positive.
     */
    private void updateViewSize(boolean newGift, ImageView imageView, View view) {
        if (imageView != null) {
            int imageWidth = (parentWidth - CommonMethod.dip2px(context, newGift ? 40 : 30) * 2) / 3;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            if (layoutParams != null && imageWidth > 0) {
                layoutParams.width = imageWidth;
                layoutParams.height = imageWidth;
                imageView.setLayoutParams(layoutParams);
            }

            RelativeLayout.LayoutParams cardViewLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (cardViewLayoutParams != null && imageWidth > 0) {
                cardViewLayoutParams.width = imageWidth;
                view.setLayoutParams(cardViewLayoutParams);
            }
        }
    }

    /**
     * Removes the inflated view from its parent and redraws that parent. Nothing happens if
     * initView never ran or the view was already removed.
     */
    public void dismiss() {
        if (view != null) {
            ViewParent viewParent = view.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ViewGroup viewGroupParent = (ViewGroup) viewParent;
                viewGroupParent.removeView(view);
                viewGroupParent.invalidate();
            }
        }
    }

    /**
     * Returns this so the call can be chained straight into initView.
     */
    public ActivityView setActivityShareBean(ActivityShareBean activityShareBean) {
        this.activityShareBean = activityShareBean;
        return this;
    }
}
