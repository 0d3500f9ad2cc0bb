/*
 * Category entry that adds a sort order to a counted, named list item, and count() reports that
 * sort order. Equality also compares the sort order, while ordering compares only the descriptions
 * using the default locale's collator.
 */
package com.braverel.shopteo.modules.list.category;

import com.braverel.shopteo.definitions.callbacks.Group;
import com.braverel.shopteo.definitions.callbacks.NamedItem;
import com.braverel.shopteo.definitions.callbacks.Copyable;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.list.classes.CountedItem;

import java.text.Collator;
import java.util.Locale;

public class CategoryItem extends CountedItem implements Group, NamedItem, Copyable, Comparable {

	protected int sortOrder = 0;

	public CategoryItem(int id, String name, int sortOrder) {
		super(id, name);
		this.sortOrder = sortOrder;
	}

	/**
	 * Copy constructor; other.getId() must not be null, since it is unboxed.
	 */
	public CategoryItem(CategoryItem other) {
		super(other.getDescriptionId(), other.getDescription(), other.getId().intValue());
		sortOrder = other.sortOrder;
	}

	@Override
	public boolean matches(ListItem item) {
		return true;
	}

	@Override
	public boolean equals(Object o) {
		// Items with equal base fields still differ when their sort orders differ; for an argument
		// that is not a CategoryItem the base result stands.
		boolean result = super.equals(o);

		if (o instanceof CategoryItem) {
			CategoryItem other = (CategoryItem) o;
			if (sortOrder != other.sortOrder)
				result = false;
		}

		return result;
	}

	@Override
	public int compareTo(Object another) {
		CategoryItem other = (CategoryItem) another;
		// Sort order plays no part here, so two items with the same description compare as 0 even
		// when equals returns false.
		Collator c = Collator.getInstance(Locale.getDefault());

		return c.compare(getDescription(), other.getDescription());
	}

	@Override
	public void copyFrom(com.braverel.shopteo.modules.list.classes.ListItem source) {
		super.copyFrom(source);
		// The source must be a CategoryItem, or the cast throws ClassCastException.
		sortOrder = ((CategoryItem) source).sortOrder;
	}

	@Override
	public ListItem copy() {
		return new CategoryItem(this);
	}

	@Override
	public int count() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
}
