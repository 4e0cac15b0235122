package com.velvoto.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a category, read from json/n.json. status 1 means data holds the page's images.
 */
public class CouplesModel {
    public int status;
    public ArrayList<Data> data;

    /**
     * One image: its url below Constants.BASE_URL and its size in pixels.
     */
    public static class Data implements Serializable {
        public String url;
        public int width;
        public int height;
    }
}
