/*
 * Renders message-detail rows in one of two layouts, chosen once per binder by the notifyType
 * passed to the constructor. onCreateViewHolder inflates item_message_book into a
 * MessageBookHolder when notifyType is 2, and item_message_system into a MessageSystemHolder for
 * any other value. onBindViewHolder then passes each MessAgeDeatilModel to that holder's setData.
 * The system row shows time and message text, and the book row shows either a book or a book list
 * from the model. Both rows send clicks to JumpUtil.MessageDetailClick with the bound model.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.MessAgeDeatilModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.HtmlUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.widget.FontTextView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The holder type is BaseViewHolder so that either holder class can be returned, and setData runs
 * on whichever one was created.
 */
public class MessageDetailBinder extends ItemViewBinder<MessAgeDeatilModel, BaseViewHolder> {


    /**
     * This value is set once in the constructor, so every holder this binder creates uses the same
     * layout.
     */
    private int notifyType;

    public MessageDetailBinder(int notifyType){
        this.notifyType = notifyType;
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A value of 1 selects the system layout and 2 selects the book layout. Any other value,
        // for example 3, falls through to the else branch and also gets the system layout.
        if(notifyType == 1){
            final View root = inflater.inflate(R.layout.item_message_system, parent, false);
            return new MessageSystemHolder(root);
        } else if(notifyType == 2){
           final View root = inflater.inflate(R.layout.item_message_book, parent, false);
           return new MessageBookHolder(root);
        } else{
            final View root = inflater.inflate(R.layout.item_message_system, parent, false);
            return new MessageSystemHolder(root);
        }

    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull MessAgeDeatilModel item) {
        // setData is resolved on the holder's own class, so a MessageBookHolder reads the book
        // fields while a MessageSystemHolder reads only the time and text.
        holder.setData(item);
    }


    class MessageSystemHolder extends BaseViewHolder<MessAgeDeatilModel> {
        FontTextView tv_time;
        FontTextView tv_content;

        public MessageSystemHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(final MessAgeDeatilModel model) {
            // Only the creation time and message text are shown; this holder does not read any
            // book info in the model.
            tv_time.setText(model.getCreateTime());
            tv_content.setText(model.getMsg());

            // The listener is on the text view, not the whole row, so only taps on the message
            // text open the detail. It is replaced on every bind and keeps the model bound last.
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.MessageDetailClick(getContext(),model);
                }
            });
        }
    }

    class MessageBookHolder extends BaseViewHolder<MessAgeDeatilModel> {
        FontTextView tv_main_title;
        FontTextView tv_title;
        FontTextView tv_title_and_anchor;
        FontTextView tv_author_and_country;
        FontTextView tv_time;
        FontTextView tv_author;
        FontTextView tv_des;
        RelativeLayout rl_container;
        ImageView img_face;

        public MessageBookHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(final MessAgeDeatilModel model) {
            // A book takes precedence: booklistInfo is read only when getBookInfo() is null.
            if(model.getBookInfo() != null){
                BookModel bookModel = model.getBookInfo();
                tv_main_title.setText(bookModel.getBookName());
                tv_title.setText(bookModel.getBookName());
                // With a contributor the text becomes name, " | ", contributor; for example, book
                // A with contributor B shows A | B, and otherwise just A.
                if(!TextUtils.isEmpty(bookModel.getSpecialContributor())){
                    tv_title_and_anchor.setText(bookModel.getBookName()+" | "+bookModel.getSpecialContributor());
                } else{
                    tv_title_and_anchor.setText(bookModel.getBookName());
                }
                GlideUtil.loadImage(getContext(), bookModel.getFaceImgPlay(), img_face);
                // With a nation name the two author views format it differently. Nation N and
                // author W give N | W in tv_author_and_country and [N]W in tv_author; without a
                // nation name, both show only the author.
                if(!TextUtils.isEmpty(bookModel.getNationName())){
                    tv_author_and_country.setText(bookModel.getNationName()+" | "+bookModel.getAuthor());
                    tv_author.setText("["+bookModel.getNationName()+"]"+bookModel.getAuthor());
                } else{
                    tv_author_and_country.setText(bookModel.getAuthor());
                    tv_author.setText(bookModel.getAuthor());
                }
                tv_time.setText(model.getCreateTime());
                // The slogan goes through HtmlUtil.getHtmlString, while the titles and author text
                // are set directly.
                tv_des.setText(HtmlUtil.getHtmlString(bookModel.getSlogan()));

            } else if(model.getBooklistInfo() != null){
                // A book list has no author, so tv_author_and_country and tv_author are cleared.
                BookListModel bookModel = model.getBooklistInfo();
                tv_author_and_country.setText("");
                tv_author.setText("");
                tv_main_title.setText(bookModel.getName());
                tv_title.setText(bookModel.getName());
                tv_title_and_anchor.setText(bookModel.getName());
                GlideUtil.loadImage(getContext(), bookModel.getFaceImg(), img_face);
                tv_time.setText(model.getCreateTime());
                // A book list row uses the intro as its description and getFaceImg as its cover.
                tv_des.setText(HtmlUtil.getHtmlString(bookModel.getIntro()));

            }
            // The listener is set outside both branches, so the row takes clicks even when the
            // model has neither a book nor a book list. The click passes the whole model to
            // JumpUtil.MessageDetailClick.
            rl_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.MessageDetailClick(getContext(),model);
                }
            });
        }
    }




}
