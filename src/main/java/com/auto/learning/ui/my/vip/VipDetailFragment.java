/*
 * Shows one membership type: a web page loaded from the type's first image URL plus two order bars
 * with its price and name. The top bar appears once a type is set; the bottom bar is shown only
 * when the page reaches its end and hidden by any other scroll. Tapping either bar starts a
 * purchase through BuyUtil for a logged-in user.
 */
package com.auto.learning.ui.my.vip;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseFragment;
import com.auto.learning.net.model.VipType;
import com.auto.learning.pay.BuyUtil;
import com.auto.learning.widget.ScrollWebView;

public class VipDetailFragment extends BaseFragment {

    @BindView(R.id.webView)
    ScrollWebView webView;
    @BindView(R.id.price_bottom_tv)
    TextView price_bottom_tv;
    @BindView(R.id.top_orderLv)
    RelativeLayout top_orderLv;
    @BindView(R.id.bottom_orderLv)
    RelativeLayout bottom_orderLv;
    @BindView(R.id.price_top_tv)
    TextView price_top_tv;
    @BindView(R.id.vipname_bottom_tv)
    TextView vipname_bottom_tv;
    @BindView(R.id.vipname_top_tv)
    TextView vipname_top_tv;

    private VipType vipType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vipdeatil;
    }

    @Override
    protected void initView(Bundle bundle) {
        WebSettings webSettings = webView.getSettings();
        //隐藏缩放控件
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);

        //加载网络图片
        webView.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //使得Https和Http混合加载。MIXED_CONTENT_ALWAYS_ALLOW表示完全允许Https和Http混合加载；
            // MIXED_CONTENT_NEVER_ALLOW则表示不允许Https加载Http的内容,此值为默认设置；
            // MIXED_CONTENT_COMPATIBILITY_MODE模式， WebView会尝试兼容最新Web浏览器风格
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Loading the URL here and returning true keeps every followed link inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Ordinary scrolling and reaching the top both hide the bottom bar; only onPageEnd shows
        // it again.
        webView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                bottom_orderLv.setVisibility(View.GONE);
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                bottom_orderLv.setVisibility(View.GONE);
            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                bottom_orderLv.setVisibility(View.VISIBLE);
            }
        });
        top_orderLv.setOnClickListener(onClickListener);
        bottom_orderLv.setOnClickListener(onClickListener);
    }

    /**
     * Shared by both order bars; does nothing before a type is set or when checkLogin returns
     * false.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (checkLogin() && vipType != null) {
                showBuyDialog(vipType.getType());
            }
        }
    };

    /**
     * Passes the type number straight to BuyUtil with no confirmation dialog, unlike the list
     * fragment.
     */
    private void showBuyDialog(int vipType) {
        new BuyUtil(getContext()).buyVip(vipType, null);
    }

    /**
     * Only the first URL in getImgs is loaded; a null or empty list leaves the current page in
     * place.
     */
    private void loadUrl() {
        if (vipType.getImgs() != null && vipType.getImgs().size() > 0) {
            webView.loadUrl(vipType.getImgs().get(0));
        }
    }

    /**
     * Returns early when the new type has the same type number as the current one, so picking the
     * same card again neither reloads the page nor rewrites the bars. Both bars get the same price
     * and name text.
     */
    public void setVipType(VipType vipType) {
        if (this.vipType != null && this.vipType.getType() == vipType.getType())
            return;
        this.vipType = vipType;
        loadUrl();

        top_orderLv.setVisibility(View.VISIBLE);
        price_bottom_tv.setText("￥" + vipType.getPrice());
        price_top_tv.setText("￥" + vipType.getPrice());
        vipname_bottom_tv.setText(vipType.getName() + "专享价");
        vipname_top_tv.setText(vipType.getName() + "专享价");
    }

}
