/*
 * Fills a RecyclerView with three sections in a row from one ReadFragmentBean: the about entries,
 * then the Chinese chapter list, then the English chapter list. getItemViewType maps an adapter
 * position to a section by comparing it against the running list sizes. onCreateViewHolder
 * inflates the matching layout. onBindViewHolder turns the position back into an index within that
 * section's list before filling the row, and posts chapter taps to the supplied Handle as message
 * 21. Every bind reads the font theme and size fields, so changes made through the two setters
 * show only once rows are rebound.
 */
package com.auto.learning.adapter.newversion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.bean.SelectionVo;
import com.auto.learning.bean.newversion.AboutBean;
import com.auto.learning.bean.newversion.ReadFragmentBean;
import com.auto.learning.event.Handle;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;

public class ReadFragmentAdapter extends RecyclerView.Adapter<ReadFragmentAdapter.ItemViewHolder> {

    private Context context;
    private ReadFragmentBean readFragmentBean;
    private Handle handle;
    /**
     * Theme selector read on every bind: 2 gives black text with a play_collect_bg divider, and
     * any other value gives text_comment_username_color text with a black divider.
     */
    private int currentFontType = 2;
    /**
     * Text size in sp passed to setTextSize for most text; the chapter number uses this plus 18.
     */
    private int currentFontSize = 16;
    /**
     * Type for rows taken from getAboutInfoList.
     */
    private static final int VIEW_TYPE_ABOUS= 1;
    private static final int VIEW_TYPE_KEY= 2;
    /**
     * Type for rows taken from getChapterList.
     */
    private static final int VIEW_TYPE_CHINA= 3;
    /**
     * Type for rows taken from getChapterListEn.
     */
    private static final int VIEW_TYPE_ENGHT= 4;


    /**
     * Only a reference to the bean is kept, and its lists are read again on every count, type and
     * bind call, so any change in their sizes needs a notify call on this adapter to keep
     * positions consistent.
     */
    public ReadFragmentAdapter(Context context,ReadFragmentBean readFragmentBean,Handle handle){
        this.context=context;
        this.readFragmentBean=readFragmentBean;
        this.handle=handle;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions are split by cumulative sizes; with 2 about entries and 3 Chinese chapters,
        // positions 0-1 are about rows, 2-4 are Chinese and 5 onward are English.
        if(position<readFragmentBean.getAboutInfoList().size()){
            return VIEW_TYPE_ABOUS;
        }
        else if(position<readFragmentBean.getChapterList().size()+readFragmentBean.getAboutInfoList().size()) {

            return VIEW_TYPE_CHINA;
        }else{
            // Everything past the Chinese block is treated as English, and getItemCount bounds
            // that block to the size of getChapterListEn.
            return VIEW_TYPE_ENGHT;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Each type gets its own layout and only the views present in it are looked up, so the
       // holder fields belonging to the other layout stay null for that row.
       ItemViewHolder itemViewHolder=null;
        if(viewType==VIEW_TYPE_ABOUS){
            View itemView=LayoutInflater.from(context).inflate(R.layout.readfragment_item_layout,null);
            itemViewHolder=new ItemViewHolder(itemView);
            itemViewHolder.tv_book_desc=(TextView)itemView.findViewById(R.id.tv_book_desc);
            itemViewHolder.tv_book_type_name=(TextView)itemView.findViewById(R.id.tv_book_type_name);
            itemViewHolder.tv_book_type_name2=(TextView)itemView.findViewById(R.id.tv_book_type_name2);
            itemViewHolder.view_line_top=(View) itemView.findViewById(R.id.view_line_top);
            itemViewHolder.tv_book_desc.setTextIsSelectable(true);
            TypefaceUtil.getInstance(context).setMediumTypeface(itemViewHolder.tv_book_type_name);
            TypefaceUtil.getInstance(context).setLightTypeface(itemViewHolder.tv_book_type_name2,itemViewHolder.tv_book_desc);
        }
        else if(viewType==VIEW_TYPE_ENGHT||viewType==VIEW_TYPE_CHINA){
            // Chinese and English chapters share one layout; onBindViewHolder decides per position
            // whether its section header shows.
            View itemView=LayoutInflater.from(context).inflate(R.layout.read_chapter_adapter,null);
            itemViewHolder=new ItemViewHolder(itemView);
            itemViewHolder.tv_position=(TextView)itemView.findViewById(R.id.tv_position);
            itemViewHolder.tv_title=(TextView)itemView.findViewById(R.id.tv_title);
            itemViewHolder.tv_chapter=(TextView)itemView.findViewById(R.id.tv_chapter);
            itemViewHolder.tv_chapter2=(TextView)itemView.findViewById(R.id.tv_chapter2);
            itemViewHolder.chapter_item=(RelativeLayout)itemView.findViewById(R.id.chapter_item);
            itemViewHolder.linear_top=(LinearLayout) itemView.findViewById(R.id.linear_top);
            itemViewHolder.view_line_top=(View) itemView.findViewById(R.id.view_line_top);
            itemViewHolder.tv_st=(TextView)itemView.findViewById(R.id.tv_st);
            TypefaceUtil.getInstance(context).setMediumTypeface(itemViewHolder.tv_chapter);
            TypefaceUtil.getInstance(context).setLightTypeface(itemViewHolder.tv_chapter2,itemViewHolder.tv_title,itemViewHolder.tv_position);
        }
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // The type is recomputed from the position; it agrees with the holder's layout because
        // both come from getItemViewType.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ABOUS:
               // About rows occupy the first positions, so the position is already the index into
               // getAboutInfoList.
               final AboutBean aboutBean=readFragmentBean.getAboutInfoList().get(position);
                // Prefixing with an empty string turns a null key into the text "null" rather than
                // passing null to setText.
                holder.tv_book_type_name.setText(""+aboutBean.getKey());
                holder.tv_book_type_name2.setText(""+aboutBean.getKeyEn());
                // The value passes through CommonMethod.dealHtmlText and is then rendered by
                // Html.fromHtml, so markup in it shows as styled text.
                holder.tv_book_desc.setText(Html.fromHtml(CommonMethod.dealHtmlText(""+aboutBean.getValue())));
                // Colors are set in both branches because holders are recycled across rows.
                if(currentFontType==2){
                    holder.tv_book_desc.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_book_type_name.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_book_type_name2.setTextColor(context.getResources().getColor(R.color.black));
                    holder.view_line_top.setBackgroundColor(context.getResources().getColor(R.color.play_collect_bg));
                }else{
                    holder.tv_book_desc.setTextColor(context.getResources().getColor(R.color.text_comment_username_color));
                    holder.tv_book_type_name.setTextColor(context.getResources().getColor(R.color.text_comment_username_color));
                    holder.tv_book_type_name2.setTextColor(context.getResources().getColor(R.color.text_comment_username_color));
                    holder.view_line_top.setBackgroundColor(context.getResources().getColor(R.color.black));
                }
                holder.tv_book_desc.setTextSize(currentFontSize);
                holder.tv_book_type_name.setTextSize(currentFontSize);
                holder.tv_book_type_name2.setTextSize(currentFontSize);
                holder.tv_book_desc.setTextIsSelectable(true);
                break;
            case VIEW_TYPE_CHINA:
                // Only the first Chinese chapter row shows the linear_top header with the contents
                // title. Both branches set visibility because a recycled holder keeps the previous
                // row's state.
                if(position==readFragmentBean.getAboutInfoList().size()){
                    holder.linear_top.setVisibility(View.VISIBLE);
                    holder.tv_chapter.setText(context.getResources().getString(R.string.play_page_read_contents));
                    holder.view_line_top.setVisibility(View.GONE);
                }else{
                    holder.linear_top.setVisibility(View.GONE);
                    holder.view_line_top.setVisibility(View.GONE);
                }
               // Index within getChapterList; with 2 about entries, position 2 gives readPosition
               // 0 and displays the number 1.
               final int readPosition=position-readFragmentBean.getAboutInfoList().size();
                holder.tv_position.setText(""+(readPosition+1));
                // When getNeedBuy() returns 2, the first chapter shows the tv_st label and its
                // title is padded with leading spaces.
                if(readPosition==0&&(readFragmentBean.getNeedBuy()==2)){
                    holder.tv_st.setVisibility(View.VISIBLE);
                    holder.tv_title.setText("         "+readFragmentBean.getChapterList().get(readPosition).getTitle());
                }else{
                    holder.tv_title.setText(""+readFragmentBean.getChapterList().get(readPosition).getTitle());
                    holder.tv_st.setVisibility(View.GONE);
                }
                // The tap sends the chapter index as arg1 and 0 as arg2 to mark the Chinese list;
                // readPosition is final so the listener can capture it.
                holder.chapter_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handle.obtainMessage(21, readPosition, 0).sendToTarget();
                    }
                });
                if(currentFontType==2){
                    holder.tv_position.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_title.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_chapter.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_chapter2.setTextColor(context.getResources().getColor(R.color.black));
                    holder.view_line_top.setBackgroundColor(context.getResources().getColor(R.color.play_collect_bg));
                }else{
                    holder.tv_position.setTextColor(context.getResources().getColor(R.color.text_comment_username_color));
                    holder.tv_title.setTextColor(context.getResources().getColor(R.color.text_comment_username_color));
                    holder.tv_chapter.setTextColor(context.getResources().getColor(R.color.text_comment_username_color));
                    holder.tv_chapter2.setTextColor(context.getResources().getColor(R.color.text_comment_username_color));
                    holder.view_line_top.setBackgroundColor(context.getResources().getColor(R.color.black));
                }
                // The chapter number is drawn 18 sp larger than the rest of the text, so the
                // default 16 gives 34.
                holder.tv_position.setTextSize(currentFontSize+18);
                holder.tv_title.setTextSize(currentFontSize);
                holder.tv_chapter.setTextSize(currentFontSize);
                holder.tv_chapter2.setTextSize(currentFontSize);
                break;
            case VIEW_TYPE_ENGHT:
                // The header appears on the first English row, at position about size plus Chinese
                // chapter count, with a fixed English heading.
                if(position==readFragmentBean.getChapterList().size()+readFragmentBean.getAboutInfoList().size()){
                    holder.linear_top.setVisibility(View.VISIBLE);
                    holder.tv_chapter.setText("Chapter of this book");
                    holder.view_line_top.setVisibility(View.GONE);
                }else{
                    holder.linear_top.setVisibility(View.GONE);
                    holder.view_line_top.setVisibility(View.GONE);
                }
                // Both earlier sections are subtracted; with 2 about entries and 3 Chinese
                // chapters, position 5 gives index 0 into getChapterListEn.
                final int enRealPosition=position-readFragmentBean.getAboutInfoList().size()-readFragmentBean.getChapterList().size();
                holder.tv_position.setText(""+(enRealPosition+1));
                if(enRealPosition==0&&(readFragmentBean.getNeedBuy()==2)){
                    holder.tv_st.setVisibility(View.VISIBLE);
                    holder.tv_title.setText("         "+readFragmentBean.getChapterListEn().get(enRealPosition).getTitleEn());
                }else{
                    holder.tv_st.setVisibility(View.GONE);
                    holder.tv_title.setText(""+readFragmentBean.getChapterListEn().get(enRealPosition).getTitleEn());
                }
                holder.chapter_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An arg2 of 1 tells the handler that the index refers to the English
                        // list.
                        handle.obtainMessage(21, enRealPosition, 1).sendToTarget();
                    }
                });
                if(currentFontType==2){
                    holder.tv_position.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_title.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_chapter.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_chapter2.setTextColor(context.getResources().getColor(R.color.black));
                    holder.view_line_top.setBackgroundColor(context.getResources().getColor(R.color.play_collect_bg));
                }else{
                    holder.tv_position.setTextColor(context.getResources().getColor(R.color.text_comment_username_color));
                    holder.tv_title.setTextColor(context.getResources().getColor(R.color.text_comment_username_color));
                    holder.tv_chapter.setTextColor(context.getResources().getColor(R.color.text_comment_username_color));
                    holder.tv_chapter2.setTextColor(context.getResources().getColor(R.color.text_comment_username_color));
                    holder.view_line_top.setBackgroundColor(context.getResources().getColor(R.color.black));
                }
                holder.tv_position.setTextSize(currentFontSize+18);
                holder.tv_title.setTextSize(currentFontSize);
                holder.tv_chapter.setTextSize(currentFontSize);
                holder.tv_chapter2.setTextSize(currentFontSize);
                break;
        }

    }

    /**
     * Only stores the value; visible rows keep their colors until they are bound again.
     */
    public void setCurrentFontType(int fontType){
        currentFontType=fontType;
    }

    /**
     * Only stores the value; visible rows keep their size until they are bound again.
     */
    public void setCurrentFontSize(int fontSize){
        currentFontSize=fontSize;
    }


    @Override
    public int getItemCount() {
        // Total length of the three sections; it must match the split in getItemViewType, which
        // places the English block last.
        return readFragmentBean.getChapterList().size()+readFragmentBean.getChapterListEn().size()+readFragmentBean.getAboutInfoList().size();
    }

    /**
     * One holder class serves both layouts, and each field is set only for the layout that
     * contains it.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{

        public TextView tv_book_type_name;
        public TextView tv_book_type_name2;
        public TextView tv_book_desc;
        public TextView tv_position;
        public TextView tv_title;
        public TextView tv_chapter;
        public TextView tv_chapter2;
        public RelativeLayout chapter_item;
        public LinearLayout linear_top;
        public View view_line_top;
        public TextView tv_st;


        public ItemViewHolder(View itemView) {
            super(itemView);
        }

    }

}
