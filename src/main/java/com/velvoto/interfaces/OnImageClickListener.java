/*
 * Callback for a tapped image, given the whole image list and the index that was tapped.
 */
package com.velvoto.interfaces;

import com.velvoto.model.CouplesModel;

import java.util.ArrayList;

public interface OnImageClickListener {
    void onImageClickListener(ArrayList<CouplesModel.Data> couplesModelArrayList, int position);
}
