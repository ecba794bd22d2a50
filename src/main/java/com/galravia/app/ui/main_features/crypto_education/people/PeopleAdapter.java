/*
 * Shows a list of CryptoPerson entries in a RecyclerView, one person_item row each. The list
 * starts empty, and updateData swaps it out whole and triggers a full rebind. Binding a row fills
 * in name, title, bio and picture, and wires three taps. The Twitter icon opens the person's page
 * in a custom tab. The share icon builds share text through PersonHelper and hands it to
 * IntentCommunicationUtils. The whole row opens the person's source page in a web view screen,
 * passing an ad unit id string and the "person_details" label.
 */
package com.galravia.app.ui.main_features.crypto_education.people;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.app.data.people.models.CryptoPerson;
import com.galravia.app.data.people.models.PeopleResponse;
import com.galravia.app.ui.main_features.crypto_education.people.helper.PersonHelper;
import com.galravia.app.utils.IntentCommunicationUtils;
import com.galravia.lib.core_components.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class PeopleAdapter extends RecyclerView.Adapter<PeopleAdapter.ViewHolder> {

    /**
     * These prefixes are joined directly to a person's twitter handle and source path, with no
     * separator added between them.
     */
    public static final String TWITTER_BASE_URL = "https://twitter.com/";
    public static final String COINTELEGRAPH_BASE_URL = "https://top.cointelegraph.com/";

    /**
     * updateData replaces this list rather than merging into it; it then holds the list the
     * response object itself returned.
     */
    private List<CryptoPerson> people;

    public PeopleAdapter() {
        people = new ArrayList<>();
    }

    /**
     * Takes the response's list as is and redraws every row. notifyDataSetChanged is used because
     * the adapter has no record of which rows changed.
     */
    public void updateData(PeopleResponse response) {
        people = response.getData();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.person_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Listeners are set again on every bind because holders are recycled between positions.
        // Each listener captures this position's person and context, so a recycled row never acts
        // on the person it showed before.
        CryptoPerson currentPerson = people.get(position);
        Context context = holder.itemView.getContext();

        holder.name.setText(currentPerson.getName());
        holder.title.setText(currentPerson.getTitle());
        holder.briefContent.setText(currentPerson.getBio());
        UiUtil.loadIcon(context, currentPerson.getPicture(), holder.postImage, R.drawable.ic_person);

        holder.peopleTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtil.goToUrlThroughChromeTabs(context, TWITTER_BASE_URL + currentPerson.getTwitter());
            }
        });

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = context.getString(R.string.default_new_share_title);
                String subject = PersonHelper.getPersonDataForSharing(context, currentPerson);
                // The share body is the connection_base_with_option_body string with the
                // PersonHelper text substituted as its argument; the final true is passed through
                // to IntentCommunicationUtils.share.
                String text = context.getString(R.string.connection_base_with_option_body, subject);

                IntentCommunicationUtils.share(context, title, text, true);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the source page with the person's name as the title; the ad unit id string
                // and the "person_details" label go to UiUtil unchanged.
                UiUtil.startSimpleWebViewActivity(context,
                        COINTELEGRAPH_BASE_URL + currentPerson.getSource(),
                        currentPerson.getName(),
                        context.getString(R.string.banner_ad_unit_id_education_person_web),
                        "person_details");

            }
        });

    }

    @Override
    public int getItemCount() {
        return people.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.brief_content)
        TextView briefContent;

        @BindView(R.id.post_image)
        ImageView postImage;

        @BindView(R.id.people_twitter)
        ImageView peopleTwitter;

        @BindView(R.id.share)
        ImageView share;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
