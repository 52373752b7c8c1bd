/*
 * Binds rows of a parsed csv to items built from add_list_item, and keeps each row's views in a
 * ListItem stored in the view's tag so recycled views skip the findViewById lookups. getItem
 * shifts every position by mFirstRow, so a hidden leading row never reaches getView. getView picks
 * the column layout by mListType and passes the icon column to setIcon, which tries a drawable
 * first and falls back to the stored file. The tap option must be set before the list draws for a
 * highlighted row to get its background.
 */
package com.pelriza.isprinkles;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Vector;

/**
 * List adapter over csv rows. Flavor rows show the icon of column 2 and the name; calendar rows
 * ("cupcake" or "box") show the icon of column 6, the name and the dates. Icons come from the
 * bundled drawables, else from the file of that name in internal storage.
 */
public class AddAdapter extends BaseAdapter {

	/** Views of one row, kept in the row's tag. */
	public static class ListItem {
		ImageView icon;
		TextView text;
		TextView textSmall;
	}

	private final Context mContext;
	private final LayoutInflater mInflater;
	private final Vector<String[]> mRows;
	private final Resources mResources;
	private final String mPackageName;
	private final String mListType;
	// the all-flavors list leaves out csv row 0
	private int mFirstRow = 0;
	private String mTapOption = "";
	private Typeface font;

	public AddAdapter(Context context, Vector<String[]> rows, Resources resources,
			String packageName, String listType) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mRows = rows;
		mResources = resources;
		mPackageName = packageName;
		mListType = listType;
		font = Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf");
	}

	public AddAdapter(Context context, Vector<String[]> rows, Resources resources,
			String packageName, String[] images) {
		// Passing an empty list type means adapters built this way always use the flavor layout in
		// getView.
		this(context, rows, resources, packageName, "");
		// images must have at least one element; when the first is "infinity", csv row 0 is
		// hidden, so 8 rows give a count of 7 and position 0 reads row 1.
		if (images[0].equals("infinity")) {
			mFirstRow = 1;
		}
	}

	/** "flavors" shows a row renamed to "text///highLighted" as the selected row. */
	public void setTapOption(String tapOption) {
		mTapOption = tapOption;
	}

	public int getCount() {
		// Clamped at zero so an empty vector with mFirstRow 1 reports no items instead of -1.
		return Math.max(mRows.size() - mFirstRow, 0);
	}

	public Object getItem(int position) {
		return mRows.elementAt(position + mFirstRow);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem item;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.add_list_item, parent, false);
			item = new ListItem();
			item.icon = (ImageView) convertView.findViewById(R.id.icon_item);
			item.text = (TextView) convertView.findViewById(R.id.text_item);
			item.textSmall = (TextView) convertView.findViewById(R.id.text_item_small);
			item.text.setTypeface(font);
			item.textSmall.setTypeface(font);
			convertView.setTag(item);
		} else {
			item = (ListItem) convertView.getTag();
		}
		String[] sRow = (String[]) getItem(position);
		String name = sRow[0];
		// Reset first because a recycled view may still carry the highlight of the row it showed
		// before.
		convertView.setBackgroundColor(Color.TRANSPARENT);
		if (mListType.equals("cupcake") || mListType.equals("box")) {
			setIcon(item.icon, sRow[6]);
			// Columns 2 and 4 hold the start and end dates; equal dates show once, so Dec 24 and
			// Dec 24 give "Dec 24", while Dec 1 and Dec 24 give "Dec 1 - Dec 24".
			String dates = sRow[2].equals(sRow[4]) ? sRow[2] : sRow[2] + " - " + sRow[4];
			item.textSmall.setText(dates.replace("\"", ""));
			item.textSmall.setVisibility(View.VISIBLE);
		} else {
			setIcon(item.icon, sRow[2]);
			item.textSmall.setVisibility(View.GONE);
			// The marker suffix is cut off before display, so "vanilla///highLighted" shows as
			// vanilla on the pink background.
			if (mTapOption.equals("flavors") && name.endsWith("///highLighted")) {
				name = name.substring(0, name.length() - "///highLighted".length());
				convertView.setBackgroundColor(Color.rgb(0xF4, 0xB6, 0xC8));
			}
		}
		item.text.setText(name.replace("\"", ""));
		return convertView;
	}

	private void setIcon(ImageView icon, String fileName) {
		// Drawable names can't hold hyphens or the extension, so "sticker-2.png" is looked up as
		// sticker_2, while the file fallback keeps the name as given.
		String imageStr = fileName.replace("-", "_").replace(".png", "");
		int resID = mResources.getIdentifier(imageStr, "drawable", mPackageName);
		// getIdentifier returns 0 when no drawable has that name, which sends the lookup to
		// internal storage.
		if (resID != 0) {
			icon.setImageResource(resID);
		} else {
			// decodeFile gives null while the download has not arrived
			Bitmap image = BitmapFactory.decodeFile(mContext.getFilesDir() + "/" + fileName);
			icon.setImageBitmap(image);
		}
	}
}
