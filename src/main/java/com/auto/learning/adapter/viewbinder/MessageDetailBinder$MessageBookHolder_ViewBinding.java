/*
 * Connects a MessageDetailBinder.MessageBookHolder to its row's views. The constructor finds nine
 * views by id in source: seven FontTextViews, a RelativeLayout and an ImageView. It stores them in
 * the holder's fields, and unbind() nulls the same nine fields and the target. The constructor is
 * marked for the UI thread, and unbind() may run only once.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class MessageDetailBinder$MessageBookHolder_ViewBinding implements Unbinder {
  private MessageDetailBinder.MessageBookHolder target;

  @UiThread
  public MessageDetailBinder$MessageBookHolder_ViewBinding(
      MessageDetailBinder.MessageBookHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class. The
    // item_message_book layout that MessageDetailBinder inflates for this holder must therefore
    // contain all nine ids.
    target.tv_main_title = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tv_main_title'", FontTextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", FontTextView.class);
    target.tv_title_and_anchor = Utils.findRequiredViewAsType(source, R.id.tv_title_and_anchor, "field 'tv_title_and_anchor'", FontTextView.class);
    target.tv_author_and_country = Utils.findRequiredViewAsType(source, R.id.tv_author_and_country, "field 'tv_author_and_country'", FontTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", FontTextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", FontTextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", FontTextView.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.img_face = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'img_face'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageDetailBinder.MessageBookHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind() call hits the check above and
    // throws.
    this.target = null;

    target.tv_main_title = null;
    target.tv_title = null;
    target.tv_title_and_anchor = null;
    target.tv_author_and_country = null;
    target.tv_time = null;
    target.tv_author = null;
    target.tv_des = null;
    target.rl_container = null;
    target.img_face = null;
  }
}
