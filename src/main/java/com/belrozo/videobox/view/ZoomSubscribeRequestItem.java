package com.belrozo.videobox.view;

/**
 * A contact request shown in the messenger's request list.
 */
public class ZoomSubscribeRequestItem {
}
