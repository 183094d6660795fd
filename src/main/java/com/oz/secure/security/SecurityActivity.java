/*
 * Runs three device checks in a list screen (network, system patch and virus scan), then shows a
 * result dialog, sometimes after an interstitial ad. onCreate builds the views and the three
 * items, starts the checks on a background thread and starts the ad load at the same time. Each
 * task's listener posts its outcome to the UI thread and updates its fixed position in the list.
 * refreshResult decides between safe and unsafe and fills resultName and resultDes, which
 * showResult reads. showResult is guarded so it shows the dialog only once, whichever ad or timer
 * path reaches it first.
 */
package com.oz.secure.security;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orange.fm.R;
import com.oz.adwrapper.AdListener;
import com.oz.adwrapper.AdLoader;
import com.oz.adwrapper.AdParams;
import com.oz.andromeda.clean.task.CleanTask;
import com.oz.secure.health.task.NetworkCheckTask;
import com.oz.secure.health.task.ReportTask;
import com.oz.secure.health.task.SystemPatchTask;
import com.oz.secure.health.task.VirusScanTask;
import com.oz.secure.security.adapter.SecurityAdapter;
import com.oz.sdk.util.PermissionChecker;
import com.oz.sdk.settings.AppSettings;
import com.oz.view.AppBarView;
import com.oz.view.ExRecyclerView;
import com.v.ResultDialog;
import com.v.VideoToastRemind;
import com.v.ui.BaseStatusActivity;

import java.util.ArrayList;
import java.util.List;

public class SecurityActivity extends BaseStatusActivity implements ExRecyclerView.OnItemClickListener {

    private ExRecyclerView recyclerView;

    private SecurityAdapter adapter;
    private List<SecurityItem> items;
    /**
     * Starts true and is cleared on the UI thread only after every check has returned; while true,
     * Back is refused.
     */
    private boolean scanning = true;

    private View resultView;
    private ImageView resultIcon;
    private TextView resultHint;

    private AppBarView appBar;
    private FrameLayout container = null;
    /**
     * Lets only the first of the ad-failure timer, the ad dismissal and the no-permission timer
     * open the dialog.
     */
    private boolean resultShown = false;
    /**
     * Both texts stay empty until refreshResult assigns them.
     */
    private String resultName = "";
    private String resultDes = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_security);

        initViews();
        initPlaceholder();
        initItems();
        runChecks();
        loadResultAd();
        trackEvent("security_check_display");
    }

    /**
     * With the permission, an ad is requested for the "ad_p_result_insert" placement. Failure
     * opens the dialog after 4 s and dismissal opens it at once. Without the permission, the
     * dialog opens after 2 s and no ad is requested.
     */
    private void loadResultAd() {
        if (PermissionChecker.hasPermission(this)) {
            AdParams adParams = new AdParams();
            adParams.setImageWidth(1080);
            adParams.setImageHeight(720);
            // The view is 10 dp smaller than the screen on each axis: a 360 x 640 dp screen gives
            // 350 x 630.
            adParams.setViewWidth(AppSettings.getInstance().getDpWidth() - 10);
            adParams.setViewHeight(AppSettings.getInstance().getDpHeight() - 10);
            adParams.setPlacement("ad_p_result_insert");
            adParams.setContainer(getAdContainer());
            AdListener adListener = new AdListener() {
                boolean shown = false;
                boolean clicked = false;

                @Override
                public void failed(String id, String reason) {
                    super.failed(id, reason);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Before refreshResult sets them, the empty texts make showResult use the safe ones.
                            showResult(resultName, resultDes);
                        }
                    }, 4000);
                }

                @Override
                public void dismiss() {
                    super.dismiss();
                    // 广告被关闭-显示结果页面
                    showResult(resultName, resultDes);
                }

                @Override
                public void show() {
                    super.show();
                    if (!shown) {
                        shown = true;
                    }
                    // Runs on every show callback, not only the first.
                    VideoToastRemind.show(SecurityActivity.this, "", "");
                }

                @Override
                public void click() {
                    super.click();
                    if (!clicked) {
                        clicked = true;
                    }
                }

                // Does nothing, so after a successful load the dialog waits for dismiss.
                @Override
                public void success(String id, String type, String loaderId) {
                }
            };
            AdLoader adLoader = new AdLoader(this, adParams, adListener);
            adLoader.load();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showResult(resultName, resultDes);
                }
            }, 2000);
        }
    }

    private void showResult(String title, String desc) {
        if (resultShown) {
            return;
        }
        resultShown = true;

        // If either text is empty, both are replaced: a set title with an empty description still
        // ends up with both safe texts.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)) {
            title = getString(R.string.security_result_safe_name);
            desc = getString(R.string.security_result_safe_des);
        }
        ResultDialog.show(this, getString(R.string.security_result_title), title, desc,
                5, true);
    }

    private void initViews() {
        setStatusText("正在检测...");
        appBar = findViewById(R.id.app_bar_view);
        appBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setOnItemClick(this);

        resultView = findViewById(R.id.result);
        resultIcon = findViewById(R.id.result_icon);
        resultHint = findViewById(R.id.result_hint);
    }

    /**
     * The items are added in the fixed order network, patch, virus, and each listener's hard-coded
     * index (0, 1, 2) must match that order. Each string array is expected to hold at least four
     * entries: [0] the initial summary, [1] the passed summary, and [2] and [3] the warning title
     * and summary.
     */
    private void initItems() {
        items = new ArrayList<>();

        String[] network = getResources().getStringArray(R.array.security_network);
        CleanTask<NetworkCheckTask.NetworkCheckResult> networkTask = new NetworkCheckTask(this, getString(R.string.security_network));
        networkTask.setListener(new CleanTask.TaskListener() {
            // The position of this item in items; it must match the order of the add calls below.
            private int index = 0;

            @Override
            public void onComplete(CleanTask.TaskResult result) {
                Log.d("SecurityActivity", "onComplete() called with: result = [" + result + "]");
                // The tasks are executed from the checking thread in runChecks, so item and
                // adapter changes are posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SecurityItem item = items.get(index);
                        // A code of 1 counts as passed: status 2 with the passed summary. Any
                        // other code gives status 3 with the warning title and summary.
                        if (((NetworkCheckTask.NetworkCheckResult) result).code == 1) {
                            item.setStatus(2);
                            item.setSummary(item.texts[1]);
                        } else {
                            item.setStatus(3);
                            item.setTitle(item.texts[2]);
                            item.setSummary(item.texts[3]);
                        }
                        adapter.notifyItemChanged(index);
                    }
                });
            }
        });

        // Starts with the first string of the array as its summary and keeps the whole array for
        // the later update.
        items.add(new SecurityItem(networkTask, R.drawable.qj, networkTask.getTitle(), network[0], network));

        String[] systemPatch = getResources().getStringArray(R.array.security_system_patch);
        CleanTask<SystemPatchTask.SystemPatchResult> patchTask = new SystemPatchTask(this, getString(R.string.security_system_patch));
        patchTask.setListener(new CleanTask.TaskListener() {
            private int index = 1;

            @Override
            public void onComplete(CleanTask.TaskResult result) {
                Log.d("SecurityActivity", "onComplete() called with: result = [" + result + "]");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SecurityItem item = items.get(index);
                        SystemPatchTask.SystemPatchResult patchResult = (SystemPatchTask.SystemPatchResult) result;
                        // A null patch list is treated the same as an empty one, as a pass.
                        if (patchResult.patches == null || patchResult.patches.isEmpty()) {
                            item.setStatus(2);
                            item.setSummary(item.texts[1]);
                        } else {
                            item.setStatus(3);
                            item.setTitle(item.texts[2]);
                            item.setSummary(item.texts[3]);
                        }
                        adapter.notifyItemChanged(index);
                    }
                });
            }
        });
        items.add(new SecurityItem(patchTask, R.drawable.jn, patchTask.getTitle(), systemPatch[0], systemPatch));

        String[] virus = getResources().getStringArray(R.array.security_virus);
        CleanTask<VirusScanTask.VirusScanResult> virusTask = new VirusScanTask(this, getString(R.string.security_virus));
        virusTask.setListener(new CleanTask.TaskListener() {
            private int index = 2;

            @Override
            public void onComplete(CleanTask.TaskResult result) {
                Log.d("SecurityActivity", "onComplete() called with: result = [" + result + "]");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SecurityItem item = items.get(index);
                        VirusScanTask.VirusScanResult virusResult = (VirusScanTask.VirusScanResult) result;
                        // A null virus list counts as clean, the same as an empty one.
                        if (virusResult.viruses == null || virusResult.viruses.isEmpty()) {
                            item.setStatus(2);
                            item.setSummary(item.texts[1]);
                        } else {
                            item.setStatus(3);
                            item.setTitle(item.texts[2]);
                            item.setSummary(item.texts[3]);
                        }
                        adapter.notifyItemChanged(index);
                    }
                });
            }
        });
        items.add(new SecurityItem(virusTask, R.drawable.pp, virusTask.getTitle(), virus[0], virus));

        // Created before runChecks starts any task, so the listeners never see a null adapter.
        adapter = new SecurityAdapter(this, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs the tasks one after another on a single worker thread. With three items, the progress
     * after each task is 1*100/3 = 33, then 66, then 100, using integer division.
     */
    private void runChecks() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                for (SecurityItem item : items) {
                    item.task.setScanMode(2);
                    item.task.execute();
                    updateProgress((i + 1) * 100 / items.size());
                    i++;
                }
                // Started only after all three tasks have returned, then the screen is marked
                // finished.
                new ReportTask(SecurityActivity.this, true, "").start();
                onChecksFinished();
            }
        }).start();
    }

    private void updateProgress(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setProgressValue(progress);
            }
        });
    }

    /**
     * Both the flag and setCompleted change UI state, so they are posted to the main thread.
     */
    private void onChecksFinished() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scanning = false;
                setCompleted(true);
            }
        });
    }

    /**
     * Only items in status 3 (a warning) react to a click; each such click is tracked with the
     * task type as its value.
     */
    @Override
    public void onItemClick(int position, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        Log.d("SecurityActivity", "onItemClick() called with: position = [" + position + "], recyclerView = [" + recyclerView + "], adapter = [" + adapter + "]");
        SecurityItem item = items.get(position);
        if (item.getStatus() == 3) {
            // type 6 is the network check; open Wi-Fi settings
            if (item.task.getType() == 6) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
            trackEvent("sc_c_t", String.valueOf(item.task.getType()));
        }
    }

    /**
     * Any item still in status 3 makes the result unsafe; otherwise the safe icon, hint and texts
     * are used. The chosen texts go into resultName and resultDes for showResult.
     */
    @Override
    protected void refreshResult() {
        super.refreshResult();
        resultView.setVisibility(View.VISIBLE);

        boolean secured = true;
        for (SecurityItem item : items) {
            if (item.getStatus() == 3) {
                secured = false;
                break;
            }
        }
        if (secured) {
            resultIcon.setImageResource(R.drawable.ic_security_check_safe);
            resultHint.setText(R.string.security_safe_hint);
            resultHint.setTextColor(getResources().getColor(R.color.colorGreen));
            resultName = getString(R.string.security_result_safe_name);
            resultDes = getString(R.string.security_result_safe_des);
        } else {
            resultIcon.setImageResource(R.drawable.ic_security_check_unsafe);
            resultHint.setText(R.string.security_waring_hint);
            resultHint.setTextColor(getResources().getColor(R.color.colorDanger));
            resultName = getString(R.string.security_result_warning_name);
            resultDes = getString(R.string.security_result_warning_des);
        }
    }

    @Override
    public void onBackPressed() {
        // While the checks are running, a toast is shown instead of leaving the screen.
        if (scanning) {
            Toast.makeText(SecurityActivity.this, "正在进行安全检测，请稍等", Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getContentWidth() {
        // Both sizes are in dp, taken from the metrics AppSettings cached at init.
        return AppSettings.getInstance().getDpWidth();
    }

    @Override
    protected int getContentHeight() {
        // The content height is the screen height in dp minus 425, e.g. 640 dp gives 215.
        return AppSettings.getInstance().getDpHeight() - 425;
    }

    /**
     * Empty; onCreate still calls it between initViews and initItems.
     */
    private void initPlaceholder() {
    }

    @Override
    protected String getStatsKeyStart() {
        return "s_c_s";
    }

    @Override
    protected String getStatsKeyCenter() {
        return "s_c_c";
    }

    @Override
    protected String getStatsKeyEnd() {
        return "s_c_e";
    }

}
