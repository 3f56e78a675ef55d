/*
 * Lays out a course page as one RecyclerView with a fixed row scheme. Position 0 is the header,
 * positions 1 to 3 are text sections, and every later position is one course from the model's
 * course list, at index position - 4. With three courses there are 7 rows, and position 6 shows
 * course index 2. If there is no model, or its course list is empty, only the header row exists.
 * Tapping the header's collect area sends a message to the supplied Handler, which owns the
 * follow/unfollow handling. Every bind reads the shared bookListModel.
 */
package com.auto.learning.adapter.newversion;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.bean.BookListModel;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;

/**
 * 课程列表的适配器
 */

public class BookListSubCourseAdapter extends RecyclerView.Adapter<BookListSubCourseAdapter.ItemViewHolder> {
    /**
     * 课程头部信息
     */
    private static final int HEAD_VIEW = 0;
    /**
     * 中间第一个view 有多重信息
     */
    private static final int BOOKLIST_VIEW_1 = 1;
    /**
     * 课程列表
     */
    private static final int BOOKLIST_COURSE = 2;

    /**
     * The single source for all rows. It can be replaced with setBookListModel, which only assigns
     * the field and does not refresh any rows.
     */
    private BookListModel bookListModel;

    private Context context;

    /**
     * Receives collect clicks as message what = 7, with the list id in arg1 and the current follow
     * flag in arg2.
     */
    private Handler handler;

    public BookListSubCourseAdapter(Context context, BookListModel bookListModel, Handler handler) {
        this.context = context;
        setBookListModel(bookListModel);
        this.handler = handler;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type depends only on position. For example, 0 is HEAD_VIEW, 2 is
        // BOOKLIST_VIEW_1, and 5 is BOOKLIST_COURSE.
        return position == 0 ? HEAD_VIEW : position < 4 ? BOOKLIST_VIEW_1 : BOOKLIST_COURSE;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder itemViewHolder = null;
        switch (viewType) {
            case HEAD_VIEW:
                View itemView = LayoutInflater.from(context).inflate(R.layout.course_head_layout, null);
                itemViewHolder = new ItemViewHolder(itemView);
                itemViewHolder.image_face = (ImageView) itemView.findViewById(R.id.image_face);
                RelativeLayout.LayoutParams para;
                para = (RelativeLayout.LayoutParams) itemViewHolder.image_face.getLayoutParams();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                // The cover height is 2/5 of the display width, using integer division. A width of
                // 1080 gives 1080 / 5 = 216, and 216 * 2 = 432 px.
                para.height = width / 5 * 2;
                itemViewHolder.image_face.setLayoutParams(para);
                itemViewHolder.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                itemViewHolder.linear_booklist_collect = (LinearLayout) itemView.findViewById(R.id.linear_booklist_collect);
                itemViewHolder.tv_collect_status = (TextView) itemView.findViewById(R.id.tv_collect_status);
                itemViewHolder.im_collect = (ImageView) itemView.findViewById(R.id.im_collect);
                TypefaceUtil.getInstance(context).setMediumTypeface(itemViewHolder.tv_name);

                break;
            case BOOKLIST_VIEW_1:
                View itemView2 = LayoutInflater.from(context).inflate(R.layout.course_middle_layout, null);
                itemViewHolder = new ItemViewHolder(itemView2);
                itemViewHolder.tv_title_name = (TextView) itemView2.findViewById(R.id.tv_title_name);
                itemViewHolder.tv_desc = (TextView) itemView2.findViewById(R.id.tv_desc);
                TypefaceUtil.getInstance(context).setMediumTypeface(itemViewHolder.tv_title_name);
                TypefaceUtil.getInstance(context).setLightTypeface(itemViewHolder.tv_desc);
                break;
            case BOOKLIST_COURSE:
                View itemView3 = LayoutInflater.from(context).inflate(R.layout.course_list_layout, null);
                itemViewHolder = new ItemViewHolder(itemView3);
                itemViewHolder.tv_title_name = (TextView) itemView3.findViewById(R.id.tv_title_name);
                itemViewHolder.tv_courese_title = (TextView) itemView3.findViewById(R.id.tv_courese_title);
                itemViewHolder.tv_time = (TextView) itemView3.findViewById(R.id.tv_time);
                itemViewHolder.view_top = itemView3.findViewById(R.id.view_top);
                itemViewHolder.view_mid = itemView3.findViewById(R.id.view_mid);
                TypefaceUtil.getInstance(context).setLightTypeface(itemViewHolder.tv_time, itemViewHolder.tv_courese_title);
                TypefaceUtil.getInstance(context).setMediumTypeface(itemViewHolder.tv_title_name);
                break;

        }
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case HEAD_VIEW:
                // With no model, the header keeps the views as they were inflated and gets no
                // click handler.
                if (getBookListModel() == null) break;
                GlideImageLoader.loadImage(context, getBookListModel().getFaceImg(), holder.image_face, R.drawable.banner, false);
                holder.tv_name.setText(getBookListModel().getName() + "");
                if (getBookListModel().getIsFollow() == 2) {
                    /**
                     * 2说明关注了，其他为未关注
                     */
                    holder.im_collect.setImageResource(R.drawable.icon_like);
                    holder.tv_collect_status.setText(context.getResources().getString(R.string.text_collected));
                    holder.tv_collect_status.setTextColor(context.getResources().getColor(R.color.black));
                } else {
                    holder.im_collect.setImageResource(R.drawable.icon_like_empty);
                    holder.tv_collect_status.setText(context.getResources().getString(R.string.text_collect));
                    holder.tv_collect_status.setTextColor(context.getResources().getColor(R.color.main_green_color));
                }
                // The model is read when the click happens, so the message carries the values of
                // whatever model is set at that moment.
                holder.linear_booklist_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.obtainMessage(7, getBookListModel().getListId(), getBookListModel().getIsFollow()).sendToTarget();
                    }
                });
                break;
            case BOOKLIST_VIEW_1:
                // Each of positions 1 to 3 has a fixed title and one model field: intro, purchase
                // notice and suitable audience. The text goes through CommonMethod.dealHtmlText
                // and then Html.fromHtml, and + "" turns a null field into "null".
                switch (position) {
                    case 1:
                        holder.tv_title_name.setText(context.getResources().getString(R.string.kt_desc));
                        holder.tv_desc.setText(Html.fromHtml(CommonMethod.dealHtmlText(getBookListModel().getIntro() + "")));
                        break;
                    case 2:
                        holder.tv_title_name.setText(context.getResources().getString(R.string.kt_sub));
                        holder.tv_desc.setText(Html.fromHtml(CommonMethod.dealHtmlText(getBookListModel().getBuyNotice() + "")));
                        break;
                    case 3:
                        holder.tv_title_name.setText(context.getResources().getString(R.string.kt_pople));
                        holder.tv_desc.setText(Html.fromHtml(CommonMethod.dealHtmlText(getBookListModel().getSuitObj() + "")));
                        break;
                }
                break;
            case BOOKLIST_COURSE:
                // Only the first course row shows the section title and divider views. The else
                // branch hides them again, because a recycled holder may last have been bound at
                // position 4.
                if (position == 4) {
                    holder.tv_title_name.setVisibility(View.VISIBLE);
                    holder.view_top.setVisibility(View.VISIBLE);
                    holder.view_mid.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_title_name.setVisibility(View.GONE);
                    holder.view_top.setVisibility(View.GONE);
                    holder.view_mid.setVisibility(View.GONE);
                }
                // Each course entry is a pair, with the title at [0] and the time at [1]. For an
                // entry that is null or not of length 2, the texts are left unchanged, so a
                // recycled row keeps its previous values.
                String[] temp = getBookListModel().getCourseList().get(position - 4);
                if (temp!=null && temp.length==2) {
                    holder.tv_time.setText("" + temp[1]);
                    holder.tv_courese_title.setText("" + temp[0]);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // If a model is set, its course list must be non-null, because size() is called on it
        // directly. Three courses give 3 + 4 = 7 rows. An empty list gives 1, which is the header
        // alone.
        return getBookListModel() != null && getBookListModel().getCourseList().size() > 0 ? getBookListModel().getCourseList().size() + 4 : 1;
    }

    public BookListModel getBookListModel() {
        return bookListModel;
    }

    public void setBookListModel(BookListModel bookListModel) {
        this.bookListModel = bookListModel;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image_face;
        public TextView tv_name;
        public LinearLayout linear_booklist_collect;
        public TextView tv_collect_status;
        public ImageView im_collect;
        public TextView tv_title_name;
        public TextView tv_desc;
        public TextView tv_time;
        public TextView tv_courese_title;

        public View view_top;

        public View view_mid;

        public ItemViewHolder(View itemViewHolder) {
            super(itemViewHolder);
        }
    }
}
