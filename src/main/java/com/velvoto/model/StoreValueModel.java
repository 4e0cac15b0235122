package com.velvoto.model;

/**
 * The size a grid cell was given for one image url.
 */
public class StoreValueModel {
    public String url;
    public int width;
    public int height;
}
