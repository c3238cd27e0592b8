/*
 * Builds the filter list that the gallery adapter shows. Each FilterItem pairs a display label
 * with a filter constructed from the given context, and items are added in a fixed order. That
 * order becomes the adapter's position numbering, so thumbnail and selection indices follow it.
 * Each call creates new filter objects and a new list.
 */
package im.best.common.util.imgfilter.config;

import android.content.Context;

import im.best.common.util.imgfilter.config.filter.AliceFilter;
import im.best.common.util.imgfilter.config.filter.AngelFilter;
import im.best.common.util.imgfilter.config.filter.CatherineFilter;
import im.best.common.util.imgfilter.config.filter.EmilyFilter;
import im.best.common.util.imgfilter.config.filter.FloraFilter;
import im.best.common.util.imgfilter.config.filter.JessicarFilter;
import im.best.common.util.imgfilter.config.filter.KittyFilter;
import im.best.common.util.imgfilter.config.filter.MelodyFilter;
import im.best.common.util.imgfilter.config.filter.NormalFilter;
import im.best.common.util.imgfilter.config.filter.SophiaFilter;
import im.best.common.util.imgfilter.config.filter.TiffanyFilter;
import im.best.common.util.imgfilter.config.filter.ValentinaFilter;
import im.best.common.util.imgfilter.item.FilterItem;

import java.util.ArrayList;
import java.util.List;

public class FilterFactory {
	/**
	 * Replaced on every createFilters call; it keeps only the most recent list, the same instance
	 * the call returns.
	 */
	private List<FilterItem> filters;
	public List<FilterItem> createFilters(Context context){
		filters = new ArrayList<FilterItem>();
		// One variable is reused, and a new FilterItem is assigned before each entry so that every
		// added item is distinct.
		FilterItem f = new FilterItem();
		// The unfiltered entry comes first, at position 0, which is the position the adapter
		// selects by default.
		f.setLabel("Normal");
		f.setConfig(new NormalFilter(context));
		filters.add(f);
		
		f = new FilterItem();
		f.setLabel("Angel");
		f.setConfig(new AngelFilter(context));
		filters.add(f);
		
		f = new FilterItem();
		f.setLabel("Jessicar");
		f.setConfig(new JessicarFilter(context));
		filters.add(f);
		
		f = new FilterItem();
		f.setLabel("Kitty");
		f.setConfig(new KittyFilter(context));
		filters.add(f);
		
		f = new FilterItem();
		f.setLabel("Valentina");
		f.setConfig(new ValentinaFilter(context));
		filters.add(f);
		
		f = new FilterItem();
		f.setLabel("Catherine");
		f.setConfig(new CatherineFilter(context));
		filters.add(f);
		
		f = new FilterItem();
		f.setLabel("Tiffany");
		f.setConfig(new TiffanyFilter(context));
		filters.add(f);
		
		f = new FilterItem();
		f.setLabel("Sophia");
		f.setConfig(new SophiaFilter(context));
		filters.add(f);
		
		f = new FilterItem();
		f.setLabel("Emily");
		f.setConfig(new EmilyFilter(context));
		filters.add(f);
		
		f = new FilterItem();
		f.setLabel("Melody");
		f.setConfig(new MelodyFilter(context));
		filters.add(f);
		
		f = new FilterItem();
		f.setLabel("Flora");
		f.setConfig(new FloraFilter(context));
		filters.add(f);
		
		f = new FilterItem();
		f.setLabel("Alice");
		f.setConfig(new AliceFilter(context));
		filters.add(f);
		// Twelve entries in all; inserting or reordering one shifts every later adapter position.
		return filters;
	}
}
