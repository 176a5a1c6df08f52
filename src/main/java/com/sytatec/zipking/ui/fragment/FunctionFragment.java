/*
 * Hosts two tabs over a ViewPager, the unzip list at index 0 and the zip list at index 1, and
 * routes the toolbar buttons to the child fragment of the selected tab. currentTab is written only
 * when a tab is selected, and it decides which fragment each button acts on and which
 * FileListActivity request it makes. editMode tracks whether the edit bar (select-all, cancel) or
 * the default bar is shown; the child fragments drive it through their callbacks. EventBus string
 * messages and the "deleteFile" LiveDataBus key let other screens refresh the lists or delete a
 * path in the background.
 */
package com.sytatec.zipking.ui.fragment;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytatec.zipking.util.FileUtils;
import com.sytatec.zipking.R;
import com.sytatec.zipking.databinding.FragmentFunctionBinding;
import com.sytatec.zipking.adapter.ViewPagerAdapter;
import com.sytatec.zipking.ui.activity.FileListActivity;
import com.zalrotia.adcommon.bus.LiveDataBus;
import com.zalrotia.adcommon.base.BaseFragment;
import com.zalrotia.adcommon.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FunctionFragment extends BaseFragment<FragmentFunctionBinding, BaseViewModel> {

    /**
     * Built in initParam and attached to the pager in initData, so initParam has to run first.
     */
    private ViewPagerAdapter pagerAdapter;
    /**
     * Index of the selected tab: 0 is unzip and 1 is zip, matching the order in which initParam
     * adds the fragments.
     */
    private int currentTab = 0;
    /**
     * Used to delay the switch to the unzip tab after a zip starts.
     */
    private Handler handler = new Handler();
    private UnZipFragment unZipFragment;
    /**
     * True while the edit bar is shown. Flipped by toggleEditActions and cleared by
     * showDefaultActions.
     */
    private boolean editMode;
    private ZipFragment zipFragment;
    private ActionListener actionListener;

    /**
     * Callback run by the ivList button. The click does nothing while none is set.
     */
    public interface ActionListener {
        void onAction();
    }


    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_function;
    }

    @Override
    public void initParam() {
        super.initParam();
        //事件总线的注册
        if (!EventBus.getDefault().isRegistered(this)) {
            // Guarded because EventBus throws when the same subscriber registers twice.
            EventBus.getDefault().register(this);
        }

        // Titles and fragments are added in the same order, so tab i shows fragment i.
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.unzip_file));
        titles.add(getString(R.string.zip_file));

        unZipFragment = UnZipFragment.newInstance();
        zipFragment = ZipFragment.newInstance();

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(unZipFragment);
        fragments.add(zipFragment);

        // getChildFragmentManager makes this fragment the owner of the two pages.
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, titles);
    }


    @Override
    public void initData() {
        super.initData();

        binding.viewPager.setAdapter(pagerAdapter);
        // Builds the tabs from the adapter's titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        bindListeners();
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void onRewardClaimed() {

    }

    @Override
    public void onRewardVerified() {

    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowVerticalAndStimulateAd() {
        return false;
    }

    private void bindListeners() {
        binding.btnFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 0 opens FileListActivity with type "zip" and fromUnzipFragment set; tab 1
                // opens it with type "allPath".
                if (currentTab == 0) {
                    Intent intent = new Intent(getContext(), FileListActivity.class);
                    intent.putExtra("type", "zip");
                    intent.putExtra("fromUnzipFragment", true);
                    startActivity(intent);
                }
                if (currentTab == 1) {
                    startActivity(new Intent(getContext(), FileListActivity.class).putExtra("type", "allPath"));
                }
            }
        });

        // Makes the same requests as the floating button, from the toolbar.
        binding.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab == 0) {
                    Intent intent = new Intent(getContext(), FileListActivity.class);
                    intent.putExtra("type", "zip");
                    intent.putExtra("fromUnzipFragment", true);
                    startActivity(intent);
                }
                if (currentTab == 1) {
                    startActivity(new Intent(getContext(), FileListActivity.class).putExtra("type", "allPath"));
                }
            }
        });

        binding.ivList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }
        });

        // Overriding onTabSelected replaces this listener's own page switch, so setCurrentItem is
        // called here. Selecting a tab also leaves edit mode and sets the floating icon for the
        // new tab.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tab.getPosition();
                binding.viewPager.setCurrentItem(tab.getPosition());
                showDefaultActions();
                if (currentTab == 0) {
                    binding.btnFloat.setImageDrawable(getResources().getDrawable(R.drawable.import_icon_unzip));
                }
                if (currentTab == 1) {
                    binding.btnFloat.setImageDrawable(getResources().getDrawable(R.drawable.jieya_icon_zip));
                }
            }
        });

        // Starts or stops multi-select in the fragment of the selected tab.
        binding.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab == 1) {
                    zipFragment.toggleSelectMode();
                }
                if (currentTab == 0) {
                    unZipFragment.toggleSelectMode();
                }

            }
        });
        // Zip-tab callbacks. When a zip starts, the bar resets, and after 500 ms the unzip list
        // reloads and the pager moves to tab 0.
        zipFragment.setCallback(new ZipFragment.ActionListener() {
            @Override
            public void onZipStart() {
                showDefaultActions();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        unZipFragment.reload();
                        binding.viewPager.setCurrentItem(0);
                    }
                }, 500);
            }

            @Override
            public void onItemsDeleted() {
                showDefaultActions();
            }

            @Override
            public void onSelectModeStart() {
                toggleEditActions();
            }
        });

        // The unzip tab reuses ZipFragment.ActionListener; its onZipStart only restores the
        // default bar.
        unZipFragment.setCallback(new ZipFragment.ActionListener() {
            @Override
            public void onZipStart() {
                showDefaultActions();
            }

            @Override
            public void onItemsDeleted() {
                showDefaultActions();

            }

            @Override
            public void onSelectModeStart() {
                toggleEditActions();
            }
        });


        binding.tvAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab == 0) {
                    unZipFragment.toggleSelectAll();
                }
                if (currentTab == 1) {
                    zipFragment.toggleSelectAll();
                }
            }
        });

        // Cancel reloads the visible list and returns the bar to its default state.
        binding.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab == 0) {
                    unZipFragment.reload();
                }
                if (currentTab == 1) {
                    zipFragment.reload();
                }
                showDefaultActions();
            }
        });
    }


    /**
     * INVISIBLE keeps the hidden views' space, so the bar layout does not shift between modes.
     */
    private void showDefaultActions() {
        binding.tvAllSelect.setVisibility(View.INVISIBLE);
        binding.tvCancle.setVisibility(View.INVISIBLE);
        binding.tvEdit.setVisibility(View.VISIBLE);
        binding.ivList.setVisibility(View.VISIBLE);
        binding.ivAdd.setVisibility(View.VISIBLE);
        binding.btnFloat.setVisibility(View.VISIBLE);

        editMode = false;
    }

    /**
     * Alternates the bar. From default, select-all and cancel appear while the add, edit, list and
     * floating buttons hide; the next call restores the default set. Since showDefaultActions also
     * clears editMode, a select-mode start after any reset opens the edit bar.
     */
    private void toggleEditActions() {
        if (editMode) {
            binding.tvAllSelect.setVisibility(View.INVISIBLE);
            binding.tvCancle.setVisibility(View.INVISIBLE);
            binding.ivAdd.setVisibility(View.VISIBLE);
            binding.tvEdit.setVisibility(View.VISIBLE);
            binding.ivList.setVisibility(View.VISIBLE);
            binding.btnFloat.setVisibility(View.VISIBLE);
            editMode = false;
        } else {
            binding.tvAllSelect.setVisibility(View.VISIBLE);
            binding.tvCancle.setVisibility(View.VISIBLE);
            binding.ivAdd.setVisibility(View.INVISIBLE);
            binding.tvEdit.setVisibility(View.INVISIBLE);
            binding.ivList.setVisibility(View.INVISIBLE);
            binding.btnFloat.setVisibility(View.INVISIBLE);
            editMode = true;
        }
    }

    /**
     * Delivered on the main thread. "success", which ZipFileActivity posts after a reward, shows
     * the zip tab, and "unzip_success" shows the unzip tab. Both reload the two lists; other
     * strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultMessage(String msg) {
        if ("success".equals(msg)) {
            binding.viewPager.setCurrentItem(1);
            zipFragment.reload();
            unZipFragment.reload();
        }
        if ("unzip_success".equals(msg)) {
            binding.viewPager.setCurrentItem(0);
            zipFragment.reload();
            unZipFragment.reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the guarded registration in initParam.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        //删除文件的观察者
        LiveDataBus.get().with("deleteFile", String.class).observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String path) {
                // Deletion runs on a new thread, keeping disk work off the main thread. A null
                // path is skipped and any exception is dropped, so failures are silent.
                // FileUtils.deleteAllInDir is called on the path first, then FileUtils.delete.
                new Thread("Zip4j") {
                    @Override
                    public void run() {
                        try {
                            if (path != null) {
                                FileUtils.deleteAllInDir(path);
                                FileUtils.delete(path);
                            }
                        } catch (Exception e) {
                        }
                    }
                }.start();
            }
        });
    }
}
