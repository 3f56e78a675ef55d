/*
 * Decides how a chosen book should start playing, then hands it to MusicPlayManager and
 * PlayActivity. play() sends serial entries to BookListActivity and everything else to
 * play(boolean), which reopens the book already playing, starts a purchase, or goes through
 * playDialog. playDialog weighs download status, a saved preference and the network state,
 * sometimes via a size dialog, before the private play(BookBean). That step builds the playlist
 * from the caller's list around the book, refills TemporaryVariable.read_list and opens
 * PlayActivity.
 */
package com.auto.learning.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.auto.learning.R;
import com.auto.learning.activity.newversion.PlayActivity;
import com.auto.learning.activity.newversion.booklist.BookListActivity;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BookListModel;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.pay.UserBuyUtils;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.view.CommonAlertDialog;
import com.auto.learning.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class PlayPrepareTools {
    private Context context;
    private BookBean bookBean;
    private ArrayList<BookBean> list;
    /**
     * Used only when reopening the book already playing; the private play finds the book with
     * indexOf instead.
     */
    private int position;
    /**
     * Starting section, 0 unless the five-argument constructor sets it; for a needBuy 2 book it
     * also chooses between playDialog and the purchase flow.
     */
    private int chapterPosition;
    /**
     * When true, the private play skips all playback setup and only opens PlayActivity with
     * playBack set.
     */
    private boolean isOnlyOpenPlayPager = false;


    public PlayPrepareTools(Context context, ArrayList<BookBean> list, BookBean bookBean, int position) {
        // Each instance reports the listen status to MusicPlayManager before any field is set.
        MusicPlayManager.getInstance(context).sendListenStatus();
        this.context = context;
        this.list = list;
        this.bookBean = bookBean;
        this.position = position;
    }

    public PlayPrepareTools(Context context, ArrayList<BookBean> list, BookBean bookBean, int position, int chapterPosition) {
        this(context,list,bookBean,position);
        this.chapterPosition = chapterPosition;
    }

    public PlayPrepareTools setOnlyOpenPager(boolean onlyOpenPlayPager) {
        isOnlyOpenPlayPager = onlyOpenPlayPager;
        return this;
    }

    public void play(boolean isFree){
        MusicPlayManager playManager = MusicPlayManager.getInstance(context);
        int[] bookIds = playManager.isPlayingBookId();
        // bookIds[0] is the book loaded in the player; a zero id never matches, and a finished
        // book goes through the normal path below.
        if (bookIds[0] != 0 && bookIds[0] == bookBean.getBookId() && !playManager.isPlayFinished()){
            Intent intent = new Intent(context, PlayActivity.class);
            // These extras come from list.get(position), not from bookBean, so position must point
            // at the same book.
            intent.putExtra("bookId", list.get(position).getBookId());
            intent.putExtra("imageFace", list.get(position).getFaceImgPlay());
            if (bookIds[0] == bookBean.getBookId() && bookIds[2] == 1){
                intent.putExtra("needPlay", true);
            }
            context.startActivity(intent);

        }else {
            // For a needBuy 2 book not in downLoadedList, isFree allows playDialog only at chapter
            // 0; any other chapterPosition opens UserBuyUtils, which needs context to be an
            // Activity.
            if (bookBean.getNeedBuy() == 2 && !TemporaryVariable.downLoadedList.contains(bookBean.getBookId())) {
                if (isFree) {
                    if (bookBean != null && bookBean.getNeedBuy() == 2 && chapterPosition == 0){
                        playDialog(bookBean, isFree);
                    }else {
                        new UserBuyUtils((Activity) context, bookBean.getBookId(), bookBean.getPriceTag(), bookBean.getBookName()).buy();
                    }
                } else {
                    playDialog(bookBean, isFree);
                }
            }else {
                playDialog(bookBean, isFree);
            }
        }
    }

    /**
     * Serial entries (isSerial 2) open their book list keyed by serialId instead of playing; any
     * other book plays with isFree false.
     */
    public void play(){
        if (bookBean != null && bookBean.getIsSerial() == 2) {
            Intent intent = new Intent(context, BookListActivity.class);
            BookListModel bookListModel = new BookListModel();
            bookListModel.setListId(bookBean.getSerialId());
            intent.putExtra("data", bookListModel);
            intent.putExtra("title_name", context.getString(R.string.text_serial_booklist));
            context.startActivity(intent);
        } else {
            play(false);
        }
    }

    public void showDialog(BookBean bookBean) {
        CommonAlertDialog dialog = new CommonAlertDialog(context);
        // The three size fields are summed and formatted by CommonMethod.calculationNum into the
        // play_size_notice message.
        int total = bookBean.getProSize() + bookBean.getEnSize() + bookBean.getDoubiSize();
        dialog.setTextMessage(String.format(context.getResources().getString(R.string.play_size_notice), CommonMethod.calculationNum(total)));
        dialog.setShowTitle(true);
        String[] str;
        str = new String[2];
        str[0] = context.getResources().getString(R.string.app_continue);
        str[1] = context.getResources().getString(R.string.app_cancel);
        dialog.setBtns(new DialogListener() {

            @Override
            public void okButtonClick(Dialog dialog) {
                // Continuing plays the book and turns off MusicPlayManager's network tip; both
                // other buttons only record the play status.
                play(bookBean);
                MusicPlayManager.getInstance(context).setShowNetTips(false);
                dialog.dismiss();
            }

            @Override
            public void cancelButtonClick(Dialog dialog) {
                CommonMethod.reordPlayStatus(context, bookBean.getBookId(), true);
                dialog.dismiss();
            }

            @Override
            public void otherButtonClick(Dialog dialog) {
                CommonMethod.reordPlayStatus(context, bookBean.getBookId(), true);
                dialog.dismiss();
            }
        }, str);
        dialog.show();

    }

    public void playDialog(final BookBean bookBean, final boolean isFree) {
        if (TemporaryVariable.downLoadedList.contains(bookBean.getBookId())) {
            play(bookBean);
        } else {
            // Downloaded books and the saved download_play_continue preference both skip the
            // network check.
            if ((boolean) SharedPreferencesUtils.getParam(context, "download_play_continue", false)) {
                play(bookBean);
            } else {
                // State 0 only shows a connection error and 1 plays at once; with 2, isFree false
                // opens PlayActivity without starting playback, while isFree true asks first with
                // the size dialog. Other values do nothing.
                switch (CommonMethod.getNetworkState(context)) {
                    case 0:
                        CommonMethod.makeNotice(context, context.getResources().getString(R.string.connect_err_io));
                        break;
                    case 1:
                        play(bookBean);
                        break;
                    case 2:
                        if (!isFree) {
                            Intent intent = new Intent(context, PlayActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("bookId", bookBean.getBookId());
                            intent.putExtra("imageFace", bookBean.getFaceImgPlay());
                            intent.putExtra("canRead", bookBean.getCanRead());
                            intent.putExtra("needBuy", bookBean.getNeedBuy());
                            context.startActivity(intent);
                        } else {
                            showDialog(bookBean);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Serves only to delay the playlist setup through postDelayed; messages get the default
     * handling.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private void play(final BookBean bookBean) {
        if (!isOnlyOpenPlayPager) {
            if (context != null && context instanceof PlayActivity) {
                ((PlayActivity) context).clearPlayBack();
            }
            // Playback starts after 1000 ms, while read_list below is rebuilt and PlayActivity
            // opened at once.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ArrayList<BookBean> m_list = new ArrayList<>();
                    // If bookBean is not in list, index is -1, so the backward scan does nothing
                    // and the forward scan starts at the list's first entry.
                    int index = list.indexOf(bookBean);
                    if (bookBean.getNeedBuy() == 2 && !TemporaryVariable.downLoadedList.contains(bookBean.getBookId())){
                        // Every section but the first is removed from bookBean itself, so only
                        // that one plays and the caller's object keeps the shortened list; an
                        // empty section list plays nothing.
                        if (!bookBean.getSectionList().isEmpty()){
                            for (int i = bookBean.getSectionList().size() - 1; i >= 0 ; i --){
                                if (i != 0){
                                    bookBean.getSectionList().remove(i);
                                }
                            }
                            m_list.add(bookBean);
                            MusicPlayManager.getInstance(context).setPlayList(m_list).setBookId(bookBean.getBookId()).setChapterId(bookBean.getSectionList().get(0).getSectionId()).play();
                        }
                    }else {
                        // Example: list [X(id 0), B, C, D(needBuy 2, not downloaded), E] with
                        // bookBean C at index 2 gives [B, C, E]; the backward scan stops at X, and
                        // D is skipped while the forward scan goes on to E.
                        m_list.add(bookBean);
                        // Neighbouring books up to the next non-book or serial entry; unbought paid ones are skipped
                        for (int i = index - 1; i >= 0 && list.get(i).getBookId() > 0 && list.get(i).getIsSerial() != 2; i--) {
                            if (TemporaryVariable.downLoadedList.contains(list.get(i).getBookId()) || list.get(i).getNeedBuy() != 2) {
                                m_list.add(0, list.get(i));
                            }
                        }
                        for (int i = index + 1; i < list.size() && list.get(i).getBookId() > 0 && list.get(i).getIsSerial() != 2; i++) {
                            if (TemporaryVariable.downLoadedList.contains(list.get(i).getBookId()) || list.get(i).getNeedBuy() != 2) {
                                m_list.add(list.get(i));
                            }
                        }
                        // A positive chapterPosition also picks the starting section and must be a
                        // valid index into that book's section list.
                        if (chapterPosition > 0) {
                            MusicPlayManager.getInstance(context).setPlayList(m_list).setBookId(bookBean.getBookId()).setChapterId(bookBean.getSectionList().get(chapterPosition).getSectionId()).play();
                        } else {
                            MusicPlayManager.getInstance(context).setPlayList(m_list).setBookId(bookBean.getBookId()).play();
                        }
                    }
                }
            }, 1000);
            // read_list gets the chosen book and the playable books after it in the same run;
            // Math.max starts the scan at 0 when bookBean is not found.
            TemporaryVariable.read_list.clear();
            for (int i = Math.max(0, list.indexOf(bookBean)); i < list.size() && list.get(i).getBookId() > 0 && list.get(i).getIsSerial() != 2; i++) {
                if (TemporaryVariable.downLoadedList.contains(list.get(i).getBookId()) || list.get(i).getNeedBuy() != 2) {
                    TemporaryVariable.read_list.add(list.get(i).getBookId());
                }
            }
        }
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("playBack", isOnlyOpenPlayPager);
        intent.putExtra("bookId", bookBean.getBookId());
        intent.putExtra("imageFace", bookBean.getFaceImgPlay());
        intent.putExtra("canRead", bookBean.getCanRead());
        intent.putExtra("needBuy", bookBean.getNeedBuy());
        context.startActivity(intent);
    }

}
