/*
 * Creates the default media folders in the app's internal files directory. initDirectory does this
 * only on first run, when the directory is empty, while the three create methods each make one
 * named folder through FilesUtilities.createDirectory.
 */
package com.caldazo.umediakeeper;

import android.app.Activity;

import com.caldazo.umediakeeper.Utilities.filesUtilities.FilesUtilities;
import com.caldazo.umediakeeper.contract.AppConstantDefine;

import java.util.ArrayList;

public class AppInitHandler {
    public static boolean initDirectory(Activity activityObject){
        int defaultFileAry[] = AppConstantDefine.defaultFolderNameArray;
        // ret reflects only the last createDirectory call, and stays false when the default name
        // array is empty.
        boolean ret = false;
        ArrayList<String> folderListPath = FilesUtilities.getFilesPathAtDirectory(activityObject.getFilesDir().getAbsolutePath());
        // A non-empty directory counts as already set up and returns true without checking which
        // default folders exist.
        if(folderListPath.size() == 0){//First time to  create folder set
            for(int i  = 0 ; i <  defaultFileAry.length ; i++){
                 ret = FilesUtilities.createDirectory(activityObject.getFilesDir().getAbsolutePath(),activityObject.getString(defaultFileAry[i]));
            }
        }
        else
            ret = true;
        return  ret;
    }

    public static boolean createVideoFolderIfNeed(Activity activityObject){
        return FilesUtilities.createDirectory(activityObject.getFilesDir().getAbsolutePath(),activityObject.getString(R.string.folder_name_video));
    }

    public static boolean createPhotoFolderIfNeed(Activity activityObject){
        return FilesUtilities.createDirectory(activityObject.getFilesDir().getAbsolutePath(),activityObject.getString(R.string.folder_name_pic));
    }

    public static boolean createImportFolderIfNeed(Activity activityObject){
        return FilesUtilities.createDirectory(activityObject.getFilesDir().getAbsolutePath(),activityObject.getString(R.string.folder_name_newImport));
    }
}
