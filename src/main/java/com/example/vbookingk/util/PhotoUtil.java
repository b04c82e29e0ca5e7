/*
 * Picks, decodes, compresses and encodes photos. getPhotoFromAlbum and getPhotoFromCarema start a
 * picker or the camera with request codes 101 and 102, and the camera writes to NAME_CAMERA_IMG.
 * Callers then pass a path or Bitmap to compressBitmap or the getBase64By* methods, which funnel
 * into compressImage or compressImage3 and StringUtil.encodeByte. compressBitmap reads the EXIF
 * rotation through getImgDegree and picks a sample size and KB target before decoding. Several
 * methods recycle the Bitmap they are given, so callers must not reuse it; getImgExtInfoFromExif
 * separately builds a JSON record of time and coordinates.
 */
package com.example.vbookingk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONObject;

public class PhotoUtil
{
  public static final String MAKE_SURE_SD_EXISTS = "请确认已经插入SD卡";
  /**
   * Computed once at class load; the camera output file NAME_CAMERA_IMG is built from it.
   */
  public static final String PATH_DIR = ctrip.foundation.util.FileUtil.getExternalDirPath();
  public static final String NAME_IMAGE = "ctrip_quavanix_image.jpg";
  public static final String NAME_CAMERA_IMG = PATH_DIR + "/" + NAME_IMAGE;
  /**
   * Equal to the literal request codes 101 and 102 passed to startActivityForResult by
   * getPhotoFromAlbum and getPhotoFromCarema.
   */
  public static final int Photo_FROM_ALBUM = 101;
  public static final int Photo_FROM_CAMERA = 102;
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Returns the image at path as an encoded string, or null on failure, since every exception is
   * swallowed and base64 stays null. keepOriginal skips shrinking. Otherwise a positive maxSize
   * wins over a positive scale; with neither, the pixel count picks a sample size and KB target.
   * EXIF rotation is applied wherever a bitmap was decoded.
   */
  public static String compressBitmap(String path, int maxSize, float scale, boolean keepOriginal)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { path, new Integer(maxSize), new Float(scale), new Byte(keepOriginal ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect, true, 7716, new Class[] { String.class, Integer.TYPE, Float.TYPE, Boolean.TYPE });
    if (result.isSupported)
      return (String) result.result;
    String base64 = null;
    try
    {
      int degree = getImgDegree(path);
      BitmapFactory.Options options = new BitmapFactory.Options();
      // First pass reads only dimensions and MIME type without allocating pixels.
      options.inJustDecodeBounds = true;
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      BitmapFactory.decodeFile(path, options);
      int width = options.outWidth;
      int height = options.outHeight;
      // Short side over long side, e.g. 1000x5000 gives 0.2; below 0.3 marks a long strip.
      float ratio = (float) (width > height ? height : width) / (width > height ? width : height);
      // Pixel count divided by 1024, not a file size: 4000x3000 gives 11718.
      int sizeKb = height * width / 1024;
      String mimeType = options.outMimeType;
      boolean isPng = mimeType != null && mimeType.toLowerCase().contains("png");
      String encoded = null;
      int targetKb = 0;
      // set when the image still has to be decoded and encoded after the branches below
      boolean needDecode = false;
      if (!keepOriginal)
      {
        if (maxSize > 0)
        {
          // maxSize is compared with the pixel count. For example, 4000x3000 with maxSize 1200000
          // gives (int)(sqrt(10)+0.3)=3, and the KB target becomes 1200000/1024=1171. The decoder
          // may round the sample size down to a power of two.
          int sampleSize = (int) (Math.sqrt((float) (options.outHeight * options.outWidth) / maxSize) + 0.3);
          // When the image already has fewer pixels than maxSize the result is 0, clamped to 1,
          // meaning full size.
          options.inSampleSize = sampleSize != 0 ? sampleSize : 1;
          targetKb = maxSize / 1024;
          needDecode = true;
        }
        else if (scale > 0.0F)
        {
          options.inJustDecodeBounds = false;
          Bitmap decoded = BitmapFactory.decodeFile(path, options);
          Matrix matrix = new Matrix();
          // Taking the square root for both axes scales the area by scale, e.g. 0.25 halves width
          // and height.
          float factor = (float) Math.sqrt(scale);
          matrix.setScale(factor, factor);
          Bitmap scaled = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
          if (degree == 0)
          {
            encoded = isPng ? getBase64ByBitmap2PNG(scaled, 0) : getBase64ByBitmap2(scaled, 0);
            scaled.recycle();
          }
          else if (scaled != null)
          {
            Matrix rotateMatrix = new Matrix();
            rotateMatrix.setRotate(degree, scaled.getWidth() / 2.0F, scaled.getHeight() / 2.0F);
            Bitmap rotated = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), rotateMatrix, true);
            encoded = isPng ? getBase64ByBitmap2PNG(rotated, 0) : getBase64ByBitmap2(rotated, 0);
            rotated.recycle();
          }
          else
          {
            // Falls back to the shared decode below with targetKb 0 and no sample size set.
            needDecode = true;
          }
          targetKb = 0;
        }
        else if (ratio < 0.3 && sizeKb > 2048)
        {
          int sampleSize = (int) (Math.sqrt(sizeKb / 650.0) + 0.1);
          options.inSampleSize = sampleSize != 0 ? sampleSize : 1;
          targetKb = 750;
          needDecode = true;
        }
        else if (sizeKb > 2048)
        {
          // 4000x3000 gives (int)(sqrt(11718/450)+0.3)=(int)5.40=5, target 450 KB.
          int sampleSize = (int) (Math.sqrt(sizeKb / 450.0) + 0.3);
          options.inSampleSize = sampleSize != 0 ? sampleSize : 1;
          targetKb = 450;
          needDecode = true;
        }
        else if (sizeKb <= 300)
        {
          // Small images skip sampling; targetKb 0 makes the encoders write full quality with no
          // size loop.
          targetKb = 0;
          needDecode = true;
        }
        else
        {
          // Between 300 and 2048: 1000x1000 gives sizeKb 976, sample (int)(sqrt(3.25)+0.3)=2,
          // target 300 KB.
          int sampleSize = (int) (Math.sqrt(sizeKb / 300.0) + 0.3);
          options.inSampleSize = sampleSize != 0 ? sampleSize : 1;
          targetKb = 300;
          needDecode = true;
        }
      }
      else
      {
        // Decodes every pixel, since no sample size has been set on these options.
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (degree == 0)
        {
          encoded = isPng ? getBase64ByBitmap2PNG(decoded, 0) : getBase64ByBitmap2(decoded, 0);
          decoded.recycle();
        }
        else if (decoded == null)
        {
          needDecode = true;
        }
        else
        {
          Matrix matrix = new Matrix();
          matrix.setRotate(degree, decoded.getWidth() / 2.0F, decoded.getHeight() / 2.0F);
          Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
          encoded = isPng ? getBase64ByBitmap2PNG(rotated, 0) : getBase64ByBitmap2(rotated, 0);
          rotated.recycle();
        }
        targetKb = 0;
      }
      if (needDecode)
      {
        // Second pass decodes pixels using the sample size chosen above.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (degree != 0 && bitmap != null)
        {
          Matrix matrix = new Matrix();
          matrix.setRotate(degree, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
          bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // With targetKb 0, a PNG source is re-encoded as PNG and others as JPEG. With a positive
        // target, both paths go through compressImage, which instead picks the format from
        // hasAlpha.
        String compressed = isPng ? getBase64ByBitmap2PNG(bitmap, targetKb) : getBase64ByBitmap2(bitmap, targetKb);
        bitmap.recycle();
        base64 = compressed;
      }
      else
      {
        base64 = encoded;
      }
    }
    catch (Exception e)
    {
    }
    return base64;
  }

  /**
   * Encodes bitmap as PNG when it has alpha and as JPEG otherwise, lowering quality until the size
   * is at most maxKb in whole KB. It recycles the bitmap on success and returns null for a null
   * bitmap or any exception.
   */
  public static byte[] compressImage(Bitmap bitmap, int maxKb)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { bitmap, new Integer(maxKb) }, null, changeQuickRedirect, true, 7723, new Class[] { Bitmap.class, Integer.TYPE });
    if (result.isSupported)
      return (byte[]) result.result;
    if (bitmap == null)
      return null;
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    try
    {
      Bitmap.CompressFormat format;
      if (bitmap.hasAlpha())
        format = Bitmap.CompressFormat.PNG;
      else
        format = Bitmap.CompressFormat.JPEG;
      int quality = 100;
      bitmap.compress(format, 100, stream);
      int initialKb = stream.toByteArray().length / 1024;
      int attempts = 0;
      int currentKb = initialKb;
      // Quality drops by 5, 2 or 1 as the size passes 1500 and 600 KB, e.g. a 2000 KB first result
      // retries at quality 95. PNG ignores quality, so its size stays the same and the check below
      // ends the loop after two passes.
      while (currentKb > maxKb)
      {
        if (currentKb > 1500)
          quality -= 5;
        else if (currentKb > 600)
          quality -= 2;
        else
          quality--;
        stream.reset();
        bitmap.compress(format, quality, stream);
        currentKb = stream.toByteArray().length / 1024;
        // give up when the size is still the initial one after two passes
        if (++attempts >= 2 && initialKb == currentKb)
          break;
      }
      // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the data.
      stream.close();
      bitmap.recycle();
      return stream.toByteArray();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
    finally
    {
      try
      {
        stream.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Encodes bitmap once as JPEG at quality 100 with no size loop, then recycles it; returns null
   * on an exception.
   */
  public static byte[] compressImage3(Bitmap bitmap, int maxKb)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { bitmap, new Integer(maxKb) }, null, changeQuickRedirect, true, 7722, new Class[] { Bitmap.class, Integer.TYPE });
    if (result.isSupported)
      return (byte[]) result.result;
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    try
    {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
      stream.close();
      bitmap.recycle();
      return stream.toByteArray();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
    finally
    {
      try
      {
        stream.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Compresses to at most 200 KB through compressImage, which recycles bitmap.
   */
  public static String getBase64ByBitmap(Bitmap bitmap)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { bitmap }, null, changeQuickRedirect, true, 7719, new Class[] { Bitmap.class });
    if (proxyResult.isSupported)
      return (String) proxyResult.result;
    if (bitmap != null)
    {
      byte[] result = compressImage(bitmap, 200);
      if (result != null)
      {
        return StringUtil.encodeByte(result);
      }
    }
    return null;
  }

  /**
   * maxKb 0 encodes a full-quality JPEG and leaves bitmap unrecycled. A positive maxKb goes
   * through compressImage, which picks the format by alpha and recycles bitmap.
   */
  public static String getBase64ByBitmap2(Bitmap bitmap, int maxKb)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { bitmap, new Integer(maxKb) }, null, changeQuickRedirect, true, 7717, new Class[] { Bitmap.class, Integer.TYPE });
    if (result.isSupported)
      return (String) result.result;
    if (bitmap != null)
    {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      if (maxKb == 0)
      {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        String fullQuality = StringUtil.encodeByte(stream.toByteArray());
        return fullQuality;
      }
      byte[] bytes = compressImage(bitmap, maxKb);
      if (bytes != null)
      {
        String compressed = StringUtil.encodeByte(bytes);
        return compressed;
      }
    }
    return null;
  }

  /**
   * Same as getBase64ByBitmap2, but maxKb 0 writes full-quality PNG; a positive maxKb still uses
   * compressImage's alpha-based format.
   */
  public static String getBase64ByBitmap2PNG(Bitmap bitmap, int maxKb)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { bitmap, new Integer(maxKb) }, null, changeQuickRedirect, true, 7718, new Class[] { Bitmap.class, Integer.TYPE });
    if (result.isSupported)
      return (String) result.result;
    if (bitmap != null)
    {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      if (maxKb == 0)
      {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        String fullQuality = StringUtil.encodeByte(stream.toByteArray());
        return fullQuality;
      }
      byte[] bytes = compressImage(bitmap, maxKb);
      if (bytes != null)
      {
        String compressed = StringUtil.encodeByte(bytes);
        return compressed;
      }
    }
    return null;
  }

  /**
   * One full-quality JPEG through compressImage3, which recycles bitmap; logs the size in KB.
   */
  public static String getBase64ByBitmap3(Bitmap bitmap)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { bitmap }, null, changeQuickRedirect, true, 7720, new Class[] { Bitmap.class });
    if (proxyResult.isSupported)
      return (String) proxyResult.result;
    if (bitmap != null)
    {
      byte[] result = compressImage3(bitmap, 100);
      if (result != null)
      {
        Log.e("PhotoUtil", "======s=" + result.length / 1024);
        return StringUtil.encodeByte(result);
      }
    }
    return null;
  }

  /**
   * Decodes the whole file without sampling, then compresses it to at most 200 KB.
   */
  public static String getBase64ByPath(String path)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { path }, null, changeQuickRedirect, true, 7721, new Class[] { String.class });
    if (proxyResult.isSupported)
      return (String) proxyResult.result;
    Bitmap bitmap = readBitmap(path);
    if (bitmap != null)
    {
      byte[] result = compressImage(bitmap, 200);
      if (result != null)
      {
        return StringUtil.encodeByte(result);
      }
    }
    return null;
  }

  /**
   * Loads through the content resolver; any failure returns null.
   */
  public static Bitmap getBitmapFromUri(Context context, Uri uri)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { context, uri }, null, changeQuickRedirect, true, 7725, new Class[] { Context.class, Uri.class });
    if (result.isSupported)
      return (Bitmap) result.result;
    try
    {
      return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Maps EXIF orientation 6, 3 and 8 to 90, 180 and 270 degrees. A missing tag, any other value,
   * an empty path or a read error gives 0.
   */
  private static int getImgDegree(String path)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { path }, null, changeQuickRedirect, true, 7714, new Class[] { String.class });
    if (result.isSupported)
      return (Integer) result.result;
    int degree = 0;
    try
    {
      if (TextUtils.isEmpty(path))
        return 0;
      int orientation = new ExifInterface(path).getAttributeInt("Orientation", -1);
      if (orientation == 6)
        degree = 90;
      else if (orientation == 3)
        degree = 180;
      else if (orientation == 8)
        degree = 270;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return degree;
  }

  /**
   * Returns a JSONObject that is empty when path is empty or EXIF cannot be read. creationDate is
   * the current time, not a date from the photo.
   */
  public static JSONObject getImgExtInfoFromExif(String path)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { path }, null, changeQuickRedirect, true, 7715, new Class[] { String.class });
    if (result.isSupported)
      return (JSONObject) result.result;
    JSONObject info = new JSONObject();
    if (TextUtils.isEmpty(path))
      return info;
    try
    {
      ExifInterface exif = new ExifInterface(path);
      String creationDate = String.valueOf(System.currentTimeMillis());
      String exifLatitude = exif.getAttribute("GPSLatitude");
      String exifLongitude = exif.getAttribute("GPSLongitude");
      String latitude = exifLatitude;
      String longitude = exifLongitude;
      // Only when both EXIF coordinates are missing does the cached device location replace them;
      // its decimal degrees differ from the rational text format of EXIF GPS tags.
      if ((TextUtils.isEmpty(latitude)) && (TextUtils.isEmpty(longitude)))
      {
        CTCoordinate2D coordinate = CTLocationUtil.getCachedCoordinate();
        latitude = exifLatitude;
        longitude = exifLongitude;
        if (coordinate != null)
        {
          latitude = String.valueOf(coordinate.getLatitude());
          longitude = String.valueOf(coordinate.getLongitude());
        }
      }
      info.put("creationDate", creationDate);
      JSONObject coordinateJson = new JSONObject();
      // JSONObject.put with a null value removes the key, so with no coordinate source the
      // coordinate object stays empty.
      coordinateJson.put("latitude", latitude);
      coordinateJson.put("longitude", longitude);
      info.put("coordinate", coordinateJson);
      return info;
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    return info;
  }

  /**
   * Decodes the file stream at full size; a missing file gives null, and the stream is closed in
   * finally.
   */
  public static Bitmap getLoacalBitmap(String path)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { path }, null, changeQuickRedirect, true, 7726, new Class[] { String.class });
    if (result.isSupported)
      return (Bitmap) result.result;
    FileInputStream in = null;
    try
    {
      in = new FileInputStream(path);
      return BitmapFactory.decodeStream(in);
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    return null;
  }

  public static void getPhotoFromAlbum(Activity activity)
  {
    if (PatchProxy.proxy(new Object[] { activity }, null, changeQuickRedirect, true, 7711, new Class[] { Activity.class }).isSupported)
      return;
    // The picked image's Uri comes back in the activity's result under request code 101.
    activity.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 101);
  }

  public static void getPhotoFromCarema(Activity activity)
  {
    if (PatchProxy.proxy(new Object[] { activity }, null, changeQuickRedirect, true, 7712, new Class[] { Activity.class }).isSupported)
      return;
    // The camera writes its full image to NAME_CAMERA_IMG through the "output" extra, so the
    // caller reads that path when request 102 returns. Without mounted external storage, only a
    // toast is shown.
    if (hasSdcard())
    {
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      intent.putExtra("output", Uri.fromFile(new File(NAME_CAMERA_IMG)));
      activity.startActivityForResult(intent, 102);
      return;
    }
    Toast.makeText(activity, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
  }

  public static boolean hasSdcard()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7713, new Class[0]);
    if (result.isSupported)
      return (Boolean) result.result;
    // "mounted" is the value of Environment.MEDIA_MOUNTED.
    return Environment.getExternalStorageState().equals("mounted");
  }

  /**
   * Full-size decode with no sampling; exceptions give null.
   */
  public static Bitmap readBitmap(String path)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { path }, null, changeQuickRedirect, true, 7724, new Class[] { String.class });
    if (result.isSupported)
      return (Bitmap) result.result;
    try
    {
      return BitmapFactory.decodeFile(path);
    }
    catch (Exception e)
    {
    }
    return null;
  }

  public static String getCaremaBase64()
  {
    return null;
  }
}
