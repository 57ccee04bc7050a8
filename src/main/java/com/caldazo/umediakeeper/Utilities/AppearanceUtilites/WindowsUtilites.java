/*
 * Toggles a window's fullscreen flag and lays a blurred snapshot of the screen over a window. In
 * blurScreen, screenShotBitmap first copies the decor view's drawing cache at the display's pixel
 * size. createBlurBitmap then blurs it in place with the RenderScript intrinsic blur. The result
 * is added as a full-size ImageView on top of the given window's decor view, and that view is
 * returned so a caller can later remove the overlay.
 */
package com.caldazo.umediakeeper.Utilities.AppearanceUtilites;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class WindowsUtilites {
    @SuppressLint("WrongConstant")
    public static void setFullScreen(boolean isFullScreen, Activity viewController){
        // Only the FLAG_FULLSCREEN bit changes: OR sets it and AND with its complement clears it,
        // so other flags are kept. setAttributes must be called for the window to take the change.
        if(isFullScreen== true){
            WindowManager.LayoutParams attrs=viewController.getWindow().getAttributes();
            attrs.flags |=WindowManager.LayoutParams.FLAG_FULLSCREEN;
            viewController.getWindow().setAttributes(attrs);
        }else{
            WindowManager.LayoutParams attrs=viewController.getWindow().getAttributes();
            attrs.flags &=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            viewController.getWindow().setAttributes(attrs);
        }
    }

    private static Bitmap screenShotBitmap(Activity activity){

        View deView=activity.getWindow().getDecorView();
        // getDrawingCache needs the cache enabled and built first. It is destroyed and disabled
        // again once the bitmap has been copied.
        deView.setDrawingCacheEnabled(true);
        deView.buildDrawingCache();
        Rect frame=new Rect();
        deView.getWindowVisibleDisplayFrame(frame);
        WindowManager windowManager=activity.getWindowManager();
        DisplayMetrics outMetrics=new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width=outMetrics.widthPixels;
        int height=outMetrics.heightPixels;
        // Crops from the top-left corner to the display size. createBitmap throws if the cache is
        // smaller than widthPixels by heightPixels.
        Bitmap bitmap=Bitmap.createBitmap(deView.getDrawingCache(),0,0,width,height);
        deView.destroyDrawingCache();
        deView.setDrawingCacheEnabled(false);
        return bitmap;

    }

    private static Bitmap createBlurBitmap(Context context,Bitmap sentBitmap,int radius){
        RenderScript rs=RenderScript.create(context);
        final Allocation input=Allocation.createFromBitmap(rs,sentBitmap);
        final Allocation output=Allocation.createTyped(rs,input.getType());
        // U8_4 matches four-channel 8-bit bitmaps. setRadius accepts values above 0 and up to 25,
        // so the 22 passed by blurScreen is in range.
        final ScriptIntrinsicBlur scriptIntrinsicBlur= ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        scriptIntrinsicBlur.setInput(input);
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.forEach(output);
        // The blurred pixels overwrite sentBitmap, so the returned object is the same bitmap that
        // was passed in.
        output.copyTo(sentBitmap);
        rs.destroy();
        return sentBitmap;
    }

    public static ImageView blurScreen(Activity activity,Window window){
        ImageView imageView=new ImageView(activity);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        Bitmap fullScreenImage=screenShotBitmap(activity);
        fullScreenImage=createBlurBitmap(activity,fullScreenImage,22);
        imageView.setImageBitmap(fullScreenImage);

        // Adding the overlay to the decor view places it above all of the window's content.
        ViewGroup root=(ViewGroup) window.getDecorView();

        root.addView(imageView);

        return imageView;
    }


}
