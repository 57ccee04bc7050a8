/*
 * Binds a list of maps to folder rows, each showing a directory name and a file count. Tapping a
 * row opens FolderListActivity with that row's directory path. Each map is read by the keys
 * kDirectoryName, kFilesCount and kDirectoryPath. The list is held by reference, so getCount and
 * getView reflect its current size and contents.
 */
package com.caldazo.umediakeeper.MainActivityList;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.extend.NoDoubleClickListener;
import com.caldazo.umediakeeper.views.FolderListActivity;

import java.util.List;
import java.util.Map;

public class MainActivityListViewAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<Map<String, Object>> mData;
    private Activity mParentContent;
    @Override
    public int getCount() {
        return mData.size();
    }
    public MainActivityListViewAdapter (Activity parentContent, List<Map<String, Object>> data){
        this.mLayoutInflater = LayoutInflater.from(parentContent);
        this.mData=data;
        this.mParentContent=parentContent;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so the count TextView
        // always starts from the layout's own text.
        View itemView=mLayoutInflater.inflate(R.layout.new_folder_item,null);

        TextView folderTitle=itemView.findViewById(R.id.newFolderItemTitle);
        folderTitle.setText((String)mData.get(position).get("kDirectoryName"));


        TextView totalItemInFolder=itemView.findViewById(R.id.itemInFolderCount);
        // Appends the count to the text already in the layout, e.g. a label "Files: " and a count
        // of 3 give "Files: 3". A missing kFilesCount entry makes toString throw.
        totalItemInFolder.setText(totalItemInFolder.getText().toString()+mData.get(position).get("kFilesCount").toString());

        // Declared final so the click listener can capture it; the path is sent under the extra
        // key kString.
        final String dirString=mData.get(position).get("kDirectoryPath").toString();
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent nextActivityIntent=new Intent(mParentContent, FolderListActivity.class);
                nextActivityIntent.putExtra("kString",dirString);
                mParentContent.startActivity(nextActivityIntent);
            }
        });
        return itemView;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids stay stable only while the list order is
        // unchanged.
        return position;
    }
}
