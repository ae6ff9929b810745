/*
 * Holds one selection flag as a Boolean, which starts null rather than false.
 */
package com.bralaren.direktwetter.bean;

public class SelectedBean {
    private Boolean isSelected;

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
