/*
 * All clients in the process share one signed-in account and one set of matches, unlike Play
 * Games, where each device signs in its own player and the servers keep matches. A client keeps
 * the player it connected as, so activities of different players coexist only if each connects
 * before the account changes.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdateReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Google Play Games service, which can't be had here (see the README): one in-memory
 * service for the whole process, so that activities signed in as different players play one match
 * against each other. It serves Games.Players, TurnBasedMultiplayer, Invitations, Leaderboards and
 * Achievements, tells the other players' listeners of each change on the main looper, and gives the
 * host (the start and the tests) the device's sign-in and a read of what each player has.
 */
public final class PlayGamesStandIn
		implements Players, TurnBasedMultiplayer, Invitations, Leaderboards, Achievements {

	static final PlayGamesStandIn SERVICE = new PlayGamesStandIn();

	private static final long TWO_WEEKS_MS = 14L * 24 * 60 * 60 * 1000;

	private String account;
	private final Map<String, String> names = new HashMap<String, String>();
	private final Map<String, Match> matches = new LinkedHashMap<String, Match>();
	private final Map<String, Map<String, Long>> scores = new HashMap<String, Map<String, Long>>();
	private final Map<String, Set<String>> achievements = new HashMap<String, Set<String>>();
	private final Map<GoogleApiClient, OnTurnBasedMatchUpdateReceivedListener> matchListeners =
			new LinkedHashMap<GoogleApiClient, OnTurnBasedMatchUpdateReceivedListener>();
	private final Map<GoogleApiClient, OnInvitationReceivedListener> invitationListeners =
			new LinkedHashMap<GoogleApiClient, OnInvitationReceivedListener>();

	// ---- the host's side: the device's account and what each player has ----

	/** Signs the device in as this player, where the device's own sign-in screens would. */
	public static void signIn(String playerId, String displayName) {
		SERVICE.account = playerId;
		SERVICE.names.put(playerId, displayName);
	}

	static void signOut() {
		SERVICE.account = null;
	}

	/** The device's account, or null. */
	public static String account() {
		return SERVICE.account;
	}

	/** This player's matches as the player's inbox shows them, the latest first. */
	public static List<TurnBasedMatch> inbox(String playerId) {
		List<TurnBasedMatch> inbox = new ArrayList<TurnBasedMatch>();
		for (Match match : SERVICE.matches.values()) {
			if (match.players.contains(playerId) && !match.left.contains(playerId)) {
				inbox.add(0, match.view(playerId));
			}
		}
		return inbox;
	}

	/** This player's best score on that leaderboard, or null. */
	public static Long score(String playerId, String leaderboardId) {
		Map<String, Long> board = SERVICE.scores.get(playerId);
		return board == null ? null : board.get(leaderboardId);
	}

	public static Set<String> unlockedAchievements(String playerId) {
		Set<String> unlocked = SERVICE.achievements.get(playerId);
		return unlocked == null ? Collections.<String>emptySet() : unlocked;
	}

	/** Forgets everything: a new service. */
	public static void reset() {
		SERVICE.account = null;
		SERVICE.names.clear();
		SERVICE.matches.clear();
		SERVICE.scores.clear();
		SERVICE.achievements.clear();
		SERVICE.matchListeners.clear();
		SERVICE.invitationListeners.clear();
	}

	// ---- Players ----

	@Override
	public Player getCurrentPlayer(GoogleApiClient client) {
		return new Player(names.get(client.getPlayerId()));
	}

	@Override
	public String getCurrentPlayerId(GoogleApiClient client) {
		return client.getPlayerId();
	}

	// ---- TurnBasedMultiplayer ----

	@Override
	public PendingResult<InitiateMatchResult> createMatch(GoogleApiClient client, TurnBasedMatchConfig config) {
		String me = client.getPlayerId();
		int slots = config.getAutoMatchCriteria() == null ? 0
				: config.getAutoMatchCriteria().getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS);
		// Auto-match here at once joins the first running, unexpired match that has a free slot
		// and doesn't hold the caller, or else makes a new match; the joiner takes the turn if the
		// match was waiting. Play Games does its matching on its servers.
		if (config.getInvitedPlayerIds().isEmpty() && slots > 0) {
			for (Match match : matches.values()) {
				if (match.freeSlots > 0 && running(match) && !match.expired() && !match.players.contains(me)) {
					match.players.add(me);
					match.joined.add(me);
					if (--match.freeSlots == 0) {
						match.status = TurnBasedMatch.MATCH_STATUS_ACTIVE;
					}
					if (match.turn == null) {
						match.turn = me;
					}
					moved(match, me);
					return answer(GamesStatusCodes.STATUS_OK, match, me);
				}
			}
		}
		return answer(GamesStatusCodes.STATUS_OK, newMatch(me, config.getInvitedPlayerIds(), slots), me);
	}

	@Override
	public PendingResult<UpdateMatchResult> takeTurn(GoogleApiClient client, String matchId, byte[] matchData,
			String pendingParticipantId) {
		String me = client.getPlayerId();
		Match match = matches.get(matchId);
		int status = checkTurn(match, me);
		if (status == GamesStatusCodes.STATUS_OK) {
			match.data = matchData;
			pass(match, me, pendingParticipantId);
		}
		return answer(status, match, me);
	}

	/** Completes the match with this data; on a completed match, this player acknowledges it. */
	@Override
	public PendingResult<UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId, byte[] matchData) {
		String me = client.getPlayerId();
		Match match = matches.get(matchId);
		int status = match != null && match.status == TurnBasedMatch.MATCH_STATUS_COMPLETE
				? GamesStatusCodes.STATUS_OK : checkTurn(match, me);
		if (status == GamesStatusCodes.STATUS_OK) {
			if (matchData != null) {
				match.data = matchData;
			}
			match.status = TurnBasedMatch.MATCH_STATUS_COMPLETE;
			match.turn = null;
			match.finished.add(me);
			moved(match, me);
		}
		return answer(status, match, me);
	}

	@Override
	public PendingResult<UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId) {
		return finishMatch(client, matchId, null);
	}

	@Override
	public PendingResult<LeaveMatchResult> leaveMatchDuringTurn(GoogleApiClient client, String matchId,
			String pendingParticipantId) {
		String me = client.getPlayerId();
		Match match = matches.get(matchId);
		int status = checkTurn(match, me);
		if (status == GamesStatusCodes.STATUS_OK) {
			match.left.add(me);
			pass(match, me, pendingParticipantId);
		}
		return answer(status, match, me);
	}

	/** Cancels the match: invitations to it are withdrawn, and the players in it hear of it. */
	@Override
	public PendingResult<CancelMatchResult> cancelMatch(GoogleApiClient client, String matchId) {
		String me = client.getPlayerId();
		final Match match = matches.get(matchId);
		int status = match == null || !running(match) ? GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH
				: GamesStatusCodes.STATUS_OK;
		if (status == GamesStatusCodes.STATUS_OK) {
			match.status = TurnBasedMatch.MATCH_STATUS_CANCELED;
			moved(match, me);
			for (final Map.Entry<GoogleApiClient, OnInvitationReceivedListener> entry : invitationListeners.entrySet()) {
				String player = entry.getKey().getPlayerId();
				if (match.players.contains(player) && !match.joined.contains(player)) {
					post(new Runnable() {
						@Override
						public void run() {
							entry.getValue().onInvitationRemoved(match.id);
						}
					});
				}
			}
		}
		return answer(status, match, me);
	}

	/** A new match with the same players, the asker first, once per completed match. */
	@Override
	public PendingResult<InitiateMatchResult> rematch(GoogleApiClient client, String matchId) {
		String me = client.getPlayerId();
		Match old = matches.get(matchId);
		if (old == null || old.status != TurnBasedMatch.MATCH_STATUS_COMPLETE) {
			return answer(GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH, null, me);
		}
		if (old.rematched) {
			return answer(GamesStatusCodes.STATUS_MATCH_ERROR_ALREADY_REMATCHED, null, me);
		}
		old.rematched = true;
		List<String> others = new ArrayList<String>(old.players);
		others.remove(me);
		return answer(GamesStatusCodes.STATUS_OK, newMatch(me, others, 0), me);
	}

	@Override
	public void registerMatchUpdateListener(GoogleApiClient client, OnTurnBasedMatchUpdateReceivedListener listener) {
		matchListeners.put(client, listener);
	}

	@Override
	public Intent getInboxIntent(GoogleApiClient client) {
		// A bare action intent that the host must answer, unlike Play Games' intent for its own
		// inbox screen.
		return new Intent(ACTION_INBOX);
	}

	@Override
	public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers,
			boolean allowAutomatch) {
		// allowAutomatch is ignored here; only the player counts go into the intent.
		return new Intent(ACTION_SELECT_OPPONENTS).putExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minPlayers)
				.putExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxPlayers);
	}

	// ---- Invitations ----

	@Override
	public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
		invitationListeners.put(client, listener);
	}

	// ---- Leaderboards and Achievements ----

	@Override
	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		submitScore(client, leaderboardId, score, null);
	}

	@Override
	public void submitScore(GoogleApiClient client, String leaderboardId, long score, String scoreTag) {
		// Always keeps the larger score, whatever order the leaderboard has in Play Games, and
		// drops scoreTag.
		Long best = score(client.getPlayerId(), leaderboardId);
		if (best == null || score > best) {
			if (!scores.containsKey(client.getPlayerId())) {
				scores.put(client.getPlayerId(), new HashMap<String, Long>());
			}
			scores.get(client.getPlayerId()).put(leaderboardId, score);
		}
	}

	@Override
	public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
			String leaderboardId, int span, int leaderboardCollection) {
		// span and leaderboardCollection are ignored: every span gives the one best score.
		Long best = score(client.getPlayerId(), leaderboardId);
		return new PendingResult<LoadPlayerScoreResult>(new Answer(GamesStatusCodes.STATUS_OK, null, null,
				best == null ? null : new LeaderboardScore(best)));
	}

	@Override
	public void unlock(GoogleApiClient client, String id) {
		if (!achievements.containsKey(client.getPlayerId())) {
			achievements.put(client.getPlayerId(), new HashSet<String>());
		}
		achievements.get(client.getPlayerId()).add(id);
	}

	// ---- the service's own workings ----

	/** One match as the service keeps it; participant "p_N" is the Nth of players. */
	private final class Match {
		/**
		 * Ids are match_N, counted from the stored matches, and participant ids are p_N by
		 * position in players, unlike Play Games' opaque ids; pass depends on that form.
		 */
		final String id = "match_" + (matches.size() + 1);
		final List<String> players = new ArrayList<String>();
		final Set<String> joined = new HashSet<String>();
		final Set<String> finished = new HashSet<String>();
		final Set<String> left = new HashSet<String>();
		int status;
		int freeSlots;
		/** The player whose turn it is; null while the turn waits for an auto-match player. */
		String turn;
		byte[] data;
		boolean rematched;
		long movedAt = SystemClock.elapsedRealtime();

		/** A running match that no one has moved for two weeks. */
		boolean expired() {
			return running(this) && SystemClock.elapsedRealtime() - movedAt > TWO_WEEKS_MS;
		}

		TurnBasedMatch view(String playerId) {
			int shownStatus = expired() ? TurnBasedMatch.MATCH_STATUS_EXPIRED : status;
			int turnStatus;
			if (status == TurnBasedMatch.MATCH_STATUS_COMPLETE) {
				turnStatus = finished.contains(playerId) ? TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE
						: TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN;
			} else if (playerId.equals(turn)) {
				turnStatus = TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN;
			} else {
				turnStatus = joined.contains(playerId) ? TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN
						: TurnBasedMatch.MATCH_TURN_STATUS_INVITED;
			}
			ArrayList<String> participantIds = new ArrayList<String>();
			for (int i = 1; i <= players.size(); i++) {
				participantIds.add("p_" + i);
			}
			return new TurnBasedMatch(id, data, shownStatus, turnStatus, freeSlots,
					status == TurnBasedMatch.MATCH_STATUS_COMPLETE && !rematched,
					new ArrayList<String>(players), participantIds);
		}
	}

	/** The result of every call: its status and the match as the caller sees it, or the score asked for. */
	private static final class Answer implements InitiateMatchResult, UpdateMatchResult, LeaveMatchResult,
			CancelMatchResult, LoadPlayerScoreResult {
		private final Status status;
		private final TurnBasedMatch match;
		private final String matchId;
		private final LeaderboardScore score;

		Answer(int statusCode, TurnBasedMatch match, String matchId, LeaderboardScore score) {
			this.status = new Status(statusCode);
			this.match = match;
			this.matchId = matchId;
			this.score = score;
		}

		@Override
		public Status getStatus() {
			return status;
		}

		@Override
		public TurnBasedMatch getMatch() {
			return match;
		}

		@Override
		public String getMatchId() {
			return matchId;
		}

		@Override
		public LeaderboardScore getScore() {
			return score;
		}
	}

	@SuppressWarnings("unchecked")
	private <R extends Result> PendingResult<R> answer(int statusCode, Match match, String me) {
		return new PendingResult<R>((R) new Answer(statusCode, match == null ? null : match.view(me),
				match == null ? null : match.id, null));
	}

	/** A new match of its creator, who has the first turn, and the invited players, who hear of it. */
	private Match newMatch(String creator, List<String> invited, int autoMatchSlots) {
		final Match match = new Match();
		match.players.add(creator);
		match.players.addAll(invited);
		match.joined.add(creator);
		match.turn = creator;
		match.freeSlots = autoMatchSlots;
		match.status = autoMatchSlots > 0 ? TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING
				: TurnBasedMatch.MATCH_STATUS_ACTIVE;
		matches.put(match.id, match);
		final Invitation invitation = new Invitation(match.id, new Player(names.get(creator)));
		for (final Map.Entry<GoogleApiClient, OnInvitationReceivedListener> entry : invitationListeners.entrySet()) {
			if (invited.contains(entry.getKey().getPlayerId())) {
				post(new Runnable() {
					@Override
					public void run() {
						entry.getValue().onInvitationReceived(invitation);
					}
				});
			}
		}
		return match;
	}

	private boolean running(Match match) {
		return match.status == TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING
				|| match.status == TurnBasedMatch.MATCH_STATUS_ACTIVE;
	}

	/** Only the player whose turn it is may move, and only in a running match. */
	private int checkTurn(Match match, String me) {
		if (match == null || !running(match) || match.expired()) {
			return GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH;
		}
		return me.equals(match.turn) ? GamesStatusCodes.STATUS_OK
				: GamesStatusCodes.STATUS_MATCH_ERROR_INVALID_PARTICIPANT_STATE;
	}

	/** Passes the turn to that participant, or to the auto-match slot for null. */
	private void pass(Match match, String me, String participantId) {
		// Parses p_N back to index N-1, so "p_2" is players.get(1); any other id form throws.
		match.turn = participantId == null ? null
				: match.players.get(Integer.parseInt(participantId.substring(2)) - 1);
		if (match.turn != null) {
			match.joined.add(match.turn);
		}
		moved(match, me);
	}

	/** Records a move, and tells the other players in the match, each with their own view of it. */
	private void moved(Match match, String me) {
		match.movedAt = SystemClock.elapsedRealtime();
		for (final Map.Entry<GoogleApiClient, OnTurnBasedMatchUpdateReceivedListener> entry : matchListeners.entrySet()) {
			String player = entry.getKey().getPlayerId();
			if (player != null && !player.equals(me) && match.joined.contains(player)) {
				final TurnBasedMatch view = match.view(player);
				post(new Runnable() {
					@Override
					public void run() {
						entry.getValue().onTurnBasedMatchReceived(view);
					}
				});
			}
		}
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
