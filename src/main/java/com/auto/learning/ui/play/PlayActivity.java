/*
 * Runs the audiobook player screen: one scrolling list whose header holds the cover, play
 * controls, seek bar and actions, followed by book-info rows and then comment rows. The global
 * AudioPlayer drives the header through playerEventListener, and the header buttons send play,
 * seek, download, collect and comment actions back to the player or the presenter. The presenter
 * answers through the PlayContract.View callbacks, which rewrite either the front (book info) or
 * the tail (comments) of the shared items list. Scrolling fades the toolbar in and keeps the tab
 * bar in step with the visible section, and tapping a tab scrolls the list to that section.
 */
package com.auto.learning.ui.play;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;

import com.auto.learning.AutoApplication;
import com.auto.learning.R;
import com.auto.learning.adapter.interfaces.OnBuyClickListener;
import com.auto.learning.adapter.interfaces.OnSectionClickListener;
import com.auto.learning.adapter.viewbinder.BookAnchorBinder;
import com.auto.learning.adapter.viewbinder.BookAnchorTeamListBinder;
import com.auto.learning.adapter.viewbinder.BookCommentBinder;
import com.auto.learning.adapter.viewbinder.BookCommentEmptyBinder;
import com.auto.learning.adapter.viewbinder.BookCommentTitleBinder;
import com.auto.learning.adapter.viewbinder.BookReplayBinder;
import com.auto.learning.adapter.viewbinder.CommonDesBinder;
import com.auto.learning.adapter.viewbinder.CommonHozBookBinder;
import com.auto.learning.adapter.viewbinder.EmptyLineBinder;
import com.auto.learning.adapter.viewbinder.HomeGroupHeaderBinder;
import com.auto.learning.adapter.viewbinder.PlaySectionBinder;
import com.auto.learning.download.DownManger;
import com.auto.learning.event.EventDownPorgress;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.AnchorModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.CommentModel;
import com.auto.learning.net.model.ReplyModel;
import com.auto.learning.net.model.SectionModel;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.pay.BuyUtil;
import com.auto.learning.player.AudioPlayer;
import com.auto.learning.player.OnPlayerEventListener;
import com.auto.learning.utils.CleanLeakUtils;
import com.auto.learning.utils.DensityUtil;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.StatusBarUtil;
import com.auto.learning.utils.TimeUtil;
import com.auto.learning.utils.ToastUtils;
import com.auto.learning.widget.BuyBookDialog;
import com.auto.learning.widget.CommomDialog;
import com.auto.learning.widget.EditDialog;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.PlaySpeedDialog;
import com.auto.learning.widget.ShareDialog;
import com.auto.learning.widget.TimerDialog;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayActivity extends MVPBaseActivity<PlayContract.View, PlayPresenter>
    implements PlayContract.View {
  public static final String BOOK_MODEL = "BOOK_MODEL";
  /**
   * Tab labels in display order; tab index i is also the index into the presenter's getPosiTions
   * array, so index 4 is the comment section that ly_comment jumps to.
   */
  private final int[] mTitles =
      { R.string.listen_by_pager, R.string.recommed_about, R.string.detail, R.string.anchor,
          R.string.comment };
  ImageView img_left_back;
  ImageView img_right_back;
  LinearLayout ly_comit_comment;
  LinearLayout ly_top_bar;
  ImageView img_top_play_state;
  FontTextView tv_top_title;
  FontTextView tv_top_play_state;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tablayout)
  CommonTabLayout tablayout;
  @BindView(R.id.recyclerView)
  WrapRecyclerView recyclerView;
  //HeaderView
  private ImageView img_bg;
  private ImageView img_face;
  private FontTextView tv_title;
  private FontTextView tv_play_speed;
  private FontTextView tv_play_timer;
  private FontTextView tv_author;
  private FontTextView tv_collect_num;
  private FontTextView tv_comment_num;
  private FontTextView tv_now_time;
  private FontTextView tv_total_time;
  private FontTextView tv_download_progress;
  private ImageView img_download_success;
  private RelativeLayout rl_download;
  private ImageView img_last;
  private ImageView img_play_state;
  private ImageView img_next;
  private RelativeLayout rl_play_list;
  private LinearLayout ly_content;
  private LinearLayout ly_buy_book;
  private LinearLayout ly_collect;
  private LinearLayout ly_comment;
  private LinearLayout ly_share;
  private ImageView img_collect;
  private SeekBar seekbar;
  private MultiTypeAdapter adapter;
  /**
   * Filled once in initView, one entry per mTitles label.
   */
  private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
  private LinearLayoutManager manager;
  /**
   * Same list object handed to the MultiTypeAdapter, so every change here must be followed by a
   * notify call for the rows to update.
   */
  private ArrayList items = new Items();
  private BookModel mBookModel;
  private boolean mShouldScroll;
  private int mToPosition;
  /**
   * Number of book-info rows at the front of items; every index below defSize belongs to the book
   * info and every index from defSize on is a comment row.
   */
  private int defSize = 0;
  /**
   * Pixels the header row has scrolled up; keeps its last value while the header is off screen and
   * cannot be measured.
   */
  private int tempY = 0;
  /**
   * Scroll distance in pixels (380dp) over which the toolbar goes from transparent to opaque.
   */
  private int offsetHeight = 0;
  private int selectTabIndex = 0;
  /**
   * False while smoothMoveToPosition is scrolling the list itself, so the scroll listener does not
   * move the tab selection away from the tapped tab; a new finger-down sets it true again.
   */
  private boolean isRecyclerScroll = true;
  //播放状态监听
  private OnPlayerEventListener playerEventListener = new OnPlayerEventListener() {
    @Override
    public void onBookChangeed(BookModel bookModel) {
      // A different book id means the old rows belong to another book, so the list and defSize are
      // reset before the info is reloaded; comments are requested only when the new book's
      // isLoadSectionForPlay is true.
      if (mBookModel.getBookId() != bookModel.getBookId()) {
        items.clear();
        defSize = 0;
        if (bookModel.isLoadSectionForPlay()) {
          mPresenter.getComment(bookModel.getBookId());
        }
      }
      // The model is replaced even for the same book id so newer fields from the player are shown.
      mBookModel = bookModel;
      mPresenter.getBookInfoItems(mBookModel);
      initData(mBookModel);
    }

    @Override
    public void onSectionChangeed(SectionModel sectionModel) {
      // Redraws every row so the section rows can show which section is now playing.
      adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerStart() {
      img_play_state.setImageResource(R.drawable.ic_play_pause);
      img_top_play_state.setImageResource(R.drawable.ic_play_pause_white);
      tv_top_play_state.setText(getResources().getString(R.string.state_playing));
    }

    @Override
    public void onPlayerPause() {
      img_play_state.setImageResource(R.drawable.ic_play_play);
      img_top_play_state.setImageResource(R.drawable.ic_play_play_white);
      tv_top_play_state.setText(getResources().getString(R.string.state_pause));
    }

    @Override
    public void onPublish(int progress, int maxProgress) {
      // Called with the player's position and duration; the seek bar's setProgress here is not
      // user-initiated, so onProgressChanged ignores it and no seek is sent back.
      tv_now_time.setText(TimeUtil.getSeekBarTime(progress));
      tv_total_time.setText(TimeUtil.getSeekBarTime(maxProgress));
      seekbar.setMax(maxProgress);
      seekbar.setProgress(progress);
    }
  };
  private WrapRecyclerView.OnLoadMoreListener onLoadMoreListener =
      new WrapRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
          // Each load-more request asks the presenter for comments of the current book; the reply
          // comes back through commentCountChange, noComment or showError.
          mPresenter.getComment(mBookModel.getBookId());
        }
      };
  private BookAnchorBinder.OnCollectClickListener onCollectClickListener =
      new BookAnchorBinder.OnCollectClickListener() {
        @Override
        public void onClick(AnchorModel model, int position) {
          // Anchor collect needs a logged-in user; without login nothing is sent.
          if (checkLogin()) {
            mPresenter.collectOrCancelAnchor(model);
          }
        }
      };
  private OnSectionClickListener onSectionClickListener = new OnSectionClickListener() {
    @Override
    public void onSectionClick(SectionModel sectionModel, int position) {
      SectionModel playSectionModel = AudioPlayer.get().getPlaySection();
      // Plays only when nothing is playing or another section was tapped, so tapping the section
      // already playing does not restart it.
      if (playSectionModel == null || playSectionModel.getSectionId() != sectionModel.getSectionId()) {
        AudioPlayer.get().playSection(sectionModel.getIndex());
      }
    }
  };
  private BookCommentBinder.OnCommentClickListener onCommentClickListener =
      new BookCommentBinder.OnCommentClickListener() {
        @Override
        public void onReplayClick(CommentModel commentModel, ReplyModel replyModel) {
          showCommentDailog(commentModel, replyModel);
        }

        @Override
        public void onDeleteClick(CommentModel commentModel, ReplyModel replyModel) {
          if (checkLogin()) {
            showDeletCommentDailog(commentModel, replyModel);
          }
        }

        @Override
        public void onFavorClick(CommentModel commentModel, ReplyModel replyModel) {
          if (checkLogin()) {
            mPresenter.favorOrCancelComment(commentModel, replyModel);
          }
        }
      };
  private View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.img_left_back:
        case R.id.img_right_back:
          finish();
          break;
        case R.id.rl_download:
          // Download click order: an already downloaded book does nothing, then login is required,
          // then a book with getNeedBuy() == 2 opens the buy dialog instead of downloading.
          if (DownManger.get().isDownLoad(mBookModel)) {
            return;
          }
          if (!checkLogin()) return;
          if (mBookModel.getNeedBuy() == 2) {
            showBuyDialog();
            return;
          }
          DownManger.get().downLoadBook(PlayActivity.this, mBookModel);
          break;
        case R.id.img_last:
          AudioPlayer.get().prev();
          break;
        case R.id.img_play_state:
        case R.id.img_top_play_state:
          AudioPlayer.get().playPause();
          break;
        case R.id.img_next:
          AudioPlayer.get().next();
          break;
        case R.id.rl_play_list:
          JumpUtil.StartActivity(PlayActivity.this, PlayListActivity.class);
          break;
        case R.id.ly_content:
          JumpUtil.BookReadClick(PlayActivity.this, mBookModel);
          break;
        case R.id.ly_buy_book:
          JumpUtil.GoToWEBAativity(PlayActivity.this, mBookModel.getBuyUrl(),
              getResources().getString(R.string.buy_book));
          break;
        case R.id.ly_collect:
          if (!checkLogin()) return;
          // Collecting is sent only when isLoadSectionForPlay is true; otherwise the click does
          // nothing after the login check.
          if (mBookModel.isLoadSectionForPlay()) {
            mPresenter.collectOrCancelBook(mBookModel);
          }
          break;
        case R.id.ly_comment:
          // Index 4 of the positions array is the comment section, the fifth tab label.
          smoothMoveToPosition(mPresenter.getPosiTions()[4] + 1);
          break;
        case R.id.ly_comit_comment:
          showCommentDailog(null, null);
          break;
        case R.id.ly_share:
          showShareDialog();
          break;
        case R.id.tv_play_speed:
          showPLaySpeedDialog();
          break;
        case R.id.tv_play_timer:
          showTimerDialog();
          break;
      }
    }
  };
  private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener =
      new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
          // Only drags by the user (b true) seek the player; progress set in code from onPublish
          // is skipped.
          if (b) {
            seekBar.setProgress(i);
            AudioPlayer.get().seekTo(i);
          }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
      };
  private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
    @Override
    public void onTabSelect(int i) {
      // Tab i scrolls to the presenter's stored start position for that section plus one.
      smoothMoveToPosition(mPresenter.getPosiTions()[i] + 1);
    }

    @Override
    public void onTabReselect(int i) {
    }
  };
  private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      // A finger-down hands tab syncing back to the scroll listener after any programmatic scroll.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        isRecyclerScroll = true;
      }
      // Returning false leaves the touch to the list so normal scrolling still happens.
      return false;
    }
  };
  private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // Layout position 0 is the header added in initHeader; its negative top gives how far it has
      // scrolled up.
      View view = manager.findViewByPosition(0);
      if (view != null) {
        tempY = -view.getTop();
      }
      // Alpha grows linearly with scroll: with offsetHeight 1000 px and tempY 500, percent is
      // 127.5 and alpha 127; at or past offsetHeight the solid colour set below replaces it.
      float percent = Float.valueOf(Math.abs(tempY)) / offsetHeight * 255;
      toolbar.setBackgroundColor(Color.argb((int) percent, 5, 202, 153));
      // The comment-entry bar appears once the header has moved 50 px.
      if (tempY >= 50) {
        ly_comit_comment.setVisibility(View.VISIBLE);
      } else {
        ly_comit_comment.setVisibility(View.GONE);
      }
      // Past the full fade distance the tab bar and top play bar show and the left back button
      // hides; below it the reverse.
      if (tempY >= offsetHeight) {
        toolbar.setBackgroundColor(getResources().getColor(R.color.play_bar_green));
        tablayout.setVisibility(View.VISIBLE);
        ly_top_bar.setVisibility(View.VISIBLE);
        img_left_back.setVisibility(View.INVISIBLE);
      } else {
        tablayout.setVisibility(View.INVISIBLE);
        ly_top_bar.setVisibility(View.INVISIBLE);
        img_left_back.setVisibility(View.VISIBLE);
      }
      // Tab sync: for each section start inside the visible range, the section is chosen if its
      // row top is at or above the tab bar's bottom, else the one before it; later sections
      // overwrite earlier ones. Example: starts {0,5,9,12,15}, visible rows 4..11, row 5 above the
      // bar gives 1, row 9 below the bar gives 2-1 = 1, so tab 1 is selected.
      if (isRecyclerScroll) {
        int[] posistions = mPresenter.getPosiTions();
        int bottom = tablayout.getBottom();
        int i = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int now = recyclerView.getChildLayoutPosition(
            recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        for (int p = 0; p < posistions.length; p++) {
          if (posistions[p] < i || posistions[p] > now) {
            continue;
          }
          // Child views are indexed from the first visible position, so position minus i picks
          // that section's row view.
          if (recyclerView.getChildAt(posistions[p] - i) == null) {
            continue;
          }
          if (bottom >= recyclerView.getChildAt(posistions[p] - i).getTop()) {
            selectTabIndex = p;
          } else {
            selectTabIndex = p - 1;
          }
        }
        tablayout.setCurrentTab(selectTabIndex);
      }
    }

    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      int m = manager.findFirstVisibleItemPosition();
      // Second pass of a long jump: once the scroll to an off-screen target stops,
      // smoothMoveToPosition runs again with the now visible target to align it under the tab bar.
      if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
        mShouldScroll = false;
        smoothMoveToPosition(mToPosition);
      }
    }
  };

  public PlayActivity() {
  }

  /**
   * The book travels as a Serializable extra under BOOK_MODEL, read back in initView and
   * onNewIntent.
   */
  public static void StartActivity(Context context, BookModel bookModel) {
    Intent intent = new Intent(context, PlayActivity.class);
    intent.putExtra(BOOK_MODEL, bookModel);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // On API level 26 only, the inherited RequestedOrientation flag is cleared, and this happens
    // before super.onCreate.
    if (Build.VERSION.SDK_INT == 26) {
      RequestedOrientation = false;
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_play;
  }

  @Override
  protected PlayPresenter createPresenter() {
    return new PlayPresenter();
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // Setup order matters: header views must exist (initHeader) before listeners are attached, and
    // the adapter and intent data come after both.
    hidDefToolBar();
    toolbar.setFitsSystemWindows(true);
    setSupportActionBar(toolbar);
    StatusBarUtil.setRootViewFitsSystemWindows(PlayActivity.this, false);
    // Fade distance in pixels for the toolbar, used by onScrolled.
    offsetHeight = DensityUtil.dp2px(this, 380);
    for (int i = 0; i < mTitles.length; i++) {
      mTabEntities.add(new PlayTabEntity(getResources().getString(mTitles[i]), 0, 0));
    }
    tablayout.setTabData(mTabEntities);
    manager = new LinearLayoutManager(getContext());
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(manager);
    initHeader();
    initListener();
    // Each row class in items is drawn by the binder registered for it; a row whose class has no
    // registered binder cannot be shown.
    adapter = new MultiTypeAdapter(items);
    adapter.register(HomeGroupHeaderBinder.UIHomeGroupHeaderModel.class,
        new HomeGroupHeaderBinder());
    adapter.register(AnchorModel.class, new BookAnchorBinder(onCollectClickListener));
    adapter.register(CommonDesBinder.DesModel.class, new CommonDesBinder());
    adapter.register(BookModel.class, new CommonHozBookBinder());
    adapter.register(SectionModel.class, new PlaySectionBinder(onSectionClickListener));
    adapter.register(EmptyLineBinder.EmptyModel.class, new EmptyLineBinder());
    adapter.register(CommentModel.class, new BookCommentBinder(onCommentClickListener));
    adapter.register(ReplyModel.class, new BookReplayBinder());
    adapter.register(BookCommentTitleBinder.CommentTitleModel.class, new BookCommentTitleBinder());
    adapter.register(BookCommentEmptyBinder.BookCommentEmptyModel.class,
        new BookCommentEmptyBinder());
    adapter.register(BookAnchorTeamListBinder.AnchorTeamListModel.class,
        new BookAnchorTeamListBinder());
    recyclerView.setAdapter(adapter);
    recyclerView.setOnLoadMoreListener(onLoadMoreListener);
    recyclerView.setOnTouchListener(onTouchListener);
    mBookModel =
        (BookModel) getIntent().getSerializableExtra(BOOK_MODEL);
    // Without a book extra the screen stays empty: listeners are attached but no data is requested
    // and no playback starts.
    if (mBookModel == null) return;
    BookModel playBook = AudioPlayer.get().getPlayBook();
    // When the player already holds this book, its model is reused and playback is only resumed if
    // paused; any other book is handed to the player to start.
    if (playBook != null && playBook.getBookId() == mBookModel.getBookId()) {
      mBookModel = playBook;
      if (!AudioPlayer.get().isPlaying()) AudioPlayer.get().playPause();
    } else {
      AudioPlayer.get().playBook(mBookModel);
    }
    initData(mBookModel);
    initPlayState();
    // Book info and the first comment page are requested separately; their answers fill the front
    // and tail of items independently.
    mPresenter.getBookInfoItems(mBookModel);
    mPresenter.getComment(mBookModel.getBookId());
  }

  @Override
  public boolean showPlayControllview() {
    return false;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);       //must store the new intent, otherwise getIntent() will return the old one
    BookModel newBookModel =
        (BookModel) getIntent().getSerializableExtra(BOOK_MODEL);
    if (newBookModel == null) return;
    // Only a different book id reloads the header, rows and playback; the same book leaves the
    // screen as it is.
    if (newBookModel.getBookId() != mBookModel.getBookId()) {
      mBookModel = newBookModel;
      initData(mBookModel);
      mPresenter.getBookInfoItems(mBookModel);
      mPresenter.getComment(mBookModel.getBookId());
      AudioPlayer.get().playBook(mBookModel);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with addOnPlayEventListener in initListener so the player stops calling into this
    // destroyed screen.
    AudioPlayer.get().removeOnPlayEventListener(playerEventListener);
    CleanLeakUtils.fixInputMethodManagerLeak(this);
  }

  private void initData(BookModel bookModel) {
    // Also updates mBookModel, so callers may pass a new model directly.
    this.mBookModel = bookModel;
    tv_title.setText(bookModel.getBookName());
    tv_top_title.setText(bookModel.getBookName());
    tv_author.setText(bookModel.getAuthor());
    tv_collect_num.setText(bookModel.getFavorNum());
    tv_comment_num.setText(bookModel.getCommentNum());
    // Download state is checked once here; later progress arrives through onEventDownload.
    if (DownManger.get().isDownLoad(bookModel)) {
      tv_download_progress.setText(getResources().getString(R.string.download_success));
      img_download_success.setVisibility(View.VISIBLE);
    } else {
      tv_download_progress.setText("");
      img_download_success.setVisibility(View.INVISIBLE);
    }
    // An isFavor value of 2 is shown as collected; any other value as not collected.
    setBookCollectState(bookModel.getIsFavor() == 2 ? true : false);
    GlideUtil.loadBlurImage(this, bookModel.getFaceImgPlay(), img_bg, 12, 12);
    GlideUtil.loadImage(this, bookModel.getFaceImgPlay(), img_face);
  }

  private void initPlayState() {
    // Only fills the controls when the player's current book is this one; otherwise the layout
    // defaults stay.
    if (AudioPlayer.get().getPlayBook() != null
        && AudioPlayer.get().getPlayBook().getBookId() == mBookModel.getBookId() ) {
      if (AudioPlayer.get().isPlaying()) {
        img_play_state.setImageResource(R.drawable.ic_play_pause);
        img_top_play_state.setImageResource(R.drawable.ic_play_pause_white);
        tv_top_play_state.setText(getResources().getString(R.string.state_playing));
      } else {
        img_play_state.setImageResource(R.drawable.ic_play_play);
        img_top_play_state.setImageResource(R.drawable.ic_play_play_white);
        tv_top_play_state.setText(getResources().getString(R.string.state_pause));
      }

      tv_now_time.setText(TimeUtil.getSeekBarTime(AudioPlayer.get().getAudioPosition()));
      tv_total_time.setText(TimeUtil.getSeekBarTime(AudioPlayer.get().getAudioDurtion()));
      seekbar.setMax(AudioPlayer.get().getAudioDurtion());
      seekbar.setProgress(AudioPlayer.get().getAudioPosition());
    }
  }

  private void initHeader() {
    // The header becomes list row 0, so it scrolls with the content instead of staying fixed.
    View view = LayoutInflater.from(this).inflate(R.layout.layout_play_recycle_head, null);
    recyclerView.addHeaderView(view);
    img_bg = (ImageView) view.findViewById(R.id.img_bg);
    img_face = (ImageView) view.findViewById(R.id.img_face);
    tv_play_speed = (FontTextView) view.findViewById(R.id.tv_play_speed);
    tv_play_timer = (FontTextView) view.findViewById(R.id.tv_play_timer);
    tv_title = (FontTextView) view.findViewById(R.id.tv_title);
    tv_author = (FontTextView) view.findViewById(R.id.tv_author);
    tv_now_time = (FontTextView) view.findViewById(R.id.tv_now_time);
    tv_total_time = (FontTextView) view.findViewById(R.id.tv_total_time);
    rl_download = (RelativeLayout) view.findViewById(R.id.rl_download);
    img_last = (ImageView) view.findViewById(R.id.img_last);
    img_play_state = (ImageView) view.findViewById(R.id.img_play_state);
    img_next = (ImageView) view.findViewById(R.id.img_next);
    rl_play_list = (RelativeLayout) view.findViewById(R.id.rl_play_list);
    img_download_success = (ImageView) view.findViewById(R.id.img_download_success);
    ly_content = (LinearLayout) view.findViewById(R.id.ly_content);
    ly_buy_book = (LinearLayout) view.findViewById(R.id.ly_buy_book);
    ly_collect = (LinearLayout) view.findViewById(R.id.ly_collect);
    ly_comment = (LinearLayout) view.findViewById(R.id.ly_comment);
    ly_share = (LinearLayout) view.findViewById(R.id.ly_share);
    img_collect = (ImageView) view.findViewById(R.id.img_collect);
    tv_collect_num = (FontTextView) view.findViewById(R.id.tv_collect_num);
    tv_comment_num = (FontTextView) view.findViewById(R.id.tv_comment_num);
    tv_download_progress = (FontTextView) view.findViewById(R.id.tv_download_progress);
    seekbar = (SeekBar) view.findViewById(R.id.seekbar);
  }

  private void initListener() {
    // The player listener is added here and removed in onDestroy.
    AudioPlayer.get().addOnPlayEventListener(playerEventListener);
    ly_comit_comment.setOnClickListener(onClickListener);
    img_right_back.setOnClickListener(onClickListener);
    img_left_back.setOnClickListener(onClickListener);
    rl_download.setOnClickListener(onClickListener);
    img_last.setOnClickListener(onClickListener);
    img_play_state.setOnClickListener(onClickListener);
    img_next.setOnClickListener(onClickListener);
    rl_play_list.setOnClickListener(onClickListener);
    ly_content.setOnClickListener(onClickListener);
    ly_buy_book.setOnClickListener(onClickListener);
    ly_collect.setOnClickListener(onClickListener);
    ly_comment.setOnClickListener(onClickListener);
    ly_share.setOnClickListener(onClickListener);
    img_top_play_state.setOnClickListener(onClickListener);
    tv_play_speed.setOnClickListener(onClickListener);
    tv_play_timer.setOnClickListener(onClickListener);
    img_top_play_state.setOnClickListener(onClickListener);
    seekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    tablayout.setOnTabSelectListener(onTabSelectListener);
    recyclerView.addOnScrollListener(onScrollListener);
  }

  private void smoothMoveToPosition(int n) {
    // Stops the scroll listener from changing tabs while this scroll runs.
    isRecyclerScroll = false;
    int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
    int lastItem = recyclerView.getChildLayoutPosition(
        recyclerView.getChildAt(recyclerView.getChildCount() - 1));
    // Three cases: target above the visible rows or below them scrolls it into view and arms the
    // second pass in onScrollStateChanged; a visible target is scrolled straight under the tab
    // bar.
    if (n < firstItem) {
      recyclerView.smoothScrollToPosition(n);
      mToPosition = n;
      mShouldScroll = true;
    } else if (n <= lastItem) {
      int i = n - firstItem;
      if (i >= 0 && i < recyclerView.getChildCount()) {
        int bottom = tablayout.getBottom();
        int top = recyclerView.getChildAt(i).getTop();
        // Scrolls by the row top minus the tab bar bottom, e.g. top 900 and bar bottom 200 scroll
        // the list up 700 px so the row sits just under the bar.
        recyclerView.smoothScrollBy(0, top - bottom);
      }
    } else {
      recyclerView.smoothScrollToPosition(n);
      mToPosition = n;
      mShouldScroll = true;
    }
  }

  @Override public void collectOrCancelBookSuccess(boolean isCollert) {
    setBookCollectState(isCollert);
  }

  @Override public void collectOrCancelAnchorSuccess() {
    adapter.notifyDataSetChanged();
  }

  @Override public void favorOrCancelCommentSuccess() {
    adapter.notifyDataSetChanged();
  }

  @Override public void noMoreData() {
    recyclerView.setNoMoreDate(true);
  }

  @Override public void showBookInfo(Items mItems) {
    // Removes the old book-info rows from the back so earlier indices do not shift; with defSize 3
    // it removes 2, 1, 0 and leaves the comment rows, then the new rows go to the front. Example:
    // 10 rows, defSize 3, 5 new info rows give 7 + 5 = 12 rows and defSize 5.
    for (int i = defSize - 1; i >= 0; i--) {
      items.remove(i);
    }
    defSize = mItems.size();
    items.addAll(0, mItems);
    adapter.notifyDataSetChanged();
  }

  @Override public void noComment(Items mItems) {
    // Drops every comment row after the book info, then appends the empty-comment rows and ends
    // the load-more state.
    for (int i = items.size() - 1; i >= defSize; i--) {
      items.remove(i);
    }
    items.addAll(mItems);
    adapter.notifyDataSetChanged();
    recyclerView.finshLoadMore(true);
  }

  @Override public void commentCountChange(List mItems) {
    // Replaces the whole comment tail with the given list rather than appending, then ends the
    // load-more state as successful.
    for (int i = items.size() - 1; i >= defSize; i--) {
      items.remove(i);
    }
    items.addAll(mItems);
    adapter.notifyDataSetChanged();
    recyclerView.finshLoadMore(true);
  }

  @Override public void deleteCommentSuccess() {
    ToastUtils.showToast(PlayActivity.this, "删除成功");
    adapter.notifyDataSetChanged();
  }

  @Override public void deleteReplaySuccess() {
    ToastUtils.showToast(PlayActivity.this, "删除成功");
    adapter.notifyDataSetChanged();
  }

  @Override public void addReplySuccess() {
    ToastUtils.showToast(PlayActivity.this, "发表回复成功");
    adapter.notifyDataSetChanged();
  }

  @Override public void addCommentSuccess() {
    ToastUtils.showToast(PlayActivity.this, "发表评论成功");
    adapter.notifyDataSetChanged();
  }

  private void setBookCollectState(boolean isCollect) {
    img_collect.setImageResource(
        isCollect ? R.drawable.ic_play_collect_sel : R.drawable.ic_play_collect_def);
    // The count is read from mBookModel, so it must already hold the updated favour number when
    // this runs.
    tv_collect_num.setText(mBookModel.getFavorNum());
  }

  private void showDeletCommentDailog(final CommentModel commentModel,
      final ReplyModel replyModel) {
    // Callers already check login; this check also covers any other caller.
    if (!checkLogin()) return;
    CommomDialog dialog = new CommomDialog(this);
    dialog.setTitle("确定删除评论吗");
    dialog.setOnCloseListener(new CommomDialog.OnCloseListener() {
      @Override
      public void onClick(Dialog dialog, boolean confirm) {
        if (confirm) {
          mPresenter.deletComment(commentModel, replyModel, mBookModel.getBookId());
        }
      }
    });
    dialog.show();
  }

  private void showCommentDailog(final CommentModel commentModel, final ReplyModel replyModel) {
    if (!checkLogin()) return;
    EditDialog dialog = new EditDialog(this);
    // Hint names the reply target: the reply's user if a reply was tapped, else the comment's
    // author, else the generic comment prompt for a new comment.
    dialog.setHint(replyModel != null ? "回复" + replyModel.getUserName()
        : commentModel != null ? "回复" + commentModel.getName()
            : getResources().getString(R.string.comit_comment));
    dialog.setOnSubmitClickListenr(new EditDialog.OnSubmitClickListenr() {
      @Override
      public void onSubmitClick(String commnet) {
        // With a comment target the text is sent as a reply (replyModel may be null); with none it
        // is a new comment on the current book.
        if (commentModel != null) {
          mPresenter.rePlayComment(commentModel, replyModel, commnet);
        } else {
          mPresenter.submitComment(mBookModel.getBookId(), commnet);
        }
      }
    });
    dialog.show();
  }

  private void showPLaySpeedDialog() {
    PlaySpeedDialog dialog = new PlaySpeedDialog(this);
    dialog.show();
  }

  private void showTimerDialog() {
    TimerDialog dialog = new TimerDialog(this);
    dialog.show();
  }

  private void showBuyDialog() {
    BuyBookDialog dialog =
        new BuyBookDialog(this, mBookModel, new OnBuyClickListener() {
          // Login is checked when an option is chosen, not when the dialog opens.
          @Override public void buyBook() {
            if (!checkLogin()) return;
            BuyUtil buyUtil = new BuyUtil(PlayActivity.this);
            buyUtil.buyBook(mBookModel.getBookId(), mBookModel.getPriceTag());
          }

          @Override public void buyVip() {
            if (!checkLogin()) return;
            JumpUtil.StartVipActivity(PlayActivity.this);
          }
        });
    dialog.setTitle(
        AutoApplication.getTopActivity().getResources().getString(R.string.listen_all_please_buy));
    dialog.show();
  }

  private void showShareDialog() {
    if (mBookModel == null) return;
    ShareDialog.shareBook(this, mBookModel);
  }

  @Override
  public void showError(UIException e) {
    super.showError(e);
    // Ends the list's load-more state as failed after the base class handles the error.
    recyclerView.finshLoadMore(false);
  }

  /**
   * Delivered on the main thread, so the views can be updated directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventDownload(EventDownPorgress event) {
    // Progress for other books is ignored; at 100 percent or more the success icon is shown.
    if (event.getBookId() == mBookModel.getBookId()) {
      tv_download_progress.setText(event.getProgress() + "%");
      if (event.getProgress() >= 100) {
        img_download_success.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Every exit, including both back buttons, uses this downward slide-out animation.
    overridePendingTransition(R.anim.activity_non, R.anim.activity_down_out);
  }
}
