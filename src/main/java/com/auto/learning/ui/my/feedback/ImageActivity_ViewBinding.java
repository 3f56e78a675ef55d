/*
 * Attaches the activity's image view, found by id in the layout, to its field and detaches it on
 * unbind; the superclass binds its shared views before this class and releases them after it.
 */
package com.auto.learning.ui.my.feedback;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;

public class ImageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ImageActivity target;

  public ImageActivity_ViewBinding(ImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageActivity_ViewBinding(ImageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageActivity target = this.target;
    // Unbinding works once; a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    super.unbind();
  }
}
