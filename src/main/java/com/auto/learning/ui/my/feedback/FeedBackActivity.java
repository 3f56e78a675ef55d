/*
 * Shows the user's feedback history in a reversed list and lets the user send new feedback as text
 * or images. Pulling to refresh asks the presenter for the next page and appends it, and the
 * reversed layout draws index 0 at the bottom. Text comes from an EditDialog. Images come from a
 * gallery picker whose result arrives in onActivityResult. Each item the presenter reports as sent
 * is inserted at index 0.
 */
package com.auto.learning.ui.my.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.adapter.FeedBackAdapter;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.FeedBackModel;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.widget.EditDialog;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedBackActivity extends MVPBaseActivity<FeedBackContract.View, FeedBackPresenter> implements FeedBackContract.View {
    WrapRecyclerView recyclerView;
    SwipeRefreshLayout swipe_refresh;
    ImageView img_feedback;
    FontTextView tv_feedback;

    /**
     * Rows for the adapter, in bottom-to-top screen order because the layout is reversed.
     */
    private ArrayList items = new ArrayList();
    private FeedBackAdapter adapter;

    /**
     * Each pull asks for the next page instead of page 0 and appends it, so a refresh here loads
     * more history rather than reloading.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            recyclerView.setNoMoreDate(false);
            mPresenter.loadMoreData();
        }
    };

    @Override
    protected FeedBackPresenter createPresenter() {
        return new FeedBackPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.online_help_title));

        swipe_refresh.setColorSchemeResources(R.color.def_text_green_color);
        swipe_refresh.setOnRefreshListener(onRefreshListener);
        // Hides the list's end-of-list footer. The end of history is shown instead by disabling
        // pull-to-refresh in noMoreData.
        recyclerView.setShowNoMoreEnabled(false);
        adapter = new FeedBackAdapter(this, items);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // With a reversed layout, appended pages appear above earlier rows, and feedback inserted
        // at index 0 appears at the bottom.
        manager.setReverseLayout(true);
        recyclerView.setLayoutManager(manager);
        // Posted so that the first load starts once the view is laid out. setRefreshing does not
        // fire the listener, so the listener is called directly.
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh.setRefreshing(true);
                onRefreshListener.onRefresh();
            }
        });
    }

    /**
     * Click handler for both feedback views, wired by the view binding. Other ids match no case
     * and do nothing.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.img_feedback:
                showPicSelector();
                break;
            case R.id.tv_feedback:
                EditDialog editDialog = new EditDialog(this);
                editDialog.setHint(getResources().getString(R.string.import_your_question));
                // The dialog hands back the typed text, and the presenter sends it as text-only
                // feedback.
                editDialog.setOnSubmitClickListenr(new EditDialog.OnSubmitClickListenr() {
                    @Override
                    public void onSubmitClick(String content) {
                        mPresenter.feedBackString(content);
                    }
                });
                editDialog.show();
                break;
        }
    }

    private void showPicSelector() {
        // Opens the gallery for up to 9 images in multi-select mode, with the camera and
        // compression on and cropping off. The result returns to onActivityResult under request
        // code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .enableCrop(false)
                .compress(true)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .cropCompressQuality(80)
                .minimumCompressSize(100)
                .synOrAsy(false)
                .scaleEnabled(true)
                .isDragFrame(true)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result for the picker's own request code.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> imgList = new ArrayList<>();
            if (selectList != null && selectList.size() > 0) {
                for (LocalMedia media : selectList) {
                    String picUrl;
                    // Uses the compressed path when compression ran, and the crop path otherwise.
                    // Empty paths are skipped, so picking 3 images with one empty path sends 2.
                    if (media.isCompressed()) {
                        picUrl = media.getCompressPath();
                    } else {
                        picUrl = media.getCutPath();
                    }
                    if (!TextUtils.isEmpty(picUrl)) {
                        imgList.add(picUrl);
                    }
                }
            }
            // Nothing is sent when no usable path remains.
            if (imgList.size() > 0) {
                mPresenter.feedBackImage(imgList);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void addData(ArrayList<FeedBackModel> data) {
        swipe_refresh.setRefreshing(false);
        // Reverses the passed list in place before appending it. With the reversed layout, each
        // page then reads top to bottom in the order received, and later pages stack above earlier
        // ones.
        Collections.reverse(data);
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void feedBackSuccess(FeedBackModel model) {
        // Index 0 is the bottom of the reversed list, so newly sent feedback appears at the
        // bottom.
        items.add(0, model);
        adapter.notifyDataSetChanged();
        adapter.notifyItemInserted(0);
    }

    @Override
    public void noMoreData() {
        // Disabling the swipe layout stops further pulls, so no more pages are requested. Nothing
        // in this class enables it again.
        swipe_refresh.setEnabled(false);
    }

    @Override
    public void showError(UIException e) {
        super.showError(e);
        // Only the spinner is stopped. The presenter does not advance its page index on failure,
        // so the next pull asks for the same page.
        swipe_refresh.setRefreshing(false);
    }
}
