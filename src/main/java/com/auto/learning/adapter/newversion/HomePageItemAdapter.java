/*
 * Displays one home-page group, a HomePageListBean, as a RecyclerView of either book rows or
 * book-list rows. The group's typeId alone picks the mode. TypeIds 2, 9 and 14 use the book-list
 * layout and the bean's book-list collection. Every other typeId uses the book layout and the book
 * collection, so getItemViewType, getItemCount and onBindViewHolder must all agree on that set of
 * ids. Book rows start playback or open a popup themselves, while book-list rows report taps
 * through the optional onItemClick callback, and the Handler is only handed on to that popup.
 */
package com.auto.learning.adapter.newversion;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BookListBean;
import com.auto.learning.bean.newversion.HomePageListBean;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.service.PlayPrepareTools;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.TabIndicateView;
import com.auto.learning.view.UserViewPopWindow;

public class HomePageItemAdapter extends RecyclerView.Adapter<HomePageItemAdapter.ItemViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; all rows of
     * one adapter share the same code.
     */
    private static final int VIEW_TYPE_BOOK = 1;
    private static final int VIEW_TYPE_BOOK_LIST = 2;
    private Context context;


    private HomePageListBean homePageListBean;
    private Handler handler;

    public HomePageItemAdapter(Context context, HomePageListBean lists,Handler handler){
        this.context = context;
        this.homePageListBean =  lists;
        this.handler = handler;
    }


    @Override
    public int getItemViewType(int position) {
        // The position is ignored and only the group's typeId decides: typeId 9 makes every row a
        // book-list row, typeId 1 makes every row a book row.
        if(homePageListBean.getTypeId() != 2 && homePageListBean.getTypeId() != 9 && homePageListBean.getTypeId() != 14){//书籍
            return VIEW_TYPE_BOOK;
        }else{//书单
            return VIEW_TYPE_BOOK_LIST;
        }
    }


    //判断typeId ，加载相应的item
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType other than the two codes, which getItemViewType never
        // returns.
        ItemViewHolder holder = null;

        if(viewType == VIEW_TYPE_BOOK){
            View view = LayoutInflater.from(context).inflate(R.layout.newversion_homepage_item_adapter,parent,false);
            holder = new ItemViewHolder(view);
            // Only views of the book layout are looked up, so the book-list fields of this holder
            // stay null and book binding must touch only these.
            holder.tv_bookName  = (TextView)view.findViewById(R.id.tv_bookname);
            holder.image_book_face = (ImageView) view.findViewById(R.id.image_book_face);
            holder.tv_author = (TextView) view.findViewById(R.id.tv_author);
            holder.tv_book_desc = (TextView) view.findViewById(R.id.tv_book_desc);
            holder.image_gq  = (ImageView)view.findViewById(R.id.image_gq);
            holder.image_detail = (ImageView)view.findViewById(R.id.image_detail);
            holder.tv_price = (TextView)view.findViewById(R.id.tv_price);
            holder.root_view = (RelativeLayout) view.findViewById(R.id.root_view);
            holder.rel_detail =  (RelativeLayout)view.findViewById(R.id.rel_detail);
            holder.icon_ldb = (ImageView)view.findViewById(R.id.icon_ldb);
            holder.tab_indicate_view = (TabIndicateView)view.findViewById(R.id.tab_indicate_view);
            holder.tv_update_end = (TextView)view.findViewById(R.id.tv_update_end);
            holder.tv_update_number = (TextView)view.findViewById(R.id.tv_update_number);

            // Fonts are applied once per created holder rather than per bind, since recycled
            // holders keep them.
            TypefaceUtil.getInstance(context).setMediumTypeface(holder.tv_bookName,holder.tv_update_end);
            TypefaceUtil.getInstance(context).setLightTypeface(holder.tv_price,holder.tv_book_desc,holder.tv_author);

        }else if(viewType == VIEW_TYPE_BOOK_LIST){
            View view = LayoutInflater.from(context).inflate(R.layout.newversion_home_book_list,parent,false);
            holder = new ItemViewHolder(view);
            // Only views of the book-list layout are looked up; book-only fields such as
            // rel_detail and icon_ldb stay null for these holders.
            holder.tv_booklist_intro =  (TextView)view.findViewById(R.id.tv_booklist_intro);
            holder.tv_booklist_name =  (TextView)view.findViewById(R.id.tv_booklist_name);
            holder.tv_book_num =  (TextView)view.findViewById(R.id.tv_book_num);
            holder.image_booklist_face = (ImageView) view.findViewById(R.id.image_booklist_face);
            holder.root_view = (RelativeLayout) view.findViewById(R.id.root_view);

            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.tv_old_price = (TextView) view.findViewById(R.id.tv_old_price);
            holder.rel_price = (RelativeLayout) view.findViewById(R.id.rel_price);
            //给原价加中划线
            holder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            holder.tv_update_end = (TextView) view.findViewById(R.id.tv_update_end);
            holder.tv_update_number = (TextView)view.findViewById(R.id.tv_update_number);
            holder.tab_indicate_view = (TabIndicateView)view.findViewById(R.id.tab_indicate_view);

            // The whole row gets replaceFont first and the name is set to medium afterwards, so
            // the name's weight is the last one applied.
            TypefaceUtil.getInstance(context).replaceFont(view);
            TypefaceUtil.getInstance(context).setMediumTypeface(holder.tv_booklist_name);

        }
        return holder;
    }


    //绑定数据
    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        //判断类型并绑定数据
        if(getItemViewType(position) == VIEW_TYPE_BOOK){
            // The position indexes getBookBeans(), the same list getItemCount sizes in book mode.
            final BookBean bean = homePageListBean.getBookBeans().get(position);
            //作者  书名  意蕴描述 面值
            holder.tv_bookName.setText("" + bean.getBookName());
            // Concatenating with "" turns a null slogan into the text "null" instead of throwing;
            // the result goes through dealHtmlText and is rendered as HTML.
            holder.tv_book_desc.setText(Html.fromHtml(CommonMethod.dealHtmlText("" + bean.getSlogan(),false)));
            holder.tv_author.setText("" + bean.getAuthor());
            GlideImageLoader.loadImage(context,   bean.getFaceImgPlay(),holder.image_book_face);
            GlideImageLoader.loadImageCircle(context,bean.getNationImg(),holder.image_gq);
            // free == 2 hides both the price and its icon, and any other value shows them with the
            // price tag. Both branches set visibility because a recycled row keeps the previous
            // row's state.
            if (bean.getFree() == 2) {
                holder.tv_price.setVisibility(View.GONE);
                holder.icon_ldb.setVisibility(View.GONE);
            } else {
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.icon_ldb.setVisibility(View.VISIBLE);
                holder.tv_price.setText("" + bean.getPriceTag());
            }


            //是否为连载（1为非连载，2为连载）
            if(bean.getIsSerial() == 2){  //连载
                // Serial books hide the detail button with INVISIBLE, which keeps its space in the
                // layout.
                holder.rel_detail. setVisibility(View.INVISIBLE);
                // isLast 2 marks a finished serial and shows the end label. Otherwise the update
                // count is formatted from getTotal into text_update_number.
                if(bean.getIsLast() == 2){ //完结
                    holder. tv_update_end.setVisibility( View.VISIBLE);
                    holder. tv_update_number.setVisibility( View.GONE);
                }
                else{ //连载中
                    holder. tv_update_number.setVisibility( View.VISIBLE);
                    holder. tv_update_number.setText(  String.format(  context.getString(R.string.text_update_number) ,bean.getTotal() ) );
                    holder. tv_update_end.setVisibility( View.GONE);
                }
            }
            else{    //非连载
                // Non-serial rows restore the detail button and hide both update labels that a
                // recycled serial row may have shown.
                holder.rel_detail. setVisibility(View.VISIBLE);
                holder. tv_update_end.setVisibility( View.GONE);
                holder. tv_update_number.setVisibility( View.GONE);
            }

            //typeId ==1 并且    是否上新 todayNewBook (1->非上新，2上新)  根据此值判断是否显示今日上新的时间轴
            if(homePageListBean.getTypeId() ==1 && bean.getTodayNewBook() == 2){
                // The timeline marker appears only in group typeId 1 and only for books flagged
                // todayNewBook 2.
                holder.tab_indicate_view.setVisibility(View.VISIBLE);
            }else{
                holder.tab_indicate_view.setVisibility(View.GONE);
            }


            holder.rel_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the detail area builds a UserViewPopWindow from this book and the
                    // adapter's handler; the adapter keeps no reference to it.
                    UserViewPopWindow userViewPopWindow = new UserViewPopWindow(context,bean,handler);
                }
            });
            holder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback gets the group's whole book list plus the tapped bean and the
                    // position captured when this row was bound.
                    PlayPrepareTools prepareTools = new PlayPrepareTools(context,homePageListBean.getBookBeans(),bean,position);
                    prepareTools.play();

                }
            });


        }else if(getItemViewType(position) == VIEW_TYPE_BOOK_LIST){
            // Book-list rows index getBooklistbeans(), the list getItemCount uses for typeIds 2, 9
            // and 14. The count label after it uses menu_page_books2 for typeIds 2 and 14 and
            // menu_page_books3 for typeId 9.
            final BookListBean bookListBean = homePageListBean.getBooklistbeans().get(position);
            /*******绑定数据*********/
            //封面
            GlideImageLoader.loadImage(context,bookListBean.getSquareImg(),holder.image_booklist_face);
            //几本书
            holder.tv_book_num.setText(bookListBean.getSumCount() + " " +(homePageListBean.getTypeId() == 2 || homePageListBean.getTypeId() == 14?  context.getResources().getString(R.string.menu_page_books2): context.getResources().getString(R.string.menu_page_books3)));
            //意蕴
            holder.tv_booklist_intro.setText(Html.fromHtml("" +bookListBean.getIntro()));
            //书单名
            holder.tv_booklist_name.setText(bookListBean.getName() + "");
            // The old price is made visible on every bind. The typeId 9 branch below hides it
            // again, and the limited-time branch keeps it shown.
            holder.tv_old_price.setVisibility(View.VISIBLE);

            // 连载
            if (bookListBean.getIsSerial() == 2) {
                // These are the same serial rules as for books, except that the update count comes
                // from getSumCount.
                if (bookListBean.getIsLast() == 2) {
                    holder.tv_update_end.setVisibility(View.VISIBLE);
                    holder.tv_update_number.setVisibility(View.GONE);
                } else {
                    holder.tv_update_number.setVisibility(View.VISIBLE);
                    holder.tv_update_number.setText(String.format(context.getString(R.string.text_update_number), bookListBean.getSumCount()));
                    holder.tv_update_end.setVisibility(View.GONE);
                }
            }  //非连载
            else {
                holder.tv_update_end.setVisibility(View.GONE);
                holder.tv_update_number.setVisibility(View.GONE);
            }


            // In book-list mode this branch is reached only for typeId 9. It shows the buy price
            // and hides the old price and the countdown marker.
            if(homePageListBean.getTypeId() != 2 && homePageListBean.getTypeId() != 14){//书单
                  holder.tab_indicate_view.setVisibility(View.GONE);
                  holder.tv_price.setText( bookListBean.getBuyPrice() + "");
                  holder.tv_old_price.setVisibility(View.GONE);
                  //若没有原价，则原价隐藏
                  if("".equals(bookListBean.getOriginalPrice())){
                        // The price block becomes INVISIBLE only when the original price is
                        // exactly the empty string; a null original price leaves it visible.
                        holder.rel_price.setVisibility(View.INVISIBLE);
                  }else{
                        holder.rel_price.setVisibility(View.VISIBLE);
                  }
            }else{//限时优惠书单
                 // For typeIds 2 and 14, a positive countDown shows the marker and the
                 // limited-time price. For example, countDown 3600 shows the limited price, while
                 // 0 or below shows the buy price with no marker.
                 if(bookListBean.getCountDown() > 0){ //倒计时显示、 限时优惠价格

                          holder.tab_indicate_view.setVisibility(View.VISIBLE);
                          holder.tv_price.setText("" + bookListBean.getLimitedTimePrice());
                 }
                 else{   //直接显示优惠价格、  不显示倒计时、 普通优惠价格
                          holder.tab_indicate_view.setVisibility(View.GONE);
                          holder.tv_price.setText("" + bookListBean.getBuyPrice());
                 }
                 // The old price is prefixed with text_old_price and struck through by the paint
                 // flag set in onCreateViewHolder.
                 holder.tv_old_price.setText(context.getString(R.string.text_old_price) + bookListBean.getOriginalPrice());

                 //若没有原价，则原价隐藏
                 if("".equals(bookListBean.getOriginalPrice())){
                        holder.rel_price.setVisibility(View.INVISIBLE);
                 }else{
                        holder.rel_price.setVisibility(View.VISIBLE);
                 }
            }

            holder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Book-list taps only report the position captured at bind time, and nothing
                    // happens if no listener was set.
                    if(onItemClick != null){
                         onItemClick.onItemClick(position);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // Must test the same typeId set as getItemViewType, or binding would index a list other
        // than the one counted here.
        return  (homePageListBean.getTypeId() == 2 || homePageListBean.getTypeId() == 9  || homePageListBean.getTypeId() == 14 )? homePageListBean.getBooklistbeans().size():homePageListBean.getBookBeans().size();
    }

    /**
     * Holds the views of both layouts; each holder fills only the fields of the layout it was
     * created with, and the rest stay null.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{

        public TextView tv_bookName;
        public ImageView image_book_face;
        public TextView tv_author;
        public TextView tv_book_desc;

        public ImageView image_gq;
        public ImageView image_detail;
        public TextView tv_price;
        public RelativeLayout root_view;

        public RelativeLayout rel_detail;
        public ImageView icon_ldb;
        public TabIndicateView tab_indicate_view;

        //连载图书
        public TextView tv_update_end;
        public TextView tv_update_number;

        //书单
        public TextView tv_booklist_intro;
        public TextView tv_booklist_name;
        public TextView tv_book_num;
        public TextView tv_old_price;
        public ImageView image_booklist_face;
        public RelativeLayout rel_price;



        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Optional receiver for book-list row taps; book rows never call it.
     */
    private onItemClick onItemClick;

    public HomePageItemAdapter.onItemClick getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(HomePageItemAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Receives the adapter position of a tapped book-list row.
     */
    interface onItemClick{
        void onItemClick(int position);
    }

}
