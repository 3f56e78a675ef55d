/*
 * Renders one book per row in a playlist and marks the book that the shared AudioPlayer is
 * currently playing. Each bind loads the cover and sets both title views to the book name. It then
 * compares book ids with AudioPlayer's play book to show either the playing gif with a green title
 * or a hidden gif with a black title. Tapping the row asks AudioPlayer to play that book unless it
 * is the one already playing.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.player.AudioPlayer;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.widget.FontTextView;

import me.drakeet.multitype.ItemViewBinder;

public class PlayListBookBinder extends ItemViewBinder<BookModel, PlayListBookBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_play_playbook, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final Holder holder, final @NonNull BookModel item) {
        holder.setData(item);
    }

    class Holder extends BaseViewHolder<BookModel> {
        ImageView img_face;

        ImageView img_gif;

        LinearLayout ly_container;

        FontTextView tv_title1;

        FontTextView tv_title;

        /**
         * Records whether the last bound book matched the playing book; the click listener reads
         * this flag, so a tap acts on the state captured at bind time.
         */
        private boolean isPlayBook = false;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(final BookModel bookModel) {
            GlideUtil.loadImage(getContext(), bookModel.getFaceImgPlay(), img_face);
            tv_title1.setText(bookModel.getBookName());
            tv_title.setText(bookModel.getBookName());

            // The match uses book ids only, so a different BookModel instance with the same id
            // still counts as playing, and a null play book marks no row.
            BookModel playBook = AudioPlayer.get().getPlayBook();
            if (playBook != null && playBook.getBookId() == bookModel.getBookId()) {
                isPlayBook = true;
                GlideUtil.loadLocalGifImage(getContext(), R.drawable.gif_playing, img_gif);
                img_gif.setVisibility(View.VISIBLE);
                tv_title1.setTextColor(ContextCompat.getColor(getContext(), R.color.def_text_green_color));
            } else {
                isPlayBook = false;
                img_gif.setVisibility(View.INVISIBLE);
                tv_title1.setTextColor(ContextCompat.getColor(getContext(), R.color.def_title_black_color));
            }

            ly_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the book already playing is ignored rather than restarting it.
                    if(!isPlayBook)
                        AudioPlayer.get().playBook(bookModel);
                }
            });
        }
    }

}
