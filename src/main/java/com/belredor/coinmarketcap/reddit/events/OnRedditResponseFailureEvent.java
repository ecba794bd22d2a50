package com.belredor.coinmarketcap.reddit.events;

/**
 * Event carrying no payload; it only signals that a reddit request failed.
 */
public class OnRedditResponseFailureEvent {

  //if need a payload, pass it using the constructor
  public OnRedditResponseFailureEvent() {

  }

}
