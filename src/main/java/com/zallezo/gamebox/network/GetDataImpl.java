/*
 * Blocking account and shop requests run on one shared OkHttpClient. Each public method passes
 * alternating field names and values to post. execute runs the call on the caller's thread, and
 * parse maps the body with Gson. A network error, a non-2xx status or bad JSON all become null.
 * getTTB builds its form from a JSON object's keys and reads the reply through ResultCode.
 * uploadPortrait differs from the rest: it is asynchronous through Retrofit and reports through a
 * callback. Several methods read MyApplication.id, username or appId at call time, so they reflect
 * whoever is logged in then.
 */
package com.zallezo.gamebox.network;

import android.content.Context;

import com.google.gson.Gson;
import com.zallezo.gamebox.domain.BindResult;
import com.zallezo.gamebox.domain.CancelBind;
import com.zallezo.gamebox.domain.CheckBindResult;
import com.zallezo.gamebox.domain.GoldCoinResult;
import com.zallezo.gamebox.domain.RealLoginResult;
import com.zallezo.gamebox.domain.ResultCode;
import com.zallezo.gamebox.domain.VIPResult;
import com.zallezo.gamebox.domain.WriteCommentResult;
import com.zallezo.gamebox.domain.YzmResult;
import com.zallezo.gamebox.domain.ZBCDResult;
import com.zallezo.gamebox.util.MyApplication;

import org.json.JSONObject;

import java.io.File;
import java.util.Iterator;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Synchronous requests (called from AsyncTasks): each posts form fields to its HttpUrl address
 * and parses the reply with Gson; a failed request gives null.
 */
public class GetDataImpl {
    private static GetDataImpl instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    private GetDataImpl() {
    }

    /**
     * synchronized so two threads calling at once cannot create two instances.
     */
    public static synchronized GetDataImpl getInstance(Context context) {
        if (instance == null) {
            instance = new GetDataImpl();
        }
        return instance;
    }

    /**
     * Posts the key/value pairs and returns the reply body, or null when the request fails.
     */
    private String post(String url, String... keyValues) {
        FormBody.Builder builder = new FormBody.Builder();
        // keyValues must alternate name and value with an even count; an odd count throws on the
        // missing value. Example: ("uid", "7", "appid", "x") yields uid=7 and appid=x.
        for (int i = 0; i < keyValues.length; i += 2) {
            // A null value, such as an unset MyApplication field, is sent as an empty field
            // instead of being dropped.
            builder.add(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return execute(new Request.Builder().url(url).post(builder.build()).build());
    }

    private String execute(Request request) {
        try {
            // Synchronous: on Android this must run off the main thread, which is why callers use
            // AsyncTask.
            Response response = client.newCall(request).execute();
            try {
                // A non-2xx status gives null. The finally block closes the response even if
                // reading the body throws.
                return response.isSuccessful() ? response.body().string() : null;
            } finally {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private <T> T parse(String body, Class<T> type) {
        try {
            // A null body skips Gson. A body that does not match the target type is caught and
            // also gives null.
            return body == null ? null : gson.fromJson(body, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 手机绑定 */
    public BindResult getBindingUrl(String uid, String phone, String code, String password) {
        // The server's field names differ from the parameter names: code is posted as yzm.
        return parse(post(HttpUrl.getBinding, "uid", uid, "phone", phone, "yzm", code, "password", password), BindResult.class);
    }

    /** 设置密码: SafeActivity's dialog hands in the old password and the new one */
    public YzmResult setPassUrl(String oldPassword, String newPassword, String uid) {
        return parse(post(HttpUrl.set_pass_url, "oldpass", oldPassword, "newpass", newPassword, "uid", uid), YzmResult.class);
    }

    /** 更换绑定状态 (unbinds the current user's phone) */
    public CancelBind getcancelBindingUrl(String code) {
        // The uid comes from the logged-in user, not from an argument; only the verification code
        // is passed in.
        return parse(post(HttpUrl.getchangeBinding, "uid", MyApplication.id, "yzm", code), CancelBind.class);
    }

    /** 查询绑定状态 of the logged-in user */
    public CheckBindResult getcheckBindingUrl() {
        return parse(post(HttpUrl.getcheckBinding, "uid", MyApplication.id, "username", MyApplication.username), CheckBindResult.class);
    }

    /** 手机注册 */
    public YzmResult requestPhoneResgisterUrl(String username, String yzm, String password, String agentId) {
        // agentId is posted under the field name cpsId, as in requestLoginUrl.
        return parse(post(HttpUrl.phone_register_url, "username", username, "yzm", yzm, "password", password, "cpsId", agentId), YzmResult.class);
    }

    /** 登录 */
    public RealLoginResult requestLoginUrl(String username, String password, String agentId, String imei) {
        return parse(post(HttpUrl.login_url, "username", username, "password", password, "cpsId", agentId, "imei", imei), RealLoginResult.class);
    }

    /**
     * Platform-coin balance: the keys of the JSON argument are posted as fields; the reply's
     * a/b/c are read as ResultCode.parseTTBJson does and c is returned.
     */
    public String getTTB(String json) {
        try {
            // Malformed JSON in the argument throws here and is caught below, giving null.
            JSONObject object = new JSONObject(json);
            FormBody.Builder builder = new FormBody.Builder();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns nested objects, numbers and booleans into their text form before
                // posting.
                builder.add(key, object.optString(key));
            }
            String body = execute(new Request.Builder().url(HttpUrl.URL_GET_TTB_COIN).post(builder.build()).build());
            if (body == null) {
                return null;
            }
            // A new ResultCode per call, so nothing from one reply leaks into the next.
            ResultCode resultCode = new ResultCode();
            resultCode.parseTTBJson(new JSONObject(body));
            return resultCode.data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 检测会员金币 */
    public GoldCoinResult getCoinUrl() {
        // RedPacketExchangeFragment shows c.balance from this reply as the red-packet balance.
        return parse(post(HttpUrl.get_mall_coin_url, "uid", MyApplication.id, "appid", MyApplication.appId), GoldCoinResult.class);
    }

    /** 修改用户名 */
    public ZBCDResult getChangeNameUrl(String uid, String name) {
        return parse(post(HttpUrl.get_changename_url, "uid", uid, "nickname", name), ZBCDResult.class);
    }

    /** 检测VIP */
    public VIPResult getCheckIsVip(String uid, String username) {
        return parse(post(HttpUrl.get_checkIsVip_url, "uid", uid, "username", username), VIPResult.class);
    }

    /** 点赞游戏评论 */
    public WriteCommentResult likeCommentUrl(String gid, String commentId) {
        return parse(post(HttpUrl.get_likegamedetailcomments_url, "gid", gid, "comments_id", commentId,
                "uid", MyApplication.id, "username", MyApplication.username, "appid", MyApplication.appId), WriteCommentResult.class);
    }

    /**
     * 设置头像上传 (API.uploadAvatar): calls back with the new avatar URL (reply c) or the message (reply b).
     */
    public void uploadPortrait(File file, final headPortraitLoadCallback callback) {
        // A null user id is sent as an empty text part.
        RequestBody uid = RequestBody.create(MediaType.parse("text/plain"), MyApplication.id == null ? "" : MyApplication.id);
        // The file goes out under part name "file", keeping its own file name and labelled
        // image/jpeg.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        API.Retrofit().uploadAvatar(uid, part).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                try {
                    // A missing body, for example on an error status, makes JSONObject throw, and
                    // that ends in failure("上传失败").
                    JSONObject object = new JSONObject(response.body());
                    if ("1".equals(object.optString("a"))) {
                        callback.success(object.optString("c"));
                    } else {
                        callback.failure(object.optString("b"));
                    }
                } catch (Exception e) {
                    callback.failure("上传失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.failure("上传失败");
            }
        });
    }

    /**
     * success receives the new avatar URL, and failure a message suitable for showing to the user.
     */
    public interface headPortraitLoadCallback {
        void success(String headimgurl);

        void failure(String msg);
    }
}
