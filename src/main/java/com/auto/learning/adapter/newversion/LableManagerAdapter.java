/*
 * Shows tags in a RecyclerView from one of two sources chosen at construction: the local
 * LableManagerBean list when netLable is 0, or the NetLableBean list when it is 1. Each item's own
 * getType picks the row kind. Type 1 is a plain row with a book count and a click-through, and
 * type 2 is a manage row with delete and rename controls. Plain-row taps go to the optional
 * OnItemClickListener. Delete and rename are posted to the supplied Handler as messages carrying
 * only the position, so the handler must resolve that position against the list currently shown.
 */
package com.auto.learning.adapter.newversion;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.bean.newversion.LableManagerBean;
import com.auto.learning.bean.newversion.netlable.NetLableBean;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;

import java.util.ArrayList;

public class LableManagerAdapter extends RecyclerView.Adapter<LableManagerAdapter.LableViewHolder> {


    private Context context;
    private ArrayList<LableManagerBean> list ; //本地标签列表
    private ArrayList<NetLableBean> netLableList ;  //网络标签列表
    /**
     * Receives what 10 (delete) and what 14 (rename) with the position in arg1. A null handler
     * would throw as soon as one of those actions fires.
     */
    private Handler handler;
    private int netLable = 0;      //是否显示网络标签  0-》本地标签，1-》网络标签


  public LableManagerAdapter(ArrayList<LableManagerBean> list, ArrayList<NetLableBean> netLableList, Context context,Handler handler,int netLable){
        this.list = list;
        this.context = context;
        this.handler = handler;
        this.netLable = netLable; //判断是否为网络标签
        this.netLableList = netLableList;
  }


  @Override
  public int getItemViewType(int position) {
        // The row kind comes from the data's own type field; onCreateViewHolder builds holders
        // only for types 1 and 2.
        return netLable == 0  ?
                list.get(position).getType() :
                netLableList.get(position).getType();
  }


  @Override
  public LableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LableViewHolder lableViewHolder = null;
        if(viewType == 1){//共有
              // Inflated without a parent, so the root's layout_* attributes are not applied.
              View view = LayoutInflater.from(context).inflate(R.layout.lable_manager_item_layout,null);
              lableViewHolder = new LableViewHolder(view);

              // Plain rows fill only the count, the name and the root; rel_del and rel_update stay
              // null, so only type 2 binding may use them.
              lableViewHolder.tv_book_nums = (TextView) view.findViewById(R.id.tv_book_nums);
              lableViewHolder.tv_lable_name = (TextView) view.findViewById(R.id.tv_lable_name);
              lableViewHolder.root_view = (RelativeLayout) view.findViewById(R.id.root_view);

              TypefaceUtil.getInstance(context).replaceFont(view);
        }
        else if(viewType == 2){ //管理
              View view = LayoutInflater.from(context).inflate(R.layout.lable_manager_operator_item_layout,null);
              lableViewHolder = new LableViewHolder(view);
              // Manage rows have no count or root view, so those fields stay null for these
              // holders.
              lableViewHolder.tv_lable_name = (TextView) view.findViewById(R.id.tv_lable_name);
              lableViewHolder.rel_del = (RelativeLayout) view.findViewById(R.id.rel_del);
              lableViewHolder.rel_update = (RelativeLayout) view.findViewById(R.id.rel_update);

              TypefaceUtil.getInstance(context).replaceFont(view);
        }
        return lableViewHolder;
  }


  @Override
  public void onBindViewHolder(LableViewHolder holder, final int position) {
        // Binding branches on the source first and then on the row kind, matching the lookup in
        // getItemViewType.
        if(netLable == 0){ //本地标签
              if(getItemViewType(position) == 1){
                    // Local rows show the raw count and take the name from the bean's
                    // LableBeanTable.
                    holder.tv_book_nums.setText("" + list.get(position).getBookNums());
                    holder.tv_lable_name.setText("" + list.get(position).getLableBeanTable().getLableName());
                    holder.root_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the tapped view together with the position captured at bind
                            // time.
                            if(onItemClickListener!=null){
                                onItemClickListener.onItemClick(v,position);
                            }
                        }
                    });
              }
              else if(getItemViewType(position) == 2){
                    holder.tv_lable_name.setText("" + list.get(position).getLableBeanTable().getLableName());
                    holder.rel_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Delete asks for confirmation first. The dialog gets the cancel and
                            // OK strings as its button texts and lable_detele_tag as its message.
                            CommonMethod.showDialog(context, new String[]{context.getResources().getString(R.string.main_fg_download_page_cancel),context.getResources().getString(R.string.app_ok)}, context.getResources().getString(R.string.lable_detele_tag), new DialogListener() {
                                 @Override
                                 public void okButtonClick(Dialog dialog) {
                                     dialog.dismiss();
                                 }

                                 // Only this callback posts the delete, as message 10 with the
                                 // position in arg1 and 0 in arg2; the other two callbacks just
                                 // close the dialog.
                                 @Override
                                 public void cancelButtonClick(Dialog dialog) {
                                     //删除标签
                                     handler.obtainMessage(10,position,0).sendToTarget();
                                     dialog.dismiss();
                                 }

                                 @Override
                                 public void otherButtonClick(Dialog dialog) {
                                     dialog.dismiss();
                                 }
                            });
                        }
                    });
                    // Rename needs no confirmation: message 14 with the position goes straight to
                    // the handler.
                    holder.rel_update.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                              //重命名标签
                              handler.obtainMessage(14,position,0).sendToTarget();
                        }
                    });
              }
        }
        else if(netLable == 1){//网络标签
              // Network rows are read from netLableList at the same position that getItemViewType
              // used.
              NetLableBean bean = netLableList.get(position);
              if(getItemViewType(position) == 1){
                    // The count is followed directly by the menu_page_books string, with no space
                    // inserted.
                    holder.tv_book_nums.setText(bean.getBookCount() + context.getResources().getString(R.string.menu_page_books));
                    holder.tv_lable_name.setText("" + bean.getTagName() );
                    holder.root_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onItemClickListener!=null){
                                onItemClickListener.onItemClick(v,position);
                            }
                        }
                    });
              }
              else if(getItemViewType(position) == 2){
                    holder.tv_lable_name.setText("" + bean.getTagName());
                    // Uses the same confirm-then-post delete flow as local manage rows. Both
                    // sources send the same message codes, so the handler has to know which list
                    // is being shown.
                    holder.rel_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                              CommonMethod.showDialog(context, new String[]{context.getResources().getString(R.string.main_fg_download_page_cancel),context.getResources().getString(R.string.app_ok)}, context.getResources().getString(R.string.lable_detele_tag), new DialogListener() {
                                  @Override
                                  public void okButtonClick(Dialog dialog) {
                                      dialog.dismiss();
                                  }

                                  @Override
                                  public void cancelButtonClick(Dialog dialog) {
                                      //删除标签
                                      handler.obtainMessage(10,position,0).sendToTarget();
                                      dialog.dismiss();
                                  }

                                  @Override
                                  public void otherButtonClick(Dialog dialog) {
                                      dialog.dismiss();
                                  }
                              });
                        }
                    });
                    holder.rel_update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //重命名标签
                            handler.obtainMessage(14,position,0).sendToTarget();
                        }
                    });
              }
        }
  }


  @Override
  public int getItemCount() {
        // Counts the list chosen by netLable, the same choice getItemViewType and binding make.
        return netLable == 0 ? list.size(): netLableList.size();
  }



    /**
     * One holder type serves both layouts, and each instance fills only the fields of its own
     * layout.
     */
    class  LableViewHolder extends RecyclerView.ViewHolder{

        public TextView tv_book_nums; //书本数
        public TextView tv_lable_name; //标签名
        public RelativeLayout root_view;

        public RelativeLayout rel_del;
        public RelativeLayout rel_update;

        public LableViewHolder(View itemView) {
            super(itemView);
        }

    }


    //设置OnItemClickListener
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
    /**
     * Optional; taps on plain rows do nothing while it is unset.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
          this.onItemClickListener = onItemClickListener;
    }


}
