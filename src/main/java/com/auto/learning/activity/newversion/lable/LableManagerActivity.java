/*
 * Lets the user list, open, add, rename and delete book labels in one of two modes chosen by the
 * "currentLableType" extra. Mode 0 keeps labels in a local database through DAOs, and mode 1 keeps
 * them on a server through HTTP calls. Every user action and every finished background or network
 * job becomes a handler message. userHandleMessage is the one place that adds rows to or removes
 * rows from the two backing lists and refreshes the adapter. The edit toggle, stored as the
 * "1"/"2" tag of tv_operator, sets the display type of every row and is reapplied whenever rows
 * are reloaded or added. Reloads come from pull-to-refresh, from returning from the detail screen
 * and from events on the "downloadRefresh" bus.
 */
package com.auto.learning.activity.newversion.lable;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.auto.learning.activity.newversion.DetailActivity;
import com.auto.learning.adapter.newversion.LableManagerAdapter;
import com.auto.learning.base.LableBaseActivity;
import com.auto.learning.bean.newversion.LableManagerBean;
import com.auto.learning.bean.newversion.netlable.NetLableBean;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.okhttp.callback.JsonCallBack;
import com.auto.learning.okhttp.result.OkHttpResponeResult;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.store.core.table.BookLableRelationTable;
import com.auto.learning.store.core.table.LableBeanTable;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.CommonAlertDialog;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Message codes handled in userHandleMessage: 1 list loaded, 10 delete asked, 11 rename asked, 12
 * delete done, 13 rename done, 14 open the edit dialog for a row, 15 add asked, 16 add done, 17
 * name already stored locally, 20 error text to show.
 */
public class LableManagerActivity extends LableBaseActivity {

    /**
     * getLableList uses this code both as the local result message and as the success code for the
     * server request.
     */
    private static final int GET_LABLE_LIST_SUCCESS = 1;
    private WrapRecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    private LableManagerAdapter adapter;

    /**
     * Rows for mode 0, each wrapping a stored label and its book-count text. The list is changed
     * in place with clear, addAll, add and remove, and is never reassigned after it is given to
     * the adapter's constructor.
     */
    private ArrayList<LableManagerBean> list = new ArrayList<>();
    /**
     * Rows for mode 1, parsed from server JSON. Only the list matching currentLableType is read or
     * changed.
     */
    private ArrayList<NetLableBean> netLableList = new ArrayList<>();

    private RelativeLayout rel_buttom;
    SwipeRefreshLayout.OnRefreshListener listener;
    EditText et_lable;
    /**
     * 0 means local labels and 1 means server labels. It is set once from the intent in initView
     * and is not changed afterwards.
     */
    private int currentLableType = 0;
    SwipeRefreshLayout swipe_layout;
    int lastVisibleItem = 0;
    /**
     * Page number sent with the server list request. Pull-to-refresh sets it back to 0.
     */
    int pageIndex = 0;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lable_manager_layout);
        initView();
        // Registration pairs with unRegisterEvent in onDestroy, and both use the same bus name and
        // thread enforcer.
        registerEvent();
        TypefaceUtil.getInstance(this).replaceFont(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops the bus from calling onEventRefresh on an activity that
        // is being destroyed.
        unRegisterEvent();
        super.onDestroy();
    }

    private void initView() {
        // A missing extra defaults to 0, the local database mode.
        currentLableType = getIntent().getIntExtra("currentLableType", 0);
        this.setTitle(getResources().getString(R.string.main_fg_download_page_tag));
        setRightText(getResources().getString(R.string.main_fg_download_page_edit_tag));
        recyclerView = (WrapRecyclerView) findViewById(R.id.recycle_view);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The handler and the mode are passed in as well. The codes that carry a row position in
        // arg1 (10, 11, 13 and 14) index whichever list the mode uses.
        adapter = new LableManagerAdapter(list, netLableList, this, handler, currentLableType);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new LableManagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent = new Intent(LableManagerActivity.this, DetailActivity.class);
                // Tells the detail screen where the label came from: typeId 8 with the local row
                // id, or typeId 10 with the server tag id. position indexes the list of the
                // current mode.
                if (currentLableType == 0) {
                    mIntent.putExtra("typeId", 8);
                    mIntent.putExtra("groupName", "" + list.get(position).getLableBeanTable().getLableName());
                    mIntent.putExtra("lableId", list.get(position).getLableBeanTable().getId());
                } else {
                    mIntent.putExtra("typeId", 10);
                    mIntent.putExtra("groupName", "" + netLableList.get(position).getTagName());
                    mIntent.putExtra("lableId", netLableList.get(position).getTagId());
                }
                // onActivityResult matches request code 899 and reloads whatever the result code,
                // so changes made on the detail screen show up here.
                startActivityForResult(mIntent, 899);
            }
        });
        // Tag "1" means normal mode and "2" means edit mode. userHandleMessage reads this tag so
        // that reloaded or newly added rows get the same type.
        tv_operator.setTag("1");
        tv_operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the tag, sets every row of the active list to type 1 or 2 to
                // match, and swaps the button text between edit and done. For example, with tag
                // "1" and three rows, all three rows become type 2, the tag becomes "2" and the
                // text becomes done.
                if (currentLableType == 0) {
                    if (v.getTag().toString().equals("1")) {
                        tv_operator.setTag("2");
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setType(2);
                        }
                        tv_operator.setText(getResources().getString(R.string.main_fg_download_page_done));
                    } else if (v.getTag().toString().equals("2")) {
                        tv_operator.setTag("1");
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setType(1);
                        }
                        tv_operator.setText(getResources().getString(R.string.main_fg_download_page_edit_tag));
                    }
                } else {
                    if (v.getTag().toString().equals("1")) {
                        tv_operator.setTag("2");
                        for (int i = 0; i < netLableList.size(); i++) {
                            netLableList.get(i).setType(2);
                        }
                        tv_operator.setText(getResources().getString(R.string.main_fg_download_page_done));
                    } else if (v.getTag().toString().equals("2")) {
                        tv_operator.setTag("1");
                        for (int i = 0; i < netLableList.size(); i++) {
                            netLableList.get(i).setType(1);
                        }
                        tv_operator.setText(getResources().getString(R.string.main_fg_download_page_edit_tag));
                    }
                }
                // Only the type field of existing rows changed, so a full data-set change is
                // reported to redraw every row.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        rel_buttom = (RelativeLayout) findViewById(R.id.rel_buttom);

        rel_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name makes showUpdateDialog title the dialog as add and send code 15 on
                // save. Position 0 is not used on that path.
                showUpdateDialog("", 0);
            }
        });

        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipe_layout.setColorSchemeColors(
                getResources().getColor(R.color.main_green_color),
                getResources().getColor(R.color.blue));

        // The listener is kept in a field as well as being set on the layout.
        swipe_layout.setOnRefreshListener(listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts from the first page. The spinner is stopped later, when the
                // list-loaded message arrives.
                pageIndex = 0;
                getLableList();
            }
        });
        recyclerView.setTag("1");
        // First load. Its result arrives as message 1.
        getLableList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the detail screen triggers a reload, which in server mode uses the
        // current page index.
        if (requestCode == 899) {
            getLableList();
        }
    }

    /**
     * Shared by add and rename: an empty lableName means add, and any other value means renaming
     * the row at position. The et_lable field is replaced on each call and read by the dialog
     * callbacks and by the keyboard runnable.
     */
    private void showUpdateDialog(String lableName, int position) {
        CommonAlertDialog alertDialog = new CommonAlertDialog(this);
        View editView = LayoutInflater.from(this).inflate(R.layout.lable_edit_layout, null);
        et_lable = (EditText) editView.findViewById(R.id.et_lable);
        et_lable.setText("" + lableName);
        et_lable.setFocusable(true);
        et_lable.setFocusableInTouchMode(true);
        et_lable.requestFocus();
        alertDialog.setMainView(editView);
        alertDialog.setShowTitle(true);
        // The title uses the same empty-name test that later picks add or rename when saving.
        alertDialog.setTilte(!TextUtils.isEmpty(lableName) ? getResources().getString(R.string.main_fg_download_page_edit_tag2) :
                getResources().getString(R.string.main_fg_download_page_add_tag));
        String leftBtn = getResources().getString(R.string.main_fg_download_page_cancel);
        String rightBtn = getResources().getString(R.string.main_fg_download_page_save);
        alertDialog.setBtns(new DialogListener() {
            @Override
            public void okButtonClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void cancelButtonClick(Dialog dialog) {
                // This callback, not okButtonClick, checks and submits the text. A blank field
                // shows a notice and returns without dismissing, so the dialog stays open for
                // correction.
                if (TextUtils.isEmpty(et_lable.getText().toString())) {
                    CommonMethod.makeNotice(LableManagerActivity.this, getString(R.string.lable_page_cannot_empty));
                    return;
                }

                // Rename posts code 11 with the row position in arg1 and the new text in obj. Add
                // posts code 15 with only the text.
                if (!TextUtils.isEmpty(lableName)) {
                    handler.obtainMessage(11, position, 0, et_lable.getText().toString()).sendToTarget();
                } else {
                    //添加标签
                    handler.obtainMessage(15, et_lable.getText().toString()).sendToTarget();
                }

                dialog.dismiss();
            }

            @Override
            public void otherButtonClick(Dialog dialog) {
                dialog.dismiss();
            }
        }, leftBtn, rightBtn);
        alertDialog.show();

        // Waits 300 ms after show, so the focused field is on screen when the soft keyboard is
        // requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) et_lable.getContext().
                                getSystemService(LableManagerActivity.this.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_lable, 0);
            }
        }, 300);
    }

    /**
     * Otto calls this for any Integer posted on the "downloadRefresh" bus. The value is ignored
     * and the active list is reloaded.
     */
    @Subscribe
    public void onEventRefresh(Integer integer) {
        getLableList();
    }

    public void registerEvent() {
        // ThreadEnforcer.MAIN means register, unregister and posts on this bus must happen on the
        // main thread.
        EventBus.getEventBus("downloadRefresh", ThreadEnforcer.MAIN).register(this);
    }

    public void unRegisterEvent() {
        EventBus.getEventBus("downloadRefresh", ThreadEnforcer.MAIN).unregister(this);
    }

    @Override
    protected void userHandleMessage(Message msg) {
        switch (msg.what) {
            case GET_LABLE_LIST_SUCCESS: {
                // The spinner is stopped 500 ms later rather than at once, and only if it is still
                // spinning, so loads that were not started by a pull leave it alone.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipe_layout != null && swipe_layout.isRefreshing()) {
                            swipe_layout.setRefreshing(false);
                        }
                    }
                }, 500);

                if (msg.obj != null) {
                    // In server mode obj is JSON text, which Gson parses into a list of
                    // NetLableBean rows. An empty string or a null parse result leaves the current
                    // rows unchanged.
                    if (currentLableType == 1) {
                        String result_list = (String) msg.obj;
                        if (!TextUtils.isEmpty(result_list)) {
                            ArrayList<NetLableBean> m_netLable_list = new Gson().fromJson(result_list,
                                    new TypeToken<ArrayList<NetLableBean>>() {
                                    }.getType());
                            if (m_netLable_list != null) {
                                // Rows are replaced in place and given the type that matches the
                                // current edit tag, so a reload during edit mode keeps the new
                                // rows in edit mode.
                                netLableList.clear();
                                netLableList.addAll(m_netLable_list);
                                if (tv_operator.getTag().toString().equals("2")) {
                                    for (int i = 0; i < netLableList.size(); i++) {
                                        netLableList.get(i).setType(2);
                                    }
                                    tv_operator.setText(getResources().getString(R.string.main_fg_download_page_done));
                                } else if (tv_operator.getTag().toString().equals("1")) {
                                    for (int i = 0; i < netLableList.size(); i++) {
                                        netLableList.get(i).setType(1);
                                    }
                                    tv_operator.setText(getResources().getString(R.string.main_fg_download_page_edit_tag));
                                }
                                if (adapter != null) adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // In local mode obj is the ArrayList built by getLableList on a pool
                        // thread. Its rows arrive as type 1 and are retyped here if edit mode is
                        // on.
                        ArrayList<LableManagerBean> tempList = (ArrayList<LableManagerBean>) msg.obj;
                        if (tempList != null) {
                            list.clear();
                            list.addAll(tempList);
                            if (tv_operator.getTag().toString().equals("2")) {
                                for (int i = 0; i < list.size(); i++) {
                                    list.get(i).setType(2);
                                }
                                tv_operator.setText(getResources().getString(R.string.main_fg_download_page_done));
                            } else if (tv_operator.getTag().toString().equals("1")) {
                                for (int i = 0; i < list.size(); i++) {
                                    list.get(i).setType(1);
                                }
                                tv_operator.setText(getResources().getString(R.string.main_fg_download_page_edit_tag));
                            }
                        }
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }
                }
            }
            break;
            // arg1 is a row position in the active list, and the row's id is read at this moment.
            // deleteByLableId does the deletion and answers with code 12.
            case 10:
                if (currentLableType == 0) {
                    deleteByLableId(list.get(msg.arg1).getLableBeanTable().getId(), msg.arg1);
                } else {
                    deleteByLableId(netLableList.get(msg.arg1).getTagId(), msg.arg1);
                }
                break;
            // Rename asked from the dialog: obj holds the new name and arg1 the row.
            // updateLableNameByLableId stores the change and answers with code 13.
            case 11:
                if (currentLableType == 0) {
                    updateLableNameByLableId(msg.obj.toString(), list.get(msg.arg1).getLableBeanTable().getId(), msg.arg1);
                } else {
                    updateLableNameByLableId(msg.obj.toString(), netLableList.get(msg.arg1).getTagId(), msg.arg1);
                }
                break;
            // Confirmed delete. Removes the row whose id matches arg2, so a shifted position does
            // not drop a different row.
            case 12:
                if (currentLableType == 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getLableBeanTable().getId() == msg.arg2) {
                            list.remove(i);
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < netLableList.size(); i++) {
                        if (netLableList.get(i).getTagId() == msg.arg2) {
                            netLableList.remove(i);
                            break;
                        }
                    }
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
            // Rename done: arg1 picks the row and obj gives the new name. Only the in-memory name
            // changes here, because the store was already updated.
            case 13:
                if (currentLableType == 0) {
                    LableManagerBean lableManagerBean = list.get(msg.arg1);
                    lableManagerBean.getLableBeanTable().setLableName(msg.obj.toString());
                } else {
                    NetLableBean netLableBean = netLableList.get(msg.arg1);
                    netLableBean.setTagName(msg.obj.toString());
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
            // Opens the dialog prefilled with the row's current name, which makes its save path a
            // rename (code 11) of that row.
            case 14:
                if (currentLableType == 0) {
                    showUpdateDialog(list.get(msg.arg1).getLableBeanTable().getLableName(), msg.arg1);
                } else {
                    showUpdateDialog(netLableList.get(msg.arg1).getTagName(), msg.arg1);
                }
                break;
            // Add asked from the dialog. addLable answers with code 16 on success, 17 for a local
            // duplicate, or 20 for a server failure.
            case 15:
                if (msg.obj != null) {
                    String addLable = msg.obj.toString();
                    addLable(addLable);
                }
                break;
            case 16:
                // In local mode obj is the LableBeanTable created by addLable. The new row is
                // appended at the end with a book count of 0.
                if (msg.obj != null) {
                    if (currentLableType == 0) {
                        LableBeanTable lableBeanTable = (LableBeanTable) msg.obj;
                        LableManagerBean managerBean = new LableManagerBean();
                        managerBean.setBookNums("0" + getString(R.string.menu_page_books));
                        managerBean.setLableBeanTable(lableBeanTable);
                        // The type follows the edit tag, so the new row is displayed like the rows
                        // around it.
                        if (tv_operator.getTag().toString().equals("1")) {
                            managerBean.setType(1);
                        } else {
                            managerBean.setType(2);
                        }
                        list.add(managerBean);
                    } else {
                        // Server labels are added at the top, but only when the reply has a tagId
                        // above 0 and no entry already has the same name.
                        String add_result = (String) msg.obj;
                        NetLableBean add_netLable = new Gson().fromJson(add_result,
                                new TypeToken<NetLableBean>() {
                                }.getType());
                        //添加到集合中网络标签中
                        if (add_netLable != null && add_netLable.getTagId() > 0 && netLableList != null) {
                            boolean flag = true;
                            for (NetLableBean netLableBean : netLableList) {
                                if (netLableBean.getTagName().equals(add_netLable.getTagName())) {
                                    flag = false;
                                    break;
                                }
                            }
                            if (flag) {
                                netLableList.add(0, add_netLable);
                            }
                        }
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            // Fixed notice, meaning the label name already exists, sent by addLable when the local
            // table already holds that name.
            case 17:
                CommonMethod.makeNotice(this, "此标签名已经存在");
                break;
            // Error text posted by the network callbacks or handed over as the failure code to
            // commonHttpRequest. A null obj shows nothing.
            case 20:
                if (msg.obj != null) {
                    CommonMethod.makeNotice(this, (String) msg.obj);
                }
                break;
        }
    }

    /**
     * Loads the active list and answers through code 1. In local mode an SQLException is printed
     * and no message is posted.
     */
    private void getLableList() {
        // Server mode: the two codes passed to commonHttpRequest are the ones userHandleMessage
        // treats as list loaded and as error text.
        if (currentLableType == 1) {
            final Map<String, String> params = new HashMap<>();
            params.put("pageIndex", String.valueOf(pageIndex));
            OkHttpUtils.getInstance().
                    commonHttpRequest(this, "/usertag/favour-tag-list", params, handler, GET_LABLE_LIST_SUCCESS, 20);
        } else {
            // Local mode runs on a Pool thread, because every label needs its own count query
            // besides the full table read.
            Pool.getPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ArrayList<LableManagerBean> m_list = new ArrayList<>();
                        List<LableBeanTable> lableList = StaticReference.
                                mutilDBSupport.
                                getDao(LableBeanTable.class).
                                queryForAll();
                        if (lableList != null) {
                            for (int i = 0; i < lableList.size(); i++) {
                                // Counts the BookLableRelationTable rows whose lableId equals this
                                // label's id. For example, a label linked to 3 books gets the text
                                // "3" followed by the books string.
                                long nums = StaticReference.mutilDBSupport
                                        .getDao(BookLableRelationTable.class)
                                        .queryBuilder()
                                        .where()
                                        .eq("lableId", lableList.get(i).getId())
                                        .countOf();
                                LableManagerBean lableManaferBean = new LableManagerBean();
                                lableManaferBean.setBookNums(nums + getResources().getString(R.string.menu_page_books));
                                lableManaferBean.setLableBeanTable(lableList.get(i));
                                // Rows start as type 1, and userHandleMessage retypes them if edit
                                // mode is on.
                                lableManaferBean.setType(1);
                                m_list.add(lableManaferBean);
                            }
                        }
                        // The new rows go to the handler instead of into list, so that changes to
                        // list's contents happen only in userHandleMessage.
                        handler.obtainMessage(GET_LABLE_LIST_SUCCESS, m_list).sendToTarget();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Removes a label by id. position is only passed on to code 12, and case 12 removes the row by
     * matching the id in arg2.
     */
    private void deleteByLableId(final int lableId, final int position) {
        if (currentLableType == 0) {
            Pool.getPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If the id is no longer stored, nothing is deleted and no message is
                        // posted.
                        LableBeanTable lableBeanTabe = (LableBeanTable) StaticReference.mutilDBSupport
                                .getDao(LableBeanTable.class)
                                .queryForId(lableId);
                        if (lableBeanTabe != null) {
                            List<BookLableRelationTable> m_list = StaticReference.mutilDBSupport
                                    .getDao(BookLableRelationTable.class)
                                    .queryBuilder()
                                    .where()
                                    .eq("lableId", lableId)
                                    .query();

                            // The relation rows that link books to this label are deleted one by
                            // one before the label itself, so no relation row is left pointing at
                            // the removed label.
                            if (m_list != null && m_list.size() > 0) {
                                for (int i = 0; i < m_list.size(); i++) {
                                    StaticReference.mutilDBSupport
                                            .getDao(BookLableRelationTable.class)
                                            .deleteById(m_list.get(i).getId());
                                }
                            }
                            StaticReference.mutilDBSupport
                                    .getDao(LableBeanTable.class)
                                    .delete(lableBeanTabe);

                            // arg1 carries the position and arg2 carries the id that case 12
                            // matches on.
                            handler.obtainMessage(12, position, lableId).sendToTarget();
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Server mode sends tagId as text. Result code 0 counts as success; any other code
            // shows the server's msg through code 20, and a failed call shows the connection error
            // string.
            Map<String, String> params = new HashMap<>();
            params.put("tagId", String.valueOf(lableId));
            OkHttpUtils.getInstance().post(this, "/usertag/favour-tag-del", params, new JsonCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    handler.obtainMessage(20, getResources().getString(R.string.connect_err_io)).sendToTarget();
                }

                @Override
                public void onResponse(OkHttpResponeResult response, int id) {
                    if (response.getResult().getCode() == 0) {
                        handler.obtainMessage(12, position, lableId).sendToTarget();
                    } else {
                        handler.obtainMessage(20, "" + response.getResult().getMsg()).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * Renames a label by id and answers with code 13, carrying the position and the new name, so
     * only the in-memory row text has to change.
     */
    private void updateLableNameByLableId(final String lableName, final int lableId, final int position) {
        if (currentLableType == 0) {
            Pool.getPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Local mode loads the row by id, sets the name and writes the update. A
                        // missing row posts no message.
                        LableBeanTable lableBeanTabe = (LableBeanTable) StaticReference.mutilDBSupport
                                .getDao(LableBeanTable.class)
                                .queryForId(lableId);

                        if (lableBeanTabe != null) {
                            lableBeanTabe.setLableName(lableName);
                            StaticReference.mutilDBSupport
                                    .getDao(LableBeanTable.class)
                                    .update(lableBeanTabe);
                            handler.obtainMessage(13, position, 0, lableName).sendToTarget();
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Server mode sends newTagName and tagId. Code 0 means success; other codes and call
            // failures go to code 20, as in deleteByLableId.
            Map<String, String> params = new HashMap<>();
            params.put("newTagName", lableName);
            params.put("tagId", String.valueOf(lableId));
            OkHttpUtils.getInstance().post(this, "/usertag/favour-tag-update", params, new JsonCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    handler.obtainMessage(20, getResources().getString(R.string.connect_err_io)).sendToTarget();
                }

                @Override
                public void onResponse(OkHttpResponeResult response, int id) {
                    if (response.getResult().getCode() == 0) {
                        handler.obtainMessage(13, position, 0, lableName).sendToTarget();
                    } else {
                        handler.obtainMessage(20, "" + response.getResult().getMsg()).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * Creates a label. In local mode names must be unique, which is checked by an exact lableName
     * match before inserting.
     */
    private void addLable(final String lableName) {
        if (currentLableType == 0) {
            Pool.getPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        LableBeanTable lableBeanTable = (LableBeanTable) StaticReference.mutilDBSupport.
                                getDao(LableBeanTable.class)
                                .queryBuilder()
                                .where()
                                .eq("lableName", lableName)
                                .queryForFirst();
                        // A duplicate name posts code 17 and writes nothing.
                        if (lableBeanTable == null) {
                            LableBeanTable lableBeanTable1 = new LableBeanTable();
                            lableBeanTable1.setLableName(lableName);
                            lableBeanTable1.setDesc("");
                            // createIfNotExists returns the stored row, and case 16 wraps it into
                            // a new list row.
                            LableBeanTable lableBeanTableResult = (LableBeanTable) StaticReference.mutilDBSupport.
                                    getDao(LableBeanTable.class).createIfNotExists(lableBeanTable1);
                            handler.obtainMessage(16, lableBeanTableResult).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(17);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Server mode passes codes 16 and 20 to commonHttpRequest, so the reply reaches case
            // 16 as JSON text for a single NetLableBean. No duplicate check is made before
            // sending.
            Map<String, String> params = new HashMap<>();
            params.put("tagName", lableName);
            OkHttpUtils.getInstance().commonHttpRequest(LableManagerActivity.this,
                    "/usertag/favour-tag-add", params, handler, 16, 20);
        }
    }
}
