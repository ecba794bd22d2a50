package com.belredor.coinmarketcap.ico.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belredor.coinmarketcap.general.utilities.PeriodUtil;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Gson model of one ICO of the watch list. Times come as yyyy-MM-dd HH:mm:ss, the format
 * PeriodUtil reads.
 */
public class ICO {

  private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

  @Expose
  @SerializedName("name")
  private String name;

  @Expose
  @SerializedName("image")
  private String imageUrl;

  @Expose
  @SerializedName("description")
  private String description;

  @Expose
  @SerializedName("website_link")
  private String websiteLink;

  @Expose
  @SerializedName("icowatchlist_url")
  private String icoWatchlistUrl;

  @Expose
  @SerializedName("start_time")
  private String startTime;

  @Expose
  @SerializedName("end_time")
  private String endTime;

  /**
   * Finished ICOs only.
   */
  @Expose
  @SerializedName("price_usd")
  private String priceUsd;

  /**
   * Finished ICOs only.
   */
  @Expose
  @SerializedName("all_time_roi")
  private String allTimeRoi;

  public String getName() {
    return name;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getDescription() {
    return description;
  }

  public String getWebsiteLink() {
    return websiteLink;
  }

  public String getIcoWatchlistUrl() {
    return icoWatchlistUrl;
  }

  public String getStartTime() {
    return startTime;
  }

  public String getEndTime() {
    return endTime;
  }

  @Nullable
  public String getPriceUsd() {
    return priceUsd;
  }

  public String getAllTimeRoi() {
    return allTimeRoi;
  }

  @Nullable
  public DateTime getStart() {
    return parse(startTime);
  }

  @Nullable
  public DateTime getEnd() {
    return parse(endTime);
  }

  /**
   * Elapsed part of the sale period, in percent.
   */
  public int getProgress() {
    return PeriodUtil.getElapsedPercentageInPeriod(startTime, endTime);
  }

  public String getTimeRemainingUntilStart() {
    return PeriodUtil.getRemainingTime(startTime);
  }

  /**
   * The time left until the sale ends and the token launches, or null when the end is unknown.
   */
  @Nullable
  public String getTimeRemainingUntilLaunch() {
    return endTime == null ? null : PeriodUtil.getRemainingTime(endTime);
  }

  public String getElapsedTimeSinceEnd() {
    return PeriodUtil.getElapsedTime(endTime);
  }

  @Nullable
  private static DateTime parse(String time) {
    return time == null ? null : DateTimeFormat.forPattern(TIME_PATTERN).parseDateTime(time);
  }
}
