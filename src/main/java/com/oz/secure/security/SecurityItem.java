/*
 * Mutable model for one check row: the task behind it, an icon resource, the four texts, and a
 * title, summary and status that the screen changes as the check moves on.
 */
package com.oz.secure.security;

import com.oz.andromeda.clean.task.CleanTask;

/**
 * One check row. Status 1 is checking, 2 passed, 3 a problem was found. texts holds the initial
 * summary, the passed summary, the problem title and the problem summary.
 */
public class SecurityItem {

    public final CleanTask<?> task;
    public final int icon;
    /**
     * Kept by reference; SecurityItem reads no index itself, so the order given in the class
     * comment is up to the code that fills it.
     */
    public final String[] texts;
    private String title;
    private String summary;
    /**
     * SecurityAdapter uses status minus 1 as an index into security_status, so only 1, 2 and 3 are
     * valid.
     */
    private int status = 1;

    public SecurityItem(CleanTask<?> task, int icon, String title, String summary, String[] texts) {
        this.task = task;
        this.icon = icon;
        this.title = title;
        this.summary = summary;
        this.texts = texts;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
