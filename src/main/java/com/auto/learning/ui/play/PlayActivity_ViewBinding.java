/*
 * Connects PlayActivity's fields to the views in its layout. The constructors first let the base
 * binding do its own lookups. They then find each required view by resource id under the source
 * view and assign it to the activity's field. unbind works in reverse: it clears these fields
 * before the base binding clears its own. It can run only once per binding, because a second call
 * finds the target already cleared and throws.
 */
package com.auto.learning.ui.play;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.flyco.tablayout.CommonTabLayout;

public class PlayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlayActivity target;

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target) {
    // The window's decor view is the root of the whole activity hierarchy, so every id in the
    // layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target, View source) {
    // The base binding runs before this class assigns its own fields.
    super(target, source);

    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent or the view has another
    // type, and the quoted field name goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ly_top_bar = Utils.findRequiredViewAsType(source, R.id.ly_top_bar, "field 'ly_top_bar'", LinearLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", CommonTabLayout.class);
    target.img_left_back = Utils.findRequiredViewAsType(source, R.id.img_left_back, "field 'img_left_back'", ImageView.class);
    target.img_right_back = Utils.findRequiredViewAsType(source, R.id.img_right_back, "field 'img_right_back'", ImageView.class);
    target.img_top_play_state = Utils.findRequiredViewAsType(source, R.id.img_top_play_state, "field 'img_top_play_state'", ImageView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", FontTextView.class);
    target.tv_top_play_state = Utils.findRequiredViewAsType(source, R.id.tv_top_play_state, "field 'tv_top_play_state'", FontTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", WrapRecyclerView.class);
    target.ly_comit_comment = Utils.findRequiredViewAsType(source, R.id.ly_comit_comment, "field 'ly_comit_comment'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlayActivity target = this.target;
    // A null target means unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ly_top_bar = null;
    target.tablayout = null;
    target.img_left_back = null;
    target.img_right_back = null;
    target.img_top_play_state = null;
    target.tv_top_title = null;
    target.tv_top_play_state = null;
    target.recyclerView = null;
    target.ly_comit_comment = null;

    // The base binding is released last, the reverse of the order in the constructor.
    super.unbind();
  }
}
