/*
 * Writes a bitmap as a full-quality JPEG into the shared Pictures/images collection through
 * MediaStore and shows a toast on success or failure. On Android Q and later the row is inserted
 * with a relative path and marked pending, then unmarked after the write; earlier versions insert
 * an absolute file path instead. A null stream or an IOException deletes the inserted row, and
 * only a completed save posts the new uri.
 */
package com.app.navigation.ui.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.mm.pp.vv.ui.utils.data.BitmapToGalleryEvent;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class GalleryImageSaver {
   public static final GalleryImageSaver INSTANCE = new GalleryImageSaver();

   private GalleryImageSaver() {
   }

   public final void saveBitmap( Bitmap bitmap,  Context context) throws IllegalAccessException, InvocationTargetException {
      int currentVersion = Build.VERSION.SDK_INT;
      Intrinsics.checkNotNullParameter(bitmap, "bitmap");
      Intrinsics.checkNotNullParameter(context, "context");
      ContentValues values = new ContentValues();
      values.put("_display_name", "Image_" + System.currentTimeMillis() + ".jpg");
      values.put("mime_type", "image/jpeg");
      // A pending row is hidden from other apps until is_pending is cleared at the end, so a
      // half-written file is not shown.
      if (currentVersion >= Build.VERSION_CODES.Q) {
         values.put("relative_path", Environment.DIRECTORY_PICTURES + File.separator + "images");
         values.put("is_pending", 1);
      } else {
         // Reuses the display name put above, giving a path such as
         // <Pictures>/images/Image_<millis>.jpg.
         values.put("_data", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + "images" + File.separator + values.get("_display_name"));
      }

      ContentResolver resolver = context.getContentResolver();
      Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      if (uri == null) {
         Toast.makeText(context, "创建文件失败", Toast.LENGTH_SHORT).show();
      } else {
         try {
            OutputStream outputStream = resolver.openOutputStream(uri);
            if (outputStream == null) {
               // A null stream removes the pending row and returns without posting the event.
               resolver.delete(uri, null, null);
               return;
            }

            try {
               bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
               Toast.makeText(context, "已保存图片，请到手机相册查看", Toast.LENGTH_SHORT).show();
            } catch (Throwable e) {
               // Closes the stream with e as the cause, so any close failure is attached to e as
               // suppressed, then rethrows it. An IOException reaches the outer catch; anything
               // else leaves saveBitmap.
               try {
                  throw e;
               } catch (Throwable rethrown) {
                  CloseableKt.closeFinally(outputStream, e);
                  throw rethrown;
               }
            }

            // On the normal path a close failure throws; if it is an IOException, the outer catch
            // deletes the row.
            CloseableKt.closeFinally(outputStream, null);
         } catch (IOException ex) {
            // After an IOException the row is deleted and nothing is posted.
            resolver.delete(uri, null, null);
            Toast.makeText(context, "保存失败: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
            return;
         }

         if (currentVersion >= Build.VERSION_CODES.Q) {
            values.clear();
            values.put("is_pending", 0);
            resolver.update(uri, values, null, null);
         }

         // Reached only after the stream was written and closed and, on Q and later, after the
         // pending flag was cleared.
         BitmapToGalleryEvent.postValue(uri);
      }
   }

}
