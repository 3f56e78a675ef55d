/*
 * Lets the user copy one of six notice strings to the clipboard. Each copy button carries a tag
 * from "1" to "6". onClick turns that tag into an index into copyContens, and copy puts the
 * resolved text on the clipboard as plain text and confirms it with a toast.
 */
package com.auto.learning.ui.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity;
import com.auto.learning.utils.ToastUtils;

public class TogetherActivity extends BaseActivity {
    /**
     * The order must match the button tags: tag "n" copies element n-1.
     */
    private int[] copyContens = {R.string.about_notice1,R.string.about_notice2,R.string.about_notice3,
            R.string.about_notice4,R.string.about_notice5,R.string.about_notice6,};

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.my_together));
    }

    // the view's tag holds the 1-based index of the text to copy
    public void onClick(View v) {
        // Tag "3" gives index 2, which is about_notice3. A null or non-numeric tag throws a
        // NumberFormatException, and a number outside 1 to 6 overruns the array.
        int index = Integer.valueOf((String) v.getTag())-1;
        copy(getResources().getString(copyContens[index]));
    }

    /**
     * Returns false without a toast if any step throws; onClick ignores the result.
     */
    private boolean copy(String content) {
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", content);
            cmb.setPrimaryClip(clipData);
            ToastUtils.showToast(this, getResources().getString(R.string.has_copyed));
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_together;
    }


}
