/*
 * Carries one team member's identity, contact and role details and lets Android pass them between
 * components as a Parcelable. Values come in through the full constructor or the setters.
 * writeToParcel and the protected Parcel constructor handle every field in one fixed order, and
 * CREATOR links that constructor to the Parcelable framework. Gender and role are plain int codes
 * that this class does not interpret; teamRoleName holds the role as text.
 */
package com.fenrobex.user.module.sugar.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamMember  implements Parcelable {

    /**
     * The int fields default to 0 under the no-arg constructor, so a 0 cannot be told apart from a
     * value that was never set.
     */
    private int memberId;
    private String memberName;
    private int memberGender;
    private String memberDescrition;
    private String memberThumb;
    private int teamRole;
    private String teamRoleName;
    private String organizationName;
    private String mobile;

    public TeamMember() {
    }

    /**
     * Sets all nine fields in one call; String arguments are stored as given, null included.
     */
    public TeamMember(int memberId, String memberName, int memberGender, String memberDescrition, String memberThumb, int teamRole, String teamRoleName, String organizationName, String mobile) {
        this.memberId = memberId;
        this.memberName = memberName;
        this.memberGender = memberGender;
        this.memberDescrition = memberDescrition;
        this.memberThumb = memberThumb;
        this.teamRole = teamRole;
        this.teamRoleName = teamRoleName;
        this.organizationName = organizationName;
        this.mobile = mobile;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getMemberGender() {
        return memberGender;
    }

    public void setMemberGender(int memberGender) {
        this.memberGender = memberGender;
    }

    public String getMemberDescrition() {
        return memberDescrition;
    }

    public void setMemberDescrition(String memberDescrition) {
        this.memberDescrition = memberDescrition;
    }

    public String getMemberThumb() {
        return memberThumb;
    }

    public void setMemberThumb(String memberThumb) {
        this.memberThumb = memberThumb;
    }

    public int getTeamRole() {
        return teamRole;
    }

    public void setTeamRole(int teamRole) {
        this.teamRole = teamRole;
    }

    public String getTeamRoleName() {
        return teamRoleName;
    }

    public void setTeamRoleName(String teamRoleName) {
        this.teamRoleName = teamRoleName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Lists all nine fields for logging; String values are wrapped in quotes, so a null one prints
     * as 'null'.
     */
    @Override
    public String toString() {
        return "TeamMember{" +
                "memberId=" + memberId +
                ", memberName='" + memberName + '\'' +
                ", memberGender=" + memberGender +
                ", memberDescrition='" + memberDescrition + '\'' +
                ", memberThumb='" + memberThumb + '\'' +
                ", teamRole=" + teamRole +
                ", teamRoleName='" + teamRoleName + '\'' +
                ", organizationName='" + organizationName + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Writes ints and Strings in field order; the Parcel constructor must read them back in
     * exactly this sequence, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.memberId);
        dest.writeString(this.memberName);
        dest.writeInt(this.memberGender);
        dest.writeString(this.memberDescrition);
        dest.writeString(this.memberThumb);
        dest.writeInt(this.teamRole);
        dest.writeString(this.teamRoleName);
        dest.writeString(this.organizationName);
        dest.writeString(this.mobile);
    }

    /**
     * Mirrors writeToParcel field for field; readString returns null where a null String was
     * written.
     */
    protected TeamMember(Parcel in) {
        this.memberId = in.readInt();
        this.memberName = in.readString();
        this.memberGender = in.readInt();
        this.memberDescrition = in.readString();
        this.memberThumb = in.readString();
        this.teamRole = in.readInt();
        this.teamRoleName = in.readString();
        this.organizationName = in.readString();
        this.mobile = in.readString();
    }

    /**
     * The static factory Android needs to rebuild TeamMember objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<TeamMember> CREATOR = new Parcelable.Creator<TeamMember>() {
        @Override
        public TeamMember createFromParcel(Parcel source) {
            return new TeamMember(source);
        }

        @Override
        public TeamMember[] newArray(int size) {
            return new TeamMember[size];
        }
    };
}
