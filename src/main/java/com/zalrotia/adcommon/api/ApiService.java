package com.zalrotia.adcommon.api;

import b.a.l;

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
 * Retrofit endpoints. A path starting with "/" resolves against the root of the base URL's host,
 * so any path part of the base URL is dropped.
 */
public interface ApiService {

    /**
     * 登录
     */
    @POST("/api/user/login/login.json")
    l<BaseResponse> login(@Body LoginRequestBody body);

    /**
     * 注册
     */
    @POST("/api/user/register/account.json")
    l<BaseResponse> register(@Body RegistRequestBody body);

    /**
     * 获取验证码
     */
    @POST("/1/requestSmsCode")
    l<BaseResponse> requestSmsCode(@Body GetMessageRequestBody body);

    /**
     * 验证验证码
     */
    @POST("/1/verifySmsCode/{smsCode}")
    l<BaseResponse> verifySmsCode(@Body GetMessageRequestBody body, @Path("smsCode") String  smsCode);

    @GET("/api/user/info/wxhome.json")
    l<WxUserModel> getWxUserInfo();

    /**
     * keys goes in the query string, and Retrofit leaves it out when null.
     */
    @GET("/api/user/login/readParameter.json")
    l<KeysModel> readParameter(@Query("keys") String keys);

    /**
     * Both values go in the query string, not the body, even though this is a POST.
     */
    @POST("/api/user/login/writeParameter.json")
    l<BaseResponse> writeParameter(@Query("keys") String keys,@Query("vals") int vals);

    /**
     * Alipay and WeChat orders share one request body type.
     */
    @POST("/api/payOrder/createAliOrder.json")
    l<AlipayModel> createAlipayOrder(@Body AllipayRequestBody body);

    @POST("/api/payOrder/createWxOrder.json")
    l<WexinModel> createWxOrder(@Body AllipayRequestBody body);

    @POST("/user/info/freeCount.json")
    l<BaseResponse> addVipNum(@Body AddVipNumBody body);

    @POST("/api/alipay/payMessCallBack.json")
    l<BaseResponse> payCallback();

    @GET("/api/user/login/loginOut.json")
    l<BaseResponse> logout();

    /**
     * mobile and opinion are sent as query parameters, not as a body.
     */
    @POST("/api/user/info/opinion.json")
    l<BaseResponse> submitOpinion(@Query("mobile") String mobile,@Query("opinion") String opinion);

    /**
     * 修改密码
     */
    @POST("/api/user/register/resetPwd.json")
    l<BaseResponse> resetPassword(@Body ResetPasswordRequestBody body);

    @POST("/api/user/login/wxlogin.json ")
    l<BaseResponse> wxLogin(@Query("appCode") String appCode, @Query("code") String code);

    /**
     * This full URL replaces the base URL for this call only.
     */
    @GET("https://rest.apizza.net/mock/APIZZA_PROJECT_ID/kaiguan")
    l<SplashADBean> getSplashSwitch();

    /**
     * Unlike getSplashSwitch, these mock paths go to the base URL's host.
     */
    @GET("/mock/APIZZA_PROJECT_ID/jieya/price")
    l<PriceModel> getPrice();

    @GET("/mock/APIZZA_PROJECT_ID/jieyaprice")
    l<CanSeeAdModel> getCanSeeAd();

    @GET("/api/user/info/userClear.json")
    l<BaseResponse> clearUser();

    //横幅广告
    @GET("/mock/APIZZA_PROJECT_ID_2/musicCutShowBanner")
    l<CanSeeAdModel> getMusicBanner();

    @GET("/api/user/info/home.json")
    l<UserModel> getUserHome();
}
