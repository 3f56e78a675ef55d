/*
 * Shows a list of search suggestions in a pop-up placed just below an anchor view, and reports the
 * tapped string through IDialogItemClick. The data list is shared with the adapter, so setData
 * refills it in place and refreshes any list already shown. Each showDialog call inflates a new
 * view, adapter and window, replacing the previous references.
 */
package com.auto.learning.view;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.auto.learning.R;
import com.auto.learning.adapter.CommonAdapter;
import com.auto.learning.adapter.ViewHolder;

import java.util.ArrayList;

public class SearchPopWindow {

    private Context context;
    private PopupWindow popupWindow;
    private CommonAdapter adapter;
    private View parentView;
    /**
     * Created once and never reassigned, so the adapter built in showDialog and the item click
     * handler read the same list.
     */
    private ArrayList<String> data = new ArrayList();
    private ListView listview_search_tips;
    private IDialogItemClick itemClick;
    public SearchPopWindow(Context context, View parentView){
        this.context = context;
        this.parentView = parentView;
    }

    public void setItemClick(IDialogItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void showDialog(){
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_search_dialog, null);
        listview_search_tips = contentView.findViewById(R.id.listview_search_tips);
        adapter = new CommonAdapter<String>(context, data, R.layout.search_tips_item){

            @Override
            public void convert(ViewHolder viewHolder, String item) {

                viewHolder.setText(R.id.tv_item_tips, item);
            }
        };
        listview_search_tips.setAdapter(adapter);
        listview_search_tips.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClick != null){
                    // Positions map straight to data indexes because the adapter is built on this
                    // same list.
                    itemClick.onItemClick(data.get(position));
                }
            }
        });
        popupWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                true);

        popupWindow.setOutsideTouchable(true);
        // 设置背景，点击外部才能关闭

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置popWindow的显示和消失动画
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        int [] location = new int[2];
        parentView.getLocationOnScreen(location);
        // The y offset is the anchor's bottom on screen: an anchor at y 200 that is 120 high gives
        // 320, and x is the anchor's left edge.
        popupWindow.showAtLocation(parentView,
                Gravity.TOP, location[0],location[1] + parentView.getHeight());
    }

    public void setData(ArrayList<String> data){
        if (this.data != null){
            this.data.clear();
            this.data.addAll(data);
            // Before showDialog there is no adapter yet; the list is still filled and is picked up
            // when the dialog is built.
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
    }
    public void dismiss(){
        // Does nothing before showDialog has run or once the window is already hidden.
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    public interface IDialogItemClick{
        void onItemClick(String key);
    }
}
