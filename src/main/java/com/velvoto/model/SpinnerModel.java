package com.velvoto.model;

/**
 * One sort order as the spinner shows it.
 */
public class SpinnerModel {
    private String sortBy;

    public SpinnerModel(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getSortBy() {
        return sortBy;
    }
}
