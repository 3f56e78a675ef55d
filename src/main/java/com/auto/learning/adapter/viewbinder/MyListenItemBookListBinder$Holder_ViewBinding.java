/*
 * Binds the cover image, count text, name and checkbox of a listened-album row to the holder's
 * fields, and releases them in unbind. Each lookup throws if its id is absent or the view has
 * another type, so the row layout must carry all four ids.
 */
package com.auto.learning.adapter.viewbinder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class MyListenItemBookListBinder$Holder_ViewBinding implements Unbinder {
  private MyListenItemBookListBinder.Holder target;

  public MyListenItemBookListBinder$Holder_ViewBinding(MyListenItemBookListBinder.Holder target,
      View source) {
    this.target = target;

    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", FontTextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", FontTextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MyListenItemBookListBinder.Holder target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.tv_total = null;
    target.tv_name = null;
    target.checkbox = null;
  }
}
