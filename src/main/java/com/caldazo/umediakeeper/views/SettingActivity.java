/*
 * Shows the settings screen: rows open change password, backup, the store's subscription
 * management page and the in-app subscription screen, and a label shows the app's version name.
 * Each row click sets isNavigateActionClick before starting another activity, so the pause that
 * follows does not send the user to the lock view; any other pause, and home or recent-apps
 * presses, open the lock view once per foreground period. The subscription row goes through the
 * BillManager singleton. If it is ready, the row uses cached products or queries "subs" details
 * before navigating. If not, it starts a connection whose setup callback queries the details and
 * whose purchase listener can mark the user pro; onDestroy ends that connection only when this
 * screen started it.
 */
package com.caldazo.umediakeeper.views;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Purchase.PurchaseState;
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.AdUtilities.AdUtility;
import com.caldazo.umediakeeper.Utilities.deviceUtilities.DeviceMonitor;
import com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay.BillHelper;
import com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay.BillListener;
import com.caldazo.umediakeeper.Utilities.inAppPurchase.googlePlay.BillManager;
import com.caldazo.umediakeeper.extend.NoDoubleClickListener;
import com.caldazo.umediakeeper.facade.UiFacade;
import com.caldazo.umediakeeper.providers.SubscriptionViewModelProvider;
import com.caldazo.umediakeeper.views.settingViews.BackupActivity;
import com.caldazo.umediakeeper.views.settingViews.ChangePasswordActivity;
import com.caldazo.umediakeeper.views.subscriptionViews.SubscriptionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingActivity extends AppCompatActivity implements DeviceMonitor.OnBackgroundKeyListener {
    /**
     * Gives the anonymous listeners below a reference to the activity, where this would mean the
     * listener.
     */
    private SettingActivity mActivity = this;
    private ConstraintLayout mChangeSubscriptionItem;
    private ConstraintLayout mManageSubscriptionItem;
    private ConstraintLayout mBackUpItem;
    private ConstraintLayout mChangePasswordItem;

    private TextView mVersionCode;
    DeviceMonitor mDeviceMonitor;

    /**
     * Filled by product queries, but navigateToSubscriptionView builds its list from
     * BillManager.getProducts(), not from this field.
     */
    List<ProductDetails> mListOfProductDetails = null;
    /**
     * The single product id that both query paths request as a subscription.
     */
    List<String> mProductIds = Arrays.asList("umediakeeper_vip");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting);
        mDeviceMonitor = new DeviceMonitor(this, this);
        initLayout();
    }

    private void initLayout() {
        mChangePasswordItem = findViewById(R.id.changePasswordItem);
        mChangePasswordItem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Set before startActivity because launching the child pauses this screen; without
                // it the user would be sent to the lock view.
                isNavigateActionClick = true;
                Intent intent = new Intent(mActivity, ChangePasswordActivity.class);
                String title = getString(R.string.securityChangePassword);
                // The child screen receives its title through the "kString" extra.
                intent.putExtra("kString", title);
                startActivity(intent);
            }
        });

        /* Get current version name and show it */
        mVersionCode = findViewById(R.id.versionCode);
        try
        {
            // Reads this app's own package info; if the lookup throws, the label keeps whatever
            // text the layout gave it.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            // The version name is appended directly to the label string with no separator added
            // here.
            mVersionCode.setText(getString(R.string.aboutVersionDetail) + version);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        mBackUpItem = findViewById(R.id.backupItem);
        mBackUpItem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                isNavigateActionClick = true;
                Intent intent = new Intent(mActivity, BackupActivity.class);
                String title = getString(R.string.backup);
                intent.putExtra("kString", title);
                startActivity(intent);
            }
        });

        mManageSubscriptionItem = findViewById(R.id.manageSubscriptionItem);
        mManageSubscriptionItem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                isNavigateActionClick = true;
                // ACTION_VIEW hands the page to whichever app handles the link, which pauses this
                // screen just like the other rows.
                Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions");
                Intent intent = new Intent (Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        mChangeSubscriptionItem = findViewById(R.id.changeSubscriptionItem);
        mChangeSubscriptionItem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                isNavigateActionClick = true;

                handleOpenSubscriptionView();
            }
        });
    }

    private void handleOpenSubscriptionView() {
        if(BillManager.getInstance().isReady()) {
            // Cached products allow navigation right away, without a query.
            if(BillManager.getInstance().getProducts() != null) {
                navigateToSubscriptionView();
            } else {
                BillHelper.queryProductsDetailAsync(new BillListener() {
                    @Override
                    public void onReceiveProductDetails(List<ProductDetails> productDetailsList) {
                        mListOfProductDetails = productDetailsList;
                        navigateToSubscriptionView();
                    }
                }, "subs", mProductIds);
            }
        }
        else
        {
            BillListener billListener = new BillListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                    // Only OK results are examined, and only the first purchase in the list; a
                    // PURCHASED state marks the user pro and saves its token in BillManager.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Purchase purchase = purchases.get(0);
                        if(purchase.getPurchaseState() == PurchaseState.PURCHASED) {
                            // This persists the pro status that PlayActivity checks through
                            // AdUtility.isPro to skip loading ads.
                            AdUtility.setIsPro(mActivity, true);
                            BillManager.getInstance().setOldPurchaseToken(purchase.getPurchaseToken());
                        }
                    }
                }
            };

            BillingClientStateListener productsInfoListener = new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    List<String> productIds = mProductIds;
                    // If setup does not return OK, nothing happens; the user stays on settings and
                    // can tap the row again to retry.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        BillHelper.queryProductsDetailAsync(new BillListener() {
                            @Override
                            public void onReceiveProductDetails(List<ProductDetails> productDetailsList) {
                                mListOfProductDetails = productDetailsList;
                                navigateToSubscriptionView();
                            }
                        }, "subs", productIds);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            };

            // Set before startConnection so onDestroy ends the connection even if setup never
            // finished.
            isConnectionStarted = true;
            BillManager.getInstance().startConnection(mActivity, productsInfoListener, billListener);
        }
    }

    private void navigateToSubscriptionView() {
        Intent intent = new Intent(mActivity, SubscriptionActivity.class);
        // Maps the products cached in BillManager to parcelable view models; the raw List is cast
        // to ArrayList because putParcelableArrayListExtra takes one.
        List viewModels = SubscriptionViewModelProvider.INSTANCE.getViewModel(BillManager.getInstance().getProducts());
        intent.putParcelableArrayListExtra("kProductDetailsList", (ArrayList) viewModels);
        startActivity(intent);
    }

    /**
     * These flags have the same roles as in PlayActivity: isLocking allows one lock launch per
     * foreground period, and isNavigateActionClick marks a pause caused by in-app navigation.
     */
    private boolean isLocking = false;
    private boolean isNavigateActionClick = false;
    /**
     * Records whether this screen opened a billing connection, so onDestroy ends only its own
     * connection.
     */
    private boolean isConnectionStarted = false;

    @Override
    protected void onPause() {
        // Unlike PlayActivity, DeviceMonitor is unregistered here only on the navigation branch.
        if (!isNavigate()) {
            if (!isLocking) {
                UiFacade.toLockView(this);
                isLocking = true;
            }
        } else {
            isLocking = false;
            mDeviceMonitor.unregister();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetIsNavigate();
        // Registered on every resume, after the flags are cleared, so key callbacks start from a
        // fresh lock guard.
        mDeviceMonitor.register();
    }

    public void backButtonClick(View view) {
        // Set before finish so the resulting pause is treated as navigation and does not lock.
        isNavigateActionClick = true;
        finish();
    }

    @Override
    public void onBackPressed() {
        isNavigateActionClick = true;
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        mDeviceMonitor = null;
        // A connection that was already ready when the row was tapped is not ended here.
        if (isConnectionStarted) {
            BillManager.getInstance().endConnection();
        }
        super.onDestroy();
    }

    @Override
    public void onHomeClick() {
        // Same guarded lock launch as onPause, so a home press and the pause it causes open the
        // lock view once.
        if (!isLocking) {
            UiFacade.toLockView(this);
            isLocking = true;
        }
    }

    @Override
    public void onRecentClick() {
        if (!isLocking) {
            UiFacade.toLockView(this);
            isLocking = true;
        }
    }

    private boolean isNavigate() {
        return isNavigateActionClick;
    }

    private void resetIsNavigate() {
        isNavigateActionClick = false;
        isLocking = false;
    }

}
