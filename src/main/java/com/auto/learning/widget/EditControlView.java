/*
 * Shows a header that switches between a title and a select-all check row, and reports both
 * toggles to an optional listener. The generated binding fills the three fields and sends clicks
 * on the title and the check row to onClick. Each click flips one flag, notifies the listener,
 * then calls initState to redraw from the flags. The setters change a flag and redraw without
 * notifying.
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

public class EditControlView extends FrameLayout implements View.OnClickListener {

    RelativeLayout rl_check_container;
    FontTextView tv_title;
    CheckBox checkbox;

    private boolean isEditModel = false;
    private boolean isSelectAll = false;

    private View mView;
    private OnClickListener onClickListener;

    public EditControlView(Context context) {
        super(context);
        initView(context);
    }

    public EditControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EditControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * initState reads all three bound fields, so it must run only after bind has filled them.
     */
    private void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.view_edit_control, this, true);
        ButterKnife.bind(this, mView);
        mView.setOnClickListener(this);
        initState();
    }

    private void initState() {
        // Title and check row share the space. isEditModel true gives the title INVISIBLE and the
        // row VISIBLE, and INVISIBLE keeps each view's layout space.
        tv_title.setVisibility(isEditModel ? INVISIBLE : VISIBLE);
        rl_check_container.setVisibility(isEditModel ? VISIBLE : INVISIBLE);
        checkbox.setChecked(isSelectAll);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Selection toggles on taps of the whole row. The checkbox has no click route here,
            // and initState rewrites its checked state from isSelectAll.
            case R.id.rl_check_container:
                isSelectAll = !isSelectAll;
                if (onClickListener != null)
                    onClickListener.selectAll(isSelectAll);
                initState();
                break;
            case R.id.tv_title:
                // Flips rather than sets. While editing, the title is INVISIBLE and gets no taps,
                // so in practice a tap here enters edit mode.
                isEditModel = !isEditModel;
                if (onClickListener != null)
                    onClickListener.editModel(isEditModel);
                initState();
                break;
            default:
                break;
        }
    }

    public boolean isEditModel() {
        return isEditModel;
    }

    /**
     * A programmatic change redraws the view but does not call the listener.
     */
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

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void editModel(boolean edit);

        void selectAll(boolean select);
    }
}
