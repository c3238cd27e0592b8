/*
 * Lists the filters built by FilterFactory as gallery items, each showing a label and a small
 * preview of the source bitmap rendered through that filter. The constructor scales the source to
 * a 45 dp square and renders one thumbnail per filter, in list order. It also sizes two arrays,
 * which getView fills with the views currently bound to each position. setSelectedPosition uses
 * those arrays to move the highlighted border and text colour between visible items, and getView
 * applies the same styling whenever it binds a position.
 */
package im.best.common.util.imgfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import im.best.R;
import im.best.common.util.DisplayUtil;
import im.best.common.util.imgfilter.config.FilterFactory;
import im.best.common.util.imgfilter.item.FilterItem;
import im.best.ui.base.widget.OvalImageView;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class FilterGalleryAdapter extends BaseAdapter
{
	private String tag = "GPUImageGalleryAdapter";

	/**
	 * Starts at 0, so the first filter is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = 0;

	private Context context;
	private List<FilterItem> filters;

	private GPUImage gpuImage;

	/**
	 * Index-aligned with filters, or empty when no source bitmap was given or rendering failed.
	 */
	private List<Bitmap> thumbnails;

	/**
	 * Slot i holds the views now showing position i, or null when no bound view shows it.
	 */
	private OvalImageView[] imageViews;
	private TextView[] nameViews;

	private FilterFactory filterFactory;

	private Bitmap sourceBitmap;

	private Bitmap scaledBitmap;

	public FilterGalleryAdapter(Context context, Bitmap sourceBitmap)
	{
		this.context = context;
		this.sourceBitmap = sourceBitmap;

		gpuImage = new GPUImage(context);

		thumbnails = new ArrayList<Bitmap>();
		filterFactory = new FilterFactory();
		filters = filterFactory.createFilters(context);

		// Thumbnails are built before any view exists. With a null source bitmap the list stays
		// empty, and getView then shows no thumbnail.
		createThumbnails();

		imageViews = new OvalImageView[filters.size()];
		nameViews = new TextView[filters.size()];
	}

	public void createThumbnails()
	{
		if (sourceBitmap != null)
		{
			int width = sourceBitmap.getWidth();
			int height = sourceBitmap.getHeight();

			int newWidth = DisplayUtil.dpToPx(context, 45);
			int newHeight = DisplayUtil.dpToPx(context, 45);

			// 计算缩放比例
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;

			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);

			scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true);

			Log.d(tag, "BITMAP WIDTH:" + sourceBitmap.getWidth());

			try
			{
				gpuImage.setImage(scaledBitmap);
				Bitmap bitmap = gpuImage.getBitmapWithFilterApplied();

				for (FilterItem f : filters)
				{
					// The one GPUImage instance is reused, so each setFilter replaces the previous
					// filter, and thumbnails are added in the same order as filters.
					gpuImage.setFilter(f.getConfig());
					bitmap = gpuImage.getBitmapWithFilterApplied();
					thumbnails.add(bitmap);
				}
			}
			catch (RuntimeException | LinkageError e)
			{
				// GPUImage renders off screen through EGL; without it the list shows the names only.
				Log.w(tag, "filter thumbnails not rendered", e);
				// Clearing also drops thumbnails already rendered, so no preview is left at the
				// wrong position.
				thumbnails.clear();
			}
		}
	}

	/**
	 * Positions whose view is not currently bound by getView hold null in the arrays; they are
	 * styled when getView binds them.
	 */
	public void setSelectedPosition(int position)
	{
		// position must lie between 0 and getCount() minus 1, or the array access throws.
		if (imageViews[selectedPosition] != null)
		{
			imageViews[selectedPosition].setBackgroundResource(R.drawable.gpuimg_border);
			imageViews[selectedPosition].setHighlighted(false);
			nameViews[selectedPosition].setTextColor(Color.WHITE);
		}

		if (imageViews[position] != null)
		{
			imageViews[position].setBackgroundResource(R.drawable.gpuimg_border_isclicked);
			imageViews[position].setHighlighted(true);
			nameViews[position].setTextColor(context.getResources().getColor(R.color.main_color));
		}

		// Stored even when neither view is bound, so the next getView for that position draws it
		// selected.
		selectedPosition = position;
	}

	@Override
	public int getCount()
	{
		return filters.size();
	}

	@Override
	public Object getItem(int position)
	{
		return filters.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.opengl_view_item, null);
			viewHolder.imageView = (OvalImageView) convertView.findViewById(R.id.opengl_view_item_image);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.opengl_view_item_name);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each position keeps the view most recently bound to it; a recycled view is removed from
		// the slot of the position it showed before.
		for (int i = 0; i < imageViews.length; i++)
		{
			if (imageViews[i] == viewHolder.imageView)
			{
				imageViews[i] = null;
				nameViews[i] = null;
			}
		}
		// Without the clearing loop above, setSelectedPosition could restyle a recycled view that
		// now shows another filter.
		imageViews[position] = viewHolder.imageView;
		nameViews[position] = viewHolder.nameView;
		viewHolder.imageView.setBackgroundResource(position == selectedPosition
				? R.drawable.gpuimg_border_isclicked : R.drawable.gpuimg_border);
		// Shows no bitmap when thumbnails is shorter than the filter list, as after a failed
		// render.
		viewHolder.imageView.setBitmap(position < thumbnails.size() ? thumbnails.get(position) : null);
		viewHolder.nameView.setText(filters.get(position).getLabel());
		// Reset to white because a recycled view may still carry the selected colour; the selected
		// position overrides it below.
		viewHolder.nameView.setTextColor(Color.WHITE);

		viewHolder.imageView.setHighlighted(position == selectedPosition);
		if (position == selectedPosition)
		{
			viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.main_color));
		}

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(convertView.getWidth(),
				convertView.getHeight());
		return convertView;
	}

	/**
	 * Kept in the row's tag so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder
	{
		OvalImageView imageView;
		TextView nameView;
	}
}
