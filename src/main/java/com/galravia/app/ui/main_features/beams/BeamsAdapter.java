/*
 * RecyclerView adapter that renders each Beam as a row with an optional project thumbnail and
 * name, a linkified description, a category label, the creation time, and the user's name and
 * title. update swaps in a whole new list and redraws everything. onBindViewHolder fans out to one
 * helper per section. Link taps in the description open an in-app web view titled with the project
 * name.
 */
package com.galravia.app.ui.main_features.beams;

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
import com.galravia.app.data.beam.models.Beam;
import com.galravia.app.utils.DateUtil;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.ui.webviews.WebViewHyperLinkOpenIn;

import java.util.ArrayList;
import java.util.List;

public class BeamsAdapter extends RecyclerView.Adapter<BeamsAdapter.ViewHolder> {

  /**
   * Starts as an empty list, so getItemCount is zero before the first update.
   */
  private List<Beam> beams = new ArrayList<>();

  /**
   * Keeps the caller's list by reference, and notifyDataSetChanged rebinds every visible row.
   */
  public void update(List<Beam> beams) {
    this.beams = beams;
    notifyDataSetChanged();
  }


  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beam_item, parent, false);
    return new BeamsAdapter.ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    Beam beam_item = beams.get(position);
    onBindViewProjectData(holder, beam_item, holder.itemView.getContext());
    onBindViewDescription(holder, beam_item);
    onBindViewCategory(holder, beam_item);
    onBindViewCreatedAt(holder, beam_item);

    holder.user.setText(beam_item.getUser());
    holder.userTitle.setText(beam_item.getUserTitle());
  }

  private void onBindViewCreatedAt(@NonNull ViewHolder holder, Beam beam_item) {
    // Input is the server timestamp pattern with milliseconds and a literal Z; the output keeps
    // only hour, minute, day and abbreviated month.
    String inputFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    String outputFormat = "HH:mm dd-MMM";
    holder.createdAt.setText(DateUtil.getChangedFormattedDateToString(beam_item.getCreatedAt(), inputFormat, outputFormat));
  }

  private void onBindViewCategory(@NonNull ViewHolder holder, Beam beam_item) {
    // For example, a category "price_update" shows as "PRICE UPDATE"; getCategory must not return
    // null.
    holder.category.setText(beam_item.getCategory().toUpperCase().replace("_", " "));
  }

  private void onBindViewDescription(@NonNull ViewHolder holder, Beam beam_item) {
    // Only a non-null url opens the web view; the title falls back to the bare tag when the beam
    // has no project data.
    UiUtil.setTextViewContentWithHyperLinks(holder.description, beam_item.getDescription(), (view, url) -> {
      if (url != null) {
        AppTrackings.logEvent("project_status_updates", "hyperlink_details_view");
        String browserTitle = beam_item.getProjectData() != null
            ? "#CryptoBeam by " + beam_item.getProjectData().getName()
            : "#CryptoBeam";
        String unitId = view.getContext().getString(R.string.banner_ad_unit_id_projects_status_updates_all);
        UiUtil.startSimpleWebViewActivity(view.getContext(), url, browserTitle, unitId, "hyperlink_details_view", WebViewHyperLinkOpenIn.WEB_VIEW);
      }
      return true;
    });
  }

  private void onBindViewProjectData(@NonNull ViewHolder holder, Beam beam, Context context) {
    // Project data is optional; hide its section when absent
    if (beam.getProjectData() == null) {
      holder.projectContainer.setVisibility(View.GONE);
    } else {
      holder.projectContainer.setVisibility(View.VISIBLE);
      // Uses INVISIBLE rather than GONE, so the thumbnail keeps its space in the row; getImages
      // must be non-null whenever project data exists.
      if (beam.getProjectData().getImages().getThumb() == null || beam.getProjectData().getImages().getThumb().isEmpty()) {
        holder.thumbNail.setVisibility(View.INVISIBLE);
      } else {
        holder.thumbNail.setVisibility(View.VISIBLE);
        UiUtil.loadIcon(context, beam.getProjectData().getImages().getThumb(), holder.thumbNail);
      }
      // A missing or empty name clears projectName, so a recycled holder does not keep the text
      // it already had.
      if (beam.getProjectData().getName() != null && !beam.getProjectData().getName().isEmpty()) {
        holder.projectName.setText(beam.getProjectData().getName());
      } else {
        holder.projectName.setText("");
      }
    }
  }

  @Override
  public int getItemCount() {
    return beams.size();
  }

  /**
   * Fields are bound once per inflated row, so onBindViewHolder only has to set their content.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.category)
    TextView category;

    @BindView(R.id.created_at)
    TextView createdAt;

    @BindView(R.id.user)
    TextView user;

    @BindView(R.id.user_title)
    TextView userTitle;

    @BindView(R.id.project_thumb_image)
    ImageView thumbNail;

    @BindView(R.id.project_name)
    TextView projectName;

    @BindView(R.id.project_container)
    View projectContainer;


    public ViewHolder(View itemView) {
      super(itemView);
      // ButterKnife.bind fills the annotated fields through BeamsAdapter$ViewHolder_ViewBinding.
      ButterKnife.bind(this, itemView);
    }
  }
}
