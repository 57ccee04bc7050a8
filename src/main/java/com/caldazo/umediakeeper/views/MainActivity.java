/*
 * Runs the app's main screen: a three-column grid of the app's media folders, a boom menu for
 * photo, video, import and new-folder actions, a banner ad with a remove-ad button, a subscription
 * check and an occasional review prompt. Billing callbacks store product details and decide the
 * pro flag, which then hides or shows the ad views. Leaving the screen shows the lock view unless
 * a flag marks the pause as deliberate navigation. That flag is set before each intended
 * navigation, survives a permission dialog through isRequestingPermission, and is cleared again in
 * onResume. isLocking stops the lock view from opening twice.
 */
package com.caldazo.umediakeeper.views;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.ProductType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.caldazo.umediakeeper.AppFilesSystemManager;
import com.caldazo.umediakeeper.AppInitHandler;
import com.caldazo.umediakeeper.MainActivityList.MainActivityListViewAdapter;
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.AdUtilities.AdUtility;
import com.caldazo.umediakeeper.Utilities.ConfigUtilities.PreferenceUtility;
import com.caldazo.umediakeeper.Utilities.deviceUtilities.DeviceActionContract;
import com.caldazo.umediakeeper.Utilities.deviceUtilities.DeviceMonitor;
import com.caldazo.umediakeeper.Utilities.deviceUtilities.DeviceUtilities;
import com.caldazo.umediakeeper.Utilities.filesUtilities.FilesUtilities;
import com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay.BillHelper;
import com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay.BillListener;
import com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay.BillManager;
import com.caldazo.umediakeeper.contract.AppConstantDefine;
import com.caldazo.umediakeeper.contract.BoomMenuItemType;
import com.caldazo.umediakeeper.databinding.ActivityMainBinding;
import com.caldazo.umediakeeper.facade.UiFacade;
import com.caldazo.umediakeeper.providers.SubscriptionViewModelProvider;
import com.caldazo.umediakeeper.views.FolderListViews.FolderListAdapter;
import com.caldazo.umediakeeper.views.subscriptionViews.SubscriptionActivity;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.OnBMClickListener;
import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

    private ActivityMainBinding binding = null;
    MainActivity mMainActivity = this;
    private static MainActivityListViewAdapter mlistViewAdapter;
    private ListView mlistView = null;
    /**
     * Cached result of checkPermission, refreshed on every onResume; true only when both read and
     * write storage are granted.
     */
    private boolean isReadAndWriteExternalPermit = false;
    /**
     * Cached camera grant, refreshed on every onResume by checkPermission.
     */
    private boolean isCanUseCamera = false;
    private ReviewManager mReviewManger = null;
    /**
     * Set just before any intended departure (back, settings, lock button, subscription screen,
     * camera or picker, permission dialog) so that onPause does not open the lock view for it.
     */
    private boolean isNavigateActionClick = false;

    /**
     * A pause counts as navigation if this activity set its own flag or the current folder adapter
     * set its public open flag; mFolderListAdapter must already exist, which onCreate guarantees
     * before any pause.
     */
    private boolean isNavigate() {
        return isNavigateActionClick || mFolderListAdapter.isFolderOpenClick;
    }

    /**
     * Clears both flags so the next unplanned pause locks again; only the current adapter instance
     * is cleared, which is enough because a replaced adapter starts fresh.
     */
    private void resetIsNavigate() {
        isNavigateActionClick = false;
        mFolderListAdapter.isFolderOpenClick = false;
    }

    /*
    * 以下為 展示廣告的 視圖 變數
    * */
    private AdView mAdView;
    /*
     * 以下為 文件夾列表 視圖 變數
     * */
    private RecyclerView mRecyclerView;
    private FolderListAdapter mFolderListAdapter;
    /*
    *以下為關閉鎖屏外殼基本變數
     * */
    private boolean isLocking = false;

    /**
     * Lets the onResume that follows a permission dialog keep the navigation flag, so the camera
     * or picker launched from the grant result does not trigger a lock.
     */
    private boolean isRequestingPermission = false;
    DeviceMonitor mDeviceMonitor;
    /*
    * 以下為內購系統整備工作
    * */
    List<ProductDetails> mListOfProductDetails = null;

    /**
     * Set when the billing service disconnects and never cleared here, so from then on the
     * remove-ad button offers the restart dialog instead.
     */
    private boolean mIsBillConnectBreak = false;
    /**
     * Used both to query subscription details and to match purchased product ids in
     * checkPurchaseStatus.
     */
    final List<String> mProductIds = Arrays.asList("umediakeeper_vip");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Runs before initFolderList, which reads the folder structure that this sets up.
        AppInitHandler.initDirectory(this);
        // Must follow the data-binding call because it attaches a click listener to
        // binding.contentMain.buttonRemoveAd.
        initInAppSubscription();
        // Ads load only when the stored pro flag is false at startup; later billing results only
        // toggle the views' visibility.
        if (!AdUtility.isPro(this)) {
            adInit();
        }
        initFolderList(); //初始列表
        initBoomMenu();
        // The monitor is created once here, registered in onResume and unregistered in onPause.
        initDeviceMonitor();
    }

    private void initDeviceMonitor() {
        // Home and recent keys leave the app without a normal navigation, so they lock at once;
        // setting isLocking makes the following onPause skip a second lock.
        mDeviceMonitor = new DeviceMonitor(this, new DeviceMonitor.OnBackgroundKeyListener() {
            @Override
            public void onHomeClick() {
                if (!isLocking) {
                    UiFacade.toLockView(mMainActivity);
                    isLocking = true;
                }
            }

            @Override
            public void onRecentClick() {
                if (!isLocking) {
                    UiFacade.toLockView(mMainActivity);
                    isLocking = true;
                }
            }
        });
    }

    /*
    *
    *
    *
    *
    *   內購系統
    *
    *
    * */
    private void handleRefreshAdStatus() {
        // Billing callbacks may not run on the main thread, so view visibility is changed through
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Pro hides both the banner and the remove-ad button; otherwise both are shown.
                if (AdUtility.isPro(mMainActivity)) {
                    binding.contentMain.adView.setVisibility(View.GONE);
                    binding.contentMain.buttonRemoveAd.setVisibility(View.GONE);
                } else {
                    binding.contentMain.adView.setVisibility(View.VISIBLE);
                    binding.contentMain.buttonRemoveAd.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void adInit() {
        MobileAds.initialize(this);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void initInAppSubscription() {
        // Handed to startConnection for purchase updates; on an OK code it reads only the first
        // purchase, and if that one is purchased it sets pro and stores its token.
        BillListener queryPurchaseListener = new BillListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    Purchase purchase = purchases.get(0);
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        AdUtility.setIsPro(mMainActivity, true);
                        BillManager.getInstance().setOldPurchaseToken(purchase.getPurchaseToken());
                    }
                }
            }
        };
        // On successful setup, product details are fetched asynchronously and purchases are
        // checked; any other setup code clears pro and shows the ads.
        BillingClientStateListener billListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                List<String> productIds = mProductIds;
                if (result.getResponseCode() == BillingResponseCode.OK) {
                    //通訊正常，開始向server取得product資訊
                    BillHelper.queryProductsDetailAsync(new BillListener() {
                        @Override
                        public void onReceiveProductDetails(List<ProductDetails> productDetailsList) {
                            mListOfProductDetails = productDetailsList;
                        }
                    }, ProductType.SUBS, productIds);
                    // Runs right after the details request is sent, without waiting for its
                    // answer.
                    checkPurchaseStatus();
                } else {
                    AdUtility.setIsPro(mMainActivity, false);
                    handleRefreshAdStatus();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                mIsBillConnectBreak = true;
            }
        };
        BillManager.getInstance().startConnection(this, billListener, queryPurchaseListener);
        // The button has three outcomes: restart dialog after a disconnect, a toast while details
        // are missing, or the subscription screen.
        binding.contentMain.buttonRemoveAd.setOnClickListener(view -> {
            if (!mIsBillConnectBreak) {
                if (mListOfProductDetails == null) {
                    Toast.makeText(mMainActivity, R.string.system_not_ready, Toast.LENGTH_SHORT).show();
                } else {
                    isNavigateActionClick = true;
                    Intent intent = new Intent(mMainActivity, SubscriptionActivity.class);
                    // Product details are turned into a parcelable list by the view-model provider
                    // and passed under the key kProductDetailsList.
                    intent.putParcelableArrayListExtra("kProductDetailsList", (ArrayList<? extends Parcelable>) SubscriptionViewModelProvider.INSTANCE.getViewModel(mListOfProductDetails));
                    startActivity(intent);
                }
            } else {
                isNavigateActionClick = true;
                showIsReconnectDialog();
            }
        });
    }

    /**
     * Does nothing until BillManager reports ready; called after billing setup and on every
     * resume. It recomputes pro from scratch, so a non-OK response or no matching purchase ends
     * with pro false. Example: a list holding one PURCHASED item for umediakeeper_vip gives pro
     * true; a list holding only a pending item gives false.
     */
    private void checkPurchaseStatus() {
        if (BillManager.getInstance().isReady()) {
            List<String> productIds = mProductIds;
            BillListener queryPurchaseListener = new BillListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                    boolean toProStatus = false;
                    if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                        if (purchases.size() > 0) {
                            for (Purchase purchase : purchases) {
                                if (Purchase.PurchaseState.PURCHASED == purchase.getPurchaseState()) {
                                    // Only the first product id of each purchase is compared
                                    // against mProductIds.
                                    String purchaseProductId = purchase.getProducts().get(0);

                                    for (String productId : productIds) {
                                        if (purchaseProductId.equals(productId)) {
                                            toProStatus = true;
                                            break;
                                        }
                                    }
                                    // With several purchased items, the token of the last one
                                    // processed is the one kept.
                                    BillManager.getInstance().setOldPurchaseToken(purchase.getPurchaseToken());
                                    String nowPeriod = PreferenceUtility.getString(mMainActivity, "kSubscriptionPeriod", "");
                                    // The expiry date is updated only when a subscription period
                                    // was saved earlier.
                                    if (!nowPeriod.isEmpty()) {
                                        BillHelper.updateExpireDate(mMainActivity, purchase.getPurchaseTime(), nowPeriod);
                                    }
                                }
                                // Any unacknowledged purchase is acknowledged, whatever its state.
                                if (!purchase.isAcknowledged()) {
                                    BillHelper.acknowledgePurchase(purchase);
                                }
                            }
                        } else {
                            // An OK response with no purchases resets the stored expiry date.
                            BillHelper.restSubscriptionExpireDate(mMainActivity);
                        }
                    }
                    AdUtility.setIsPro(mMainActivity, toProStatus);
                    handleRefreshAdStatus();
                }
            };
            BillHelper.queryPurchase(queryPurchaseListener, ProductType.SUBS);
        }
    }

    private void showIsReconnectDialog() {
        // The positive button finishes the activity; the negative button only closes the dialog.
        // The caller has already set the navigation flag, so finishing does not lock.
        MaterialDialog.SingleButtonCallback callback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                finish();
            }
        };
        new MaterialDialog.Builder(this)
                .title(R.string.Tips)
                .content(R.string.restart_message)
                .negativeText(R.string.TipsButtonNo)
                .positiveText(R.string.TipsButtonOk)
                .onPositive(callback)
                .show();
    }

    /*
     *
     *
     *
     *
     *     評價系統
     *
     *
     *
     *
     * */
    private void requestReview() {
        // The review flow is requested first and launched only when that request succeeds;
        // otherwise the error message is logged.
        mReviewManger = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = mReviewManger.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {

                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = mReviewManger.launchReviewFlow(this, reviewInfo);
                // The outcome of the launched flow is ignored.
                flow.addOnCompleteListener(taskFinish -> {

                });
            } else {
                Log.d("requestReview", task.getException().getMessage());
            }

        });
    }


    /*
    *
    * 以下為生命週期
    *
    * */
    @Override
    protected void onResume() {
        super.onResume();
        mDeviceMonitor.register();
        // Cleared so that the next unplanned pause can lock again.
        isLocking = false;
        // After a permission dialog the flag is kept once, so the action started from the grant
        // result is not treated as leaving the app.
        if (!isRequestingPermission) {
            resetIsNavigate();
        }
        isRequestingPermission = false;
        // Re-reads grants each resume, so permissions changed elsewhere are picked up before the
        // next menu tap.
        checkPermission();

        // Review prompts stop once the shown counter reaches 4. Each resume adds one to the enter
        // counter, and when AdUtility accepts it against 50 a review is requested, the shown
        // counter goes up and the enter counter starts over.
        if (AdUtility.getActivityStatistic(this, "kActionShowReviewTime") < 4) {
            AdUtility.increaseUserActivityTime(this, "kActionEnterAppTime");
            if (AdUtility.isShowViewWithStatistic(this, "kActionEnterAppTime", 50)) {
                requestReview();
                AdUtility.increaseUserActivityTime(this, "kActionShowReviewTime");
                AdUtility.resetActivityTime(this, "kActionEnterAppTime");
            }
        }
        // Re-checks the subscription on every return to the screen, so an expired or new purchase
        // updates the ads.
        checkPurchaseStatus();

    }

    private void initFolderList() {
        List<Map<String, Object>> mediaFolderList = AppFilesSystemManager.getAppMediaFolderInfo(this); //取得存在虛擬系統的所有文件夾
        mRecyclerView = findViewById(R.id.folder_recycler_view);
        mFolderListAdapter = new FolderListAdapter(this, mediaFolderList);
        // Folders are laid out three per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mFolderListAdapter);
    }

    /**
     * Rebuilds the adapter from a fresh folder query instead of updating the old one, which also
     * clears the adapter's open flag.
     */
    private void freshRecyclerView() {
        List<Map<String, Object>> mediaFolderList = AppFilesSystemManager.getAppMediaFolderInfo(this); //取得存在虛擬系統的所有文件夾
        mFolderListAdapter = new FolderListAdapter(this, mediaFolderList);
        mRecyclerView.setAdapter(mFolderListAdapter);
    }

    /**
     * The icon, color and text arrays are indexed up to the piece count of DOT_4_1, so each must
     * hold at least that many entries. The clicked index goes straight to boomMenuItemHandler, so
     * the array order must match the BoomMenuItemType values.
     */
    private void initBoomMenu() {
        int[] drawablesResource = AppConstantDefine.menuItemIcons;
        int[] colorResource = AppConstantDefine.menuItemColors;
        int[] textResource = AppConstantDefine.menuItemName;
        BoomMenuButton bmb = findViewById(R.id.button_bmb);
        bmb.setPiecePlaceEnum(PiecePlaceEnum.DOT_4_1);
        bmb.setButtonPlaceEnum(ButtonPlaceEnum.SC_4_1);
        for (int i = 0; i < bmb.getPiecePlaceEnum().pieceNumber(); ++i) {
            TextInsideCircleButton.Builder builder = new TextInsideCircleButton.Builder()
                    .normalImageRes(drawablesResource[i])
                    .normalText(getText(textResource[i]).toString())
                    .normalColorRes(colorResource[i])
                    .imagePadding(new Rect(0, 0, 0, 40))
                    .listener(new OnBMClickListener() {
                        @Override
                        public void onBoomButtonClick(int index) {
                            boomMenuItemHandler(index);
                        }
                    });

            bmb.addBuilder(builder);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the grid when returning from another activity, so folders changed there show
        // up.
        List<Map<String, Object>> mediaFolderList = AppFilesSystemManager.getAppMediaFolderInfo(this); //取得存在虛擬系統的所有文件夾
        mFolderListAdapter = new FolderListAdapter(this, mediaFolderList);
        mRecyclerView.setAdapter(mFolderListAdapter);
        mFolderListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Holds the picker result for the import case only.
        ArrayList<String> pickedFilesList = new ArrayList<>();
        if (RESULT_OK == resultCode) {
            // The first switch creates the target folder and builds the destination path; the
            // second does the copy. For a captured file named a.jpg, the destination is the
            // default picture directory plus the separator plus a.jpg.
            File destinationFile = null;
            switch (requestCode) {
                case DeviceActionContract.CODE_TAKE_VIDEO:
                    AppInitHandler.createVideoFolderIfNeed(this);
                    destinationFile = new File(AppFilesSystemManager.defaultVideoDirectory(mMainActivity) + File.separator + DeviceUtilities.mCurrentFile.getName());
                    break;
                case DeviceActionContract.CODE_TAKE_PHOTO:
                    AppInitHandler.createPhotoFolderIfNeed(this);
                    destinationFile = new File(AppFilesSystemManager.defaultPictureDirectory(mMainActivity) + File.separator + DeviceUtilities.mCurrentFile.getName());
                    break;
            }

            switch (requestCode) {
                case DeviceActionContract.CODE_TAKE_PHOTO:
                case DeviceActionContract.CODE_TAKE_VIDEO:
                    try {
                        // Copies the captured file from DeviceUtilities.mCurrentFile into the app
                        // folder with a progress dialog; failures are only printed.
                        FilesUtilities.copyBigFileWithProgressUi(this, DeviceUtilities.mCurrentFile, destinationFile, false, getString(R.string.progress_importing), getString(R.string.progress_import_done), true, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case DeviceActionContract.kCodeImportFile:
                    AppInitHandler.createImportFolderIfNeed(mMainActivity);
                    // The picker returns the chosen paths under the key result; the copy runs only
                    // when at least one path came back.
                    pickedFilesList = data.getStringArrayListExtra("result");
                    String destinationDirectoryPath = AppFilesSystemManager.defaultImportDirectory(mMainActivity);
                    if (pickedFilesList.size() > 0) {
                        try {
                            // Once the copy finishes, the callback rebuilds the folder grid so the
                            // import folder shows its new contents.
                            FilesUtilities.copyFilesOneByOneWithProgressUi(this, destinationDirectoryPath, pickedFilesList, false, false, false, (dialog) -> {
                                List<Map<String, Object>> mediaFolderList = AppFilesSystemManager.getAppMediaFolderInfo(mMainActivity); //取得存在虛擬系統的所有文件夾
                                mFolderListAdapter = new FolderListAdapter(mMainActivity, mediaFolderList);
                                mRecyclerView.setAdapter(mFolderListAdapter);
                                mFolderListAdapter.notifyDataSetChanged();

                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A cancelled capture deletes the temporary file the camera was given; the case falls
            // through into default's break.
            if (RESULT_CANCELED == resultCode) {
                switch (requestCode) {
                    case DeviceActionContract.CODE_TAKE_VIDEO:
                    case DeviceActionContract.CODE_TAKE_PHOTO:
                        FilesUtilities.deleteFile(DeviceUtilities.mCurrentFile);
                    default:
                        break;
                }
            }
        }
    }

    /**
     * For photo, video and import, a grant runs the action while the navigation flag is still set,
     * and a denial clears the flags so a later pause locks. For new folder the flags are always
     * cleared.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == BoomMenuItemType.kMenuItemTypeTakePhoto ||
                requestCode == BoomMenuItemType.kMenuItemTypeTakeVideo ||
                requestCode == BoomMenuItemType.kMenuItemTypeImportMedia) {
            //這邊會回傳授權過程
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                commandActionHandler(requestCode);
            } else {
                resetIsNavigate();
            }
        } else if (requestCode == BoomMenuItemType.kMenuItemTypeNewFolder) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                commandActionHandler(requestCode);
            }
            // New folder opens a dialog on this screen, so the next pause locks again.
            resetIsNavigate();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Storage counts as permitted only if both read and write are granted; camera is tracked
     * separately.
     */
    private void checkPermission() {
        boolean isReadExternalPermit = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean isWriteExternalPermit = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        this.isReadAndWriteExternalPermit = isReadExternalPermit && isWriteExternalPermit;
        this.isCanUseCamera = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Runs an action right after a grant without looking at the cached flags, which are refreshed
     * only in onResume.
     */
    private void commandActionHandler(int actionType) {
        switch (actionType) {
            case BoomMenuItemType.kMenuItemTypeTakePhoto:
                DeviceUtilities.takePhoto(mMainActivity);
                break;
            case BoomMenuItemType.kMenuItemTypeTakeVideo:
                DeviceUtilities.takeVideo(mMainActivity);
                break;
            case BoomMenuItemType.kMenuItemTypeImportMedia:
                DeviceUtilities.pickGalleryVideoAndImage(mMainActivity);
                break;
            case BoomMenuItemType.kMenuItemTypeNewFolder:
                // When the new directory is created, the dialog callback rebuilds the folder grid.
                FilesUtilities.createNewDirWithDialog(this, AppFilesSystemManager.defaultFilesRootPath(this), "New Folder", (dialog) -> {
                    freshRecyclerView();
                });
                break;
            default:
                Toast.makeText(this, "Unknow action type", Toast.LENGTH_SHORT);
        }
    }

    //    提供給 boommenu 做詢問權限的指令 id 對應 執行這支function
    private void commandPermitHandler(int actionType) {
        // Makes the onResume after the system dialog keep the navigation flag.
        isRequestingPermission = true;
        // The permission dialog pauses this activity; that pause must not lock.
        isNavigateActionClick = true;
        switch (actionType) {
            case BoomMenuItemType.kMenuItemTypeTakePhoto:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, BoomMenuItemType.kMenuItemTypeTakePhoto);
                break;
            case BoomMenuItemType.kMenuItemTypeTakeVideo:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, BoomMenuItemType.kMenuItemTypeTakeVideo);
                break;
            case BoomMenuItemType.kMenuItemTypeImportMedia:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, BoomMenuItemType.kMenuItemTypeImportMedia);
                break;
            case BoomMenuItemType.kMenuItemTypeNewFolder:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, BoomMenuItemType.kMenuItemTypeNewFolder);
                break;
            default:
                Toast.makeText(this, "Unknow action type", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Actions that open another screen set the navigation flag first; new folder stays on this
     * screen, so it sets the flag only through a permission request. Each action runs at once when
     * the cached permission allows, and otherwise asks for permission first.
     */
    private void boomMenuItemHandler(int actionType) {
        if (actionType == BoomMenuItemType.kMenuItemTypeTakePhoto ||
                actionType == BoomMenuItemType.kMenuItemTypeTakeVideo ||
                actionType == BoomMenuItemType.kMenuItemTypeImportMedia) {
            isNavigateActionClick = true;
        }

        switch (actionType) {
            case BoomMenuItemType.kMenuItemTypeTakePhoto:
                if (this.isCanUseCamera) {
                    DeviceUtilities.takePhoto(mMainActivity);
                } else {
                    commandPermitHandler(actionType);
                }
                break;
            case BoomMenuItemType.kMenuItemTypeTakeVideo:
                if (this.isCanUseCamera) {
                    DeviceUtilities.takeVideo(mMainActivity);
                } else {
                    commandPermitHandler(actionType);
                }
                break;
            case BoomMenuItemType.kMenuItemTypeImportMedia:
                if (this.isReadAndWriteExternalPermit) {
                    DeviceUtilities.pickGalleryVideoAndImage(mMainActivity);
                } else {
                    commandPermitHandler(actionType);
                }
                break;
            case BoomMenuItemType.kMenuItemTypeNewFolder:
                // New folder uses the same storage flag as import and, on success, refreshes the
                // grid through freshRecyclerView.
                if (this.isReadAndWriteExternalPermit) {
                    FilesUtilities.createNewDirWithDialog(this, AppFilesSystemManager.defaultFilesRootPath(this), "New Folder", (dialog) -> {
                        freshRecyclerView();
                    });
                } else {
                    commandPermitHandler(actionType);
                }
                break;
            default:
                Toast.makeText(this, "Unknown action type", Toast.LENGTH_SHORT);

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without further action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks the exit as intended so onPause does not open the lock view before the activity
     * finishes.
     */
    public void onLockButtonClick(View v) {
        isNavigateActionClick = true;
        finish();
    }

    /**
     * Marks the move to settings as intended so the pause does not lock.
     */
    public void onSettingButtonClick(View v) {
        isNavigateActionClick = true;
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen deliberately, so the pause it causes does not lock.
        isNavigateActionClick = true;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Locks only when the pause is neither planned navigation nor already locking; the monitor
        // is unregistered in both cases.
        if (!isNavigate() && !isLocking) {
            UiFacade.toLockView(this);
            isLocking = true;
        }
        mDeviceMonitor.unregister();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mDeviceMonitor = null;
        // Closes the shared billing connection when this activity is destroyed; the monitor
        // reference is dropped first.
        BillManager.getInstance().endConnection();
        super.onDestroy();
    }
}
