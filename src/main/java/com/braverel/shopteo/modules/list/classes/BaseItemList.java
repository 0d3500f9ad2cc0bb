package com.braverel.shopteo.modules.list.classes;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;
import com.braverel.shopteo.controls.BaseListAdapter;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.definitions.callbacks.CheckableListAdapter;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ListController;
import com.braverel.shopteo.definitions.callbacks.ListConfig;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.definitions.classes.ProgressTask;
import com.braverel.shopteo.modules.ListActions.MoveCopyMode;
import com.braverel.shopteo.modules.list.ListMerger;
import com.braverel.shopteo.modules.list.ListPreferences;
import com.braverel.shopteo.modules.settings.AppSettings;
import com.braverel.shopteo.utils.TextFormatter;
import com.braverel.shopteo.utils.ViewUtils;

import java.util.ArrayList;

/** Handles the arrangement of the items of a list: it sorts, filters and groups them.
 * It also implements the user actions on items: checking/unchecking and adding/editing/deleting,
 * as well as moving and copying items to other lists.
 */
public abstract class BaseItemList implements ListController, EditModeListener
{
  @Override
  public ListItem getItemAt(int position) { return getModel(position); }
  protected Context context;

  /** Saves the settings which adjust how the list looks like. */
  protected ListPreferences settings;

  /** Saves the exact type of the list. */
  private int listType = 0;

  /** If present, only items related to the given category are managed by this class. */
  private Integer categoryId = null;

  /** Saves the title of the (pager) page or fragment. May be empty. */
  private String pageTitle = "";

  protected ArrayList<CheckableCountedItem> items = null;
  private ArrayList<ListItem> displayItems = null;

  private ItemListArranger arranger;
  protected ListItemHandler store;
  protected ListDataCallbacks listener;
  protected ListConfig host;

  /** The adapter which creates the list view item views, and stores items. */
  protected ArrayAdapter adapter = null;

  /** The adapter casted to CheckableListAdapter which provides methods to access the checked items.
   * Basically, to get the selection related items.
   */
  protected CheckableListAdapter selection = null;

  private boolean loaded = false;
  private boolean initialized;


  public BaseItemList(Context context, ListPreferences settings, int listType, Integer categoryId,
                      ListItemHandler store, ListDataCallbacks listener, ListConfig host, String title)
  {
    this.context = context;
    this.settings = settings;
    this.listType = listType;
    this.categoryId = categoryId;
    this.pageTitle = title;
    // The arranger is built before initAdapter() runs, because buildDisplayItems() calls it during
    // construction.
    this.arranger = new ItemListArranger(this, hasCategory(), settings);
    this.store = store;
    this.listener = listener;
    this.initialized = true;
    this.host = host;

    initAdapter();
  }

  /** Initializes the list adapter and passes the data (items) to it.
   * This method may be overridden if customization is required. */
  protected void initAdapter()
  {
    // INIT replaces the items field with a fresh list from createItems(), so items is only valid
    // after this call; fields read by createItems() must be set before the constructor reaches
    // initAdapter().
    displayItems = buildDisplayItems(ItemDataSource.RefreshMode.INIT);
    adapter = createAdapter(displayItems);
    // The adapter must implement CheckableListAdapter, otherwise this cast throws a
    // ClassCastException while the object is still being constructed.
    selection = (CheckableListAdapter) adapter;
  }

  public ListPreferences getSettings() { return settings; }
  @Override public ArrayAdapter getArrayAdapter() { return adapter; }
  public ArrayList<ListItem> getDisplayItems() { return displayItems; }

  @Override public ListItem getItem(int position) { return (ListItem) adapter.getItem(position); }
  public CheckableCountedItem getModel(int position) { return (CheckableCountedItem) getItem(position); }
  @Override public ArrayList<? extends CheckableCountedItem> getAllItems() { return items; }

  //region List related info
  public int getListType() { return listType; }
  public Integer getCategoryId() { return categoryId; }
  public String getTitle() { return pageTitle; }
  public boolean hasCategory() { return categoryId != null; }
  //endregion List related info


  //region Selection related
  /** Returns a list of the positions of the checked items. */
  public ArrayList<Integer> getSelectedIds()
  {
    ArrayList<Integer> selectedIds = new ArrayList<>();
    SparseBooleanArray checked = selection.getSelectedMap();
    if (checked.size() > 0)
    {
      for (int i = 0; i < checked.size(); i++)
      {
        if (checked.valueAt(i)) { selectedIds.add(checked.keyAt(i)); }
      }
    }
    return selectedIds;
  }


  /** Returns a list of the checked (not only selected) items. */
  @Override public ArrayList<? extends ListItem> getItems()
  {
    ArrayList<ListItem> selected = new ArrayList<>();

    SparseBooleanArray checked = selection.getSelectedMap();
    if (checked.size() > 0)
    {
      for (int i = 0; i < checked.size(); i++)
      {
        if (checked.valueAt(i)) { selected.add(getModel(checked.keyAt(i))); }
      }
    }
    return selected;
  }
  //endregion Selection related


  //region Adding related
  /** Creates a new item of the related sub type and passes it to the respective item holder to persist it. */
  @Override public int indexOf(BaseItem template)
  {
    CheckableCountedItem model = insertItem(template);
    refreshData(ItemDataSource.RefreshMode.SORT_AND_GROUP);

    // Returns the position in the rebuilt display list, or -1 when the new item is not shown, e.g.
    // a checked item while hidden mode is on.
    return displayItems.indexOf(model);
  }

  protected CheckableCountedItem insertItem(BaseItem template)
  {
    // The position is taken before the item is created, so the new item is placed at index 0 or at
    // the current end of items.
    int insertPos = getInsertPosition();

    CheckableCountedItem model = (CheckableCountedItem) store.createItem(template);
    items.add(insertPos, model);

    return model;
  }


  protected int getInsertPosition()
  {
    // Any other setting value falls back to the end of the list.
    int insertPos = items.size();

    // The setting is stored as the ordinal as text, so a TOP ordinal of 0 matches the string "0".
    String pos = settings.getAddingPosition();
    if (pos.equals(Integer.toString(AppSettings.AddingPosition.TOP.ordinal())))
    {
      insertPos = 0;
    }
    else if (pos.equals(Integer.toString(AppSettings.AddingPosition.BOTTOM.ordinal())))
    {
      insertPos = items.size();
    }

    return insertPos;
  }
  //endregion Adding related

  //region Editing related
  @Override public void reload()
  {
    ArrayList<? extends ListItem> selectedItems = getItems();
    if (selectedItems.size() > 0) { deleteItems(selectedItems); }
  }

  /** Deletes the given (selected) items. */
  protected void deleteItems(final ArrayList<? extends ListItem> selectedItems)
  {
    // An empty selection starts no background task and does no refresh.
    if (selectedItems.size() > 0)
    {
      //delete the items in the background, then update the list
      String msg = context.getString(R.string.progress_dialog_msg_deleting_items);
      new ProgressTask(context, msg) {
        @Override
        protected String doInBackground(String... params)
        {
          // This runs off the UI thread and changes items, and the adapter only sees the change in
          // onPostExecute.
          removeItems(selectedItems);
          return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
          super.onPostExecute(result);
          // The display list is rebuilt on the UI thread once the removal is done.
          refreshData(ItemDataSource.RefreshMode.SORT_AND_GROUP);
        }
      }.execute();
    }
  }

  /** Removes the item from the list internally. */
  private void removeItem(CheckableCountedItem item)
  {
    //if last in category then remove header item, because not needed
    if (this.categoryId == null)
    {
      if (settings.isShowCategories())
      {
        // The position must be read before the item is removed, while the adapter still holds it.
        int position = adapter.getPosition(item);
        removeAdjacentSeparator(position);
      }
    }

    // The item is removed from the store first and then from the in-memory list.
    store.removeItem(item);
    items.remove(item);
  }

  @Override public void removeItem(int position)
  {
    attachListener((CheckableCountedItem) adapter.getItem(position));
  }


  /** Deletes the given single item. */
  @Override public void attachListener(CountedItem item)
  {
    removeItem((CheckableCountedItem) item);
    refreshData(ItemDataSource.RefreshMode.SORT_AND_GROUP);
  }

  /**
   * A header is removed when it would be left with no items, that is, when the item before it is a
   * separator and the item after it is a separator or the end of the list.
   */
  private void removeAdjacentSeparator(int position)
  {
    //check if adjacent items are group separator
    ListItem prev = (position > 0) ? (ListItem) adapter.getItem(position - 1) : null;
    // Both neighbours are bounds-checked, so position 0 and the last position give null instead of
    // throwing.
    ListItem next = (position + 1 < adapter.getCount()) ? (ListItem) adapter.getItem(position + 1) : null;

    if (prev != null && prev.isSelected() && (next == null || next.isSelected()))
    {
      items.remove(prev);
    }
  }

  /** Removes the given items.
   * @param selectedItems List of selected items */
  protected void removeItems(ArrayList<? extends ListItem> selectedItems)
  {
    store.removeItems(selectedItems);
    items.removeAll(selectedItems);
  }
  //endregion Editing related

  //region Updating related
  /** Updates the item according to the given item data. */
  @Override public int updateItem(int position, EditableItem transientItem)
  {
    // The model is read from the current display position before the RECREATE refresh reloads
    // every item.
    CheckableCountedItem model = getModel(position);
    CheckableCountedItem updated = (CheckableCountedItem) store.updateItem(model, transientItem);
    // The checked state is copied back onto the old model so that adapter.getPosition(model) below
    // can still find it.
    model.copyCheckedFrom(updated);

    //recreate the items from the store
    refreshData(ItemDataSource.RefreshMode.RECREATE);

    // Returns -1 when the recreated list no longer holds this model instance.
    return adapter.getPosition(model);
  }

  public void saveItem(CheckableCountedItem model)
  {
    store.onItemChanged(listType, model.getDescriptionId(), model.isChecked());
    refreshData(ItemDataSource.RefreshMode.SORT_AND_GROUP);
  }


  @Override public void setEditMode(boolean enabled)
  {
    //sets the checked state of all items except separators
    int count = items.size();
    for (int i = 0; i < count; i++)
    {
      ListItem sortItem = items.get(i);
      if (!sortItem.isSelected())
      {
        ((CheckableCountedItem) sortItem).setChecked(enabled);
      }
    }

    // The whole list or category is saved once in the store instead of item by item.
    store.onItemChangedValue(listType, categoryId, enabled);

    refreshData(ItemDataSource.RefreshMode.SORT_AND_GROUP);
  }


  @Override public void sort() { }


  @Override public void clear()
  {
    // The in-memory list, the adapter and the store are cleared in this order before the listener
    // is told.
    items.clear();

    if (adapter instanceof BaseListAdapter)
    {
      ((BaseListAdapter) adapter).setItems(null);
    }

    adapter.clear();
    store.removeItemAt(listType);

    listener.refresh();
  }


  /** Refreshes this list and updates the list view items.
   * @param mode Determines the refresh method */
  @Override public void refreshData(ItemDataSource.RefreshMode mode)
  {
    // displayItems is cleared and refilled in place because the adapter holds this same list
    // object; putting a new list in the field would leave the adapter stale.
    this.displayItems.clear();
    ArrayList<ListItem> newItems = buildDisplayItems(mode);
    this.displayItems.addAll(newItems);

    if (adapter instanceof BaseListAdapter) { ((BaseListAdapter) adapter).setItems(this.displayItems); }
    adapter.notifyDataSetChanged();
  }


  private ArrayList<ListItem> buildDisplayItems(ItemDataSource.RefreshMode mode)
  {
    // For any mode other than INIT, RECREATE, RESET or SORT_AND_GROUP, newItems stays null and is
    // passed to the arranger.
    ArrayList<CheckableCountedItem> newItems = null;

    if (mode.equals(ItemDataSource.RefreshMode.INIT)
        || mode.equals(ItemDataSource.RefreshMode.RECREATE)
        || mode.equals(ItemDataSource.RefreshMode.RESET))
    {
      // These modes reload the items from createItems(), which drops any unsaved in-memory
      // changes.
      items = (ArrayList<CheckableCountedItem>) createItems();
      newItems = items;
    }
    else if (mode.equals(ItemDataSource.RefreshMode.SORT_AND_GROUP))
    {
      newItems = items;
    }

    return arranger.buildDisplayList(newItems);
  }


  protected abstract ArrayList<? extends CheckableCountedItem> createItems();


  public boolean isLoaded() { return loaded; }

  /** Checks if the list is empty or not.
   * @return true, if list is empty */
  @Override public boolean isEmpty() { return items.isEmpty(); }


  public void onTransferRequested(ArrayList<? extends ListItem> mergeableItems, String targetName,
                                  boolean overwriteCurrent, MoveCopyMode mode)
  {
  }

  @Override public void insertItem(int position, EditableItem transientItem) { }

  /** Transfers (moves or copies) the given items to the list of the given kind.
   * @param targetKind Kind of the list to transfer the items to
   * @param transferItems List of items to transfer
   * @param mode Transfer mode
   * @param targetName Name of the target list, used in the result message
   * @param targetParentKind Not used
   * @param copySubitems Passed on when loading the items of the target list */
  public void transferItems(final int targetKind, final ArrayList<? extends ListItem> transferItems,
                            final MoveCopyMode mode, final String targetName,
                            final String targetParentKind, final boolean copySubitems)
  {
    String moving = context.getString(R.string.progress_dialog_msg_moving_items);

    // The move test below decides the message, so text is only used for the copy and other modes.
    boolean isCopying = mode == MoveCopyMode.MULTIPLE_COPY || mode == MoveCopyMode.SINGLE_COPY;
    String text = isCopying ? context.getString(R.string.progress_dialog_msg_copying_items) : moving;
    String progressMessage = (mode == MoveCopyMode.MULTIPLE_MOVE || mode == MoveCopyMode.SINGLE_MOVE)
        ? context.getString(R.string.progress_dialog_msg_moving_items)
        : text;

    new ProgressTask(context, progressMessage) {
      @Override
      protected String doInBackground(String... params)
      {
        // Only the target items that are missing from the target lists are inserted or moved.
        ArrayList targets = ListMerger.getMissingItems(
            DataAccess.getInstance().getListsByKind(targetKind, copySubitems), transferItems);

        if (mode == MoveCopyMode.MULTIPLE_MOVE || mode == MoveCopyMode.SINGLE_MOVE)
        {
          store.moveItems(targetKind, targets, transferItems);
          // items is changed on the background thread, and the display list only catches up in
          // onPostExecute.
          items.removeAll(transferItems);
        }
        else
        {
          store.insertItems(targetKind, targets);
        }

        int actionCount = transferItems.size();
        // Stays empty for modes that are neither copy nor move, and then no toast is shown.
        String message = "";

        if (mode == MoveCopyMode.MULTIPLE_COPY || mode == MoveCopyMode.SINGLE_COPY)
        {
          message = TextFormatter.copyResultMessage(actionCount, targetName, true);
        }

        if (mode == MoveCopyMode.MULTIPLE_MOVE || mode == MoveCopyMode.SINGLE_MOVE)
        {
          message = TextFormatter.moveResultMessage(actionCount, targetName, true);
        }

        return message;
      }

      @Override
      protected void onPostExecute(String result)
      {
        super.onPostExecute(result);

        // Only a move changes this list; a copy leaves it as it is and needs no refresh.
        if (mode == MoveCopyMode.MULTIPLE_MOVE || mode == MoveCopyMode.SINGLE_MOVE)
        {
          refreshData(ItemDataSource.RefreshMode.SORT_AND_GROUP);
        }

        if (!result.isEmpty()) { ViewUtils.showToast(App.getAppContext(), result); }
      }
    }.execute();
  }
  //endregion Updating related


  //region Template related
  /** Returns the items sorted, arranged and grouped by the current settings. */
  public ArrayList<? extends ListItem> getFilteredItems()
  {
    // Both branches return the same items list.
    ArrayList<? extends CheckableCountedItem> filterItems = hasCategory() ? getAllItems() : items;
    // Unlike buildDisplayList(), this does not drop hidden checked items and always groups when
    // the flag is set.
    return arranger.rebuildList((ArrayList<CheckableCountedItem>) filterItems);
  }

  /** Use this method to create the adapter of the list.
   ChecklistAdapter is used as default.
   @param displayItems The items to be contained in adapter */
  protected ArrayAdapter createAdapter(ArrayList<ListItem> displayItems)
  {
    return new ChecklistAdapter(this, displayItems, false);
  }
  //endregion Template related
}
