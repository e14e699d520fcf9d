/*
 * Turns three kinds of source into bitmaps: an installed app's icon, a contact's photo found by
 * phone number, and any drawable drawn onto a canvas. Both icon and photo paths go through
 * drawableToBitmap for the conversion. When no photo is found, the contact path falls back to a
 * skin drawable that is built once and then shared through the memory cache under a fixed key.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.InputStream;

final class BitmapSources {
    /**
     * An unknown package name yields null rather than an exception.
     */
    static Bitmap getAppIcon(String packageName) {
        try {
            PackageManager pm = AppHolder.getContext().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            Drawable icon = info.loadIcon(pm);
            return drawableToBitmap(icon);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    static Bitmap getContactPhoto(String phone) {
        Bitmap bitmap = null;
        Context context = AppHolder.getContext();
        // The normalized number is appended under the filter path of the phone-data URI, and only
        // the first matching row's contact id is used.
        String normalizedPhoneNumber = PhoneNumbers.normalizeNumber(phone);
        Uri uri = Uri.parse(ContactsContract.CommonDataKinds.Phone.CONTENT_URI + "/filter/" + normalizedPhoneNumber);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
            Uri uriSuit = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
            InputStream photoStream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uriSuit);
            // A contact with no photo gives a null stream and so a null bitmap, which sends
            // control to the default-avatar branch below.
            bitmap = BitmapFactory.decodeStream(photoStream);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        // Every DefaultContactKey is equal by its fixed string, so all callers share one default
        // bitmap, which is built only on the first miss.
        if (bitmap == null) {
            DefaultContactKey defaultContactKey = new DefaultContactKey();
            bitmap = MemoryBitmapCache.INSTANCE.get(defaultContactKey);
            if (bitmap == null) {
                bitmap = drawableToBitmap(SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("home_ic_my"));
                MemoryBitmapCache.INSTANCE.put(defaultContactKey, bitmap);
            }
        }
        return bitmap;
    }

    static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // The drawable must report a positive intrinsic width and height, because createBitmap
        // rejects zero or negative sizes.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Opacity -1 is PixelFormat.OPAQUE, so opaque drawables get RGB_565 with no alpha channel
        // and all others get ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
