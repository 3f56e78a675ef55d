/*
 * Looks up the ten views of a UserCommentBinder.Holder in its row layout and stores them in the
 * holder's package-private fields, then clears them again on unbind. The reply-header views and
 * the book-block views are all required. Even rows that hide the reply header need its views
 * present in the layout.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.widget.FontTextView;

public class UserCommentBinder$Holder_ViewBinding implements Unbinder {
  private UserCommentBinder.Holder target;

  @UiThread
  public UserCommentBinder$Holder_ViewBinding(UserCommentBinder.Holder target, View source) {
    this.target = target;

    // Each call throws if the id is absent or the view is not of the requested class. The string
    // after the id names the field in the error message.
    target.ly_replay_container = Utils.findRequiredViewAsType(source, R.id.ly_replay_container, "field 'ly_replay_container'", LinearLayout.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_replay_name = Utils.findRequiredViewAsType(source, R.id.tv_replay_name, "field 'tv_replay_name'", FontTextView.class);
    target.tv_replay_time = Utils.findRequiredViewAsType(source, R.id.tv_replay_time, "field 'tv_replay_time'", FontTextView.class);
    target.rl_book_container = Utils.findRequiredViewAsType(source, R.id.rl_book_container, "field 'rl_book_container'", RelativeLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", FontTextView.class);
    target.img_book_face = Utils.findRequiredViewAsType(source, R.id.img_book_face, "field 'img_book_face'", ImageView.class);
    target.tv_book_name = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tv_book_name'", FontTextView.class);
    target.tv_book_name1 = Utils.findRequiredViewAsType(source, R.id.tv_book_name1, "field 'tv_book_name1'", FontTextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCommentBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first lets the check above catch a second unbind instead of letting it pass
    // unnoticed.
    this.target = null;

    target.ly_replay_container = null;
    target.img_head = null;
    target.tv_replay_name = null;
    target.tv_replay_time = null;
    target.rl_book_container = null;
    target.tv_content = null;
    target.img_book_face = null;
    target.tv_book_name = null;
    target.tv_book_name1 = null;
    target.tv_author = null;
  }
}
