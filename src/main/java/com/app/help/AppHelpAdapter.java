/*
 * Supplies one screen-sized page per help image address to the ViewFlow in AppHelpActivity. The
 * main constructor stores the list and page size, then initialises the shared ImageLoader with a
 * default configuration. It also builds display options that show the launcher icon while loading,
 * for an empty address and on failure, cache images in memory and on disk, and decode them as
 * RGB_565. getView reuses or inflates the item layout, sizes its container, and has the loader
 * fill the ImageView. The count and the items come straight from the list, and item ids are
 * positions.
 */
package com.app.help;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callanix.bodyparts.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter showing the help page images.
 */
@SuppressWarnings("unused")
public class AppHelpAdapter extends BaseAdapter {
	
	public static final String MODULE	  = "AppHelpAdapter";
	/**
	 * Static and shared by all instances. getView sets it so that log lines name the method.
	 */
	public static String TAG			    = "";
	
	LayoutInflater mInflater;
	Context context;
	Activity activity;
	ArrayList<String> imageUrls;
	
	/**
	 * Page size in pixels. getView applies it as the container's layout size; it stays 0 unless
	 * the main constructor sets it.
	 */
	int imageWidth = 0;
	int imageHeight = 0;
	
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	List<String> helpList;
	
	/**
	 * Creates the adapter for the given image list and page size.
	 **/
	public AppHelpAdapter(Activity activity, Context context, List<String> galleryList, int width, int height){
		mInflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		helpList = galleryList;
		imageWidth = width;
		imageHeight = height;
		this.context = context;
		this.activity = activity;
		
		// ImageLoader.getInstance returns one process-wide loader, so the configuration passed to
		// init here is shared by every user of the loader.
		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration defaultConfiguration
				= ImageLoaderConfiguration.createDefault(context);
		imageLoader.init(defaultConfiguration);
		
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888. A 1080 by 1920 image
		// therefore takes about 4 MB rather than 8 MB.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.ic_launcher)
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.showImageOnFail(R.drawable.ic_launcher)
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
	}
	
	/**
	 * Creates the adapter with only an inflater; no image list is set.
	 */
	public AppHelpAdapter(Context context){
		mInflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount(){
		return helpList.size();
	}
	
	@Override
	public Object getItem(int position){
		return helpList.get(position);
	}
	
	@Override
	public long getItemId(int position){
		// The id is the position itself. Page 3 has id 3.
		return position;
	}

	@SuppressLint("ParserError")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TAG = "getView";

		View view;
		// Reuses a recycled page when the host offers one; otherwise it inflates a fresh item
		// layout.
		if (convertView == null) {
			view = mInflater.inflate(R.layout.image_item, null);
		}
		else {
			view = convertView;
		}

		try {
			Log.v(MODULE, TAG + " imageId : " + helpList.get(position));
			LinearLayout helpLinearLayout = (LinearLayout)view.findViewById(R.id.ScrollView01);
			ImageView helpImageView = (ImageView)view.findViewById(R.id.imgView);
			// Forces the container to the stored size, for example 1080 by 1920, whatever size the
			// XML gives it.
			helpLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
			// Loading is asynchronous. The stub icon shows until the image arrives, and it stays
			// if the load fails.
			imageLoader.displayImage(helpList.get(position), helpImageView, options);
			helpImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			
		}catch(OutOfMemoryError error){
			Log.e(MODULE, TAG + ", " + "Exception Occurs : " + error);
			imageLoader.clearMemoryCache();
		}
		catch (Exception e){
			Log.e(MODULE, TAG + " " + "Exception Occurs : " + e);
		}
		// The view is returned even after a failure, so the host always gets a page, possibly
		// without its image.
		return view;
	}
}
