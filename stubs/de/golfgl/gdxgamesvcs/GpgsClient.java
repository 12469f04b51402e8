/* Stand-in for gdx-gamesvcs' Play Games client: no sign-in service behind it, so logIn succeeds
 * at once; unlocks, scores and events go through the id mappers and are kept in memory. Each
 * call logs one line (tag "GpgsClient") shaped "<methodName> <mappedId>[ <score>]". */
package de.golfgl.gdxgamesvcs;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GpgsClient {
    private static final String TAG = "GpgsClient";

    private final Set<String> unlockedAchievements = new HashSet<>();
    private final Map<String, Long> bestScores = new HashMap<>();
    private final Map<String, Integer> eventTotals = new HashMap<>();
    private IGameServiceIdMapper<String> achievementIdMapper;
    private IGameServiceIdMapper<String> leaderboardIdMapper;
    private Activity activity;
    private boolean sessionActive;

    public void setGpgsAchievementIdMapper(IGameServiceIdMapper<String> mapper) {
        achievementIdMapper = mapper;
        Log.i(TAG, "setGpgsAchievementIdMapper");
    }

    public void setGpgsLeaderboardIdMapper(IGameServiceIdMapper<String> mapper) {
        leaderboardIdMapper = mapper;
        Log.i(TAG, "setGpgsLeaderboardIdMapper");
    }

    /**
     * The enableSavedGames flag is only logged; the real client sets up its Play Games connection
     * here.
     */
    public void initialize(Activity activity, boolean enableSavedGames) {
        this.activity = activity;
        Log.i(TAG, "initialize " + activity.getClass().getSimpleName() + " " + enableSavedGames);
    }

    public void onGpgsActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onGpgsActivityResult " + requestCode + " " + resultCode);
    }

    public boolean logIn() {
        sessionActive = true;
        Log.i(TAG, "logIn");
        return true;
    }

    public boolean isSessionActive() {
        return sessionActive;
    }

    public String getGameServiceId() {
        return "GPGS";
    }

    public boolean unlockAchievement(String achievementId) {
        String id = map(achievementIdMapper, achievementId);
        if (!pass("unlockAchievement " + id, achievementId, id, "")) return false;
        unlockedAchievements.add(id);
        return true;
    }

    /**
     * The tag is ignored in this stub; only the highest score per mapped id is kept.
     */
    public boolean submitToLeaderboard(String leaderboardId, long score, String tag) {
        String id = map(leaderboardIdMapper, leaderboardId);
        if (!pass("submitToLeaderboard " + id + " " + score, leaderboardId, id, "")) return false;
        bestScores.merge(id, score, Math::max);
        return true;
    }

    public boolean submitEvent(String eventId, int increment) {
        if (!pass("submitEvent " + eventId + " " + increment, eventId, eventId, "")) return false;
        eventTotals.merge(eventId, increment, Integer::sum);
        return true;
    }

    /**
     * Only logs here, with the unlocked count; the real client opens the Play Games achievements
     * screen.
     */
    public void showAchievements() {
        pass("showAchievements", null, "all",
                " (achievements UI would open; " + unlockedAchievements.size() + " unlocked)");
    }

    public void showLeaderboards(String leaderBoardId) {
        String id = leaderBoardId == null ? "all" : map(leaderboardIdMapper, leaderBoardId);
        Long best = bestScores.get(id);
        pass("showLeaderboards " + id, leaderBoardId, id,
                " (leaderboard UI would open" + (best == null ? ")" : "; best " + best + ")"));
    }

    private static String map(IGameServiceIdMapper<String> mapper, String id) {
        return mapper == null || id == null ? id : mapper.mapToGsId(id);
    }

    /** Logs the call's line; it goes through only with an active session and a mapped id. */
    private boolean pass(String line, String id, String mappedId, String onPass) {
        boolean ok = sessionActive && mappedId != null;
        String outcome = ok ? onPass : !sessionActive ? " refused: no session" : " refused: no id for " + id;
        Log.i(TAG, line + outcome);
        return ok;
    }
}
