/*
 * Holds one tracking event: its id, a detail text and an extra number.
 */
package com.velvabex.kutils.model;

//埋点模型
public class EventModel {
    public String eventId;
    public String detail;
    public int extraNum;
}
