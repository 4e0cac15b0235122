/*
 * Callback for a tapped category; HomeActivity implements it to open that category's grid.
 */
package com.velvoto.interfaces;

import com.velvoto.model.CategoryModel;

public interface OnCategoryClickListener {
    void onCategoryClickListener(CategoryModel categoryModel);
}
