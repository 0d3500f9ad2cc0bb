/*
 * Abstract filter with a label and an enabled flag, true by default; subclasses decide whether a
 * single item, or a pair of items, matches.
 */
package com.braverel.shopteo.modules.list.classes;

import com.braverel.shopteo.definitions.callbacks.EditableItem;

public abstract class ItemFilter
{
  public String getLabel() { return label; }
  public boolean isEnabled() { return enabled; }

  protected String label;
  protected boolean enabled = true;

  public abstract boolean matches(EditableItem item);
  public abstract boolean matchesPair(EditableItem first, EditableItem second);
}
