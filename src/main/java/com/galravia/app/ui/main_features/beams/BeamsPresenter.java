/*
 * Fetches beams from the app-wide BeamDataRepository and forwards the result to the view, calling
 * updateUiOnSuccess with the response or updateUiOnFailure when the repository reports an error.
 */
package com.galravia.app.ui.main_features.beams;

import android.content.Context;

import com.galravia.app.AppApplication;
import com.galravia.app.data.beam.BeamDataRepository;
import com.galravia.app.data.beam.models.BeamResponse;
import com.galravia.app.ui.base_activity.BasePresenter;

public class BeamsPresenter extends BasePresenter implements BeamsContract.Presenter {

  private final BeamsContract.View view;

  public BeamsPresenter(Context context, BeamsContract.View view) {
    super(context, view);
    this.view = view;
  }

  @Override
  public void fetchData() {
    // Each call asks the repository again, so the initial load and a swipe refresh follow the same
    // path.
    AppApplication.getInstance().getDataRepositoryFactory().getBeamDataRepository().getBeams(new BeamDataRepository.BeamsListener() {
      @Override
      public void onBeamsSuccess(BeamResponse beamsResponse) {
        beamsResponse.getBeams();
          view.updateUiOnSuccess(beamsResponse);
      }

      @Override
      public void onBeamsFailure() {
        view.updateUiOnFailure();
      }
    }, true);
  }
}
