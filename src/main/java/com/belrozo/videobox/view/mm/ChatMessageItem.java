package com.belrozo.videobox.view.mm;

/**
 * One message of a chat.
 */
public class ChatMessageItem {
}
