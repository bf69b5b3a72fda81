/*
 * Header row that orders itself by urutan, so a list of headers can be sorted by that number.
 */
package com.mimedor.santosa.mobile.sanpasien.model;

public class MenuHeaderPatientSummary extends ListMenuItem implements Comparable<MenuHeaderPatientSummary>{

    private String title,description;
    private int urutan;

    public MenuHeaderPatientSummary(int urutan, String title, String description) {
        this.urutan = urutan;
        this.title = title;
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Changing urutan after a list is sorted does not reorder it; the list must be sorted again.
     */
    public void setUrutan(int urutan) {
        this.urutan = urutan;
    }
    @Override
    public int getType() {
        return TYPE_HEADER;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getUrutan() {
        return urutan;
    }

    @Override
    public int compareTo(MenuHeaderPatientSummary headerPatientSummary) {
        return Integer.compare(this.urutan,headerPatientSummary.getUrutan());
    }
}
