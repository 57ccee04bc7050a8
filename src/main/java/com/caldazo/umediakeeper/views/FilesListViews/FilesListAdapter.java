package com.caldazo.umediakeeper.views.FilesListViews;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caldazo.umediakeeper.AppFilesSystemManager;
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.Utilities.deviceUtilities.DeviceUtilities;
import com.caldazo.umediakeeper.Utilities.filesUtilities.FilesUtilities;
import com.caldazo.umediakeeper.Utilities.filesUtilities.MediaFileTypeUtility;
import com.caldazo.umediakeeper.Utilities.shareUtilities.ShareUtility;
import com.caldazo.umediakeeper.databinding.FileItemBinding;
import com.caldazo.umediakeeper.extend.NoDoubleClickListener;
import com.caldazo.umediakeeper.views.ImageDisplayActivity;
import com.caldazo.umediakeeper.views.PlayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Binds the files of one vault folder into file_item rows: name, thumbnail and, for a video, a
 * play button. Outside edit mode a tap opens the viewer and each row's share, delete and unlock
 * buttons act on its file; in edit mode the select button marks rows instead. The path list is
 * held by reference, so a row removed here is also gone from the caller's list.
 */
public class FilesListAdapter extends RecyclerView.Adapter<FilesListAdapter.ViewHolderFileItem> {

    public interface OnClickSelectButtonListener {
        void onClickSelect(Integer position, boolean isSelected);
    }

    /**
     * Set to true just before another screen or the share chooser is opened from a row; this class
     * never clears it.
     */
    public boolean isNavigate = false;

    // Each side of an image thumbnail keeps at least this many pixels where the image has them.
    private static final int THUMBNAIL_SIZE = 256;

    private ArrayList<String> mData;
    private Activity mActivity;
    private boolean mIsEditing;
    private SparseBooleanArray mSelectedStates = new SparseBooleanArray();
    private OnClickSelectButtonListener mOnClickSelectButtonListener;

    public FilesListAdapter(ArrayList<String> paths, Activity activity, boolean isEditing) {
        mData = paths;
        mActivity = activity;
        mIsEditing = isEditing;
    }

    public void setOnClickSelectButtonListener(OnClickSelectButtonListener listener) {
        mOnClickSelectButtonListener = listener;
    }

    public static class ViewHolderFileItem extends RecyclerView.ViewHolder {
        public FileItemBinding mBinding;
        // The picture the layout gives the thumbnail, shown when a file has none of its own.
        public Drawable mPlaceholder;

        public ViewHolderFileItem(FileItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            mPlaceholder = binding.fileItemImage.getDrawable();
        }
    }

    @NonNull
    @Override
    public ViewHolderFileItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FileItemBinding binding = FileItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolderFileItem(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderFileItem holder, int position) {
        FileItemBinding binding = holder.mBinding;
        String path = mData.get(position);

        binding.fileItemName.setText(FilesUtilities.getFileNameFromPath(path));

        boolean isImage = MediaFileTypeUtility.isImageFileTypeByPath(path);
        boolean isVideo = !isImage && isVideoFile(path);
        Bitmap thumbnail = null;
        if (isImage) {
            thumbnail = decodeImageThumbnail(path);
        } else if (isVideo) {
            // Null when no frame can be read.
            thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        if (thumbnail != null) {
            binding.fileItemImage.setImageBitmap(thumbnail);
        } else {
            binding.fileItemImage.setImageDrawable(holder.mPlaceholder);
        }
        binding.fileItemPlayButton.setVisibility(isVideo ? View.VISIBLE : View.INVISIBLE);

        // Edit mode shows the select button; otherwise the row's own buttons.
        int editVisibility = mIsEditing ? View.VISIBLE : View.INVISIBLE;
        int actionVisibility = mIsEditing ? View.INVISIBLE : View.VISIBLE;
        binding.fileItemSelectButton.setVisibility(editVisibility);
        binding.fileItemSelectButton.setSelected(mSelectedStates.get(position, false));
        binding.fileItemShareButton.setVisibility(actionVisibility);
        binding.fileItemDeleteButton.setVisibility(actionVisibility);
        binding.fileItemUnlockButton.setVisibility(actionVisibility);

        // Listeners are re-created on every bind because they capture this row's position and
        // path.
        initButtonListener(holder, position, path);
    }

    private void initButtonListener(final ViewHolderFileItem holder, final int position, final String path) {
        FileItemBinding binding = holder.mBinding;

        if (mIsEditing) {
            View.OnClickListener selectListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelection(holder, position);
                }
            };
            binding.fileItemSelectButton.setOnClickListener(selectListener);
            holder.itemView.setOnClickListener(selectListener);
        } else {
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    isNavigate = true;
                    Intent intent = new Intent(mActivity, ImageDisplayActivity.class);
                    intent.putStringArrayListExtra("kList", mData);
                    intent.putExtra("kPosition", position);
                    mActivity.startActivity(intent);
                }
            });
        }

        binding.fileItemPlayButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                isNavigate = true;
                Intent intent = new Intent(mActivity, PlayActivity.class);
                intent.putExtra("kString", path);
                mActivity.startActivity(intent);
            }
        });

        binding.fileItemShareButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                isNavigate = true;
                ShareUtility.sendmail(mActivity, path, mActivity.getString(R.string.app_name), mActivity.getString(R.string.fileprovider_authority));
            }
        });

        binding.fileItemDeleteButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new MaterialDialog.Builder(mActivity)
                        .title(R.string.Tips)
                        .content(R.string.Tips_deleteSelectMessage)
                        .positiveText(R.string.TipsButtonYes)
                        .negativeText(R.string.TipsButtonNo)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                FilesUtilities.deleteFile(new File(path));
                                removeRow(path);
                            }
                        })
                        .show();
            }
        });

        binding.fileItemUnlockButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                handleUnlockAction(path);
            }
        });
    }

    private void toggleSelection(ViewHolderFileItem holder, int position) {
        boolean isSelected = !mSelectedStates.get(position, false);
        mSelectedStates.put(position, isSelected);
        holder.mBinding.fileItemSelectButton.setSelected(isSelected);
        if (mOnClickSelectButtonListener != null) {
            mOnClickSelectButtonListener.onClickSelect(position, isSelected);
        }
    }

    /**
     * Copies the one file out of the vault to defaultUnlockPathLegacy, the way the toolbar's
     * unlock does for the selected files; with the box ticked the original is deleted and its row
     * removed.
     */
    private void handleUnlockAction(final String path) {
        final String pathUnlockTo = AppFilesSystemManager.defaultUnlockPathLegacy(mActivity);
        new MaterialDialog.Builder(mActivity)
                .title(R.string.Tips)
                .content(String.format(mActivity.getString(R.string.TIps_unlockSelectMessage), pathUnlockTo))
                .positiveText(R.string.TipsButtonYes)
                .negativeText(R.string.TipsButtonNo)
                .checkBoxPromptRes(R.string.Tips_delete_original, false, null)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                        final boolean isDeleteOriginal = dialog.isPromptCheckBoxChecked();
                        final ArrayList<String> filesList = new ArrayList<>();
                        filesList.add(path);
                        FilesUtilities.copyFilesOneByOneWithProgressUi(mActivity,
                                pathUnlockTo,
                                filesList,
                                true,
                                true,
                                isDeleteOriginal,
                                new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface d) {
                                        // The media scan covers the folder named after the file's
                                        // vault folder under the unlock path.
                                        String folderName = new File(path).getParentFile().getName();
                                        DeviceUtilities.sendScanMediaBroadcast(mActivity, AppFilesSystemManager
                                                .defaultUnlockPathLegacy(mActivity) + File.separator + folderName);
                                        if (isDeleteOriginal) {
                                            removeRow(path);
                                        }
                                    }
                                });
                    }
                })
                .show();
    }

    /**
     * A full rebind rather than notifyItemRemoved, so every remaining row gets listeners holding
     * its new position and the activity's observer sees the change.
     */
    private void removeRow(String path) {
        mData.remove(path);
        notifyDataSetChanged();
    }

    private static boolean isVideoFile(String path) {
        String ext = FilesUtilities.getFileExt(path).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mimeType != null && mimeType.startsWith("video/");
    }

    /**
     * Decodes the image at a power-of-two reduction that keeps both sides at least
     * THUMBNAIL_SIZE, e.g. a 4000x3000 photo is read at 1/8 as 500x375. Null if it cannot be read.
     */
    private static Bitmap decodeImageThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= THUMBNAIL_SIZE
                && options.outHeight / (sampleSize * 2) >= THUMBNAIL_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
