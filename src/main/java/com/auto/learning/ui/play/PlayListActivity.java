/*
 * Shows the audio player's play list as a vertical list with one row per book. Both initView and
 * rightClick read the list from the AudioPlayer singleton. When that list is null or empty, they
 * fall back to a one-book list made from the book now playing. A player listener, added in
 * initView and removed in onDestroy, redraws the rows when the section or book changes. The right
 * toolbar image sorts the player's list and then redraws.
 */
package com.auto.learning.ui.play;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.PlayListBookBinder;
import com.auto.learning.mvp.BaseActivity;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.SectionModel;
import com.auto.learning.player.AudioPlayer;
import com.auto.learning.player.OnPlayerEventListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class PlayListActivity extends BaseActivity {


    private MultiTypeAdapter adapter;
    /**
     * Left package-visible so PlayListActivity_ViewBinding can assign it.
     */
    RecyclerView recyclerView;
    private List<BookModel> playBookList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playlist;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.plya_list));
        setRightImg(R.drawable.ic_change_order);
        playBookList = AudioPlayer.get().getPlayList();
        // Guards against a null list so that size() below cannot throw.
        playBookList = playBookList == null ? new ArrayList<BookModel>() : playBookList;

        // For example, if the player has no list but is playing a book, the screen shows that one
        // book. If neither exists, the list stays empty and no rows appear.
        if (playBookList.size() == 0) {
            BookModel currentBook = AudioPlayer.get().getPlayBook();
            if (currentBook != null) {
                playBookList = new ArrayList<>();
                playBookList.add(currentBook);
            }
        }

        // The adapter holds this list reference as its items.
        adapter = new MultiTypeAdapter(playBookList);
        adapter.register(BookModel.class, new PlayListBookBinder());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PlayListActivity.this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        AudioPlayer.get().addOnPlayEventListener(onPlayerEventListener);
    }


    @Override
    public void rightClick() {
        super.rightClick();
        // The sort happens inside the player before the list is read back, so what is read
        // reflects the new order.
        AudioPlayer.get().sortPlayList();
        playBookList = AudioPlayer.get().getPlayList();
        playBookList = playBookList == null ? new ArrayList<BookModel>() : playBookList;
        // Uses the same fallback as initView, so the current book still shows when the sorted list
        // is empty.
        if (playBookList.size() == 0) {
            BookModel currentBook = AudioPlayer.get().getPlayBook();
            if (currentBook != null) {
                playBookList = new ArrayList<>();
                playBookList.add(currentBook);
            }
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Only section and book changes trigger a redraw. Progress, pause and start events are
     * ignored.
     */
    private OnPlayerEventListener onPlayerEventListener = new OnPlayerEventListener() {

        @Override
        public void onSectionChangeed(SectionModel item) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onBookChangeed(BookModel item) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPublish(int current, int duration) {

        }


        @Override
        public void onPlayerPause() {

        }

        @Override
        public void onPlayerStart() {

        }


    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the player from calling into this destroyed activity and its
        // adapter.
        AudioPlayer.get().removeOnPlayEventListener(onPlayerEventListener);
    }
}
