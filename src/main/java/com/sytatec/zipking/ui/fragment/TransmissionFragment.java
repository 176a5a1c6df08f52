package com.sytatec.zipking.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytatec.zipking.R;
import com.sytatec.zipking.databinding.FragmentTransmissionBinding;
import com.sytatec.zipking.ftp.swiftp.FsService;
import com.sytatec.zipking.ftp.swiftp.FtpSettings;
import com.sytatec.zipking.ui.MainActivity;
import com.sytatec.zipking.ui.activity.VipActivity;
import com.sytatec.zipking.view.DialogFactory;
import com.zalrotia.adcommon.api.AppConfig;
import com.zalrotia.adcommon.base.BaseFragment;
import com.zalrotia.adcommon.base.BaseViewModel;
import com.zalrotia.adcommon.bus.LiveDataBus;
import com.zalrotia.adcommon.util.AdUtils;
import com.zalrotia.adcommon.util.ToastUtils;

import java.net.InetAddress;

public class TransmissionFragment extends BaseFragment<FragmentTransmissionBinding, BaseViewModel> {

    /**
     * True once this fragment has sent a start broadcast and false after a stop; it records the
     * last request, not a reply from the server.
     */
    private boolean transmitting;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_transmission;
    }

    @Override
    public void onRewardClaimed() {
        ToastUtils.show("奖励领取成功");
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        if (isVisible) {
            InetAddress inetAddress = FsService.getLocalInetAddress();
            if (inetAddress != null) {
                String url = "ftp://" + inetAddress.getHostAddress() + ":" + FtpSettings.getPortNum() + "/";
                binding.tvAddress.setText(url);
                dataLoaded = true;
            }
        }

    }



    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap while transmitting always stops the server, whatever the user's VIP
                // state.
                if (transmitting) {
                    stopServer();
                    transmitting = false;
                    binding.startButton.setText("开始传输");
                }else {
                    if (AdUtils.isVip()) {
                        startServer();
                        transmitting = true;
                        binding.startButton.setText("停止传输");
                    } else {
                        // The zero check reads the stored count, which defaults to
                        // AppConfig.DEFAULT_USE_NUMBER, while the decrement below works on the
                        // static field and then saves it.
                        int userNumber = (Integer) AdUtils.getParam(AppConfig.USE_NUMBER_KEY, Integer.valueOf(AppConfig.DEFAULT_USE_NUMBER));
                        if (userNumber == 0) {
                            new DialogFactory().showUnlockDialog(getContext(), new DialogFactory.InputCallback() {
                                @Override
                                public void onConfirm(String secretKey) {
                                    showRewardAd();
                                }
                                @Override
                                public void onCancel() {
                                    launchActivity(VipActivity.class);
                                }
                            });
                        } else {
                            // Order: spend one use, save it, announce it, then start. A static
                            // count of 3 becomes 2 both in storage and on the "number" channel.
                            MainActivity.use_number -= 1;
                            AdUtils.putParam(AppConfig.USE_NUMBER_KEY, MainActivity.use_number);
                            LiveDataBus.get().with("number", Integer.class).postValue(MainActivity.use_number);
                            startServer();
                            transmitting = true;
                            binding.startButton.setText("停止传输");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRewardVerified() {
        // A verified reward resets the stored count to the default, announces it and starts the
        // server at once.
        AdUtils.putParam(AppConfig.USE_NUMBER_KEY, AppConfig.DEFAULT_USE_NUMBER);
        LiveDataBus.get().with("number", Integer.class).postValue(AppConfig.DEFAULT_USE_NUMBER);
        startServer();
        transmitting = true;
        binding.startButton.setText("停止传输");
    }
    private void startServer() {
        Intent intent = new Intent("be.ppareit.swiftp.ACTION_START_FTPSERVER");
        // Both server broadcasts go through getActivity(), so they need the fragment to be
        // attached.
        getActivity().sendBroadcast(intent);
    }

    private void stopServer() {
        Intent intent = new Intent("be.ppareit.swiftp.ACTION_STOP_FTPSERVER");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends a stop broadcast on destroy even if the server was never started.
        stopServer();
    }


    @Override
    public boolean isTitleEnabled() {
        return false;
    }

    @Override
    public boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void onRewardUnavailable() {
        // When no reward can be shown, the server still starts after the toast.
        super.onRewardUnavailable();
        ToastUtils.show("暂不能领取奖励");
        startServer();
        transmitting = true;
        binding.startButton.setText("停止传输");
    }
}
