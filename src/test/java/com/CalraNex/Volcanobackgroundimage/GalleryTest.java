/*
 * Checks the gallery screen's jobs through a real launch of devachandra: filling the gallery and
 * previewing a wallpaper, setting it as the system wallpaper, saving it to Downloads after a
 * permission prompt, and sharing it through a content URI. Each job is driven by a click or a
 * selection and checked by what Android records: the preview's source resource, the wallpaper
 * bitmap, the written file and its MediaStore insert, and the started intents. Setting and saving
 * are also checked by the message epson shows next. Helpers turn a gallery position into the
 * full-size resource id, so the checks compare resources rather than names.
 */
package com.CalraNex.Volcanobackgroundimage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/** The jobs of the gallery screen, through devachandra as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private devachandra activity;
    private SharedPreferences prefs;

    @Before
    public void launch() {
        // Image loads run at once; their results still arrive through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(devachandra.class).setup().get();
        // Idling delivers the first image load, so every test starts with a preview shown.
        shadowOf(Looper.getMainLooper()).idle();
        prefs = activity.getSharedPreferences("serpent", 0);
    }

    /** The resource id of the full-size wallpaper at a gallery position. */
    private int wallpaper(int position) {
        String name = activity.getResources().getStringArray(R.array.surnames)[position];
        // The name comes from the surnames array at the same position and the resource type from
        // the "mare" string; getIdentifier returns 0 when nothing matches, which then fails the
        // compare.
        return activity.getResources().getIdentifier(name, prefs.getString("mare", ""), activity.getPackageName());
    }

    private int previewed() {
        ImageView preview = activity.findViewById(R.id.butterfly);
        // Robolectric records which resource a decoded bitmap came from, so the preview is
        // compared by resource id rather than by pixels; the cast fails if the preview is not a
        // BitmapDrawable.
        return shadowOf(((BitmapDrawable) preview.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    private String epsonMessage() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(epson.class.getName(), next.getComponent().getClassName());
        epson screen = Robolectric.buildActivity(epson.class, next).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // epson sets a single TextView as its content view, so it is the first child of the
        // content frame.
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    private static byte[] bytes(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void startFillsTheGalleryAndPreviewsTheFirstWallpaper() {
        Gallery gallery = activity.findViewById(R.id.adway);
        // The gallery size follows the inherently array, while the resource names come from
        // surnames.
        assertEquals(activity.getResources().getStringArray(R.array.inherently).length, gallery.getCount());
        assertEquals(0, gallery.getSelectedItemPosition());
        assertEquals(wallpaper(0), previewed());
    }

    @Test
    public void pickingAnotherWallpaperPreviewsIt() {
        Gallery gallery = activity.findViewById(R.id.adway);
        gallery.setSelection(2);
        // Idling lets the selection callback and the image load it starts deliver the new preview.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(wallpaper(2), previewed());
    }

    @Test
    public void setSetsTheWallpaperAndSaysSo() {
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        // Null before the click, so the bitmap found afterwards comes from the set.
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        activity.findViewById(R.id.slots).performClick();
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(prefs.getString("kanvar", ""), epsonMessage());
    }

    @Test
    public void saveAsksForPermissionThenWritesTheFileAndRecordsIt() throws IOException {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        activity.findViewById(R.id.opus).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // After the denial nothing is in Downloads, and the only started activity is the
        // permission request itself, so no epson message follows.
        assertFalse(downloads.exists() && downloads.list().length > 0);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(0, asked, granted);
        // Saving the same wallpaper again replaces the file.
        activity.onRequestPermissionsResult(0, asked, granted);
        File[] saved = downloads.listFiles();
        assertEquals(1, saved.length);
        // The file holds exactly the raw bytes of the full-size resource, not a re-encoded bitmap.
        assertArrayEquals(bytes(activity.getResources().openRawResource(wallpaper(0))), Files.readAllBytes(saved[0].toPath()));
        ShadowContentResolver.InsertStatement record = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, record.getUri());
        // Only the first insert is checked; its path column name is the strings under "crawford"
        // and "donald" joined.
        assertEquals(saved[0].getAbsolutePath(), record.getContentValues().getAsString(prefs.getString("crawford", "") + prefs.getString("donald", "")));
        String message = epsonMessage();
        assertTrue(message, message.startsWith(prefs.getString("ministries", "")) && message.endsWith(saved[0].getName()));
    }

    @Test
    public void shareSendsTheWallpaperAsAContentUri() {
        // The storage permission is granted up front, so the first started activity is the
        // chooser.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.pollen).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream extra is the shared image.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getPackageName(), uri.getAuthority());
        assertTrue(send.getType().startsWith(prefs.getString("polynesia", "") + "/"));
        // Querying through the activity's resolver shows that a provider under the package's own
        // authority answers the URI, with a positive size for the image.
        try (Cursor shared = activity.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertTrue(shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }
    }
}
