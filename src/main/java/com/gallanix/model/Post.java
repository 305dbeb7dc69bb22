package com.gallanix.model;

/**
 * One entry of the dashboard's online-exam "post" list; nothing reads its fields.
 */
public class Post {
}
