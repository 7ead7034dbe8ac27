/*
 * Shows the PNG and JPEG images of one folder as a grid, newest first, and hands the tapped one
 * back to the caller. The activity owns an ImageAdapter that holds the paths and a selection keyed
 * by position. ImageGridActionModeCallback exposes a static actionMode field that both classes
 * read; while it is non-null, taps select instead of choose. Picking from the gallery re-encodes
 * the picture into the folder. Both that copy and a deletion reported back through onItemsDeleted
 * rebuild the list from disk, which also drops the selection.
 */
package com.zalvetra.zenvirel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.documents.ImageStorage;
import dagger.android.AndroidInjection;

/**
 * The user's saved images for image fields: a grid of the pictures kept in the app's image folder.
 * Tapping one returns its path as "image_path"; "Add image" copies a picture from the gallery into
 * the folder; a long press starts selection, whose action mode deletes the selected images.
 */
public class ImageGridActivity extends AppCompatActivity implements ImageGridActionModeCallback.ImageGridDeletionListener {

    /**
     * Request code for the gallery chooser; onActivityResult only acts on results that carry it.
     */
    private static final int REQUEST_PICK_IMAGE = 4001;

    public SharedPreferences sharedPref;
    public ImageFileHelper imageFileHelper;
    public ImageStorage imageStorage;
    public SharedPreferences preferences;

    private ImageAdapter adapter;
    private ImageGridActionModeCallback actionModeCallback;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first because imageFolder, called a few lines below, reads imageStorage.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        GridView grid = findViewById(R.id.image_grid);
        emptyView = findViewById(R.id.tv_image_grid_empty);
        adapter = new ImageAdapter(this, loadImagePaths(imageFolder()));
        grid.setAdapter(adapter);
        actionModeCallback = new ImageGridActionModeCallback(this, adapter);
        actionModeCallback.setListener(this);
        grid.setOnItemClickListener((parent, view, position, id) -> onImageClicked(position));
        // Returning true consumes the long press, so the plain click listener does not also fire
        // for it.
        grid.setOnItemLongClickListener((parent, view, position, id) -> {
            onImageLongClicked(position);
            return true;
        });
        findViewById(R.id.btn_add_image).setOnClickListener(v -> pickImage());
        // Must come after the adapter is built, since the empty view follows the adapter's count.
        updateEmptyView();
    }

    /** The folder the images live in: the image storage's folder, else "images" in the files directory. */
    File imageFolder() {
        // When no storage was injected, the folder falls back to "images" under the files
        // directory; mkdirs also creates missing parents, and the folder is looked up again on
        // every call.
        File folder = imageStorage != null ? imageStorage.getImageDirectory() : new File(getFilesDir(), "images");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /** The image files of the folder (png, jpg, jpeg), newest first. */
    static ArrayList<String> loadImagePaths(File folder) {
        ArrayList<String> paths = new ArrayList<>();
        // Extensions are compared in lower case, so "Photo.JPG" is kept while a ".gif" file is
        // skipped.
        File[] files = folder.listFiles((dir, name) -> {
            String lower = name.toLowerCase();
            return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg");
        });
        // listFiles yields null when the folder cannot be listed, which gives an empty grid
        // instead of an exception.
        if (files == null) {
            return paths;
        }
        // Sorted by modification time, descending: files stamped 100 and 200 come out as 200, then
        // 100.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private void onImageClicked(int position) {
        // While an action mode is open, a tap changes the selection instead of returning the
        // image.
        if (ImageGridActionModeCallback.actionMode != null) {
            toggleSelection(position);
            return;
        }
        Intent result = new Intent();
        // The adapter's list is untyped, hence the cast; its entries are the absolute paths built
        // by loadImagePaths.
        result.putExtra("image_path", (String) adapter.getImagePaths().get(position));
        setResult(RESULT_OK, result);
        finish();
    }

    private void onImageLongClicked(int position) {
        // Only the first long press starts the mode; later ones, like taps, just toggle.
        if (ImageGridActionModeCallback.actionMode == null) {
            actionModeCallback.setActionMode(startSupportActionMode(actionModeCallback));
        }
        toggleSelection(position);
    }

    private void toggleSelection(int position) {
        adapter.toggleSelection(position);
        // The callback is given the position just toggled.
        actionModeCallback.setPosition(position);
        // Clearing the last selected image ends the action mode; otherwise its title shows the
        // count, e.g. "3" for three images, and invalidate refreshes its menu.
        if (adapter.getSelectedIds().size() == 0) {
            if (ImageGridActionModeCallback.actionMode != null) {
                ImageGridActionModeCallback.actionMode.finish();
            }
        } else if (ImageGridActionModeCallback.actionMode != null) {
            ImageGridActionModeCallback.actionMode.setTitle(String.valueOf(adapter.getSelectedIds().size()));
            ImageGridActionModeCallback.actionMode.invalidate();
        }
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.add_image)), REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            if (copyIntoFolder(data.getData()) != null) {
                reload();
            }
        }
    }

    /** Copies the picked picture into the image folder as a new file; null when it cannot be read. */
    private File copyIntoFolder(Uri uri) {
        // The name comes from the clock, so each copy gets a new file, always ending in .png
        // whatever the source format.
        File target = new File(imageFolder(), "image_" + System.currentTimeMillis() + ".png");
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // openInputStream may return null for a provider with no data, which is treated like
            // an unreadable image.
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data that is not a decodable image; at that point
            // nothing has been written to the target yet.
            if (bitmap == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(target)) {
                // PNG is lossless, so the quality value 100 has no effect; the image is stored
                // re-encoded, not byte for byte.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return target;
        } catch (IOException | SecurityException e) {
            // Removes a partly written file, so a failed copy leaves no broken entry in the grid.
            target.delete();
            return null;
        }
    }

    private void reload() {
        // Paths are re-read from disk rather than patched, so any other change to the folder shows
        // as well.
        adapter.setImagePaths(loadImagePaths(imageFolder()));
        updateEmptyView();
    }

    private void updateEmptyView() {
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemsDeleted() {
        // Called by the action mode callback after it has deleted files; the rescan shows what is
        // left.
        reload();
    }

    /** The grid's images, with the positions selected in the action mode. */
    public static class ImageAdapter extends BaseAdapter {

        private final Context context;
        private List<String> imagePaths;
        /**
         * Keys are grid positions, not files, so a selection only holds for the current list.
         */
        private final SparseBooleanArray selectedIds = new SparseBooleanArray();

        public ImageAdapter(Context context, List<String> imagePaths) {
            this.context = context;
            this.imagePaths = imagePaths;
        }

        public List getImagePaths() {
            return imagePaths;
        }

        void setImagePaths(List<String> paths) {
            imagePaths = paths;
            // Positions shift with a new list, so the old selection is dropped here.
            selectedIds.clear();
            notifyDataSetChanged();
        }

        public SparseBooleanArray getSelectedIds() {
            return selectedIds;
        }

        public void toggleSelection(int position) {
            // A selected position is deleted rather than set to false, so the array's size equals
            // the number of selected images.
            if (selectedIds.get(position)) {
                selectedIds.delete(position);
            } else {
                selectedIds.put(position, true);
            }
            notifyDataSetChanged();
        }

        public void clearSelections() {
            selectedIds.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, matching how selectedIds is keyed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only when it is already an ImageView; otherwise a new one
            // is made.
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
            // 104 dp in pixels: at density 2.0 each cell is 208 pixels tall and spans its column's
            // width.
            int size = (int) (context.getResources().getDisplayMetrics().density * 104);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 4 decodes at a quarter of the width and height, a sixteenth of the
            // pixels, to keep thumbnails small in memory; the file is decoded again on every
            // getView call.
            options.inSampleSize = 4;
            view.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position), options));
            // Selected cells get a partly transparent tint behind the image; unselected ones are
            // reset, which matters for reused views.
            view.setBackgroundColor(selectedIds.get(position) ? 0x551E88E5 : Color.TRANSPARENT);
            return view;
        }
    }
}
