/*
 * Lists glossary terms read from a bundled raw JSON resource in the shared simple-article list.
 * Loading happens synchronously inside the showProgress override: the resource is read to a
 * string, Gson parses it into an EducationResponse, and its items go to the base adapter before
 * the spinner is hidden. Tapping a term opens a dialog with its description and a share option.
 * The row's share button shares the same text directly.
 */
package com.galravia.app.ui.main_features.crypto_education.fragments;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;

import com.google.gson.Gson;
import com.galravia.app.R;
import com.galravia.app.ui.main_features.crypto_education.models.EducationResponse;
import com.galravia.app.utils.IntentCommunicationUtils;
import com.galravia.lib.core_components.utils.InputStreamUtils;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.ui.simple_article.SimpleNews;
import com.galravia.lib.features.ui.simple_article.SimpleNewsAdapter;
import com.galravia.lib.features.ui.simple_article.SimpleNewsBaseFragment;

import java.io.InputStream;

public class EducationGlossaryFragment extends SimpleNewsBaseFragment {

    @Override
    protected void showProgress() {
        super.showProgress();
        Resources resources = getResources();
        InputStream inputStream = resources.openRawResource(R.raw.crypto_education_glossary);
        String fileContentsFromTxt = InputStreamUtils.inputStreamToString(inputStream);
        Gson gson = new Gson();

        // The whole file is parsed into one EducationResponse whose items are the glossary rows.
        EducationResponse educationResponse = gson
                .fromJson(fileContentsFromTxt, EducationResponse.class);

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

                // The dialog uses the term as its heading and repeats it in front of the
                // description in the body; its buttons are labelled with the ok and share strings,
                // and the listener below shares the term.
                UiUtil.alertDialogWithTitle(
                        view.getContext(),
                        simpleNews.getTitle(),
                        simpleNews.getTitle() + " " + simpleNews.getDescription(),
                        getString(R.string.ok),
                        getString(R.string.share),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The subject is the crypto_glossary string, then ": " and the
                                // title; the body is connection_base_with_option_body formatted
                                // with that subject, a blank line and the description.
                                IntentCommunicationUtils.share(
                                        getContext(),
                                        getString(R.string.crypto_glossary) + ": " + simpleNews.getTitle(),
                                        getString(R.string.connection_base_with_option_body, getString(R.string.crypto_glossary) + ": " + simpleNews.getTitle() + "\n\n" + simpleNews.getDescription()),
                                        true);
                            }
                        }).show();
            }

            @Override
            public void onShareClickListener(View view, SimpleNews simpleNews) {
                // This builds the same subject and body as the dialog's share, so both paths send
                // identical text.
                IntentCommunicationUtils.share(
                        getContext(),
                        getString(R.string.crypto_glossary) + ": " + simpleNews.getTitle(),
                        getString(R.string.connection_base_with_option_body, getString(R.string.crypto_glossary) + ": " + simpleNews.getTitle() + "\n\n" + simpleNews.getDescription()),
                        true);
            }
        });
    }

    /**
     * @return instance of EducationGlossaryFragment class
     */
    public static EducationGlossaryFragment newInstance() {
        // No arguments are needed, because the glossary has only one data file.
        return new EducationGlossaryFragment();
    }
}
