/*
 * Multi-choice dialog for marking backup entries to delete. The caller sets the title, items and
 * listener. Each check or uncheck updates the inherited checked array and selected positions, and
 * getSelectedItems maps those positions back to item names. The positive button only notifies the
 * listener, passing null, so the chosen names have to be read through getSelectedItems.
 */
package com.braverel.shopteo.modules.backup.dialogs;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.dialogs.MultiChoiceDialog;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;

import java.util.ArrayList;
import java.util.List;

public class DeleteSelectionDialog extends MultiChoiceDialog {

    private String title;
    private List<String> items;
    private ItemCallback listener;


    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected String getPositiveText() {
        return getString(R.string.backup_page_btn_delete_text);
    }

    @Override
    protected List<String> getItems() {
        return items;
    }

    @Override
    protected void onPositiveClick() {
        // With nothing checked or no listener set, the click does nothing.
        if (selected.isEmpty() || listener == null) {
            return;
        }
        listener.onItem(null);
    }

    @Override
    protected void onConfirmed() {

    }

    @Override
    protected void onItemChecked(int position, boolean checked) {
        // Both the inherited flag array and the list view are updated, so the stored state and the
        // on-screen tick stay in step.
        this.checked[position] = checked;
        dialog.getListView().setItemChecked(position, checked);
        int idx = selected.indexOf(position);
        if (checked) {
            // The index check keeps each position in selected at most once, even if the same row
            // is reported as checked twice.
            if (idx == -1) {
                selected.add(position);
            }
        } else {
            if (selected.contains(position)) {
                // The Integer cast picks remove(Object), which removes the position value. A plain
                // int would call remove(int) and drop whatever sits at that index instead.
                selected.remove((Integer) position);
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setListener(ItemCallback listener) {
        this.listener = listener;
    }

    /**
     * Names come out in the order positions were added to selected, not in list order. Every
     * selected position must be a valid index into items.
     */
    public List<String> getSelectedItems() {
        List<String> selectedItems = new ArrayList<>();
        for (Integer i: selected) {
            selectedItems.add(items.get(i));
        }
        return selectedItems;
    }
}
