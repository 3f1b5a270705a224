/*
 * Mutable holder for one search option: a display text, a key, two independent value slots and a
 * selection flag, all read and written through plain getters and setters. The constructor sets
 * only the key and starts the item unselected, so the display text and both values stay null until
 * their setters run.
 */
package com.torbelor.seekparttimejob.search.model;

/**
 * 搜索选项
 */
public class SearchOptionItem {
    private String disContent;
    private String searchKey;
    private String searchValue;
    /**
     * Second value slot, stored separately from searchValue; nothing in this class links the two.
     */
    private String searchValue2;
    private boolean isSelected;

    public SearchOptionItem(String searchKey) {
        this.searchKey = searchKey;
        this.isSelected = false;
    }

    public String getDisContent() {
        return disContent;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public String getSearchValue2() {
        return searchValue2;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDisContent(String disContent) {
        this.disContent = disContent;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public void setSearchValue2(String searchValue2) {
        this.searchValue2 = searchValue2;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
