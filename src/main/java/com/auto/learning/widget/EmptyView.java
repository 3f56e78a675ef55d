/*
 * Placeholder for empty lists. setType picks an image, a description and an action label for one
 * of eight cases and wires the label to a shared click handler. The handler reads the emptyType
 * stored by setType, so the label's behaviour follows the last type set. Five types send the user
 * home through JumpUtil.GoHome, while the comment, search and anchor types do nothing. The
 * constructors only inflate and bind, and no text is set by this class until setType is called.
 */
package com.auto.learning.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.auto.learning.R;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.utils.JumpUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EmptyView extends LinearLayout {

    /**
     * The values are not in order. setType and the click handler both switch on them, so a new
     * type needs a case in each.
     */
    public static final int EMPTY_TYPE_DOWNLOAD = 5;            //暂无下载
    public static final int EMPTY_TYPE_ANCHOR = 8;              //暂无主播
    public static final int EMPTY_TYPE_COMMENT = 1;             //暂无评论
    public static final int EMPTY_TYPE_LISTEN_RECHORD = 6;      //暂无听书记录
    public static final int EMPTY_TYPE_BUY_RECHORD = 4;         //暂无购买记录
    public static final int EMPTY_TYPE_BOOK_COLLECT = 7;        //暂无书籍收藏
    public static final int EMPTY_TYPE_ANCHOR_COLLECT = 3;      //暂无主播收藏
    public static final int EMPTY_TYPE_SEARCH = 2;              //暂无搜索结果

    /**
     * Source-only marker for setType's parameter. It has no runtime effect and does not restrict
     * which ints are accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface EmptyType {
    }

    private View mView;
    private BookModel bookModel;
    /**
     * Last type passed to setType, read when the action label is clicked.
     */
    private int emptyType;

    ImageView img_head;
    FontTextView tv_empty_des;
    FontTextView tv_empty_action;

    public EmptyView(Context context) {
        super(context);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.view_recycle_empty, this, true);
        ButterKnife.bind(this, mView);
    }


    public void setType(@EmptyType int type) {
        emptyType = type;
        Resources resources = getContext().getResources();
        // Defaults are the search image and empty texts, and each case overrides only what it
        // needs. The search and anchor types therefore keep the search image and an empty action
        // label.
        String actionText = "";
        int headResourceId = R.drawable.ic_empty_search;
        String desText = "";
        switch (type) {
            case EMPTY_TYPE_BOOK_COLLECT:
                headResourceId = R.drawable.ic_empty_book_collect;
                desText = resources.getString(R.string.empty_des_book_collect);
                actionText = resources.getString(R.string.empty_action_book_collect);
                break;
            case EMPTY_TYPE_ANCHOR_COLLECT:
                headResourceId = R.drawable.ic_empty_anchor_collect;
                desText = resources.getString(R.string.empty_des_anchor_collect);
                actionText = resources.getString(R.string.empty_action_anchor_collect);
                break;
            case EMPTY_TYPE_COMMENT:
                headResourceId = R.drawable.ic_empty_comment;
                desText = resources.getString(R.string.empty_des_comment);
                break;
            case EMPTY_TYPE_BUY_RECHORD:
                headResourceId = R.drawable.ic_empty_book_collect;
                desText = resources.getString(R.string.empty_des_buy_record);
                actionText = resources.getString(R.string.empty_action_buy_record);
                break;
            case EMPTY_TYPE_LISTEN_RECHORD:
                headResourceId = R.drawable.ic_empty_book_collect;
                desText = resources.getString(R.string.empty_des_listen_record);
                actionText = resources.getString(R.string.empty_action_listen_record);
                break;
            case EMPTY_TYPE_DOWNLOAD:
                headResourceId = R.drawable.ic_empty_book_collect;
                desText = resources.getString(R.string.empty_des_download);
                actionText = resources.getString(R.string.empty_action_download);
                break;
            case EMPTY_TYPE_SEARCH:
                desText = resources.getString(R.string.empty_des_search);
                break;
            case EMPTY_TYPE_ANCHOR:
                desText = resources.getString(R.string.empty_des_search_anchor);
                break;
            // For an unknown type such as 0 or 9, image id 0 clears the image and both texts stay
            // empty.
            default:
                headResourceId = 0;
                break;
        }
        img_head.setImageResource(headResourceId);
        tv_empty_des.setText(desText);
        tv_empty_action.setText(actionText);
        // Set on every call. The same handler serves every type and decides what to do by
        // emptyType.
        tv_empty_action.setOnClickListener(onClickListener);
    }

    /**
     * Initialised with the instance fields before the constructor body runs, so it is non-null
     * whenever setType attaches it.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (emptyType) {
                case EMPTY_TYPE_BOOK_COLLECT:
                    JumpUtil.GoHome(getContext());
                    break;
                case EMPTY_TYPE_ANCHOR_COLLECT:
                    JumpUtil.GoHome(getContext());
                    break;
                // The comment type shows no action label and does nothing on click.
                case EMPTY_TYPE_COMMENT:
                    break;
                case EMPTY_TYPE_BUY_RECHORD:
                    JumpUtil.GoHome(getContext());
                    break;
                case EMPTY_TYPE_LISTEN_RECHORD:
                    JumpUtil.GoHome(getContext());
                    break;
                case EMPTY_TYPE_DOWNLOAD:
                    JumpUtil.GoHome(getContext());
                    break;
            }
        }
    };

}
