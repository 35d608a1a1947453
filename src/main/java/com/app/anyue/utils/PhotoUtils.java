package com.app.anyue.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the camera (its file shared through MyFileProvider) or picks one from the
 * gallery; handleResult gives the image file's path.
 */
public class PhotoUtils {
    public static final int CODE_CAMERA = 160;
    public static final int CODE_GALLERY = 161;
    private static File cameraFile;

    public static void getPhotoFromCamera(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        cameraFile = new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, CODE_CAMERA);
    }

    public static void getPhotoFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, CODE_GALLERY);
    }

    /**
     * The path of the taken or picked image, or null when there is none. A picked image is
     * copied to the cache first, so it can be uploaded as a file.
     */
    public static String handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode == CODE_CAMERA) {
            return cameraFile != null && cameraFile.length() > 0 ? cameraFile.getPath() : null;
        }
        if (requestCode == CODE_GALLERY && data != null && data.getData() != null) {
            File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return file.getPath();
            } catch (IOException | NullPointerException e) {
                return null;
            }
        }
        return null;
    }
}
