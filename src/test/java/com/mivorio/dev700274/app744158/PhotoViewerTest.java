/*
 * Drives the photo viewer under Robolectric, opening it each time with the intent that a thumbnail
 * click in the index activity starts, so the viewer gets the same extras a real tap would give it.
 * The helpers reach into the pager adapter's fragments to find a page's views, switch pages
 * without animation and then drain the main looper, and hold a finger on the photo to bring up its
 * context dialog. The tests cover paging with titles and captions, the captions toggle across
 * pages and recreation, wallpaper and share from the menu and the long press, the about dialog, up
 * navigation and the viewer's theme. Every test calls open before anything else, because
 * controller and activity stay null until it runs.
 */
package com.mivorio.dev700274.app744158;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.time.Duration;

import uk.co.senab.photoview.PhotoView;

import static com.mivorio.dev700274.app744158.PhotoIndexTest.PHOTOS;
import static com.mivorio.dev700274.app744158.PhotoIndexTest.asset;
import static com.mivorio.dev700274.app744158.PhotoIndexTest.wallpaperCopy;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo viewer's jobs, started as the index starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {
    /**
     * Set afresh in setUp before each test and used to read string resources and grant
     * permissions.
     */
    private Application app;
    /**
     * Kept so a test can recreate the viewer; after recreate, activity must be read from it again.
     */
    private ActivityController<Gallery128090_Content> controller;
    private Gallery128090_Content activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Taps the index's thumbnail at this position and opens the viewer with the intent it starts.
     */
    private void open(int position) {
        // The index is fully set up so its RecyclerView lays out children; getChildAt only reaches
        // positions that are laid out, so the position must be one shown on screen.
        Gallery128090 index = Robolectric.buildActivity(Gallery128090.class).setup().get();
        ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(position).performClick();
        // getNextStartedActivity returns the intent the click started, and passing it to
        // buildActivity gives the viewer exactly that intent.
        controller = Robolectric.buildActivity(Gallery128090_Content.class,
                shadowOf(index).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    private View page(int position) {
        // Only pages the pager currently holds have a fragment and view here, so callers move to a
        // page or its neighbour first.
        return activity.pagerAdapter.fragments.get(position).get().getView();
    }

    private SlidingPanel captions(int position) {
        return (SlidingPanel) page(position).findViewById(R.id.caption_panel);
    }

    private void showPage(int position) {
        // Passing false skips the smooth scroll, and idling runs the queued main-looper work so
        // the new page and its neighbours are built before any check.
        activity.pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Holds a finger on the photo; PhotoView, which takes the touches, reports the long press.
     */
    private ListAdapter longPressPhoto() throws InterruptedException {
        final PhotoView photo = (PhotoView) page(activity.pager.getCurrentItem()).findViewById(R.id.photo);
        // The photo loads off the main thread; waiting until it has a drawable means the press
        // lands on a shown image.
        TestSupport.waitUntil(() -> photo.getDrawable() != null);
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, with no up, at 100,100 inside the view, so the touch counts
        // as a held finger.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Advancing the looper clock to the long-press timeout plus a 100 ms margin fires the
        // pending long-press callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The long press opens an AlertDialog with a list; its adapter is returned so callers can
        // count and read the offered entries.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
    }

    private void chooseFromContextMenu(int titleId) throws InterruptedException {
        longPressPhoto();
        // The entry is found by its title text rather than its position, since the list length
        // changes with the device's wallpaper support.
        TestSupport.chooseFromContextMenu(app.getString(titleId));
    }

    private Uri sharedUri() {
        // getNextStartedActivity consumes the intent, so each call sees the next activity started;
        // sharing starts a chooser wrapping an ACTION_SEND whose stream extra holds the photo's
        // URI.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void opensOnTheTappedPhotoAndPagesThroughAllWithTitlesAndCaptions() throws Exception {
        // Opening at position 3 checks that the pager starts on the tapped photo rather than the
        // first.
        open(3);
        assertEquals(3, activity.pager.getCurrentItem());
        String[] titles = app.getResources().getStringArray(R.array.Gallery128090_photo_titles);
        String[] captions = app.getResources().getStringArray(R.array.Gallery128090_photo_captions);
        // One page per entry in the titles array.
        assertEquals(titles.length, activity.pagerAdapter.getCount());
        for (int i = 0; i < titles.length; i++) {
            // Each page is visited in turn so the pager builds it before its views are read.
            showPage(i);
            final PhotoView photo = (PhotoView) page(i).findViewById(R.id.photo);
            TestSupport.waitUntil(() -> photo.getDrawable() != null);
            assertEquals(View.VISIBLE, captions(i).getVisibility());
            assertEquals(titles[i], ((TextView) page(i).findViewById(R.id.title)).getText().toString());
            assertEquals(captions[i], ((TextView) page(i).findViewById(R.id.caption)).getText().toString());
            // assertSame, not equals: each panel's background must be the one shared drawable
            // instance.
            assertSame(GradientDrawables.getGradientDrawable(), captions(i).getBackground());
        }

        // Built with no intent from the index, so there is no chosen position and the viewer falls
        // back to the first page.
        activity = Robolectric.buildActivity(Gallery128090_Content.class).setup().get();
        assertEquals(0, activity.pager.getCurrentItem());
    }

    @Test
    public void captionsToggleOnEveryPageAndTheChoiceSurvivesRecreation() {
        open(2);
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.captions));
        // The current page slides its caption out; the other live pages hide theirs at once.
        assertNotNull(captions(2).getAnimation());
        assertEquals(View.VISIBLE, captions(2).getVisibility());
        assertEquals(View.GONE, captions(1).getVisibility());
        assertEquals(View.GONE, captions(3).getVisibility());
        // After a second the slide-out animation has ended and the current page's panel is gone
        // too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, captions(2).getVisibility());

        // The neighbours were built with captions shown, and after recreation the pager updates
        // only the pages it scrolls over: the panels' own saved state keeps them hidden.
        controller.recreate();
        activity = controller.get();
        // Idling lets the recreated pager rebuild its pages before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Pages 1 to 3 are the current page 2 and its live neighbours, rebuilt from saved state.
        for (int position = 1; position <= 3; position++) {
            assertEquals(View.GONE, captions(position).getVisibility());
        }
        // Moving to page 4 builds page 5 fresh, and it too must follow the hidden setting.
        showPage(4);
        assertEquals(View.GONE, captions(5).getVisibility());
        // Toggling again shows captions both on the current page 4 and on its live neighbour 3.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, captions(4).getVisibility());
        assertEquals(View.VISIBLE, captions(3).getVisibility());
    }

    @Test
    public void aPageRestoredFromStateSavedBeforeAToggleFollowsTheToggle() {
        open(0);
        // Moving to page 3 leaves page 0 behind with its state saved while captions were still
        // shown, so coming back after the toggle must still hide them.
        showPage(3);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.captions));
        showPage(0);
        assertEquals(View.GONE, captions(0).getVisibility());
    }

    @Test
    public void setAsWallpaperFromTheMenuOrThePhotoCopiesTheCurrentPhoto() throws Exception {
        // The wallpaper action is run with write access to external storage granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(4);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper));
        // Position 4 is photo_05 because photo file names count from 1; the copy must match the
        // asset byte for byte.
        assertArrayEquals(asset(PHOTOS + "photo_05.jpg"), Files.readAllBytes(wallpaperCopy("wallpaper.jpg").toPath()));
        // The started activity carries an ACTION_ATTACH_DATA intent in its EXTRA_INTENT extra.
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());

        showPage(1);
        chooseFromContextMenu(R.string.photo_context_menu_wallpaper);
        // The second copy is written under a different name, so the first is not overwritten.
        assertArrayEquals(asset(PHOTOS + "photo_02.jpg"), Files.readAllBytes(wallpaperCopy("wallpaper1.jpg").toPath()));
    }

    @Test
    public void aRestrictedDeviceOffersNoWallpaperEntries() throws Exception {
        shadowOf(WallpaperManager.getInstance(app)).setIsWallpaperSupported(false);
        open(0);
        // The wallpaper item must be absent from the options menu, not merely disabled.
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        ListAdapter items = longPressPhoto();
        // With wallpaper unsupported, share is the only entry left in the long-press list.
        assertEquals(1, items.getCount());
        assertEquals(app.getString(R.string.photo_context_menu_share), items.getItem(0).toString());
    }

    @Test
    public void shareFromTheTintedActionOrThePhotoOffersTheCurrentPhoto() throws Exception {
        open(2);
        Drawable icon = shadowOf(activity).getOptionsMenu().findItem(R.id.share).getIcon();
        // The icon is drawn into a 24 by 24 bitmap; a white centre pixel shows that the tint was
        // applied to the drawable the menu holds.
        Bitmap drawn = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 24, 24);
        icon.draw(new Canvas(drawn));
        assertEquals(Color.WHITE, drawn.getPixel(12, 12));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        // A shared URI is this provider authority followed by the photo's asset path.
        String provider = "content://com.mivorio.dev700274.app744158.provider.FileAssetProvider/";
        // Page 2 shares photo_03, and page 5 below shares photo_06.
        assertEquals(provider + PHOTOS + "photo_03.jpg", sharedUri().toString());
        showPage(5);
        chooseFromContextMenu(R.string.photo_context_menu_share);
        assertEquals(provider + PHOTOS + "photo_06.jpg", sharedUri().toString());
    }

    @Test
    public void upReturnsToTheIndexAndAboutShowsTheAboutDialog() {
        open(1);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.about));
        // The dialog's message is the about string formatted with the version "1.0".
        assertEquals(app.getString(R.string.about_version, "1.0"), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());

        // The up arrow must be enabled in the action bar's display options.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        // Up finishes the viewer and starts the index explicitly, checked through the next started
        // activity's component.
        assertTrue(activity.isFinishing());
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery128090.class.getName(), up.getComponent().getClassName());
    }

    @Test
    public void theUnpinnedThemeTheManifestNamesIsSwappedForThePinnedOne() {
        open(0);
        // The theme the viewer ends with is the pinned one, not the theme the manifest names.
        assertEquals(R.style.DetailOverrides_PinnedWithBackgroundImage, activity.getThemeResId());
        TypedArray theme = activity.obtainStyledAttributes(
                new int[]{android.support.v7.appcompat.R.attr.windowActionBarOverlay});
        // The default passed is true, so this passes only when the theme sets the overlay
        // attribute to false.
        assertFalse(theme.getBoolean(0, true));
        theme.recycle();
    }
}
