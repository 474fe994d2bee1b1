/*
 * Configures Schwimmen for the game framework: its id, options class and variants, plus the
 * factories for games, human controllers and robots. createRatingCalculators builds the rating
 * calculators for one variant, each with its own numeric id, and adds the duplicate-based ones
 * only when asked. createRobotRegister registers two robot players by name. Each robot has a
 * viewer factory that builds it for a given model and seat.
 */
package org.fenrenex.games.card.schwimmen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.fenrenex.game.GameFactory;
import org.fenrenex.game.GameVariant;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.config.AbstractGameConfig;
import org.fenrenex.game.controller.client.ControllerFactory;
import org.fenrenex.game.rating.AvgGamePoints;
import org.fenrenex.game.rating.AvgHandDuplicatePct;
import org.fenrenex.game.rating.AvgMatchDuplicatePct;
import org.fenrenex.game.rating.AvgMatchPosition;
import org.fenrenex.game.rating.GameWinStreak;
import org.fenrenex.game.rating.MatchWinStreak;
import org.fenrenex.game.rating.RatingCalculator;
import org.fenrenex.game.rating.TotalMatchesWon;
import org.fenrenex.game.robot.RobotRegister;
import org.fenrenex.game.viewer.Viewer;
import org.fenrenex.game.viewer.ViewerFactory;
import org.fenrenex.games.card.schwimmen.human.SchwimmenHumanControllerFactory;
import org.fenrenex.games.card.schwimmen.rating.TargetScoreRating;
import org.fenrenex.games.card.schwimmen.robot.SchwimmenRandy;
import org.fenrenex.games.card.schwimmen.robot.Sofie;
import org.fenrenex.util.SoftwareVersion;

public class SchwimmenConfig extends AbstractGameConfig
{

	public SchwimmenConfig(SoftwareVersion version)
	{
        // The first argument after the version class is the default variant and the remaining
        // three are the variants offered; the default is PASS_AFTER only when the locale language
        // is Dutch ("nl", as getLanguage gives it in lower case).
        super("schwimmen", version, SchwimmenOptions.class, Locale.getDefault().getLanguage().equals("nl") ? SchwimmenVariant.PASS_AFTER : SchwimmenVariant.SCHNAUZ, SchwimmenVariant.SCHNAUZ, SchwimmenVariant.PASS_BEFORE, SchwimmenVariant.PASS_AFTER);
	}

	@Override
	public List<RatingCalculator> createRatingCalculators(GameVariant variant, boolean withDuplicateRatings)
	{
		// Ids 2 to 11 are used, with 3 added before 2. Without duplicate ratings, ids 6 and 7 are
		// left out, so the list has eight entries instead of ten.
		List<RatingCalculator> result = new ArrayList<RatingCalculator>();
		
        result.add(new TotalMatchesWon(variant, 3));
        result.add(new AvgGamePoints(variant, 2, 1000, 10));
        result.add(new GameWinStreak(variant, 4));
        result.add(new MatchWinStreak(variant, 5));
        
        if (withDuplicateRatings)
        {
				result.add(new AvgHandDuplicatePct(variant, 6, 1000, 10));
				result.add(new AvgMatchDuplicatePct(variant, 7, 100, 10));
		}
		
		result.add(new AvgMatchPosition(variant, 8));

		// The three target-score ratings share the variant and differ only in id, name and the
		// target passed in: 320, 310 and 305.
		result.add(new TargetScoreRating(variant, 9, "ThirtyTwo", 320));
		result.add(new TargetScoreRating(variant, 10, "ThirtyOne", 310));
		result.add(new TargetScoreRating(variant, 11, "ThirtyHalf", 305));

		return result;
	}

	@Override
	public GameFactory<?, ?> createGameFactory()
	{
		return new SchwimmenGameFactory();
	}

	@Override
	public ControllerFactory createHumanControllerFactory()
	{
		return new SchwimmenHumanControllerFactory();
	}

	@Override
	public RobotRegister<?> createRobotRegister()
	{
		// Each robot is registered under its name with a factory that builds a new robot bound to
		// the given model and seat index; the player info it receives is not used. The last
		// argument is false for @Randy and true for @Sofie.
		RobotRegister register = new RobotRegister<SchwimmenModel>();
		
        register.registerRobotFactory("@Randy", null, new ViewerFactory<SchwimmenModel>()
        {

			@Override
			public Viewer createViewer(SchwimmenModel model	, int playerIndex, PlayerInfo playerInfo)
			{
				return new SchwimmenRandy(model, playerIndex);
			}
        	
        }, false);
        
        register.registerRobotFactory("@Sofie", null, new ViewerFactory<SchwimmenModel>()
        {

			@Override
			public Viewer createViewer(SchwimmenModel model	, int playerIndex, PlayerInfo playerInfo)
			{
				return new Sofie(model, playerIndex);
			}
        	
        }, true);
        
		return register;
	}

}
