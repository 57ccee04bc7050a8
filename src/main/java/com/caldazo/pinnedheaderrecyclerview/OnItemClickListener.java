/*
 * Callback contract receiving a clicked item's view holder and its position.
 */
package com.caldazo.pinnedheaderrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

public  interface OnItemClickListener{
     void onItemClick(RecyclerView.ViewHolder view, int position);
}
