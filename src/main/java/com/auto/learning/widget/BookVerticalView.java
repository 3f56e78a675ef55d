/*
 * Shows a book card with cover, title, author line, price tag, an icon and a VIP-free badge, and
 * opens the book via JumpUtil.BookClick on tap. setData fills every part from a BookModel, stores
 * it for the click handler and greys title and author when a play record exists or the read flag
 * is 2. setListenMode fills the same views with plain text only, keeps no model and leaves colours
 * as they are; BuyBookDialog uses it on a disabled card.
 */
package com.auto.learning.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.auto.learning.R;
import com.auto.learning.db.DBManager;
import com.auto.learning.db.model.BookPlayRecordModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;

public class BookVerticalView extends FrameLayout implements View.OnClickListener {

    private View mView;

    @BindView(R.id.img_face)
    ImageView img_face;
    @BindView(R.id.tv_title)
    FontTextView tv_title;
    @BindView(R.id.tv_author)
    FontTextView tv_author;

    @BindView(R.id.tv_price)
    FontTextView tv_price;
    @BindView(R.id.img_ludu_bi)
    ImageView img_ludu_bi;

    @BindView(R.id.tv_vip_free)
    FontTextView tv_vip_free;

    private BookModel bookModel;


    public BookVerticalView(@NonNull Context context) {
        super(context);
        initView(context);

    }

    public BookVerticalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookVerticalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this view, so the click listener set below
        // covers the whole card.
        mView = LayoutInflater.from(context).inflate(R.layout.view_book_vertical, this, true);
        ButterKnife.bind(this, mView);
        mView.setOnClickListener(this);
    }

    public void setData(BookModel bookModel) {
        this.bookModel = bookModel;

        // Concatenating with an empty string renders a null name as "null".
        String bookname = bookModel.getBookName() + "";

        // When the serial flag is 2 the title gains a suffix built from the update_to string, the
        // total count and the vol string, sized smaller than the name. Example: a 4-character name
        // plus a 9-character suffix gives 13 characters, with 13dp over [0,4) and 11dp over
        // [4,13).
        if (bookModel.getIsSerial() == 2) {
            String str = "(" + getContext().getResources().getString(R.string.update_to) + bookModel.getTotal() + getContext().getResources().getString(R.string.vol) + ")";
            String text = bookname + str;

            Spannable word = new SpannableString(text);
            // The true argument makes the sizes density-independent pixels; the two ranges meet at
            // the name length, so each character gets exactly one size.
            word.setSpan(new AbsoluteSizeSpan(13, true), 0, bookname.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            word.setSpan(new AbsoluteSizeSpan(11, true), bookname.length(), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_title.setText(word);

        } else {
            tv_title.setText(bookname);
        }

        BookPlayRecordModel recordModel = DBManager.get().getBookPlayRecord(bookModel.getBookId());

        // A stored play record greys both lines regardless of the read flag; without one, read
        // flag 2 greys them and any other value makes them black.
        if (recordModel != null) {
            tv_title.setTextColor(ContextCompat.getColor(getContext(), R.color.def_text_light_gray_color));
            tv_author.setTextColor(ContextCompat.getColor(getContext(), R.color.def_text_light_gray_color));
        } else {
            tv_title.setTextColor(ContextCompat.getColor(getContext(), bookModel.getIsRead() == 2 ? R.color.def_text_light_gray_color : R.color.def_text_black_color));
            tv_author.setTextColor(ContextCompat.getColor(getContext(), bookModel.getIsRead() == 2 ? R.color.def_text_light_gray_color : R.color.def_text_black_color));
        }

        // The author line reads "[nation] author", so nation X and author Y give "[X] Y"; a null
        // part appears as "null".
        tv_author.setText("[" + bookModel.getNationName() + "] " + bookModel.getAuthor() + "");

        tv_price.setText(bookModel.getPriceTag());
        // isEmpty treats null and "" alike; INVISIBLE rather than GONE keeps the row's space, so
        // priced and unpriced cards lay out the same.
        if (TextUtils.isEmpty(bookModel.getPriceTag())) {
            tv_price.setVisibility(View.INVISIBLE);
            img_ludu_bi.setVisibility(View.INVISIBLE);
            tv_vip_free.setVisibility(View.INVISIBLE);
        } else {
            tv_price.setVisibility(View.VISIBLE);
            img_ludu_bi.setVisibility(View.VISIBLE);
            // The VIP-free badge shows only on priced books whose VIP-free flag is 2.
            tv_vip_free.setVisibility(bookModel.getIsVipFree() == 2 ? View.VISIBLE : View.INVISIBLE);
        }

        GlideUtil.loadImage(getContext(), bookModel.getFaceImgPlay(), img_face);
    }

    /**
     * Unlike setData, a null name or author goes straight to setText and shows as empty text, not
     * "null".
     */
    public void setListenMode(BookModel bookModel) {
        tv_title.setText(bookModel.getBookName());
        tv_author.setText(bookModel.getAuthor());
        tv_price.setText(bookModel.getPriceTag());
        if (TextUtils.isEmpty(bookModel.getPriceTag())) {
            tv_price.setVisibility(View.INVISIBLE);
            img_ludu_bi.setVisibility(View.INVISIBLE);
            tv_vip_free.setVisibility(View.INVISIBLE);
        } else {
            tv_price.setVisibility(View.VISIBLE);
            img_ludu_bi.setVisibility(View.VISIBLE);
            tv_vip_free.setVisibility(bookModel.getIsVipFree() == 2 ? View.VISIBLE : View.INVISIBLE);
        }

        GlideUtil.loadImage(getContext(), bookModel.getFaceImgPlay(), img_face);
    }

    @Override
    public void onClick(View v) {
        JumpUtil.BookClick(getContext(), bookModel);
    }

}
