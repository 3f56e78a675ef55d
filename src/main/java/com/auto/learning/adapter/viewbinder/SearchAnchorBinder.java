/*
 * Shows anchor search results as rows with avatar, name and intro, and highlights the current
 * search key inside the name. The key is binder-wide state set through setKey and read at bind
 * time. Rows bound before a key change keep the old highlighting until they are rebound. Tapping a
 * row hands the full AnchorModel to JumpUtil.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.AnchorModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.widget.FontTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.BindView;
import me.drakeet.multitype.ItemViewBinder;

public class SearchAnchorBinder extends ItemViewBinder<AnchorModel, SearchAnchorBinder.Holder> {

    /**
     * Search text to highlight; null or empty turns highlighting off.
     */
    private String key;


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_search_anchor, viewGroup, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(Holder holder, AnchorModel item) {
        holder.setData(item);
    }


    class Holder extends BaseViewHolder<AnchorModel> {

        public Holder(View itemView) {
            super(itemView);
        }

        @BindView(R.id.fl_content)
        FrameLayout fl_content;

        @BindView(R.id.img_head)
        ImageView img_head;

        @BindView(R.id.tv_name)
        FontTextView tv_name;

        @BindView(R.id.tv_des)
        FontTextView tv_des;

        @Override
        public void setData(final AnchorModel anchorModel) {
            GlideUtil.loadCircleImage(getContext(), anchorModel.getFace(), img_head, R.drawable.ic_def_head);
            // The key color is resolved into a color int on each bind and passed in the slot that
            // getAllSatisfyStr names resId.
            if (!TextUtils.isEmpty(key))
                tv_name.setText(getAllSatisfyStr(ContextCompat.getColor(getContext(), R.color.search_key_green), key, anchorModel.getName()));
            else
                tv_name.setText(anchorModel.getName());
            tv_des.setText(anchorModel.getIntro());
            // anchorModel is final so the listener can capture it. Each bind sets a new listener,
            // which replaces the one a recycled row held.
            fl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.AnchorClick(getContext(), anchorModel);
                }
            });
        }

        public void setSpannableString(String title, String key, TextView textView) {
        }

        /**
         * Colors every literal occurrence of key in title. Pattern.quote keeps characters such as
         * dots or brackets in the key from acting as regex syntax. Matching is case-sensitive and
         * finds non-overlapping hits from left to right. For example, key "ab" in "abcab" colors
         * ranges 0-2 and 3-5. An empty title returns null.
         */
        private SpannableString getAllSatisfyStr(int resId, String key, String title) {
            if (TextUtils.isEmpty(title)) {
                return null;
            }
            SpannableString spannableString = new SpannableString(title);
            Pattern p = Pattern.compile(Pattern.quote(key));
            Matcher m = p.matcher(title);
            while (m.find()) {
                int begin = m.start();
                int end = m.end();
                // EXCLUSIVE_EXCLUSIVE keeps the color from spreading onto text inserted at either
                // edge of a match.
                spannableString.setSpan(new ForegroundColorSpan(resId), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
    }
}
