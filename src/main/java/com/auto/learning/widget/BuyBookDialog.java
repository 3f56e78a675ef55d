/*
 * Centred purchase dialog that shows a book card in display mode and offers buy-book and buy-VIP
 * actions through an OnBuyClickListener. The model and listener come in through the constructor
 * and the title through setTitle. onCreate reads all of them once, so setTitle must be called
 * before the dialog is first shown.
 */
package com.auto.learning.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.auto.learning.R;
import com.auto.learning.adapter.interfaces.OnBuyClickListener;
import com.auto.learning.net.model.BookModel;

public class BuyBookDialog extends Dialog {

    @BindView(R.id.tv_title)
    FontTextView tv_title;

    @BindView(R.id.bookview)
    BookVerticalView bookview;

    @BindView(R.id.tv_buy_book)
    FontTextView tv_buy_book;

    @BindView(R.id.tv_buy_vip)
    FontTextView tv_buy_vip;

    @BindView(R.id.rl_close)
    RelativeLayout rl_close;

    private String title;
    private BookModel bookModel;

    private OnBuyClickListener listener;

    public BuyBookDialog(Context context, BookModel bookModel, OnBuyClickListener listener) {
        super(context, R.style.CommonDialog);
        this.bookModel = bookModel;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buybook);
        initView();
    }

    private void initView() {
        // Binding must follow setContentView, because the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        tv_title.setText(title);
        bookview.setListenMode(bookModel);
        // The buy-VIP button is offered only when the VIP-free flag is 2; GONE also removes its
        // space.
        tv_buy_vip.setVisibility(bookModel.getIsVipFree() == 2 ? View.VISIBLE : View.GONE);

        // A disabled view does not run its click listener, so tapping the card never calls
        // onClick, whose bookModel setListenMode left unset.
        bookview.setEnabled(false);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Clearing the decor view's padding lets the wrap_content window fit the content edge to
        // edge.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        window.setAttributes(lp);
    }

    public BuyBookDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @OnClick(R.id.tv_buy_vip)
    public void cancelClick(View view) {
        // Each action notifies the listener if one was given and then dismisses the dialog either
        // way.
        if (listener != null) {
            listener.buyVip();
        }
        dismiss();
    }

    @OnClick(R.id.tv_buy_book)
    public void confirmClick(View view) {
        if (listener != null) {
            listener.buyBook();
        }
        dismiss();
    }

    @OnClick(R.id.rl_close)
    public void close(View view) {
        dismiss();
    }
}
