/*
 * Pages through a fixed list of bundled photo assets in a view pager of PhotoViewerFragment pages,
 * and offers share and set-as-wallpaper actions from the options and context menus. The pages come
 * from three parallel string arrays holding file names, titles and captions. The adapter keeps
 * weak references to live pages so a caption toggle can reach pages other than the current one.
 * Setting a wallpaper first passes a write-storage permission check, then either streams the asset
 * straight to WallpaperManager or exports it to the public Pictures folder, registers it in the
 * media store and opens a set-as chooser. Caption visibility survives recreation through the
 * CaptionState bundle key.
 */
package com.mivorio.dev700274.app744158;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Photo gallery activity that pages through the gallery's images and lets the user
 * share them or set them as wallpaper.
 */
public class Gallery128090_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Reacts to the system wallpaper-changed broadcast, but toasts only while wallpaperPending is
     * set, which only the direct WallpaperManager paths do. Clearing the flag limits the toast to
     * one per set, and changes made through the chooser or by other apps stay silent.
     */
    private class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Supplies one PhotoViewerFragment per entry of the photo file array, and records a weak
     * reference to each instantiated page by position so onOptionsItemSelected can update captions
     * on pages other than the current one.
     */
    public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps position to the last instantiated page. Entries are cleared on destroy but never
         * removed, so a lookup can return a reference whose get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // Clearing rather than removing keeps the key but lets the destroyed fragment be
            // collected, so readers must check get() for null.
            WeakReference<Fragment> reference = fragments.get(position);
            if (reference != null) {
                reference.clear();
            }
        }

        @Override
        public int getCount() {
            // The count is re-read from resources on every call, so it always matches the file
            // array that getItem indexes.
            String[] filenames = getResources().getStringArray(R.array.Gallery128090_photo_files);
            return filenames.length;
        }

        @Override
        public Fragment getItem(int position) {
            Resources resources = getResources();
            if (resources == null) {
                return null;
            }

            String[] filenames = resources.getStringArray(R.array.Gallery128090_photo_files);
            String[] titles = resources.getStringArray(R.array.Gallery128090_photo_titles);
            String[] captions = resources.getStringArray(R.array.Gallery128090_photo_captions);

            Fragment result = null;

            // The three arrays are indexed with the same position, so they must have equal length
            // and the same order; a shorter titles or captions array throws
            // ArrayIndexOutOfBoundsException here.
            if ((filenames != null) && (titles != null) && (captions != null)) {
                String folder = "Gallery128090/gallery_744158_700274_128090/";
                // Each page receives captionsShown as it stands at creation, so pages built after
                // a toggle start in the toggled state, and all pages get the activity's
                // imageLoader.
                result = PhotoViewerFragment.newInstance(folder + filenames[position], titles[position], captions[position], captionsShown, imageLoader);
            }

            return result;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass hands back the fragment it already holds for the position when there
            // is one, which is why updateFragment can call this as a lookup. Either way the stored
            // weak reference is replaced with the returned instance, and the cast assumes every
            // page is a PhotoViewerFragment.
            Object retVal = super.instantiateItem(container, position);
            if (retVal != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)retVal;
                WeakReference<Fragment> reference = fragments.get(position);
                if (reference != null) {
                    reference.clear();
                }
                fragments.put(position, new WeakReference<Fragment>(fragment));
            }
            return retVal;
        }
    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int WRITE_STORAGE_PERMISSION_REQUEST = 2;

    /**
     * Created once in the static initializer, shared by every instance, and queried by
     * isFeatureEnabled.
     */
    private static MivorioActivity.FeatureHelper featureHelper;

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int selectedIndex = -1;

    /**
     * When true, onCreate opens the pager at the index_position extra of the launching intent.
     */
    private boolean useIntentIndex     = true;
    /**
     * Set to the write-storage code before a request, and read later by the rationale dialog's OK
     * handler when it calls requestPermissions.
     */
    private int     permissionRequestCode;
    /**
     * Evaluated once per instance at construction. When false, the wallpaper options item and
     * context entry are not offered and setWallpaper does nothing.
     */
    private boolean canSetWallpaper    = !DeviceSupport.isRestricted();
    private boolean canShare           = true;
    private boolean captionsEnabledByDefault = true;
    /**
     * Raised just before a direct WallpaperManager write, lowered again on failure or after the
     * success toast.
     */
    private boolean wallpaperPending   = false;
    private boolean captionsShown;

    private ImageLoader imageLoader = null;

    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();

    static {
        featureHelper = new MivorioActivity.FeatureHelper();
    }

    public Gallery128090_Content() {
        // Constructor default; onCreate overwrites it from the saved bundle or from the same
        // default.
        this.captionsShown     = captionsEnabledByDefault;
    }

    /**
     * Maps a pager index to its asset path under the gallery folder. It returns an empty string
     * when the index is outside the file array or the entry is blank. For example, index 0 with
     * entry a.jpg gives the folder string followed by a.jpg.
     */
    private String getPhotoPath(int index) {
        String photoPath = "";
        Resources resources = getResources();
        String[] photos = resources.getStringArray(R.array.Gallery128090_photo_files);
        if (((index >= 0) && (index < photos.length))
            && (!"".equals(photos[index]))) {
            String folder = "Gallery128090/gallery_744158_700274_128090/";
            photoPath = folder + photos[index];
        }
        return photoPath;
    }

    /**
     * Copies the photo asset into the shared Pictures folder and asks the media scanner to index
     * it. Returns the target file URI, which still comes back when the copy fails (the partial copy
     * is deleted and the failure shown), or null when the path is empty.
     */
    private Uri exportImage(int index, boolean isWallpaper) {
        File file = null;
        Uri targetUri = null;

        // For a bad index getPhotoPath returns its empty literal, so nothing is written and the
        // method returns null.
        String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            Uri uri = Uri.parse(photoPath);
            if (uri != null) {
                String filename = uri.getLastPathSegment();
                // The extension keeps its dot, so photo.png yields .png. The asset file name must
                // contain a dot, since lastIndexOf returns -1 otherwise.
                String extension = filename.substring(filename.lastIndexOf("."));

                // A wallpaper copy's base name is always "wallpaper", so repeated exports come out
                // as wallpaper.jpg, wallpaper1.jpg and so on.
                if (isWallpaper) {
                    String base = "wallpaper";
                    if ((filename != null) && (!"".equals(filename))) {
                        extension = filename.substring(filename.lastIndexOf("."));
                        base = "wallpaper";
                    } else {
                        base = "wallpaper";
                        extension = ".jpg";
                    }
                    filename = base;
                } else if ((filename != null) && (!"".equals(filename))) {
                } else {
                    filename = "image";
                    extension = ".jpg";
                }

                File downloadDirectory;
                String exportPath;
                // Uses the public Pictures directory API where it exists and builds the same
                // location by hand on older releases, with the same app subfolder in both cases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {

                    downloadDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Minnie Wallpaper");
                } else {
                    downloadDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Minnie Wallpaper");
                }

                // If the folder cannot be created, opening the output file in copyFile throws an
                // IOException, which the catch below handles.
                if (!downloadDirectory.exists()) {
                    downloadDirectory.mkdirs();
                }
                exportPath = downloadDirectory.getAbsolutePath();

                String exportUri = null;
                if (exportPath != null) {
                    exportUri = uniqueFileUri(exportPath, filename, extension);
                }

                if (exportUri != null) {
                    targetUri = Uri.parse(exportUri);
                    if (targetUri != null) {
                        file = new File(targetUri.getPath());
                    }
                }

                if (file != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package; a
                        // compressed asset throws an IOException and takes the failure branch.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
                        copyFile(afd, file);
                        // The scan broadcast asks the system to index the new file, so it can
                        // appear in the media store and in other apps' galleries.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // Deleting the file drops a partial copy, but targetUri is still returned
                        // to the caller.
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return targetUri;
    }

    private static String uniqueFileUri(String parent, String fileName, String extension) {
        int i = 0;
        String uniqueFileName = fileName + extension;
        String fileUri = null;

        // File name must be unique.
        File uniqueFile = new File(parent, uniqueFileName);
        while (uniqueFile.exists()) {
            i++;
            uniqueFileName = fileName + i + extension;
            uniqueFile = new File(parent, uniqueFileName);
        }
        fileUri = "file://" + parent + File.separator + uniqueFileName;
        return fileUri;
    }

    /**
     * Applies a caption state to the page at position, and ignores positions past either end, such
     * as position + 1 on the last page. instantiateItem fetches the fragment the adapter holds for
     * the position and refreshes its weak reference.
     */
    private void updateFragment(int position, boolean captionShown, boolean animated) {
        if ((position >= 0) && (position < pagerAdapter.getCount())) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.updateCaption(captionShown, animated);
            }
        }
    }

    /**
     * Streams the asset to the destination in 8 KB chunks through buffered streams. Any
     * IOException is printed and rethrown so that exportImage can delete the partial file and show
     * the failure message.
     */
    private static void copyFile(AssetFileDescriptor source, File destination) throws IOException {
        InputStream input     = null;

        BufferedOutputStream output = null;
        try {
            byte[] buf         = new byte[8192];
            int    bytesRead;

            input = new BufferedInputStream(source.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(destination));
            while ((bytesRead = input.read(buf)) != -1) {
                output.write(buf, 0, bytesRead);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw(ex);
        }  finally {
            try {
                if (input != null) input.close();
                if (output != null) output.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                throw(ex);
            }
        }
    }

    /**
     * Wraps an ACTION_SEND image/jpeg intent in a chooser. Its stream is a content URI made of the
     * app's asset provider authority plus the asset path, so receivers read the asset through that
     * provider and no copy is made. It returns null when sharing is off or the index has no photo.
     */
    private Intent createShareIntent(int index) {
        Intent result = null;
        if (canShare) {
            Intent baseIntent = null;
            if (canShare) {
                baseIntent = new Intent(Intent.ACTION_SEND);
                baseIntent.setType("image/jpeg");

                String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                        Uri shareUri = Uri.parse("content://com.mivorio.dev700274.app744158.provider.FileAssetProvider/"
                                + photoPath);
                        baseIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    } else {
                    baseIntent = null;
                }
            }

            if (baseIntent != null) {
                result = Intent.createChooser(baseIntent, getString(R.string.share_using));
            }
        }
        return result;
    }

    /**
     * Does nothing when canSetWallpaper is false or the index has no photo. The direct path below
     * is taken only on releases before Gingerbread that WallpaperQuirks does not block.
     */
    private void setWallpaper(int index) {
        if (canSetWallpaper) {
            // If this is Android 2.2 or lower, this can be stored directly
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
                && (!WallpaperQuirks.blocksDirectSet())) {
                String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    try {
                        // The flag goes up before setStream so the wallpaper-changed broadcast
                        // that follows is recognised as this activity's. It goes down again if
                        // opening or writing the stream fails.
                        wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(photoPath);
                        WallpaperManager wm = WallpaperManager.getInstance(Gallery128090_Content.this);
                        try {
                            wm.setStream(in);
                        } finally {
                            // Closing in finally releases the asset stream whether or not
                            // setStream throws.
                            in.close();
                        }
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Otherwise export the image and hand it to a "set as" chooser.
                if (canSetWallpaper) {
                    String photoPath = getPhotoPath(index);
                    if (photoPath != "") {
                        // first, save the image as a unique file
                        Uri exportedUri = exportImage(index, canSetWallpaper);

                        Uri result = null;
                        // exportImage returns its target URI even after a failed copy has deleted
                        // the file, so the exists check below decides whether a media-store row is
                        // inserted.
                        File wallpaperFile = new File(exportedUri.getPath());
                        String path = wallpaperFile.getAbsolutePath();

                        // See if it exists in media store
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.MediaColumns._ID }, MediaStore.MediaColumns.DATA + "=? ", new String[] { path }, null);
                        if ((cursor != null) && (cursor.moveToFirst())) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (wallpaperFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, path);
                            result = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        Intent intent = null;
                        // A null result, from a missing file or a failed insert, leaves no intent,
                        // so nothing is launched and no message is shown.
                        if (result != null) {
                            intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(result, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // ACTION_ATTACH_DATA on a media-store content URI is the set-as
                            // request, and the grant flags let the chosen app open that entry.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }

                        Intent chooser = null;
                        if (intent != null) {
                            chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // The chooser is started as a new task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }

                        if (chooser != null) {
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException ex) {
                                // No activity handles the chooser, so fall back to setting the wallpaper directly.
                                if (WallpaperQuirks.hasAlternative()) {
                                    WallpaperQuirks.openAlternative(this);
                                } else {
                                    try {
                                        if (photoPath != "") {
                                            try {
                                                wallpaperPending = true;
                                                InputStream in = getResources().getAssets().open(photoPath);
                                                WallpaperManager wm = WallpaperManager.getInstance(Gallery128090_Content.this);
                                                try {
                                                    wm.setStream(in);
                                                } finally {
                                                    in.close();
                                                }
                                            } catch (IOException ex2) {
                                                wallpaperPending = false;
                                                Toast.makeText(Gallery128090_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException ex2) {
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE before setting the wallpaper for the current page. When the
     * permission is already held it sets the wallpaper at once; otherwise
     * onRequestPermissionsResult sets it, but only on a grant. When a rationale is due, a dialog
     * comes first and only its OK button issues the request, while Cancel does nothing.
     */
    private void checkPermissionThenSetWallpaper() {
        permissionRequestCode = WRITE_STORAGE_PERMISSION_REQUEST;
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String prompt = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery128090_Content.this,
                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                        }
                    }
                };
                new AlertDialog.Builder(this)
                        .setMessage(prompt)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create()
                        .show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_STORAGE_PERMISSION_REQUEST);
            }
        } else {
            // We already have permission, so handle as normal
            setWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    /**
     * Updates the page being scrolled from and the one coming in after it, since either can be
     * partly visible. No animation is used, so captions match during a drag; on the last page
     * position + 1 is out of range and is ignored.
     */
    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        updateFragment(position, captionsShown, false);
        updateFragment(position + 1, captionsShown, false);
    }

    @Override
    protected final boolean isContentActivity() {
        return true;
    }

    /**
     * Brings the selected page's caption in line with captionsShown, without animation.
     */
    @Override
    public final void onPageSelected(int position) {
        this.pager.e = null;
        updateFragment(position, captionsShown, false);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery128090_activity_title);
    }

    @Override
    protected final boolean isFeatureEnabled() {
        return featureHelper.isEnabled(this, "none");
    }

    /**
     * Provides the custom main layout.
     *
     * @see MivorioActivity#setMainLayout()
     */
    @Override
    protected final void setMainLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Swaps each unpinned detail theme for its pinned counterpart and passes any other theme
     * through unchanged.
     */
    @Override
    public final int getThemeResId() {
        int themeResId = super.getThemeResId();
        if (themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (themeResId == R.style.DetailOverrides_UnpinnedNoImage) {
            themeResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return themeResId;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the group ids set in onCreateContextMenu: group 1 sets the wallpaper, group 3
     * shares, group 2 is consumed with no action, and other groups go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean retVal = true;
        int index = pager.getCurrentItem();
        if (index != -1) {
            switch(item.getGroupId()) {
                case 1:
                    if (canSetWallpaper) {
                        checkPermissionThenSetWallpaper();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (canShare) {
                        Intent shareIntent = createShareIntent(index);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    retVal = super.onContextItemSelected(item);
                    break;
            }
        } else {
            retVal = super.onContextItemSelected(item);
        }
        return retVal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();

        if (savedInstanceState != null) {
            // A saved CaptionState takes priority over the default so that recreation keeps the
            // user's toggle, and a missing key falls back to true.
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsShown = captionsEnabledByDefault;
        }

        imageLoader = ImageLoader.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wallpaperChangedReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager)this.findViewById(R.id.pager);
        // A 16 dp gap between pages, converted to pixels for the screen density; for example, a
        // density of 2.0 gives 32 px.
        int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // A missing extra or the default -1 leaves the pager on its first page.
        if (useIntentIndex) {
            int page;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                page = extras.getInt("index_position", -1);
            } else {
                    page = -1;
            }
            if (page != -1) {
                pager.setCurrentItem(page, false);
            }
        }
        LinearLayout adView = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdHelper.setupBanner(this, adView, AdConfig.Placement.CONTENT);
    }

    /**
     * The group ids 1 and 3 added here are what onContextItemSelected switches on, and each item
     * is added only when its feature flag allows it.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (canSetWallpaper) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (canShare) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu optionsMenu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, optionsMenu);

        if (optionsMenu != null) {
            // Removes inflated items for disabled features. Share is added in code, with an icon,
            // and always shown on the action bar.
            if (!captionsEnabledByDefault) {
                optionsMenu.removeItem(R.id.captions);
            }

            if (!canSetWallpaper) {
                optionsMenu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (canShare) {
            MenuItem itemShare = optionsMenu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (itemShare != null) {
                itemShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            if (itemShare != null) {
                itemShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                itemShare.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(optionsMenu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. Unregistering a receiver that was never
        // registered throws, so the two calls must stay together.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;

        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                checkPermissionThenSetWallpaper();
                break;
            // Flips the caption state, animates the change on the current page, and updates every
            // other page still held by a live weak reference without animation. Pages not in
            // memory pick up the new state from captionsShown when getItem creates them.
            case R.id.captions:
                this.captionsShown = !this.captionsShown;
                int currentPosition = pager.getCurrentItem();
                updateFragment(currentPosition, this.captionsShown, true);

                // Fix up the others
                for (int index = 0; index < pagerAdapter.getCount(); index++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> reference = pagerAdapter.fragments.get(index);
                    if (reference != null) {
                        fragment = reference.get();
                    }
                    PhotoViewerFragment viewer = ((PhotoViewerFragment)fragment);

                    if ((index != currentPosition) && (viewer != null)) {
                        viewer.updateCaption(this.captionsShown, false);
                    }
                }
                break;
            case R.id.share:
                Intent intent = createShareIntent(pager.getCurrentItem());
                startActivity(intent);
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;

        }

        return retVal;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Sets the wallpaper for whichever page is current when the result arrives, and only on a
        // grant. A denial or a cancelled request, which gives empty results, does nothing.
        switch (requestCode) {
            case WRITE_STORAGE_PERMISSION_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pager.getCurrentItem());
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reads the caption state before the superclass restores the view hierarchy, with true as the
     * fallback.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the caption state under the same CaptionState key that onCreate and
     * onRestoreInstanceState read.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", this.captionsShown);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
