/*
 * Renders one course entry on the home screen from the BookListModel wrapped in
 * UIHomeSubItemCourseModel. onCreateViewHolder inflates item_home_course into a Holder, and
 * onBindViewHolder hands each item to Holder.setData. setData fills the title, presenter, count,
 * price, cover image and VIP label, and makes the card open the book list through JumpUtil.
 * HomeSubItemCourseBinder$Holder_ViewBinding sets the Holder's view fields, and setData reads
 * them, so they must be set before it runs.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.HtmlUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.widget.FontTextView;

import me.drakeet.multitype.ItemViewBinder;

public class HomeSubItemCourseBinder extends ItemViewBinder<HomeSubItemCourseBinder.UIHomeSubItemCourseModel, HomeSubItemCourseBinder.Holder> {

    @Override
    protected  Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With attachToRoot false, the row takes its layout params from parent but is returned
        // unattached, so the adapter can add it itself.
        final View root = inflater.inflate(R.layout.item_home_course, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull UIHomeSubItemCourseModel item) {
        holder.setData(item);
    }

    /**
     * setData skips every update when bookListModel is null.
     */
    public static class UIHomeSubItemCourseModel {
        private BookListModel bookListModel;

        public BookListModel getBookListModel() {
            return bookListModel;
        }

        public void setBookListModel(BookListModel bookListModel) {
            this.bookListModel = bookListModel;
        }
    }

    class Holder extends BaseViewHolder<UIHomeSubItemCourseModel> {
        CardView card_container;
        ImageView img_icon;
        FontTextView tv_title;
        FontTextView tv_author;
        FontTextView tv_total;
        FontTextView tv_price;
        FontTextView tv_vip_free;

        public Holder(View itemView){
            super(itemView);
        }
        @Override
        public void setData(final UIHomeSubItemCourseModel data) {
            if(data.getBookListModel() != null) {
                // Title and presenter go through HtmlUtil.getHtmlString before display, while the
                // count and price below are set without it.
                tv_title.setText(HtmlUtil.getHtmlString(data.getBookListModel().getName()));
                tv_author.setText(HtmlUtil.getHtmlString(data.getBookListModel().getPreSenter()));
                // The count is joined directly to the R.string.cours text with no separator, so a
                // sum count of 12 shows as 12 immediately followed by that string.
                tv_total.setText(data.getBookListModel().getSumCount() + getContext().getResources().getString(R.string.cours));
                tv_price.setText(data.getBookListModel().getBuyPrice());
                GlideUtil.loadImage(getContext(), data.getBookListModel().getFaceImg(), img_icon);

                // A new listener replaces the previous one on every bind. Because data is final
                // and captured, a recycled row opens the book list it was bound to last.
                card_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtil.BookListClick(getContext(), data.getBookListModel());

                    }
                });

                //判断是否为vip免费
                tv_vip_free.setVisibility(data.getBookListModel().getIsVipFree()==2?View.VISIBLE:View.GONE);
            }
        }
    }
}
