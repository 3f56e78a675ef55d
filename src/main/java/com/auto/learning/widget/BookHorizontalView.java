/*
 * Renders one book as a horizontal row and opens that book when the row is tapped. The
 * constructors inflate the layout into the view itself and let ButterKnife fill the fields.
 * setData then writes the title, author, slogan, price, listen count, cover and serial status from
 * a BookModel. Colours show state: green with a playing animation when play state is shown and the
 * player's current book is this one, grey when a play record exists or isRead is 2, and black
 * otherwise. setShowPlayState must be called before setData, because the flag is only read there.
 */
package com.auto.learning.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.auto.learning.R;
import com.auto.learning.db.DBManager;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.player.AudioPlayer;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.HtmlUtil;
import com.auto.learning.utils.JumpUtil;

public class BookHorizontalView extends RelativeLayout implements View.OnClickListener {
    ImageView img_face;
    ImageView img_gif;
    FontTextView tv_title_and_anchor;
    FontTextView tv_title;
    FontTextView tv_author_and_country;
    FontTextView tv_author;
    LinearLayout ly_serial;
    FontTextView tv_update_to;
    FontTextView tv_is_end;
    FontTextView tv_slogan;
    FontTextView tv_price;
    FontTextView tv_vip_free;
    ImageView img_ludu_bi;
    FontTextView tv_listen_count;


    private View mView;

    private boolean showPlayState = false;
    private BookModel bookModel;

    public BookHorizontalView(Context context) {
        super(context);
        initView(context);
    }

    public BookHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public BookHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this view itself, so the binding and the click
        // listener apply to the whole row.
        mView = LayoutInflater.from(context).inflate(R.layout.view_book_horizontal, this, true);
        ButterKnife.bind(this, mView);
        mView.setOnClickListener(this);
    }

    /**
     * bookModel must be non-null; it is kept for the click handler and for ishasReocrd.
     */
    public void setData(BookModel bookModel) {
        this.bookModel = bookModel;
        tv_title.setText(bookModel.getBookName());
        tv_title_and_anchor.setText(bookModel.getBookName());
        // With a nation the two author lines differ: nation "UK" and author "Smith" give
        // "[UK]Smith" and "UK | Smith". Without a nation, both show the bare author.
        if (!TextUtils.isEmpty(bookModel.getNationName())) {
            tv_author.setText("[" + bookModel.getNationName() + "]" + bookModel.getAuthor());
            tv_author_and_country.setText(bookModel.getNationName() + " | " + bookModel.getAuthor());
        } else {
            tv_author.setText(bookModel.getAuthor());
            tv_author_and_country.setText(bookModel.getAuthor());
        }
        tv_slogan.setText(HtmlUtil.getHtmlString(bookModel.getSlogan()));
        tv_price.setText(bookModel.getPriceTag());
        // The gif's visibility is changed only while play state is shown.
        if (showPlayState) {
            BookModel book = AudioPlayer.get().getPlayBook();
            if (book != null && book.getBookId() == bookModel.getBookId()) {
                img_gif.setVisibility(View.VISIBLE);
                GlideUtil.loadLocalGifImage(getContext(), R.drawable.gif_playing, img_gif);
                tv_title_and_anchor.setTextColor(getContext().getResources().getColor(R.color.def_text_green_color));
                tv_author_and_country.setTextColor(getContext().getResources().getColor(R.color.def_text_green_color));
                tv_slogan.setTextColor(getContext().getResources().getColor(R.color.def_text_green_color));
            } else {
                img_gif.setVisibility(View.GONE);
                ishasReocrd();
            }
        } else {
            ishasReocrd();
        }
        // INVISIBLE rather than GONE keeps the price area's space whether or not a price tag
        // exists; the VIP-free label appears only when isVipFree is 2.
        if (TextUtils.isEmpty(bookModel.getPriceTag())) {
            tv_price.setVisibility(View.INVISIBLE);
            img_ludu_bi.setVisibility(View.INVISIBLE);
            tv_vip_free.setVisibility(View.INVISIBLE);
        } else {
            tv_price.setVisibility(View.VISIBLE);
            img_ludu_bi.setVisibility(View.VISIBLE);
            tv_vip_free.setVisibility(bookModel.getIsVipFree() == 2 ? View.VISIBLE : View.INVISIBLE);
        }
        // An empty listen number clears the text instead of formatting it into the resource
        // string.
        if (!TextUtils.isEmpty(bookModel.getListenNum())) {
            tv_listen_count.setText(String.format(getContext().getResources().getString(R.string.had_linsten_count), bookModel.getListenNum()));
        } else {
            tv_listen_count.setText("");
        }
        GlideUtil.loadImage(getContext(), bookModel.getFaceImgPlay(), img_face);
        // Serial info shows only when isSerial is 2, reading "(" + update_to + total + vol + ")",
        // and the end tag shows only when isLast is 2.
        if (bookModel.getIsSerial() == 2) {
            ly_serial.setVisibility(View.VISIBLE);
            tv_update_to.setText("(" + getContext().getResources().getString(R.string.update_to) + bookModel.getTotal() + getContext().getResources().getString(R.string.vol) + ")");
            tv_is_end.setVisibility(bookModel.getIsLast() == 2 ? View.VISIBLE : View.GONE);
        } else {
            ly_serial.setVisibility(View.GONE);
        }

    }

    public boolean isShowPlayState() {
        return showPlayState;
    }

    public void setShowPlayState(boolean showPlayState) {
        this.showPlayState = showPlayState;
    }

    /**
     * Queries DBManager for a play record on every call. A record greys both title lines; without
     * one, isRead 2 greys them and any other value makes them black. The slogan is grey in either
     * branch.
     */
    private void ishasReocrd() {
        if (DBManager.get().getBookPlayRecord(bookModel.getBookId()) != null) {
            tv_title_and_anchor.setTextColor(ContextCompat.getColor(getContext(), R.color.def_text_light_gray_color));
            tv_author_and_country.setTextColor(ContextCompat.getColor(getContext(), R.color.def_text_light_gray_color));
            tv_slogan.setTextColor(getContext().getResources().getColor(R.color.def_text_light_gray_color));
        } else {
            tv_title_and_anchor.setTextColor(ContextCompat.getColor(getContext(), bookModel.getIsRead() == 2 ? R.color.def_text_light_gray_color : R.color.def_text_black_color));
            tv_author_and_country.setTextColor(ContextCompat.getColor(getContext(), bookModel.getIsRead() == 2 ? R.color.def_text_light_gray_color : R.color.def_text_black_color));
            tv_slogan.setTextColor(getContext().getResources().getColor(R.color.def_text_light_gray_color));

        }

    }

    @Override
    public void onClick(View v) {
        // Passes whatever model the last setData stored.
        JumpUtil.BookClick(getContext(), bookModel);
    }
}
