/*
 * Static helpers that share no state. toCompress hands an ImageItem's path to Luban, which reports
 * its outcome only through the caller's listener. bitmapToString reads a whole file into memory
 * and base64-encodes it. createQRCode renders a ZXing bit matrix into an ARGB bitmap.
 */
package com.dorvonor.cdzp.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Image compression before upload, base64 of a file, and QR code bitmaps.
 */
public class ImageUtils {
    public static void toCompress(Context context, ImageItem imageItem, OnCompressListener listener) {
        // Compression runs asynchronously and this method returns nothing, so the compressed file
        // reaches the caller only through the listener's callbacks.
        Luban.with(context).load(imageItem.path).setCompressListener(listener).launch();
    }

    /**
     * The file's bytes as base64 without line breaks; null if it cannot be read.
     */
    public static String bitmapToString(String path) {
        try {
            FileInputStream in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file, and each chunk of up to 8192 bytes is appended. A
            // 20000-byte file takes three reads: 8192, 8192 and 3616.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // NO_WRAP leaves out the line breaks that Base64.DEFAULT inserts every 76 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A black-on-white QR code of size x size pixels.
     */
    public static Bitmap createQRCode(String content, int size) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // BitMatrix.get takes the column first, while pixels is row-major. For size 200,
                // the point x=3, y=2 lands at index 2*200+3 = 403.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
