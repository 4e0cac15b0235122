package com.velvoto.model;

import java.util.ArrayList;

/**
 * The promoted-apps list. status 1 means data holds the apps, in the order they are offered.
 */
public class AdvertiseModel {
    public int status;
    public ArrayList<Data> data;

    public static class Data {
        public String packagename;
        public String url;
        public String name;
        public String description;
    }
}
