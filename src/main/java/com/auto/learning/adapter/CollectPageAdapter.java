/*
 * Lays out a grid of collected books, with an optional first cell that shows read-book cover
 * images in a nested GridView whenever imageUrl is non-empty. Each other cell maps to a BookBean,
 * shifted by one when that first cell exists. It shows the cover, a checkbox, a new-book badge, a
 * read badge when type is 2, and a play icon for the book MusicPlayManager reports. Selection is a
 * list of book ids: toggling, select-all and clear each send message 2 to handle with the selected
 * count. Taps and long presses send messages 4, 5 and 6, the last two with the adapter position.
 */
package com.auto.learning.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.bean.BookBean;
import com.auto.learning.event.Handle;
import com.auto.learning.service.MusicPlayManager;

import java.util.ArrayList;

public class CollectPageAdapter extends BaseAdapter {
    private Context context;
    private boolean isShowCheckBox = false;
    /**
     * Holds book ids. The adding paths check contains first, so each id appears at most once.
     */
    private ArrayList<Integer> selectedBookIds = new ArrayList<Integer>();
    private ArrayList<BookBean> list;
    /**
     * The constructor replaces this default with its argument, which may be null; getCount and
     * getView treat null like an empty list.
     */
    private ArrayList<String> imageUrl = new ArrayList<String>();
    private Handle handle;

    public CollectPageAdapter(Context context, ArrayList<BookBean> book_list, ArrayList<String> imageUrl, Handle handle) {
        this.context = context;
        this.list = book_list;
        this.imageUrl = imageUrl;
        this.handle = handle;
    }

    /*
     * 1是默认的，2是在已读页面的
     * */
    private int type = 1;

    /**
     * The new type takes effect only when cells are next bound, because this does not call
     * notifyDataSetChanged.
     */
    public void setType(int type) {
        this.type = type;
    }

    public class ViewHolder {
        public ImageView image_book_face;
        public ImageView image_is_read;
        public ImageView image_nation_book;
        public CheckBox cb_choose;
        public ImageView f_image_play;
    }

    public class ViewHolderHasRead {
        public GridView gv_read_book;
        private ImageView image_read_icon;
    }

    @Override
    public int getCount() {

        // One extra cell is counted for the read-books header; for example 3 books with a
        // non-empty imageUrl give 4 cells, and with a null or empty imageUrl give 3.
        int count;
        if (imageUrl != null && imageUrl.size() > 0) {
            count = 1;
        } else {
            count = 0;
        }
        return list.size() + count;
    }

    @Override
    public Object getItem(int position) {

        // Always null, so callers cannot fetch books through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    /**
     * Hold the holders bound most recently; itemClick acts on holder.
     */
    ViewHolder holder;
    ViewHolderHasRead viewHolderHasRead;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (position == 0 && imageUrl != null && imageUrl.size() > 0) {
            // Both cell kinds share the single default view type, so a recycled view whose tag
            // belongs to the other kind is dropped and inflated again.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolderHasRead)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.collect_book_item_has_read, null);

                viewHolderHasRead = new ViewHolderHasRead();
                viewHolderHasRead.gv_read_book = (GridView) convertView.findViewById(R.id.gv_read_book);
                viewHolderHasRead.image_read_icon = (ImageView) convertView.findViewById(R.id.image_read_icon);
                convertView.setTag(viewHolderHasRead);
            } else {
                viewHolderHasRead = (ViewHolderHasRead) convertView.getTag();
            }
            // A fresh adapter over imageUrl is attached to the nested grid each time the header
            // cell binds.
            viewHolderHasRead.gv_read_book.setAdapter(new CommonAdapter<String>(context, imageUrl, R.layout.collect_book_item_has_read_image) {
                @Override
                public void convert(com.auto.learning.adapter.ViewHolder viewHolder, String item) {

                }
            });

            // A ColorDrawable of color 0 is fully transparent, so the nested grid shows no
            // selection highlight.
            viewHolderHasRead.gv_read_book.setSelector(new ColorDrawable(0));

            viewHolderHasRead.image_read_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handle.obtainMessage(4).sendToTarget();
                }
            });

            viewHolderHasRead.image_read_icon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // In the header cell position is always 0, so message 6 carries 0 here.
                    handle.obtainMessage(6, position, 0).sendToTarget();
                    return true;
                }
            });
            return convertView;
        } else {
            // Example: with a header, position 3 reads list index 2; without one it reads index 3.
            final BookBean bean = list.get(imageUrl != null && imageUrl.size() > 0 ? position - 1 : position);

            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.collect_book_item, null);

                holder = new ViewHolder();
                holder.image_book_face = (ImageView) convertView.findViewById(R.id.image_book_face);

                holder.cb_choose = (CheckBox) convertView.findViewById(R.id.cb_choose);
                holder.f_image_play = (ImageView) convertView.findViewById(R.id.f_image_play);

                holder.image_is_read = (ImageView) convertView.findViewById(R.id.image_is_read);
                holder.image_nation_book = (ImageView) convertView.findViewById(R.id.image_nation_book);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A book id of 0 or less gives a blank cell with all its views hidden.
            if (bean.getBookId() > 0) {

                if (type == 2) {
                    holder.image_is_read.setImageResource(R.drawable.yidu);
                    holder.image_is_read.setVisibility(View.VISIBLE);
                } else {
                    //必须得设置gone，因为回收
                    holder.image_is_read.setVisibility(View.GONE);
                }

                // Only an isNew value of 2 shows the badge; every other value hides it, which also
                // clears it on a recycled cell.
                if (bean.getIsNew() == 2) {
                    holder.image_nation_book.setVisibility(View.VISIBLE);
                } else {
                    holder.image_nation_book.setVisibility(View.GONE);
                }

                holder.image_book_face.setVisibility(View.VISIBLE);

                // Made visible here and then set again below, depending on which branch runs.
                holder.cb_choose.setVisibility(View.VISIBLE);
                // Position counts the header row, so this branch applies only when there is no
                // header. In that case the checkbox and play icon are hidden and the listeners are
                // cleared for the cell.
                if (position == 0 && bean.getIsRead() == 2) {
                    holder.cb_choose.setVisibility(View.GONE);
                    holder.f_image_play.setVisibility(View.GONE);
                    holder.image_book_face.setOnClickListener(null);
                    holder.image_book_face.setOnLongClickListener(null);
                } else {

                    if (isShowCheckBox) {
                        holder.cb_choose.setVisibility(View.VISIBLE);
                    } else {
                        holder.cb_choose.setVisibility(View.GONE);
                    }
                    // The int id is autoboxed, so contains compares Integer values.
                    if (selectedBookIds.contains(bean.getBookId())) {
                        holder.cb_choose.setChecked(true);
                    } else {
                        holder.cb_choose.setChecked(false);
                    }
                    // Each cell's checkbox carries its book id in its tag, so the click listener
                    // reads the id from the clicked view instead of capturing it.
                    holder.cb_choose.setTag(bean.getBookId());
                    holder.cb_choose.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int tempId = Integer.parseInt(v.getTag().toString());
                            selectedItem(tempId);
                        }
                    });

                    // 显示当前播放的图标
                    int[] ids = MusicPlayManager.getInstance(context).isPlayingBookId();
                    // ids[0] equal to 0 never matches, and it is compared with this book's id;
                    // ids[2] equal to 0 picks the playing drawable and any other value the play
                    // drawable.
                    if (ids[0] != 0 && ids[0] == bean.getBookId()) {
                        holder.f_image_play.setVisibility(View.VISIBLE);
                        if (ids[2] == 0) {
                            holder.f_image_play.setImageResource(R.drawable.playing);
                        } else {
                            holder.f_image_play.setImageResource(R.drawable.play);
                        }
                    } else {
                        holder.f_image_play.setVisibility(View.GONE);
                        // The play drawable is restored even when hidden, so a recycled cell
                        // starts from a known image.
                        holder.f_image_play.setImageResource(R.drawable.play);
                    }

                    holder.image_book_face.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!isShowCheckBox) {
                                //不显示多选框时发送点击消息，否则切换选中状态
                                handle.obtainMessage(5, position, 0).sendToTarget();
                            } else {
                                selectedItem(bean.getBookId());
                                // A tap on the cover changes selection without touching the
                                // checkbox, so the grid is redrawn to show the new checked state;
                                // a tap on the checkbox needs no redraw because the CheckBox
                                // toggles itself.
                                notifyDataSetChanged();
                            }
                        }
                    });

                    holder.image_book_face.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            handle.obtainMessage(6, position, 0).sendToTarget();
                            return true;
                        }
                    });
                }
            } else {
                holder.image_is_read.setVisibility(View.GONE);
                holder.image_book_face.setVisibility(View.GONE);
                holder.cb_choose.setVisibility(View.GONE);
                holder.f_image_play.setVisibility(View.GONE);
                holder.image_nation_book.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Toggles one id: with selection [7, 9], selecting 9 leaves [7] and sends message 2 with arg1
     * 1. Removal goes through indexOf because remove with an int argument removes by index, not by
     * value.
     */
    public void selectedItem(int ID) {
        if (selectedBookIds.contains(ID)) {
            selectedBookIds.remove(selectedBookIds.indexOf(ID));
        } else {
            selectedBookIds.add(ID);
        }
        handle.obtainMessage(2, selectedBookIds.size(), 0).sendToTarget();
    }

    /**
     * Clicks the checkbox of the cell bound most recently, which runs its listener and so
     * selectedItem; it does nothing while checkboxes are hidden.
     */
    public void itemClick() {
        if (isShowCheckBox) {
            holder.cb_choose.performClick();
        }
    }

    /**
     * Adds only books whose isRead is 1 and that are not selected yet, then reports the count; it
     * does not redraw the grid.
     */
    public void selectAllItem() {
        for (BookBean ID : list) {
            if (!selectedBookIds.contains(ID.getBookId()) && ID.getIsRead() == 1) {
                selectedBookIds.add(ID.getBookId());
            }
        }
        handle.obtainMessage(2, selectedBookIds.size(), 0).sendToTarget();
    }

    /**
     * Empties the selection and reports a count of 0 through message 2.
     */
    public void clearSelected() {
        selectedBookIds.clear();
        handle.obtainMessage(2, selectedBookIds.size(), 0).sendToTarget();
    }

    /**
     * Unlike selectedItem, the add and remove helpers send no message to handle.
     */
    public void addSelected(int ID) {
        if (!selectedBookIds.contains(ID)) {
            selectedBookIds.add(ID);
        }
    }

    public void removeSelected(int ID) {
        if (selectedBookIds.contains(ID)) {
            selectedBookIds.remove(selectedBookIds.indexOf(ID));
        }
    }

    public boolean isShowCheckBox() {
        return isShowCheckBox;
    }

    /**
     * Only stores the flag; cells change on the next bind, so callers need notifyDataSetChanged.
     */
    public void setShowCheckBox(boolean isShowCheckBox) {
        this.isShowCheckBox = isShowCheckBox;
    }

    /**
     * Returns the live list, so changes made by the caller alter the adapter's selection.
     */
    public ArrayList<Integer> getSelectedBookIds() {
        return selectedBookIds;
    }

    /**
     * Replaces the list reference; later toggles change the caller's list.
     */
    public void setSelectedBookIds(ArrayList<Integer> selectedBookIds) {
        this.selectedBookIds = selectedBookIds;
    }
}
