package com.velvoto.model;

import java.io.Serializable;

/**
 * One category of the home screen: cat_id 0 to 4, its name and its picture, a drawable id.
 */
public class CategoryModel implements Serializable {
    public int cat_id;
    public int image;
    private String catName;

    public CategoryModel(int cat_id, String catName, int image) {
        this.cat_id = cat_id;
        this.catName = catName;
        this.image = image;
    }

    public String getCatName() {
        return catName;
    }
}
