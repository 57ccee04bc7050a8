/*
 * Static helpers for a media app that list folder contents as paths or key-value maps ordered
 * newest first, build folder summaries, create, copy, move and delete files and folders, and add
 * media to the Android MediaStore. The copy paths meet in moveFileWithOption, which does a channel
 * transfer and can delete the source. The progress-UI methods run that copy, or a MediaStore write
 * on Android 10 and later for external targets, on one background thread. A second thread polls
 * the bytes already at the destination and drives a MaterialDialog progress bar. The two threads
 * share synchronized destination lists and an AtomicBoolean failure flag. When the poll loop ends
 * it sets the dialog text, may delete the sources, waits one second and dismisses.
 */
package com.caldazo.umediakeeper.Utilities.filesUtilities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caldazo.umediakeeper.R;
import com.caldazo.umediakeeper.extend.InternalBoolean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every member is static; the only shared state is the pair of File fields written by each
 * moveFileWithOption call, from whichever thread makes it.
 */
public class FilesUtilities {

    /**
     * Returns absolute paths of every entry directly inside directoryPath, files and subfolders
     * alike, newest first. directoryPath must name a readable folder, because listFiles returns
     * null otherwise and the loop below then throws NullPointerException.
     */
    static public ArrayList<String> getFilesPathAtDirectory(String directoryPath){
        File f = new File(directoryPath);
        File[] files = f.listFiles();

        ArrayList<String> filePaths = new ArrayList<>();
        // Entries start in listFiles order, which java.io.File does not define, and only the sort
        // below gives them a fixed order.
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            filePaths.add(file.getAbsolutePath());
        }

        //把最近的排到前面
        if(filePaths.size()>0){
            // Same double loop as below, comparing by lastModified and swapping when the entry
            // now at i is newer, so the list ends newest first. It costs n*n file stats.
            for (int i = 0; i < filePaths.size(); i++) {
                String sti = filePaths.get(i);
                for (int j = 0; j < filePaths.size(); j++) {
                    String stj = filePaths.get(j);
                    File fi = new File(sti);
                    File fj = new File(stj);
                    if(fi.lastModified()>fj.lastModified()){
                        String temp = filePaths.get(i);
                        filePaths.set(i,stj);
                        filePaths.set(j,temp);
                        // Without refreshing sti, the remaining j comparisons in this pass would
                        // still use the entry that was just moved away from index i.
                        sti = filePaths.get(i);
                    }
                }
            }
        }

        return filePaths;
    }

    /**
     * Returns the text after the last platform separator, e.g. "/storage/DCIM/Trip" gives "Trip".
     * A path with no separator comes back whole, since lastIndexOf gives -1 and substring starts
     * at 0.
     */
    static public String getFolderNameWithPath(String directory){
        int positonOfSlash = directory.lastIndexOf(File.separator);
        return directory.substring(positonOfSlash+1);
    }

    /**
     * Builds one map per regular file directly in directoryPath and skips subfolders. The keys are
     * fileName, filePath, fileDate (local time as yyyy-MM-dd HH:mm:ss), fileSize (a size string
     * from FileSizeUtil) and kFileFullName, and the list ends newest first. With extFilter null
     * every file is kept. Otherwise only files whose getExtensionName result equals it exactly,
     * case included, are kept, e.g. "mp4" keeps "a.mp4" but not "a.MP4".
     */
    static public List<Map<String,Object>> getFileListMapAtPath(String directoryPath, String extFilter){

        List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
        File file = new File( directoryPath );
        File[] files = file.listFiles();
        // listFiles returns null when the path is not a folder or cannot be read, so the caller
        // gets an empty list here and not an exception.
        if ( files == null ) {	//抛出异常的时候返回这个
            return list;
        }
        for ( int i = 0; i < files.length; i++ ) {
            File f = files[i];
            if ( f.isDirectory() == false ) {
                //得到文件上次的修改时间
                SimpleDateFormat formator = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//初始化Formatter的转换格式。
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(f.lastModified());
                String lastModifyDate = formator.format(cal.getTime());  //时间
                //文件名字相关
                String fileName = f.getName();
                // A name with no dot comes back whole from getExtensionName, so a filter equal to
                // that name matches it, e.g. extFilter "README" keeps a file named README.
                String fileExtFile = FilesUtilities.getExtensionName(fileName);
                if (extFilter==null) { //========无后缀过滤=======
                    //文件尺寸，自动匹配KB,MB,GB,TB
                    String fileSize = FileSizeUtil.getAutoFileOrFilesSize(f.getPath());
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("fileName", fileName);
                    //文件path
                    String filePath = f.getPath();
                    map.put("filePath",filePath);
                    map.put("fileDate",lastModifyDate);
                    map.put("fileSize",fileSize);
                    //Plist用来储存数据的Key
                    map.put("kFileFullName",f.getAbsolutePath() + File.separator + fileName);
                    list.add(map);
                }
                else if (fileExtFile.equals(extFilter)) { //========后缀过滤=======
                    //文件尺寸，自动匹配KB,MB,GB,TB
                    String fileSize = FileSizeUtil.getAutoFileOrFilesSize(f.getPath());
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("fileName", fileName);
                    //文件path
                    String filePath = f.getPath();
                    map.put("filePath",filePath);
                    map.put("fileDate",lastModifyDate);
                    map.put("fileSize",fileSize);
                    //Plist用来储存数据的Key
                    map.put("kFileFullName",f.getAbsolutePath() + File.separator + fileName);
                    list.add(map);
                }
            }
        }
        //把最近的排到前面
        if(list.size() > 1){
            // Each outer pass compares the entry at i against every j, swapping when it is newer
            // and re-reading the entry at i after a swap, so the list ends newest first.
            // lastModified is read from disk on every comparison, which is n*n file stats.
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> mapi = list.get(i);
                String sti = (String) mapi.get("filePath");
                // Every map built above was given a filePath, so for lists produced by this method
                // this check never throws.
                Objects.requireNonNull(sti);
                for (int j = 0; j < list.size(); j++) {
                    Map<String, Object> mapj = list.get(j);
                    String stj = (String) mapj.get("filePath");
                    File fi = new File(sti);
                    File fj = new File(stj);
                    if(fi.lastModified()>fj.lastModified()){
                        Map<String, Object> temp = list.get(i);
                        list.set(i,mapj);
                        list.set(j,temp);
                        sti = (String) list.get(i).get("filePath");
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns the text after the last dot, e.g. "clip.mp4" gives "mp4" and "a.b.jpg" gives "jpg".
     * A name with no dot, or one ending in a dot such as "clip.", is returned unchanged, and null
     * is returned as null.
     */
    private static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot >-1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * Splits a second count into hours, minutes and seconds and joins them two digits each. Worked
     * example: 3725 gives 62 minutes and 5 seconds, then 62 minutes gives 1 hour and 2 minutes, so
     * the result is "01:02:05". The Long is cut to int first, and hours are not capped, so 360000
     * gives "100:00:00".
     */
    private static String secondToTimeString(Long timeInSecond){
        int seconds = timeInSecond.intValue(); // 秒
        int minutes = 0; // 分
        int hours = 0; // 小时
        if(seconds > 60) {
            minutes = seconds / 60;
            seconds = seconds % 60;
            if(minutes > 60) {
                hours = minutes / 60;
                minutes = minutes % 60;
            }
        }
        return convertToDigitString(hours) + ":" + convertToDigitString(minutes) + ":" + convertToDigitString(seconds);

    }

    /**
     * Pads values below ten with one leading zero, e.g. 7 gives "07", while 42 stays "42" and 100
     * stays "100".
     */
    private static String convertToDigitString(int input){
        String result;
        if (input<10){
            result = "0" + String.valueOf(input);
        }
        else{
            result = String.valueOf(input);
        }
        return result;
    }

    /**
     * directoryPath must be a readable folder, because the array from listFiles is passed on
     * without a null check.
     */
    static public List<Map<String,Object>> getDirectroyInfoAtPath(String directoryPath){
        File file = new File( directoryPath );
        File[] files = file.listFiles();
        return getDirectoryInfoWithFiles(files);
    }

    /**
     * Builds one map per subfolder in files and ignores plain files. The keys are kDirectoryName,
     * kDirectoryLastModifyDate (local yyyy-MM-dd HH:mm:ss), kFilesCount (an Integer) and
     * kDirectoryPath (absolute). The order follows the input array; unlike the file list, nothing
     * is sorted here.
     */
    static public List<Map<String,Object>> getDirectoryInfoWithFiles(File[] files){

        List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();

        for ( int i = 0; i < files.length; i++ ) {
            File f = files[i];
            if ( f.isDirectory() ) {

                //得到文件上次的修改时间
                SimpleDateFormat formator = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(f.lastModified());
                String lastModifyDate = formator.format(cal.getTime());  //时间
                String fileName = f.getName();
                // Counts direct entries of any kind, one level deep. For a subfolder that cannot
                // be listed, listFiles returns null and this line throws.
                int filesCount = f.listFiles().length;
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("kDirectoryName", fileName);
                map.put("kDirectoryLastModifyDate", lastModifyDate);
                map.put("kFilesCount", filesCount);
                //Plist用来储存数据的Key
                map.put("kDirectoryPath", f.getAbsolutePath());
                list.add(map);
            }
        }
        return list;
    }

    /**
     * Creates directory/directoryName together with any missing parents. It returns true only when
     * this call made it, and false when something already exists at that path (even a plain file)
     * or mkdirs fails.
     */
    static public boolean createDirectory(String directory,String directoryName){

        File myFile = new File(directory + File.separator + directoryName);
        if(!myFile.exists()){
            return myFile.mkdirs();
        }
        else{
            return false;
        }

    }

    /**
     * Copies src over dst with a single transferTo call, creating or truncating dst. Unlike
     * moveFileWithOption it does not create missing parent folders and does not loop on partial
     * transfers.
     */
    public static void copyFile(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        try {
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            // Closing a channel obtained from a stream also closes that stream, so both streams
            // end closed here.
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    /**
     * Move means copy then delete the source; a failed copy keeps the source. Exceptions are
     * printed and swallowed, so callers get no failure signal.
     */
    public static void moveFile(File src, File dst){
        try {
            moveFileWithOption(src,dst,true);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    //目标Folder下面有没有名字一样的文件？
    public static int getFileSameNameCount(File targetDirWithoutName,String name){
        // Counts entries in targetDirWithoutName whose name equals name exactly. A folder cannot
        // hold two entries with the same name, so the result is 0 or 1. The folder must be
        // listable, because a null from listFiles makes the loop throw.
        int result = 0;
        File[] files = targetDirWithoutName.listFiles();
        for (int i = 0; i < files.length; i++) {
            File item = files[i];
            String itemName = item.getName();
            if(itemName.contentEquals(name)){
                result += 1;
            }
        }
        return result;
    }

    /**
     * Copies src to dst by channel transfer, then deletes src only when isDeleteSource is true and
     * the copy completed. The copy-only callers pass false. A failed copy is rethrown. The parent
     * folder of dst is created first; if that fails, only a message is printed and opening dst
     * throws FileNotFoundException.
     */
    private static void moveFileWithOption(File src, File dst,Boolean isDeleteSource) throws IOException {
        if(!dst.getParentFile().exists()){
            if (!dst.getParentFile().mkdirs())
                System.out.println("Create file faild");
        }
        // Recorded before any stream opens, so these fields name the latest pair even when the
        // copy below throws.
        lastSrcFile = src;
        lastDstFile = dst;

        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream;
        try {
            // If dst cannot be opened, the input stream that is already open is closed before the
            // exception is rethrown.
            outStream = new FileOutputStream(dst);
        } catch (IOException e) {
            inStream.close();
            throw e;
        }

        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        boolean isCopied = false;
        try {
            long size = inChannel.size();
            long left = size;
            long position = 0;
            long count = 0;
            // transferTo may send fewer bytes than requested, so the loop moves position forward
            // and shrinks left until all size bytes are sent, e.g. a 10 MB file sent as 8 MB then
            // 2 MB takes two passes. A zero-length source skips the loop and still counts as
            // copied.
            while(left > 0){
                count = inChannel.transferTo(position,left,outChannel);
                if(count > 0 ){
                    position += count;
                    left -=count;
                }
            }
            // Reached only when the loop finishes without an exception; the finally block reads
            // this flag before deleting anything.
            isCopied = true;
        }
        catch (Exception e){
            e.printStackTrace();
            Log.e("UMediaKeeperDebug","moveFileWithOption:Move files failed");
            throw e;
        }
        finally {
            if (inChannel != null){
                inChannel.close();
                // This check runs on both normal exit and exception, but isCopied is still false
                // whenever the transfer threw, so the source then stays.
                if(src.exists() && isDeleteSource && isCopied){
                    src.delete();
                }
            }
            if (outChannel != null)
                outChannel.close();
        }
    }

    /**
     * Deletes a file or an empty folder if present. The boolean from delete is not passed back, so
     * callers cannot tell whether removal happened.
     */
    public static void deleteFile(File file){
        if (file.exists())
            file.delete();
    }

    public static void deleteFileWithPath(String path){
        File file = new File(path);
        deleteFile(file);
    }

    /**
     * Deletes each path in list order; missing paths are passed over by deleteFile, and one that
     * cannot be removed does not stop the rest.
     */
    public static void deleteFiles(ArrayList<String> filePaths){
        for (int i=0;i<filePaths.size();i++){
            String path = filePaths.get(i);
            File file = new File(path);
            deleteFile(file);
        }
    }

    /**
     * Holds the source of the most recent moveFileWithOption call from any thread; it is never
     * cleared.
     */
    static public File lastSrcFile;
    /**
     * Written together with lastSrcFile, just before each copy opens its streams.
     */
    static public File lastDstFile;

    /**
     * For each path it works out the destination folder: destFolderAbsolutePath, or a subfolder
     * named after the file's parent folder when mustCreateNewDirToParantFolderName is true. It
     * creates that folder if missing and counts same-named files there. On a clash, and unless "do
     * the same" was ticked earlier, it shows a Replace/Skip dialog whose callbacks write the three
     * holders below. The caller's list is changed in place and returned.
     */
    static private ArrayList<String> preMoveCheck(final Activity activity, final String destFolderAbsolutePath,
                                                  ArrayList<String> filePathsNeedToCheck, boolean mustCreateNewDirToParantFolderName){
        // Final references let the anonymous dialog listeners capture these holders, while their
        // values change through setValue.
        final InternalBoolean isDoTheSameAction = new InternalBoolean(false);
        final InternalBoolean isSkipThisFile = new InternalBoolean(false);
        final InternalBoolean isDecisionMake = new InternalBoolean(false);
        for (int i=0;i<filePathsNeedToCheck.size();i++){
            String pathToCheck = filePathsNeedToCheck.get(i);
            File fileNeedToCheck = new File(pathToCheck);
            //做一个决断标记,判断用户有没有对弹框作出决定？
            isDecisionMake.setValue(false);
            //如果这个folder不存在创建他
            String dstFilePath = destFolderAbsolutePath;
            // Example: checking /x/Trip/a.jpg against destination /y with this flag set gives
            // destination folder /y/Trip.
            if (mustCreateNewDirToParantFolderName==true){
                //dirInnerName反之就是文件夹的名字
                String dirInnerName = fileNeedToCheck.getParentFile().getName();
                dstFilePath = destFolderAbsolutePath + File.separator + dirInnerName;
            }
            File dstDirFile = new File(dstFilePath);
            if(!dstDirFile.exists()){
                if (!dstDirFile.mkdirs())
                    System.out.println("Create file faild");
            }
            //：搜索目标Folder看有没有名字一样的文件？并且获取 同名文件 的数量
            int SameNamedFilesCount = getFileSameNameCount(dstDirFile,fileNeedToCheck.getName());
            // Only a clash leads to a dialog or a removal; paths with no same-named file at the
            // destination stay in the list.
            if(SameNamedFilesCount>0){
                if(isDoTheSameAction.value==false){
                    //Can show "Replace,Skip" and "Do The Same" UI.
                    new MaterialDialog.Builder(activity)
                            .title(R.string.Tips)
                            .content(String.format(activity.getString(R.string.TipsFileRepeat),fileNeedToCheck.getName()))
                            .positiveText(R.string.TipsButtonReplace)
                            .negativeText(R.string.TipsButtonSkip)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                // Registered only through onNegative, so which is NEGATIVE here
                                // and isSkipThisFile becomes true.
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    //Skip this file.
                                    //如果isSkipThisFile == true , 表示不需要处理, 跳过这个文件.
                                    isSkipThisFile.setValue(which == DialogAction.NEGATIVE);
                                    isDecisionMake.setValue(true);
                                }
                            })
                            .checkBoxPromptRes(R.string.TipsCheckBoxDoTheSame,false, new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // A ticked box makes later clashes in this call reuse the
                                    // stored decision without showing the dialog again.
                                    isDoTheSameAction.setValue(isChecked);
                                }
                            })
                            .show();
                }
                else{
                    // With the box ticked, a stored Skip removes the clashing path from the
                    // caller's list.
                    if(isSkipThisFile.value==true){
                        //Remove itme.
                        filePathsNeedToCheck.remove(i);
                    }
                }
            }

        }
        return filePathsNeedToCheck;

    }

    //这个专门用来处理把整个Folder里面的文件复制到另一个文件夹里面
    static public void backupFileUnderFolderWithProgressUi(final Activity activity, final String destFolderAbsolutePath,
                                                           String sourceFolderAbsolutePath, boolean mustCreateNewDirToParantFolderName ,
                                                           boolean isDeleteOriginalFiles, DialogInterface.OnDismissListener dismissListener){
        // Collects every file under the source folder, recursing into subfolders, and copies them
        // with isToExternal true. On Android 10 and later they therefore go into MediaStore and
        // not into destFolderAbsolutePath.
        ArrayList<String> files = getAllFilePathsUnderPath(sourceFolderAbsolutePath);
        copyFilesOneByOneWithProgressUi(activity, destFolderAbsolutePath, files, true, mustCreateNewDirToParantFolderName, isDeleteOriginalFiles, dismissListener);
    }

    //这个用在: 从app internal folder 和 externl public folder 之间移动!!!!!!!!!!!!!!!!!!!!!!!!
    static public void copyFilesOneByOneWithProgressUi(final Activity activity,final String destFolderAbsolutePath,
                                                       ArrayList<String> filePaths,final Boolean isToExternal,
                                                       boolean mustCreateNewDirToParantFolderName ,boolean isDeleteOriginalFiles,
                                                       DialogInterface.OnDismissListener dismissListener){

        //复制到文件路径时的目标文件列表,用于计算进度
        final List<String> movingFilesList = Collections.synchronizedList(new ArrayList<>());
        //Android 10 以上复制到 MediaStore 时得到的 Uri 列表,用于计算进度
        final List<Uri> movingFilesUriList = Collections.synchronizedList(new ArrayList<>());
        // Set by the copy thread once every file was tried and at least one copy threw.
        final AtomicBoolean isCopyFailed = new AtomicBoolean(false);
        // This is the caller's list itself, not a copy. The copy thread reads sources from it and
        // the later deletion walks the same list, so the caller must leave it unchanged while the
        // copy runs.
        final ArrayList<String> movingFilesListOriginalPaths = filePaths;
        // Copied into a final local so the anonymous copy thread can read it.
        final boolean isCreateDirWithParentName = mustCreateNewDirToParantFolderName;
        //开始Async Copy====================================================================
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reset to destFolderAbsolutePath at the top of each pass, so one file's
                // parent-named subfolder never carries over to the next file.
                String dstPathEx = "";
                //这里只复制,原文件在进度完成后统一删除
                Boolean isDeleteFile = false;
                // A file that throws is logged and the loop goes on to the next one; the shared
                // flag is written once, after every file was tried.
                boolean isAnyCopyFailed = false;
                //开始处理文件
                for (int i = 0; i < filePaths.size(); i++) {
                    //获得要保存的Path.
                    dstPathEx = destFolderAbsolutePath;
                    //被copy过去的文件
                    File fileNeedToCopy = new File(movingFilesListOriginalPaths.get(i));
                    //如果要起一个新的folder!!============
                    if (isCreateDirWithParentName==true){
                        //dirInnerName反之就是文件夹的名字
                        String dirInnerName = fileNeedToCopy.getParentFile().getName();
                        // Example: /x/Trip/a.jpg copied to /y with this flag set lands at
                        // /y/Trip/a.jpg, and moveFileWithOption creates /y/Trip if it is missing.
                        dstPathEx = destFolderAbsolutePath + File.separator + dirInnerName;
                    }
                    try {
                        //copy文件============
                        if (isToExternal){
                            // Before Android 10, external targets are written as plain files under
                            // dstPathEx. From Android 10 on, the file goes into MediaStore under
                            // DCIM/UMediaKeeper and dstPathEx is not used.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                                //文件目标
                                File dstFile = new File(dstPathEx + File.separator + fileNeedToCopy.getName());
                                // The target path is added before the copy starts, so the poll
                                // thread can sum its growing size while the transfer runs.
                                movingFilesList.add(dstFile.getAbsolutePath());
                                moveFileWithOption(fileNeedToCopy,dstFile,isDeleteFile);
                            }
                            else{
                                // The Uri is added only after the whole write has returned.
                                Uri fileUri = moveFileToMediaStore(activity,fileNeedToCopy);
                                //添加到内容的移动列表
                                movingFilesUriList.add(fileUri);
                            }
                        }
                        else{
                            //文件目标
                            File dstFile = new File(dstPathEx + File.separator + fileNeedToCopy.getName());
                            movingFilesList.add(dstFile.getAbsolutePath());
                            moveFileWithOption(fileNeedToCopy,dstFile,isDeleteFile);
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        Log.e("UMediaKeeperDebug","copyFilesOneByOneWithProgressUi:Move files failed");
                        isAnyCopyFailed = true;
                    }
                }
                isCopyFailed.set(isAnyCopyFailed);
            }
        }).start();
        //开始显示Progress Dialog====================================================================
        final MaterialDialog progressDialog = new MaterialDialog.Builder(activity)
                .title(R.string.Tips)
                .content(R.string.progress_processing)
                .progress(false,100,true)
                .cancelable(false)
                .dismissListener(dismissListener)
                .show();

        // Every 50 ms this thread recomputes the percentage from bytes present at the destinations
        // against the total source size, until the bar reaches 100, the dialog is cancelled or a
        // copy fails.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //等待文件Copy完成
                while (progressDialog.getCurrentProgress() != progressDialog.getMaxProgress()){
                    // A failed copy never lets the progress reach the maximum.
                    if (progressDialog.isCancelled() || isCopyFailed.get()){
                        break;//如果Dialog被取消了,停止更新进度
                    }
                    try {
                        Thread.sleep(50);
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                    // The total is read again on every pass, so the sources must stay in place
                    // while copying. Example: 30 MB at the destinations out of 120 MB of sources
                    // gives 25.
                    long totalOriginSize = FileSizeUtil.getFilesSize(filePaths);
                    long movingSize = 0;
                    double percentage = 0;
                    if (isToExternal==true){
                        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.Q){
                            //<百分比>计算万恶的movingFilesList.
                            movingSize = FileSizeUtil.getFilesSize(movingFilesList);
                            percentage =  (movingSize*100.00)/totalOriginSize;
                        }
                        else{
                            //sdk29+
                            movingSize = FileSizeUtil.getFileSizeInMediaStore(movingFilesUriList,activity.getContentResolver());
                            percentage =  (movingSize*100.00)/totalOriginSize;
                        }
                    }
                    else{
                        //<百分比>计算万恶的movingFilesList.
                        movingSize = FileSizeUtil.getFilesSize(movingFilesList);
                        percentage =  (movingSize*100.00)/totalOriginSize;
                    }
                    // A zero total, as with an empty list or only empty files, makes the division
                    // above give NaN or Infinity. Forcing 100 lets the loop end at the next check.
                    if (0==totalOriginSize){
                        percentage = 100;
                    }
                    // The cast truncates, so 99.9 shows as 99 and polling goes on until the
                    // destinations hold the full size.
                    progressDialog.setProgress((int) percentage);

                }
                //显示脱离Handler Dialog处理文件的Progress动画
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //update text
                        progressDialog.setContent(isCopyFailed.get() ? R.string.progress_failed : R.string.progress_done);
                    }
                });

                //删除原文件==============
                // After a failed copy the originals stay, and the dismiss listener, which acts on
                // a finished copy, is not called.
                if (isCopyFailed.get()){
                    progressDialog.setOnDismissListener(null);
                }
                else if (isDeleteOriginalFiles){
                    //删除
                    deleteFiles(movingFilesListOriginalPaths);
                }

                // The sleep runs on this worker thread, so the final text stays visible for one
                // second before the dismiss is posted to the UI thread.
                try {
                    //留1S时间让用户看 Done
                    Thread.sleep(1000);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                //完成========
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    //这个用在: 从app internal folder 到 externl public folder 之间移动!!!!!!!!!!!!!!!!!!!!!!!!
    static public void copyBigFileWithProgressUi(final Activity activity,final File srcFile, final File dstFile,final Boolean isToExternal,
                                                 String progressDialogTitie,String progressDialogBySuccessMessage,
                                                 boolean isDeleteFileAfterFinish,
                                                 DialogInterface.OnDismissListener dismissListener) throws IOException {
        //Android 10 以上复制到 MediaStore 时得到的 Uri 列表:=============================
        final List<Uri> dstFilesUriList = Collections.synchronizedList(new ArrayList<>());
        // Copies one file on a background thread while a second thread drives the progress dialog.
        // The copy itself never deletes the source; srcFile is removed afterwards only when
        // isDeleteFileAfterFinish is true and the bar reached its maximum. This flag records a
        // copy that threw, which ends polling and selects the failure text.
        final AtomicBoolean isCopyFailed = new AtomicBoolean(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    if (isToExternal){
                        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.Q){
                            // Copy only, with false for deletion; removing the source is left to
                            // the poll thread after progress completes.
                            moveFileWithOption(srcFile,dstFile,false);
                        }
                        else{
                            Uri fileUri = moveFileToMediaStore(activity,srcFile);
                            //添加到内容的移动列表
                            dstFilesUriList.add(fileUri);
                        }
                    }
                    else{
                        moveFileWithOption(srcFile,dstFile,false);
                    }

                }
                catch (Exception ex){
                    ex.printStackTrace();
                    isCopyFailed.set(true);
                }
            }
        }).start();
        // This dialog does not call cancelable(false), and if it is cancelled the poll loop below
        // stops at its next check.
        final MaterialDialog progressDialog = new MaterialDialog.Builder(activity)
                .title(progressDialogTitie)
                .content(R.string.progress_importing_content)
                .dismissListener(dismissListener)
                .progress(false,100,true)
                .show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (progressDialog.getCurrentProgress() != progressDialog.getMaxProgress()){
                    if (progressDialog.isCancelled() || isCopyFailed.get()){
                        break;//如果Dialog被取消了,停止更新进度
                    }
                    try {
                        Thread.sleep(50);
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                    double percentage = 0;
                    long movingSize=0;
                    // Read from srcFile on every pass, so the source has to remain in place while
                    // the copy runs.
                    long totalOriginSize = FileSizeUtil.getFileOrFilesRawSize(srcFile.getPath());
                    if (isToExternal){
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                            //获得moving大小================
                            long dstFilesSize = FileSizeUtil.getFileSizeInMediaStore(dstFilesUriList,activity.getContentResolver());
                            //<百分比>计算.
                            percentage = dstFilesSize*100.00/totalOriginSize;
                        }
                        else{
                            movingSize = FileSizeUtil.getFileOrFilesRawSize(dstFile.getPath());
                            // Long arithmetic before the result widens to double. Example: 3 MB of
                            // 7 MB gives 300 / 7 = 42, and the zero check avoids dividing by zero.
                            percentage = totalOriginSize == 0 ? 0 : movingSize*100/totalOriginSize;
                        }
                    }
                    else{
                        // Progress is measured only while both files exist; otherwise percentage
                        // stays 0 for that pass.
                        if (dstFile.exists() && srcFile.exists()){
                            movingSize = FileSizeUtil.getFileOrFilesRawSize(dstFile.getPath());
                            percentage = totalOriginSize == 0 ? 0 : movingSize*100/totalOriginSize;
                        }
                    }
                    if (0==totalOriginSize){
                        percentage = 100;
                    }
                    progressDialog.setProgress((int) percentage);

                }
                //显示脱离Handler Dialog处理文件的Progress动画
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //update text
                        progressDialog.setContent(isCopyFailed.get() ? activity.getString(R.string.progress_failed) : progressDialogBySuccessMessage);
                    }
                });
                //把源文件移动成功后,删除源文件
                if (isDeleteFileAfterFinish && progressDialog.getCurrentProgress() == progressDialog.getMaxProgress()){
                    // A bar at its maximum means the destination reached the source size (or the
                    // total was zero). A cancelled or failed copy stops below that, so the source
                    // is kept.
                    srcFile.delete();
                }
                try {
                    Thread.sleep(1000);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                //完成========
                //Dismiss dialog on Handler thread.
                progressDialog.dismiss();
            }
        }).start();
    }

    //保存图片或视频文件到 MediaStore.需要Activity
    static private Uri moveFileToMediaStore(Activity activity, File sourceFile)throws IOException {
        //sourceFile:要拿来保存的文件
        boolean isImage = false;
        // Inserts a MediaStore row under DCIM/UMediaKeeper, then streams sourceFile into it and
        // returns the new row's Uri; the source file stays on disk. If insert returns null, the
        // write is skipped and null is returned. A failed open of the output stream is logged and
        // rethrown.
        String fileExt = getFileExt(sourceFile.getPath());
        String fileName = sourceFile.getName();
        // Only lowercase png, jpg and jpeg count as images, with MIME "image/<ext>" ("image/jpeg"
        // for jpg). Every other extension, including "JPG", goes to the video table with MIME
        // "video/<ext>", for example "video/mp4".
        if (fileExt.equals("png") || fileExt.equals("jpg") || fileExt.equals("jpeg")){
            isImage = true;
        }
        final String TYPE_SUBFOLDER_NAME = "UMediaKeeper";
        // RELATIVE_PATH is a MediaStore column from Android 10 on, and both callers reach this
        // method only at that level or later.
        final String DIR_TYPE = Environment.DIRECTORY_DCIM + "/" + TYPE_SUBFOLDER_NAME;
        ContentValues values = new ContentValues();
        ContentResolver resolver = activity.getContentResolver();
        // The finally block below closes this stream. writeStream closes it as well, and closing a
        // FileInputStream twice has no further effect.
        InputStream inputStream = new FileInputStream(sourceFile);
        Uri uri = null;
        if (isImage){
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, String.format("%s:%s", TYPE_SUBFOLDER_NAME, fileName));
            values.put(MediaStore.MediaColumns.MIME_TYPE, String.format("image/%s", fileExt.equals("jpg") ? "jpeg" : fileExt));
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, DIR_TYPE);
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        else{
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.Video.VideoColumns.DESCRIPTION, String.format("%s:%s", TYPE_SUBFOLDER_NAME, fileName));
            values.put(MediaStore.MediaColumns.MIME_TYPE, String.format("video/%s", fileExt));
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, DIR_TYPE);
            uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }

        OutputStream outputStream = null;
        try {
            if (uri != null) {
                try {
                    outputStream = resolver.openOutputStream(uri);
                    writeStream(inputStream,outputStream);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.e("UMediaKeeperAppDebugTag","moveFileToMediaStore failed");
                    throw e;
                }
            }
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
            inputStream.close();
        }
        return uri;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, then flushes and closes both streams, so
     * neither may be used afterwards. It always returns true, and failures arrive only as
     * IOException.
     */
    static private boolean writeStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
        output.flush();
        output.close();
        input.close();
        return true;
    }

    //获取路径中不带后缀的文件名字
    static public String getFileNameFromPath(String filePath){
        // Only '/' counts as a separator. Examples: "/a/b.c.mp4" gives "b.c", "/a.d/b" gives "b"
        // because the last dot lies before the last slash, and a path with no slash gives an empty
        // result.
        int lastSlashPosition = filePath.lastIndexOf("/");
        int lastDotPosition = filePath.lastIndexOf(".");
        String fileOriginalName = "";
        if(lastSlashPosition != -1){
            //.在文件夹名字里或者没有.,文件名本身没有后缀
            if(lastDotPosition < lastSlashPosition){
                fileOriginalName = filePath.substring(lastSlashPosition+1);
            }
            else{
                fileOriginalName = filePath.substring(lastSlashPosition+1,lastDotPosition);
            }
        }
        return fileOriginalName;
    }
    //获取fileNameWithPath的名字
    static public String getFileNameWithExtFromPath(String fileNameWithPath){

        if(fileNameWithPath.length()<0){
            return null;
        }
        int lastSlashPosition = fileNameWithPath.lastIndexOf("/");
        return fileNameWithPath.substring(lastSlashPosition);
    }

    //获取 Path 的后缀名
    static public String getFileExt(String filePath){
        // Takes the text after the last dot anywhere in the path, without changing case, e.g.
        // "clip.MP4" gives "MP4". moveFileToMediaStore and getVideoContentValues build MIME types
        // from this value.
        String fileExt = "";
        //获取后缀名字: jp4, mp4......
        int lastDotPosition = filePath.lastIndexOf(".");
        if(-1 != lastDotPosition){
            fileExt = filePath.substring(lastDotPosition+1);
        }
        return fileExt;
    }

    //递归删除文件夹
    public static boolean deleteDirAndAllFiles(String dirFilePath){
        // Deletes a file, or a folder after recursing depth first so each folder is already empty
        // when its own delete runs. It returns true for any existing file or folder whatever the
        // individual delete results were, and false when nothing exists at the path.
        File dirFile = new File(dirFilePath);

        boolean issuccess = false;
        if (dirFile.isFile()){
            //删除文件
            dirFile.delete();
            return true;
        }
        else if (dirFile.isDirectory()){
            File[] files = dirFile.listFiles();
            // A folder that cannot be listed also gives null here and is handled like an empty
            // one.
            if(files==null || files.length==0){
                dirFile.delete();
                issuccess = true;
                return issuccess;
            }
            else if(files!=null){
                for(int i=0;i<files.length;i++){
                    File file=files[i];
                    issuccess = deleteDirAndAllFiles(file.getAbsolutePath());
                }
            }
            //删除文件夹
            dirFile.delete();
            return true;
        }
        return issuccess;
    }

    //这个函数是用来插入Video的MediaStore需要去而已.==================================================
    static public Uri galleryAddVideo(Activity activity,String srcVideoPath){
        // Registers an existing video file with MediaStore by its absolute path, stamping the
        // current time as taken, added and modified. The file itself is neither copied nor moved,
        // and the Uri returned by insert is passed back.
        File newVideoPath = new File(srcVideoPath);
        ContentResolver resolver = activity.getContentResolver();
        long dateTakenInMillis = System.currentTimeMillis();
        ContentValues videoValues = getVideoContentValues(activity,
                newVideoPath, dateTakenInMillis);
        return resolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoValues);
    }
    /**
     * Title and display name are both the file name. The MIME type is "video/" plus getFileExt,
     * e.g. "video/mp4", and SIZE is file.length(), which is 0 for a missing file.
     */
    private static ContentValues getVideoContentValues(Context context, File file, long timeTakenInMillis) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/" + FilesUtilities.getFileExt(file.getPath()));
        values.put(MediaStore.Video.Media.DATE_TAKEN, timeTakenInMillis);
        // DATE_TAKEN is in milliseconds, DATE_MODIFIED and DATE_ADDED in seconds.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, timeTakenInMillis / 1000);
        values.put(MediaStore.Images.Media.DATE_ADDED, timeTakenInMillis / 1000);
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE,file.length());
        return values;
    }

    /**
     * Asks for a new folder name. On submit the input is checked against the subfolder names in
     * parentDir, and either an alert is shown or the folder is created. The dismiss listener runs
     * when the input dialog closes, whether or not a folder was made.
     */
    public static void createNewDirWithDialog(final Activity activity, final String parentDir, final String dirName, DialogInterface.OnDismissListener dismissListener){
        //弹框需要输入新的Folder名字.!
        new MaterialDialog.Builder(activity)
                .title(R.string.Tips)
                .content(R.string.TipsNewFolderContent)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(R.string.TipsNewFolderHint, R.string.TipsNewFolderDefault, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Compared as typed, with no trimming and with case counting. Only
                        // subfolders are compared, so a plain file with the same name is not
                        // counted as a clash.
                        String InputNewName = input.toString();
                        //检测 InputNewName 存不存在？
                        if(isHasSameFolderName(InputNewName,parentDir,true)){
                            //如果有相同的名字,弹框一个Alert然后:
                            showSameNameAlert(activity);
                        }
                        else{
                            //新建这个Dir.
                            createDirectory(parentDir,InputNewName);
                        }
                    }
                })
                .dismissListener(dismissListener)
                .negativeText(R.string.TipsButtonNo)
                .positiveText(R.string.TipsButtonYes)
                .show();
    }

    //判断有没有相同名字的新建，弹框显示
    private static void showSameNameAlert(Activity activity){
        // Shows a single OK button and nothing else; after a clash no folder is created.
        new MaterialDialog.Builder(activity)
                .title(R.string.Tips)
                .iconRes(android.R.drawable.ic_dialog_alert)
                .content(R.string.TipsSameNameMessage)
                .positiveText(R.string.TipsButtonOk)
                .show();
    }

    //判断是否有相同名字的新建.
    //name: 等待创建的新建文件夹的名字
    //dirPath: 等着起新名字的文件夹的绝对路径
    //dirOnly: 看替换名字的时候这个新名字是不是只给文件夹命名?
    //返回bool.
    private static boolean isHasSameFolderName(String name, String dirPath, Boolean dirOnly){
        // Scans the names at dirPath in order and stops at the first exact match. With dirOnly
        // true, only subfolders are compared.
        List<String> fileNamesAtPath = getFileNamesAtPath(dirPath,dirOnly);
        //看name在fileList存不存在???
        boolean isExist = false;
        for (int i=0;i<fileNamesAtPath.size();i++){
            String string_in_name = fileNamesAtPath.get(i);
            if (string_in_name.equals(name)){
                isExist = true;
                break;
            }
        }
        return isExist;
    }
    //获取一个固定Path下面的所以文件的文件名.
    private static List<String> getFileNamesAtPath(String directoryPath, Boolean dirOnly){
        // dirOnly true keeps only folder names and false keeps only non-folder names, never both.
        // dirOnly must not be null, since it is unboxed for the comparison, and directoryPath must
        // be listable.
        File file = new File( directoryPath );
        File[] files = file.listFiles();
        List<String> filenames = new ArrayList<String>();
        for ( int i = 0; i < files.length; i++ ) {
            File f = files[i];
            if (dirOnly==true){
                if ( f.isDirectory() == true ) {
                    filenames.add(f.getName());
                }
            }
            else{
                if ( f.isDirectory() == false ) {
                    filenames.add(f.getName());
                }
            }
        }
        return filenames;
    }

    //获取Intent Uri的文件路径=========
    static public String getFilePathFromIntent(Intent data, Activity activity){
        //========获取路径===================================================
        String result = null;
        //获取路径
        Uri uri = data.getData();
        Cursor cursor = uri == null ? null : activity.getContentResolver().query(uri,
                null, null, null, null);

        if (uri != null
                && uri.toString().substring(0, 10).equals("content://")) {
            if (cursor != null  && cursor.moveToFirst()) {
                // Throws if the provider's cursor has no DATA column; the cursor is closed first.
                // Only the first row is read.
                try {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                    result = cursor.getString(column_index);
                } finally {
                    cursor.close();
                }
            }
        }
        else if (uri != null && uri.toString().substring(0, 7).equals("file://")) {
            if (cursor == null) {
                result = uri.getPath();
            }
        }
        if(cursor!=null && !cursor.isClosed()){
            cursor.close();
        }
        return result;
    }

    //获取所有文件Path-2
    static public ArrayList<String> getAllFilePathsUnderPath(String filePath){
        // Lists absolute paths of every non-folder file under filePath, depth first. Folders
        // themselves are not included, and an empty folder adds nothing. filePath and every
        // subfolder must be listable, because a null from listFiles is not checked.
        ArrayList<String> real_FilePaths = new ArrayList<>();
        File pathFile = new File(filePath);
        File[] files = pathFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                real_FilePaths.addAll(getAllFilePathsUnderPath(files[i].getAbsolutePath()));
            } else {
                real_FilePaths.add(files[i].getAbsolutePath());
            }
        }

        return  real_FilePaths;
    }

}
