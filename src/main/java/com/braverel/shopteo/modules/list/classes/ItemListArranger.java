package com.braverel.shopteo.modules.list.classes;

import com.braverel.shopteo.common.CategoryIcons;
import com.braverel.shopteo.common.SortComparators;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.modules.list.ListPreferences;
import com.braverel.shopteo.modules.settings.AppSettings;
import com.braverel.shopteo.utils.TextFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class ItemListArranger
{
  protected ListPreferences settings;
  protected ItemDataSource source;
  private boolean grouped;

  public ItemListArranger(ItemDataSource source, boolean grouped, ListPreferences settings)
  {
    this.source = source;
    this.grouped = grouped;
    this.settings = settings;
  }

  /**
   * When group is true, items come out under their category headers in the order of the category
   * map; checked items go to one trailing group only in SEPARATE mode.
   */
  public ArrayList<ListItem> buildGroupedList(ArrayList<? extends CheckableCountedItem> filteredModels, boolean group)
  {
    ArrayList<ListItem> items = new ArrayList<>();
    ArrayList<CountedItem> notCheckedGroupItems = null;
    ArrayList<CountedItem> checkedGroupItems = new ArrayList<>();
    ArrayList<CountedItem> groupItems = null;
    String viewMode = settings.getGroupingMode();

    if (group)
    {
      //create groups (from categories) from items
      Map<Category, ArrayList<CountedItem>> data = groupByCategory(filteredModels);
      Iterator<Map.Entry<Category, ArrayList<CountedItem>>> entries = data.entrySet().iterator();

      while (entries.hasNext())
      {
        Map.Entry<Category, ArrayList<CountedItem>> entry = entries.next();
        Category category = entry.getKey();
        groupItems = entry.getValue();

        //skip, since empty
        if (groupItems.isEmpty()) { continue; }

        //split group, if settings says so
        notCheckedGroupItems = new ArrayList<>();

        for (CountedItem item : groupItems)
        {
          if (((CheckableCountedItem) item).isChecked()
              && viewMode.equals(Integer.toString(AppSettings.GroupingMode.SEPARATE.ordinal())))
          {
            checkedGroupItems.add(item);
          }
          else
          {
            notCheckedGroupItems.add(item);
          }
        }

        //add group and its items to result
        if (!notCheckedGroupItems.isEmpty())
        {
          items.add(new HeaderItem(category.getDescriptionId(), category.getDescription()));
          items.addAll(notCheckedGroupItems);
        }
      }

      //checked items form a separate group at the end
      if (!checkedGroupItems.isEmpty())
      {
        // The trailing group uses CHECKED_GROUP_ID as its id, and toggleItemChecked() looks for
        // that id to select the checked items.
        items.add(new HeaderItem(CategoryIcons.CHECKED_GROUP_ID, TextFormatter.getSelectedCategoryText()));

        // Only the checked group is sorted again here; the other groups keep their input order.
        sortItems(checkedGroupItems);
        items.addAll(checkedGroupItems);
      }

    }
    else
    {
      for (CountedItem filteredModel : filteredModels)
      {
        items.add(filteredModel);
      }
    }

    return items;
  }



  /** Removes the checked items, if the settings hide them. */
  public ArrayList<CheckableCountedItem> filterHidden(ArrayList<CheckableCountedItem> models)
  {
    ArrayList<CheckableCountedItem> filtered = new ArrayList<>();
    boolean hideMode = settings.isHideMode();

    for (CheckableCountedItem model : models)
    {
      if (hideMode)
      {
        if (!model.isChecked()) { filtered.add(model); }
      }
      else
      {
        filtered.add(model);
      }
    }

    return filtered;
  }

  /** Sorts the given item list according to the sort setting. */
  private void sortItems(ArrayList<? extends CountedItem> models)
  {
    // A value that matches no known mode leaves the list as it is.
    String sortMode = settings.getSortingMode();

    if (sortMode.equals(Integer.toString(AppSettings.ListSortMode.ALPHABETICAL.ordinal())))
    {
      Collections.sort(models, SortComparators.byNameCollated());
    }
    else if (sortMode.equals(Integer.toString(AppSettings.ListSortMode.CATEGORY.ordinal())))
    {
      if (settings.isShowCategories())
      {
        Collections.sort(models, SortComparators.byNameCollated());
      }
      else
      {
        Collections.sort(models, SortComparators.byCountNullsLast());
      }
    }
    else if (sortMode.equals(Integer.toString(AppSettings.ListSortMode.MANUALLY.ordinal())))
    {
      Collections.sort((ArrayList) models, SortComparators.byPositionNullsLast());
    }
    else if (sortMode.equals(Integer.toString(AppSettings.ListSortMode.NONE.ordinal())))
    {
      Collections.sort(models, SortComparators.byIdAscending());
    }
  }


  /** Arranges the given items according to the settings for view modes, e.g., checked items on the bottom.
   * @param sourceModels List of items to arrange
   * @return arranged list */
  private ArrayList<CheckableCountedItem> arrangeByPosition(ArrayList<CheckableCountedItem> sourceModels)
  {
    ArrayList<CheckableCountedItem> checked;
    ArrayList<CheckableCountedItem> notChecked;
    String viewMode = settings.getGroupingMode();

    if (viewMode.equals(Integer.toString(AppSettings.GroupingMode.TOP.ordinal())))  //'checked on top'
    {
      checked = new ArrayList<>();
      notChecked = new ArrayList<>();

      for (CheckableCountedItem item : sourceModels)
      {
        if (item.isChecked()) { checked.add(item); }
        else  { notChecked.add(item); }
      }

      sourceModels = new ArrayList<>();
      sourceModels.addAll(checked);
      sourceModels.addAll(notChecked);
    }
    else if (viewMode.equals(Integer.toString(AppSettings.GroupingMode.BOTTOM.ordinal())) //'checked on bottom'
                || viewMode.equals(Integer.toString(AppSettings.GroupingMode.SEPARATE.ordinal())))
    {
      notChecked = new ArrayList<>();
      checked = new ArrayList<>();

      for (CheckableCountedItem item : sourceModels)
      {
        if (!item.isChecked()) { notChecked.add(item); }
        else { checked.add(item); }
      }

      sourceModels = new ArrayList<>();
      sourceModels.addAll(notChecked);
      sourceModels.addAll(checked);
    }

    return sourceModels;
  }


  /** Groups the items by category.
   * @param sourceModels List of items to be grouped
   * @return items mapped by their category */
  private Map<Category, ArrayList<CountedItem>> groupByCategory(ArrayList<? extends CountedItem> sourceModels)
  {
    //fill categories
    ArrayList<CountedItem> items = (ArrayList<CountedItem>) source.getAllItems();
    Map<Category, ArrayList<CountedItem>> categories = createCategoryMap(items);

    for (CountedItem item : sourceModels)
    {
      int itemCatId = item.getId();
      Category category = CategoryCache.getInstance().findCategoryById(itemCatId);

      ArrayList<CountedItem> itemList = categories.get(category);
      // A category that is not among the pre-filled keys is appended at the end of the map.
      if (itemList == null) { itemList = new ArrayList<>(); }

      itemList.add(item);

      categories.put(category, itemList);
    }
    return categories;
  }


  private Map<Category, ArrayList<CountedItem>> createCategoryMap(ArrayList<CountedItem> items)
  {
    Map<Category, ArrayList<CountedItem>> map = new LinkedHashMap<>();
    SortedSet<Category> groups = new TreeSet<>(SortComparators.byOrderNullsLast());

    for (CountedItem item : items)
    {
      // Collection stops once it has as many categories as there are root categories, so later
      // items can add no more keys.
      int maxGroupSize = CategoryCache.getInstance().getRootCategoriesByPosition().size();

      //stop once all categories are collected
      if (groups.size() >= maxGroupSize)
      {
        break;
      }

      // This lookup's result is not used; the next line performs the same lookup again.
      CategoryCache.getInstance().findCategoryById(item.getId());
      groups.add(CategoryCache.getInstance().findCategoryById(item.getId()));
    }

    for (Category category : groups)
    {
      map.put(category, new ArrayList<CountedItem>());
    }

    return map;
  }


  /** Builds list of items according to the current list settings. */
  public ArrayList<ListItem> buildDisplayList(ArrayList<CheckableCountedItem> models)
  {
    models = filterHidden(models);
    sortItems(models);
    models = arrangeByPosition(models);
    // Grouping only happens for lists without a category, since grouped was built from
    // hasCategory().
    boolean willGroup = !grouped && settings.isShowCategories();

    ArrayList<ListItem> newItems = buildGroupedList(models, willGroup);

    return newItems;
  }


  /** Reorders the given items by using current settings (sorting/grouping).
   * @param models List of item models to reorder
   * @return The reordered list of items */
  public ArrayList<ListItem> rebuildList(ArrayList<CheckableCountedItem> models)
  {
    sortItems(models);
    models = arrangeByPosition(models);
    ArrayList<ListItem> newItems = buildGroupedList(models, settings.isShowCategories());

    return newItems;
  }
}
