/*
 * Binds the header_view_of_folder_list layout, whose root is a RelativeLayout, and exposes its
 * single edit button. Inflating passes the root to bind. With only one child to check, bind tests
 * it directly instead of using a labelled block, and throws a NullPointerException naming the id
 * when the child is absent.
 */
package com.caldazo.umediakeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldazo.umediakeeper.R;

public final class HeaderViewOfFolderListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonEdit;

  /**
   * Private, so every instance comes from bind after buttonEdit has been found.
   */
  private HeaderViewOfFolderListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonEdit) {
    this.rootView = rootView;
    this.buttonEdit = buttonEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderViewOfFolderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderViewOfFolderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the RelativeLayout root is what gets bound. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.header_view_of_folder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderViewOfFolderListBinding bind(@NonNull View rootView) {
    // Only one lookup is needed, so the id is passed directly rather than kept in a variable for
    // the error path.
    ImageButton buttonEdit = ViewBindings.findChildViewById(rootView, R.id.button_edit);
    if (buttonEdit == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.button_edit);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a RelativeLayout makes this cast throw ClassCastException.
    return new HeaderViewOfFolderListBinding((RelativeLayout) rootView, buttonEdit);
  }
}
