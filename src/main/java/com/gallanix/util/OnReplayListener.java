package com.gallanix.util;

/**
 * Set on the meeting and online-exam lists for their rows' reply actions; no method of it is called.
 */
public interface OnReplayListener {
}
