/*
 * Lists the guide articles for one GuidesCategory. newInstance stores the category in the fragment
 * arguments, and onCreate reads it back. showProgress then picks the raw JSON file and tracking
 * label for that category, parses the file with Gson and fills the base adapter. Tapping a row
 * opens its URL in an in-app web view with a banner ad unit and the tracking label; the share
 * button sends the title and URL. trackingLabel is assigned only in showProgress, so item taps
 * read whatever value it held at that point.
 */
package com.galravia.app.ui.main_features.crypto_education.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.galravia.app.R;
import com.galravia.app.ui.main_features.crypto_education.enums.GuidesCategory;
import com.galravia.app.ui.main_features.crypto_education.models.EducationResponse;
import com.galravia.app.utils.IntentCommunicationUtils;
import com.galravia.lib.core_components.utils.InputStreamUtils;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.ui.simple_article.SimpleNews;
import com.galravia.lib.features.ui.simple_article.SimpleNewsAdapter;
import com.galravia.lib.features.ui.simple_article.SimpleNewsBaseFragment;

import org.apache.commons.lang3.StringUtils;

import java.io.InputStream;

public class EducationGuidesFragment extends SimpleNewsBaseFragment {
    /**
     * Argument key written by newInstance and read in onCreate.
     */
    public static final String GUIDES_CATEGORY_EXTRA_KEY = "guides_category_extra_key";
    private GuidesCategory guidesCategory;
    /**
     * Set per category in showProgress and read by the item-click handler; the values match
     * EducationActivity's page labels.
     */
    private String trackingLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android keeps fragment arguments across recreation, so the category survives; this
        // requires the fragment to have been created through newInstance.
        guidesCategory = (GuidesCategory) getArguments().getSerializable(GUIDES_CATEGORY_EXTRA_KEY);
    }

    @Override
    protected void showProgress() {
        super.showProgress();
        String jsonFromJsonFile;
        Resources resources;
        InputStream inputStream;
        // Each branch opens a different raw file and sets the matching label; for example,
        // ETHEREUM reads education_ethereum101 and sets "education_ethereum".
        switch (guidesCategory) {
            case BITCOIN:
                resources = getResources();
                inputStream = resources.openRawResource(R.raw.education_bitcoin101);
                jsonFromJsonFile = InputStreamUtils.inputStreamToString(inputStream);
                trackingLabel = "education_bitcoin";
                break;
            case ETHEREUM:
                resources = getResources();
                inputStream = resources.openRawResource(R.raw.education_ethereum101);
                jsonFromJsonFile = InputStreamUtils.inputStreamToString(inputStream);
                trackingLabel = "education_ethereum";
                break;
            case ICO:
                resources = getResources();
                inputStream = resources.openRawResource(R.raw.education_ico101);
                jsonFromJsonFile = InputStreamUtils.inputStreamToString(inputStream);
                trackingLabel = "education_ico";
                break;
            default:
                // Reached only if a GuidesCategory constant exists without a case above;
                // trackingLabel is then left unchanged.
                jsonFromJsonFile = new JsonArray().getAsString();
                break;
        }
        Gson gson = new Gson();

        EducationResponse educationResponse = gson
                .fromJson(jsonFromJsonFile, EducationResponse.class);

        // The parsed items become the rows of the list.
        adapter.setData(educationResponse.getItems());

        progress.setVisibility(View.GONE);
    }

    /**
     * glossary fragment and guides fragment use different click behaviors
     */
    @Override
    public SimpleNewsAdapter getAdapter() {
        return new SimpleNewsAdapter(new SimpleNewsAdapter.Listener() {
            @Override
            public void onItemClickListener(View view, SimpleNews simpleNews) {
                String url = simpleNews.getUrl();
                // A null or blank URL makes the tap do nothing.
                if (StringUtils.isNotBlank(url)) {
                    Context context = view.getContext();
                    // The web view gets the same banner ad unit as the activity and this
                    // category's label, which for an ICO guide is "education_ico".
                    UiUtil.startSimpleWebViewActivity(
                            context,
                            url,
                            simpleNews.getTitle(),
                            context.getString(R.string.banner_ad_unit_id_crypto_beginners_education),
                            trackingLabel);
                }
            }

            @Override
            public void onShareClickListener(View view, SimpleNews simpleNews) {
                // The title is appended directly to the crypto_beginners_guide string with no
                // separator; the body is connection_base_with_option_body formatted with the
                // title, a newline and the URL.
                IntentCommunicationUtils.share(
                        getContext(),
                        getString(R.string.crypto_beginners_guide) + simpleNews.getTitle(),
                        getString(R.string.connection_base_with_option_body, simpleNews.getTitle() + "\n" + simpleNews.getUrl()),
                        true);
            }
        });
    }


    /**
     * @param guidesCategory category of guides to show
     * @return instance of fragment class
     */
    public static EducationGuidesFragment newInstance(GuidesCategory guidesCategory) {
        // The category goes into the argument Bundle rather than a field, so that onCreate can
        // read it after recreation.
        EducationGuidesFragment fragment = new EducationGuidesFragment();
        Bundle args = new Bundle();
        args.putSerializable(GUIDES_CATEGORY_EXTRA_KEY, guidesCategory);
        fragment.setArguments(args);
        return fragment;
    }
}
