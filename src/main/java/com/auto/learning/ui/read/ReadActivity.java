/*
 * Shows a book's reading page: a header with cover, name, author, listen count and total time,
 * followed by a list of text blocks for the contributor, the about text, the key words and the
 * numbered sections. initView reads the BookModel from the Intent, builds the header and adapter,
 * restores the saved text scale and eye-protect mode from preferences, then asks ReadPresenter to
 * load the read data. The presenter answers through showReadMode, which refills the header and
 * rebuilds the shared items list. The size and eye buttons change textScale and isEyesModel, save
 * them and reapply them. Purchase events and user-info changes reload the data.
 */
package com.auto.learning.ui.read;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.adapter.interfaces.OnBuyClickListener;
import com.auto.learning.adapter.viewbinder.CommonDesBinder;
import com.auto.learning.adapter.viewbinder.ReadAnchorBinder;
import com.auto.learning.adapter.viewbinder.ReadBuyVIPBinder;
import com.auto.learning.event.EventBuyBook;
import com.auto.learning.event.EventBuyVIP;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.SectionModel;
import com.auto.learning.pay.BuyUtil;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.HtmlUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.utils.StatusBarUtil;
import com.auto.learning.utils.TimeUtil;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.recycle.WrapRecyclerView;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadActivity extends MVPBaseActivity<ReadContract.View, ReadPresenter> implements ReadContract.View {
    /**
     * Intent extra key that StartActivity writes and initView reads back.
     */
    private static final String BOOK_MODEL = "BOOK_MODEL";
    // Views bound by ReadActivity_ViewBinding
    WrapRecyclerView recyclerView;
    Toolbar toolbar;
    ImageView img_back;
    FontTextView tv_big;
    FontTextView tv_small;
    FontTextView tv_eyes;
    private BookModel bookModel;
    private MultiTypeAdapter adapter;
    private ImageView img_face;
    private FontTextView tv_title;
    private FontTextView tv_author;
    private FontTextView tv_name;
    private FontTextView tv_listen_count;
    private FontTextView tv_time;
    /**
     * These are color resource ids, not color values, so each use resolves them through
     * ContextCompat.getColor.
     */
    private final int greenColor = R.color.protect_eye_color;
    private final int defColor = R.color.white;
    /**
     * Backing list of the adapter; it is mutated in place and followed by notifyDataSetChanged,
     * never replaced.
     */
    private Items items = new Items();
    /**
     * Eye-protect mode flag that selects greenColor or defColor for the toolbar and list
     * backgrounds.
     */
    private boolean isEyesModel = false;
    /**
     * Offset added to both default text sizes, kept between -6 and 6 in steps of 2 by
     * changeTextSize; for example, a scale of 4 gives content 19 and title 21.
     */
    private float textScale = 0;
    private float defContentSize = 15;
    private float defTitleSize = 17;

    /**
     * The model is read back with getSerializableExtra, so BookModel has to be Serializable.
     */
    public static void StartActivity(Context context, BookModel bookModel) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra(BOOK_MODEL, bookModel);
        context.startActivity(intent);
    }

    @Override
    protected ReadPresenter createPresenter() {
        return new ReadPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_read, menu);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hidDefToolBar();
        toolbar.setFitsSystemWindows(true);
        setSupportActionBar(toolbar);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);

        // May be null when the extra is absent, in which case no load is requested below.
        bookModel = (BookModel) getIntent().getSerializableExtra(BOOK_MODEL);

        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The header views live in this separately inflated layout, so they are looked up on
        // headView rather than on the activity.
        View headView = LayoutInflater.from(ReadActivity.this).inflate(R.layout.layout_read_recycle_head, null);
        img_face = (ImageView) headView.findViewById(R.id.img_face);
        tv_title = (FontTextView) headView.findViewById(R.id.tv_title);
        tv_author = (FontTextView) headView.findViewById(R.id.tv_author);
        tv_name = (FontTextView) headView.findViewById(R.id.tv_name);
        tv_listen_count = (FontTextView) headView.findViewById(R.id.tv_listen_count);
        tv_time = (FontTextView) headView.findViewById(R.id.tv_time);
        recyclerView.addHeaderView(headView);

        // Items are dispatched by class: String goes to the anchor binder (the contributor line),
        // CommonDesBinder.DesModel to title/content blocks, and ReadBuyVIPBinder.DesModel to the
        // purchase prompt.
        adapter = new MultiTypeAdapter(items);
        adapter.register(String.class,
                new ReadAnchorBinder());
        adapter.register(CommonDesBinder.DesModel.class,
                new CommonDesBinder());
        adapter.register(ReadBuyVIPBinder.DesModel.class,
                new ReadBuyVIPBinder(onBuyClickListener));
        recyclerView.setAdapter(adapter);

        // Restored before the load is requested, so that initData already sizes the new items with
        // the saved scale.
        textScale = SharedPreferencesUtils.getReadTextScale(this);
        isEyesModel = SharedPreferencesUtils.getReadTextProtectEye(this);
        toolbar.setBackgroundColor(ContextCompat.getColor(
                ReadActivity.this,
                isEyesModel ? greenColor : defColor));
        recyclerView.setBackgroundColor(ContextCompat.getColor(
                ReadActivity.this,
                isEyesModel ? greenColor : defColor));

        if (bookModel != null) {
            mPresenter.getReadModel(bookModel);
        }
    }

    /**
     * Called with the model returned by the presenter, which replaces the one from the Intent;
     * later reloads and purchase handling use this new model.
     */
    private void initData(final BookModel bookModel) {
        this.bookModel = bookModel;
        GlideUtil.loadImage(this, bookModel.getFaceImgPlay(), img_face);
        tv_name.setText(bookModel.getBookName());
        tv_title.setText(bookModel.getBookName());
        tv_author.setText(bookModel.getAuthor());
        // Without the section flag only the header is filled, and the list is left as it was with
        // no adapter refresh.
        if (!bookModel.isLoadSectionForRead()) return;
        tv_listen_count.setText(bookModel.getListenNum());
        tv_time.setText(TimeUtil.secToTime(bookModel.getTotalSec()));

        items.clear();
        // HTML tags are stripped first, and a contributor that is empty after stripping adds no
        // item.
        String contributor = HtmlUtil.delHTMLTag(bookModel.getSpecialContributor());
        if (!TextUtils.isEmpty(contributor)) {
            items.add(contributor);
        }
        if (!TextUtils.isEmpty(bookModel.getAbout())) {
            CommonDesBinder.DesModel desModel = new CommonDesBinder.DesModel(getResources().getString(R.string.about_book), bookModel.getAbout());
            desModel.setContentSize(defContentSize + textScale);
            desModel.setTitleSize(defTitleSize + textScale);
            items.add(desModel);
        }
        if (!TextUtils.isEmpty(bookModel.getGoldWord())) {
            CommonDesBinder.DesModel desModel = new CommonDesBinder.DesModel(getResources().getString(R.string.book_key), bookModel.getGoldWord());
            desModel.setContentSize(defContentSize + textScale);
            desModel.setTitleSize(defTitleSize + textScale);
            items.add(desModel);
        }
        // When needBuy is 2, the first section becomes a purchase prompt and the loop breaks, so
        // later sections are not listed; with 5 sections this gives one prompt titled "1.<title>"
        // and showing a count of 5.
        if (bookModel.getSectionList() != null && bookModel.getSectionList().size() > 0) {
            for (int i = 0; i < bookModel.getSectionList().size(); i++) {
                SectionModel sectionModel = bookModel.getSectionList().get(i);
                if (bookModel.getNeedBuy() == 2 && i == 0) {
                    ReadBuyVIPBinder.DesModel desModel = new ReadBuyVIPBinder.DesModel("1." + sectionModel.getTitle(), sectionModel.getDescription());
                    desModel.setIsVIPFree(bookModel.getIsVipFree());
                    desModel.setBookName(bookModel.getBookName());
                    desModel.setBookPricel(bookModel.getPriceTag());
                    desModel.setContentSize(defContentSize + textScale);
                    desModel.setTitleSize(defTitleSize + textScale);
                    desModel.setSectionCount(String.format(getResources().getString(R.string.anchor_collect_count), "" + bookModel.getSectionList().size()));
                    items.add(desModel);
                    break;
                }
                // Numbering is 1-based, so i = 2 produces "3.<title>".
                CommonDesBinder.DesModel desModel = new CommonDesBinder.DesModel((i + 1) + "." + sectionModel.getTitle(), sectionModel.getDescription());
                desModel.setContentSize(defContentSize + textScale);
                desModel.setTitleSize(defTitleSize + textScale);
                items.add(desModel);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Click target for the back, bigger, smaller and eye views, wired up in
     * ReadActivity_ViewBinding.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_big:
                changeTextSize(true);
                break;
            case R.id.tv_small:
                changeTextSize(false);
                break;
            case R.id.tv_eyes:
                // The new mode is saved right away and applied to both the toolbar and the list,
                // matching what initView applies on the next launch.
                isEyesModel = !isEyesModel;
                SharedPreferencesUtils.saveReadTextProtectEye(ReadActivity.this, isEyesModel);
                toolbar.setBackgroundColor(ContextCompat.getColor(
                        ReadActivity.this,
                        isEyesModel ? greenColor : defColor));
                recyclerView.setBackgroundColor(ContextCompat.getColor(
                        ReadActivity.this,
                        isEyesModel ? greenColor : defColor));
                break;
        }
    }

    /**
     * At a limit nothing changes and nothing is saved; for example, at 6 a bigger click fails the
     * first test, the second test needs !isBig, and the method returns.
     */
    private void changeTextSize(boolean isBig) {
        if (isBig && textScale < 6) {
            textScale += 2;
        } else if (!isBig && textScale > -6) {
            textScale -= 2;
        } else {
            return;
        }
        // The new scale is saved first, then the existing models are resized in place; String
        // items have no size setter and are skipped.
        SharedPreferencesUtils.saveReadTextScale(ReadActivity.this, textScale);
        for (Object object : items) {
            if (object instanceof CommonDesBinder.DesModel) {
                CommonDesBinder.DesModel desModel = (CommonDesBinder.DesModel) object;
                desModel.setContentSize(defContentSize + textScale);
                desModel.setTitleSize(defTitleSize + textScale);
            } else if (object instanceof ReadBuyVIPBinder.DesModel) {
                ReadBuyVIPBinder.DesModel desModel = (ReadBuyVIPBinder.DesModel) object;
                desModel.setContentSize(defContentSize + textScale);
                desModel.setTitleSize(defTitleSize + textScale);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showReadMode(BookModel bookModel) {
        initData(bookModel);
    }

    /**
     * Requests a reload for the current bookModel so that purchase or login state is reflected in
     * the list.
     */
    @Override
    protected void onUserInfoChangeRefrshData() {
        super.onUserInfoChangeRefrshData();
        mPresenter.getReadModel(bookModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventBuyBook eventBuyBook) {
        // Reloads only when the purchased book is the one shown.
        if (eventBuyBook.getBookId() == bookModel.getBookId()) {
            onUserInfoChangeRefrshData();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventBuyVIP eventBuyVIP) {
        onUserInfoChangeRefrshData();
    }

    /**
     * Handed to ReadBuyVIPBinder for the purchase prompt; buying the book uses the current id and
     * price tag, and buying VIP first requires checkLogin to pass.
     */
    private OnBuyClickListener onBuyClickListener = new OnBuyClickListener() {
        @Override
        public void buyBook() {
            BuyUtil buyUtil = new BuyUtil(ReadActivity.this);
            buyUtil.buyBook(bookModel.getBookId(), bookModel.getPriceTag());
        }

        @Override
        public void buyVip() {
            if (!checkLogin()) return;
            JumpUtil.StartVipActivity(ReadActivity.this);
        }
    };
}
