package com.belrozo.videobox.view;

/**
 * An entry of the messenger's address book.
 */
public class IMAddrBookItem {
}
