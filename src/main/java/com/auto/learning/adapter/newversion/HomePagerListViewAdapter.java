/*
 * Builds the home page's vertical list of groups, one row per HomePageListBean, each with a title,
 * a "more" label and a HorizontalListView of the group's books. Rows are recycled through a
 * ViewHolder kept in the view's tag. Groups with typeId 20 get an empty horizontal list and no
 * touch handling. Other groups get a book-name adapter and a touch listener that uses raw finger
 * movement to decide whether the parent list may take over the gesture. The last pressed
 * coordinates are held in adapter fields shared by every row's listener.
 */
package com.auto.learning.adapter.newversion;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.adapter.CommonAdapter;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.newversion.HomePageListBean;
import com.auto.learning.view.HorizontalListView;

import java.util.ArrayList;

public class HomePagerListViewAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<HomePageListBean> list ;
    private Handler handler;

    public HomePagerListViewAdapter(Context context, ArrayList<HomePageListBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the group's typeId, so two groups of the same type report the same id.
        return list.get(position).getTypeId();
    }

    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    ViewHolder viewHolderItem ;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view ;

        final HomePageListBean bean = list.get(position);
        if(convertView == null){
            // Inflated without a parent, so the root's layout_* attributes are not applied.
            view    = LayoutInflater.from(context).inflate(R.layout.newversion_homepager_item,null);
            viewHolderItem = new ViewHolder();
            viewHolderItem.main_linear = (LinearLayout)view.findViewById(R.id.main_linear);
            viewHolderItem.horizontalListView =(HorizontalListView) view.findViewById(R.id.horizontal_listview);
            viewHolderItem.tv_groupname = (TextView) view.findViewById(R.id.tv_groupname);
            viewHolderItem.tv_more = (TextView) view.findViewById(R.id.tv_more);
            viewHolderItem.image_more = (ImageView)view.findViewById(R.id.image_more);

            // Storing the holder in the tag lets a recycled convertView skip the findViewById
            // lookups.
            view.setTag(viewHolderItem);
        }else{
            view     = convertView;
            viewHolderItem = (ViewHolder)view.getTag();
        }

        viewHolderItem.tv_groupname.setText(bean.getGroupName() + "");
        if(bean.getTypeId() == 20){ //代表没有更多部分
                  // Every part is reset explicitly, including an empty adapter and no touch
                  // listener, because a recycled row may still carry another group's books and
                  // listener.
                  viewHolderItem.tv_more.setText("");
                  viewHolderItem.image_more.setImageDrawable(null);
                  viewHolderItem.horizontalListView.setAdapter(new CommonAdapter<BookBean>(context,new ArrayList<BookBean>(),R.layout.first_page_adapter) {
                       @Override
                       public void convert(com.auto.learning.adapter.ViewHolder viewHolder, BookBean item) {
                       }
                  });
                  viewHolderItem.main_linear.setOnTouchListener(null);
        }else{ //其余分组显示“更多”并填充横向列表
                  viewHolderItem.tv_more.setText("更多");
                  viewHolderItem.image_more.setImageResource(R.drawable.home_more);

                 viewHolderItem.horizontalListView.setAdapter(new CommonAdapter<BookBean>(context,bean.getBookBeans(),R.layout.first_page_adapter) {
                       @Override
                       public void convert(com.auto.learning.adapter.ViewHolder viewHolder, BookBean item) {
                                // Each horizontal item shows only the book name, in tv_bookname of
                                // first_page_adapter.
                                viewHolder.setText(R.id.tv_bookname,item.getBookName() + "");
                       }
                 });

                 viewHolderItem.main_linear.setOnTouchListener(new View.OnTouchListener() {
                          @Override
                          public boolean onTouch(View v, MotionEvent event) {
                                // Every event first stops the parent from intercepting, and only a
                                // mostly vertical move releases it again.
                                viewHolderItem.main_linear.getParent().requestDisallowInterceptTouchEvent(true);
                                // Raw screen coordinates are used so the deltas don't shift as the
                                // row itself moves under the finger.
                                int x = (int) event.getRawX();
                                int y = (int) event.getRawY();

                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN://按下的时候，获取坐标，一会比较move时候的坐标
                                    lastX = x;
                                    lastY = y;
                                    break;
                                    case MotionEvent.ACTION_MOVE:
                                    // Down at (100,200) and a move to (110,260) give dx 10 and dy
                                    // 60, so the parent may intercept and scroll vertically. A
                                    // move to (160,210) gives dx 60 and dy 10, so the horizontal
                                    // list keeps the gesture; equal deltas also count as
                                    // horizontal.
                                    int dy = (int) (y - lastY);
                                    int dx = (int) (x - lastX);

                                    //纵向滑动交给父控件处理，横向滑动由自身处理
                                    if(Math.abs(dx)<Math.abs(dy)){
                                          viewHolderItem.main_linear.getParent().requestDisallowInterceptTouchEvent(false);
                                    }else{
                                          viewHolderItem.main_linear.getParent().requestDisallowInterceptTouchEvent(true);
                                    }
                                    break;
                                }
                                // Returning false leaves the event unconsumed, so the children
                                // still receive it.
                                return false;
                          }
                 });


            }
        return view;
    }

    /**
     * Raw position of the last ACTION_DOWN, shared by the touch listeners of all rows.
     */
    int lastX;
    int lastY;

    class ViewHolder{
            public HorizontalListView horizontalListView;//水平listview

            public LinearLayout main_linear;
            public TextView tv_groupname;
            public TextView tv_more;
            public ImageView image_more;
    }


}
