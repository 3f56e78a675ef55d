/*
 * Pairs the bind-company screen's view and presenter: the view adds a success callback to
 * BaseView, and the presenter adds a bind request that takes a company code.
 */
package com.auto.learning.ui.loginAndbind.bindcompany;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.BindResultModel;

public class BindCompanyContract {
    interface View extends BaseView{
        void bindSuccess(BindResultModel model);
    }
    interface Presenter extends BasePresenter<View>{
        void bind(String companyCode);
    }
}
