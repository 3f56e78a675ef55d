/*
 * Shows one book as a row: setData fills the title, subtitle, cover, price and VIP marks from a
 * BookModel. A click anywhere on the inflated row hands that same model to JumpUtil.BookClick. The
 * title colour also depends on whether DBManager holds a play record for the book.
 */
package com.auto.learning.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.auto.learning.R;
import com.auto.learning.db.DBManager;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;

public class FmItemView extends FrameLayout implements View.OnClickListener {
    private View mView;
    @BindView(R.id.img_face)
    ImageView img_face;
    @BindView(R.id.tv_title)
    FontTextView tv_title;
    @BindView(R.id.tv_sub_title)
    FontTextView tv_sub_title;
    @BindView(R.id.tv_price)
    FontTextView tv_price;
    @BindView(R.id.tv_vip_free)
    FontTextView tv_vip_free;
    @BindView(R.id.img_ludu_bi)
    ImageView img_ludu_bi;

    /**
     * Model from the last setData call, read by onClick; null until setData runs.
     */
    private BookModel bookModel;


    public FmItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FmItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public FmItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this FrameLayout itself, so the click listener
        // covers the whole row.
        mView = mInflater.inflate(R.layout.view_fm_item, this, true);
        ButterKnife.bind(this, mView);
        mView.setOnClickListener(this);
    }

    public void setData(BookModel bookModel) {
        this.bookModel = bookModel;
        tv_title.setText("" + bookModel.getBookName());
        // An isSerial of 2 builds the subtitle from the update_to and vol strings around getTotal;
        // any other value shows nation and author separated by a bar.
        if (bookModel.getIsSerial() == 2) {
            String update_ex = getContext().getResources().getString(R.string.update_to) + bookModel.getTotal() + getContext().getResources().getString(R.string.vol);
            tv_sub_title.setText(update_ex);
        } else {
            tv_sub_title.setText(bookModel.getNationName() + " | " + bookModel.getAuthor());
        }

        GlideUtil.loadImage(getContext(), bookModel.getFaceImgPlay(), img_face);
        tv_title.setTextColor(ContextCompat.getColor(getContext(), (bookModel.getIsRead() == 2 ? R.color.def_text_light_gray_color : R.color.def_text_black_color)));
        //上次播放记录颜色显示
        if (DBManager.get().getBookPlayRecord(bookModel.getBookId()) != null) {
            tv_title.setTextColor(ContextCompat.getColor(getContext(),R.color.def_text_light_gray_color));
        } else {
            tv_title.setTextColor(ContextCompat.getColor(getContext(), (bookModel.getIsRead() == 2 ? R.color.def_text_light_gray_color : R.color.def_text_black_color)));
        }

        // An empty or null price tag means no price. Serial books (isSerial 2) show
        // limit_time_free in gray and others show free in gold, and both the coin image and the
        // VIP-free tag are hidden.
        if (TextUtils.isEmpty(bookModel.getPriceTag())) {
            if (bookModel.getIsSerial() == 2) {
                tv_price.setText(getResources().getString(R.string.limit_time_free));
                tv_price.setTextColor(ContextCompat.getColor(getContext(), R.color.def_text_gray_color));
            } else {
                tv_price.setText(getResources().getString(R.string.free));
                tv_price.setTextColor(ContextCompat.getColor(getContext(), R.color.def_free_gold));
            }
            img_ludu_bi.setVisibility(View.GONE);
            tv_vip_free.setVisibility(View.GONE);
        } else {
            tv_price.setText(bookModel.getPriceTag());
            img_ludu_bi.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the tag's space when isVipFree is anything other
            // than 2.
            tv_vip_free.setVisibility(bookModel.getIsVipFree() == 2 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        JumpUtil.BookClick(getContext(), bookModel);
    }
}
