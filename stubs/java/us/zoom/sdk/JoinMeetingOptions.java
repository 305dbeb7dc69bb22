// Stand-in for the meeting SDK (us.zoom.sdk): the options of a join; the callers set none.
package us.zoom.sdk;

public class JoinMeetingOptions {
}
