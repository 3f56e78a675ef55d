/*
 * Shows one book as a cover image and a title, and opens the book through JumpUtil.BookClick when
 * tapped. A caller passes a BookModel to setData, which keeps it for the click handler, so a tap
 * before setData hands a null model on. The title is grey when a play record exists for the book
 * id or the model's read flag is 2, and black otherwise.
 */
package com.auto.learning.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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

public class BookSimpleView extends FrameLayout implements View.OnClickListener {

    private View mView;

    @BindView(R.id.img_face)
    ImageView img_face;
    @BindView(R.id.tv_title)
    FontTextView tv_title;

    private BookModel bookModel;


    public BookSimpleView(@NonNull Context context) {
        super(context);
        initView(context);

    }

    public BookSimpleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookSimpleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns the root it attached to, so mView is this view
        // itself and its click listener covers the whole card.
        mView = LayoutInflater.from(context).inflate(R.layout.view_book_simple, this, true);
        ButterKnife.bind(this, mView);
        mView.setOnClickListener(this);
    }

    public void setData(BookModel bookModel) {
        this.bookModel = bookModel;
        // Appending an empty string turns a null name into the text "null" instead of passing null
        // to setText.
        tv_title.setText(bookModel.getBookName() + "");

        GlideUtil.loadImage(getContext(), bookModel.getFaceImgPlay(), img_face);

        tv_title.setTextColor(ContextCompat.getColor(getContext(), bookModel.getIsRead() == 2 ? R.color.def_text_light_gray_color : R.color.def_text_black_color));

        // A stored play record for the book id wins over the model's read flag when choosing the
        // title colour.
        if (DBManager.get().getBookPlayRecord(bookModel.getBookId()) != null) {
            tv_title.setTextColor(ContextCompat.getColor(getContext(), R.color.def_text_light_gray_color));
        } else {
            tv_title.setTextColor(ContextCompat.getColor(getContext(), bookModel.getIsRead() == 2 ? R.color.def_text_light_gray_color : R.color.def_text_black_color));
        }
    }

    @Override
    public void onClick(View v) {
        JumpUtil.BookClick(getContext(), bookModel);
    }

}
