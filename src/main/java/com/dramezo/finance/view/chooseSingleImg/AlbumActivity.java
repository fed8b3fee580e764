/*
 * Before showing anything, reads the file path of every image in external media storage, newest
 * first, into a list held by the activity. A three-column grid backed by an inner adapter shows
 * those paths as square, centre-cropped thumbnails loaded through Universal Image Loader. The
 * position of a tapped cell indexes the same list to pick the path returned to the caller.
 */
package com.dramezo.finance.view.chooseSingleImg;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图: shows the device's pictures, newest first, in a grid. Tapping one finishes with
 * RESULT_OK and its file path in the "filePath" extra; back finishes with RESULT_CANCELED.
 */
public class AlbumActivity extends Activity {

    /**
     * Filled once in onCreate and read by both the adapter and the click handler; grid positions
     * are indexes into it.
     */
    private final List<String> imagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadImagePaths();
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setAdapter(new AlbumAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("filePath", imagePaths.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(gridView);
    }

    private void loadImagePaths() {
        // Requests only the DATA column, which holds the file path, sorted by date added, newest
        // first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, so the grid shows nothing and only back leaves the
        // screen.
        if (cursor == null) {
            return;
        }
        try {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                imagePaths.add(cursor.getString(column));
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
    }

    private class AlbumAdapter extends BaseAdapter {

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            // A recycled view already has its size and scale type, so only a new one needs them
            // set.
            if (imageView == null) {
                imageView = new ImageView(AlbumActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each cell is a square one third of the screen's width: 1080 px gives 360 px
                // cells.
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            ImageLoader.getInstance().displayImage("file://" + imagePaths.get(position), imageView);
            return imageView;
        }
    }
}
