package com.braverel.shopteo.modules.list.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.ActionMode;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.model.PositionedList;
import com.braverel.shopteo.definitions.dialogs.BaseDialog;
import com.braverel.shopteo.definitions.dialogs.TabRadioDialog;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.definitions.callbacks.SelectionProvider;
import com.braverel.shopteo.modules.ListActions.ActionMessages;
import com.braverel.shopteo.modules.ListActions.MoveCopyMode;
import com.braverel.shopteo.modules.list.ListPage;
import com.braverel.shopteo.modules.list.classes.BaseItemList;
import com.braverel.shopteo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;

public class CopyMoveDialogHelper {

    private ArrayList<String> templateNames;
    private ArrayList<String> listNames;

    private BaseDialog dialog;
    private Context context;
    private MoveCopyMode mode;
    /**
     * Index of the single item to send in the single-item modes; the multiple modes ignore it.
     */
    private int position = 0;

    private ActionMode actionMode;
    private boolean fromTemplate;
    private BaseItemList source;
    private String kind;

    public CopyMoveDialogHelper(Context context, BaseItemList source, ActionMode actionMode, MoveCopyMode mode, int position, boolean fromTemplate) {
        this.context = context;
        this.actionMode = actionMode;
        this.fromTemplate = fromTemplate;
        this.source = source;

        if(source instanceof ListPage)
            kind = "bag";
        else
            kind = "todo";

        DataAccess dataAccess = DataAccess.getInstance();
        ArrayList<PositionedList> travelEntries = dataAccess.getEntriesByKey("list", kind);
        ArrayList<PositionedList> templateEntries = dataAccess.getEntriesByKey("template", kind);
        // Labels are built before sorting, so the order follows the full label text, position
        // suffix included.
        templateNames = buildNames(templateEntries, "template");
        listNames = buildNames(travelEntries, "list");
        Collections.sort(templateNames);
        Collections.sort(listNames);
        this.mode = mode;
        this.position = position;
    }

    public BaseDialog getDialog() {
        // Built once and reused, so later calls return the same dialog with its selection state.
        if(dialog == null) {
            dialog = buildDialog();
        }
        return dialog;
    }

    private BaseDialog buildDialog() {
        SelectionDialog dialog = new SelectionDialog();
        dialog.setCallback(callback);
        String mineText = context.getString(R.string.common_name_templates);
        String minePrefix = "templates_items";
        String otherText = context.getString(R.string.common_name_travels);
        String otherPrefix = "travels";
        // The tab tags double as the template check in isTemplateMode: the templates tab carries
        // the "templates_items" tag.
        dialog.registerTab(minePrefix, mineText, templateNames);
        dialog.registerTab(otherPrefix, otherText, listNames);
        dialog.setTitle(getTitleText());
        // SelectionDialog uses this message as the text of its positive button.
        dialog.setMessage(getButtonText());
        return dialog;
    }

    protected String getTitleText() {
        String message;
        switch(mode) {
            case MULTIPLE_COPY:
            case SINGLE_COPY:
                message = context.getString(R.string.list_page_dialog_copy_to_title);
                break;
            case MULTIPLE_MOVE:
            case SINGLE_MOVE:
                message = context.getString(R.string.list_page_dialog_move_to_title);
                break;
            default:
                message = context.getString(R.string.list_page_dialog_copy_to_title);
        }
        return message;
    }

    protected String getButtonText() {
        String message;
        switch(mode) {
            case MULTIPLE_COPY:
            case SINGLE_COPY:
                message = context.getString(R.string.common_dialog_copy);
                break;
            case MULTIPLE_MOVE:
            case SINGLE_MOVE:
                message = context.getString(R.string.common_dialog_move);
                break;
            default:
                message = context.getString(R.string.common_dialog_copy);
        }
        return message;
    }

    protected void onDone() {
        String value = ((SelectionProvider)dialog).getSelectedText();
        if(value != null) {
            // Example: "Beach (3)" becomes "Beach"; a name that itself ends in digits in
            // parentheses, as in "Trip (2) (5)", only loses the last group and becomes "Trip (2)".
            value = stripCount(value);
            ArrayList items = new ArrayList<>();
            boolean isTemplate = isTemplateMode();
            // The multiple modes send the source's whole current selection; the single modes send
            // the one model at the stored position.
            if(mode == MoveCopyMode.MULTIPLE_COPY || mode == MoveCopyMode.MULTIPLE_MOVE)
                items = source.getItems();
            if(mode == MoveCopyMode.SINGLE_COPY || mode == MoveCopyMode.SINGLE_MOVE)
                items.add(source.getModel(position));
            source.onTransferRequested(items, value, isTemplate, mode);
            if(actionMode != null)
                actionMode.finish();
            dialog.dismiss();
            // A single-item move also finishes the hosting activity, so the context must be an
            // Activity in that mode.
            if(mode == MoveCopyMode.SINGLE_MOVE) {
                ((Activity) context).finish();
            }
        } else {
            // With nothing chosen the dialog stays open and only a toast is shown.
            ViewUtils.showToast(App.getAppContext(), ActionMessages.elementChoiceRequiredInfo);
        }
    }

    private boolean isTemplateMode() {
        // Compares the current tab's tag with the tab prefix used in buildDialog.
        return "templates_items".equals(((TabRadioDialog)dialog).getCurrentTabTag());
    }

    private String stripCount(String text) {
        text = text.replaceAll(" \\([\\d]+\\)$", "");
        return text.trim();
    }
    private ArrayList<String> buildNames(ArrayList<PositionedList> lists, String kind) {
        removeOwnName(lists, kind);
        ArrayList<String> names = new ArrayList<>();
        for(PositionedList list : lists) {
            names.add(list.getName() + " (" + String.valueOf(list.getPosition()) + ")");
        }
        return names;
    }

    private void removeOwnName(ArrayList<PositionedList> lists, String kind) {
        // Own-entry removal applies only to the tab matching where the source came from: templates
        // when fromTemplate is set, lists otherwise.
        if(fromTemplate && kind == "template"
                || !fromTemplate && kind == "list") {
            String myName = source.getTitle();
            for(PositionedList list : lists) {
                // Only the first entry with the source's title is removed, and the return ends the
                // loop right after the removal.
                if(myName.equals(list.getName())) {
                    lists.remove(list);
                    return;
                }
            }
        }
    }

    /**
     * Field initialisers run before the constructor body, so this callback exists by the time
     * buildDialog registers it.
     */
    private ItemCallback callback = new ItemCallback() {
        @Override
        public void onItem(EditableItem selectedItem) {
            onDone();
        }
    };
}
