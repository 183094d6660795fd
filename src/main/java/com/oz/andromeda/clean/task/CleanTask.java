/*
 * Base for the checks: a subclass supplies run, and execute calls it on the calling thread and
 * passes the typed result to the one listener if set. Title and type are fixed at construction.
 */
package com.oz.andromeda.clean.task;

import android.content.Context;

/**
 * A check or clean job of a given type. execute() runs it on the calling thread and hands its
 * result to the listener.
 */
public abstract class CleanTask<R extends CleanTask.TaskResult> {

    /**
     * The callback takes the base TaskResult, so a listener casts to the subclass result, such as
     * NetworkCheckResult, to read its fields.
     */
    public interface TaskListener {
        void onComplete(TaskResult result);
    }

    public static class TaskResult {
    }

    protected final Context context;
    private final String title;
    private final int type;
    /**
     * Only one listener is kept; setListener replaces the previous one, and null turns delivery
     * off.
     */
    private TaskListener listener;

    protected CleanTask(Context context, String title, int type) {
        this.context = context;
        this.title = title;
        this.type = type;
    }

    protected abstract R run();

    public void execute() {
        R result = run();
        // With no listener the result is computed and dropped, as it is for every check
        // SecureTasks runs.
        if (listener != null) {
            listener.onComplete(result);
        }
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * The checks here have a single mode, so the mode asked for changes nothing.
     */
    public void setScanMode(int scanMode) {
    }
}
