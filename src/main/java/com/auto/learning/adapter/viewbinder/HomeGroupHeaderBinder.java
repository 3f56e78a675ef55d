/*
 * Draws a section header on the home page from a UIHomeGroupHeaderModel: title, subtitle, an
 * optional "more" area with an arrow, a background and an optional right-hand image. Taps on the
 * "more" area go to JumpUtil with the whole model, but only when hasMore is set. Taps on the
 * right-hand image go to one OnClickListener held by the binder and shared by every header row it
 * binds. Set that listener with setOnClickListener; it is read at tap time, so setting it after
 * rows are bound still works.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.HomeLinkModel;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.widget.FontTextView;

import me.drakeet.multitype.ItemViewBinder;

public class HomeGroupHeaderBinder extends ItemViewBinder<HomeGroupHeaderBinder.UIHomeGroupHeaderModel, HomeGroupHeaderBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.item_home_group_header, viewGroup, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull UIHomeGroupHeaderModel m) {
        holder.setData(m);
    }


    /**
     * Plain holder of header settings, filled by callers and read only in Holder.setData.
     */
    public static class UIHomeGroupHeaderModel {
        private String title;
        private String subTitle;

        //更多
        private String moreString;

        //具体类型
        private int bookType;

        private HomeLinkModel homeLinkModel;

        /**
         * Zero means no background of its own; setData then falls back to the transparent color.
         */
        private int backGroudResourceId = 0;

        private int homeModelIndex;

        /**
         * Starts true; when false the arrow is hidden and taps on the "more" area do nothing,
         * though its text still shows.
         */
        private boolean hasMore = true;

        /**
         * Resource shown in img_right; zero hides that image.
         */
        private int leftImgId;

        public int getBackGroudResourceId() {
            return backGroudResourceId;
        }

        public void setBackGroudResourceId(int backGroudResourceId) {
            this.backGroudResourceId = backGroudResourceId;
        }

        public int getHomeModelIndex() {
            return homeModelIndex;
        }

        public void setHomeModelIndex(int homeModelIndex) {
            this.homeModelIndex = homeModelIndex;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getMoreString() {
            return moreString;
        }

        public void setMoreString(String moreString) {
            this.moreString = moreString;
        }

        public int getBookType() {
            return bookType;
        }

        public void setBookType(int bookType) {
            this.bookType = bookType;
        }

        public HomeLinkModel getHomeLinkModel() {
            return homeLinkModel;
        }

        public void setHomeLinkModel(HomeLinkModel homeLinkModel) {
            this.homeLinkModel = homeLinkModel;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public int getLeftImgId() {
            return leftImgId;
        }

        public void setLeftImgId(int leftImgId) {
            this.leftImgId = leftImgId;
        }
    }


    /**
     * Each bind sets every view's text, visibility and listener again, so nothing is left over
     * from the item this reused holder showed before.
     */
    public class Holder extends BaseViewHolder<UIHomeGroupHeaderModel> {

        RelativeLayout rl_container;

        FontTextView tv_title;
        FontTextView tv_sub_title;
        FontTextView tv_more;

        LinearLayout ly_more;
        ImageView img_more;
        ImageView img_right;


        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(UIHomeGroupHeaderModel item) {
            tv_title.setText(item.getTitle());
            tv_sub_title.setText(item.getSubTitle());
            // A null or empty "more" text hides the whole "more" area, arrow included, whatever
            // hasMore says.
            if (!TextUtils.isEmpty(item.getMoreString())) {
                ly_more.setVisibility(View.VISIBLE);
                tv_more.setText(item.getMoreString());
                // With text present the arrow follows hasMore, e.g. text "more" and hasMore false
                // shows the text with no arrow.
                img_more.setVisibility(item.isHasMore() ? View.VISIBLE : View.GONE);
            } else {
                ly_more.setVisibility(View.GONE);
                tv_more.setText(item.getMoreString());
            }

            if (item.getBackGroudResourceId() != 0) {
                rl_container.setBackgroundResource(item.getBackGroudResourceId());
            } else {
                // Setting transparent explicitly clears any background a previous item put on this
                // reused row.
                rl_container.setBackgroundResource(R.color.transparent);
            }

            if (item.getLeftImgId()!=0){
                img_right.setVisibility(View.VISIBLE);
                img_right.setImageResource(item.getLeftImgId());
            }else {
                img_right.setVisibility(View.GONE);
            }

            // The binder's listener is looked up on each tap, so a null listener makes the tap do
            // nothing.
            img_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener!=null){
                        onClickListener.onRightClick();
                    }
                }
            });

            ly_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field itself, the same value isHasMore returns.
                    if (item.hasMore)
                        JumpUtil.HomeItemMoreClick(tv_more.getContext(), item);
                }
            });

        }
    }

    /**
     * One listener for the whole binder; onRightClick gets no row or model, so every header
     * reports the same way.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public interface OnClickListener {
        public void onRightClick();
    }
}
