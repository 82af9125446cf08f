package com.zallezo.gamebox.network;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Holds one lazily built Retrofit service that every caller shares.
 */
public class API {
    private static RetrofitAPI retrofitAPI;


    public static RetrofitAPI Retrofit() {
        if (retrofitAPI == null)
            retrofitAPI = new Retrofit.Builder()
                    .baseUrl(HttpUrl.URL_DEBU)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()
                    .create(RetrofitAPI.class);
        return retrofitAPI;
    }

    public interface RetrofitAPI {

        /**
         * 使用Retrofit提交评论并上传图片
         *
         * @param gid      游戏id
         * @param uid      用户id
         * @param pid      链表id
         * @param content  评论内容
         * @param appid    appid
         * @param gametype gametype
         * @param username 用户名
         * @return
         */
        @Multipart
        @POST("Commentsdp/commits")
        Call<String> commitComment(
                @Part("gid") String gid,
                @Part("uid") String uid,
                @Part("pid") String pid,
                @Part("content") String content,
                @Part("appid") String appid,
                @Part("username") String username,
                @Part("gametype") String gametype,
                @Part MultipartBody.Part[] file);

        /**
         * 使用retrofit上传图片
         *
         * @param files
         * @return
         */
        @Multipart
        @POST("Fileupload/uploadfiles")
        Call<String> uploadFiles(@PartMap Map<String, RequestBody> files);

        /**
         * @param gid         游戏id
         * @param xiaohao_id  小号id
         * @param uid         用户id
         * @param deviceType  设备类型
         * @param prices      价格
         * @param gathering   聚合度
         * @param title       标题
         * @param describe    描述
         * @param secondaryCode 二次密码
         * @param server      服务器
         * @param type
         * @param yzm         验证码
         * @param file        文件
         * @return String
         */
        @Multipart
        @POST("transaction/submit")
        Call<String> dealSell(
                @Part("gid") String gid,
                @Part("xiaohao_id") String xiaohao_id,
                @Part("uid") String uid,
                @Part("deviceType") String deviceType,
                @Part("prices") String prices,
                @Part("gathering") String gathering,
                @Part("title") String title,
                @Part("describe") String describe,
                @Part("secondary_code") String secondaryCode,
                @Part("server") String server,
                @Part("type") String type,
                @Part("yzm") String yzm,
                @Part MultipartBody.Part[] file);

        /**
         * @param gid         游戏id
         * @param xiaohao_id  小号id
         * @param uid         用户id
         * @param deviceType  设备类型
         * @param prices      价格
         * @param gathering   聚合度
         * @param title       标题
         * @param describe    描述
         * @param secondaryCode 二次密码
         * @param server      服务器
         * @param type
         * @param yzm         验证码
         * @param id          编号
         * @param file        文件
         * @return String
         */
        @Multipart
        @POST("transaction/submit")
        Call<String> dealSellModify(
                @Part("gid") String gid,
                @Part("xiaohao_id") String xiaohao_id,
                @Part("uid") String uid,
                @Part("deviceType") String deviceType,
                @Part("prices") String prices,
                @Part("gathering") String gathering,
                @Part("title") String title,
                @Part("describe") String describe,
                @Part("secondary_code") String secondaryCode,
                @Part("server") String server,
                @Part("type") String type,
                @Part("yzm") String yzm,
                @Part("id") String id,
                @Part MultipartBody.Part[] file
        );

        /**
         * 设置头像上传
         *
         * @return String
         */
        @Multipart
        @POST("file/uploadavart")
        Call<String> uploadAvatar(@Part("uid") RequestBody uid, @Part MultipartBody.Part body);

        /**
         * 将文件绑定到part
         * 上传文件
         *
         * @param file 图片
         * @return String
         */
        @Multipart
        @POST("Fileupload/uploadfiles")
        Call<String> uploadFile(@Part MultipartBody.Part file);

        /**
         * 增加
         * 上传文件
         *
         * @return String
         */
        @Multipart
        @POST("transaction/submit")
        Call<String> uploadFile(@Part MultipartBody.Part[] file);

        /**
         * 上传文件。
         *
         * @return String
         */
        @Multipart
        @POST("Fileupload/uploadfiles")
        Call<String> uploadImage(@Part MultipartBody.Part file);
    }
}
