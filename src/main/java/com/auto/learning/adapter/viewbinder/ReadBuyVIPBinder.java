/*
 * Renders a book description row that also carries buy buttons. DesModel holds the display text,
 * optional font sizes, the book's name, price and section count as ready-made strings, and a
 * VIP-free flag; Holder.setData copies these into the views on each bind. Purchase taps are not
 * handled here but are forwarded to the OnBuyClickListener given at construction, and the VIP
 * views appear only when the flag is 2.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.auto.learning.R;
import com.auto.learning.adapter.interfaces.OnBuyClickListener;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.utils.HtmlUtil;
import com.auto.learning.widget.FontTextView;

import me.drakeet.multitype.ItemViewBinder;

public class ReadBuyVIPBinder extends ItemViewBinder<ReadBuyVIPBinder.DesModel, ReadBuyVIPBinder.Holder> {

    /**
     * May be null, in which case both buy buttons do nothing when tapped.
     */
    private OnBuyClickListener listener;

    public ReadBuyVIPBinder(OnBuyClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ReadBuyVIPBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_des_and_buy, parent, false);
        return new ReadBuyVIPBinder.Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ReadBuyVIPBinder.Holder holder, @NonNull ReadBuyVIPBinder.DesModel desModel) {
        holder.setData(desModel);
    }

    public class Holder extends BaseViewHolder<DesModel> {
        FontTextView tv_title;

        FontTextView tv_content;

        FontTextView tv_name;

        FontTextView tv_count;

        FontTextView tv_price;

        FontTextView tv_buy_book;

        FontTextView tv_buy_vip;

        FontTextView tv_vip_free;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(final DesModel desModel) {
            // An empty or null title or content hides its view with GONE, freeing its space; the
            // text is still set below, so visibility alone decides what shows.
            tv_title.setVisibility(TextUtils.isEmpty(desModel.getTitle())? View.GONE:View.VISIBLE);
            tv_content.setVisibility(TextUtils.isEmpty(desModel.getContent())? View.GONE:View.VISIBLE);

            tv_title.setText(HtmlUtil.getHtmlString(desModel.getTitle()));
            tv_content.setText(HtmlUtil.getHtmlString(desModel.getContent()));

            // A size of 0, the field default, keeps the text size already on the view; any other
            // value goes to setTextSize, which reads it as scaled pixels. Because 0 skips the
            // call, a recycled holder keeps the size an earlier item set.
            if(desModel.getTitleSize() != 0){
                tv_title.setTextSize(desModel.getTitleSize());
            }

            if(desModel.getContentSize() != 0){
                tv_content.setTextSize(desModel.getContentSize());
            }

            // Count, price and name arrive as Strings, so the caller formats them; a null leaves
            // the view empty.
            tv_count.setText(desModel.getSectionCount());
            tv_price.setText(desModel.getBookPricel());
            tv_name.setText(desModel.getBookName());

            // The listeners are replaced on every bind, and each one checks listener when tapped,
            // not when bound.
            tv_buy_book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.buyBook();
                }
            });

            tv_buy_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.buyVip();
                }
            });

            // isVIPFree equal to 2 marks a book as free for VIP members. Only then are the free
            // label and the buy-VIP button shown; any other value hides both with GONE.
            tv_vip_free.setVisibility(desModel.getIsVIPFree() == 2 ? View.VISIBLE : View.GONE);

            tv_buy_vip.setVisibility(desModel.getIsVIPFree() == 2 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Holds the values for one row. Every field starts at its Java default, so both sizes start at
     * 0 and isVIPFree at 0, which hides the VIP views.
     */
    public static class DesModel {
        private String title;
        private String content;
        private float titleSize;
        private float contentSize;
        private String bookName;
        private String bookPricel;
        private String sectionCount;
        private int isVIPFree; //是否VIP免费 2:免费

        public DesModel(){}

        /**
         * Sets only title and content; the book fields stay null until their setters are called.
         */
        public DesModel(String title, String content) {
            this.content = content;
            this.title = title;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getBookPricel() {
            return bookPricel;
        }

        public void setBookPricel(String bookPricel) {
            this.bookPricel = bookPricel;
        }

        public String getSectionCount() {
            return sectionCount;
        }

        public void setSectionCount(String sectionCount) {
            this.sectionCount = sectionCount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public float getTitleSize() {
            return titleSize;
        }

        public void setTitleSize(float titleSize) {
            this.titleSize = titleSize;
        }

        public float getContentSize() {
            return contentSize;
        }

        public void setContentSize(float contentSize) {
            this.contentSize = contentSize;
        }


        public int getIsVIPFree() {
            return isVIPFree;
        }

        public void setIsVIPFree(int isVIPFree) {
            this.isVIPFree = isVIPFree;
        }

        /**
         * Reports only title, content and the two sizes; book name, price, count and the VIP flag
         * are left out.
         */
        @Override
        public String toString() {
            return "DesModel{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", titleSize=" + titleSize +
                    ", contentSize=" + contentSize +
                    '}';
        }
    }

}
