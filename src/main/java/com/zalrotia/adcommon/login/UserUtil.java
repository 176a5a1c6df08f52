/*
 * Every public call takes the shared ApiService from api() and runs it through request(). The
 * handler compares code with SUCCESS or NOT_LOGGED_IN, toasts the server's msg on a refusal and
 * reports to the caller's interface. Login state lives only in AdUtils keys, and the interceptor
 * reads the stored token on each request, so a token must be stored before any follow-up call.
 * Login and payment chain into getUserInfo, which refreshes "isVip", while clearLogin is the one
 * way back to logged out. No call blocks or returns a result.
 */
package com.zalrotia.adcommon.login;

import android.app.Activity;
import android.app.Dialog;

import com.zalrotia.adcommon.api.ApiService;
import com.zalrotia.adcommon.api.AppConfig;
import com.zalrotia.adcommon.bus.LiveDataBus;
import com.zalrotia.adcommon.http.BaseResponse;
import com.zalrotia.adcommon.util.AdUtils;
import com.zalrotia.adcommon.util.ToastUtils;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The account client: login, SMS code and registration, user info and VIP, server parameters,
 * VIP prices and orders, feedback. Answers arrive on the main thread. The state is kept through
 * AdUtils ("isLogin", "Phone", "token", "isVip", "canSeeAdUser"), and changes are posted on
 * LiveDataBus: "login" (Boolean), "userInfo" (UserModel.DataBean), "userNumber" (String, the free
 * uses left) and "payResult" (Boolean).
 */
public class UserUtil {
    /**
     * Answer codes the handlers compare against: 200 is the only success, and 401 leads to logout
     * or loginFail.
     */
    private static final int SUCCESS = 200;
    private static final int NOT_LOGGED_IN = 401;

    /**
     * The cached service and the URL it was built from; both are only touched inside the
     * synchronized api().
     */
    private static ApiService apiService;
    private static String apiBaseUrl;

    /**
     * The service at AppConfig.baseUrl; made again when the setting changes. Each request carries
     * the login's token.
     */
    static synchronized ApiService api() {
        // Example: when AppConfig.baseUrl changes at runtime, the equals check fails and the next
        // call builds a new client; requests already made keep the old service.
        if (apiService == null || !AppConfig.baseUrl.equals(apiBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    // Read on every request rather than at build time, so a token stored by login
                    // or cleared by clearLogin takes effect without rebuilding.
                    String token = (String) AdUtils.getParam("token", "");
                    // A cleared token, as after clearLogin, sends no header at all.
                    if (!token.isEmpty()) {
                        request.header("token", token);
                    }
                    return chain.proceed(request.build());
                }
            }).build();
            // Gson turns bodies and answers into the model classes, and the RxJava2 adapter lets
            // ApiService methods return the Observables that request() runs.
            apiService = new Retrofit.Builder()
                    .baseUrl(AppConfig.baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            // Stored only once the build has succeeded; if the build throws, the next call tries
            // again.
            apiBaseUrl = AppConfig.baseUrl;
        }
        return apiService;
    }

    /**
     * Runs the call on an IO thread and both consumers on the main thread, where toasts, dialogs
     * and bus posts are made.
     */
    private static <T> void request(Observable<T> observable, Consumer<T> onNext, Consumer<Throwable> onError) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    private static void dismiss(Dialog dialog) {
        // A null dialog, or one already closed, is left alone, so callers may pass null.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A wrong phone or password: loginFail; no answer: onFail.
     */
    public static void login(final String phone, String password, final CallBack callBack, final Dialog dialog) {
        // On 200, data is the token. Any other code toasts msg and reports loginFail, while a
        // network error reports onFail with no toast.
        request(api().login(new LoginRequestBody(phone, password)), new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                // The dialog closes before either branch, so it never stays up after an answer.
                dismiss(dialog);
                if (response.getCode() != SUCCESS) {
                    ToastUtils.showShort(response.getMsg());
                    callBack.loginFail();
                    return;
                }
                // The token is stored first because getUserInfo below goes through the
                // interceptor, which must already find it.
                AdUtils.setParam("token", response.getData());
                AdUtils.setParam("Phone", phone);
                AdUtils.setParam("isLogin", true);
                LiveDataBus.get().with("login", Boolean.class).setValue(true);
                // getUserInfo only starts the request, so onSuccess runs before the user info and
                // the VIP flag arrive.
                getUserInfo();
                callBack.onSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismiss(dialog);
                callBack.onFail();
            }
        });
    }

    /**
     * Has the server send an SMS code to the phone.
     */
    public static void getMessageCode(String phone, final CallBack callBack) {
        // 200 means the server accepted the send. Any other code toasts msg, and onFail covers
        // both a refusal and a network error.
        request(api().requestSmsCode(new GetMessageRequestBody(phone)), new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                if (response.getCode() == SUCCESS) {
                    callBack.onSuccess();
                } else {
                    ToastUtils.showShort(response.getMsg());
                    callBack.onFail();
                }
            }
        }, failure(callBack));
    }

    /**
     * Checks the SMS code, then makes the account.
     */
    public static void register(final String phone, final String password, String code, final CallBack callBack) {
        // Step one sends the phone and code to verifySmsCode; the account call below is made only
        // after a 200 here.
        request(api().verifySmsCode(new GetMessageRequestBody(phone), code), new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                if (response.getCode() != SUCCESS) {
                    ToastUtils.showShort(response.getMsg());
                    callBack.onFail();
                    return;
                }
                // Step two runs from the first answer's main-thread callback. A refusal in either
                // step toasts msg, and a network error in either step only calls onFail.
                request(api().register(new RegistRequestBody(phone, password)), new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        if (response.getCode() == SUCCESS) {
                            callBack.onSuccess();
                        } else {
                            ToastUtils.showShort(response.getMsg());
                            callBack.onFail();
                        }
                    }
                }, failure(callBack));
            }
        }, failure(callBack));
    }

    /**
     * Shared error handler: it calls onFail without a toast, unlike a refused answer.
     */
    private static Consumer<Throwable> failure(final CallBack callBack) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                callBack.onFail();
            }
        };
    }

    public static void getUserInfo() {
        // No callback, so only the stored VIP flag and the bus posts are updated.
        getUserInfoCallBack(null);
    }

    /**
     * Loads the user, keeps the VIP state the server gives (levels 1 to 3), posts "userInfo" and
     * "userNumber", then calls back. A login the server no longer knows is logged out.
     */
    public static void getUserInfoCallBack(final UserinfoCallBack callBack) {
        request(api().getUserHome(), new Consumer<UserModel>() {
            @Override
            public void accept(UserModel userModel) {
                // 401 is checked before 200: the login is cleared and, as with any other non-200
                // code, the callback is never called.
                if (userModel.getCode() == NOT_LOGGED_IN) {
                    clearLogin();
                    return;
                }
                if (userModel.getCode() != SUCCESS) {
                    return;
                }
                UserModel.DataBean data = userModel.getData();
                // Example: level 2 stores true; level 0 or 4 stores false.
                AdUtils.setParam("isVip", data.getUserLevel() >= 1 && data.getUserLevel() <= 3);
                LiveDataBus.get().with("userInfo", UserModel.DataBean.class).setValue(data);
                // The free-use count comes from local storage, not from this answer;
                // String.valueOf accepts whatever type the default has.
                LiveDataBus.get().with("userNumber", String.class).setValue(
                        String.valueOf(AdUtils.getParam(AppConfig.USE_NUMBER_KEY, AppConfig.DEFAULT_USE_NUMBER)));
                if (callBack != null) {
                    callBack.getUserInfo(data);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A network error only toasts a fixed message; the callback never runs.
                ToastUtils.showShort("网络错误，请稍后重试");
            }
        });
    }

    /**
     * With the token cleared the interceptor sends no header, and with isVip false AdUtils.isVip
     * turns false at once.
     */
    private static void clearLogin() {
        AdUtils.setParam("isLogin", false);
        AdUtils.setParam("isVip", false);
        AdUtils.setParam("token", "");
        AdUtils.setParam("Phone", "");
        // Posted last, so observers of "login" already read the cleared values.
        LiveDataBus.get().with("login", Boolean.class).setValue(false);
    }

    /**
     * Logs out on the server, and here whatever it answers.
     */
    public static void exitLogin() {
        // Any answer, even a refusal, and a network error both clear the local login, so the user
        // always ends up logged out here.
        request(api().logout(), new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                clearLogin();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                clearLogin();
            }
        });
    }

    /**
     * Deletes the account on the server, then logs out.
     */
    public static void UserClean() {
        request(api().clearUser(), new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                // Only a 200 clears the login. A refusal toasts msg and the user stays logged in,
                // and a network error toasts a fixed message.
                if (response.getCode() == SUCCESS) {
                    clearLogin();
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                ToastUtils.showShort("网络错误，请稍后重试");
            }
        });
    }

    /**
     * Reads the logged-in user's server parameter.
     */
    public static void getKey(String key, final KeyInterFace keyInterFace) {
        // 200 passes data, an int that is 0 when absent; a refusal and a network error both call
        // onFail.
        request(api().readParameter(key), new Consumer<KeysModel>() {
            @Override
            public void accept(KeysModel keysModel) {
                if (keysModel.getCode() == SUCCESS) {
                    keyInterFace.onSuccess(keysModel.getData());
                } else {
                    keyInterFace.onFail();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                keyInterFace.onFail();
            }
        });
    }

    /**
     * Keeps the server's answer, whether a rewarded ad may be offered, as "canSeeAdUser".
     */
    public static void isCanSeeAdUser() {
        request(api().getCanSeeAd(), new Consumer<CanSeeAdModel>() {
            @Override
            public void accept(CanSeeAdModel model) {
                // A network error leaves the stored value as it was, which is false until one
                // answer has come.
                AdUtils.setParam("canSeeAdUser", model.isCanSeeAd());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    public static void vipPrice(final PriceInterface priceInterface) {
        // PriceModel has no code, so every parsed answer goes to onSuccess; only a failed request
        // calls onFail.
        request(api().getPrice(), new Consumer<PriceModel>() {
            @Override
            public void accept(PriceModel priceModel) {
                priceInterface.onSuccess(priceModel);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                priceInterface.onFail();
            }
        });
    }

    /**
     * Orders a VIP plan, then asks the server whether it is paid; "payResult" carries the answer.
     * No payment app is at hand, so only the server can settle an order. Not logged in: loginFail.
     */
    public static void alipayOrder(String productName, String price, int months, Activity activity, final CallBack callBack) {
        // The order number in data is not read; the created order only gates the paid check.
        request(api().createAlipayOrder(new AllipayRequestBody(productName, price, months)), new Consumer<AlipayModel>() {
            @Override
            public void accept(AlipayModel order) {
                // 401 reports loginFail without a toast; any other non-200 code toasts msg and
                // reports onFail.
                if (order.getCode() == NOT_LOGGED_IN) {
                    callBack.loginFail();
                    return;
                }
                if (order.getCode() != SUCCESS) {
                    ToastUtils.showShort(order.getMsg());
                    callBack.onFail();
                    return;
                }
                // The paid check is sent as soon as the order exists, with nothing in between.
                request(api().payCallback(), new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse result) {
                        boolean paid = result.getCode() == SUCCESS;
                        // Posted for both outcomes of an answer, but not when a request fails,
                        // which only calls onFail.
                        LiveDataBus.get().with("payResult", Boolean.class).setValue(paid);
                        if (paid) {
                            // Refreshes the stored VIP flag; onSuccess does not wait for it.
                            getUserInfo();
                            callBack.onSuccess();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                            callBack.onFail();
                        }
                    }
                }, failure(callBack));
            }
        }, failure(callBack));
    }

    /**
     * Sends feedback, with a phone number or "".
     */
    public static void getFeedBack(String phone, String msg, final Dialog dialog, final IntegralCallBack2 callBack) {
        // The dialog closes on every outcome before the callback; a refusal passes the server's
        // msg.
        request(api().submitOpinion(phone, msg), new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                dismiss(dialog);
                if (response.getCode() == SUCCESS) {
                    callBack.onSuccess();
                } else {
                    callBack.onFail(response.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismiss(dialog);
                // Throwable.getMessage may be null, so onFail can receive null.
                callBack.onFail(throwable.getMessage());
            }
        });
    }

    /**
     * loginFail comes only from login and alipayOrder; the other calls report through onSuccess
     * and onFail.
     */
    public interface CallBack {
        void onSuccess();

        void onSuccess2(String string);

        void onFail();

        void loginFail();
    }

    /**
     * Called only after a 200 answer.
     */
    public interface UserinfoCallBack {
        void getUserInfo(UserModel.DataBean data);
    }

    public interface KeyInterFace {
        void onSuccess(int number);

        void onFail();
    }

    public interface PriceInterface {
        void onSuccess(PriceModel priceModel);

        void onFail();
    }

    /**
     * onFail carries the server's msg or the error's message.
     */
    public interface IntegralCallBack2 {
        void onSuccess();

        void onFail(String msg);
    }
}
