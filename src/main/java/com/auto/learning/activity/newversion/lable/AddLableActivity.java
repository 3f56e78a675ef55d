/*
 * Lets the user attach labels to one book and detach them, either in a local ORMLite database
 * (currentPageType 1) or through server endpoints (currentPageType 2). Local work runs on Pool
 * threads and network work in HTTP callbacks. Both post Messages to the activity's handler, where
 * userHandleMessage updates the in-memory lists and redraws two FlowLayouts: flow_layout for
 * labels on the book and uncontain_flow_layout for the rest. Tapping an attached chip removes it,
 * tapping an unattached chip adds it, and typing a name then pressing Done adds by name. In local
 * mode the worker threads also edit flowBeanList directly before posting, so that list is shared
 * between threads.
 */
package com.auto.learning.activity.newversion.lable;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.bean.newversion.LableFlowBean;
import com.auto.learning.bean.newversion.netlable.BookNetLableBean;
import com.auto.learning.bean.newversion.netlable.NetLableBean;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.okhttp.callback.JsonCallBack;
import com.auto.learning.okhttp.result.OkHttpResponeResult;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.store.core.table.BookLableRelationTable;
import com.auto.learning.store.core.table.LableBeanTable;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.widget.FlowLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 创建标签。
 */
public class AddLableActivity extends BaseActivity {

  /**
   * Message what whose only handling here is showing the label-exists notice.
   */
  private static final int TABLE_HAS_EXISTS = 1;
  /**
   * 添加标签以及加入标签到书籍成功
   */
  private static final int TABLE_ADD_TABLE_SUCCESS = 2;
   /**
    * Local mode carries the list of labels not on the book, and network mode carries the response
    * JSON holding both joined and unjoined tags.
    */
   private static final  int  LABLE_GET_BOOK_LABLE_SUCCESS = 3;
   /**
    * Sent as an empty message in local mode, so obj is null and the handler reloads both lists
    * from the database.
    */
   private static final  int  LABLE_REMOVE_BOOK_LABLE_SUCCESS = 4;
   /**
    * obj is a fresh snapshot of the local attached labels, which replaces flowBeanList.
    */
   private static final  int  LABLE_REFRESH_LIST = 5;
  /**
   * For this and the next code, arg1 carries the tag id that the server accepted.
   */
  private static final int NET_ADD_LABLE_SUCCESS = 6;
  private static final int NET_DELETE_LABLE_SUCCESS = 7;

  /**
   * Shows the labels attached to the book; tapping a chip detaches that label.
   */
  private FlowLayout flow_layout;
  /**
   * Shows the labels not attached to the book; tapping a chip attaches that label.
   */
  private FlowLayout uncontain_flow_layout;
  private EditText  et_lable;
  /**
   * Local mode only: label rows not yet linked to bookId, filled by the raw query in
   * getLableByBookId.
   */
  private ArrayList<LableBeanTable> lableList = new ArrayList<LableBeanTable>();
  /**
   * Local mode only: labels linked to bookId, each pairing a display name with its relation row,
   * written from Pool threads as well as the handler.
   */
  ArrayList<LableFlowBean> flowBeanList = new ArrayList<LableFlowBean>();
  /**
   * Read from the intent; 0 when the extra is absent.
   */
  private int bookId;

  @Override protected void initContentView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_lable_layout);
    initView();
  }

  /**
   * 1 selects the local database and 2 the server; with any other value no branch of the load, add
   * or remove methods runs.
   */
  private int currentPageType = 0;
  private BookNetLableBean bookNetLableBean = new BookNetLableBean();
  /**
   * Network mode only: tags on the book, newest additions kept at index 0.
   */
  private ArrayList<NetLableBean>  containLableList = new ArrayList<NetLableBean>();
  /**
   * Network mode only: tags the user owns that are not on the book.
   */
  private ArrayList<NetLableBean>  unContainLableList = new ArrayList<NetLableBean>();
  protected void initView() {
    // containLable 1 picks the "add tag" title and anything else the edit title; currentPageType
    // defaults to local mode when absent.
    int containLable = getIntent().getIntExtra("containLable",0);
    currentPageType = getIntent().getIntExtra("currentPageType",1);
    setTitle(containLable==1? getResources().getString(R.string.main_fg_download_page_add_tag):getResources().getString(R.string.main_fg_download_page_edit_tag2));
    bookId = getIntent().getIntExtra("bookId",0);
    flow_layout = (FlowLayout) findViewById(R.id.flow_layout);
    uncontain_flow_layout = (FlowLayout) findViewById(R.id.uncontain_flow_layout);
    et_lable = (EditText) findViewById(R.id.et_lable);
    // Adding by name is triggered only by the IME Done action, not by other keys.
    et_lable.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId){
          // Other editor actions are ignored. Returning false leaves the rest of the key
          // handling to the editor.
          case EditorInfo.IME_ACTION_DONE:
            // Prefixing "" keeps the value a non-null String; a name of only spaces is not empty
            // and is still added.
            String lableName = "" + et_lable.getText().toString();
            if (!TextUtils.isEmpty(lableName)) {
              addLable(lableName);
            } else {
              CommonMethod.makeNotice(AddLableActivity.this,
                  getResources().getString(R.string.text_search_key_no_empty));
            }
              break;
            default:
              break;
        }
        return false;
      }
    });
    // Initial load, whose results arrive later through the handler.
    getLableByBookId();
  }

  /**
   * Each background result arrives here as a what code; each case adjusts the lists and then
   * redraws the affected layouts.
   */
  @Override protected void userHandleMessage(Message msg) {
    switch (msg.what) {
      case TABLE_HAS_EXISTS:
        CommonMethod.makeNotice(AddLableActivity.this,
              getString(R.string.lable_page_lable_exist));
        break;
      case TABLE_ADD_TABLE_SUCCESS:
        // Clears the input after any add, including when the label was already on the book.
        et_lable.setText("");
       if (currentPageType ==1){
         // obj is the existing label row when an existing label was linked; a newly created label
         // posts no obj and was never in lableList, so nothing is removed.
         if (msg.obj!=null){
           LableBeanTable lableTableBean = (LableBeanTable) msg.obj;
           for (int i=0;i<lableList.size();i++){
            // Matches by database id, so the added label disappears from the unattached chips.
            if (lableList.get(i).getId() == lableTableBean.getId()){
              lableList.remove(i);
              break;
            }
           }
         }
       }else if (currentPageType ==2){
        //  当前是网络模式
         if (msg.obj!=null){
           // obj is the add response body as a String, parsed as a single NetLableBean.
           String  add_result = (String) msg.obj;
           if (!TextUtils.isEmpty(add_result)){
             NetLableBean m_NetBean  =  new Gson().fromJson(add_result, new TypeToken<NetLableBean>() {}.getType());
        if (m_NetBean!=null&& containLableList!=null){
          // Duplicates are detected by tag name, so a tag already shown is not inserted twice.
          boolean flag = false;
           for (int i=0;i<containLableList.size();i++){
         if ( containLableList.get(i).getTagName().equals(m_NetBean.getTagName())){
            flag = true;
           break;
          }
         }
         if (!flag){
         containLableList.add(0,m_NetBean);
        }
        }
        // Removal from the unattached list matches by tag id, unlike the name check above.
        for (int i=0;i<unContainLableList.size();i++){
           if (unContainLableList.get(i).getTagId() == m_NetBean.getTagId()){
           unContainLableList.remove(i);
             break;
            }
         }
           }
         }
       }
        addFlowView();
        addUnContainFlowView();
        break;
      case  LABLE_GET_BOOK_LABLE_SUCCESS:
        if (currentPageType ==1){
              if (msg.obj!=null){
        // Replaces the unattached list with the database result; flowBeanList is filled separately
        // by LABLE_REFRESH_LIST.
        ArrayList<LableBeanTable> m_list = (ArrayList<LableBeanTable>) msg.obj;
        if (m_list!=null){
          lableList.clear();
          lableList.addAll(m_list);
        }
      }
        }else if ( currentPageType ==2){
         //网络模式
          if (msg.obj!=null){
            String   m_list_result = (String) msg.obj;
              // Both network lists are replaced wholesale: joinTags become attached and unJoinTags
              // unattached.
              BookNetLableBean m_bookNetBean   =   new Gson().fromJson(m_list_result, new TypeToken<BookNetLableBean>() {}.getType());
              containLableList.clear();
              containLableList.addAll(m_bookNetBean.getJoinTags());
              unContainLableList.clear();
              unContainLableList.addAll(m_bookNetBean.getUnJoinTags());
          }
        }
        addFlowView();
        addUnContainFlowView();
        break;
      case  LABLE_REMOVE_BOOK_LABLE_SUCCESS:
        // The reload also refreshes the attached chips; since obj is null here, the lableList
        // branch below is skipped.
        getLableByBookId();
        if (msg.obj!=null){
          ArrayList<LableBeanTable> m_list = (ArrayList<LableBeanTable>) msg.obj;
          if (m_list!=null){
            lableList.clear();
            lableList.addAll(m_list);
          }
        }
        addUnContainFlowView();
        break;
      case  LABLE_REFRESH_LIST:
        if (msg.obj!=null){
       // Redraws only the attached chips; the unattached ones follow when
       // LABLE_GET_BOOK_LABLE_SUCCESS arrives next from the same worker.
       ArrayList<LableFlowBean>  tempFlow = (ArrayList<LableFlowBean>) msg.obj;
       if (tempFlow!=null){
         flowBeanList.clear();
         flowBeanList.addAll(tempFlow);
       }
       addFlowView();
     }
     break;
      case  NET_ADD_LABLE_SUCCESS:
      //  刷新列表
        if (unContainLableList!=null){
          // Example: arg1 = 7 found at index 2 is removed there and inserted at index 0 of the
          // attached list, so it shows first.
          for (int i=0;i<unContainLableList.size();i++){
            if (msg.arg1 ==  unContainLableList.get(i).getTagId()){
              containLableList.add(0,unContainLableList.remove(i));
            break;
            }
          }
          addFlowView();
          addUnContainFlowView();
        }
        break;
      case  NET_DELETE_LABLE_SUCCESS:
             if (containLableList!=null){
               // Mirror of the add case: the matched tag moves to the front of the unattached
               // list.
               for (int i=0;i<containLableList.size();i++){
                 if (msg.arg1 ==  containLableList.get(i).getTagId()){
                   unContainLableList.add(0,containLableList.remove(i));
                   break;
                 }
               }
             }
        addFlowView();
        addUnContainFlowView();
        break;
      default:
        break;
    }
  }

  /**
   * Rebuilds the unattached chips from scratch for the current mode and hides the layout when the
   * list is empty.
   */
  private  void  addUnContainFlowView(){
    try{
      uncontain_flow_layout.removeAllViews();
      if (currentPageType ==1){
        if (lableList!=null&&lableList.size()>0){
          uncontain_flow_layout.setVisibility(View.VISIBLE);
          for (int i=0;i<lableList.size();i++){
            // Inflated without a parent; the FlowLayout supplies layout params when the view is
            // added.
            View view =  getLayoutInflater().inflate(R.layout.lable_flow_uncontain_item, null);
            TypefaceUtil.getInstance(this).replaceFont(view);
            TextView tv_lableName = (TextView) view.findViewById(R.id.tv_lable_name);
            tv_lableName.setText(""+lableList.get(i).getLableName());
            // The tag holds the list index, read back on click; it stays valid because every
            // change to the list is followed by a rebuild.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                int position  = (int) v.getTag();
                // Local mode passes the label row and no network bean.
                addlableFromList(lableList.get(position),null);
              }
            });
            uncontain_flow_layout.addView(view);
          }
        }else{
          uncontain_flow_layout.setVisibility(View.GONE);
        }
      }else if (currentPageType ==2){
        if (unContainLableList!=null&&unContainLableList.size()>0){
          uncontain_flow_layout.setVisibility(View.VISIBLE);
          for (int i=0;i<unContainLableList.size();i++){
            View view =  getLayoutInflater().inflate(R.layout.lable_flow_uncontain_item, null);
            TypefaceUtil.getInstance(this).replaceFont(view);
            TextView tv_lableName = (TextView) view.findViewById(R.id.tv_lable_name);
            tv_lableName.setText(""+unContainLableList.get(i).getTagName());
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                int position  = (int) v.getTag();
                // Network mode passes the tag bean and no label row.
                addlableFromList(null,unContainLableList.get(position));
              }
            });
            uncontain_flow_layout.addView(view);
          }
        }else{
          uncontain_flow_layout.setVisibility(View.GONE);
        }
      }

    }catch (Exception e){
      // Any exception while rebuilding is printed, leaving whatever chips were already added.
      e.printStackTrace();
    }
  }

  /**
   * Rebuilds the attached chips; here each view's tag holds the label id rather than a position,
   * so removal is keyed by id.
   */
  private void addFlowView() {
    try {
      flow_layout.removeAllViews();
      if (currentPageType ==1){
        if (flowBeanList != null && flowBeanList.size() > 0) {
          flow_layout.setVisibility(View.VISIBLE);
          for (int i = 0; i < flowBeanList.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.lable_flow_item, null);
            TypefaceUtil.getInstance(this).replaceFont(view);
            TextView tv_lableName = (TextView) view.findViewById(R.id.tv_lable_name);
            tv_lableName.setText("" + flowBeanList.get(i).getLableName());
            // Local mode uses the relation row's lableId, which removeLableByBookIdAndLableId
            // queries on together with bookId.
            view.setTag(flowBeanList.get(i).getBookLableRelationTable().getLableId());
            view.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                int lableId = (int) v.getTag();
                removeLableByBookIdAndLableId(lableId);
              }
            });
            flow_layout.addView(view);
          }
        } else {
          flow_layout.setVisibility(View.GONE);
        }
      }else if (currentPageType == 2){
        if (containLableList!=null&&containLableList.size()>0){
          flow_layout.setVisibility(View.VISIBLE);
          for (int i = 0; i < containLableList.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.lable_flow_item, null);
            TypefaceUtil.getInstance(this).replaceFont(view);
            TextView tv_lableName = (TextView) view.findViewById(R.id.tv_lable_name);
            tv_lableName.setText("" + containLableList.get(i).getTagName());
            // Network mode uses the server tagId, posted as tagId to the delete endpoint.
            view.setTag(containLableList.get(i).getTagId());
            view.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                int lableId = (int) v.getTag();
                removeLableByBookIdAndLableId(lableId);
              }
            });
            flow_layout.addView(view);
          }
        }else{
          flow_layout.setVisibility(View.GONE);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Attaches a label by name. Locally it reuses an existing label row or creates one, then creates
   * the book relation. Over the network it sends the name and book id to the server.
   */
  private void addLable(final String lableName) {
    if (currentPageType ==1){
       Pool.getPool().execute(new Runnable() {
      @Override
      public void run() {
        try {
          // Looks up the first label row with exactly this name.
          LableBeanTable m_lableBeanTable = StaticReference.mutilDBSupport.getDao(
              LableBeanTable.class)
              .queryBuilder()
              .where()
              .eq("lableName", lableName)
              .queryForFirst();
          if (m_lableBeanTable != null) {
            boolean isNeedAdd = true;
            //此时情况有两种，即在当前bookid下有 和无  需分开查
            for (int i = 0; i < flowBeanList.size(); i++) {
              if (flowBeanList.get(i).getBookLableRelationTable().getBookId() == bookId
                  && flowBeanList.get(i).getBookLableRelationTable().getLableId()
                  == m_lableBeanTable.getId()) {
                isNeedAdd = false;
                break;
              }
            }
            if (isNeedAdd) {
              BookLableRelationTable bookLableRelationTable = new BookLableRelationTable(
                  m_lableBeanTable.getId(), bookId);
              BookLableRelationTable m_bookRel =
                  StaticReference.mutilDBSupport.getDao(BookLableRelationTable.class)
                      .createIfNotExists(bookLableRelationTable);
              if (m_bookRel != null) {
                boolean flag = true;
                for (int i = 0; i < flowBeanList.size(); i++) {
                  // A second check by name keeps a chip with the same text from being added twice.
                  if (lableName.equals(flowBeanList.get(i).getLableName())) {
                    flag = false;
                    break;
                  }
                }
                if (flag) {
                  LableFlowBean m_flowBean = new LableFlowBean();
                  m_flowBean.setBookLableRelationTable(m_bookRel);
                  m_flowBean.setLableName(lableName);
                  flowBeanList.add(m_flowBean);
                }
              }
            }
            // Posted whether or not a relation was created, so the input clears and the label
            // leaves the unattached list either way.
            handler.obtainMessage(TABLE_ADD_TABLE_SUCCESS, m_lableBeanTable).sendToTarget();
            // 到这 此种情况再dao中表中从已经有数据
          } else {
            //  无数据需新添加到lable表 与书关联表中
            LableBeanTable lableBeanTable = new LableBeanTable();
            // No label with this name exists, so a new label row is written first and its
            // generated id is used for the relation.
            lableBeanTable.setLableName(lableName);
            // 写入
            LableBeanTable m_lable =
                StaticReference.mutilDBSupport.getDao(LableBeanTable.class).createIfNotExists(
                    lableBeanTable);
            if (m_lable != null) {
              //说明新添加的数据已经写到数据库中
              BookLableRelationTable bookLableRelationTable = new BookLableRelationTable(
                  m_lable.getId(), bookId);
              BookLableRelationTable m_bookRel =
                  StaticReference.mutilDBSupport.getDao(BookLableRelationTable.class)
                      .createIfNotExists(bookLableRelationTable);
              if (m_bookRel != null) {
                LableFlowBean m_flowBean = new LableFlowBean();
                m_flowBean.setBookLableRelationTable(m_bookRel);
                m_flowBean.setLableName(lableName);
                flowBeanList.add(m_flowBean);
                // Posted only when both inserts return rows, and without obj, because the new
                // label was never in lableList.
                handler.obtainMessage(TABLE_ADD_TABLE_SUCCESS).sendToTarget();
              }
            }
          }
        } catch (SQLException e) {
          e.printStackTrace();
        }
      }
    });
    }else if (currentPageType ==2){
       //网络添加
      Map<String, String> params = new HashMap<String, String>();
      params.put("tagName", lableName);
      params.put("bookIds", String.valueOf(bookId));
      // commonHttpRequest gets the handler, the success what, and 20, the same value the
      // JsonCallBack handlers below use for server error messages.
      OkHttpUtils.getInstance().commonHttpRequest(AddLableActivity.this, "/usertag/favour-tag-add", params, handler,
          TABLE_ADD_TABLE_SUCCESS, 20);
    }
  }

  /**
   * Exactly one argument is used, depending on the mode: the label row in local mode, the tag bean
   * in network mode.
   */
  private void addlableFromList(final LableBeanTable lableTableBean, final NetLableBean netLableBean) {
    if (currentPageType ==1){
       Pool.getPool().execute(new Runnable() {
      @Override
      public void run() {
        try {
          // Checks the database instead of flowBeanList; if the relation already exists nothing is
          // posted and the chips stay as they are.
          BookLableRelationTable table  =  StaticReference.mutilDBSupport.getDao(BookLableRelationTable.class)
              .queryBuilder().where().eq("bookId", bookId)
              .and()
              .eq("lableId", lableTableBean.getId())
              .queryForFirst();
          if (table == null){
            BookLableRelationTable bookLableRelationTable = new BookLableRelationTable(
                lableTableBean.getId(), bookId);
            BookLableRelationTable m_bookRel =
                StaticReference.mutilDBSupport.getDao(BookLableRelationTable.class)
                    .createIfNotExists(bookLableRelationTable);
            if (m_bookRel != null) {
              LableFlowBean m_flowBean = new LableFlowBean();
              m_flowBean.setBookLableRelationTable(m_bookRel);
              m_flowBean.setLableName(lableTableBean.getLableName());
              flowBeanList.add(m_flowBean);
              // Passing the label row lets the handler drop it from lableList by id.
              handler.obtainMessage(TABLE_ADD_TABLE_SUCCESS,lableTableBean).sendToTarget();
            }
          }

        } catch (SQLException e) {
          e.printStackTrace();
        }
      }
    });
    }else if (currentPageType == 2){
        //网络添加
      Map<String, String> params = new HashMap<String, String>();
      params.put("tagId", String.valueOf(netLableBean.getTagId()));
      params.put("bookIds", String.valueOf(bookId));
      // Attaches an existing tag by id instead of by name, so the response needs no parsing.
      OkHttpUtils.getInstance().post(AddLableActivity.this, "/usertag/favour-tag-book-add", params, new JsonCallBack() {
        @Override
        public void onError(Call call, Exception e, int id) {
          CommonMethod.makeNotice(AddLableActivity.this,
              getResources().getString(R.string.connect_err_io));
        }

        @Override
        public void onResponse(OkHttpResponeResult response, int id) {
          // Code 0 means success; the tag id travels in arg1 so the handler can move the chip
          // without reloading.
          if(response.getResult().getCode()== 0){
              handler.obtainMessage(NET_ADD_LABLE_SUCCESS,netLableBean.getTagId(),0).sendToTarget();
          }else {
           // A non-zero code posts the server's message text under what 20.
           handler.obtainMessage(20,""+response.getResult().getMsg()).sendToTarget();
          }
        }
      });
    }

  }

  /**
   * Loads the attached and unattached labels for bookId. In local mode one worker posts two
   * messages in order, the attached list first and then the unattached list.
   */
  private void getLableByBookId() {
    if (currentPageType ==1){
       Pool.getPool().execute(new Runnable() {
      @Override
      public void run() {
        try {
          List<BookLableRelationTable> list = StaticReference.mutilDBSupport.getDao(
              BookLableRelationTable.class)
              .queryBuilder()
              .where()
              .eq("bookId", bookId)
              .query();
          ArrayList<LableFlowBean> tempFlowBeanList = new ArrayList<LableFlowBean>();
          if (list != null && list.size() > 0) {
            for (BookLableRelationTable item : list) {
              // A relation whose label row no longer exists still gets a bean, just without a name
              // set.
              LableFlowBean lableFolwBean = new LableFlowBean();
              //查找实体名字
              LableBeanTable m_lable =
                  StaticReference.mutilDBSupport.getDao(LableBeanTable.class).queryForId(
                      item.getLableId());
              if (m_lable != null) {
                lableFolwBean.setLableName("" + m_lable.getLableName());
              }
              lableFolwBean.setBookLableRelationTable(item);
              tempFlowBeanList.add(lableFolwBean);
            }
          }
          handler.obtainMessage(LABLE_REFRESH_LIST,tempFlowBeanList).sendToTarget();
          // 查出未关联到当前书籍的标签
          String sql = "SELECT a.id,a.lableName,a.desc FROM tv_lable_info a";
          String where = "";
          if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
              // Builds a comma list without a trailing comma; example: lableIds 3, 5 and 9 give
              // "3,5,9" and the clause "where a.id not in (3,5,9)".
              if (list.size() - 1 == i) {
                where = where + list.get(i).getLableId();
              } else {
                where = where + list.get(i).getLableId() + ",";
              }
            }
          }
          // With no relations the clause is omitted, so every label counts as unattached.
          if (!TextUtils.isEmpty(where)){
            sql = sql + " where a.id not in ("+ where +")";
          }
          GenericRawResults<LableBeanTable> result = StaticReference.mutilDBSupport.getDao(
              LableBeanTable.class).queryRaw(sql, new RawRowMapper<LableBeanTable>() {
            @Override
            public LableBeanTable mapRow(String[] columnNames, String[] resultColumns)
                throws SQLException {
              // Columns are read by position in SELECT order: id, lableName, desc.
              return new LableBeanTable(Integer.parseInt(resultColumns[0]), resultColumns[1],
                  resultColumns[2]);
            }
          });
          List<LableBeanTable> M_lsit = result.getResults();
          handler.obtainMessage(LABLE_GET_BOOK_LABLE_SUCCESS,M_lsit).sendToTarget();
        } catch (SQLException e) {
          e.printStackTrace();
        }
      }
    });
    }else if (currentPageType ==2){
      Map<String, String> params = new HashMap<String, String>();
      params.put("bookId", String.valueOf(bookId));
      // The response JSON lands in LABLE_GET_BOOK_LABLE_SUCCESS, which parses it into both network
      // lists.
      OkHttpUtils.getInstance().commonHttpRequest(AddLableActivity.this, "/usertag/book-favour-tags", params, handler,
          LABLE_GET_BOOK_LABLE_SUCCESS, 20);
    }
  }

  /**
   * Detaches a label from bookId. Local mode deletes the relation row and reloads; network mode
   * asks the server and then moves the chip on success.
   */
  private void removeLableByBookIdAndLableId(final int lableId) {
    if (currentPageType ==1){
      Pool.getPool().execute(new Runnable() {
        @Override
        public void run() {
          try {
            BookLableRelationTable bookLableRelationTable =
                StaticReference.mutilDBSupport.getDao(BookLableRelationTable.class)
                    .queryBuilder()
                    .where()
                    .eq("bookId", bookId)
                    .and()
                    .eq("lableId", lableId)
                    .queryForFirst();
            // An id of 0 or less is not treated as a stored row, so nothing is deleted or posted.
            if (bookLableRelationTable != null && bookLableRelationTable.getId() > 0) {
              //此表有值需查出当前实体进行删除
              for (int i = 0; i < flowBeanList.size(); i++) {
                BookLableRelationTable m_rel = flowBeanList.get(i).getBookLableRelationTable();
                // The in-memory bean is matched by relation id, not label id, because several
                // beans could share a label across books.
                if (m_rel.getId() == bookLableRelationTable.getId()) {
                  flowBeanList.remove(i);
                  break;
                }
              }
              // The row is deleted after the in-memory removal; the empty message that follows
              // makes the handler reload from the database.
              bookLableRelationTable.delete();
              handler.sendEmptyMessage(LABLE_REMOVE_BOOK_LABLE_SUCCESS);
            }
          } catch (SQLException e) {
            e.printStackTrace();
          }
        }
      });
    }else if (currentPageType ==2){
        //网络删除
      Map<String, String> params = new HashMap<String, String>();
      params.put("tagId", String.valueOf(lableId));
      params.put("bookIds", String.valueOf(bookId));
      // Sends the tag id and book id to the server's delete endpoint.
      OkHttpUtils.getInstance().post(this,"/usertag/favour-tag-book-del", params, new JsonCallBack() {
        @Override
        public void onError(Call call, Exception e, int id) {
          CommonMethod.makeNotice(AddLableActivity.this,
              getResources().getString(R.string.connect_err_io));
        }

        @Override
        public void onResponse(OkHttpResponeResult response, int id) {
          if (response.getResult().getCode() == 0) {
            // On success the tag id in arg1 tells the handler which attached chip to move back to
            // the unattached list.
            handler.obtainMessage(NET_DELETE_LABLE_SUCCESS,lableId,0).sendToTarget();
          }else {
            // On failure the server's message text is posted under what 20, the same as on the add
            // path.
            handler.obtainMessage(20,""+response.getResult().getMsg()).sendToTarget();
          }
        }
      });
    }
  }
}
