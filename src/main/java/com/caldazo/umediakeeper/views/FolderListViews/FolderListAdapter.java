/*
 * Binds a list of folder entries, each a map holding "kDirectoryName", "kFilesCount" and
 * "kDirectoryPath", to RecyclerView rows and attaches three actions to each row. Tapping a row
 * starts FolderListActivity with the directory path in the "kString" extra. The delete button asks
 * for confirmation, then removes the directory on disk and its entry in the list. The unlock
 * button checks write-storage permission on each tap; if it is granted, the folder's files are
 * copied to the unlock location with a progress UI, and the originals can be deleted afterwards.
 * The list given to the constructor is held by reference, so every removal here changes the
 * caller's list before the whole adapter is refreshed.
 */
package com.caldazo.umediakeeper.views.FolderListViews;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caldazo.umediakeeper.AppFilesSystemManager;
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.deviceUtilities.DeviceUtilities;
import com.caldazo.umediakeeper.Utilities.filesUtilities.FilesUtilities;
import com.caldazo.umediakeeper.contract.PermissionRequestContract;
import com.caldazo.umediakeeper.extend.NoDoubleClickListener;
import com.caldazo.umediakeeper.views.FolderListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FolderListAdapter extends RecyclerView.Adapter<ViewHolderFolderItem> {

    /**
     * Public flag set to true when a row is opened; nothing in this class sets it back to false.
     */
    public boolean isFolderOpenClick = false;
    /**
     * Row data, shared with the caller: removals below edit this same list.
     */
    private List<Map<String, Object>> mData;
    private Activity mActivity;
    private List<String> paths;
    /**
     * Re-read by checkPermission right before each unlock attempt, so it reflects the current
     * grant state rather than an earlier one.
     */
    private boolean isWriteExternalPermit = false;

    private void checkPermission() {
        isWriteExternalPermit = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public FolderListAdapter(Activity activity, List<Map<String, Object>> data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public ViewHolderFolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.folder_item, parent, false);

        return new ViewHolderFolderItem(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderFolderItem holder, int position) {
        // The value under "kDirectoryName" is cast to String, so it must be a String (or null) or
        // this throws ClassCastException.
        holder.mFolderNameTextView.setText((String) mData.get(position).get("kDirectoryName"));
        // The count is shown through toString, so any number type works, but a missing
        // "kFilesCount" entry throws NullPointerException.
        String fileCount = mData.get(position).get("kFilesCount").toString();
        // For a stored count of 12 the label reads "Count:" on one line and "12" on the next.
        holder.mFilesNumberInFolder.setText("Count:" + "\n" + fileCount);

        // Listeners are attached again on every bind because holders are recycled, and each one
        // captures the position of that bind.
        initButtonListener(this, holder, position);
    }

    /**
     * The position is captured as final; after a removal, notifyDataSetChanged rebinds every row
     * so each listener captures its shifted index again.
     */
    private void initButtonListener(FolderListAdapter adapter, ViewHolderFolderItem holder, final int position) {
        // get the path of the directory of the folder item
        final String dirString = mData.get(position).get("kDirectoryPath").toString();

        // setting the folder item click listener
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                isFolderOpenClick = true;
                Intent intent = new Intent(mActivity, FolderListActivity.class);
                //This opens folder and shows all files under the directory
                intent.putExtra("kString", dirString);
                mActivity.startActivity(intent);
            }
        });

        // setting the delete button clickListener
        holder.mDeleteImageButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new MaterialDialog.Builder(mActivity)
                        .title(R.string.Tips)
                        .content(R.string.Tips_delete_whole_dir)
                        .negativeText(R.string.TipsButtonNo)
                        .positiveText(R.string.TipsButtonYes)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The directory is deleted before the entry at the captured
                                // position is removed, then every row is rebound so the positions
                                // captured in other rows stay correct.
                                FilesUtilities.deleteDirAndAllFiles(dirString);
                                mData.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        })
                        .show();
            }
        });


        // setting unlock button clickListener
        holder.mUnlockImageButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {


                // Permission is checked again on every tap, so a grant or revoke made outside the
                // app is picked up.
                checkPermission();
                if (isWriteExternalPermit) {
                    handleUnlockAction(position, dirString, adapter);
                } else {
                    // Only requests the permission; the unlock does not resume on grant, so the
                    // user taps again.
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionRequestContract.requestCodeWriteExternalStorage);
                }


            }
        });

    }


    /**
     * Unlocks the whole directory if there are files under it,
     * optionally deleting the originals afterwards
     *
     * @param position the selected index in data list
     * @param dirPath  the directory path which is selected
     */
    private void handleUnlockAction(final int position, final String dirPath, final FolderListAdapter adapter) {
        // Uses the stored "kFilesCount", not a fresh directory listing; text that is not an
        // integer throws NumberFormatException.
        int filesCount = Integer.valueOf(mData.get(position).get("kFilesCount").toString()).intValue();
        if (filesCount > 0) {

            String TipsUnlockThisFolder = mActivity.getString(R.string.TipsUnlockThisFolder).toString();
            String tipsMessage = "";
            // Below Android 10 (Q) the message names the target folder: the legacy unlock path, a
            // separator, then the folder name, e.g. a dirPath ending in "Photos" gives "<unlock
            // root>/Photos". From Q on, a fixed message about the gallery is shown instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                tipsMessage = String.format(TipsUnlockThisFolder, AppFilesSystemManager.defaultUnlockPathLegacy(mActivity)+File.separator+ FilesUtilities.getFolderNameWithPath(dirPath));
            }else {
                tipsMessage = mActivity.getString(R.string.messageUnlockFilesToGallery);
            }
            //  unlock as folder
            new MaterialDialog.Builder(mActivity)
                    .title(R.string.Tips)
                    .content(tipsMessage)
                    .negativeText(R.string.TipsButtonNo)
                    .positiveText(R.string.TipsButtonYes)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                            // The file list is read from disk when the user confirms, after the
                            // dialog was shown.
                            final ArrayList<String> filesPath = FilesUtilities.getFilesPathAtDirectory(dirPath);
                            try {
                            // The copy target is defaultUnlockPathLegacy on every Android version;
                            // the dismiss listener below runs once the progress UI closes.
                            FilesUtilities.copyFilesOneByOneWithProgressUi(mActivity, AppFilesSystemManager.defaultUnlockPathLegacy(mActivity), filesPath, true, true, false, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        // The folder name comes from the parent of the first
                                        // copied file; get(0) throws if this listing is empty,
                                        // which the earlier check on the stored count does not
                                        // rule out.
                                        File file = new File(filesPath.get(0));

                                        String folderName = file.getParentFile().getName();
                                        // start notify gallery index
                                        DeviceUtilities.sendScanMediaBroadcast(mActivity, AppFilesSystemManager.defaultUnlockPathLegacy(mActivity)+File.separator + folderName);
                                        // end notify gallery index

                                        if (dialog.isPromptCheckBoxChecked()) {
                                            FilesUtilities.deleteDirAndAllFiles(dirPath);
                                            mData.remove(position);
                                            adapter.notifyDataSetChanged();
                                        }

                                    }
                                });
                            } catch (Exception e) {
                            }
                        }
                    })
                    .checkBoxPromptRes(R.string.Tips_delete_originals, false, null)
                    .show();
        } else {
            // Reached when the stored count is zero or less; no dialog is shown and nothing is
            // copied.
            Toast.makeText(mActivity, R.string.folder_empty, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
