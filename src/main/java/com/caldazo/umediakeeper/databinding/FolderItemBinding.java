/*
 * Gives typed access to the five child views of the folder_item layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate that layout and hand its root to bind. bind
 * checks each child in order and builds the binding only when all five are found. Otherwise it
 * throws a NullPointerException that names the first missing id.
 */
package com.caldazo.umediakeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldazo.umediakeeper.R;

public final class FolderItemBinding implements ViewBinding {
  /**
   * The root passed to bind; getRoot is the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fileCountInFolder;

  @NonNull
  public final ImageButton folderItemDeleteButton;

  @NonNull
  public final ImageView folderItemHeader;

  @NonNull
  public final ImageButton folderItemUnlockButton;

  @NonNull
  public final TextView folderName;

  /**
   * Private, so only bind can create an instance, and it does so once every argument is known to
   * be non-null.
   */
  private FolderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fileCountInFolder, @NonNull ImageButton folderItemDeleteButton,
      @NonNull ImageView folderItemHeader, @NonNull ImageButton folderItemUnlockButton,
      @NonNull TextView folderName) {
    this.rootView = rootView;
    this.fileCountInFolder = fileCountInFolder;
    this.folderItemDeleteButton = folderItemDeleteButton;
    this.folderItemHeader = folderItemHeader;
    this.folderItemUnlockButton = folderItemUnlockButton;
    this.folderName = folderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflating so the layout root is returned for binding. The
    // parent only supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    // The order of the checks decides which id is reported. With both folder_item_header and
    // folder_name absent, the message names folder_item_header.
    missingId: {
      id = R.id.file_count_in_folder;
      TextView fileCountInFolder = ViewBindings.findChildViewById(rootView, id);
      if (fileCountInFolder == null) {
        break missingId;
      }

      id = R.id.folder_item_delete_button;
      ImageButton folderItemDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (folderItemDeleteButton == null) {
        break missingId;
      }

      id = R.id.folder_item_header;
      ImageView folderItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (folderItemHeader == null) {
        break missingId;
      }

      id = R.id.folder_item_unlock_button;
      ImageButton folderItemUnlockButton = ViewBindings.findChildViewById(rootView, id);
      if (folderItemUnlockButton == null) {
        break missingId;
      }

      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FolderItemBinding((ConstraintLayout) rootView, fileCountInFolder,
          folderItemDeleteButton, folderItemHeader, folderItemUnlockButton, folderName);
    }
    // Converts the id from the failed check into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
