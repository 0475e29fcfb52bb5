/*
 * Tests the palette pipeline under Robolectric with native graphics. PaletteBitmapDecoder, built
 * from a PaletteStreamDecoder and Glide's StreamBitmapDecoder, turns streams into Palettes over
 * the eight PaletteSwatchKeys bands. PaletteEncoder writes those Palettes out again, and
 * PaletteTarget receives them from Glide. Photos are read from the app's assets under
 * PhotoIndexTest.PHOTOS. The cases cover band membership, a near-black image, an encode and decode
 * round trip, a bad stream, a failing write, the target's size request, and Glide's bitmap format.
 */
package com.mivorio.dev700274.app744158;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import static com.mivorio.dev700274.app744158.PhotoIndexTest.PHOTOS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The palette pipeline, joined as Glide joins it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    /**
     * The list order matters: the palette's targets must equal these eight bands, from dark to
     * light.
     */
    private static final List<Target> KEYS = Arrays.asList(PaletteSwatchKeys.FIRST, PaletteSwatchKeys.SECOND,
            PaletteSwatchKeys.THIRD, PaletteSwatchKeys.FOURTH, PaletteSwatchKeys.FIFTH, PaletteSwatchKeys.SIXTH,
            PaletteSwatchKeys.SEVENTH, PaletteSwatchKeys.EIGHTH);

    private Application app;
    private PaletteBitmapDecoder decoder;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test gets a fresh decoder that joins the palette stream decoder with Glide's image
        // stream decoder.
        decoder = new PaletteBitmapDecoder(new PaletteStreamDecoder(), new StreamBitmapDecoder(app));
    }

    private Palette decodePhoto(String name) throws IOException {
        // Decodes an asset photo at 640 by 480; get() on the returned resource yields the Palette.
        return decoder.decode(app.getAssets().open(PHOTOS + name), 640, 480).get();
    }

    @Test
    public void decodesAPhotoIntoAPaletteOverTheEightLightnessBands() throws Exception {
        Palette palette = decodePhoto("photo_01.jpg");
        assertEquals(KEYS, palette.getTargets());
        // Each band holds only swatches of its lightness; the deep blue (0.33) that fills most of
        // the photo is in the third.
        for (Target key : KEYS) {
            Palette.Swatch swatch = palette.getSwatchForTarget(key);
            if (swatch != null) {
                float lightness = swatch.getHsl()[2];
                // The bounds are inclusive. For example, THIRD is band(2), which spans 2/8 = 0.25
                // to 3/8 = 0.375, so a lightness of 0.33 passes.
                assertTrue(lightness >= key.getMinimumLightness() && lightness <= key.getMaximumLightness());
            }
        }
        int blue = palette.getDominantSwatch().getRgb();
        // The dominant swatch must be bluish, with a blue channel above 100 and a red channel
        // below 100.
        assertTrue(Color.blue(blue) > 100 && Color.red(blue) < 100);
        assertNotNull(palette.getSwatchForTarget(PaletteSwatchKeys.THIRD));
    }

    @Test
    public void aNearBlackImageGetsItsPaletteWithoutTheFilters() throws Exception {
        // A 64 by 64 image of a single near-black colour, encoded as PNG so that it goes through
        // the image path.
        Bitmap dark = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        dark.eraseColor(0xFF050505);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        dark.compress(Bitmap.CompressFormat.PNG, 100, png);
        Palette palette = decoder.decode(new ByteArrayInputStream(png.toByteArray()), 64, 64).get();
        // Exactly one swatch holding all 64 * 64 = 4096 pixels shows that the near-black colour
        // was kept rather than filtered out.
        assertEquals(1, palette.getSwatches().size());
        assertEquals(64 * 64, palette.getSwatches().get(0).getPopulation());
    }

    @Test
    public void aPaletteWrittenByPaletteEncoderIsReadBackTheSame() throws Exception {
        Palette palette = decodePhoto("photo_06.jpg");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(new PaletteStreamEncoder()).encode(new SimpleResource<>(palette), out));
        // The encoded stream starts with the marker byte 0.
        assertEquals(0, out.toByteArray()[0]);

        // Reads the palette back through the same decoder that takes image streams. The swatches,
        // the targets and each band's swatch must all match the original.
        Palette read = decoder.decode(new ByteArrayInputStream(out.toByteArray()), 640, 480).get();
        assertEquals(palette.getSwatches(), read.getSwatches());
        assertEquals(KEYS, read.getTargets());
        for (Target key : KEYS) {
            assertEquals(palette.getSwatchForTarget(key), read.getSwatchForTarget(key));
        }
    }

    @Test
    public void aMarkedStreamWithoutAPaletteOrAFailedWriteIsAnError() throws Exception {
        try {
            // The stream starts with the 0 marker, but the bytes after it are no palette, so
            // decode must throw IOException.
            decoder.decode(new ByteArrayInputStream(new byte[]{0, 1, 2}), 640, 480);
            fail();
        } catch (IOException expected) {
        }

        // The marker byte goes through; the palette does not.
        OutputStream failing = new OutputStream() {
            // Counts writes, accepting only the first byte and throwing on every later one.
            private int written;

            @Override
            public void write(int b) throws IOException {
                if (written++ > 0) {
                    throw new IOException("full");
                }
            }
        };
        Palette palette = decodePhoto("photo_02.jpg");
        // encode must report the failed write by returning false.
        assertFalse(new PaletteEncoder(new PaletteStreamEncoder()).encode(new SimpleResource<>(palette), failing));
    }

    @Test
    public void paletteTargetAsksForTheOriginalSizeAndHandsThePaletteOn() throws Exception {
        final Palette[] delivered = new Palette[1];
        // The callback stores the palette in a one-element array so that the lambda can write to
        // it.
        PaletteTarget target = new PaletteTarget(palette -> delivered[0] = palette);
        final int[] size = new int[2];
        target.getSize((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        int original = com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;
        // SIZE_ORIGINAL for both sides asks Glide for the image at its own size, not a scaled one.
        assertEquals(original, size[0]);
        assertEquals(original, size[1]);

        Palette palette = decodePhoto("photo_03.jpg");
        // A null animation must be accepted, and the very same Palette object must reach the
        // callback.
        target.onResourceReady(palette, null);
        assertSame(palette, delivered[0]);
    }

    @Test
    public void glideReadsGlideConfigurationFromTheManifestAndDecodesAtFullColour() throws Exception {
        final Bitmap[] loaded = new Bitmap[1];
        // Loads through Glide's full stack from an android_asset file URI. The bitmap arrives
        // asynchronously, so the test polls until the target has it.
        Glide.with(app).load(Uri.parse("file:///android_asset/" + PHOTOS + "photo_04.jpg")).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        loaded[0] = bitmap;
                    }
                });
        TestSupport.waitUntil(() -> loaded[0] != null);
        // ARGB_8888 here shows that the full-colour setting from the manifest-declared
        // configuration took effect.
        assertEquals(Bitmap.Config.ARGB_8888, loaded[0].getConfig());
    }
}
