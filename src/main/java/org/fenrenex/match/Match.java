/*
 * Records one match with its id, variant, software version, seed, per-player results, counters,
 * state and timestamps. It turns those results into contest results and player ratings. The static
 * helpers accept any MatchResult list and return an empty list for null. The instance methods read
 * the results field, which neither constructor assigns, so isFinished and getAllRatingResults need
 * it to be non-null.
 */
package org.fenrenex.match;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.fenrenex.game.controller.server.GameSeed;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.PlayerRating;
import org.fenrenex.util.SoftwareVersion;

public class Match implements Serializable
{
	private static final long serialVersionUID = -8200186670742017414L;

	private int matchId;

	private long variantId;

	private SoftwareVersion version;

	private GameSeed seed;

	private List<MatchResult> results;

	private int dispenseCount;

	private int openCount;

	private MatchState state;

	private Date created;

	private Date closed;

	private Date archived;

	public Match()
	{
	}

	public Match(int matchId, long variantId, SoftwareVersion version,
			GameSeed seed)
	{
		super();
		this.matchId = matchId;
		this.variantId = variantId;
		this.version = version;
		this.seed = seed;
		// A match built this way starts in NEW with the current time as its creation date, while
		// closed and archived stay null here.
		this.state = MatchState.NEW;
		this.created = new Date();
	}

	// Takes each result's contest result at the given index, or null where a
	// result has no entry at that index.
	public static List<ContestResult> contestResultsAt(
			List<MatchResult> results, int index)
	{
		List<ContestResult> contestResults = new ArrayList<ContestResult>();
		if (results != null)
		{
			for (MatchResult matchPlayer : results)
			{
				// For example, index 1 over results holding 3, 1 and 2 entries gives [r1, null,
				// r1]. The output keeps one slot per result so positions line up with players.
				if (matchPlayer.getResultCount() > index)
					contestResults.add(matchPlayer.getResult(index));
				else
					contestResults.add(null);
			}
		}
		return contestResults;
	}

	public static List<ContestResult> toContestResults(
			List<MatchResult> matchResults)
	{
		List<ContestResult> contestResults = new ArrayList<ContestResult>();
		if (matchResults != null)
		{
			for (MatchResult matchResult : matchResults)
			{
				// Takes each result's overall contest result rather than one at an index, giving
				// one entry per result in the same order.
				contestResults.add(matchResult.getContestResult());
			}
		}
		return contestResults;
	}

	public boolean isFinished()
	{
		// An empty list counts as finished.
		for (MatchResult matchPlayer : results)
		{
			if (!matchPlayer.isFinished())
				return false;
		}
		return true;
	}

	public int getMatchId()
	{
		return matchId;
	}

	public List<PlayerRating> getRatingResults(int index)
	{
		List<PlayerRating> result = new ArrayList<PlayerRating>();
		if (this.results == null)
			return result;
		for (MatchResult matchResult : this.results)
		{
			ContestResult contestResult = matchResult.getResult(index);
			// Players with no result at this index are skipped, so unlike contestResultsAt the
			// list can be shorter than results and positions do not line up.
			if (contestResult != null)
			{
				result.add(new PlayerRating(matchResult.getPlayerId(), matchResult.getRating(), contestResult));
			}
		}
		return result;
	}
	
	public List<PlayerRating> getAllRatingResults()
	{
		List<PlayerRating> result = new ArrayList<PlayerRating>();
		for (MatchResult matchResult : this.results)
		{
			// Adds one entry per result with no null check on the contest result, so the output
			// stays the same length as results.
			result.add(new PlayerRating(matchResult.getPlayerId(), matchResult.getRating(), matchResult.getContestResult()));
		}
		return result;
	}

	public List<MatchResult> getResults()
	{
		return results;
	}

	public GameSeed getSeed()
	{
		return seed;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("Match: id=");
		sb.append(matchId);
		sb.append(",variant=");
		sb.append(variantId);
		sb.append(",version=");
		sb.append(version);
		sb.append(",state=");
		sb.append(state);
		sb.append("\n  seed=");
		sb.append(seed);
		sb.append("\n  ");
		sb.append("created=");
		sb.append(created);
		sb.append(",closed=");
		sb.append(closed);
		sb.append(",archived=");
		sb.append(archived);
		sb.append("\n  dispensed=");
		sb.append(dispenseCount);
		sb.append(",open=");
		sb.append(openCount);
		sb.append("\n  Played before by:\n");
		// A null results list prints a dash in place of player lines.
		if (results == null)
		{
			sb.append("-");
		} 
		else
		{
			for (MatchResult result : results)
			{
				sb.append(result.toString());
				sb.append("\n");
			}
		}
		return sb.toString();
	}

}
