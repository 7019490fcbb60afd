/* Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, not served): plain classes over the in-memory IM SDK stand-in. */
package com.netease.nim.uikit.session.activity;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * Team chat screen; the title is the team name.
 */
public class TeamMessageActivity extends BaseMessageActivity {

    @Override
    protected SessionTypeEnum getSessionType() {
        return SessionTypeEnum.Team;
    }

    @Override
    public void updateTitle() {
        Team team = TeamDataCache.getInstance().getTeamById(sessionId);
        titleView.setText(team == null ? sessionId : team.getName());
    }

    /**
     * Long-pressing a member's avatar mentions them: "@name " is added to the input.
     */
    public void onAvatarLongClicked(IMMessage message) {
        String name = NimUserInfoCache.getInstance().getUserDisplayName(message.getFromAccount());
        inputView.append("@" + name + " ");
    }
}
