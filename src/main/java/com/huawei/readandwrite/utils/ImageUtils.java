/*
 * Starts the camera, gallery and crop activities for the avatar and keeps, in static fields, where
 * the camera and crop results will be written. Each launch overwrites the matching field, so the
 * caller must read it in onActivityResult before starting another. The fields live only in memory
 * and are null again after the process restarts. Files are named prefix plus current millisecond
 * plus ".jpg" in the app's pictures folder.
 */
package com.huawei.readandwrite.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Taking a photo, picking one from the gallery and cropping it to a square, for the avatar.
 * Results arrive in the activity's onActivityResult with the request codes below; the photo is
 * at imageUriFromCamera, the cropped image at cropImageUri.
 */
public class ImageUtils {

    /**
     * Compare these with requestCode in onActivityResult to tell the three results apart.
     */
    public static final int REQUEST_CAMERA = 5001;
    public static final int REQUEST_GALLERY = 5002;
    public static final int REQUEST_CROP = 5003;

    public static Uri imageUriFromCamera;
    public static Uri cropImageUri;

    private ImageUtils() {
    }

    public static void openCameraImage(Activity activity) {
        File file = newImageFile(activity, "camera_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUriFromCamera = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            // These grants let the camera app write the photo to the provider's Uri and read it.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUriFromCamera = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The picked image's Uri comes back as the data of the result Intent.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public static void cropImage(Activity activity, Uri uri) {
        cropImageUri = Uri.fromFile(newImageFile(activity, "crop_"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data false the cropper writes the 300×300 square to cropImageUri instead of
        // putting a bitmap in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static String getUriFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return FileUtil.getRealPathFromURI(context, uri);
    }

    private static File newImageFile(Context context, String prefix) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir is null when external storage is unavailable, so the app's internal
        // files dir is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }
}
