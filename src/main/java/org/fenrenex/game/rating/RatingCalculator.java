package org.fenrenex.game.rating;

import java.util.List;

/**
 * Updates a rating from a result; otherResults are results of other players on the same deal.
 * Each update returns whether the rating changed.
 */
public interface RatingCalculator extends RatingDescriptor {

   boolean updateRatingAfterGame(Rating rating, ContestResult result,
         List<ContestResult> otherResults);

   boolean updateRatingAfterMatch(Rating rating, ContestResult result,
         List<ContestResult> otherResults);
}
