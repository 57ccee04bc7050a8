/*
 * Shows the files of one folder, whose path arrives in the intent's "kString" extra, in a
 * three-column grid, and lets the user add media to it or act on a selection. A boom menu starts
 * photo capture, video capture or a gallery pick. If the cached permission flags show a permission
 * missing, it asks for that permission first. onActivityResult then copies the result into the
 * folder behind a progress dialog. The edit button switches to a selection mode whose toolbar
 * copies, cuts, unlocks or deletes the selected entries, kept as list positions in
 * mSelectedItemArray, and each change ends in refreshRecyclerView, which rebuilds the adapter. On
 * pause, and on the home or recent keys, the app opens its lock view unless a navigation flag
 * marks the exit as a deliberate move to another screen.
 */
package com.caldazo.umediakeeper.views;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.folderselector.FolderChooserDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.caldazo.umediakeeper.AppFilesSystemManager;
import com.caldazo.umediakeeper.AppInitHandler;
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.AdUtilities.AdUtility;
import com.caldazo.umediakeeper.Utilities.MemoryUtilities.MemoryUtilities;
import com.caldazo.umediakeeper.Utilities.deviceUtilities.DeviceActionContract;
import com.caldazo.umediakeeper.Utilities.deviceUtilities.DeviceMonitor;
import com.caldazo.umediakeeper.Utilities.deviceUtilities.DeviceUtilities;
import com.caldazo.umediakeeper.Utilities.filesUtilities.FileSizeUtil;
import com.caldazo.umediakeeper.Utilities.filesUtilities.FilesUtilities;
import com.caldazo.umediakeeper.contract.AppConstantDefine;
import com.caldazo.umediakeeper.contract.BoomMenuItemType;
import com.caldazo.umediakeeper.facade.UiFacade;
import com.caldazo.umediakeeper.views.FilesListViews.FilesListAdapter;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.OnBMClickListener;
import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.io.File;
import java.util.ArrayList;

/**
 * Receives folder picks from the chooser dialog through onFolderSelection, and home or recent key
 * presses from DeviceMonitor through onHomeClick and onRecentClick.
 */
public class FolderListActivity extends AppCompatActivity implements FolderChooserDialog.FolderCallback, DeviceMonitor.OnBackgroundKeyListener{
    //flag
    private boolean mIsEditing = false;
    /**
     * Cached by checkPermission on every resume; import goes straight to the picker only when both
     * read and write storage are granted.
     */
    private boolean isReadAndWriteExternalPermit = false;
    /**
     * Also refreshed on each resume; photo and video capture open the camera only when this is
     * true, and otherwise request the permission first.
     */
    private boolean isCanUseCamera = false;
    /**
     * Set once the lock view has been opened, so a pause following a home or recent key press does
     * not open it a second time; cleared in onResume.
     */
    private boolean isLocking = false;
    /**
     * Set just before a permission request and read by the next onResume. That resume then keeps
     * the navigation flags, so the pause caused by the permission dialog, and an action started
     * from its result, do not lock the app.
     */
    private boolean isRequestingPermission = false;
    /**
     * Raised by the back button, the system back key and the photo, video and import menu items,
     * so the following onPause treats the exit as deliberate.
     */
    private boolean isNavigateActionClick = false;
    /**
     * The adapter carries its own isNavigate flag, so either source suppresses the lock;
     * resetIsNavigate clears both.
     */
    private boolean isNavigate() {
        return isNavigateActionClick || mAdapter.isNavigate;
    }

    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so home and recent
     * key callbacks arrive only while the activity is in the foreground.
     */
    DeviceMonitor mDeviceMonitor;

    // menu and edit button
    private BoomMenuButton mBoomMenuButton;
    /**
     * Its selected state mirrors edit mode and is set in refreshRecyclerView.
     */
    private ImageButton mImageButtonEdit;
    // files list
    private RecyclerView mRecyclerView;
    /**
     * Replaced by a new instance on every refresh, so the selection listener and the empty-view
     * observer must be attached again to each one, as refreshRecyclerView does.
     */
    private FilesListAdapter mAdapter;
    /**
     * Absolute path of the shown folder. It is the copy target for captures and imports, and
     * onFolderSelection compares the chooser's pick with it to refuse the same folder.
     */
    private String mCurrentRootPath;
    /**
     * Entries in the order the adapter shows them. Selected positions index into this list, so
     * reloading it without clearing the selection would map old positions onto new entries.
     */
    private ArrayList<String> mFilesPathList;
    // empty list
    private TextView mTextViewEmpty;
    // layout and tool bar
    private ConstraintLayout mConstraintLayout;
    /**
     * Cloned from the root layout in onCreate; refreshRecyclerView edits it and applies it back to
     * show or hide the toolbar.
     */
    private ConstraintSet mConstraintSet;
    private LinearLayout mToolBar;
    // activity instance
    private FolderListActivity mActivity = this;

    // cache selected item index for check the file that user selected
    private ArrayList<Integer> mSelectedItemArray = new ArrayList<>();

    // admob
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_list);

        // Device home and recent key event monitor
        mDeviceMonitor = new DeviceMonitor(this, this);

        // init recycle view data
        mCurrentRootPath = getIntent().getStringExtra("kString");
        // init title
        TextView titleTextView = findViewById(R.id.folder_list_title);
        titleTextView.setText(FilesUtilities.getFolderNameWithPath(mCurrentRootPath));
        // init toolbar
        mToolBar = findViewById(R.id.files_list_tool_bar);
        // Hidden until edit mode; after this, refreshRecyclerView toggles it through the
        // constraint set rather than directly.
        mToolBar.setVisibility(View.INVISIBLE);
        // init constraint set
        mConstraintLayout = findViewById(R.id.folder_list_root);
        mConstraintSet = new ConstraintSet();
        // The clone captures the layout's starting constraints, so later edits change only the
        // toolbar visibility and the list's bottom anchor.
        mConstraintSet.clone(mConstraintLayout);
        //init edit button
        mImageButtonEdit = findViewById(R.id.folder_list_button_edit);
        // init menu
        initBoomMenu();
        // init admob
        if (!AdUtility.isPro(this)) {
            // Only non-pro users get an ad request; for pro users mAdView stays null.
            adInit();
        }
        // init data
        initFileListRecycleView(mCurrentRootPath);
    }

    private void adInit() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause pairs the two calls across every
        // foreground period.
        mDeviceMonitor.register();
        // A resume after a permission dialog keeps the navigation flags. Any other resume, such as
        // returning from the camera or the lock view, clears them so the next pause locks again.
        if (!isRequestingPermission) {
            resetIsNavigate();
        }
        // Returning to the foreground re-arms the lock for the next pause or key press.
        isLocking = false;
        isRequestingPermission = false;
        // Permissions may have been changed in system settings while the activity was away, so the
        // cached flags are reread each time.
        checkPermission();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ArrayList<String> pickedFilesList = new ArrayList<>();
        if(Activity.RESULT_OK == resultCode){
            File destinationFile = null;
            switch (requestCode) {
                case DeviceActionContract.CODE_TAKE_PHOTO:
                    // take photo
                    AppInitHandler.createPhotoFolderIfNeed(this);
                    // The copy keeps the name of the file the camera wrote, taken from the static
                    // DeviceUtilities.mCurrentFile, and is placed in this folder. For example, a
                    // capture saved as clip.mp4 becomes mCurrentRootPath/clip.mp4.
                    destinationFile = new File(mCurrentRootPath + File.separator + DeviceUtilities.mCurrentFile.getName());
                    break;
                case DeviceActionContract.CODE_TAKE_VIDEO:
                    // take video
                    AppInitHandler.createVideoFolderIfNeed(this);
                    destinationFile = new File(mCurrentRootPath + File.separator + DeviceUtilities.mCurrentFile.getName());
                    break;
                case DeviceActionContract.kCodeImportFile:
                    //pick file
                    AppInitHandler.createImportFolderIfNeed(mActivity);
                    // The picker returns its selected paths under the "result" extra.
                    pickedFilesList = data.getStringArrayListExtra("result");
                    break;
            }

            // Capture copies the one shared file, while import copies every picked path into this
            // folder one at a time.
            if (requestCode == DeviceActionContract.CODE_TAKE_VIDEO || requestCode == DeviceActionContract.CODE_TAKE_PHOTO) {
                File originalFile = DeviceUtilities.mCurrentFile;
                try {
                    // The list is refreshed once the progress dialog closes, as after a pick.
                    FilesUtilities.copyBigFileWithProgressUi(this, originalFile, destinationFile,
                            false, getString(R.string.progress_importing),
                            getString(R.string.progress_import_done), true, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    refreshRecyclerView(mIsEditing);
                                }
                            });
                } catch (Exception e) {
                    // Any exception is only printed, so a copy that fails to start shows no
                    // message to the user.
                    e.printStackTrace();
                }
            }
            else if (requestCode == DeviceActionContract.kCodeImportFile && pickedFilesList.size() > 0){
                try {
                    // The last argument is the one the cut and unlock calls set from isCut and
                    // from the delete-original checkbox; here it is false, like the two before it.
                    FilesUtilities.copyFilesOneByOneWithProgressUi(this, mCurrentRootPath, pickedFilesList,
                            false, false, false, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    refreshRecyclerView(mIsEditing);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if(Activity.RESULT_CANCELED == resultCode) {
            // user cancel take action
            if (requestCode == DeviceActionContract.CODE_TAKE_VIDEO || requestCode == DeviceActionContract.CODE_TAKE_PHOTO) {
                //delete legacy device origin file
                FilesUtilities.deleteFile(DeviceUtilities.mCurrentFile);
            }
        }
    }

    /**
     * Loads the listing from mCurrentRootPath and chooses between the grid and the empty text. It
     * then builds the first adapter in read-only mode with its selection listener and empty-view
     * observer, and attaches a three-column grid. refreshRecyclerView repeats most of this for
     * later reloads.
     */
    private void initFileListRecycleView(String rootPath) {
        // init recycle view data
        mFilesPathList = FilesUtilities.getFilesPathAtDirectory(mCurrentRootPath);

        //init recycleList
        mRecyclerView = findViewById(R.id.files_recyclerView);
        mTextViewEmpty = findViewById(R.id.textViewEmpty);

        // check if recycleList is empty
        if (mFilesPathList.size() == 0) {
            mRecyclerView.setVisibility(View.INVISIBLE);
            mTextViewEmpty.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTextViewEmpty.setVisibility(View.INVISIBLE);
        }

        // initial Recycler view and listener
        mAdapter = new FilesListAdapter(mFilesPathList, this, false);
        mAdapter.setOnClickSelectButtonListener(new FilesListAdapter.OnClickSelectButtonListener() {
            @ Override
            public void onClickSelect(Integer position, boolean isSelected) {
                if (isSelected) {
                    // Positions are kept in the order they were tapped, and the toolbar actions
                    // map them to paths in that order.
                    mSelectedItemArray.add(position);
                }else {
                    // Because position is an Integer, this calls remove(Object) and drops the
                    // first entry equal to that position, not the entry at that index. For
                    // example, with [4, 1], deselecting 1 leaves [4].
                    mSelectedItemArray.remove(position);
                }
            }
        });
        // toggle the empty view when the data changes
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Runs on notifyDataSetChanged and reads the mFilesPathList field, so it sees
                // whichever list the latest refresh loaded.
                if (mFilesPathList.size() == 0) {
                    mRecyclerView.setVisibility(View.INVISIBLE);
                    mTextViewEmpty.setVisibility(View.VISIBLE);
                }
                else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mTextViewEmpty.setVisibility(View.INVISIBLE);
                }
            }
        });
        //set display style
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        // Three columns per row, scrolling vertically.
        mRecyclerView.setLayoutManager(layoutManager);
        //set Adapter
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another activity reloads the folder while keeping the current edit mode.
        // The new rows show no selection, so the old one is dropped.
        mSelectedItemArray.clear();
        refreshRecyclerView(mIsEditing);
    }

    @Override
    protected void onPause() {
        // Any pause not flagged as navigation opens the lock view. isLocking stops a second call
        // when a home or recent key has already opened one.
        if (!isNavigate() && !isLocking) {
            UiFacade.toLockView(this);
            isLocking = true;
        }
        // Unregistered before super.onPause, so key callbacks stop while the activity is not in
        // front.
        mDeviceMonitor.unregister();
        super.onPause();
    }

    //MARK: - Bottom menu Initial
    private void initBoomMenu(){
        // The three arrays are read in parallel by index, so each must hold at least as many
        // entries as the piece layout has pieces.
        int[] colorItemArray = AppConstantDefine.menuItemColors;
        int[] imageItemArray = AppConstantDefine.menuItemIcons;
        int[] textItemArray = AppConstantDefine.menuItemName;

        mBoomMenuButton = findViewById(R.id.folder_action_bar_button_bmb);
        // Currently, our button type is: TextInsideCircle
        mBoomMenuButton.setButtonEnum(ButtonEnum.TextInsideCircle);
        // propagate the number of pieces you need
        mBoomMenuButton.setPiecePlaceEnum(PiecePlaceEnum.DOT_3_3);
        // propagate the number of buttons you need
        mBoomMenuButton.setButtonPlaceEnum(ButtonPlaceEnum.SC_3_3);
        // Every button is an instance of TextInsideCircleButton, so just set TextInsideCircleButton properties
        for (int i = 0; i < mBoomMenuButton.getPiecePlaceEnum().pieceNumber(); ++i)
            mBoomMenuButton.addBuilder(new TextInsideCircleButton.Builder()
                    .normalImageRes(imageItemArray[i])
                    .normalText(getText(textItemArray[i]).toString())
                    .normalColorRes(colorItemArray[i])
                    .imagePadding(new Rect(0, 0, 0, 40))
                    .listener(new OnBMClickListener() {
                        @Override
                        public void onBoomButtonClick(int index) {
                            // The library passes the button's index, and boomMenuItemHandler
                            // compares it with the BoomMenuItemType constants, so those constants
                            // must match the order in which buttons are added here.
                            boomMenuItemHandler(index);
                        }
                    })
            );
    }

    //MARK: - permission handler
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is the menu item type that commandPermitHandler passed, so it tells
        // which action to resume after the answer.
        if (requestCode == BoomMenuItemType.kMenuItemTypeTakePhoto ||
                requestCode == BoomMenuItemType.kMenuItemTypeTakeVideo ||
                requestCode == BoomMenuItemType.kMenuItemTypeImportMedia ||
                requestCode == BoomMenuItemType.kMenuItemTypeNewFolder) {
            // Each request asks for a single permission, so only the first result is checked. A
            // denial or an empty result starts nothing, so the next pause locks again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Toast.makeText(this, "permission get", Toast.LENGTH_SHORT).show();
                // On a grant the action runs straight away, without checkPermission; the cached
                // flags are updated only on the next resume.
                commandActionHandler(requestCode);
            } else {
                resetIsNavigate();
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Import goes directly to the picker only when both storage permissions are granted; the
     * camera actions need only CAMERA.
     */
    private void checkPermission() {
        boolean isReadExternalPermit = ActivityCompat
                .checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean isWriteExternalPermit = ActivityCompat
                .checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        isReadAndWriteExternalPermit = isReadExternalPermit && isWriteExternalPermit;

        isCanUseCamera = ActivityCompat
                .checkSelfPermission(
                        this,
                        android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Runs the action whose permission was just granted. Unlike boomMenuItemHandler, it does not
     * set the navigation flag, because the earlier menu click already raised it.
     */
    private void commandActionHandler(int index) {
        switch (index){
            case BoomMenuItemType.kMenuItemTypeTakePhoto:
                DeviceUtilities.takePhoto(mActivity);
                break;
            case BoomMenuItemType.kMenuItemTypeTakeVideo:
                DeviceUtilities.takeVideo(mActivity);
                break;
            case BoomMenuItemType.kMenuItemTypeImportMedia:
                DeviceUtilities.pickGalleryVideoAndImage(mActivity);
                break;
            default:
                Toast.makeText(this, "Unknow action type", Toast.LENGTH_SHORT).show();
                break;
        }
    }
    /**
     * Asks for the single permission an action needs. It uses the menu item type as the request
     * code, so onRequestPermissionsResult can dispatch back to commandActionHandler.
     */
    private void commandPermitHandler(int index) {

        // Set before the request, so the resume after the permission dialog keeps
        // isNavigateActionClick raised.
        isRequestingPermission = true;
        switch (index){
            case BoomMenuItemType.kMenuItemTypeTakePhoto:
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{android.Manifest.permission.CAMERA},
                        BoomMenuItemType.kMenuItemTypeTakePhoto);
                break;
            case BoomMenuItemType.kMenuItemTypeTakeVideo:
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{android.Manifest.permission.CAMERA},
                        BoomMenuItemType.kMenuItemTypeTakeVideo);
                break;
            case BoomMenuItemType.kMenuItemTypeImportMedia:
                // Import requests write storage only. A grant leads to the picker through
                // commandActionHandler, while a later menu click again checks both storage flags.
                ActivityCompat.requestPermissions(
                        this,
                        new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        BoomMenuItemType.kMenuItemTypeImportMedia);
                break;
            default:
                Toast.makeText(this, "Unknow action type", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    //MARK: - boom menu handler
    private void boomMenuItemHandler(int index) {
        // Photo, video and import open another activity (camera, video, gallery), so the coming
        // pause must not lock.
        if (index == BoomMenuItemType.kMenuItemTypeTakeVideo ||
                index == BoomMenuItemType.kMenuItemTypeTakePhoto ||
                index == BoomMenuItemType.kMenuItemTypeImportMedia) {
            isNavigateActionClick = true;
        }
        // Each action first checks the cached flags from the last resume. If a permission is
        // missing, it requests it, and the action continues in onRequestPermissionsResult.
        switch (index){
            case BoomMenuItemType.kMenuItemTypeTakePhoto:
                if (isCanUseCamera) {
                    DeviceUtilities.takePhoto(mActivity);
                }else {
                    commandPermitHandler(index);
                }
                break;
            case BoomMenuItemType.kMenuItemTypeTakeVideo:
                if (isCanUseCamera) {
                    DeviceUtilities.takeVideo(mActivity);
                }else {
                    commandPermitHandler(index);
                }
                break;
            case BoomMenuItemType.kMenuItemTypeImportMedia:
                if (isReadAndWriteExternalPermit) {
                    DeviceUtilities.pickGalleryVideoAndImage(mActivity);
                }else {
                    commandPermitHandler(index);
                }
                break;
            default:
                Toast.makeText(this, "Unknown action type", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    //MARK: - Action handler
    public void backButtonClick(View view) {
        // The flag is set before finish, so the pause triggered by leaving does not open the lock
        // view.
        isNavigateActionClick = true;
        finish();
    }

    @Override
    public void onBackPressed() {
        // Same handling as backButtonClick, for the system back key.
        isNavigateActionClick = true;
        super.onBackPressed();
    }

    /**
     * Reloads the folder, builds a fresh adapter in the given mode and swaps it in, so earlier
     * selection marks disappear from the rows. Leaving edit mode clears mSelectedItemArray here;
     * other callers clear it themselves after the rebuild.
     */
    private void refreshRecyclerView(boolean isEditing) {
        mFilesPathList = FilesUtilities.getFilesPathAtDirectory(mCurrentRootPath);
        // The new adapter replaces the old one, together with the listener and observer that were
        // attached to it.
        mAdapter = new FilesListAdapter(mFilesPathList, mActivity, isEditing);
        // set listener
        if (isEditing) {
            // Only the editing adapter gets a selection listener, so in normal mode no positions
            // are recorded.
            mAdapter.setOnClickSelectButtonListener(new FilesListAdapter.OnClickSelectButtonListener() {
                @ Override
                public void onClickSelect(Integer position, boolean isSelected) {
                    if (isSelected) {
                        mSelectedItemArray.add(position);
                    }else {
                        mSelectedItemArray.remove(position);
                    }
                }
            });
            // show tool bar and place the list above it
            mConstraintSet.setVisibility(R.id.files_list_tool_bar, ConstraintSet.VISIBLE);
            // Anchoring the list's bottom to the toolbar's top keeps the last grid row above the
            // toolbar.
            mConstraintSet.connect(R.id.files_recyclerView,ConstraintSet.BOTTOM,R.id.files_list_tool_bar,ConstraintSet.TOP);
            // set edit button state
            mImageButtonEdit.setSelected(true);
            mBoomMenuButton.setVisibility(View.INVISIBLE);
        }else {
            mConstraintSet.setVisibility(R.id.files_list_tool_bar, ConstraintSet.INVISIBLE);
            // Outside edit mode the list reaches down to the toolbar's bottom edge, covering the
            // space the invisible toolbar still occupies.
            mConstraintSet.connect(R.id.files_recyclerView,ConstraintSet.BOTTOM,R.id.files_list_tool_bar,ConstraintSet.BOTTOM);
            // set edit button state
            mImageButtonEdit.setSelected(false);
            mBoomMenuButton.setVisibility(View.VISIBLE);

            // clean data
            mSelectedItemArray.clear();
        }
        // Constraint changes take effect only once they are applied to the layout.
        mConstraintSet.applyTo(mConstraintLayout);
        // set adapter data observer
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mFilesPathList.size() == 0) {
                    mRecyclerView.setVisibility(View.INVISIBLE);
                    mTextViewEmpty.setVisibility(View.VISIBLE);
                }
                else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mTextViewEmpty.setVisibility(View.INVISIBLE);
                }
            }
        });

        // check if recycleList is empty
        if (mFilesPathList.size() == 0) {
            mRecyclerView.setVisibility(View.INVISIBLE);
            mTextViewEmpty.setVisibility(View.VISIBLE);
        }
        else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTextViewEmpty.setVisibility(View.INVISIBLE);
        }

        // set new data
        mRecyclerView.setAdapter(mAdapter);
        // setAdapter already binds the new list. The notify call also fires the observer once,
        // which repeats the same empty-view check.
        mAdapter.notifyDataSetChanged();
    }

    //MARK: - edit mode handle
    public void onEditButtonPress(View view) {
        // Toggles edit mode, then rebuilds the list in the new mode.
        if (!mIsEditing) {
            mIsEditing = true;
        }else {
            mIsEditing = false;
        }
        refreshRecyclerView(mIsEditing);
    }

    //MARK: - Files action handler
    private void showChooseFolderWarning() {
        // The warning text is filled in with the default root path, the only tree
        // onFolderSelection accepts as a destination.
        new MaterialDialog.Builder(this)
                .title(R.string.Tips)
                .content(String.format(getString(R.string.TipsFolderChooseWarning), AppFilesSystemManager.defaultFilesRootPath(mActivity)))
                .iconRes(android.R.drawable.ic_dialog_alert)
                .positiveText(R.string.TipsButtonOk)
                .show();
    }

    private void showSameFolderWarning() {
        new MaterialDialog.Builder(this)
                .title(R.string.Tips)
                .content(R.string.TipsSameFolderWarning)
                .iconRes(android.R.drawable.ic_dialog_alert)
                .positiveText(R.string.TipsButtonOk)
                .show();
    }

    private void showMemoryNotEnoughDialog () {
        new MaterialDialog.Builder(this)
                .title(R.string.Tips)
                .content(R.string.TipsMemoryNotEnough)
                .iconRes(android.R.drawable.ic_dialog_alert)
                .positiveText(R.string.TipsButtonOk)
                .show();
    }

    /**
     * Asks the user to confirm a copy or cut to toFolderPath. dialogTag is "tagCopy" or "tagCut",
     * set by the toolbar buttons and passed through the folder chooser.
     */
    private void showFolderActionDialog(String title, final String toFolderPath, final String dialogTag) {
        new MaterialDialog.Builder(this)
                .title(R.string.Tips)
                .content(title)
                .iconRes(android.R.drawable.ic_dialog_info)
                .positiveText(R.string.TipsButtonYes)
                .negativeText(R.string.TipsButtonNo)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ArrayList<String> filesList = new ArrayList<>();
                        for (int i = 0; i < mSelectedItemArray.size(); ++i) {
                            // Selected positions become paths in tap order; for example, positions
                            // [2, 0] yield entry 2 and then entry 0.
                            String mediaPath = mFilesPathList.get(mSelectedItemArray.get(i));
                            filesList.add(i, mediaPath);
                        }
                        // check memory
                        if (dialogTag.contentEquals("tagCopy")) {
                            // Only a copy checks that the selected files' total size fits in the
                            // available internal memory. For example, 300 MB of files with 200 MB
                            // free shows the warning, copies nothing and keeps the selection.
                            long fileSize = FileSizeUtil.getFilesSize(filesList);
                            long availableSize = MemoryUtilities.getAvailableInternalMemorySize();
                            if (fileSize > availableSize) {
                                showMemoryNotEnoughDialog();
                                return;
                            }
                        }
                        // The chooser's tag decides the last flag of the copy call, so a cut
                        // differs from a copy only in this argument.
                        boolean isCut = dialogTag.contentEquals("tagCut");
                        FilesUtilities.copyFilesOneByOneWithProgressUi(mActivity, toFolderPath, filesList,
                                false, false, isCut, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        refreshRecyclerView(mIsEditing);
                                        mSelectedItemArray.clear();
                                    }
                                });
                    }
                })
                .show();
    }
    /**
     * Opens the library's folder chooser at the default root, carrying the action tag. The chooser
     * reports back through onFolderSelection, where the tag selects the message.
     */
    private void showFolderChooseDialogWithTag(String tag) {
        new FolderChooserDialog.Builder(this)
                .tag(tag)
                .cancelButton(R.string.TipsButtonNo)
                .chooseButton(R.string.md_choose_label)
                .initialPath(AppFilesSystemManager.defaultFilesRootPath(mActivity))
                .tag(tag)
                .goUpLabel("...")
                .show(this);
    }
    @Override
    public void onFolderSelection(FolderChooserDialog folderChooserDialog, File folder) {
        // A destination equal to the current folder is refused before any confirmation. So is one
        // whose path does not contain the default root path; this second test is a substring
        // match, not a prefix test.
        if (folder.getAbsolutePath().contentEquals(mCurrentRootPath)) {
            showSameFolderWarning();
            return;
        }else if (!folder.getAbsolutePath().contains(AppFilesSystemManager.defaultFilesRootPath(mActivity))) {
            showChooseFolderWarning();
            return;
        }

        String message;
        // The tag set in showFolderChooseDialogWithTag picks the message. Only "tagCopy" and
        // "tagCut" are set in this class, and any other tag throws.
        switch (folderChooserDialog.getTag()) {
            case "tagCopy" :
                message = String.format(getString(R.string.TipsCopyToFolder), folder.getPath());
                break;
            case "tagCut" :
                message = String.format(getString(R.string.TipsCutToFolder), folder.getPath());
                break;
            default:
                throw new UnsupportedOperationException("Unknown case");
        }

        // The tag is passed on so the confirmation knows whether to cut.
        showFolderActionDialog(message, folder.getPath(), folderChooserDialog.getTag());
    }

    /**
     * Closing the chooser without a pick needs no action; the selection stays as it was.
     */
    @Override
    public void onFolderChooserDismissed(FolderChooserDialog dialog) {

    }

    //MARK: - Tool bar button action handler
    public void onToolBarCopyButtonPress(View view) {
        // Copy, cut, unlock and delete all need at least one selected entry; with none, they only
        // show a toast.
        if (mSelectedItemArray.size() > 0) {
            showFolderChooseDialogWithTag("tagCopy");
        }else {
            Toast.makeText(this, R.string.ToastSelectFirst, Toast.LENGTH_SHORT).show();
        }
    }

    public void onToolBarCutButtonPress(View view) {
        if (mSelectedItemArray.size() > 0) {
            showFolderChooseDialogWithTag("tagCut");
        }else {
            Toast.makeText(this, R.string.ToastSelectFirst, Toast.LENGTH_SHORT).show();
        }
    }

    public void onToolBarUnlockButtonPress(View view) {

        // Unlocked files go to the legacy unlock path, which is also shown in the confirmation
        // text.
        final String pathUnlockTo = AppFilesSystemManager.defaultUnlockPathLegacy(this);
        if (mSelectedItemArray.size() > 0) {
            new MaterialDialog.Builder(this)
                    .title(R.string.Tips)
                    .content(String.format(getString(R.string.TIps_unlockSelectMessage), pathUnlockTo))
                    .positiveText(R.string.TipsButtonYes)
                    .negativeText(R.string.TipsButtonNo)
                    .checkBoxPromptRes(R.string.Tips_delete_original, false, null)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The selection is read at confirm time rather than captured when the
                            // dialog opened.
                            if (mSelectedItemArray.size() > 0) {
                                final ArrayList<String> filesList = new ArrayList<>();
                                for (int i = 0; i < mSelectedItemArray.size(); ++i) {
                                    String mediaPath = mFilesPathList.get(mSelectedItemArray.get(i));
                                    filesList.add(i, mediaPath);
                                }

                                // The two true flags differ from the copy and cut calls. The last
                                // argument carries the delete-original checkbox in the position
                                // where a cut passes isCut.
                                FilesUtilities.copyFilesOneByOneWithProgressUi(mActivity,
                                        pathUnlockTo,
                                        filesList,
                                        true,
                                        true,
                                        dialog.isPromptCheckBoxChecked(),
                                        new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface d) {
                                                // Every selected entry comes from the current
                                                // folder, so the first one's parent name is that
                                                // folder's name. The media scan covers the unlock
                                                // path plus that name; for example, unlocking from a
                                                // folder named Trip scans unlockPath/Trip.
                                                String folderName = new File(filesList.get(0)).getParentFile().getName();
                                                DeviceUtilities.sendScanMediaBroadcast(mActivity, AppFilesSystemManager
                                                        .defaultUnlockPathLegacy(mActivity) + File.separator + folderName);
                                                refreshRecyclerView(mIsEditing);
                                                // As after a copy or cut: the rebuilt rows show no selection.
                                                mSelectedItemArray.clear();
                                            }
                                        });
                            }
                        }
                    })
                    .show();
        }else {
            Toast.makeText(this, R.string.ToastSelectFirst, Toast.LENGTH_SHORT).show();
        }
    }

    public void onToolbarDeleteButtonPress(View view) {
        if (mSelectedItemArray.size() > 0) {
            new MaterialDialog.Builder(this)
                    .title(R.string.Tips)
                    .content(R.string.Tips_deleteSelectMessage)
                    .positiveText(R.string.TipsButtonYes)
                    .negativeText(R.string.TipsButtonNo)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (mSelectedItemArray.size() > 0) {
                                ArrayList<String> filesList = new ArrayList<>();
                                for (int i = 0; i < mSelectedItemArray.size(); ++i) {
                                    String mediaPath = mFilesPathList.get(mSelectedItemArray.get(i));
                                    filesList.add(i, mediaPath);
                                }
                                // Deletion runs in the click callback with no progress dialog.
                                // Clearing the selection afterwards is what tells the dismiss
                                // listener to refresh.
                                FilesUtilities.deleteFiles(filesList);
                                mSelectedItemArray.clear();
                            }
                        }
                    })
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Dismissal follows both Yes and No. Only a completed delete leaves
                            // the selection empty, so choosing No keeps the list and its selection
                            // unchanged.
                            if (mSelectedItemArray.size() == 0) {
                                refreshRecyclerView(mIsEditing);
                            }
                        }
                    })
                    .show();
        }else {
            Toast.makeText(this, R.string.ToastSelectFirst, Toast.LENGTH_SHORT).show();
        }
    }

    // Event
    @Override
    protected void onDestroy() {
        // The reference is dropped here; onPause has already unregistered the monitor.
        mDeviceMonitor = null;
        super.onDestroy();
    }

    @Override
    public void onHomeClick() {
        // Unlike onPause, the home key locks regardless of the navigation flags. isLocking then
        // stops the following pause from locking again.
        if (!isLocking) {
            UiFacade.toLockView(this);
            isLocking = true;
        }
    }

    @Override
    public void onRecentClick() {
        // Same handling as onHomeClick, for the recent-apps key.
        if (!isLocking) {
            UiFacade.toLockView(this);
            isLocking = true;
        }
    }

    /**
     * Requires mAdapter to exist, which onCreate guarantees before the first onResume. It resets
     * the flag only on the adapter current at the time.
     */
    private void resetIsNavigate(){
        isNavigateActionClick = false;
        mAdapter.isNavigate = false;
    }
}
