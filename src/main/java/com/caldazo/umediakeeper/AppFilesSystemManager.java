/*
 * Builds absolute paths for the media folders inside the app's internal files directory and for a
 * folder named by the app_name string on shared external storage. getAppMediaFolderInfo lists the
 * files directory through the private sorter, which moves the default folders from
 * AppConstantDefine.defaultFolderNameArray to the front and orders the rest by modification time.
 * It then turns those paths into File objects for FilesUtilities.getDirectoryInfoWithFiles. Every
 * method is static and reads only the given Activity and the external storage root, so no state is
 * kept between calls.
 */
package com.caldazo.umediakeeper;

import android.app.Activity;
import android.os.Environment;

import com.caldazo.umediakeeper.Utilities.filesUtilities.FilesUtilities;
import com.caldazo.umediakeeper.contract.AppConstantDefine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppFilesSystemManager {

    public static List<Map<String, Object>> getAppMediaFolderInfo(Activity activityObject){
        String filesRoot = activityObject.getFilesDir().getAbsolutePath();
        ArrayList<String> filesPath = getFilesPathAtDirectory(activityObject,filesRoot);
        // The array keeps the sorted order, so default folders come first in the folder info.
        File filesAry[] = new File[filesPath.size()];
        for(int i = 0 ; i < filesPath.size() ; i++){
            filesAry[i] = new File(filesPath.get(i));
        }
        return FilesUtilities.getDirectoryInfoWithFiles(filesAry);
    }
    /*For Image Default File*/
    public static String defaultPictureDirectory(Activity activityObject){
        return activityObject.getFilesDir().getAbsolutePath() + File.separator+ activityObject.getString(R.string.folder_name_pic);
    }

    /*For Video Default File*/
    public static String defaultVideoDirectory(Activity activityObject){
        return activityObject.getFilesDir().getAbsolutePath() + File.separator+ activityObject.getString(R.string.folder_name_video);
    }

    /*For App New Import */
    public static String defaultImportDirectory(Activity activityObject){
        return activityObject.getFilesDir().getAbsolutePath() + File.separator+ activityObject.getString(R.string.folder_name_newImport);
    }

    /*For App files in app*/
    public static String defaultFilesRootPath(Activity activityObject){
        return activityObject.getFilesDir().getAbsolutePath();
    }

    /*For Convert to  External path*/
    public static String convertToExternalFilePath(Activity activityObject,String fileName){
        // Only the last two path parts survive: for "/x/files/dir/a.jpg" the result is "<external
        // root>/<app_name>/dir/a.jpg". fileName needs a parent component, because getParentFile()
        // is dereferenced.
        File f = new File(fileName);
        String orignName = f.getName();
        String subName = f.getParentFile().getName();
        String appName = activityObject.getString(R.string.app_name);
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+
                appName + File.separator + subName + File.separator+ orignName ;
    }

    /*For unLock legacy external*/
    public static String defaultUnlockPathLegacy (Activity activityObject){
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+ activityObject.getString(R.string.app_name);
    }

    /*For backUp legacy external*/
    public static String defaultBackupPathLegacy (Activity activityObject){
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+ activityObject.getString(R.string.app_name)+File.separator+"backup";
    }

    /**
     * Returns the entries of filesRootPath in display order: default folders first in the order of
     * defaultFolderNameArray, then the rest by last-modified time.
     */
    private static ArrayList<String> getFilesPathAtDirectory(Activity activityObject,String filesRootPath){
        ArrayList<String> filesPath = FilesUtilities.getFilesPathAtDirectory(filesRootPath);
        int defaultFileAry[] = AppConstantDefine.defaultFolderNameArray;
        int pos = 0;
        if(filesPath.size() > 0){ // Sort default files to the first.
            for(int  i = 0 ; i  < defaultFileAry.length ; i++){
                // Each default name is a string resource id, so it is resolved against the
                // Activity before matching.
                String defaultFileName = activityObject.getString(defaultFileAry[i]);
                for(int j = 0 ; j < filesPath.size() ; j++){
                    // Matching uses contains on the whole path, so every entry whose path includes
                    // the name is swapped into the next front slot and pos advances once per
                    // match.
                    if(filesPath.get(j).contains(defaultFileName)){
                        String tmpDefaultFileName = filesPath.get(j);
                        String tmpExchangeFileName = filesPath.get(pos);
                        filesPath.set(pos, tmpDefaultFileName);// exchange position
                        filesPath.set(j, tmpExchangeFileName);///exchange position
                        pos++;
                    }
                }
            }
        }

        // The loop starts at pos, the first slot after the default folders found. Every j is
        // compared with every i, so the range ends newest first.
        for(int i  = pos ; i < filesPath.size() ; i++){// Sort rest files by last modified time
            String fileNameA = filesPath.get(i);
            for(int j =  pos ; j < filesPath.size() ; j++){
                String fileNameB = filesPath.get(j);
                // The File objects are rebuilt on each pass because fileNameA changes after a
                // swap.
                File fileA = new File( fileNameA);
                File fileB = new File( fileNameB);
                // With [t=5, t=9, t=7] from pos, i=0 swaps with 9 and then stays, giving [9, 5,
                // 7]; later passes give [9, 7, 5].
                if(fileA.lastModified() > fileB.lastModified()){
                    String tmp = filesPath.get(i);
                    filesPath.set(i,filesPath.get(j) );
                    filesPath.set(j,tmp);
                    fileNameA = filesPath.get(i);
                }
            }
        }

        return  filesPath;
    }

}
