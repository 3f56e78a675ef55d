/*
 * Builds a home page as a vertical list of groups. Each row holds a group title, a right-side more
 * or change button and a horizontal RecyclerView of items driven by HomePageItemAdapter. Child
 * adapters are cached in mapAdapter by typeId, so a group keeps one adapter across rebinds and
 * holder recycling. Child taps open BookListActivity or SubscribeCouseActivity depending on typeId
 * and subscribe state. The right-side button either posts message 16 for typeId 4 or opens
 * DetailActivity. setIsGuessLikeRefreshList(2) makes the next bind of the typeId 4 row scroll it
 * back to its start.
 */
package com.auto.learning.adapter.newversion;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.newversion.DetailActivity;
import com.auto.learning.activity.newversion.booklist.BookListActivity;
import com.auto.learning.activity.newversion.booklist.SubscribeCouseActivity;
import com.auto.learning.adapter.HomePageItemDecoration;
import com.auto.learning.bean.BookListBean;
import com.auto.learning.bean.BookListModel;
import com.auto.learning.bean.newversion.HomePageListBean;
import com.auto.learning.tools.BaiDuMtrContract;
import com.auto.learning.tools.TypefaceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomePageAdapter extends RecyclerView.Adapter<HomePageAdapter.HomeMainViewHolder> {

  private Context context;
  private ArrayList<HomePageListBean> list;
  private  Handler handler;
  /**
   * Keyed by "" + typeId. A later group with the same typeId reuses the adapter built from the
   * first group's bean.
   */
  private Map<String,HomePageItemAdapter> mapAdapter=new HashMap<>();
  private int isGuessLikeRefreshList=1;//猜你喜欢是否需要滚动回开头（2为需要）

    public HomePageAdapter(Context context, ArrayList<HomePageListBean> list, Handler handler) {
        this.context = context;
        this.list = list;
        this.handler=handler;
    }


    @Override
  public HomeMainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated with a null parent, so the root's layout_ attributes are not applied and
    // RecyclerView supplies default layout params.
    View convertView = LayoutInflater.from(context).inflate(R.layout.newversion_homepager_item, null);
    HomeMainViewHolder viewHolderItem = new HomeMainViewHolder(convertView);
    viewHolderItem.recyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    viewHolderItem.recyclerView.setLayoutManager(linearLayoutManager);
    // The decoration is added only at creation; adding it during binding would stack another
    // decoration on each rebind of a recycled holder.
    viewHolderItem.recyclerView.addItemDecoration(new HomePageItemDecoration(12, 12));
    viewHolderItem.tv_groupname = (TextView) convertView.findViewById(R.id.tv_groupname);
    viewHolderItem.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
    viewHolderItem.image_more = (ImageView) convertView.findViewById(R.id.image_more);
    viewHolderItem.rel_right = (RelativeLayout) convertView.findViewById(R.id.rel_right);
    TypefaceUtil.getInstance(context).setMediumTypeface(viewHolderItem.tv_groupname,viewHolderItem.tv_more);
    return viewHolderItem;
  }

  @Override
  public void onBindViewHolder(HomeMainViewHolder holder, final int position) {
     holder.tv_groupname.setText("" + list.get(position).getGroupName());
    HomePageItemAdapter adapter=mapAdapter.get(""+list.get(position).getTypeId());
    // On the first bind of a typeId, the adapter is created, attached and cached.
    if(adapter==null){
        adapter = new HomePageItemAdapter(context, list.get(position), handler);
        holder.recyclerView.setAdapter(adapter);
        mapAdapter.put(""+list.get(position).getTypeId(),adapter);
    }else{
        // A recycled holder may still show another group's adapter, so it is swapped when it
        // differs. When it is already attached, notifyDataSetChanged refreshes its children
        // instead.
        if(holder.recyclerView.getAdapter()== null || holder.recyclerView.getAdapter() != adapter){
            holder.recyclerView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }
    //如果是猜你喜欢并且需要滚动，则滚动回开头
      if(isGuessLikeRefreshList == 2&&list.get(position).getTypeId()==4){
          // This relies on the layout manager set in onCreateViewHolder. Resetting the flag to 1
          // limits the scroll to the first typeId 4 bind after the setter is called.
          holder.recyclerView.getLayoutManager().scrollToPosition(0);
          isGuessLikeRefreshList =1;
      }
    // The listener is replaced on every bind. Because adapters are shared per typeId, the most
    // recently bound position is the one used.
    adapter.setOnItemClick(new HomePageItemAdapter.onItemClick() {
      @Override
      public void onItemClick(int childPosition) {
          // TypeIds 2 and 14, or 9 with isSubscribe == 2, open BookListActivity; any other typeId
          // 9 opens SubscribeCouseActivity, and other typeIds do nothing. Children of these groups
          // must be BookListBean or the casts throw. For example, typeId 9 with isSubscribe 1 goes
          // to the second branch.
          if(list.get(position).getTypeId()==2||list.get(position).getTypeId()==14||(list.get(position).getTypeId()==9&&((BookListBean) list.get(position).getBooklistbeans().get(childPosition)).getIsSubscribe()==2)){ Intent intent=new Intent(context,BookListActivity.class);
              BookListModel bookListModel=new BookListModel();
              bookListModel.setListId(((BookListBean) list.get(position).getBooklistbeans().get(childPosition)).getListId());
              bookListModel.setName(((BookListBean) list.get(position).getBooklistbeans().get(childPosition)).getName());
              bookListModel.setFaceImg(((BookListBean) list.get(position).getBooklistbeans().get(childPosition)).getFaceImg());
              bookListModel.setIsExtraCharge(((BookListBean) list.get(position).getBooklistbeans().get(childPosition)).getIsExtraCharge());
              // The BookListModel travels under the "data" key; it must be Serializable or
              // Parcelable for putExtra to accept it.
              intent.putExtra("data",bookListModel);
              context.startActivity(intent);
          }else if(list.get(position).getTypeId()==9){
              // This path copies no isExtraCharge value, unlike the BookListActivity path.
              Intent intent=new Intent(context,SubscribeCouseActivity.class);
              BookListModel bookListModel=new BookListModel();
              bookListModel.setListId(((BookListBean) list.get(position).getBooklistbeans().get(childPosition)).getListId());
              bookListModel.setFaceImg(((BookListBean) list.get(position).getBooklistbeans().get(childPosition)).getFaceImg());
              bookListModel.setName(((BookListBean) list.get(position).getBooklistbeans().get(childPosition)).getName());
              intent.putExtra("data",bookListModel);
              context.startActivity(intent);
          }
      }
    });
    // The nested list is tagged with its group's typeId as a string, matching the mapAdapter key.
    holder.recyclerView.setTag(""+list.get(position).getTypeId());

    // Both branches set the icon and text, so a recycled holder never keeps the other group kind's
    // button.
    if(list.get(position).getTypeId()==4){
        holder.image_more.setImageResource(R.drawable.home_change);
        holder.tv_more.setText(context.getResources().getString(R.string.main_fg_home_page_change));
    }else{
        holder.image_more.setImageResource(R.drawable.home_more);
        holder.tv_more.setText(context.getResources().getString(R.string.main_fg_home_page_more));
    }
    holder.rel_right.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

          if(list.get(position).getTypeId()==4){
              // The analytics label joins the fixed prefix, the group name and the localized
              // change text with hyphens.
              BaiDuMtrContract.addHomePageEvent(context,"首页-"+list.get(position).getGroupName()+"-"+context.getResources().getString(R.string.main_fg_home_page_change));
              // The adapter only sends message 16. Reloading the group, and setting the scroll
              // flag if wanted, is left to the handler's owner.
              handler.sendEmptyMessage(16);
          }else{
              BaiDuMtrContract.addHomePageEvent(context,"首页-"+list.get(position).getGroupName()+"-"+context.getResources().getString(R.string.main_fg_home_page_more));
              Intent mIntent = new Intent(context, DetailActivity.class);
              // DetailActivity receives typeId as an extra, and groupName as a string in which a
              // null becomes "null".
              mIntent.putExtra("typeId",list.get(position).getTypeId());
              mIntent.putExtra("groupName",list.get(position).getGroupName()+"");
              context.startActivity(mIntent);
          }
      }
    });
  }

  @Override
  public int getItemCount() {
    return list.size();
  }


    /**
     * Only the value 2 triggers the scroll. It takes effect when the typeId 4 row is next bound,
     * so callers set it before notifying the adapter.
     */
    public void setIsGuessLikeRefreshList(int isGuessLikeRefreshList) {
        this.isGuessLikeRefreshList = isGuessLikeRefreshList;
    }

    /**
     * Views are looked up once in onCreateViewHolder. The nested RecyclerView already has its
     * layout manager and decoration when binding starts.
     */
    class HomeMainViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_groupname;
    public RecyclerView recyclerView;
    public TextView tv_more;
    public ImageView image_more;
    public RelativeLayout rel_right;

    public HomeMainViewHolder(View itemView) {
      super(itemView);
    }
  }
}
