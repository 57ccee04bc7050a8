/*
 * Holds the views of one folder row and makes the folder name scroll as a marquee while it is
 * pressed.
 */
package com.caldazo.umediakeeper.views.FolderListViews;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldazo.umediakeeper.R;

public class ViewHolderFolderItem extends RecyclerView.ViewHolder {
    public TextView mFolderNameTextView;
    public TextView mFilesNumberInFolder;
    public ImageButton mUnlockImageButton;
    public ImageButton mDeleteImageButton;

    public ViewHolderFolderItem(View itemView) {
        super(itemView);
        mFolderNameTextView = itemView.findViewById(R.id.folder_name);
        // Press-down switches the name to a single-line marquee and marks it selected, because a
        // marquee only scrolls on a selected or focused view. Release sets the ellipsis back to
        // END but leaves single-line and selection as they are. Returning true consumes every
        // touch on the name, so those touches are not passed on to the row's own click handling.
        mFolderNameTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override

            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mFolderNameTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        mFolderNameTextView.setSingleLine(true);
                        mFolderNameTextView.setSelected(true);
                        mFolderNameTextView.setFocusable(true);
                        mFolderNameTextView.setFocusableInTouchMode(true);
                        break;
                    }
                    // Only UP restores the ellipsis; a cancelled gesture (ACTION_CANCEL) leaves
                    // the marquee running.
                    case MotionEvent.ACTION_UP:
                        mFolderNameTextView.setEllipsize(TextUtils.TruncateAt.END);
                        break;
                }
                return true;
            }
        });

        mFilesNumberInFolder = itemView.findViewById(R.id.file_count_in_folder);
        mUnlockImageButton = itemView.findViewById(R.id.folder_item_unlock_button);
        mDeleteImageButton = itemView.findViewById(R.id.folder_item_delete_button);


    }
}
