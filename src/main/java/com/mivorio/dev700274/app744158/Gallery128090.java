package com.mivorio.dev700274.app744158;

import android.Manifest;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery128090 extends MivorioActivity {
    /**
     * Group ids for the long-press menu items, compared against item.getGroupId() in
     * onContextItemSelected.
     */
    private final static int BUTTON_WALLPAPER = 1;
    private final static int BUTTON_SHARE = 3;
    /**
     * Static, so every instance of this activity shares one helper.
     */
    private static MivorioActivity.FeatureHelper featureHelper = new MivorioActivity.FeatureHelper();

    GalleryAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the request code and item position while a permission request is in flight, so
     * onRequestPermissionsResult can apply the wallpaper to the same item.
     */
    int pendingRequestCode;
    private int pendingItemId;
    /**
     * -1 means not yet looked up, and onCreate fills it in only in that case.
     */
    int activityIndex = -1;
    private int unusedIndex = -1;

    /**
     * Wallpaper actions are off when DeviceSupport.isRestricted() says so; sharing is
     * always on.
     */
    private boolean wallpaperEnabled = !DeviceSupport.isRestricted();
    private boolean shareEnabled = true;
    /**
     * Set just before a direct WallpaperManager write and cleared on failure; WallpaperReceiver
     * shows a toast only while it is true.
     */
    private boolean wallpaperPending = false;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Both are computed in onCreate before the adapter is made, because ThumbnailHolder reads
     * thumbnailSize.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects the grid with spacing decoration, 0 a linear list, and any other value also a
     * linear list.
     */
    private int layoutType = 1;

    @Override
    protected final boolean isAdSupported() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery128090_activity_title);
    }

    @Override
    protected final boolean isFeatureEnabled() {
        return featureHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setMainLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean consumed = false;
        // The item id is the adapter position stored by onCreateContextMenu; -1 is
        // RecyclerView.NO_POSITION, so no action runs for it.
        final int itemIndex = item.getItemId();

        if (itemIndex != -1) {
            switch (item.getGroupId()) {
                case BUTTON_WALLPAPER:
                    consumed = true;
                    if (wallpaperEnabled) {
                        // The code 2 must match case 2 in onRequestPermissionsResult, or a granted
                        // permission would not lead to a wallpaper.
                        pendingRequestCode = 2;
                        pendingItemId = itemIndex;
                        if (ContextCompat.checkSelfPermission(this,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Only the positive button requests the permission; cancelling
                                // does nothing, so no wallpaper is applied.
                                String strRationale = getString(R.string.file_save_permission_request);
                                final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery128090.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        pendingRequestCode);
                                                break;
                                        }
                                    }
                                };
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(strRationale).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener);
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            } else {
                                // Uses the same literal 2 as pendingRequestCode, so the result
                                // reaches the same case.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            // The permission is already granted, so the wallpaper is applied at
                            // once without a round trip.
                            applyWallpaper(pendingItemId);
                        }
                    }
                    break;
                // No menu item is created with group 2, so this case only marks the item as
                // handled.
                case 2:
                    consumed = true;
                    break;
                case BUTTON_SHARE:
                    consumed = true;
                    if (shareEnabled) {
                        Intent shareIntent = null;

                        if (shareEnabled) {
                            final Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            final String assetPath = getAssetPath(itemIndex);
                            if (assetPath != "") {
                                // The authority is followed by the asset path. For example, asset
                                // "Gallery128090/gallery_744158_700274_128090/x.jpg" is requested
                                // as ".../FileAssetProvider/Gallery128090/...", and a provider
                                // that drops the leading slash, as FileAssetProvider does, opens
                                // it directly.
                                String uri = "content://com.mivorio.dev700274.app744158.provider.FileAssetProvider/"
                                        + assetPath;
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
                                // When the asset path is empty, no chooser is built and the tap
                                // does nothing beyond consuming the item.
                                shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
                            }
                        }

                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
            }
        }
        if (!consumed) {
            // Items that none of the cases handled fall back to the superclass.
            consumed = super.onContextItemSelected(item);
        }
        return consumed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; the receiver lives for the whole activity
        // lifetime, not just while it is visible.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (activityIndex == -1) {
            activityIndex = NavigationHelper.getActivityIndex(this);
        }

        initActivity();

        recyclerView = (RecyclerView) this.findViewById(R.id.recycler);

        if (recyclerView != null) {

            // Calculate thumbnail size so that 3 fit in screen

            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Rounds the column count up so whole columns fill the width. On a 1920x1080 display
            // the thumbnail is min(640, 360) = 360, giving 1920/360 = 5 columns, but 5 < 5.33, so
            // there are 6. The size is then recomputed to 1920/6 = 320. On 1080x1920 it stays 3
            // columns of 360.
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < ((double) (display.getWidth())) / (double) thumbnailSize) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;

            // Item size never depends on content, since every thumbnail is forced to
            // thumbnailSize.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            // Created only after thumbnailSize is known, because each holder reads it when it is
            // built.
            adapter = new GalleryAdapter(this);
            if (layoutType == 1) {
                // Spacing is added only for the grid layout.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }

        AdHelper.setupBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call made in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses pendingItemId saved before the request. A denial, or an empty result
                    // from a cancelled request, does nothing.
                    applyWallpaper(pendingItemId);
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Maps a position to a full asset path using the photo_files array, while the adapter names
     * thumbnails from photo_index_files. The same position indexes both arrays, so their entries
     * must line up. A blank entry gives "", and an index past the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int index) {
        Resources res = getResources();
        String[] fileArray = res.getStringArray(R.array.Gallery128090_photo_files);
        String assetName = "";

        // Look up the asset name for this item.
        if (!"".equals(fileArray[index])) {
            assetName = "Gallery128090/gallery_744158_700274_128090/" + fileArray[index];
        }

        return assetName;
    }

    private Uri saveToPictures(int index, boolean isWallpaper) {
        String assetName = getAssetPath(index);
        File newFile = null;

        if (assetName != "") {
            // getLastPathSegment of the relative asset path yields the bare file name, such as
            // "x.jpg", and the substring from the last dot gives ".jpg".
            Uri uri = Uri.parse(assetName);
            if (uri != null) {
                String filename = uri.getLastPathSegment();
                String ext = filename.substring(filename.lastIndexOf("."));

                if (isWallpaper) {
                    if (filename != null && !"".equals(filename)) {
                        ext = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";

                    } else {
                        filename = "wallpaper";
                        ext = ".jpg";
                    }
                } else {
                    if (filename == null || "".equals(filename)) {
                        filename = "image";
                        ext = ".jpg";
                    }
                }

                File pictureRootDir = null;
                // From Froyo on, the platform supplies the public Pictures directory; older
                // releases build the same location from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    pictureRootDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Minnie Wallpaper");
                } else {
                    pictureRootDir = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" +
                            File.separator + "Minnie Wallpaper");
                }

                if (!pictureRootDir.exists())
                    pictureRootDir.mkdirs();

                String path = uniqueFilePath(pictureRootDir.getAbsolutePath(), filename, ext);

                Uri contentUri = null;
                if (path != null) {
                    contentUri = Uri.parse(path);
                    if (contentUri != null) {
                        newFile = new File(contentUri.getPath());
                    }
                }
                if (newFile != null) {
                    try {
                        // openFd needs an uncompressed asset, and an IOException from it or from
                        // the copy lands in the catch below.
                        AssetFileDescriptor in = getResources().getAssets().openFd(assetName);

                        // Create copy
                        copyStream(in, newFile);

                        // Notify so image is scanned
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                        // The scan request is sent only after the copy finishes, so the media
                        // scanner sees the complete file.
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The partly written file is removed and a toast is shown; contentUri is
                        // still returned below either way.
                        newFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return (contentUri);
            }
        }

        return null;
    }

    /**
     * Releases from Gingerbread on, or when WallpaperQuirks.blocksDirectSet() is true, save a copy
     * and offer a "set as" chooser; other releases write the asset straight to WallpaperManager.
     */
    private void applyWallpaper(int index) {
        if (wallpaperEnabled) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperQuirks.blocksDirectSet()) {
                if (wallpaperEnabled) {
                    String assetName = getAssetPath(index);

                    if (assetName != "") {
                        Uri contentUri = null;
                        // wallpaperEnabled is true here, so the copy is saved under the
                        // "wallpaper" name.
                        Uri imageUri = saveToPictures(index, wallpaperEnabled);
                        File image = new File(imageUri.getPath());
                        String path = image.getAbsolutePath();
                        // The scan broadcast sent by saveToPictures is asynchronous, so the copy
                        // may not be indexed yet. An existing row is looked up by its DATA path,
                        // and if none is found but the file exists, a row is inserted so that a
                        // content URI is always available to share.
                        Cursor cursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[]{path}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor
                                    .getColumnIndex(MediaStore.MediaColumns._ID));
                            // An id of 42, for example, gives the media store images URI followed
                            // by "/42".
                            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

                        } else if (image.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, path);

                            contentUri = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (contentUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(contentUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The grant flags let whichever app the user picks read the media
                            // store URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent,
                                    getString(R.string.set_as_chooser_title));
                            // Needed for a chooser that starts a separate task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e) {
                                // When no app handles "set as", WallpaperQuirks.openAlternative is
                                // used if WallpaperQuirks.hasAlternative() reports one; otherwise
                                // the asset is written directly as in the older-release branch.
                                if (WallpaperQuirks.hasAlternative()) {
                                    WallpaperQuirks.openAlternative(this);
                                } else {
                                    try {
                                        if (assetName != "") {
                                            try {
                                                // Set before setStream so the wallpaper-changed
                                                // broadcast that follows is reported as success;
                                                // reset if the write fails.
                                                wallpaperPending = true;
                                                InputStream in = getResources().getAssets().open(assetName);
                                                WallpaperManager wpm = WallpaperManager.getInstance(this);
                                                try {
                                                    wpm.setStream(in);
                                                } finally {
                                                    in.close();
                                                }
                                            } catch (IOException ex) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Direct path: streams the asset into WallpaperManager without making a copy on
                // storage.
                String assetName = getAssetPath(index);
                if (assetName != "") {
                    try {
                        wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(assetName);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        try {
                            wpm.setStream(in);
                        } finally {
                            in.close();
                        }
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private static String uniqueFilePath(String dir, String filename, String ext) {
        String name = filename + ext;
        File file = new File(dir, name);
        int i = 0;
        while (file.exists()) {
            i++;
            name = filename + i + ext;
            file = new File(dir, name);
        }
        return ("file://" + dir + File.separator + name);
    }

    /**
     * Copies the asset in 8 KB chunks into destFile. createInputStream reads only the asset's own
     * byte range within the descriptor, both streams are closed in finally, and any IOException is
     * logged and rethrown to the caller.
     */
    private static void copyStream(AssetFileDescriptor in, File destFile) throws IOException {
        InputStream input = null;
        OutputStream output = null;

        try {
            byte[] buffer = new byte[8 * 1024]; // 8K at a time
            int bytesRead = 0;

            input = new BufferedInputStream(in.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(destFile));

            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw (e);
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw (e);
            }
        }
    }

    /**
     * An inner, non-static class, so it reads the activity's thumbnailSize, wallpaperEnabled and
     * shareEnabled. File names are loaded once when the adapter is made, and getItemCount is that
     * array's length.
     */
    public final class GalleryAdapter extends RecyclerView.Adapter {
        private ImageLoader imageLoader = null;

        private Context context;
        private final LayoutInflater inflater;
        int fileArrayId = R.array.Gallery128090_photo_index_files;
        Resources resources = getResources();
        String fileNames[] = resources.getStringArray(fileArrayId);

        /**
         * A tap opens the detail activity for the cell, and a long press shows the action menu,
         * which is attached only when at least one action is enabled.
         */
        public class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);

                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each item's id, and onContextItemSelected reads it back as
                // the asset index, while the group id selects the action.
                final int adapterPosition = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(BUTTON_WALLPAPER, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(BUTTON_SHARE, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }

            @Override
            public void onClick(View view) {
                final int positionIndex = getAdapterPosition();

                try {
                    // The detail activity is found by name; if that class is missing, the tap does
                    // nothing. The extra passes the tapped position.
                    Class<?> cls = Class.forName("com.mivorio.dev700274.app744158.Gallery128090_Content");
                    Intent intent = new Intent(Gallery128090.this, cls);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", positionIndex);
                    NavigationActions.launch(Gallery128090.this, intent);
                } catch (ClassNotFoundException e) {
                }
            }
        }

        public GalleryAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return fileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if ((thumbnailHolder != null) && (thumbnailHolder.thumbnail != null)) {
                // Uses the same folder prefix as getAssetPath, but names the file from the
                // thumbnail array.
                final String fileName = "Gallery128090/gallery_744158_700274_128090/" + fileNames[position];
                ImageViewTarget target = new ImageViewTarget(thumbnailHolder.thumbnail, fileName);
                // The tag records which file the view is waiting for. If loadDrawable returns a
                // drawable right away, it is shown and the tag is cleared; otherwise the view
                // keeps the tag and target is left with the loader.
                thumbnailHolder.thumbnail.setTag(fileName);
                BitmapDrawable bmpDrawable = imageLoader.loadDrawable(fileName, target);
                if (bmpDrawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(bmpDrawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            ThumbnailHolder thumbnailHolder = new ThumbnailHolder(view);
            return (thumbnailHolder);
        }
    }

    /**
     * Shows the success toast only while wallpaperPending is set, so wallpaper changes from the
     * chooser path or from other apps show no toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
