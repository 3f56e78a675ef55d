/*
 * Renders one listening-history record as a row with a cover, title, author, intro, total duration
 * and percentage played. setData writes the title and author into two pairs of text views, one
 * formatted for single books and one for albums. A tap on the row wraps the record in a new
 * BookModel and opens it through JumpUtil.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.RecordModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.HtmlUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.TimeUtil;
import com.auto.learning.widget.FontTextView;

import butterknife.BindView;
import me.drakeet.multitype.ItemViewBinder;

public class MyListenItemRecordBinder extends ItemViewBinder<RecordModel, MyListenItemRecordBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_mylisten_record, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull RecordModel item) {
        holder.setData(item);
    }

    class Holder extends BaseViewHolder<RecordModel> {

        @BindView(R.id.rl_container)
        RelativeLayout rl_container;
        @BindView(R.id.img_face)
        ImageView img_face;
        @BindView(R.id.tv_title_and_anchor)
        FontTextView tv_title_and_anchor;
        @BindView(R.id.tv_title)
        FontTextView tv_title;
        @BindView(R.id.tv_author_and_country)
        FontTextView tv_author_and_country;
        @BindView(R.id.tv_author)
        FontTextView tv_author;
        @BindView(R.id.ly_serial)
        LinearLayout ly_serial;
        @BindView(R.id.tv_update_to)
        FontTextView tv_update_to;
        @BindView(R.id.tv_is_end)
        FontTextView tv_is_end;
        @BindView(R.id.tv_slogan)
        FontTextView tv_slogan;
        @BindView(R.id.tv_time)
        FontTextView tv_time;
        @BindView(R.id.tv_percent)
        FontTextView tv_percent;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(RecordModel recordModel) {
            //单本
            tv_title.setText(recordModel.getTitle());
            // The nation name goes in brackets before the author; for example, nation X and author
            // Y give "[X]Y". The album pair below gives "X | Y" instead.
            tv_author.setText("[" + recordModel.getNationName() + "]" + recordModel.getAuthor());
            // 专辑
            tv_title_and_anchor.setText(recordModel.getTitle());
            tv_author_and_country.setText(recordModel.getNationName() + " | " + recordModel.getAuthor());

            // 下面是简介
            tv_slogan.setText(HtmlUtil.getHtmlString(recordModel.getSlogan()));

            String str_time_is = getContext().getResources().getString(R.string.time_is);
            // The total seconds are formatted by TimeUtil.secToTime and appended directly to the
            // localized label, so any separator must come from the label string itself.
            String str_time = str_time_is + TimeUtil.secToTime(recordModel.getTotalSec());
            tv_time.setText(str_time);

            String str_had_play = getContext().getResources().getString(R.string.had_play);
            // The percentage is appended as given, followed by a percent sign, so a value of 40
            // shows as the played label followed by 40%.
            String str_percent = str_had_play + recordModel.getPercentage() + "%";
            tv_percent.setText(str_percent);

            GlideUtil.loadImage(getContext(), recordModel.getImgFileName(), img_face);

            // The listener is replaced on every bind, so it always opens the record last bound to
            // this row.
            rl_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh BookModel is built on each tap. It carries the record's id as the
                    // book id, its title, its image as the play cover, and the record itself.
                    BookModel bookModel = new BookModel();
                    bookModel.setBookId(recordModel.getId());
                    bookModel.setRecordModel(recordModel);
                    bookModel.setFaceImgPlay(recordModel.getImgFileName());
                    bookModel.setBookName(recordModel.getTitle());
                    JumpUtil.BookClick(getContext(),bookModel);
                }
            });
        }
    }
}
