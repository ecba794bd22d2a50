/*
 * Holds a Gson-parsed reply whose "ico" object is keyed by an ICO state name. Only the first key
 * is read, and it gives both the ICO list and the state.
 */
package com.belredor.coinmarketcap.ico.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.belredor.coinmarketcap.ico.service.ICOState;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ICOResponse {

  @SerializedName("ico")
  @Expose
  private LinkedTreeMap<String, List<ICO>> icoResponce = new LinkedTreeMap<>();

  /**
   * LinkedTreeMap keeps insertion order, so this is the first key in the JSON. An empty map makes
   * get(0) throw IndexOutOfBoundsException.
   */
  @NonNull
  private String getMapKey() {
    Set<String> keys = icoResponce.keySet();
    List<String> keysList = new ArrayList<>(keys);
    String key = keysList.get(0);
    return key;
  }

  public List<ICO> getICOs() {
    return icoResponce.get(getMapKey());
  }

  public ICOState getState() {
    return ICOState.getState(getMapKey());
  }
}
