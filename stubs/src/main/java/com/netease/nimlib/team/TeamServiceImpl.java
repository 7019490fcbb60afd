/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.team;

import com.netease.nimlib.LocalFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The teams this user is in, kept in memory. Teams are created by the app's own server, so the
 * first addMembers for an unknown id records the team with the current user as its creator and
 * first member. Quitting or dismissing removes the team from this user's list. Error code 803
 * means the team is unknown.
 */
public class TeamServiceImpl implements TeamService, TeamServiceObserver {
    private final Map<String, TeamImpl> teams = new LinkedHashMap<>();
    private final List<Observer<List<Team>>> teamUpdateObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<Team>> teamRemoveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<TeamMember>>> memberUpdateObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<TeamMember>> memberRemoveObservers = new CopyOnWriteArrayList<>();

    @Override
    public InvocationFuture<Void> addMembers(String teamId, List<String> accounts) {
        TeamImpl team;
        List<TeamMember> added = new ArrayList<>();
        synchronized (this) {
            team = teams.get(teamId);
            if (team == null) {
                team = new TeamImpl(teamId, NIMClient.getCurrentAccount());
                teams.put(teamId, team);
                added.add(team.addMember(NIMClient.getCurrentAccount()));
            }
            for (String account : accounts) {
                if (team.member(account) == null) {
                    added.add(team.addMember(account));
                }
            }
        }
        notifyAll(memberUpdateObservers, added);
        notifyAll(teamUpdateObservers, Collections.<Team>singletonList(team));
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> muteTeam(String teamId, boolean mute) {
        TeamImpl team;
        synchronized (this) {
            team = teams.get(teamId);
            if (team == null) {
                return LocalFuture.failure(803);
            }
            team.mute = mute;
        }
        notifyAll(teamUpdateObservers, Collections.<Team>singletonList(team));
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> dismissTeam(String teamId) {
        return removeTeam(teamId);
    }

    @Override
    public InvocationFuture<Void> quitTeam(String teamId) {
        return removeTeam(teamId);
    }

    @Override
    public synchronized Team queryTeamBlock(String teamId) {
        return teams.get(teamId);
    }

    @Override
    public synchronized TeamMember queryTeamMemberBlock(String teamId, String account) {
        TeamImpl team = teams.get(teamId);
        return team == null ? null : team.member(account);
    }

    private InvocationFuture<Void> removeTeam(String teamId) {
        TeamImpl team;
        synchronized (this) {
            team = teams.remove(teamId);
        }
        if (team == null) {
            return LocalFuture.failure(803);
        }
        notifyAll(teamRemoveObservers, team);
        return LocalFuture.success(null);
    }

    /**
     * Server side: takes an account out of a team, as when the team owner removes a member.
     */
    public void removeMember(String teamId, String account) {
        TeamMember member;
        boolean self = account != null && account.equals(NIMClient.getCurrentAccount());
        synchronized (this) {
            TeamImpl team = teams.get(teamId);
            member = team == null ? null : team.members.remove(account);
            if (member != null && self) {
                teams.remove(teamId);
            }
        }
        if (member == null) {
            return;
        }
        notifyAll(memberRemoveObservers, member);
        if (self) {
            notifyAll(teamRemoveObservers, (Team) ((TeamMemberImpl) member).team);
        }
    }

    @Override
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        update(teamUpdateObservers, observer, register);
    }

    @Override
    public void observeTeamRemove(Observer<Team> observer, boolean register) {
        update(teamRemoveObservers, observer, register);
    }

    @Override
    public void observeMemberUpdate(Observer<List<TeamMember>> observer, boolean register) {
        update(memberUpdateObservers, observer, register);
    }

    @Override
    public void observeMemberRemove(Observer<TeamMember> observer, boolean register) {
        update(memberRemoveObservers, observer, register);
    }

    private static <T> void update(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    private static <T> void notifyAll(List<Observer<T>> observers, T data) {
        for (Observer<T> observer : observers) {
            observer.onEvent(data);
        }
    }

    static final class TeamImpl implements Team {
        private static final long serialVersionUID = 1L;

        final String id;
        final String creator;
        String name;
        boolean mute;
        final Map<String, TeamMember> members = new LinkedHashMap<>();

        TeamImpl(String id, String creator) {
            this.id = id;
            this.creator = creator;
            this.name = id;
        }

        TeamMember member(String account) {
            return members.get(account);
        }

        TeamMember addMember(String account) {
            TeamMember member = new TeamMemberImpl(this, account);
            members.put(account, member);
            return member;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getMemberCount() {
            return members.size();
        }

        @Override
        public boolean mute() {
            return mute;
        }
    }

    static final class TeamMemberImpl implements TeamMember {
        private static final long serialVersionUID = 1L;

        final TeamImpl team;
        final String account;

        TeamMemberImpl(TeamImpl team, String account) {
            this.team = team;
            this.account = account;
        }

        @Override
        public String getTid() {
            return team.id;
        }

        @Override
        public String getAccount() {
            return account;
        }

        /**
         * This always gives null in this stub, unlike the SDK, which gives the nickname the member
         * has in the team.
         */
        @Override
        public String getTeamNick() {
            return null;
        }
    }
}
