/*
 * Read-only wrapper giving a status, a message and one ChatMessage; with no setters or constructor
 * logic, unset fields read as null.
 */
package com.gallanix.api.response;

import com.gallanix.model.ChatMessage;

public class ResponseChatMessage {


    String status;
    String message;
    ChatMessage data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ChatMessage getData() {
        return data;
    }
}
