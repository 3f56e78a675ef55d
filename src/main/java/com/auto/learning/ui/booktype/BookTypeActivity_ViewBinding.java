/*
 * Finds the activity's list, container, download bar and its two buttons by id in the source view,
 * and stores them in the activity's fields. Clicks on both buttons go to downClick. unbind clears
 * those fields and listeners and may run only once; a second call throws IllegalStateException.
 */
package com.auto.learning.ui.booktype;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;

public class BookTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BookTypeActivity target;

  private View cancelView;

  private View downloadView;

  /**
   * Uses the window's decor view as the search root, so every id must be in the activity's layout.
   */
  public BookTypeActivity_ViewBinding(BookTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookTypeActivity_ViewBinding(final BookTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.ly_download = Utils.findRequiredViewAsType(source, R.id.ly_download, "field 'ly_download'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'downClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    cancelView = view;
    // doClick forwards the clicked view itself, so downClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.downClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btn_download' and method 'downClick'");
    target.btn_download = Utils.castView(view, R.id.btn_download, "field 'btn_download'", Button.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.downClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BookTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rl_container = null;
    target.ly_download = null;
    target.btn_cancel = null;
    target.btn_download = null;

    // Listeners are removed before the view references are dropped, so the buttons no longer hold
    // the target.
    cancelView.setOnClickListener(null);
    cancelView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;

    // The parent binding is released last, after this class's own fields.
    super.unbind();
  }
}
