/*
 * Header bar for a download or delete list that switches between a title and a select-all row, and
 * reports the user's choices to an optional listener. The generated binding fills the view fields
 * and sends clicks on the title, checkbox, select-all label, cancel label and action label to
 * onClick. Each click updates the flags. initState then redraws every label, visibility and check
 * state from those flags, and the listener is told what changed. The setters change a flag and
 * redraw but never call the listener.
 */
package com.auto.learning.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.auto.learning.R;

public class DownLoadControlView extends FrameLayout implements View.OnClickListener {

    /**
     * Filled in by DownLoadControlView_ViewBinding during ButterKnife.bind and set back to null by
     * its unbind.
     */
    RelativeLayout rl_check_container;
    FontTextView tv_title;
    CheckBox checkbox;
    FontTextView tv_select_all;
    FontTextView tv_cancel;
    FontTextView tv_download_or_delet;

    /**
     * isEditModel picks the title or the check row, isSelectAll drives the checkbox and its label,
     * and isDownModel picks the download or delete wording and which callback runs. isLoaded stays
     * false until the views are bound.
     */
    private boolean isEditModel = false;
    private boolean isSelectAll = false;
    private boolean isLoaded = false;
    private boolean isDownModel = false;

    private View mView;
    private OnClickListener onClickListener;

    public DownLoadControlView(Context context) {
        super(context);
        initView(context);
    }

    public DownLoadControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DownLoadControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this view itself, so the root click listener
        // below only sees taps that no bound child handles.
        mView = LayoutInflater.from(context).inflate(R.layout.view_download_control, this, true);
        ButterKnife.bind(this, mView);
        mView.setOnClickListener(this);
        // Set before initState so that its guard lets the first redraw through.
        isLoaded = true;
        initState();
    }

    private void initState() {
        // Returns early until the bound fields exist.
        if (!isLoaded) return;

        // Example: isDownModel false, isEditModel true, isSelectAll false gives the delete_all and
        // delete strings, a hidden title, a visible check row, an unchecked box and the select_all
        // label.
        tv_title.setText(getContext().getResources().getString(isDownModel ? R.string.download_all : R.string.delete_all));
        tv_download_or_delet.setText(getContext().getResources().getString(isDownModel ? R.string.download : R.string.delete));

        tv_title.setVisibility(isEditModel ? INVISIBLE : VISIBLE);
        rl_check_container.setVisibility(isEditModel ? VISIBLE : INVISIBLE);

        checkbox.setChecked(isSelectAll);
        tv_select_all.setText(getContext().getResources().getString(isSelectAll ? R.string.cancel_select_all : R.string.select_all));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A CheckBox toggles itself on click, so the flag is flipped and written back to keep
            // the box and isSelectAll equal.
            case R.id.checkbox:
            case R.id.tv_select_all:
                isSelectAll = !isSelectAll;
                checkbox.setChecked(isSelectAll);
                initState();
                if (onClickListener != null)
                    onClickListener.selectAll(isSelectAll);
                break;
            case R.id.tv_title:
                isEditModel = true;
                if (onClickListener != null)
                    onClickListener.editModel(isEditModel);
                initState();
                break;
            case R.id.tv_cancel:
                isSelectAll = false;
                isEditModel = false;
                initState();
                if (onClickListener != null)
                    onClickListener.editModel(isEditModel);
                break;
            // Edit mode and selection are cleared before the callback, so the listener sees the
            // bar already back in title mode. isDownModel decides between downLoad and delete.
            case R.id.tv_download_or_delet:
                isSelectAll = false;
                isEditModel = false;
                initState();
                if (onClickListener != null) {
                    if (isDownModel) {
                        onClickListener.downLoad();
                    } else {
                        onClickListener.delete();
                    }
                }
                break;
            default:
                break;
        }
    }

    public boolean isEditModel() {
        return isEditModel;
    }

    public void setEditModel(boolean editModel) {
        isEditModel = editModel;
        initState();
    }

    public boolean isSelectAll() {
        return isSelectAll;
    }

    public void setSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
        initState();
    }

    public boolean isDownModel() {
        return isDownModel;
    }

    public void setDownModel(boolean downModel) {
        isDownModel = downModel;
        initState();
    }

    /**
     * Overloads View.setOnClickListener with this class's own interface. The listener is optional,
     * and every callback is null-checked.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void editModel(boolean edit);

        void selectAll(boolean select);

        void downLoad();

        void delete();
    }
}
