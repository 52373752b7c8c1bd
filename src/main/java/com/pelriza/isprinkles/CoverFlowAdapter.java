/*
 * Builds one ImageView per image in createReflectedImages, which must run before the gallery asks
 * for views, since getView returns the stored view and ignores convertView. Each bitmap is decoded
 * from its resource id or from the file at the same index in mImagePaths, then passed through
 * withReflection. The source bitmap is recycled once it has been copied. After reclaimMemory
 * clears the images and empties the slots, getView returns null for every position.
 */
package com.pelriza.isprinkles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader.TileMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Items of a cover flow: each image with its reflection below it. An image id of 0 means the
 * image is read from internal storage by its path. getItem gives the item's name.
 */
public class CoverFlowAdapter extends BaseAdapter {
	private static final int REFLECTION_GAP = 4;

	private Context mContext;
	private Integer[] mImageIds;
	private String[] mNames;
	private String[] mImagePaths;
	private ImageView[] mImages;

	public CoverFlowAdapter(Context c, Integer[] imageIds, String[] names, String[] imagePaths) {
		mContext = c;
		mImageIds = imageIds;
		mNames = names;
		mImagePaths = imagePaths;
		// One slot per image id; names must be at least this long, and so must paths wherever an
		// id is 0.
		mImages = new ImageView[imageIds.length];
	}

	public boolean createReflectedImages() {
		for (int i = 0; i < mImageIds.length; i++) {
			Bitmap original;
			if (mImageIds[i] != 0) {
				original = BitmapFactory.decodeResource(mContext.getResources(), mImageIds[i]);
			} else {
				original = BitmapFactory.decodeFile(mContext.getFilesDir() + "/" + mImagePaths[i]);
			}
			ImageView imageView = new ImageView(mContext);
			// A missing or unreadable file leaves the view empty but still sized, so positions
			// stay aligned with the names.
			if (original != null) {
				imageView.setImageBitmap(withReflection(original));
				original.recycle();
			}
			// Every item gets the same fixed 160 by 240 slot, whatever the size of its bitmap.
			imageView.setLayoutParams(new Gallery.LayoutParams(160, 240));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			mImages[i] = imageView;
		}
		return true;
	}

	private Bitmap withReflection(Bitmap original) {
		int width = original.getWidth();
		int height = original.getHeight();
		Matrix flip = new Matrix();
		flip.preScale(1, -1);
		// Takes the lower half and flips it vertically, so a 100x200 image yields a 100x100
		// reflection.
		Bitmap reflection = Bitmap.createBitmap(original, 0, height / 2, width, height / 2, flip, false);
		// Room for the image, the gap and the half-height reflection: 200 + 4 + 100 = 304 rows in
		// that example.
		Bitmap result = Bitmap.createBitmap(width, height + height / 2 + REFLECTION_GAP, Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(original, 0, 0, null);
		canvas.drawBitmap(reflection, 0, height + REFLECTION_GAP, null);
		reflection.recycle();
		// fade the reflection out towards the bottom
		Paint paint = new Paint();
		paint.setShader(new LinearGradient(0, height, 0, result.getHeight(), 0x70ffffff, 0x00ffffff,
				TileMode.CLAMP));
		// DST_IN keeps the drawn pixels and scales their alpha by the gradient, from 0x70 at the
		// reflection's top down to zero at the bottom.
		paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
		canvas.drawRect(0, height, width, result.getHeight(), paint);
		return result;
	}

	public void reclaimMemory() {
		for (int i = 0; i < mImages.length; i++) {
			if (mImages[i] != null) {
				mImages[i].setImageBitmap(null);
				mImages[i] = null;
			}
		}
	}

	public int getCount() {
		return mImageIds.length;
	}

	public Object getItem(int position) {
		return mNames[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return mImages[position];
	}
}
