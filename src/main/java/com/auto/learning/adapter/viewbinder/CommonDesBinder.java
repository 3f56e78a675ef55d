/*
 * Binds a DesModel to item_common_des. The model carries a title and content fixed at construction
 * plus two optional sizes. setData hides empty parts, passes both texts through HtmlUtil and
 * applies a size only when it is not zero.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.utils.HtmlUtil;
import com.auto.learning.widget.FontTextView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A titled text block (intro, key words, buy notice...); an empty title or content is hidden, and
 * the sizes, when set, override the layout's text sizes.
 */
public class CommonDesBinder extends ItemViewBinder<CommonDesBinder.DesModel, CommonDesBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_common_des, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull DesModel item) {
        holder.setData(item);
    }

    /**
     * Title and content have no setters, so a model's text is fixed once built; only the sizes can
     * change.
     */
    public static class DesModel {
        private String title;
        private String content;
        /**
         * 0 by default, which means the layout's size is kept.
         */
        private float titleSize;
        private float contentSize;

        public DesModel(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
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
    }

    class Holder extends BaseViewHolder<DesModel> {
        FontTextView tv_title;
        FontTextView tv_content;

        Holder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void setData(DesModel data) {
            // TextUtils.isEmpty treats null and the empty string alike, so both hide the view.
            // Visibility is set on every bind, so a recycled row shows a part again when the new
            // model has text for it.
            tv_title.setVisibility(TextUtils.isEmpty(data.getTitle()) ? View.GONE : View.VISIBLE);
            tv_content.setVisibility(TextUtils.isEmpty(data.getContent()) ? View.GONE : View.VISIBLE);
            tv_title.setText(HtmlUtil.getHtmlString(data.getTitle()));
            tv_content.setText(HtmlUtil.getHtmlString(data.getContent()));
            // 0 means unset. A set value goes to setTextSize(float), which reads it in sp, e.g. 16
            // gives 16sp.
            if (data.getTitleSize() != 0) {
                tv_title.setTextSize(data.getTitleSize());
            }
            if (data.getContentSize() != 0) {
                tv_content.setTextSize(data.getContentSize());
            }
        }
    }
}
