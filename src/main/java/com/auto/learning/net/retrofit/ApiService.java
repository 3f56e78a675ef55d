/*
 * Declares the backend endpoints as a Retrofit interface, which ApiManager turns into a working
 * implementation with Retrofit.create. Every method except get is a POST to a path relative to
 * ApiManager's base URL, so "check-update" resolves to that URL followed by check-update.
 * Form-encoded methods send each @Field as a name=value pair, and methods without parameters post
 * an empty body. Gson parses typed responses into BaseResponse of the named model, while get and
 * post return the raw ResponseBody. Each call yields an RxJava Observable that performs the
 * request only when subscribed.
 */
package com.auto.learning.net.retrofit;

import com.auto.learning.net.model.ActivityShareInfoModel;
import com.auto.learning.net.model.ActivityShareSuccessModel;
import com.auto.learning.net.model.AnchorModel;
import com.auto.learning.net.model.BannerModel;
import com.auto.learning.net.model.BaseResponse;
import com.auto.learning.net.model.BillItemModel;
import com.auto.learning.net.model.BindPhoneCheclModel;
import com.auto.learning.net.model.BindResultModel;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.BookTypeModel;
import com.auto.learning.net.model.BootScreenListModel;
import com.auto.learning.net.model.CollectCheckModel;
import com.auto.learning.net.model.CommentModel;
import com.auto.learning.net.model.ExprienceVIPInfo;
import com.auto.learning.net.model.FeedBackModel;
import com.auto.learning.net.model.HistoryBookSetsModel;
import com.auto.learning.net.model.HomeFirstModel;
import com.auto.learning.net.model.HomeLinkModel;
import com.auto.learning.net.model.HomeSecondModel;
import com.auto.learning.net.model.HomeThirdModel;
import com.auto.learning.net.model.MessAgeDeatilModel;
import com.auto.learning.net.model.MessAgeTypeModel;
import com.auto.learning.net.model.MyListenBookModel;
import com.auto.learning.net.model.RechargeHuaweiModel;
import com.auto.learning.net.model.RechargeModel;
import com.auto.learning.net.model.RecordModel;
import com.auto.learning.net.model.ReplyModel;
import com.auto.learning.net.model.ResultData;
import com.auto.learning.net.model.SearchResultModel;
import com.auto.learning.net.model.SigninRespModel;
import com.auto.learning.net.model.TaskInfoModel;
import com.auto.learning.net.model.UploadListenRecordModel;
import com.auto.learning.net.model.UploadResultModel;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.model.UserRankModel;
import com.auto.learning.net.model.UserVipInfo;
import com.auto.learning.net.model.VersionInfoModel;
import com.auto.learning.net.model.VipListInfo;
import com.auto.learning.net.model.VipRenewModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Retrofit parses each method's annotations the first time that method is invoked. A malformed
 * annotation therefore throws at that first call, not when ApiManager calls create.
 */
public interface ApiService {
    //根据指定url获取数据
    @GET("{url}")
    Observable<ResponseBody> get(@Path("url") String url, @QueryMap Map<String, String> maps);

    //post方法
    @FormUrlEncoded
    @POST("{url}")
    Observable<ResponseBody> post(@Path("url") String url, @FieldMap Map<String, String> maps);

    /**
     * Int fields are written as decimal text, so code 57 goes out as code=57 next to the two
     * string fields.
     */
    @FormUrlEncoded
    @POST("check-update")
    Observable<BaseResponse<VersionInfoModel>> checkNewVersion(@Field("code") int code, @Field("type") String type, @Field("appIdentify") String appIdentify);

    @POST("logout-new")
    Observable<BaseResponse<ResultData>> loginOut();

    /**
     * All six login methods return UserInfoBean. They differ only in path and in which fields they
     * send; for example, loginByQQ sends fullName, faceUrl and qq, while loginByCompanyCode sends
     * just code.
     */
    @FormUrlEncoded
    @POST("code-login")
    Observable<BaseResponse<UserInfoBean>> loginByCode(@Field("code") String code, @Field("tel") String tel);

    @FormUrlEncoded
    @POST("weixin-login")
    Observable<BaseResponse<UserInfoBean>> loginByWeiXin(@Field("fullName") String fullName, @Field("faceUrl") String faceUrl, @Field("weixin") String weixin);

    @FormUrlEncoded
    @POST("qq-login")
    Observable<BaseResponse<UserInfoBean>> loginByQQ(@Field("fullName") String fullName, @Field("faceUrl") String faceUrl, @Field("qq") String qq);

    @FormUrlEncoded
    @POST("vip-code-login")
    Observable<BaseResponse<UserInfoBean>> loginByVipCode(@Field("invitationCode") String invitationCode, @Field("tel") String tel);

    @FormUrlEncoded
    @POST("company-code-login")
    Observable<BaseResponse<UserInfoBean>> loginByCompanyCode(@Field("code") String code);

    @FormUrlEncoded
    @POST("huawei-login")
    Observable<BaseResponse<UserInfoBean>> loginByHuaWei(@Field("fullName") String fullName, @Field("faceUrl") String faceUrl, @Field("openId") String openId);

    /**
     * The check call sends the SMS value under the field name code, while bindPhone sends it as
     * smsCode.
     */
    @FormUrlEncoded
    @POST("tel-bind-check")
    Observable<BaseResponse<BindPhoneCheclModel>> bindPhoneCheck(@Field("code") String code, @Field("tel") String tel);

    @FormUrlEncoded
    @POST("user-bind-tel-new")
    Observable<BaseResponse<BindResultModel>> bindPhone(@Field("smsCode") String smsCode, @Field("tel") String tel);

    @FormUrlEncoded
    @POST("user-bind-weixin")
    Observable<BaseResponse<BindResultModel>> bindWechat(@Field("weixinId") String weixinId, @Field("nickName") String nickName, @Field("faceUrl") String faceUrl);

    /**
     * The literal path user-bind-weixin!unBlindWx is resolved against the base URL like any other
     * relative path, and it takes no fields; unBindQQ follows the same pattern.
     */
    @POST("user-bind-weixin!unBlindWx")
    Observable<BaseResponse<BindResultModel>> unBindWechat();

    @FormUrlEncoded
    @POST("user-bind-qq")
    Observable<BaseResponse<BindResultModel>> bindQQ(@Field("qqId") String qqId, @Field("nickName") String nickName, @Field("faceUrl") String faceUrl);

    @POST("user-bind-qq!unBlindQq")
    Observable<BaseResponse<BindResultModel>> unBindQQ();

    /**
     * bindVipCode sends its value as code, while loginByVipCode sends the same kind of value as
     * invitationCode along with tel.
     */
    @FormUrlEncoded
    @POST("vip-code-exchange")
    Observable<BaseResponse<BindResultModel>> bindVipCode(@Field("code") String code);

    @FormUrlEncoded
    @POST("invite-code")
    Observable<BaseResponse<BindResultModel>> bindCompany(@Field("code") String code);

    @FormUrlEncoded
    @POST("code")
    Observable<BaseResponse<ResultData>> getVerCode(@Field("codeType") String codeType, @Field("tel") String tel);

    /**
     * Retrofit hands Gson the full generic return type, so ArrayList<BannerModel> is parsed with
     * BannerModel elements. The type argument must stay on every list-returning method.
     */
    @POST("banner-list")
    Observable<BaseResponse<ArrayList<BannerModel>>> getBanners();

    @POST("booktype/all-type-list")
    Observable<BaseResponse<ArrayList<BookTypeModel>>> getBookType();

    /**
     * The three home-module calls share booktype and pageIndex. The second adds an int rankType,
     * and the third sends pageSize as a String, written unchanged, for example "10".
     */
    @FormUrlEncoded
    @POST("index/book-list-module-first")
    Observable<BaseResponse<HomeFirstModel>> getHomeFirstModel(@Field("booktype") int booktype, @Field("pageIndex") int pageIndex);

    @FormUrlEncoded
    @POST("index/book-list-module-second")
    Observable<BaseResponse<HomeSecondModel>> getHomeSecondModel(@Field("booktype") int booktype, @Field("pageIndex") int pageIndex, @Field("rankType") int rankType);

    @FormUrlEncoded
    @POST("index/book-list-module-third")
    Observable<BaseResponse<HomeThirdModel>> getHomeThirdModel(@Field("booktype") int booktype, @Field("pageIndex") int pageIndex, @Field("pageSize") String pageSize);

    @POST("boot-screen")
    Observable<BaseResponse<BootScreenListModel>> getBootScreen();

    @POST("user-info")
    Observable<BaseResponse<UserInfoBean>> getUserInfo();

    @POST("daily-tasks")
    Observable<BaseResponse<TaskInfoModel>> getTaskInfo();

    @FormUrlEncoded
    @POST("nick-name-change")
    Observable<BaseResponse<ResultData>> changeNickName(@Field("name") String name);

    @FormUrlEncoded
    @POST("face-url")
    Observable<BaseResponse<ResultData>> changeFaceurl(@Field("faceUrl") String faceUrl);

    @POST("user-cancel")
    Observable<BaseResponse<ResultData>> deletAccount();

    @FormUrlEncoded
    @POST("anchor-book-list")
    Observable<BaseResponse<ArrayList<BookModel>>> getBookByAnchor(@Field("anchorId") int anchroId, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("anchor-info")
    Observable<BaseResponse<AnchorModel>> getAnchorInfo(@Field("anchorId") int anchroId);

    @FormUrlEncoded
    @POST("book/search")
    Observable<BaseResponse<ArrayList<BookModel>>> getBookByBookTypeId(@Field("typeId") int typeId, @Field("pageIndex") int pageIndex);

    @FormUrlEncoded
    @POST("book-list")
    Observable<BaseResponse<ArrayList<BookListModel>>> getBookList(@Field("listType") int listType, @Field("pageIndex") int pageIndex, @Field("type") int type);

    @FormUrlEncoded
    @POST("book-list-info")
    Observable<BaseResponse<BookListModel>> getBookListInfo(@Field("listId") int listId);

    /**
     * Paging here uses a field named pageSplit rather than pageIndex, and orderBy is sent as a
     * plain int.
     */
    @FormUrlEncoded
    @POST("book-list-detail")
    Observable<BaseResponse<ArrayList<BookModel>>> getBookListDetail(@Field("listId") int listId, @Field("pageSplit") int pageSplit, @Field("orderBy") int orderBy);

    @FormUrlEncoded
    @POST("book-review-list")
    Observable<BaseResponse<ArrayList<CommentModel>>> getBookComments(@Field("bookId") int bookId, @Field("pageIndex") int pageIndex, @Field("hasReply") int hasReply);

    @FormUrlEncoded
    @POST("book-comment-del")
    Observable<BaseResponse<ResultData>> deleteBookComment(@Field("commentId") int commentId, @Field("bookId") int bookId);

    /**
     * This returns a CommentModel, whereas the favour and delete comment actions return only
     * ResultData.
     */
    @FormUrlEncoded
    @POST("comment-submit")
    Observable<BaseResponse<CommentModel>> addBookComment(@Field("bookId") int bookId, @Field("comment") String comment);

    @FormUrlEncoded
    @POST("comment-favour")
    Observable<BaseResponse<ResultData>> addFavourBookComment(@Field("commentId") int commentId);

    @FormUrlEncoded
    @POST("comment-favour-del")
    Observable<BaseResponse<ResultData>> deleteFavourBookComment(@Field("commentId") int commentId);

    @FormUrlEncoded
    @POST("book-collect")
    Observable<BaseResponse<ResultData>> addFollowBook(@Field("bookId") int bookId);

    /**
     * Adding takes a single int bookId, but cancelling takes a String under the plural name
     * bookIds. The server receives whatever string the caller builds, unchanged; the same holds
     * for deleteFollowBookList.
     */
    @FormUrlEncoded
    @POST("book-collect-cancel")
    Observable<BaseResponse<ResultData>> deleteFollowBook(@Field("bookIds") String bookIds);

    @FormUrlEncoded
    @POST("book-collect-status")
    Observable<BaseResponse<CollectCheckModel>> checkFollowBook(@Field("listId") int listId);

    @FormUrlEncoded
    @POST("follow/booklist-collect")
    Observable<BaseResponse<ResultData>> addFollowBookList(@Field("listId") int listId);

    @FormUrlEncoded
    @POST("follow/booklist-collect-cancel")
    Observable<BaseResponse<ResultData>> deleteFollowBookList(@Field("listIds") String listIds);

    @FormUrlEncoded
    @POST("follow/anchor-collect")
    Observable<BaseResponse<ResultData>> addFollowAnchor(@Field("anchorId") int anchorId);

    @FormUrlEncoded
    @POST("follow/anchor-collect-cancel")
    Observable<BaseResponse<ResultData>> deleteFollowAnchor(@Field("anchorIds") int anchorIds);

    /**
     * Sends bookId, sectionId, listenTime and style as ints, plus lng1, lat1, lng2 and lat2 as
     * Strings exactly as the caller formats them.
     */
    @FormUrlEncoded
    @POST("book-listen")
    Observable<BaseResponse<UploadListenRecordModel>> uploadListenHistory(@Field("bookId") int bookId, @Field("sectionId") int sectionId, @Field("listenTime") int listenTime, @Field("style") int style, @Field("lng1") String lng1, @Field("lat1") String lat1, @Field("lng2") String lng2, @Field("lat2") String lat2);

    /**
     * This and getBookReadModel send the same single bookId and both parse into BookModel; only
     * the path differs.
     */
    @FormUrlEncoded
    @POST("listen-new-mode")
    Observable<BaseResponse<BookModel>> getBookListenModel(@Field("bookId") int bookId);

    @FormUrlEncoded
    @POST("book/read-history-new")
    Observable<BaseResponse<ArrayList<RecordModel>>> getListenHistory(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("user-share-add")
    Observable<BaseResponse<ResultData>> uploadShareRecord(@Field("shareType") int shareType, @Field("shareTag") int shareTag, @Field("shareId") int shareId);

    @FormUrlEncoded
    @POST("mine/user-rank")
    Observable<BaseResponse<ArrayList<UserRankModel>>> getUserListenRank(@Field("rankType") int rankType, @Field("pageIndex") int pageIndex);

    @FormUrlEncoded
    @POST("read-new-mode")
    Observable<BaseResponse<BookModel>> getBookReadModel(@Field("bookId") int bookId);

    @FormUrlEncoded
    @POST("i-listen")
    Observable<BaseResponse<MyListenBookModel>> getMyListen(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    /**
     * getBuyBookLists and getBuyBooks send identical type, pageIndex and pageSize fields but hit
     * different paths and yield different element types.
     */
    @FormUrlEncoded
    @POST("user-purchased")
    Observable<BaseResponse<ArrayList<BookListModel>>> getBuyBookLists(@Field("type") int type, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("user-purchased-book")
    Observable<BaseResponse<ArrayList<BookModel>>> getBuyBooks(@Field("type") int type, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("my-favour-booklist")
    Observable<BaseResponse<ArrayList<BookListModel>>> getFollowBookList(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("my-favour-book")
    Observable<BaseResponse<ArrayList<BookModel>>> getFollowBooks(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("my-favour-anchor")
    Observable<BaseResponse<ArrayList<AnchorModel>>> getFollowAnchors(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("mine/my-message-list")
    Observable<BaseResponse<ArrayList<MessAgeTypeModel>>> getMessAge(@Field("noReply") int noReply);

    /**
     * Uses the same noReply flag as getMessAge, plus pageIndex and notifyType to select one page
     * of one message type.
     */
    @FormUrlEncoded
    @POST("mine/my-message-info")
    Observable<BaseResponse<ArrayList<MessAgeDeatilModel>>> getMessAgeDetail(@Field("pageIndex") int pageIndex, @Field("noReply") int noReply, @Field("notifyType") int notifyType);

    @FormUrlEncoded
    @POST("mine/my-comment-list")
    Observable<BaseResponse<ArrayList<CommentModel>>> getUserComment(@Field("hasReply") int hasReply, @Field("pageIndex") int pageIndex);

    @POST("signin-new")
    Observable<BaseResponse<SigninRespModel>> signin();

    @POST("activity/find-banner")
    Observable<BaseResponse<ArrayList<BannerModel>>> getFindBanners();

    @POST("activity/book-share-info")
    Observable<BaseResponse<ActivityShareInfoModel>> getActiveShareInfo();

    @POST("activity/new-gift-info")
    Observable<BaseResponse<ArrayList<BookModel>>> getNewpackage();

    /**
     * Success and ignore both key on activityId. Only the success call also sends bookId and
     * returns a model instead of ResultData.
     */
    @FormUrlEncoded
    @POST("activity/book-share-success")
    Observable<BaseResponse<ActivityShareSuccessModel>> updateActiveShareRecord(@Field("activityId") int activityId, @Field("bookId") int bookId);

    @FormUrlEncoded
    @POST("activity/book-share-ignore")
    Observable<BaseResponse<ResultData>> ignoreActiveShareInfo(@Field("activityId") int activityId);

    @POST("book/hot-search")
    Observable<BaseResponse<ArrayList<String>>> getHotSearch();

    @FormUrlEncoded
    @POST("book/search-tips")
    Observable<BaseResponse<ArrayList<String>>> getSearchTips(@Field("key") String key);

    /**
     * Unlike getSearchTips, which sends only key, this pages the search with pageIndex and
     * pageSize and returns one SearchResultModel rather than a list.
     */
    @FormUrlEncoded
    @POST("book/search-book-new")
    Observable<BaseResponse<SearchResultModel>> searchBookBykey(@Field("key") String key, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    @POST("book/book-recommend")
    Observable<BaseResponse<ArrayList<BookModel>>> getRecommendBooks();

    @POST("history-book-sets")
    Observable<BaseResponse<ArrayList<HistoryBookSetsModel>>> getHistoryBookSets();

    @POST("booktype/type-link")
    Observable<BaseResponse<ArrayList<HomeLinkModel>>> getHomeLinks();

    /**
     * Form fields are written in parameter order, so the body is pageIndex, then typeId, then
     * setKey, whatever order a caller passes values in.
     */
    @FormUrlEncoded
    @POST("history-book-set-detail")
    Observable<BaseResponse<ArrayList<BookModel>>> getBookByHistoryBookSetsId(@Field("pageIndex") int pageIndex, @Field("typeId") int typeId, @Field("setKey") int setKey);

    @POST("activity/experience-vip")
    Observable<BaseResponse<ExprienceVIPInfo>> getFreeVip();

    @POST("remind/vip-renew-remind")
    Observable<BaseResponse<VipRenewModel>> getVipRenewRemind();

    @POST("user-like-guess")
    Observable<BaseResponse<ArrayList<BookModel>>> getUserLikeGuess();

    @FormUrlEncoded
    @POST("feedback-submit")
    Observable<BaseResponse<FeedBackModel>> submitFeedback(@Field("content") String content, @Field("imgUrl") String imgUrl);

    @FormUrlEncoded
    @POST("feedback-history")
    Observable<BaseResponse<ArrayList<FeedBackModel>>> getFeedBackHistory(@Field("pageSize") int pageSize, @Field("pageIndex") int pageIndex);

    @Multipart
    @POST("resource-upload")
    Observable<BaseResponse<UploadResultModel>> upload(
            @PartMap Map<String, RequestBody> params,
            @Part MultipartBody.Part file);

    // 充值接口
    @FormUrlEncoded
    @POST("pay/recharge")
    Observable<BaseResponse<RechargeModel>> reCharge(@Field("platform") int platform, @Field("num") int num);

    // 华为充值接口
    @FormUrlEncoded
    @POST("pay/recharge")
    Observable<BaseResponse<RechargeHuaweiModel>> huaweiReCharge(@Field("platform") int platform, @Field("num") int num);

    /**
     * All pay/buy calls return UserVipInfo. buyCourse and buyBookList also send displayPrice as a
     * String, passed through without parsing.
     */
    @FormUrlEncoded
    @POST("pay/buy-book")
    Observable<BaseResponse<UserVipInfo>> buyBook(@Field("bookId") int bookId);

    @FormUrlEncoded
    @POST("pay/buy-course")
    Observable<BaseResponse<UserVipInfo>> buyCourse(@Field("courseId") int courseId, @Field("displayPrice") String displayPrice);

    /**
     * The Java parameter is called bookId, but it is sent under the field name listId.
     */
    @FormUrlEncoded
    @POST("pay/buy-booklist")
    Observable<BaseResponse<UserVipInfo>> buyBookList(@Field("listId") int bookId, @Field("displayPrice") String displayPrice);

    @FormUrlEncoded
    @POST("pay/buy-year")
    Observable<BaseResponse<UserVipInfo>> buyVip(@Field("type") int type);

    @FormUrlEncoded
    @POST("comment-reply-add")
    Observable<BaseResponse<ReplyModel>> replyBookComment(
            @Field("replyUser") int replyUser,
            @Field("commentId") int commentId,
            @Field("replyId") int replyId,
            @Field("reply") String reply);

    /**
     * deleteReplay and deleteBookReply share the path comment-reply-del and the fields commentId
     * and replyId, so either one produces the same request.
     */
    @FormUrlEncoded
    @POST("comment-reply-del")
    Observable<BaseResponse<ResultData>> deleteReplay(
            @Field("commentId") int commentId,
            @Field("replyId") int replyId);

    @FormUrlEncoded
    @POST("comment-reply-del")
    Observable<BaseResponse<ResultData>> deleteBookReply(
            @Field("commentId") int commentId,
            @Field("replyId") int replyId);

    @FormUrlEncoded
    @POST("pay/user-account")
    Observable<BaseResponse<ArrayList<BillItemModel>>> getUserBill(@Field("pageIndex") int pageIndex);

    /**
     * No fields are sent, so this POST has an empty body and returns a single VipListInfo.
     */
    @POST("pay/buy-year-sum")
    Observable<BaseResponse<VipListInfo>> getAllVip();
}
