/*
 * Binds the views of R.layout.activity_folder_list, including an ad view, a RecyclerView and a
 * BoomMenuButton, to final fields. inflate builds the layout and hands its root to bind, and bind
 * can also be applied to a root that already exists. Nine children are looked up by id in a fixed
 * order, and any miss throws with that id's resource name. The folderListRoot field is not looked
 * up. bind takes it from the root view itself, so it and getRoot return the same object.
 */
package com.caldazo.umediakeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.caldazo.umediakeeper.R;
import com.nightonke.boommenu.BoomMenuButton;

public final class ActivityFolderListBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; the same object is also stored in folderListRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout filesListToolBar;

  @NonNull
  public final RecyclerView filesRecyclerView;

  @NonNull
  public final BoomMenuButton folderActionBarButtonBmb;

  @NonNull
  public final ImageButton folderListBackButton;

  @NonNull
  public final ImageButton folderListButtonEdit;

  /**
   * Always the same object as rootView, since bind assigns it from the root instead of searching
   * for it.
   */
  @NonNull
  public final ConstraintLayout folderListRoot;

  @NonNull
  public final TextView folderListTitle;

  @NonNull
  public final TextView textViewEmpty;

  @NonNull
  public final RelativeLayout viewHeader;

  /**
   * Private so an instance exists only after bind has resolved every view.
   */
  private ActivityFolderListBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull LinearLayout filesListToolBar, @NonNull RecyclerView filesRecyclerView,
      @NonNull BoomMenuButton folderActionBarButtonBmb, @NonNull ImageButton folderListBackButton,
      @NonNull ImageButton folderListButtonEdit, @NonNull ConstraintLayout folderListRoot,
      @NonNull TextView folderListTitle, @NonNull TextView textViewEmpty,
      @NonNull RelativeLayout viewHeader) {
    this.rootView = rootView;
    this.adView = adView;
    this.filesListToolBar = filesListToolBar;
    this.filesRecyclerView = filesRecyclerView;
    this.folderActionBarButtonBmb = folderActionBarButtonBmb;
    this.folderListBackButton = folderListBackButton;
    this.folderListButtonEdit = folderListButtonEdit;
    this.folderListRoot = folderListRoot;
    this.folderListTitle = folderListTitle;
    this.textViewEmpty = textViewEmpty;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFolderListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFolderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent. parent only
    // shapes the layout params, and attaching is handled below.
    View root = inflater.inflate(R.layout.activity_folder_list, parent, false);
    // When attachToParent is true, parent must not be null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFolderListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that is reported.
    int id;
    // Breaking out of this block skips the return and lands on the throw, with id holding the last
    // id searched.
    missingId: {
      id = R.id.adView;
      // findChildViewById looks only at descendants of rootView, stopping this chain at the first
      // miss.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.files_list_tool_bar;
      LinearLayout filesListToolBar = ViewBindings.findChildViewById(rootView, id);
      if (filesListToolBar == null) {
        break missingId;
      }

      id = R.id.files_recyclerView;
      RecyclerView filesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filesRecyclerView == null) {
        break missingId;
      }

      id = R.id.folder_action_bar_button_bmb;
      BoomMenuButton folderActionBarButtonBmb = ViewBindings.findChildViewById(rootView, id);
      if (folderActionBarButtonBmb == null) {
        break missingId;
      }

      id = R.id.folder_list_back_button;
      ImageButton folderListBackButton = ViewBindings.findChildViewById(rootView, id);
      if (folderListBackButton == null) {
        break missingId;
      }

      id = R.id.folder_list_button_edit;
      ImageButton folderListButtonEdit = ViewBindings.findChildViewById(rootView, id);
      if (folderListButtonEdit == null) {
        break missingId;
      }

      // The root cannot be found through findChildViewById, which skips rootView itself, so it is
      // cast directly. id is not updated here, and a wrong root type throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout folderListRoot = (ConstraintLayout) rootView;

      id = R.id.folder_list_title;
      TextView folderListTitle = ViewBindings.findChildViewById(rootView, id);
      if (folderListTitle == null) {
        break missingId;
      }

      id = R.id.textViewEmpty;
      // For example, if textViewEmpty is missing, the six earlier lookups succeed, id becomes
      // R.id.textViewEmpty, and the break reports that name.
      TextView textViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmpty == null) {
        break missingId;
      }

      id = R.id.view_header;
      RelativeLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // The root is cast again here; it matches folderListRoot.
      return new ActivityFolderListBinding((ConstraintLayout) rootView, adView, filesListToolBar,
          filesRecyclerView, folderActionBarButtonBmb, folderListBackButton, folderListButtonEdit,
          folderListRoot, folderListTitle, textViewEmpty, viewHeader);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
