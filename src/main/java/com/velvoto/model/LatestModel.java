package com.velvoto.model;

/**
 * A category's latest.json: status 1 means data holds the page count, as text.
 */
public class LatestModel {
    public int status;
    public String data;
}
