/*
 * Concrete binding for content_main. It locates the layout's views in one pass over the hierarchy,
 * using a table from view id to array slot, then hands the slots to the parent constructor in
 * parameter order. The layout declares no variables or observed fields here, so rebinding only
 * clears a single dirty flag.
 */
package com.caldazo.umediakeeper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.caldazo.umediakeeper.R;
import com.nightonke.boommenu.BoomMenuButton;

public class ContentMainBindingImpl extends ContentMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root view (contentMain), so the named views fill slots 1 to
        // 9. That makes ten slots in total, which matches the count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerRelativeLayout, 1);
        sViewsWithIds.put(R.id.button_removeAd, 2);
        sViewsWithIds.put(R.id.button_edit, 3);
        sViewsWithIds.put(R.id.setting_button, 4);
        sViewsWithIds.put(R.id.remindView, 5);
        sViewsWithIds.put(R.id.securityHeader, 6);
        sViewsWithIds.put(R.id.folder_recycler_view, 7);
        sViewsWithIds.put(R.id.adView, 8);
        sViewsWithIds.put(R.id.button_bmb, 9);
    }

    public ContentMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's hierarchy and places each view whose id appears in
        // sViewsWithIds into its slot. The root goes into slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ContentMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. Each cast must match the view
        // type at that slot; for example, slot 8 is the AdView and slot 9 is the BoomMenuButton.
        super(bindingComponent, root, 0
            , (AdView) bindings[8]
            , (BoomMenuButton) bindings[9]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[7]
            , (RelativeLayout) bindings[1]
            , (ConstraintLayout) bindings[5]
            , (TextView) bindings[6]
            , (ImageButton) bindings[4]
            );
        // Clears any tag left on the root from the layout before setRootTag stores this binding
        // there, which lets DataBindingUtil.getBinding find it later.
        this.contentMain.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag used. Any non-zero value makes hasPendingBindings report
                // true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields there is nothing to react to, so a change never schedules a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate. Clearing the flags is the whole rebind, after
            // which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
