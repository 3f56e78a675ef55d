/*
 * Shows an image view that closes the screen when tapped. ActivityCompat.finishAfterTransition
 * lets a running shared-element transition play in reverse before the activity ends on versions
 * that support it; on older versions it simply finishes.
 */
package com.auto.learning.ui.my.feedback;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity;

public class ImageActivity extends BaseActivity {
    /**
     * Must already be bound when initView runs, since initView sets its click listener right away.
     */
    ImageView imageView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        imageView.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             ActivityCompat.finishAfterTransition(ImageActivity.this);
                                         }
                                     }
        );

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

}
