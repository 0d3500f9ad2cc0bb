/*
 * Abstract list screen that inflates a subclass-supplied layout, wires tap, long-press and touch
 * handling onto its list view, and keeps an empty-state view in step with the controller's
 * adapter. The list id and page title come from the saved state or, without one, from the fragment
 * arguments, and are written back on save. A tap toggles selection while the action mode helper is
 * active and otherwise goes to the subclass's onItemClicked; a long press always toggles
 * selection. Each selection change starts or finishes the action mode and writes the checked count
 * into its title.
 */
package com.braverel.shopteo.modules.list.classes;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.R;
import com.braverel.shopteo.common.CategoryIcons;
import com.braverel.shopteo.definitions.callbacks.ActionBarListener;
import com.braverel.shopteo.definitions.callbacks.CheckableListAdapter;
import com.braverel.shopteo.definitions.callbacks.DataProvider;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.definitions.callbacks.ListAdapterSource;
import com.braverel.shopteo.definitions.callbacks.ListController;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.definitions.callbacks.ListViewCallbacks;
import com.braverel.shopteo.modules.list.ActionModeHelper;
import com.braverel.shopteo.modules.list.ListPreferences;
import com.braverel.shopteo.utils.ListViewHelper;
import com.braverel.shopteo.utils.ScreenMetrics;
import com.braverel.shopteo.utils.ViewUtils;

/** A fragment representing a list of Items. */
public abstract class BaseListFragment extends Fragment implements ListViewCallbacks, DataProvider
{
  /**
   * Returns the list controller itself, so DataProvider callers and getListController share one
   * object.
   */
  @Override public ItemDataSource getAdapter() { return getListController(); }

  /** Id of the shown list. */
  protected int listId;

  protected ListPreferences preferences;
  protected ActionBarListener host;
  protected String pageTitle;
  protected ActionModeHelper actionMode;

  protected ItemDataSource dataSource;
  protected ListView listView;
  protected ViewGroup emptyContainer;
  protected View rootView;

  /* Tracks the x position of the latest touch on the list view */
  private int lastTouchX;


  /** Get the layout of the fragment.
   * @return Layout resource id */
  protected abstract int getLayoutResId();


  /** Returns the controller responsible for the list view. */
  public abstract ListController getListController();


  /**
   * The listeners set here read actionMode only when an item is tapped, so creating the helper
   * after them, at the end, is enough.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Retain this fragment across configuration changes
    setRetainInstance(true);

    // Runs before initViews and setupConfig so both already see the restored listId and pageTitle.
    restoreState(savedInstanceState);
    initViews();
    setupConfig();

    rootView = inflater.inflate(getLayoutResId(), container, false);

    listView = ListViewHelper.findListView(rootView);
    emptyContainer = ListViewHelper.findEmptyView(rootView);

    setupListView(listView);

    setupEmptyView(listView, emptyContainer);

    // The controller's adapter must also implement ListAdapterSource, or this cast throws.
    actionMode = new ActionModeHelper(getActivity(), this, getLayoutMode(), (ListAdapterSource) getListController().getArrayAdapter());

    return rootView;
  }


  /** Initializes the GUI widgets, like text views, edit texts.
   * Implement as needed.
   * Called from onCreateView()*/
  protected void initViews() {}


  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);

    // Lets this fragment receive the options-menu callbacks.
    setHasOptionsMenu(true);

    // This makes sure that the host activity has implemented the callback interface
    // If not, it throws an exception
    if (context instanceof ActionBarListener)
    {
      host = (ActionBarListener) context;
    }
    else
    {
      // The host activity must implement ActionBarListener; otherwise attaching fails here, with
      // the context's string as the message.
      throw new ClassCastException(context.toString());
    }
  }



  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // These keys must match the ones read back in restoreState.
    outState.putInt("listId", listId);
    outState.putString("pageTitle", pageTitle);
  }

  /**
   * Saved state wins over arguments. A missing "listId" argument keeps the current listId through
   * the getInt default, while a missing "pageTitle" leaves the title null.
   */
  protected void restoreState(Bundle savedInstanceState)
  {
    if (savedInstanceState != null)
    {
      listId = savedInstanceState.getInt("listId");
      pageTitle = savedInstanceState.getString("pageTitle");

    }
    else
    {
      //otherwise initialize from the fragment arguments
      Bundle arguments = getArguments();
      if (arguments != null)
      {
        listId = arguments.getInt("listId", listId);
        pageTitle = arguments.getString("pageTitle");
      }
    }
  }

  /** Setups some configuration settings requiring certain settings values. */
  protected abstract void setupConfig();


  /**
   * Created on the first call and then reused; it needs the fragment attached so getContext is not
   * null.
   */
  public ListPreferences getPreferences()
  {
    if (preferences == null)
    {
      preferences = new ListPreferences(getContext());
    }

    return preferences;
  }


  /**
   * With a null list view no listeners are attached, so taps and touches do nothing.
   */
  public void setupListView(ListView listView)
  {
    if (listView != null)
    {
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
          if (actionMode.isActionModeActive())
          {
            toggleItemChecked(position);
          }
          else
          {
            onItemClicked(position);
          }
        }
      });

      listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
      {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
        {
          // Returning true consumes the long press, so no regular click follows it.
          toggleItemChecked(position);
          return true;
        }
      });

      //remembers the x position of the latest touch
      listView.setOnTouchListener(new View.OnTouchListener()
      {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
          lastTouchX = (int) event.getX();
          // Returning false lets the list view go on handling the touch (scrolling, clicks); only
          // the x position is recorded, for isRtlLayout.
          return false;
        }
      });
    }
  }

  /**
   * The empty view's first child must be an ImageView and its second a TextView, or the casts
   * fail. The observer makes every adapter change redraw the text and image.
   */
  public void setupEmptyView(ListView listView, ViewGroup emptyView)
  {
    if (listView != null)
    {
      if (emptyView != null)
      {
        final ImageView image = (ImageView) emptyView.getChildAt(0);
        final TextView mainText = (TextView) emptyView.getChildAt(1);

        ItemDataSource source = getListController();
        if (source != null)
        {
          source.getArrayAdapter().registerDataSetObserver(new DataSetObserver()
          {
            @Override
            public void onChanged()
            {
              super.onChanged();
              updateEmptyView(mainText, image);
            }
          });
        }


        // Sets the initial state, since the observer only fires on later changes.
        updateEmptyView(mainText, image);

        listView.setEmptyView(emptyView);
      }
    }
  }


  /**
   * A null controller shows "..." and leaves the image as is. An empty controller shows the hint
   * for adding items, with "+" passed to highlightMatch; a non-empty one shows the all-checked
   * text and image. The image is not null-checked, only the text.
   */
  public void updateEmptyView(TextView infoText, ImageView image)
  {
    if (infoText != null)
    {
      ItemDataSource listController = getListController();

      if (listController != null)
      {
        if (listController.isEmpty())
        {
          infoText.setText(ViewUtils.highlightMatch("+", getString(R.string.list_view_empty_info_editable_text)));
          image.setImageResource(R.drawable.ic_list_empty_view_image_src);
        }
        else
        {
          infoText.setText(R.string.list_view_all_checked_info_text);
          image.setImageResource(R.drawable.ic_list_empty_view_image_all_checked_src);
        }
      }
      else
      {
        infoText.setText("...");
      }
    }
  }


  /** Updates the item's checkbox value and the related selection handling.
   * @param position Position of list item to update
   * @see CheckableListAdapter */
  protected void toggleItemChecked(int position)
  {
    //a tapped section item checks the items of its section
    if (getListController().getItem(position).isSelected())
    {
      // Rows whose isSelected() is true are treated as headers. Without the new UI a header tap
      // does nothing but return.
      if (FeatureFlags.isNewUi())
      {
        ArrayAdapter adapter = getListController().getArrayAdapter();
        CheckableListAdapter adapter2 = (CheckableListAdapter) adapter;

        final HeaderItem item = (HeaderItem) adapter.getItem(position);
        int size = adapter.getCount();

        for (int i = 0; i < size; i++)
        {
          if (!((ListItem) adapter.getItem(i)).isSelected())
          {
            CountedItem item2 = (CountedItem) adapter.getItem(i);
            // Matches the row's id against the header's description id, which is how a row is tied
            // to its category header.
            boolean catEquals = item2.getId().equals(item.getDescriptionId());

            // The checked-group header selects only checked rows: for rows A checked and B
            // unchecked under it, only A becomes selected.
            if (item.getDescriptionId() == CategoryIcons.CHECKED_GROUP_ID)
            {
              if (!((CheckableCountedItem) item2).isChecked())
              {
                continue;
              }
            }
            else
            {
              // In separate grouping the checked items sit in the trailing checked group, so a
              // category header selects only its unchecked rows. Rows that are not
              // CheckableCountedItem count as unchecked.
              if (getPreferences().isGroupingSeparate())
              {
                boolean checked = false;
                if(item2 instanceof CheckableCountedItem)
                {
                  checked = ((CheckableCountedItem) item2).isChecked();
                }

                if (checked || !catEquals)
                {
                  continue;
                }
              }
              else
              {
                // Without separate grouping, every row of the category is selected, checked or
                // not.
                if (!catEquals)
                {
                  continue;
                }
              }
            }

            // Only adds to the selection and never clears it, so tapping the same header again
            // leaves its rows selected.
            adapter2.setSelected(i, true);
          }
        }

        int checkedCount = adapter2.getCheckedCount();
        boolean activate = checkedCount > 0;
        if (activate)
        {
          actionMode.startActionMode();
        }
        else
        {
          actionMode.finishActionMode();
        }

        updateSelectionCount();
      }

      // The header row itself is never toggled.
      return;
    }


    CheckableListAdapter adapterView = (CheckableListAdapter) getListController().getArrayAdapter();
    // Flips only this row; the resulting count then decides whether the action mode stays open.
    adapterView.toggle(position);

    boolean activate = adapterView.getCheckedCount() > 0;
    if (activate)
    {
      actionMode.startActionMode();
    }
    else
    {
      actionMode.finishActionMode();
    }

    updateSelectionCount();
  }


  /** Checks or selects all items. */
  public void checkAll()
  {
    ArrayAdapter adapter = getListController().getArrayAdapter();
    int count = adapter.getCount();
    CheckableListAdapter adapterView = (CheckableListAdapter) getListController().getArrayAdapter();
    adapterView.onStart();

    for (int i = 0; i < count; i++)
    {
      // Header rows and rows already checked in the list view are skipped.
      if (!getListController().getItem(i).isSelected() && !listView.isItemChecked(i))
      {
        listView.setItemChecked(i, true);
      }
    }

    updateSelectionCount();
  }


  /** Sets the current number of selected items into action bar. */
  public void updateSelectionCount()
  {
    CheckableListAdapter adapterView = (CheckableListAdapter) getListController().getArrayAdapter();
    // The title is the bare count, e.g. "3" for three checked rows.
    String countText = String.valueOf(adapterView.getCheckedCount());
    actionMode.setActionTitle(countText);
  }


  /** Checks the x position of the latest touch against the screen metrics. */
  public boolean isRtlLayout()
  {
    ScreenMetrics metrics = ScreenMetrics.getInstance();
    // The answer depends only on where the latest touch landed horizontally, not on the layout
    // direction; before any touch lastTouchX is 0.
    boolean isRtl = metrics.isWithinLimit(lastTouchX, 0);

    return isRtl;
  }


  /** Returns the layout mode passed to the action mode helper. */
  protected int getLayoutMode() { return AbsListView.CHOICE_MODE_NONE; }


  @Override public void onActionModeStarted() {}
  @Override public void onActionModeFinished() {}

  /** Called when an item in the list is clicked.
   * @param position Position of the clicked item */
  protected abstract void onItemClicked(int position);


  public void clearActionMode()
  {
    // actionMode is set only in onCreateView, so a call before the view exists does nothing.
    if (actionMode != null) { actionMode.finishActionMode(); }
  }
}
