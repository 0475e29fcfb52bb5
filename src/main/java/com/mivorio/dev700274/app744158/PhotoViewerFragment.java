package com.mivorio.dev700274.app744158;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import uk.co.senab.photoview.PhotoView;

/**
 * One page of the viewer: the photo, with its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Argument keys; the arguments bundle survives recreation, unlike fields.
     */
    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captionsShown";

    private ImageLoader imageLoader;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsShown, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        // Kept out of the bundle, so a recreated fragment has none and onCreateView falls back to
        // the shared loader.
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);

        String assetPath = args.getString(ARG_ASSET_PATH);
        PhotoView photo = (PhotoView) view.findViewById(R.id.photo);
        // The tag names the photo this view is waiting for.
        photo.setTag(assetPath);
        // A page the pager recreates from saved state has no loader handed to it.
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(getActivity());
        }
        // A cache hit comes back at once; otherwise the target gets the drawable later, on the
        // main thread.
        BitmapDrawable cached = imageLoader.loadDrawable(assetPath, new PhotoViewTarget(photo, assetPath));
        if (cached != null) {
            photo.setImageDrawable(cached);
            // No load is pending for this view, so the tag is cleared.
            photo.setTag(null);
        }
        registerForContextMenu(photo);
        // PhotoView takes the touches for zooming and reports a long press only to this listener.
        photo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return v.showContextMenu();
            }
        });

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = (SlidingPanel) view.findViewById(R.id.caption_panel);
        captionPanel.setBackgroundDrawable(GradientDrawables.getGradientDrawable());
        // No animation when the page is first built.
        captionPanel.setPanelVisible(args.getBoolean(ARG_CAPTIONS_SHOWN), false);
        return view;
    }

    /**
     * Shows or hides the caption. The panel keeps its state when the page is rebuilt from saved
     * state.
     */
    public void updateCaption(boolean shown, boolean animated) {
        // Null before onCreateView; calls made then do nothing.
        if (captionPanel != null) {
            captionPanel.setPanelVisible(shown, animated);
        }
    }
}
