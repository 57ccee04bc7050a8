/*
 * Gives typed access to the nine child views of the file_item layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate that layout and pass its root to bind. bind
 * finds each child by id, checking them in a fixed order, and builds the binding only when all
 * nine are present. Otherwise it throws a NullPointerException that names the first missing id.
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

public final class FileItemBinding implements ViewBinding {
  /**
   * The layout root that bind received, returned by getRoot. It is distinct from fileItemFrame,
   * which is a separate ConstraintLayout inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton fileItemDeleteButton;

  @NonNull
  public final ConstraintLayout fileItemFrame;

  @NonNull
  public final ImageView fileItemHeader;

  @NonNull
  public final ImageView fileItemImage;

  @NonNull
  public final TextView fileItemName;

  @NonNull
  public final ImageButton fileItemPlayButton;

  @NonNull
  public final ImageButton fileItemSelectButton;

  @NonNull
  public final ImageButton fileItemShareButton;

  @NonNull
  public final ImageButton fileItemUnlockButton;

  /**
   * Private, so instances are created only by bind after every view has been found. The non-null
   * field annotations therefore hold.
   */
  private FileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton fileItemDeleteButton, @NonNull ConstraintLayout fileItemFrame,
      @NonNull ImageView fileItemHeader, @NonNull ImageView fileItemImage,
      @NonNull TextView fileItemName, @NonNull ImageButton fileItemPlayButton,
      @NonNull ImageButton fileItemSelectButton, @NonNull ImageButton fileItemShareButton,
      @NonNull ImageButton fileItemUnlockButton) {
    this.rootView = rootView;
    this.fileItemDeleteButton = fileItemDeleteButton;
    this.fileItemFrame = fileItemFrame;
    this.fileItemHeader = fileItemHeader;
    this.fileItemImage = fileItemImage;
    this.fileItemName = fileItemName;
    this.fileItemPlayButton = fileItemPlayButton;
    this.fileItemSelectButton = fileItemSelectButton;
    this.fileItemShareButton = fileItemShareButton;
    this.fileItemUnlockButton = fileItemUnlockButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the root's layout_ attributes are not resolved. This suits a caller that
    // attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root, not the parent, is returned and bound.
    // The parent still supplies layout params for the root. A true attachToParent then needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    // The checks run from the delete button to the unlock button. For example, if only
    // file_item_name were absent, the first four lookups would succeed and the block would end at
    // the fifth, reporting file_item_name.
    missingId: {
      id = R.id.file_item_delete_button;
      ImageButton fileItemDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (fileItemDeleteButton == null) {
        break missingId;
      }

      id = R.id.file_item_frame;
      ConstraintLayout fileItemFrame = ViewBindings.findChildViewById(rootView, id);
      if (fileItemFrame == null) {
        break missingId;
      }

      id = R.id.file_item_header;
      ImageView fileItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (fileItemHeader == null) {
        break missingId;
      }

      id = R.id.file_item_image;
      ImageView fileItemImage = ViewBindings.findChildViewById(rootView, id);
      if (fileItemImage == null) {
        break missingId;
      }

      id = R.id.file_item_name;
      TextView fileItemName = ViewBindings.findChildViewById(rootView, id);
      if (fileItemName == null) {
        break missingId;
      }

      id = R.id.file_item_play_button;
      ImageButton fileItemPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (fileItemPlayButton == null) {
        break missingId;
      }

      id = R.id.file_item_select_button;
      ImageButton fileItemSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (fileItemSelectButton == null) {
        break missingId;
      }

      id = R.id.file_item_share_button;
      ImageButton fileItemShareButton = ViewBindings.findChildViewById(rootView, id);
      if (fileItemShareButton == null) {
        break missingId;
      }

      id = R.id.file_item_unlock_button;
      ImageButton fileItemUnlockButton = ViewBindings.findChildViewById(rootView, id);
      if (fileItemUnlockButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with any other root type makes this
      // throw ClassCastException.
      return new FileItemBinding((ConstraintLayout) rootView, fileItemDeleteButton, fileItemFrame,
          fileItemHeader, fileItemImage, fileItemName, fileItemPlayButton, fileItemSelectButton,
          fileItemShareButton, fileItemUnlockButton);
    }
    // Turns the id saved by the failing check into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
