/*
 * Attaches the head image and the name field from the activity's layout to its fields and forwards
 * debounced clicks on the head image to headClick. unbind reverses this: it clears both fields and
 * the click listener, and a second unbind throws IllegalStateException.
 */
package com.auto.learning.ui.my.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;

public class UserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserInfoActivity target;

  private View imgHeadView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'headClick'");
    target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", ImageView.class);
    imgHeadView = view;
    // Debounced, so rapid repeat taps do not open the picker more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.headClick();
      }
    });
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Nulling target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.edit_name = null;

    imgHeadView.setOnClickListener(null);
    imgHeadView = null;

    // Lets the base binding release whatever it bound.
    super.unbind();
  }
}
