/*
 * Builds a tabbed dialog in which each tab holds a radio group of options, and reports the chosen
 * value of the tab that is showing. registerTab queues tabs in three lists kept parallel by index.
 * initView creates the tabs after inflation and onViewInflated have prepared the TabHost, so every
 * registerTab call must come before the dialog is created. tabs holds one ChoiceSelector per radio
 * group, in the TabHost's tab order.
 */
package com.braverel.shopteo.definitions.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.SelectionProvider;
import com.braverel.shopteo.modules.dialogs.ChoiceSelector;

import java.util.ArrayList;
import java.util.List;

public abstract class TabRadioDialog extends BaseDialog implements SelectionProvider {

    protected TabHost tabHost;
    private List<ChoiceSelector> tabs = new ArrayList<ChoiceSelector>();
    private ArrayList<String> tabIds = new ArrayList<String>();
    private ArrayList<String> tabTitles = new ArrayList<String>();
    private ArrayList<ArrayList<String>> tabOptions = new ArrayList<ArrayList<String>>();

    @Override
    protected void onViewInflated() {
        tabHost = (TabHost) view.findViewById(R.id.common_dialog_tab_radio__tab_host);
        // A TabHost found in a layout must have setup called before any tab is added.
        tabHost.setup();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_tab_radio;
    }

    @Override
    protected String getMessage() {
        return null;
    }

    @Override
    protected String getPositiveText() {
        return getString(R.string.common_dialog_save);
    }

    @Override
    protected String getNegativeText() {
        return getString(R.string.common_dialog_cancel);
    }

    @Override
    public String getSelectedText() {
        int index = getSelectedTabIndex();
        return tabs.get(index).getSelectedValue();
    }

    @Override
    protected void initView() {
        addTabs();
    }

    protected void addTabs() {
        for (int i = 0; i < tabIds.size(); i++) {
            addTab(tabIds.get(i), tabTitles.get(i), tabOptions.get(i));
        }
    }

    protected void addTab(String tabId, String tabTitle, ArrayList<String> items) {
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabId);
        tabSpec.setIndicator(tabTitle);
        // each tab uses the next prepared child of the tab content view
        View tabContentView = tabHost.getTabContentView().getChildAt(tabs.size());
        // Example: for the third registered tab, tabs.size() is 2, so child 2 of the content view
        // supplies the id. The layout therefore needs at least as many prepared children as
        // registered tabs.
        int tabContentId = tabContentView.getId();
        tabSpec.setContent(tabContentId);
        tabHost.addTab(tabSpec);

        View content = view.findViewById(tabContentId);
        // Each prepared child must be a ViewGroup whose first child is the RadioGroup, or these
        // casts throw ClassCastException.
        RadioGroup radioGroup = (RadioGroup) ((ViewGroup) content).getChildAt(0);

        ChoiceSelector tab = new ChoiceSelector(getActivity(), tabTitle, radioGroup, items);
        tabs.add(tab);
    }

    private int getSelectedTabIndex() {
        return tabHost.getCurrentTab();
    }

    public String getCurrentTabTag() {
        return tabHost.getCurrentTabTag();
    }

    public void registerTab(String tabId, String tabTitle, ArrayList<String> tabOptions) {
        this.tabIds.add(tabId);
        this.tabTitles.add(tabTitle);
        this.tabOptions.add(tabOptions);
    }
}
