/*
 * Keeps a selection status code and a selected-item count, both int fields that default to 0 and
 * have public getters and setters.
 */
package com.belrozo.videobox.model;

public final class SelectionStatus {
    private int selectStatus;

    public final int getSelectedCount() {
        return selectedCount;
    }

    public final void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    private int selectedCount;

    public final int getSelectStatus() {
        return selectStatus;
    }

    public final void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    /**
     * Codes named for the select status; setSelectStatus stores any int without checking it
     * against them.
     */
    public interface StatusConstants {
        int SELECT_NONE = 0;
        int SELECT_PARTIAL = 1;
        int SELECT_FULL = 2;
        int SELECT_UNKNOWN = 3;
    }

    /**
     * Example: status 2 and count 5 give the Object.toString text, then ";", a CR LF break, then
     * "mSelectStatus=2, mSelectedCount=5".
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(";\r\nmSelectStatus=");
        sb.append(selectStatus);
        sb.append(", mSelectedCount=");
        sb.append(selectedCount);
        return sb.toString();
    }
}
