/*
 * Header entry for one catalog group: a HeaderItem plus a selected flag that the adapter's group
 * checkbox writes. Groups order by locale-aware collation of their descriptions, copy builds a new
 * instance through the copy constructor, and equals additionally requires the same selected flag.
 */
package com.braverel.shopteo.modules.catalog;

import com.braverel.shopteo.definitions.callbacks.Group;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.list.classes.HeaderItem;

import java.text.Collator;
import java.util.Locale;

public class CatalogGroup extends HeaderItem implements Group{

	// --- Instance values ----------------------------------------------------------------------
	private boolean selected;
	private int count; //never assigned


	// --- Constructors -------------------------------------------------------------------------
	public CatalogGroup(int id, String n, boolean selected) {
		super(id, n);
		this.selected = selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}


	// --- Customization ------------------------------------------------------------------------
	@Override
	public int compareTo(Object o) {
		CatalogGroup obj = (CatalogGroup) o;

		// A new Collator for the default locale is made on each call, so names order by the
		// device's language rules rather than raw character codes.
		return Collator.getInstance(Locale.getDefault()).compare(this.getDescription(), obj.getDescription());
	}


	// --- Cloneable ----------------------------------------------------------------------------
	public CatalogGroup(CatalogGroup copy) {
		super(copy);
		selected = copy.selected;
	}

    @Override
    public boolean equals(Object o) {
        // Two groups equal by the parent's rules still differ when only one of them is selected.
        boolean equal = super.equals(o);

        CatalogGroup obj = (CatalogGroup)o;
        if(selected != obj.selected){
            equal=false;
        }

        return equal;
    }

    @Override
	public ListItem copy() {
		return new CatalogGroup(this);
	}

	public boolean isSelected() {
		return selected;
	}

	@Override
	public int count() {
		return count;
	}
}
