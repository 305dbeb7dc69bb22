// Stand-in for the meeting engine: its meeting-information value types.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public final class MeetingInfoProtos {
    public static class MeetingInfoProto {
        public final List<AlterHost> alterHostList = new ArrayList<>();
        public int calloutCountryCodesCount, supportCallOutType;
        public boolean isSelfTelephonyOn, pstnHideInviteByPhone, pstnOnlyUseTelephone, pstnPhoneNumberNotMatchCallout,
                pstnUseOwnPhoneNumber, telephonyOff, voipOff;
        public String joinMeetingUrlForInvite, meetingHostName;
        public long meetingNumber;

        public List<AlterHost> getAlterHostList() { return alterHostList; }
        public int getCalloutCountryCodesCount() { return calloutCountryCodesCount; }
        public int getSupportCallOutType() { return supportCallOutType; }
        public boolean getIsSelfTelephonyOn() { return isSelfTelephonyOn; }
        public boolean getPstnHideInviteByPhone() { return pstnHideInviteByPhone; }
        public boolean getPstnOnlyUseTelephone() { return pstnOnlyUseTelephone; }
        public boolean getPstnPhoneNumberNotMatchCallout() { return pstnPhoneNumberNotMatchCallout; }
        public boolean getPstnUseOwnPhoneNumber() { return pstnUseOwnPhoneNumber; }
        public boolean getTelephonyOff() { return telephonyOff; }
        public boolean getVoipOff() { return voipOff; }
        public String getJoinMeetingUrlForInvite() { return joinMeetingUrlForInvite; }
        public String getMeetingHostName() { return meetingHostName; }
        public long getMeetingNumber() { return meetingNumber; }
    }

    public static class AlterHost {
        public String email = "", firstName = "", lastName = "", hostID = "";
        public long pmi;

        public static Builder newBuilder() { return new Builder(); }

        public String getEmail() { return email; }
        public String getFirstName() { return firstName; }
        public String getLastName() { return lastName; }

        public static class Builder {
            private final AlterHost host = new AlterHost();

            public Builder setEmail(String value) { host.email = value; return this; }
            public Builder setFirstName(String value) { host.firstName = value; return this; }
            public Builder setLastName(String value) { host.lastName = value; return this; }
            public Builder setHostID(String value) { host.hostID = value; return this; }
            public Builder setPmi(long value) { host.pmi = value; return this; }

            public AlterHost build() { return host; }
        }
    }

    public static class UserPhoneInfo {
        public String countryCode, countryId, phoneNumber;

        public String getCountryCode() { return countryCode; }
        public String getCountryId() { return countryId; }
        public String getPhoneNumber() { return phoneNumber; }
    }

    public static class UserPhoneInfoList {
        public final List<UserPhoneInfo> userPhoneInfos = new ArrayList<>();

        public List<UserPhoneInfo> getUserPhoneInfosList() { return userPhoneInfos; }
    }
}
