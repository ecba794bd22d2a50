/*
 * Screen that lists beams in a RecyclerView and lets the user refresh them or open an info dialog.
 * onCreate logs the screen, asks the lazily created BeamsPresenter to load a banner ad and fetch
 * data, and sets up swipe-to-refresh. The presenter later calls updateUiOnSuccess or
 * updateUiOnFailure, which switch between the list and the empty message and stop both progress
 * indicators. The layout, toolbar title and drawer section come from the NavigationDrawerActivity
 * hooks at the end.
 */
package com.galravia.app.ui.main_features.beams;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.galravia.app.R;
import com.galravia.app.data.beam.models.Beam;
import com.galravia.app.data.beam.models.BeamResponse;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.features.nav_drawer.NavigationDrawerActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

import java.util.List;

public class BeamsActivity extends NavigationDrawerActivity implements BeamsContract.View {

  /**
   * Filled by BeamsActivity_ViewBinding from the inflated layout; each id must exist or binding
   * throws.
   */
  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout swipeToRefresh;

  @BindView(R.id.progress)
  ProgressBar progress;

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @BindView(R.id.no_data_found)
  TextView noDataFound;

  private BeamsContract.Presenter presenter;
  private BeamsAdapter adapter;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AppTrackings.logScreenState(this, "project_status_updates_all");
    getPresenter().loadAd(getString(R.string.banner_ad_unit_id_projects_status_updates_all), BannerAdSection.BEAM);

    getPresenter().fetchData();

    swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A pull-to-refresh issues a fresh fetch; the refresh spinner is stopped in both result
        // callbacks.
        getPresenter().fetchData();
      }
    });

    // The adapter starts empty and is filled through update when a fetch succeeds.
    adapter = new BeamsAdapter();
    recyclerView.setAdapter(adapter);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
  }

  /**
   * Created on first use so every caller shares one presenter; the activity is passed both as
   * Context and as the View.
   */
  @Override
  public BeamsContract.Presenter getPresenter() {
    if (presenter == null)
      presenter = new BeamsPresenter(this, this);
    return presenter;
  }

  @Override
  public void onSetToolbar() {
    String beam = getString(R.string.beam);
    toolbarTitle.setText(beam);

  }

  @Override
  public void updateUiOnSuccess(BeamResponse beamResponse) {
    // Shows the list and hides the empty message and both progress indicators before handing the
    // beams to the adapter.
    recyclerView.setVisibility(View.VISIBLE);
    noDataFound.setVisibility(View.GONE);
    progress.setVisibility(View.GONE);
    swipeToRefresh.setRefreshing(false);
    List<Beam> beams = beamResponse.getBeams();
    adapter.update(beams);
  }

  @Override
  public void updateUiOnFailure() {
    // On failure the list is hidden and the no-data text is shown, while the indicators stop so
    // the user can retry by swiping.
    recyclerView.setVisibility(View.GONE);
    noDataFound.setVisibility(View.VISIBLE);
    progress.setVisibility(View.GONE);
    swipeToRefresh.setRefreshing(false);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_beam, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle action bar item clicks here. The action bar will
    // automatically handle clicks on the Home/Up button, so long
    // as you specify a parent activity in AndroidManifest.xml.
    int id = item.getItemId();

    //noinspection SimplifiableIfStatement
    if (id == R.id.action_info) {
      // Consumes the info item; every other item falls through to the base class.
      showInfoDialog();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @SuppressWarnings("deprecation")
  private void showInfoDialog() {
    // The message is HTML kept in string resources and rendered with Html.fromHtml; the OK button
    // has no listener and just closes the dialog.
    new AlertDialog.Builder(this)
      .setMessage(Html.fromHtml
        (getResources().getString(R.string.beam_info_dialog_message)))
      .setPositiveButton(R.string.ok, null)
      .create().show();

  }

  @Override
  public AppScreenSectionType getCurrentSection() {
    // Tells the navigation drawer which menu section this screen belongs to.
    return AppScreenSectionType.BEAM;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.beams_activity;
  }
}
