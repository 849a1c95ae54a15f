package com.selnotor.lungpassport.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;

public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * A photo is either a URL, loaded by the image loader, or a base64 encoded image.
     */
    public static void loadPhoto(String photo, ImageView imageView) {
        if (photo == null || photo.isEmpty()) {
            return;
        }
        if (URLUtil.isValidUrl(photo)) {
            ImageLoader.getInstance().displayImage(photo, imageView);
        } else {
            imageView.setImageBitmap(base64ToBitmap(photo));
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The centred square of the bitmap, its side the shorter dimension, base64 encoded as bitmapToBase64 does.
     */
    public static String squareToBase64(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return bitmapToBase64(Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side));
    }

    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
