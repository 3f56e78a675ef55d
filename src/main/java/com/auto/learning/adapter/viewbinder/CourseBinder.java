/*
 * Shows one CourseModel as a row. onCreateViewHolder inflates item_course, and onBindViewHolder
 * passes the model to the holder, which writes its title into the text view.
 */
package com.auto.learning.adapter.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.widget.FontTextView;

import butterknife.BindView;
import me.drakeet.multitype.ItemViewBinder;

public class CourseBinder extends ItemViewBinder<CourseBinder.CourseModel, CourseBinder.Holder> {

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_course, parent, false);
        return new Holder(root);
    }

    @Override
    protected void onBindViewHolder(Holder holder, CourseModel title) {
        holder.setData(title);
    }

    public class Holder extends BaseViewHolder<CourseModel> {
        @BindView(R.id.tv_title)
        FontTextView tv_title;

        public Holder(View itemView) {
            super(itemView);
        }

        /**
         * The text view of a recycled holder is overwritten on every bind, so no title from an
         * earlier item remains.
         */
        @Override
        public void setData(CourseModel item) {
            tv_title.setText(item.getTitle());
        }
    }

    /**
     * Plain holder for the row's title. The title stays null until setTitle is called, and
     * whatever it holds is passed straight to setText.
     */
    public static class CourseModel {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
