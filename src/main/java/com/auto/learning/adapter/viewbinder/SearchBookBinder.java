/*
 * Shows book search results in three forms chosen by listType. A value of 0 hides the type and end
 * labels, 4 gets the serial label, and any other value gets the book-list label. Every row fills
 * two title views and two author lines. The second title carries the highlighted search key. For
 * listType 4 and the other values, the second author line is overwritten with a count built from
 * getTotal. The key is binder-wide state from setKey, and tapping a row passes the BookModel to
 * JumpUtil.
 */
package com.auto.learning.adapter.viewbinder;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.adapter.viewholder.BaseViewHolder;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.widget.FontTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.BindView;
import me.drakeet.multitype.ItemViewBinder;

public class SearchBookBinder extends ItemViewBinder<BookModel, SearchBookBinder.Holder> {

    /**
     * Search text highlighted in tv_title2; null or empty disables highlighting.
     */
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_search_book, viewGroup, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(Holder holder, BookModel item) {
        holder.setData(item);
    }

    class Holder extends BaseViewHolder<BookModel> {

        public Holder(View itemView) {
            super(itemView);
        }

        @BindView(R.id.fl_content)
        FrameLayout fl_content;

        @BindView(R.id.img_face)
        ImageView img_face;

        @BindView(R.id.tv_is_end)
        FontTextView tv_is_end;

        @BindView(R.id.tv_title_1)
        FontTextView tv_title1;

        @BindView(R.id.tv_author_and_country_1)
        FontTextView tv_author_and_country1;

        @BindView(R.id.tv_title_2)
        FontTextView tv_title2;

        @BindView(R.id.tv_author_and_country_2)
        FontTextView tv_author_and_country2;

        @BindView(R.id.tv_book_type)
        FontTextView tv_book_type;


        @Override
        public void setData(final BookModel bookModel) {
            GlideUtil.loadImage(getContext(), bookModel.getFaceImgPlay(), img_face);
            // tv_title1 always gets the plain name, while tv_title2 gets the version with the key
            // colored.
            tv_title1.setText(bookModel.getBookName());
            if (!TextUtils.isEmpty(key))
                tv_title2.setText(getAllSatisfyStr(ContextCompat.getColor(getContext(), R.color.search_key_green), key, bookModel.getBookName()));
            else
                tv_title2.setText(bookModel.getBookName());

            // The nation is prefixed only when present: nation "UK" and author "Smith" give "UK |
            // Smith", and with no nation only the author is shown. Both author lines get the same
            // text here, and later branches may replace the second one.
            if (!TextUtils.isEmpty(bookModel.getNationName())) {
                tv_author_and_country1.setText(bookModel.getNationName() + " | " + bookModel.getAuthor());
                tv_author_and_country2.setText(bookModel.getNationName() + " | " + bookModel.getAuthor());

            } else {
                tv_author_and_country1.setText(bookModel.getAuthor());
                tv_author_and_country2.setText(bookModel.getAuthor());
            }

            // listType 0 hides both labels and leaves the author text on the second line as set
            // above.
            if (bookModel.getListType() == 0) {
                tv_book_type.setVisibility(View.GONE);
                tv_is_end.setVisibility(View.GONE);
            } else if (bookModel.getListType() == 4) {
                tv_book_type.setVisibility(View.VISIBLE);
                // Under listType 4, an isLast of 2 shows the end label and formats the total into
                // search_serial_count. Any other isLast hides the label and builds "(" + update_to
                // text + total + vol text + ")" instead.
                if (bookModel.getIsLast() == 2) {
                    tv_is_end.setVisibility(View.VISIBLE);
                    tv_author_and_country2.setText(String.format(getContext().getString(R.string.search_serial_count), bookModel.getTotal() + ""));
                } else {
                    tv_is_end.setVisibility(View.GONE);
                    tv_author_and_country2.setText("(" + getContext().getResources().getString(R.string.update_to) + bookModel.getTotal() + getContext().getResources().getString(R.string.vol) + ")");
                }
                tv_book_type.setVisibility(View.VISIBLE);
                tv_book_type.setText(getContext().getString(R.string.search_serial));
            } else {
                // Any listType other than 0 or 4 is shown as a book list, with the total formatted
                // into search_booklist_count on the second author line.
                tv_book_type.setVisibility(View.VISIBLE);
                tv_book_type.setText(getContext().getString(R.string.search_book_list));
                tv_author_and_country2.setText(String.format(getContext().getString(R.string.search_booklist_count), bookModel.getTotal() + ""));
            }
            // Each bind sets a new listener that captures the current bookModel, so a recycled row
            // opens the book it now shows.
            fl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.BookClick(getContext(), bookModel);
                }
            });
        }
    }

    /**
     * Applies the same highlighting as SearchAnchorBinder: every literal, case-sensitive,
     * non-overlapping occurrence of key gets a foreground color span, and resId receives a color
     * int. An empty title returns null, which tv_title2 then gets as its text.
     */
    private SpannableString getAllSatisfyStr(int resId, String key, String title) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(title);
        Pattern p = Pattern.compile(Pattern.quote(key));
        Matcher m = p.matcher(title);
        while (m.find()) {
            int begin = m.start();
            int end = m.end();
            spannableString.setSpan(new ForegroundColorSpan(resId), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


}
