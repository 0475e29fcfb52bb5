/*
 * Robolectric tests of the photo index screen, Gallery128090, opened through the package's launch
 * intent. They cover the thumbnail grid's layout and images, tapping into the viewer, and the
 * long-press context menu. They also cover setting a wallpaper with or without a chooser and
 * storage permission, sharing through FileAssetProvider, and the About dialog. Each test builds a
 * fresh activity with open(), which also checks that the launcher entry names this class. The
 * helpers long-press a cell and pick a menu entry by title, read asset bytes, and locate wallpaper
 * copies. PaletteTest also uses PHOTOS and asset.
 */
package com.mivorio.dev700274.app744158;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo index's jobs, started from the manifest's launcher entry.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoIndexTest {
    /**
     * The asset folder holding the photos; every asset path in these tests starts with it.
     */
    static final String PHOTOS = "Gallery128090/gallery_744158_700274_128090/";
    /**
     * The permission that the wallpaper copy needs; each test grants it, denies it or leaves it
     * unset.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Application app;
    private Gallery128090 activity;
    private RecyclerView grid;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds the activity through Robolectric's setup() from the launch intent. Calling it again
     * replaces activity and grid, as tests do after changing device state.
     */
    private void open() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Gallery128090.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(Gallery128090.class, launch).setup().get();
        grid = (RecyclerView) activity.findViewById(R.id.recycler);
    }

    /**
     * Long-presses a grid child, whose index equals the photo's position here because every photo
     * has a laid-out cell. Returns the items of the context menu, shown as an AlertDialog carrying
     * the menu's title.
     */
    private ListAdapter longPress(int position) {
        assertTrue(grid.getChildAt(position).performLongClick());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
        return menu.getListView().getAdapter();
    }

    /**
     * Opens the menu on the cell, then picks the entry whose text is the given string resource.
     */
    private void choose(int position, int titleId) {
        longPress(position);
        TestSupport.chooseFromContextMenu(app.getString(titleId));
    }

    /**
     * Reads a whole asset into memory, to serve as the expected bytes of copies, shares and
     * streams.
     */
    static byte[] asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    /**
     * The wallpaper copies are written to a fixed subfolder of the public Pictures directory.
     */
    static File wallpaperCopy(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Minnie Wallpaper/" + name);
    }

    @Test
    public void showsOneThumbnailPerPhotoInAGridThatFillsTheDisplay() throws Exception {
        open();
        // 320 px wide: a third of the shorter side is 106 px, which rounds up to 4 columns of 80 px.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Only the left padding of 2 px is checked.
        assertEquals(2, grid.getPaddingLeft());
        // Expects one cell per entry of the index's file array, all laid out at once on this
        // screen.
        String[] files = app.getResources().getStringArray(R.array.Gallery128090_photo_index_files);
        assertEquals(files.length, grid.getChildCount());
        // Thumbnails arrive asynchronously, so the test polls until every cell shows a drawable.
        TestSupport.waitUntil(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        for (int i = 0; i < files.length; i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            // Each thumbnail takes one column's width of 80 px.
            assertEquals(80, thumbnail.getLayoutParams().width);
            Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            Bitmap photo = BitmapFactory.decodeStream(app.getAssets().open(PHOTOS + files[i]));
            // A matching pixel at (320, 240) means the bitmap comes from the same photo and is at
            // least 321 by 241, so it was not shrunk to the 80 px cell.
            assertEquals(photo.getPixel(320, 240), shown.getPixel(320, 240));
        }
    }

    @Test
    public void aLoadForAnotherPhotoLeavesARecycledThumbnailAlone() {
        ImageView view = new ImageView(app);
        // The tag names the photo that the recycled view now shows, so a load that finishes for
        // another path must leave it blank.
        view.setTag(PHOTOS + "photo_02.jpg");
        BitmapDrawable drawable = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        new ImageViewTarget(view, PHOTOS + "photo_01.jpg").onImageLoaded(drawable);
        assertNull(view.getDrawable());
        // The match ignores case, so PHOTO_02.JPG against photo_02.jpg sets the drawable and
        // clears the tag.
        new ImageViewTarget(view, PHOTOS + "PHOTO_02.JPG").onImageLoaded(drawable);
        assertEquals(drawable, view.getDrawable());
        assertNull(view.getTag());
    }

    @Test
    public void tappingAThumbnailOpensTheViewerAtItsPosition() {
        open();
        grid.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery128090_Content.class.getName(), started.getComponent().getClassName());
        // The -1 default makes a missing extra fail the check; the third cell must pass position
        // 2.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressOffersWallpaperAndShareUnlessTheDeviceRestrictsWallpaper() {
        open();
        ListAdapter items = longPress(1);
        // When the device allows wallpapers, there are two entries: wallpaper first, then share.
        assertEquals(2, items.getCount());
        assertEquals(app.getString(R.string.photo_context_menu_wallpaper), items.getItem(0).toString());
        assertEquals(app.getString(R.string.photo_context_menu_share), items.getItem(1).toString());

        // Marks wallpaper as unsupported, a case DeviceSupport.isRestricted checks from API N on.
        // The reopened screen then offers only Share.
        shadowOf(WallpaperManager.getInstance(app)).setIsWallpaperSupported(false);
        open();
        items = longPress(1);
        assertEquals(1, items.getCount());
        assertEquals(app.getString(R.string.photo_context_menu_share), items.getItem(0).toString());
    }

    @Test
    public void setAsWallpaperCopiesThePhotoRecordsItAndOffersTheSetAsChooser() throws Exception {
        // With storage already granted, the copy goes ahead without a prompt.
        shadowOf(app).grantPermissions(STORAGE);
        open();
        choose(3, R.string.photo_context_menu_wallpaper);
        // The first copy, wallpaper.jpg, must match the fourth photo (cell 3) byte for byte.
        File copy = wallpaperCopy("wallpaper.jpg");
        assertArrayEquals(asset(PHOTOS + "photo_04.jpg"), Files.readAllBytes(copy.toPath()));
        // The copy is registered through the content resolver, with the file path in its _data
        // column.
        assertEquals(copy.getPath(), shadowOf(app.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString("_data"));
        // The set-as path starts a chooser around ACTION_ATTACH_DATA, with an image type and a
        // data URI.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertNotNull(attach.getData());

        // With wallpaper.jpg already there, the next copy, of photo_01 from cell 0, is named
        // wallpaper1.jpg.
        choose(0, R.string.photo_context_menu_wallpaper);
        assertArrayEquals(asset(PHOTOS + "photo_01.jpg"), Files.readAllBytes(wallpaperCopy("wallpaper1.jpg").toPath()));
    }

    @Test
    public void withoutAChooserThePhotoIsSetDirectlyAndOnlyThatChangeIsConfirmed() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // checkActivities makes starting an intent that nothing resolves fail, as it does on a
        // device. The chooser cannot start, so the photo is set directly through WallpaperManager.
        shadowOf(app).checkActivities(true);
        open();
        choose(5, R.string.photo_context_menu_wallpaper);
        // After the direct set, the system wallpaper (FLAG_SYSTEM) holds a bitmap.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);

        // The first WALLPAPER_CHANGED broadcast after the set shows the success toast. The second
        // shows none, so the toast count stays at one.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idling the main looper delivers the broadcast before the toast is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutStoragePermissionTheAppAsksAndGoesOnOnlyWhenGranted() throws Exception {
        open();
        choose(1, R.string.photo_context_menu_wallpaper);
        // Without the permission, choosing wallpaper requests it with request code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // After a denial, no copy is written.
        activity.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(wallpaperCopy("wallpaper.jpg").exists());
        // After a grant with the same code, the copy of photo_02 (cell 1) is made.
        activity.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(asset(PHOTOS + "photo_02.jpg"), Files.readAllBytes(wallpaperCopy("wallpaper.jpg").toPath()));

        // Where the platform asks for a rationale, only the dialog's positive button asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        open();
        choose(1, R.string.photo_context_menu_wallpaper);
        // The rationale dialog shows file_save_permission_request as its message.
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // The negative button closes the dialog without requesting the permission.
        rationale.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // A second try, answered with the positive button, requests the storage permission.
        choose(1, R.string.photo_context_menu_wallpaper);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void shareOffersThePhotoThroughFileAssetProvider() throws Exception {
        open();
        // Sharing cell 1 sends image/jpeg with a content URI made of FileAssetProvider's authority
        // followed by the asset path.
        choose(1, R.string.photo_context_menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev700274.app744158.provider.FileAssetProvider/" + PHOTOS + "photo_02.jpg",
                uri.toString());

        byte[] photo = asset(PHOTOS + "photo_02.jpg");
        // A query on the URI yields one row with the file name, its size in bytes and the MIME
        // type.
        try (Cursor row = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("photo_02.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(photo.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
        }
        // Opening the URI streams exactly the asset's bytes.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(photo, in.readAllBytes());
        }
        // A path that names no asset fails with FileNotFoundException, whose message is
        // unable_to_open_file formatted with the URI.
        Uri unknown = Uri.parse("content://com.mivorio.dev700274.app744158.provider.FileAssetProvider/none.jpg");
        try {
            app.getContentResolver().openInputStream(unknown);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(app.getString(R.string.unable_to_open_file, unknown), e.getMessage());
        }
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        open();
        // clickMenuItem must report the About item as handled. The dialog's message formats
        // about_version with 1.0 as the version name.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.about));
        android.support.v7.app.AlertDialog about = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals(app.getString(R.string.about_version, "1.0"),
                ((TextView) about.findViewById(android.R.id.message)).getText().toString());
    }
}
