/*
 * Builds one shared Retrofit client and hands out the ApiService it generates. The first
 * getInstance call loads the holder class. That runs the constructor, which builds an OkHttpClient
 * with 10-second read and write timeouts and two interceptors, then a Retrofit instance with Gson
 * conversion and RxJava2 call adapting. Callers use getService for ordinary calls and apply
 * schedulersTransformer to move work onto the IO scheduler and results onto the main thread.
 * Multipart uploads go through upLoadFile.
 */
package com.auto.learning.net.retrofit;

import android.content.Context;

import com.auto.learning.net.model.BaseResponse;
import com.auto.learning.net.model.UploadResultModel;
import com.auto.learning.utils.AES;
import com.auto.learning.utils.UserInfoManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    private static String url = "https://api.app-host.example/v3/";
    private static Context context;
    private ApiService apiService;
    private OkHttpClient okHttpClient;

    /**
     * 得到Singleton实例
     */
    public static ApiManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initializes INSTANCE exactly once, lazily and under class-initialization locking,
     * when getInstance first touches this holder class.
     */
    private static class SingletonHolder {
        private static final ApiManager INSTANCE = new ApiManager();
    }

    protected ApiManager() {
        if (apiService == null) {
            // OkHttp runs application interceptors in the order they are added, so
            // RequestInterceptor sees each request before ResponseInterceptor. No connect timeout
            // is set, so OkHttp's default applies.
            okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new RequestInterceptor())
                    .addInterceptor(new ResponseInterceptor())
                    .build();

        Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        apiService = retrofit.create(ApiService.class);
        }
    }

    /**
     * 获取apiService。
     */
    public ApiService getService() {
        return apiService;
    }

    public OkHttpClient getOkHttpClient(){return okHttpClient;}


    /**
     * This is needed because RxJava2CallAdapterFactory.create() makes observables that run the
     * call on the subscribing thread. Without subscribeOn, a request subscribed from the UI would
     * run on the main thread. Apply it with compose before subscribing.
     */
    public static final ObservableTransformer schedulersTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public Observable<BaseResponse<UploadResultModel>> upLoadFile(int resourceType, String imgPath) {

        Map<String, RequestBody> params = new HashMap<>();


        // The path is not checked here; OkHttp opens the file only when it writes the request body
        // after subscription.
        File file = new File(imgPath);
        String userId = String.valueOf(UserInfoManager.getInstance().getUserId());
        String sessionId = String.valueOf(UserInfoManager.getInstance().getSessionId());
        RequestBody rbResourceType =  RequestBody.create(MediaType.parse("multipart/form-data"), AES.encrypt(String.valueOf(resourceType)));
        RequestBody rbUserId =  RequestBody.create(MediaType.parse("multipart/form-data"), AES.encrypt(userId));
        RequestBody rbSessionId =  RequestBody.create(MediaType.parse("multipart/form-data"), AES.encrypt(sessionId));

        // Each map key becomes a form-data part name. Each value is the AES.encrypt output of its
        // string, so resourceType 3 is sent as AES.encrypt("3").
        params.put("resourceType", rbResourceType);
        params.put("userId", rbUserId);
        params.put("sessionId", rbSessionId);

        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("application/octet-stream"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("fileUploadVo.upload", AES.encrypt(file.getName()), requestFile);



        return apiService.upload(params, body);
    }
}
