/*
 * Groups the two interfaces that link the play screen's presenter and view. The presenter receives
 * requests to load book info and comments, to post, reply to, delete or like comments, and to
 * collect or uncollect a book or anchor. The view receives a callback for each result.
 */
package com.auto.learning.ui.play;

import com.auto.learning.mvp.BasePresenter;
import com.auto.learning.mvp.BaseView;
import com.auto.learning.net.model.AnchorModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.CommentModel;
import com.auto.learning.net.model.ReplyModel;

import java.util.List;

import me.drakeet.multitype.Items;

public class PlayContract {


    /**
     * Callbacks the presenter uses to report results back to the screen.
     */
    interface View extends BaseView {

        void showBookInfo(Items items);

        void addCommentSuccess();


        void noComment(Items dataList);

        void noMoreData();

        void collectOrCancelBookSuccess(boolean isCollect);

        void deleteCommentSuccess();

        void addReplySuccess();

        void favorOrCancelCommentSuccess();

        void deleteReplaySuccess();

        void collectOrCancelAnchorSuccess();

        void commentCountChange(List dataList);
    }

    /**
     * Typed on this contract's View, so a presenter can only attach to a view that handles these
     * callbacks.
     */
    interface Presenter extends BasePresenter<View> {
        void getBookInfoItems(BookModel bookModel);

        void submitComment(int comment_id, String content);


        void getComment(int bookId);


        void collectOrCancelBook(BookModel bookModel);

        /**
         * The comment, the reply and the list position are passed together so the view can be told
         * what to remove.
         */
        void deletComment(CommentModel commentModel, ReplyModel replyModel, int pos);

        void rePlayComment(CommentModel commentModel, ReplyModel replyModel, String content);

        void favorOrCancelComment(CommentModel commentModel, ReplyModel replyModel);

        void collectOrCancelAnchor(AnchorModel anchorModel);
    }

}
