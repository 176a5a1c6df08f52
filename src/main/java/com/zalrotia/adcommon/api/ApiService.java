/*
 * Declares the HTTP endpoints as a Retrofit interface, each returning an RxJava Observable that
 * sends its request when subscribed. Paths starting with a slash resolve against the host of the
 * configured base URL, dropping any base path, while a full URL replaces the base entirely. @Body
 * objects are serialised by the registered converter, and @Query values are appended to the URL
 * even on POST.
 */
package com.zalrotia.adcommon.api;

import io.reactivex.Observable;

import com.zalrotia.adcommon.http.BaseResponse;
import com.zalrotia.adcommon.login.AddVipNumBody;
import com.zalrotia.adcommon.login.AlipayModel;
import com.zalrotia.adcommon.login.AllipayRequestBody;
import com.zalrotia.adcommon.login.CanSeeAdModel;
import com.zalrotia.adcommon.login.GetMessageRequestBody;
import com.zalrotia.adcommon.login.KeysModel;
import com.zalrotia.adcommon.login.LoginRequestBody;
import com.zalrotia.adcommon.login.PriceModel;
import com.zalrotia.adcommon.login.RegistRequestBody;
import com.zalrotia.adcommon.login.ResetPasswordRequestBody;
import com.zalrotia.adcommon.login.SplashADBean;
import com.zalrotia.adcommon.login.UserModel;
import com.zalrotia.adcommon.login.WexinModel;
import com.zalrotia.adcommon.login.WxUserModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * verifySmsCode substitutes its smsCode argument, URL-encoded, into the {smsCode} path segment
 * while the body carries the other fields.
 */
public interface ApiService {

    /**
     * 登录
     */
    @POST("/api/user/login/login.json")
    Observable<BaseResponse> login(@Body LoginRequestBody body);

    /**
     * 注册
     */
    @POST("/api/user/register/account.json")
    Observable<BaseResponse> register(@Body RegistRequestBody body);

    /**
     * 获取验证码
     */
    @POST("/1/requestSmsCode")
    Observable<BaseResponse> requestSmsCode(@Body GetMessageRequestBody body);

    /**
     * 验证验证码
     */
    @POST("/1/verifySmsCode/{smsCode}")
    Observable<BaseResponse> verifySmsCode(@Body GetMessageRequestBody body, @Path("smsCode") String  smsCode);

    @GET("/api/user/info/wxhome.json")
    Observable<WxUserModel> getWxUserInfo();

    /**
     * keys travels as a query parameter and the reply is parsed straight into KeysModel rather
     * than BaseResponse.
     */
    @GET("/api/user/login/readParameter.json")
    Observable<KeysModel> readParameter(@Query("keys") String keys);

    /**
     * Both values go into the query string, so this POST sends no body; vals is written as a
     * decimal integer.
     */
    @POST("/api/user/login/writeParameter.json")
    Observable<BaseResponse> writeParameter(@Query("keys") String keys,@Query("vals") int vals);

    @POST("/api/payOrder/createAliOrder.json")
    Observable<AlipayModel> createAlipayOrder(@Body AllipayRequestBody body);

    @POST("/api/payOrder/createWxOrder.json")
    Observable<WexinModel> createWxOrder(@Body AllipayRequestBody body);

    @POST("/user/info/freeCount.json")
    Observable<BaseResponse> addVipNum(@Body AddVipNumBody body);

    @POST("/api/alipay/payMessCallBack.json")
    Observable<BaseResponse> payCallback();

    @GET("/api/user/login/loginOut.json")
    Observable<BaseResponse> logout();

    /**
     * mobile and opinion are URL-encoded into the query string rather than sent as a body.
     */
    @POST("/api/user/info/opinion.json")
    Observable<BaseResponse> submitOpinion(@Query("mobile") String mobile,@Query("opinion") String opinion);

    /**
     * 修改密码
     */
    @POST("/api/user/register/resetPwd.json")
    Observable<BaseResponse> resetPassword(@Body ResetPasswordRequestBody body);

    @POST("/api/user/login/wxlogin.json ")
    Observable<BaseResponse> wxLogin(@Query("appCode") String appCode, @Query("code") String code);

    /**
     * Being absolute, this URL ignores the configured base URL and always targets its own host.
     */
    @GET("https://rest.apizza.net/mock/APIZZA_PROJECT_ID/kaiguan")
    Observable<SplashADBean> getSplashSwitch();

    /**
     * Unlike getSplashSwitch, these mock paths still resolve against the base URL's host.
     */
    @GET("/mock/APIZZA_PROJECT_ID/jieya/price")
    Observable<PriceModel> getPrice();

    @GET("/mock/APIZZA_PROJECT_ID/jieyaprice")
    Observable<CanSeeAdModel> getCanSeeAd();

    @GET("/api/user/info/userClear.json")
    Observable<BaseResponse> clearUser();

    //横幅广告
    @GET("/mock/APIZZA_PROJECT_ID_2/musicCutShowBanner")
    Observable<CanSeeAdModel> getMusicBanner();

    @GET("/api/user/info/home.json")
    Observable<UserModel> getUserHome();
}
