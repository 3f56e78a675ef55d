/*
 * Shows a list of ReplyModel entries, each as one line of colored HTML naming the author, the
 * replied-to user when there is one, and the reply text. Taps and long presses are reported to the
 * supplied Handler as messages. The optional type passed to the second constructor decides which
 * message a tap sends. When the handler is null, no listeners are attached at all.
 */
package com.auto.learning.adapter.newversion;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.net.model.ReplyModel;
import com.auto.learning.tools.TypefaceUtil;

import java.util.ArrayList;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder> {

    private Context context;

    private ArrayList<ReplyModel> list;

    private Handler handler;

    /**
     * -1 means no type; a value of 0 or more, set through the four-argument constructor, makes
     * taps send message 1 carrying this value instead of the reply.
     */
    private int type=-1;

    public ReplyAdapter(Context context, ArrayList<ReplyModel> list, Handler handler){
        this.context=context;
        this.list=list;
        this.handler=handler;
    }

    public ReplyAdapter(Context context, ArrayList<ReplyModel> list, Handler handler,int type){
        this.context=context;
        this.list=list;
        this.handler=handler;
        this.type=type;
    }


    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View   view = LayoutInflater.from(context).inflate(R.layout.reply_list_layout, null);
        // Applies the app typeface to the whole inflated row before its views are looked up.
        TypefaceUtil.getInstance(context).replaceFont(view);
        ReplyViewHolder replyViewHolder=new ReplyViewHolder(view);
        replyViewHolder.tv_reply_user_name=(TextView)view.findViewById(R.id.tv_reply_user_name);
        replyViewHolder.root_view=(RelativeLayout)view.findViewById(R.id.root_view);
        return replyViewHolder;
    }

    @Override
    public void onBindViewHolder(ReplyViewHolder holder, int position) {
        final ReplyModel  bean=list.get(position);
        // Author and target names are colored #2dd2a7 and the rest #000000, through font tags that
        // Html.fromHtml turns into spans.
        String text="";
        // An empty or null getReplyTo selects the shorter form, without the reply marker and
        // target name.
        if(!TextUtils.isEmpty(bean.getReplyTo())){
            text="<font color=\"#2dd2a7\">"+bean.getUserName()+"  </font> <font color=\"#000000\"> 回复 </font> <font color=\"#2dd2a7\">"+bean.getReplyTo()+"  </font> <font color=\"#000000\"> ："+bean.getReply()+"</font>";
        }else{
            text="<font color=\"#2dd2a7\">"+bean.getUserName()+"  </font>  </font><font color=\"#000000\"> ："+bean.getReply()+"</font>";
        }

        holder.tv_reply_user_name.setText(Html.fromHtml(text));
        // The handler is fixed at construction, so when it is null no listener is set here and
        // rows do not respond to taps.
        if(handler!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(handler!=null){
                        if(type<0) {
                            // what 50 carries the clicked ReplyModel as obj.
                            handler.obtainMessage(50, bean).sendToTarget();
                        }else if(type>=0){
                            // arg1 is the type given to the constructor and arg2 is 0.
                            handler.obtainMessage(1, type, 0).sendToTarget();
                        }
                    }

                }
            });
            // own replies can be deleted by long press
            if(bean.getIsSelf()==2){
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // getCommentId and getReplyId travel as arg1 and arg2; returning true
                        // consumes the press so no tap follows it.
                        handler.obtainMessage(22,bean.getCommentId(),bean.getReplyId()).sendToTarget();
                        return true;
                    }
                });
            }else{
                // A recycled holder may still carry the long-press listener from one of the user's
                // own replies, so it is cleared for other rows.
                holder.itemView.setOnLongClickListener(null);
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ReplyViewHolder extends RecyclerView.ViewHolder{

        public TextView tv_reply_user_name;

        public RelativeLayout root_view;

        public ReplyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
