/*
 * Shows the daily task list under a header of point totals, loading it from the /today-task
 * endpoint on start and on every pull-to-refresh. Replies come back on the inherited handler with
 * one of the four what codes declared at the bottom, and userHandleMessage handles them. It parses
 * the JSON with Gson, fills the header text views and replaces the contents of list, the same list
 * the adapter reads. Tapping the first task row requests sign-in info, and a reply with a positive
 * max-days count builds a SinginPopWindow whose dismissal reloads the tasks. The refresh spinner
 * is turned on before each load and turned off half a second after any message.
 */
package com.auto.learning.activity.newversion.task;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.learning.R;
import com.auto.learning.adapter.newversion.CommonAdapter;
import com.auto.learning.adapter.newversion.base.ViewHolder;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.bean.newversion.singin.SinginBean;
import com.auto.learning.bean.newversion.task.EvenyTaskBean;
import com.auto.learning.bean.newversion.task.TaskItem;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.DateUtil;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.view.SinginPopWindow;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/*
每日任务
 */
public class EveryTaskActivity extends BaseActivity {
    private SwipeRefreshLayout refreshLayout;
    private WrapRecyclerView wrapRecyclerView;
    /**
     * The adapter built in initView holds this same instance, so new data is copied into it with
     * clear and addAll rather than by assigning a new list.
     */
    public ArrayList<TaskItem> list = new ArrayList<>();
    CommonAdapter adapter;
    /**
     * Kept so the activity can start the same reload that a pull gesture starts: once at startup
     * and again after the sign-in popup is dismissed.
     */
    SwipeRefreshLayout.OnRefreshListener listener;

    /**
     * Header text views: tv_integral shows the remaining points and tv_has_user_integral the spent
     * points; tv_integral is also the anchor view for the sign-in popup.
     */
    TextView tv_integral, tv_has_user_integral;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The layout must be set before initView, because every findViewById call there reads from
        // it.
        this.setContentView(R.layout.every_task_layout);
        initView();
    }

    private void initView() {
        setTitle(getResources().getString(R.string.main_fg_menu_page_every_event));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_green_color), getResources().getColor(R.color.blue));
        refreshLayout.setOnRefreshListener(listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        wrapRecyclerView = (WrapRecyclerView) findViewById(R.id.recycler_list);
        wrapRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        wrapRecyclerView.setAdapter(adapter = new CommonAdapter(this, R.layout.task_item_layout, list) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {

                // Positions are shifted down by one to line up with the single header view added
                // below, so adapter position 1 reads list item 0.
                final int real_position = position - 1;
                // Only the first task row starts the sign-in request.
                if (real_position == 0) {
                    holder.setOnClickListener(R.id.rel_main, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HttpRequestHelper.getSinginInfo(EveryTaskActivity.this, handler, GET_SIGIN_SUCCESS, GET_SIGIN_FAIL, false);
                        }
                    });
                }
                // The row data comes from list at the shifted index, not from the item argument.
                TaskItem item1 = list.get(real_position);
                holder.setText(R.id.tv_title, item1.getName());
                holder.setText(R.id.tv_desc, item1.getDescribe());

                ImageView image_icon = (ImageView) holder.getView(R.id.image_icon);
                GlideImageLoader.loadImage(EveryTaskActivity.this, item1.getIcon(), image_icon);

                // A finished task shows only the finish image; an unfinished one shows the reward
                // label instead.
                if (item1.isFinished()) {
                    holder.setVisible(R.id.image_finish, true);
                    holder.setVisible(R.id.tv_has_get, false);
                } else {
                    holder.setVisible(R.id.image_finish, false);
                    holder.setVisible(R.id.tv_has_get, true);
                    // For points 5 the label is task_page_has_get formatted with "5"; for zero or
                    // negative points the label is set to empty text, so a reused row does not
                    // keep an older value.
                    if (item1.getPoints() > 0) {
                        holder.setText(R.id.tv_has_get, String.format(getString(R.string.task_page_has_get), item1.getPoints() + ""));
                    } else {
                        holder.setText(R.id.tv_has_get, "");
                    }
                }
                TypefaceUtil.getInstance(EveryTaskActivity.this).setMediumTypeface(holder.getView(R.id.tv_title),
                        holder.getView(R.id.tv_has_get));
                TypefaceUtil.getInstance(EveryTaskActivity.this).setLightTypeface(holder.getView(R.id.tv_desc));
            }
        });

        // The header is inflated without a parent and added to the recycler as its first row; its
        // fonts are replaced before any text is set.
        View headView = LayoutInflater.from(this).inflate(R.layout.integral_detail_head_view, null);
        tv_integral = (TextView) headView.findViewById(R.id.tv_integral);
        tv_has_user_integral = (TextView) headView.findViewById(R.id.tv_has_user_integral);

        TypefaceUtil.getInstance(this).replaceFont(headView);
        TypefaceUtil.getInstance(this).setMediumTypeface(tv_integral, tv_has_user_integral);
        wrapRecyclerView.addHeaderView(headView);

        // The spinner is switched on in a posted runnable so it runs after the layout is attached.
        // setRefreshing does not call onRefresh, so the load is started directly on the next
        // statement.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        listener.onRefresh();
    }

    @Override
    protected void userHandleMessage(Message msg) {

        // This runs for every message, whether success or failure, and clears the spinner 500 ms
        // later, but only if it is still spinning.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 500);

        switch (msg.what) {
            case GET_DATA_SUCCESS:
                if (msg.obj == null) {
                    //没有数据
                } else {
                    // On success the request delivers the raw JSON body as a String in msg.obj.
                    String result = (String) msg.obj;
                    Gson gson = new Gson();

                    EvenyTaskBean evenyTaskBean = gson.fromJson(result, new TypeToken<EvenyTaskBean>() {
                    }.getType());
                    if (evenyTaskBean != null) {
                        // Appending "" turns the numeric point values into text; passing an int
                        // straight to setText would be read as a string resource id.
                        tv_integral.setText(evenyTaskBean.getRestPoint() + "");
                        tv_has_user_integral.setText(evenyTaskBean.getCostPoint() + "");

                        // The old rows are dropped before the new ones are added, so a repeated
                        // load replaces the list rather than appending to it.
                        list.clear();
                        list.addAll(evenyTaskBean.getItems());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
                break;
            case GET_DATA_FAIL:
                //提示失败
                if (msg.obj != null) {
                    Toast.makeText(EveryTaskActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }

                break;
            case GET_SIGIN_SUCCESS:
                if (msg.obj != null) {
                    String data = (String) msg.obj;
                    Gson gson = new Gson();
                    SinginBean bean = gson.fromJson(data, new TypeToken<SinginBean>() {
                    }.getType());
                    // The popup is built only when the reply parses and reports a positive
                    // max-days count; otherwise nothing visible happens.
                    if (bean != null && bean.getMaxDays() > 0) {
                        SharedPreferencesUtils.getParam(EveryTaskActivity.this, "sigin_file_name", DateUtil.getCurrDate(), true);

                        // The popup is anchored on the header's points text view, and the last
                        // argument is false.
                        SinginPopWindow singinPopWindow = new SinginPopWindow(EveryTaskActivity.this, tv_integral, bean, false);

                        singinPopWindow.setOnPOpDismissLister(new SinginPopWindow.OnPopDismissLister() {
                            @Override
                            public void onDismiss() {
                                // Closing the popup restarts the same spinner-and-load sequence as
                                // startup, so the updated points and task states are shown.
                                refreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshLayout.setRefreshing(true);
                                    }
                                });
                                listener.onRefresh();
                            }
                        });
                    }
                }
                break;
            case GET_SIGIN_FAIL:
                if (msg.obj != null) {
                    CommonMethod.makeNotice(EveryTaskActivity.this, msg.obj.toString());
                }
                break;
        }
    }

    private void getData() {
        // The request sends an empty parameter map. Its outcome arrives on handler as
        // GET_DATA_SUCCESS or GET_DATA_FAIL.
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().commonHttpRequest(EveryTaskActivity.this, "/today-task", params, handler, GET_DATA_SUCCESS, GET_DATA_FAIL);
    }

    /**
     * These four what codes link each request to its case in userHandleMessage, so their values
     * must stay distinct.
     */
    private static final int GET_DATA_SUCCESS = 1;

    private static final int GET_DATA_FAIL = 2;

    private static final int GET_SIGIN_SUCCESS = 3;

    private static final int GET_SIGIN_FAIL = 4;
}
