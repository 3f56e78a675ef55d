/*
 * Connects the activity's eleven annotated view fields to views in a layout and releases them
 * again. The constructor lets the base class bind its own fields, then finds each view by id in
 * the source view, checks its type and stores it on the activity. unbind sets the same fields to
 * null and then lets the base class clear its part.
 */
package com.auto.learning.ui.booklistdeatil;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.recycle.WrapRecyclerView;

public class BookListDetailActivity_ViewBinding extends BaseActivity_ViewBinding{
    /**
     * Activity being bound; it is null after unbind, which makes a second unbind throw.
     */
    private BookListDetailActivity target;

    /**
     * Uses the window's decor view as the source, so each id is searched in the whole activity
     * layout.
     */
    @UiThread
    public BookListDetailActivity_ViewBinding(BookListDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookListDetailActivity_ViewBinding(BookListDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup is required: a missing id or a view of another type fails here instead of
        // leaving a null field.
        target.ly_buy_booklist = Utils.findRequiredViewAsType(source, R.id.ly_buy_booklist, "field 'ly_buy_booklist'", LinearLayout.class);
        target.ly_buy_booklist_price = Utils.findRequiredViewAsType(source, R.id.ly_buy_booklist_price, "field 'ly_buy_booklist_price'", LinearLayout.class);
        target.tv_buy_vip = Utils.findRequiredViewAsType(source, R.id.tv_buy_vip, "field 'tv_buy_vip'", FontTextView.class);
        target.tv_booklist_now_price = Utils.findRequiredViewAsType(source, R.id.tv_booklist_now_price, "field 'tv_booklist_now_price'", FontTextView.class);
        target.tv_booklist_old_price = Utils.findRequiredViewAsType(source, R.id.tv_booklist_old_price, "field 'tv_booklist_old_price'", FontTextView.class);
        target.ly_buy_course = Utils.findRequiredViewAsType(source, R.id.ly_buy_course, "field 'ly_buy_course'", LinearLayout.class);
        target.ly_buy_course_price = Utils.findRequiredViewAsType(source, R.id.ly_buy_course_price, "field 'ly_buy_course_price'", LinearLayout.class);
        target.tv_test_listen = Utils.findRequiredViewAsType(source, R.id.tv_test_listen, "field 'tv_test_listen'", FontTextView.class);
        target.tv_course_now_price = Utils.findRequiredViewAsType(source, R.id.tv_course_now_price, "field 'tv_course_now_price'", FontTextView.class);
        target.tv_course_old_price = Utils.findRequiredViewAsType(source, R.id.tv_course_old_price, "field 'tv_course_old_price'", FontTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", WrapRecyclerView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the field be cleared before the activity's views are released.
        BookListDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ly_buy_booklist = null;
        target.ly_buy_booklist_price = null;
        target.tv_buy_vip = null;
        target.tv_booklist_now_price = null;
        target.tv_booklist_old_price = null;
        target.ly_buy_course = null;
        target.ly_buy_course_price = null;
        target.tv_test_listen = null;
        target.tv_course_now_price = null;
        target.tv_course_old_price = null;
        target.recyclerView = null;
        super.unbind();
    }
}
