/*
 * Static helpers that start camera capture, video playback and a multi-select picker through
 * startActivityForResult, and that publish finished files to the media store. Capture first
 * creates an empty, timestamped file in the app's external Pictures or Movies folder and records
 * it in the static fields. It then hands the camera a FileProvider content URI for that file.
 * mCurrentFile keeps that file after the launch, and mCurrentMediaPath keeps its path for
 * testGalleryAddPic. galleryAddPic, sendScanMediaBroadcast and galleryAddVideo register existing
 * files so that other apps can list them.
 */
package com.caldazo.umediakeeper.Utilities.deviceUtilities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.caldazo.multiple_media_picker.Gallery;
import com.caldazo.umediakeeper.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceUtilities {

    /**
     * Absolute path of the last file created for capture; null until a capture has started.
     */
    private static String mCurrentMediaPath;
    /**
     * Set only after file creation succeeds, so a failed attempt leaves the previous file in
     * place.
     */
    public static File mCurrentFile;

    /**
     * A photo gets a name like JPEG_yyyyMMdd_HHmmss_ followed by random digits and .jpg, and a
     * video gets the mp4_ prefix with .mp4.
     */
    private static File createMediaFile(Activity activity, int type) throws IOException{
        File _Return = null;

        String _Prefix = "";
        String _Suffix = "";

        File _StorageDir = null;
        String _TimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        if (DeviceActionContract.TYPE_TAKE_PHOTO == type){
            _Prefix = "JPEG_" + _TimeStamp + "_";
            _Suffix = ".jpg";
            _StorageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }else if (DeviceActionContract.TYPE_TAKE_VIDEO == type){
            _Prefix = "mp4_" + _TimeStamp + "_";
            _Suffix = ".mp4";
            _StorageDir = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        }

        // For an unknown type the prefix stays empty, and createTempFile rejects prefixes shorter
        // than three characters. A null directory, such as unavailable external storage, falls
        // back to the system temp folder.
        _Return = File.createTempFile(_Prefix, _Suffix, _StorageDir);

        mCurrentMediaPath = _Return.getAbsolutePath();
        return _Return;
    }

    public static void takePhoto(Activity activity) {
        takePhotoOrVideo(activity, DeviceActionContract.TYPE_TAKE_PHOTO);
    }

    public static void takeVideo(Activity activity) {
        takePhotoOrVideo(activity, DeviceActionContract.TYPE_TAKE_VIDEO);
    }

    private static void takePhotoOrVideo(Activity activity, int type) {

        // The request code defaults to the photo code, and any type other than photo is treated as
        // video.
        int _ResquestCode = DeviceActionContract.CODE_TAKE_PHOTO;
        Intent _TakenPhotoOrVideoIntent;

        if (type == DeviceActionContract.TYPE_TAKE_PHOTO){
            _TakenPhotoOrVideoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }else{
            _ResquestCode = DeviceActionContract.CODE_TAKE_VIDEO;
            _TakenPhotoOrVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        }

        File _MediaFile = null;
        try {
            _MediaFile = createMediaFile(activity, type);
        } catch (IOException ex) {
            Log.e("UMediaKeeper", ex.getMessage());
        }

        if (_MediaFile != null)
        {
            mCurrentFile = _MediaFile;
            // The authority comes from a string resource and must match a provider declared in the
            // manifest, otherwise getUriForFile throws.
            Uri _MediaUri = FileProvider.getUriForFile(activity, activity.getString(R.string.fileprovider_authority), _MediaFile);
            Bundle _Bundle  = new Bundle();
            // EXTRA_OUTPUT tells the camera app to write its full result into this file.
            _TakenPhotoOrVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, _MediaUri);
            activity.startActivityForResult(_TakenPhotoOrVideoIntent, _ResquestCode, _Bundle);
        }

    }

    public static void testGalleryAddPic(Activity activity) {
        galleryAddPic(activity, mCurrentMediaPath);
    }

    /**
     * Walks directories recursively and sends one scan broadcast for each non-directory entry. A
     * null listFiles result, such as from an unreadable folder, scans nothing.
     */
    public static void sendScanMediaBroadcast(Activity activity, String fromPath){
        Intent _ScanMediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        File _File = new File(fromPath);

        if (_File.isDirectory()){
            File[] _Files = _File.listFiles();
            for (int i = 0; _Files != null && i < _Files.length; i++){
                sendScanMediaBroadcast(activity, _Files[i].getAbsolutePath());
            }
        }else{
            Uri _ContentUri = Uri.fromFile(_File);
            _ScanMediaIntent.setData(_ContentUri);
            activity.sendBroadcast(_ScanMediaIntent);
        }
    }

    /**
     * Copies the image into the media store through insertImage and only logs a failure. It then
     * also broadcasts a scan request for the original path.
     */
    public static void galleryAddPic(Activity activity, String mediaPath) {
        Intent _ScanMediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File _File = new File(mediaPath);
        try{
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), _File.getAbsolutePath(), _File.getName(), null);
        }catch (Exception e){
            e.printStackTrace();
        }
        Uri _ContentUri = Uri.fromFile(_File);
        _ScanMediaIntent.setData(_ContentUri);

        activity.sendBroadcast(_ScanMediaIntent);
    }

    public static void galleryAddVideo(Activity activity, String videoPath, String videoTitle, String extension){
        ContentResolver _Content = activity.getContentResolver();
        ContentValues _Values = new ContentValues();

        _Values.put(MediaStore.Video.Media.TITLE, videoTitle);
        // The MIME type is built from the extension, so passing mp4 gives video/mp4.
        _Values.put(MediaStore.Video.Media.MIME_TYPE, "video/" + extension);
        // Stores the file path in the DATA column instead of copying the file's content.
        _Values.put(MediaStore.Video.Media.DATA, videoPath);

        _Content.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, _Values);
    }

    public static void playVideo(Activity activity, String path, String authority){
        // The viewer is always offered video/mp4, whatever the file's real format.
        Uri _Uri = FileProvider.getUriForFile(activity, authority, new File(path));
        Intent _VideoPlayerIntent = new Intent(Intent.ACTION_VIEW);
        _VideoPlayerIntent.setDataAndType(_Uri, "video/mp4");

        activity.startActivityForResult(_VideoPlayerIntent, DeviceActionContract.kCodePlayVideo);
    }

    public static void pickGalleryVideoAndImage(Activity activity)
    {
        // The picker's result comes back under the import request code.
        Intent _PickMediaIntent = new Intent(activity, Gallery.class);
        _PickMediaIntent.putExtra("title", "Select files to import");
        activity.startActivityForResult(_PickMediaIntent, DeviceActionContract.kCodeImportFile);
    }



}
