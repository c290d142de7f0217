/*
 * Reads the EXIF orientation of an image and rotates bitmaps by a given angle. Callers combine the
 * two as rotateBitmap(bitmap, getRotation(context, uri)) to turn a photo upright. getRotation
 * answers 0 whenever the orientation cannot be read.
 */
package com.talrator.ebox.phone.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片方向处理（相机拍的照片常带 EXIF 旋转信息）
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * 读取图片 EXIF 中的旋转角度（0、90、180、270）
     */
    public static int getRotation(Context context, Uri uri) {
        ExifInterface exif = null;
        InputStream in = null;
        try {
            // From API 24, ExifInterface can read a stream, so any uri the resolver opens works.
            // Below that, only file uris are read by path, and other schemes give 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                in = context.getContentResolver().openInputStream(uri);
                if (in != null) {
                    exif = new ExifInterface(in);
                }
            } else if ("file".equals(uri.getScheme())) {
                exif = new ExifInterface(uri.getPath());
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (exif == null) {
            return 0;
        }
        // Only the three plain rotations are mapped. Mirrored or transposed orientations fall to
        // 0.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * 按角度旋转图片，角度为 0 时返回原图
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Multiples of 360, such as -360 or 720, also return the same object. Otherwise a new
        // bitmap is created, and the input is not recycled here.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
