/*
 * Builds the play screen's book detail list and runs the network actions tied to it: collecting a
 * book, following an anchor, and paging, posting, replying to, liking and deleting comments.
 * getBookInfoItems puts headers, sections, related books, descriptions, anchors and a comment
 * title into one Items list, and records in positions where each group starts. Each network call
 * goes through ApiManager's service and its scheduler transformer. A ResponseObserver then changes
 * the passed model in place and calls back into the view. getComment and the add and delete paths
 * share the paging state and the stored commentModels list, and report the whole list to the view
 * through commentCountChange.
 */
package com.auto.learning.ui.play;

import android.text.TextUtils;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.BookAnchorTeamListBinder;
import com.auto.learning.adapter.viewbinder.BookCommentEmptyBinder;
import com.auto.learning.adapter.viewbinder.BookCommentTitleBinder;
import com.auto.learning.adapter.viewbinder.CommonDesBinder;
import com.auto.learning.adapter.viewbinder.EmptyLineBinder;
import com.auto.learning.adapter.viewbinder.HomeGroupHeaderBinder;
import com.auto.learning.mvp.BasePresenterImpl;
import com.auto.learning.net.model.AnchorModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.CommentModel;
import com.auto.learning.net.model.ReplyModel;
import com.auto.learning.net.model.ResultData;
import com.auto.learning.net.model.SectionModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.utils.TimeUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

public class PlayPresenter extends BasePresenterImpl<PlayContract.View> implements PlayContract.Presenter {

    /**
     * Book whose comments are being paged; getComment compares it with each call and each response
     * to tell a new book and stale results apart.
     */
    private int loadIngBookId;
    /**
     * Next comment page to request; reset to 0 when the book changes and increased only after a
     * non-empty page.
     */
    private int pageIndex = 0;
    /**
     * Set while a collect or cancel request for a book is pending, so repeated taps are dropped
     * until its callback clears it.
     */
    private boolean isCollectBookIng = false;

    /**
     * Same in-flight guard as for books, kept separately so an anchor toggle is not blocked by a
     * pending book toggle.
     */
    private boolean isCollectAnchorIng = false;

    // start index of each section in the book info item list
    private int[] positions = new int[]{0, 0, 0, 0, 0};

    @Override
    public void getBookInfoItems(final BookModel bookModel) {
        // Items are appended in a fixed order, and each positions slot is taken just before its
        // group, so a slot holds the index of that group's first item. For example, with 3
        // sections, 2 related books, an about text only and no anchors, the slots are 0, 4, 9, 11,
        // 11, and the list ends with 12 items.
        Items items = new Items();
        positions[0] = items.size();
        HomeGroupHeaderBinder.UIHomeGroupHeaderModel uiHomeGroupHeaderModel = new HomeGroupHeaderBinder.UIHomeGroupHeaderModel();
        uiHomeGroupHeaderModel.setTitle(getView().getContext().getResources().getString(R.string.listen_by_pager));
        // The subtitle fills the total_time format string with the book's total seconds after
        // TimeUtil formats them.
        uiHomeGroupHeaderModel.setSubTitle(String.format(getView().getContext().getResources().getString(R.string.total_time), TimeUtil.secToTime(bookModel.getTotalSec())));
        items.add(uiHomeGroupHeaderModel);

        if (bookModel.getSectionList() != null && bookModel.getSectionList().size() > 0) {
            for (int i = 0; i < bookModel.getSectionList().size(); i++) {
                SectionModel sectionModel = bookModel.getSectionList().get(i);
                // When needBuy is 2 and the book is not downloaded, only the first section is
                // marked as try-listen; the flag is only ever set here, never cleared, on the
                // shared section model.
                if (bookModel.getNeedBuy() == 2 && i == 0 && !bookModel.isDownLoad()) {
                    sectionModel.setTryListen(true);
                }
                // The section's own index is written into the model, so it matches its place in
                // the section list and not its row in items, which is offset by the header.
                sectionModel.setIndex(i);
                items.add(sectionModel);
            }
        }

        // Taken even when there are no related books, so an empty group has the same start as the
        // next one.
        positions[1] = items.size();
        // The related group is only added for a non-empty list, framed by a header and 8-high
        // spacers above and below the books.
        if (bookModel.getRelatedBooks() != null && bookModel.getRelatedBooks().size() > 0) {
            HomeGroupHeaderBinder.UIHomeGroupHeaderModel uiHomeGroupHeaderModel1 = new HomeGroupHeaderBinder.UIHomeGroupHeaderModel();
            uiHomeGroupHeaderModel1.setTitle(getView().getContext().getResources().getString(R.string.recommed_about));
            items.add(uiHomeGroupHeaderModel1);
            EmptyLineBinder.EmptyModel emptyModel = new EmptyLineBinder.EmptyModel();
            emptyModel.setHeight(8);
            items.add(emptyModel);
            items.addAll(bookModel.getRelatedBooks());
            EmptyLineBinder.EmptyModel emptyModel1 = new EmptyLineBinder.EmptyModel();
            emptyModel1.setHeight(8);
            items.add(emptyModel1);
        }

        positions[2] = items.size();
        if (!TextUtils.isEmpty(bookModel.getAbout())) {
            items.add(new CommonDesBinder.DesModel(getView().getContext().getResources().getString(R.string.about_book), bookModel.getAbout()));
        }
        if (!TextUtils.isEmpty(bookModel.getGoldWord())) {
            items.add(new CommonDesBinder.DesModel(getView().getContext().getResources().getString(R.string.book_key), bookModel.getGoldWord()));
        }
        // This spacer is added even when both descriptions are empty, so the description group
        // always has at least one item.
        EmptyLineBinder.EmptyModel emptyModel1 = new EmptyLineBinder.EmptyModel();
        emptyModel1.setHeight(8);
        items.add(emptyModel1);

        positions[3] = items.size();
        // The anchor team header and a single list model holding the whole team are added only
        // when the team is non-empty.
        if (bookModel.getAnchorTeam() != null && bookModel.getAnchorTeam().size() > 0) {
            HomeGroupHeaderBinder.UIHomeGroupHeaderModel uiHomeGroupHeaderModel1 = new HomeGroupHeaderBinder.UIHomeGroupHeaderModel();
            uiHomeGroupHeaderModel1.setTitle(getView().getContext().getResources().getString(R.string.book_anchor_team));
            items.add(uiHomeGroupHeaderModel1);
            BookAnchorTeamListBinder.AnchorTeamListModel anchorTeamModelList = new BookAnchorTeamListBinder.AnchorTeamListModel();
            anchorTeamModelList.setList(bookModel.getAnchorTeam());
            items.add(anchorTeamModelList);
        }

        // Only null is checked here, so an empty anchor list still adds the trailing spacer.
        if (bookModel.getAnchorList() != null) {
            items.addAll(bookModel.getAnchorList());
            EmptyLineBinder.EmptyModel emptyModel2 = new EmptyLineBinder.EmptyModel();
            emptyModel2.setHeight(8);
            items.add(emptyModel2);
        }

        positions[4] = items.size();
        // The comment title is always the last item; comments loaded later are delivered to the
        // view separately, not added here.
        BookCommentTitleBinder.CommentTitleModel commentTitleModel = new BookCommentTitleBinder.CommentTitleModel();
        commentTitleModel.setCommentCount(bookModel.getCommentNum());
        items.add(commentTitleModel);

        getView().showBookInfo(items);
    }

    @Override
    public void collectOrCancelBook(final BookModel bookModel) {
        // A call made while a request is pending returns at once; the flag is cleared in both
        // onSuccess and onFail.
        if (isCollectBookIng) {
            return;
        }
        isCollectBookIng = true;
        // A favor value of 2 means collected and sends a delete; any other value sends an add, and
        // a successful add sets it to 2.
        if (bookModel.getIsFavor() == 2) {
            // The delete endpoint takes the book id as a String, while the add endpoint takes it
            // as a number.
            ApiManager.getInstance().getService().deleteFollowBook(String.valueOf(bookModel.getBookId()))
                    .compose(ApiManager.<ResultData>schedulersTransformer())
                    .subscribe(new ResponseObserver<ResultData>() {
                        @Override
                        public void onSuccess(ResultData resultData) {
                            bookModel.setIsFavor(1);
                            try {
                                // The favor count is stored as text; if it does not parse, the
                                // catch leaves it unchanged and the toggle still succeeds. For
                                // example, "12" becomes "11" here.
                                int count = Integer.valueOf(bookModel.getFavorNum());
                                bookModel.setFavorNum((count - 1) + "");
                            } catch (Exception e) {
                            }
                            // false tells the view the book is now not collected; the add branch
                            // passes true.
                            getView().collectOrCancelBookSuccess(false);
                            isCollectBookIng = false;
                        }

                        @Override
                        public void onFail(UIException exception) {
                            getView().showError(exception);
                            isCollectBookIng = false;
                        }

                        @Override
                        public void onStart(Disposable disposable) {

                        }
                    });
        } else {
            ApiManager.getInstance().getService().addFollowBook(bookModel.getBookId())
                    .compose(ApiManager.<ResultData>schedulersTransformer())
                    .subscribe(new ResponseObserver<ResultData>() {
                        @Override
                        public void onSuccess(ResultData resultData) {
                            bookModel.setIsFavor(2);
                            try {
                                int count = Integer.valueOf(bookModel.getFavorNum());
                                bookModel.setFavorNum((count + 1) + "");
                            } catch (Exception e) {
                            }
                            getView().collectOrCancelBookSuccess(true);
                            isCollectBookIng = false;
                        }

                        @Override
                        public void onFail(UIException exception) {
                            getView().showError(exception);
                            isCollectBookIng = false;
                        }

                        @Override
                        public void onStart(Disposable disposable) {

                        }
                    });
        }
    }

    @Override
    public void collectOrCancelAnchor(final AnchorModel anchorModel) {
        // A call made while an anchor request is pending returns at once, as for books.
        if (isCollectAnchorIng) {
            return;
        }
        isCollectAnchorIng = true;
        // A follow value of 2 means followed; a success flips it to 1 or 2 and moves followCount
        // by one in the matching direction.
        if (anchorModel.getIsFollow() == 2) {
            ApiManager.getInstance().getService().deleteFollowAnchor(anchorModel.getId())
                    .compose(ApiManager.<ResultData>schedulersTransformer())
                    .subscribe(new ResponseObserver<ResultData>() {
                        @Override
                        public void onSuccess(ResultData resultData) {
                            anchorModel.setIsFollow(1);
                            anchorModel.setFollowCount(anchorModel.getFollowCount() - 1);
                            getView().collectOrCancelAnchorSuccess();
                            isCollectAnchorIng = false;
                        }

                        @Override
                        public void onFail(UIException exception) {
                            getView().showError(exception);
                            isCollectAnchorIng = false;
                        }

                        @Override
                        public void onStart(Disposable disposable) {

                        }
                    });
        } else {
            ApiManager.getInstance().getService().addFollowAnchor(anchorModel.getId())
                    .compose(ApiManager.<ResultData>schedulersTransformer())
                    .subscribe(new ResponseObserver<ResultData>() {
                        @Override
                        public void onSuccess(ResultData resultData) {
                            anchorModel.setIsFollow(2);
                            anchorModel.setFollowCount(anchorModel.getFollowCount() + 1);
                            getView().collectOrCancelAnchorSuccess();
                            isCollectAnchorIng = false;
                        }

                        @Override
                        public void onFail(UIException exception) {
                            getView().showError(exception);
                            isCollectAnchorIng = false;
                        }

                        @Override
                        public void onStart(Disposable disposable) {

                        }
                    });
        }
    }

    /**
     * Comments gathered across loaded pages, plus ones posted here, minus ones deleted here;
     * passed whole to the view on each change.
     */
    private ArrayList<CommentModel> commentModels = new ArrayList<>();

    @Override
    public void getComment(final int bookId) {
        // Switching to another book resets paging and clears the loading flag, so a request still
        // pending for the old book cannot block the new one.
        if (loadIngBookId != bookId) {
            loadIngBookId = bookId;
            pageIndex = 0;
            isLoadIng = false;
        }

        // For the same book, a second call while a page is loading is dropped.
        if (isLoadIng) {
            return;
        }
        isLoadIng = true;
        ApiManager.getInstance().getService().getBookComments(bookId, pageIndex, 2)
                .compose(ApiManager.<ArrayList<CommentModel>>schedulersTransformer())
                .subscribe(new ResponseObserver<ArrayList<CommentModel>>() {
                    @Override
                    public void onSuccess(ArrayList<CommentModel> commentModels) {
                        // A response for a book that is no longer current is ignored; isLoadIng
                        // was already reset when the book changed.
                        if (bookId != loadIngBookId) {
                            return;
                        }
                        isLoadIng = false;
                        // An empty or null first page clears stored comments, shows one
                        // empty-comment placeholder item and stops further paging. The callback's
                        // parameter hides the field, so the field is reached through
                        // PlayPresenter.this.
                        if (pageIndex == 0 && (commentModels == null || commentModels.size() == 0)) {
                            PlayPresenter.this.commentModels.clear();
                            Items items = new Items();
                            items.add(new BookCommentEmptyBinder.BookCommentEmptyModel());
                            getView().noComment(items);
                            getView().noMoreData();
                        } else {
                            addCommenList(commentModels, pageIndex);
                            // A page with fewer than 10 comments is treated as the last one. For
                            // example, 4 comments on page 0 replace the list, noMoreData is
                            // called, and pageIndex becomes 1.
                            if (commentModels.size() < 10) {
                                getView().noMoreData();
                            }
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onFail(UIException exception) {
                        if (bookId != loadIngBookId) {
                            return;
                        }
                        isLoadIng = false;
                        getView().showError(exception);

                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }

    /**
     * Guards getComment against overlapping page requests; set before the call and cleared in
     * either callback for the current book.
     */
    private boolean isLoadIng = false;

    /**
     * Flattens comments into view models, each comment followed directly by its replies in order.
     * Reply entries are marked as not being comments and carry the comment id they belong to.
     */
    private List<PlayReviewModel> changeModels(ArrayList<CommentModel> commentModels) {
        List<PlayReviewModel> models = new ArrayList<>();
        if (commentModels != null) {
            PlayReviewModel model;
            for (CommentModel commentModel : commentModels) {
                model = new PlayReviewModel();
                model.setCommentId(commentModel.getId());
                model.setBookId(commentModel.getBookId());
                model.setComment(commentModel.getComment());

                model.setIsFavour(commentModel.getIsFavour());
                model.setFavourNum(commentModel.getFavourNum());
                model.setCreateTime(commentModel.getCreateTime());
                model.setName(commentModel.getName());
                model.setIsSelf(commentModel.getIsSelf());
                model.setFace(commentModel.getFace());
                model.setUserId(commentModel.getUserId());
                models.add(model);
                if (commentModel.getReplyList() != null) {
                    PlayReviewModel model1;
                    for (ReplyModel replyModel : commentModel.getReplyList()) {
                        model1 = new PlayReviewModel();
                        model1.setIsComment(false);
                        model1.setReplyId(replyModel.getReplyId());
                        model1.setCommentId(replyModel.getCommentId());
                        model1.setComment(replyModel.getReply());

                        model1.setCreateTime(replyModel.getCreateTime());
                        model1.setName(replyModel.getUserName());
                        model1.setFace(replyModel.getFaceUrl());

                        // A reply with no explicit target is shown as a reply to the comment's
                        // author.
                        if (TextUtils.isEmpty(replyModel.getReplyTo())) {
                            model1.setReplyTo(commentModel.getName());
                        } else {
                            model1.setReplyTo(replyModel.getReplyTo());
                        }
                        model1.setUserId(replyModel.getUserId());
                        model1.setIsSelf(replyModel.getIsSelf());
                        models.add(model1);
                    }
                }
            }
        }
        return models;
    }

    /**
     * Builds a flat list in which each comment model is followed by its reply models, without
     * converting them.
     */
    private Items getCommentItems(ArrayList<CommentModel> commentModels) {
        Items items = new Items();
        for (CommentModel commentModel : commentModels) {
            items.add(commentModel);
            if (commentModel.getReplyList() != null && commentModel.getReplyList().size() > 0) {
                items.addAll(commentModel.getReplyList());
            }
        }
        return items;
    }

    /**
     * Page 0 replaces the stored list, and any later page is appended after the current last
     * element.
     */
    private void addCommenList(ArrayList<CommentModel> commentModels, int pageIndex) {
        if (pageIndex == 0) {
            this.commentModels.clear();
        }
        this.commentModels.addAll(this.commentModels.size(), commentModels);
        getView().commentCountChange(this.commentModels);
    }

    /**
     * A newly posted comment goes to the end of the stored list, whatever page it would fall on.
     */
    private void addComment(CommentModel model) {
        commentModels.add(model);
        getView().commentCountChange(commentModels);
    }

    /**
     * Removes every stored entry whose id matches. It walks backward so each removal does not
     * shift entries not yet checked.
     */
    private void deletComment(CommentModel model) {
        for (int i = commentModels.size() - 1; i >= 0; i--) {
            if (commentModels.get(i).getId() == model.getId()) {
                commentModels.remove(i);
            }
        }
        getView().commentCountChange(commentModels);
    }

    @Override
    public void favorOrCancelComment(final CommentModel commentModel, final ReplyModel replyModel) {
        // Unlike the book and anchor toggles, no flag blocks repeated calls while a like request
        // is pending. 2 means liked, and the like count is adjusted locally on success.
        if (commentModel.getIsFavour() == 2) {
            ApiManager.getInstance().getService().deleteFavourBookComment(commentModel.getId())
                    .compose(ApiManager.<ResultData>schedulersTransformer())
                    .subscribe(new ResponseObserver<ResultData>() {
                        @Override
                        public void onSuccess(ResultData resultData) {
                            commentModel.setIsFavour(1);
                            commentModel.setFavourNum(commentModel.getFavourNum() - 1);
                            getView().favorOrCancelCommentSuccess();
                        }

                        @Override
                        public void onFail(UIException exception) {
                            getView().showError(exception);
                        }

                        @Override
                        public void onStart(Disposable disposable) {

                        }
                    });
        } else {
            ApiManager.getInstance().getService().addFavourBookComment(commentModel.getId())
                    .compose(ApiManager.<ResultData>schedulersTransformer())
                    .subscribe(new ResponseObserver<ResultData>() {
                        @Override
                        public void onSuccess(ResultData resultData) {
                            commentModel.setIsFavour(2);
                            commentModel.setFavourNum(commentModel.getFavourNum() + 1);
                            getView().favorOrCancelCommentSuccess();
                        }

                        @Override
                        public void onFail(UIException exception) {
                            getView().showError(exception);
                        }

                        @Override
                        public void onStart(Disposable disposable) {

                        }
                    });
        }
    }

    @Override
    public void rePlayComment(final CommentModel commentModel, final ReplyModel replyModel, String comment) {
        final int replyId;
        // A null reply means replying to the comment itself, sent as reply id 0; otherwise the
        // reply being answered gives its id.
        if (replyModel == null) {
            replyId = 0;
        } else {
            replyId = replyModel.getReplyId();
        }
        // The request sends the comment author's user id, the comment id, the parent reply id and
        // the text.
        ApiManager.getInstance().getService().replyBookComment(commentModel.getUserId(), commentModel.getId(), replyId,
                comment)
                .compose(ApiManager.<ReplyModel>schedulersTransformer())
                .subscribe(new ResponseObserver<ReplyModel>() {
                    @Override
                    public void onSuccess(final ReplyModel replyModel) {
                        replyModel.setReplyToreplyId(replyId);//父回复id
                        // The reply list is created on first reply, so the new reply can be
                        // appended and shown without reloading comments.
                        if (commentModel.getReplyList() == null) {
                            commentModel.setReplyList(new ArrayList<ReplyModel>());
                        }
                        commentModel.getReplyList().add(replyModel);
                        getView().addReplySuccess();
                    }

                    @Override
                    public void onFail(UIException exception) {
                        getView().showError(exception);
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }

    @Override
    public void submitComment(final int bookId, String comment) {
        ApiManager.getInstance().getService().addBookComment(bookId, comment)
                .compose(ApiManager.<CommentModel>schedulersTransformer())
                .subscribe(new ResponseObserver<CommentModel>() {
                    @Override
                    public void onSuccess(CommentModel commentModel) {
                        // The view is told about success before the new comment is added to the
                        // stored list and commentCountChange is sent.
                        getView().addCommentSuccess();
                        addComment(commentModel);
                    }

                    @Override
                    public void onFail(UIException exception) {
                        getView().showError(exception);
                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                });
    }

    @Override
    public void deletComment(final CommentModel commentModel, final ReplyModel replyModel, int id) {
        if (replyModel != null) {
            ApiManager.getInstance().getService().deleteReplay(replyModel.getCommentId(), replyModel.getReplyId())
                    .compose(ApiManager.<ResultData>schedulersTransformer())
                    .subscribe(new ResponseObserver<ResultData>() {
                        @Override
                        public void onSuccess(ResultData resultData) {
                            // Every reply with the deleted reply id is removed from the comment's
                            // list, walking backward so removals do not skip entries. The stored
                            // comment list and its count are not updated here.
                            for (int i = commentModel.getReplyList().size() - 1; i >= 0; i--) {
                                if (commentModel.getReplyList().get(i).getReplyId() == replyModel.getReplyId()) {
                                    commentModel.getReplyList().remove(i);
                                }
                            }
                            getView().deleteReplaySuccess();
                        }

                        @Override
                        public void onFail(UIException exception) {
                            getView().showError(exception);
                        }

                        @Override
                        public void onStart(Disposable disposable) {

                        }
                    });
        } else {
            ApiManager.getInstance().getService().deleteBookComment(commentModel.getId(), id)
                    .compose(ApiManager.<ResultData>schedulersTransformer())
                    .subscribe(new ResponseObserver<ResultData>() {
                        @Override
                        public void onSuccess(ResultData resultData) {
                            // After the view is told, the private overload removes the comment
                            // from the stored list by id and reports the new list.
                            getView().deleteCommentSuccess();
                            deletComment(commentModel);
                        }

                        @Override
                        public void onFail(UIException exception) {
                            getView().showError(exception);
                        }

                        @Override
                        public void onStart(Disposable disposable) {

                        }
                    });
        }
    }

    /**
     * Returns the live array, not a copy, so its values are those from the most recent
     * getBookInfoItems call, and any change a caller makes is seen here.
     */
    public int[] getPosiTions() {
        return positions;
    }
}
