package com.belrozo.videobox.data;

/**
 * A member of a session's contact list.
 */
public class ContactItem {
}
