/*
 * Packs a list of files into an archive from a form screen. The files arrive in the intent extra
 * "data" and can grow through the "selectedFile" bus, while the name field, the type dialog and
 * the password dialog set zipPath, zipName and password. Tapping tvZip gates the job on login,
 * then on membership, user level 4 or the free-use count MainActivity.use_number. When that count
 * is zero, a rewarded-ad path can still start the zip without spending a use. Both zip methods
 * hand the files to ZipManager and show progress; on success they deduct a use if needDeductCount
 * allows, post a FileEvent and close the screen.
 */
package com.sytatec.zipking.ui.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;
import com.sytatec.zipking.R;
import com.sytatec.zipking.databinding.ActivityZipFileBinding;
import com.sytatec.zipking.bean.FileEvent;
import com.sytatec.zipking.ui.MainActivity;
import com.sytatec.zipking.util.ProgressDialogHelper;
import com.sytatec.zipking.util.SharedPreferencesUtils;
import com.sytatec.zipking.util.StatusBarUtil;
import com.sytatec.zipking.view.DialogFactory;
import com.zalrotia.adcommon.api.AppConfig;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.base.BaseViewModel;
import com.zalrotia.adcommon.bus.LiveDataBus;
import com.zalrotia.adcommon.login.UserModel;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.util.AdUtils;
import com.zalrotia.adcommon.util.LogUtils;
import com.zalrotia.adcommon.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

public class ZipFileActivity extends BaseActivity<ActivityZipFileBinding, BaseViewModel> {
    /**
     * Files to pack. Filled from the intent in initParam and appended to by the selectedFile
     * observer.
     */
    private ArrayList<File> files;
    /**
     * Includes the dot. The type dialog replaces it with "." plus the chosen type, and zipPath and
     * zipName always end with it.
     */
    private String extension = ".zip";
    /**
     * Full output path under MainActivity.zipFileName, rebuilt whenever the name or the type
     * changes.
     */
    private String zipPath;
    /**
     * Archive file name without the folder. After a password zip it becomes the SharedPreferences
     * key for that password.
     */
    private String zipName;
    /**
     * Null until the password dialog confirms. Null or whitespace-only means a plain zip.
     */
    private String password;
    /**
     * Set to false for members and by onStimulateFallCall, so the zip it starts does not use up a
     * free use; every successful zip sets it back to true.
     */
    private boolean needDeductCount = true;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_zip_file;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        super.initData();

        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();

        // Members see no banner area.
        binding.bannerViewContainer.setVisibility(AdUtils.isVip() ? View.GONE : View.VISIBLE);

        // Shows the incoming name with the cursor at its end. The text watcher is added only
        // further down, so this setText does not rebuild zipPath. The values initParam derived
        // from the same extra stay in place until the user edits the name.
        if (getIntent() != null) {
            binding.editZipName.setText(getIntent().getStringExtra("file_name"));
            binding.editZipName.setSelection(getIntent().getStringExtra("file_name").length());
        }

        binding.rllZipPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFactory passwordDialog = new DialogFactory();
                passwordDialog.showPasswordDialog(ZipFileActivity.this, new DialogFactory.InputCallback() {
                    @Override
                    public void onConfirm(String input) {

                        // Kept as typed; only the label is masked, through
                        // PasswordTransformationMethod.
                        password = input;
                        binding.tvPassword.setText(password);
                        binding.tvPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        binding.rllZipType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogFactory().showZipTypeDialog(ZipFileActivity.this, new DialogFactory.InputCallback() {
                    @Override
                    public void onConfirm(String input) {

                        binding.tvType.setText(input);
                        // This and the name watcher both rewrite zipPath and zipName from the
                        // name as edited and the chosen extension, so either order keeps both.
                        extension = "." + input;
                        zipPath = MainActivity.zipFileName + "/" + binding.editZipName.getText().toString() + extension;
                        zipName = binding.editZipName.getText().toString() + extension;
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });

        binding.tvZip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to LogiActivity and nothing is zipped.
                if (AdUtils.isLogin()) {
                    if (AdUtils.isVip()) {
                        // Members zip without spending a use.
                        needDeductCount = false;
                        // Whether password is blank picks the plain or password-protected zip;
                        // the same choice is repeated in every branch below.
                        if (password == null || password.trim().isEmpty()) {
                            zipWithoutPassword();
                        } else {
                            zipWithPassword();
                        }
                    } else {
                        // Non-members are checked again through the fetched user info. Level 4
                        // zips free like a member; anyone else needs a remaining free use.
                        UserUtil.getUserInfoCallBack(new UserUtil.UserinfoCallBack() {
                            @Override
                            public void getUserInfo(UserModel.DataBean data) {
                                if (data.getUserLevel() == 4) {
                                    needDeductCount = false;
                                    if (password == null || password.trim().isEmpty()) {
                                        zipWithoutPassword();
                                    } else {
                                        zipWithPassword();
                                    }
                                } else {
                                    // With no uses left, the toast reports that the free uses are
                                    // spent and the unlock dialog offers two ways on: confirm
                                    // calls showStimulateAd, and cancel opens VipActivity.
                                    if (MainActivity.use_number == 0) {
                                        ToastUtils.showShort("您的免费使用次数已用完");
                                        new DialogFactory().showUnlockDialog(ZipFileActivity.this, new DialogFactory.InputCallback() {
                                            @Override
                                            public void onConfirm(String input) {
                                                showStimulateAd();
                                            }

                                            @Override
                                            public void onCancel() {
                                                startActivity(VipActivity.class);
                                            }
                                        });
                                    } else {
                                        // Any nonzero count zips with needDeductCount still true,
                                        // so a successful zip takes one use off.
                                        if (password == null || password.trim().isEmpty()) {
                                            zipWithoutPassword();
                                        } else {
                                            zipWithPassword();
                                        }
                                    }
                                }
                            }
                        });

                    }
                } else {
                    Intent intent = new Intent(ZipFileActivity.this, LogiActivity.class);
                    startActivity(intent);
                }

            }
        });

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.editZipName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field leaves zipPath and zipName at the last non-empty name; for
                // example, clearing "a" keeps "a.zip".
                if (s != null && !"".equals(s.toString())) {
                    // Rebuilt on every keystroke that leaves a name, e.g. typing "a" gives zipPath
                    // MainActivity.zipFileName + "/a.zip" and zipName "a.zip" for the zip type.
                    zipPath = MainActivity.zipFileName + "/" + s.toString() + extension;
                    zipName = s.toString() + extension;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Opens FileListActivity with type "allPath" and add set. Lists later posted on the
        // selectedFile bus are appended to files by the observer in initViewObservable.
        binding.addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZipFileActivity.this, FileListActivity.class);
                intent.putExtra("type", "allPath");
                intent.putExtra("add", true);
                startActivity(intent);
            }
        });

    }

    /**
     * Banner and vertical/rewarded ads are switched on for this screen; native ads are off.
     */
    @Override
    public boolean isShowBannerAd() {
        return true;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowVerticalAndStimulateAd() {
        return true;
    }

    @Override
    public void onStimulateSuccessCall() {
        // Grants one use per reward, up to a cap of 50. A count of 49 becomes 50 with the success
        // toast, while 50 stays 50 with the limit toast. The "success" post reaches
        // FunctionFragment.onResultMessage either way, and the count is saved either way.
        if (MainActivity.use_number < 50) {
            MainActivity.use_number++;
            if (MainActivity.use_number > 50) {
                MainActivity.use_number = 50;
            }
            ToastUtils.show("使用次数领取成功");
        } else {
            ToastUtils.show("使用次数已达到上限");
        }
        EventBus.getDefault().post("success");
        SharedPreferencesUtils.put(AppConfig.USE_NUMBER, MainActivity.use_number);
    }

    @Override
    public void onStimulateSuccessDismissCall() {

    }

    @Override
    public void initParam() {
        super.initParam();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_FAFAFA), 0);
        StatusBarUtil.setLightMode(this);
        if (getIntent() != null) {
            // Unchecked cast of the serialized extra. The list is later changed in place by the
            // selectedFile observer.
            files = (ArrayList<File>) getIntent().getSerializableExtra("data");
            // The default ".zip" applies here; for example, a file_name of "doc" gives zipName
            // "doc.zip".
            zipPath = MainActivity.zipFileName + "/" + getIntent().getStringExtra("file_name") + extension;
            zipName = getIntent().getStringExtra("file_name") + extension;
        }

    }

    private void zipWithoutPassword() {
        ZipManager.zip(files, zipPath, new IZipCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int current) {
                ProgressDialogHelper.getInstance().showProgress(current, ZipFileActivity.this);
            }

            @Override
            public void onFinish(boolean result) {
                // Progress comes through onProgress and the result through onFinish; the dialog is
                // closed on both success and failure.
                ProgressDialogHelper.getInstance().dismissProgress();
                ToastUtils.showShort(result ? getString(R.string.zip_success) : getString(R.string.zip_fail));

                if (result) {
                    // Deducts only when no member, level-4 or ad path cleared the flag, then
                    // persists the new count under AppConfig.USE_NUMBER.
                    if (needDeductCount) {
                        MainActivity.use_number--;
                        SharedPreferencesUtils.put(AppConfig.USE_NUMBER, MainActivity.use_number);
                    }
                    needDeductCount = true;
                    // Posts a FileEvent with its flag set, then closes. On failure neither happens
                    // and the screen stays open.
                    FileEvent fileEvent = new FileEvent();
                    fileEvent.setFlag(true);
                    EventBus.getDefault().post(fileEvent);

                    finish();
                }
            }
        });
    }

    private void zipWithPassword() {
        // Same flow as zipWithoutPassword, with the password passed to ZipManager. A success also
        // stores the password.
        ZipManager.zip(files, zipPath, password, new IZipCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int current) {
                ProgressDialogHelper.getInstance().showProgress(current, ZipFileActivity.this);
            }

            @Override
            public void onFinish(boolean result) {
                ProgressDialogHelper.getInstance().dismissProgress();
                ToastUtils.showShort(result ? getString(R.string.zip_success) : getString(R.string.zip_fail));
                if (result) {
                    if (needDeductCount) {
                        MainActivity.use_number--;
                        SharedPreferencesUtils.put(AppConfig.USE_NUMBER, MainActivity.use_number);
                    }
                    needDeductCount = true;
                    // Keyed by archive name, so zipping "a.zip" again with another password
                    // replaces the stored one.
                    SharedPreferencesUtils.put(zipName, password);
                    FileEvent fileEvent = new FileEvent();
                    fileEvent.setFlag(true);
                    EventBus.getDefault().post(fileEvent);
                    finish();
                }
            }
        });
    }


    @Override
    public void onStimulateFallCall() {
        // After the base handling, zips without spending a use and picks the password variant the
        // same way tvZip does.
        super.onStimulateFallCall();
        needDeductCount = false;
        if (password == null || password.trim().isEmpty()) {
            zipWithoutPassword();
        } else {
            zipWithPassword();
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        LiveDataBus.get().with("selectedFile", ArrayList.class).observe(this, new Observer<ArrayList>() {
            @Override
            public void onChanged(@Nullable ArrayList list) {
                // Null or empty lists are ignored; the observer is tied to this activity's
                // lifecycle. The bus keeps its last value, so it is cleared once taken, or a later
                // screen would add the same files.
                if (list != null && list.size() > 0) {
                    LogUtils.log("size--->", list.size());
                    // Appends to the list from the intent, so picks accumulate; duplicate files
                    // are not filtered out.
                    files.addAll(list);
                    LiveDataBus.get().with("selectedFile", ArrayList.class).setValue(null);
                }

            }
        });
    }
}
