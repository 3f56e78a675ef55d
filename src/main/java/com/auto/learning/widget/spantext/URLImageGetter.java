/*
 * Serves images for Html.fromHtml text: getDrawable returns an empty placeholder at once, reads
 * width and height from the source URL's query string, and starts an asynchronous bitmap load
 * through GlideUtil. When the bitmap arrives, the callback sizes the placeholder to the bitmap,
 * puts the bitmap inside it, and sets the TextView's text again so the image span is laid out with
 * its real size.
 */
package com.auto.learning.widget.spantext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.LogUtil;

/**
 * 如果需要替换图片
 *
 * ＜img src="https://icons.example/icon/sample.png?width=60&height=60/＞
 * 标签中的width和height跟你设置的一致
 */
public class URLImageGetter
        implements Html.ImageGetter {
    private Context context;
    private TextView textView;

    public URLImageGetter(Context context, TextView textView) {
        this.textView = textView;
        this.context = context;
        context.getResources().getDisplayMetrics();
    }

    @Override
    public Drawable getDrawable(String source) {
        final URLDrawable urlDrawable = new URLDrawable();
        // The source must carry numeric width and height values, because Integer.valueOf("")
        // throws NumberFormatException when a key is missing.
        int width = Integer.valueOf(getValueByName(source, "width"));
        int height = Integer.valueOf(getValueByName(source, "height"));
        GlideUtil.loadImageBitmap(context, source, new GlideUtil.GlideUtilBitmapCallback() {
            @Override
            public void onGetBitmap(Bitmap bitmap) {
                LogUtil.d("devuser", "加载图片成功");
                BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                bitmapDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

                urlDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                urlDrawable.setDrawable(bitmapDrawable);

                // Setting the same text again makes the TextView lay out its spans again and pick
                // up the placeholder's new bounds, which invalidate alone does not do.
                textView.invalidate();
                textView.setText(textView.getText());
            }
        });
        return urlDrawable;
    }

    /**
     * For example, "a.png?width=60&height=60" gives the query "width=60&height=60", and the name
     * "height" returns "60". Without a "?" the index is -1, so the whole URL is searched. The
     * match uses contains, so the first segment that holds the name anywhere wins, and "" comes
     * back when none does.
     */
    public static String getValueByName(String url, String name) {
        String result = "";
        int index = url.indexOf("?");
        String temp = url.substring(index + 1);
        String[] keyValue = temp.split("&");
        for (String str : keyValue) {
            if (str.contains(name)) {
                result = str.replace(name + "=", "");
                break;
            }
        }
        return result;
    }

    /**
     * Its bounds stay empty until the load callback sets them, so the span takes no space before
     * the bitmap is ready.
     */
    private static final class URLDrawable
            extends BitmapDrawable {
        private Drawable drawable;


        public URLDrawable() {
        }

        @Override
        public void draw(Canvas localCanvas) {
            // Nothing is drawn until setDrawable has been called.
            if (drawable != null)
                drawable.draw(localCanvas);
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }
    }
}
