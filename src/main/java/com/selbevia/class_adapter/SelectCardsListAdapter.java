/*
 * Shows each string of an array as a list row with a name label and a checkbox. Rows are reused
 * only when the stored view id equals the requested position, and each row shows the string at its
 * position.
 */
package com.selbevia.class_adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callanix.bodyparts.R;
import com.selbevia.util.TypefaceManager;

import java.util.ArrayList;

public class SelectCardsListAdapter extends BaseAdapter {
	String [] dataList;
	Activity activity;
	Context context;
	LayoutInflater inflater = null;
	public static final String MODULE = "SelectCardsListAdapter";
	public static String TAG = "";
	MediaPlayer mediaPlayer = null;
	Typeface awesome;
	
	ArrayList<AlphaClass> seleced_alphaList = new ArrayList<AlphaClass>();
	String[] dataListname;
	
	/**
	 * Sets no fields; getCount and getView need dataList and inflater, which only the String[]
	 * constructor assigns.
	 */
	public SelectCardsListAdapter(Context context, Activity activity,
			ArrayList<AlphaClass> alphaClassList) {
		
	}



	/**
	 * The array is kept directly, so its length is the row count and later changes to its items
	 * show on the next redraw.
	 */
	public SelectCardsListAdapter(Context context, Activity activity, String[] data) {
		this.activity = activity;
		this.context = context;
		dataList = data;

		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		awesome = TypefaceManager.FontAwesome(this.context.getAssets());

	}

	@Override
	public int getCount() {
		return dataList.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers take row labels from the array itself.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TAG = "getView";
		View vi = convertView;
		ViewHolder holder;
		try {
			// A view is reused only for the same position whose id it was given at the end of
			// getView; otherwise a new row is inflated.
			if (convertView == null || vi.getId() != position) {
				vi = inflater.inflate(R.layout.alphaselectlist_row, null);
				holder = new ViewHolder();

				holder.alphaNameView = (TextView) vi
						.findViewById(R.id.listAlphaWordTextView);
				holder.selectionCheckBox = (CheckBox) vi.findViewById(R.id.selectionCheckBox);
				
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}
			holder.alphaNameView.setText(dataList[position]);
			
		} catch (Exception e) {
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
		}
		vi.setId(position);
		return vi;
	

}

static class ViewHolder {
	TextView alphaNameView;

	Button done;

	CheckBox selectionCheckBox;
}
}
