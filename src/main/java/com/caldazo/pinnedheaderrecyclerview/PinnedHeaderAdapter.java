package com.caldazo.pinnedheaderrecyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter that keeps one selected row. A tap on a row selects it, rebinds the list and then
 * tells the OnItemClickListener. Subclasses call super.onBindViewHolder to get this behaviour.
 */
public abstract class PinnedHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * -1 until a row is tapped.
     */
    private int currentSelectedPosition = -1;
    private OnItemClickListener mOnItemClickListener;

    public int getCurrentSelectedPosition() {
        return currentSelectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position, since the one given to this bind may be stale.
                currentSelectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder, currentSelectedPosition);
                }
            }
        });
    }
}
