/*
 * Pairs the beams screen's view and presenter: the presenter exposes fetchData, and the view
 * receives the outcome through one success callback or one failure callback.
 */
package com.galravia.app.ui.main_features.beams;

import com.galravia.app.data.beam.models.BeamResponse;
import com.galravia.app.ui.base_activity.BaseContract;

public class BeamsContract {

  public interface View extends BaseContract.View {
    void updateUiOnSuccess(BeamResponse beamResponse);

    void updateUiOnFailure();
  }

  public interface Presenter extends BaseContract.Presenter {
    void fetchData();
  }
}
