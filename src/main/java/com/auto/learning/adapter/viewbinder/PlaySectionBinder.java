/*
 * Renders the numbered sections of a book and highlights the one the shared AudioPlayer is
 * playing. Taps go to the OnSectionClickListener given at construction, together with the
 * section's index, so this binder never starts playback itself. Each bind sets the number, name,
 * colour and gif visibility on both branches, because a recycled holder keeps whatever the
 * previous row set.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.auto.learning.adapter.interfaces.OnSectionClickListener;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.SectionModel;
import com.auto.learning.player.AudioPlayer;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.widget.FontTextView;

import me.drakeet.multitype.ItemViewBinder;

public class PlaySectionBinder extends ItemViewBinder<SectionModel, PlaySectionBinder.Holder> {

    /**
     * May be null; clicks are then ignored.
     */
    private OnSectionClickListener onSectionClickListener;
    public PlaySectionBinder(OnSectionClickListener onSectionClickListener) {
        this.onSectionClickListener = onSectionClickListener;
    }

    @NonNull
    @Override
    protected PlaySectionBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_book_section, parent, false);
        return new PlaySectionBinder.Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final PlaySectionBinder.Holder holder, final @NonNull SectionModel item) {
        holder.setData(item);
    }

    class Holder extends BaseViewHolder<SectionModel> {
        RelativeLayout rl_container;

        FontTextView tv_name;

        ImageView img_gif;

        FontTextView tv_number;


        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(final SectionModel model) {
            // Indices are zero-based, so index 0 shows as 1. Concatenating with the empty string
            // turns the int into text, which matters because setText with a bare int is treated as
            // a resource id.
            tv_number.setText("" + (model.getIndex() + 1));
            // Trial sections show the test_listen label, then two spaces, then the title.
            if (model.isTryListen())
                tv_name.setText(getContext().getResources().getString(R.string.test_listen) + "  " + model.getTitle());
            else
                tv_name.setText(model.getTitle());

            //△：不用重复调用。
            final SectionModel playSection = AudioPlayer.get().getPlaySection();
            // Sections are compared by id; the playing row swaps its number for the playing gif
            // and turns its name green.
            if(playSection != null && playSection.getSectionId() == model.getSectionId()){
                GlideUtil.loadLocalGifImage(getContext(), R.drawable.gif_playing, img_gif);
                img_gif.setVisibility(View.VISIBLE);
                tv_number.setVisibility(View.INVISIBLE);
                tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.def_text_green_color));
            }else {
                img_gif.setVisibility(View.INVISIBLE);
                tv_number.setVisibility(View.VISIBLE);
                tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.def_title_black_color));
            }

            rl_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index passed is the model's own index, not the adapter position.
                    if(onSectionClickListener != null)
                        onSectionClickListener.onSectionClick(model, model.getIndex());
                }
            });
        }
    }

}
