/*
 * Shows the app's About screen inside the drawer-based activity: onCreate inflates the layout and
 * then fills every view in one pass. The header text comes from AppConstants.appName, the version
 * label from a literal, and the homepage address from the device's language. Each of the three
 * buttons hands this activity to the Navigator singleton, which opens the rate, feedback or
 * developer page. The remaining overrides answer the base activity's questions about the drawer
 * item, page title and toolbar icons.
 */
package com.braverel.shopteo.modules.about;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braverel.shopteo.AppConstants;
import com.braverel.shopteo.R;
import com.braverel.shopteo.Navigator;
import com.braverel.shopteo.common.CategoryIcons;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;

import java.util.Locale;

public class AboutPage extends BaseDrawerActivity {

    private TextView headerView;
    private TextView infoView;
    private TextView versionView;
    private TextView homepageView;
    private TextView facebookView;
    private TextView authorHomepageView;

    private Button rateAppButton;
    private Button feedbackButton, otherAppsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before bindViews, because findViewById searches the inflated
        // layout; in the other order each lookup returns null and the first setText throws.
        setContentView(R.layout.about_page);

        bindViews();
    }

    private void bindViews() {
        headerView = (TextView) findViewById(R.id.about_page_header);
        infoView = (TextView) findViewById(R.id.about_page_info);
        versionView = (TextView) findViewById(R.id.about_page_version);
        homepageView = (TextView) findViewById(R.id.about_page_homepage);
        facebookView = (TextView) findViewById(R.id.about_page_homepage_fb);
        authorHomepageView = (TextView) findViewById(R.id.about_page_author_homepage);

        rateAppButton = (Button) findViewById(R.id.about_page_button_rate_app);
        feedbackButton = (Button) findViewById(R.id.about_page_button_feedback);
        otherAppsButton = (Button) findViewById(R.id.about_page_button_other_apps);

        String app = AppConstants.appName;
        headerView.setText(app);
        infoView.setText(R.string.about_page_info_text);
        // The label is built from a literal, giving "v: 1.1.3"; the same literal is written as
        // appVersion into the backup info file by BackupArchiver.createInfoFile.
        String version = "v: " + "1.1.3";

        versionView.setText(version);

        headerView.setText(app);
        String homepage = "www.product-home.example";

        // getLanguage returns the language code alone, so a device set to pl_PL matches and gets
        // the Polish site, while en_US or de_DE keep the default address.
        if ("pl".equals(Locale.getDefault().getLanguage())) {
            homepage = "www.product-home-pl.example";
        }

        homepageView.setText(homepage);
        facebookView.setText("www.facebook.com/product.page");
        authorHomepageView.setText("www.developer-studio.example");

        String rateText = getString(R.string.common_text_rate_app);
        rateAppButton.setText(rateText);
        // Inside the anonymous listeners below, this would be the listener, so the activity is
        // captured here for the Navigator calls that need it.
        final AboutPage page = AboutPage.this;
        rateAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().rateApp(page);
            }
        });

        String feedbackText = getString(R.string.pref_title_other_feedback);
        feedbackButton.setText(feedbackText);
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the feedback page in its plain leave-feedback mode, as chosen by the
                // FeedbackType constant.
                Navigator.getInstance().openFeedbackPage(page, CategoryIcons.FeedbackType.LEAVE_FEEDBACK);
            }
        });

        String otherAppsText = getString(R.string.common_text_other_apps);
        otherAppsButton.setText(otherAppsText);
        otherAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().openDeveloperPage(page);
            }
        });
    }

    @Override
    protected int getDefaultItemId() {
        // The drawer menu entry that belongs to this page, which the base activity asks for
        // through this override.
        return R.id.main_nav_about;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.about_page_title);
    }

    /**
     * Both flags are fixed to true for this page, whatever the base class default is.
     */
    public boolean showsDrawerIcon() {
        return true;
    }

    protected boolean showsHomeUp() {
        return true;
    }


}
