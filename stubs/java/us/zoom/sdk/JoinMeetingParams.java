// Stand-in for the meeting SDK (us.zoom.sdk): the meeting to join and the name shown in it.
package us.zoom.sdk;

public class JoinMeetingParams {
    public String displayName;
    public String meetingNo;
    public String password;
}
