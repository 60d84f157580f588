package com.obdera.baseui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdera.baseui.widget.FancyCoverFlow;

/**
 * Wraps every item view in a FancyCoverFlowItemWrapper so the wrapper can draw the reflection.
 * Subclasses supply only the inner view through getCoverFlowItem.
 */
public abstract class BaseCoverFlowAdapter extends BaseAdapter {
	/**
	 * Allows you to handle the adapter view yourself.
	 * 
	 * @param position
	 *            Position of the item being displayed.
	 * @param convertView
	 *            A view that may be converted to display the item.
	 * @param parent
	 *            The CoverFlow your item view will be a part of.
	 * @return The view for the item in the CoverFlow. This will be passed to
	 *         the CoverFlow.
	 */
	public abstract View getCoverFlowItem(int position, View convertView,
                                             ViewGroup parent);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The parent must be a FancyCoverFlow; any other parent throws ClassCastException.
		FancyCoverFlow coverFlow = (FancyCoverFlow) parent;
		final FancyCoverFlowItemWrapper itemWrapper;
		View coverFlowItem;
		if (convertView != null) {
			itemWrapper = (FancyCoverFlowItemWrapper) convertView;

			View oldView = itemWrapper.getChildAt(0);
			// The old child is detached before it is handed back for reuse, because addView below
			// would throw if it still had a parent.
			itemWrapper.removeAllViews(); // remove the old child

			coverFlowItem = getCoverFlowItem(position, oldView, parent);
		} else {
			itemWrapper = new FancyCoverFlowItemWrapper(parent.getContext());
			coverFlowItem = getCoverFlowItem(position, null, parent);
		}
		if (coverFlowItem == null) {
			throw new NullPointerException(
					"getCoverFlowItem() was expected to return a view, but null was returned.");
		}

		// Reflection settings are copied on every bind, recycled wrappers included. When
		// reflection is off, gap and ratio keep their earlier values.
		final boolean shouldReflect = coverFlow.isReflectionEnabled();
		itemWrapper.setReflectionEnabled(shouldReflect);
		if (shouldReflect) {
			itemWrapper.setReflectionGap(coverFlow.getReflectionGap());
			itemWrapper.setReflectionRatio(coverFlow.getReflectionRatio());
		}

		itemWrapper.addView(coverFlowItem);
		// The wrapper takes the item's layout params, so the item's own size decides the slot
		// size.
		itemWrapper.setLayoutParams(coverFlowItem.getLayoutParams());
		return itemWrapper;
	}
}
