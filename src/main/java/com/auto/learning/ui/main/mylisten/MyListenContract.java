/*
 * Defines what the listening screen's view and presenter offer each other: the presenter loads or
 * pages book data, and the view appends or clears rows, ends paging and shows the counters.
 */
package com.auto.learning.ui.main.mylisten;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.MyListenBookModel;

import me.drakeet.multitype.Items;

public class MyListenContract {
    interface View extends BaseView {
        //显示添加了数据
        void addData(Items items);

        void clearData();

        void noMoreData();//无更多,加载更多显示为加载完成

        //显示下载数量
        void showMyDownBookCount(int count);

        void showMyListenBookModel(MyListenBookModel model);

    }

    interface Presenter extends BasePresenter<View> {
        //加载更多数据
        void loadMoreData();

        // 刷新数据
        void refreshData(boolean clearData);
    }


}
