/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public interface TeamService {
    InvocationFuture<Void> addMembers(String teamId, List<String> accounts);

    InvocationFuture<Void> muteTeam(String teamId, boolean mute);

    InvocationFuture<Void> dismissTeam(String teamId);

    InvocationFuture<Void> quitTeam(String teamId);

    /**
     * Null when this user is in no team with that id.
     */
    Team queryTeamBlock(String teamId);

    TeamMember queryTeamMemberBlock(String teamId, String account);
}
