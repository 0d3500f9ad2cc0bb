/*
 * Category delete dialog that also asks for a replacement category. It lists the root categories
 * in order, leaving out the one being deleted. On confirm it passes the callback a BaseItem named
 * after the chosen replacement.
 */
package com.braverel.shopteo.modules.dialogs;

import android.widget.TextView;

import com.braverel.shopteo.R;
import com.braverel.shopteo.controls.CategorySpinnerHelper;
import com.braverel.shopteo.definitions.callbacks.Starter;
import com.braverel.shopteo.modules.list.classes.BaseItem;
import com.braverel.shopteo.utils.CollectionUtils;
import com.braverel.shopteo.utils.ListViewHelper;
import com.braverel.shopteo.cache.CategoryCache;

import java.util.List;

public class ReplaceCategoryDialog extends DeleteListItemDialog implements Starter {
    private CategorySpinnerHelper replacer;
    private TextView replaceText;

    @Override
    protected int getLayoutId() {
        return R.layout.categories_page_dialog_delete_category;
    }

    @Override
    protected String getMessage() {
        return super.getMessage();
    }

    @Override
    protected void initView() {
        List<String> replaceLabels = CollectionUtils.namesOf(
                CategoryCache.getInstance().getRootCategoriesByOrder()
        );

        // Drops the category being deleted so it cannot be chosen to replace itself. itemName must
        // be set before initView runs, and remove takes out only the first equal name.
        replaceLabels.remove(itemName);

        replaceText = (TextView) view.findViewById(R.id.dialog_delete_category_replace_text);
        replacer = ListViewHelper.createSelectionAdapterForView(view, this, replaceLabels);
        replaceText.setText(R.string.categories_page_dialog_replace_category);
    }

    @Override
    protected void onPositiveClick() {
        // The dialog closes first; the selection is then read from the spinner helper and
        // reported.
        dismissDialog();
        String label = replacer.getSelectedCategory();
        BaseItem item = new BaseItem(label);
        callback.onItem(item);
    }

    @Override
    public void start() {
    }
}
