/*
 * Validates moves against a SchwimmenModel without changing it. Each move method returns a
 * MoveFailed with a reason, or MoveResult.SUCCESS. Static helpers score a three-card hand and turn
 * the three seats' hand scores into victory points. Which moves are allowed depends on the
 * variant: SCHNAUZ uses skip and close instead of pass. The last turn begins once someone has
 * closed or two seats have passed.
 */
package org.fenrenex.games.card.schwimmen;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;
import org.fenrenex.game.Rules;
import org.fenrenex.game.move.MoveFailed;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.games.card.schwimmen.move.SchwimmenMoveHandler;

public class SchwimmenRules implements Rules, SchwimmenMoveHandler {

   /**
    * Sizes every per-seat array in the public model and bounds every seat loop here.
    */
   public static final int SEAT_COUNT = 3;

   public static final int MAX_GAMES = 26;

   public static final int MATCH_VICTORY_POINTS = 100;

   private final SchwimmenModel model;

   public SchwimmenRules(SchwimmenModel model) {
      this.model = model;
   }

   public static int getScore(Card[] hand) {
      return getScore(hand[0], hand[1], hand[2]);
   }

   public static int getScore(Cards hand) {
      return getScore(hand.getCard(0), hand.getCard(1), hand.getCard(2));
   }

   /**
    * Three of a kind scores 320 for aces and 305 for any other face. Otherwise the score is the
    * best single-suit total. score1 collects every card sharing card1's suit, score2 adds card3
    * when it matches card2's suit, and score3 stands alone. The maximum of the three is returned.
    * Example: ace and king of hearts plus seven of spades gives score1 110+100=210, score2 100 and
    * score3 70, so the result is 210.
    */
   public static int getScore(Card card1, Card card2, Card card3) {
      Face face1 = card1.getFace();
      Face face2 = card2.getFace();
      Face face3 = card3.getFace();
      boolean threeOfAKind = face1 == face2 && face2 == face3;
      if (threeOfAKind) {
         if (face1 == Face.ACE)
            return 320;
         return 305;
      }
      Suit suit1 = card1.getSuit();
      Suit suit2 = card2.getSuit();
      Suit suit3 = card3.getSuit();
      int score1 = getFaceScore(face1);
      int score2 = getFaceScore(face2);
      int score3 = getFaceScore(face3);
      if (suit1 == suit2) {
         score1 += score2;
      }
      if (suit1 == suit3) {
         score1 += score3;
      }
      int score = score1;
      if (suit2 == suit3) {
         score2 += score3;
      }
      score = Math.max(score, score2);
      score = Math.max(score, score3);
      return score;
   }

   /**
    * Covers only seven through ace, so any lower face throws a RuntimeException naming it.
    */
   public static int getFaceScore(Face face) {
      switch (face) {
      case SEVEN:
         return 70;
      case EIGHT:
         return 80;
      case NINE:
         return 90;
      case TEN:
      case JACK:
      case QUEEN:
      case KING:
         return 100;
      case ACE:
         return 110;
      default:
         throw new RuntimeException(face.toString());
      }
   }

   @Override
   public MoveResult moveAcceptHand(int seat, boolean accept) {
      if (seat != model.getCurrentPlayer())
         return new MoveFailed("illegal player: " + seat);
      if (!model.isAcceptStage())
         return new MoveFailed("not in accept stage");
      return MoveResult.SUCCESS;
   }

   @Override
   public MoveResult moveExchangeOne(int seat, int hand, Card handCard, int table, Card tableCard, boolean pass) {
      // check if current seat 
      if (seat != model.getCurrentPlayer())
         return new MoveFailed("illegal player: " + seat);
      if (model.isAcceptStage())
         return new MoveFailed("accept stage");
      // in the last turn the exchange has to pass
      if (!pass && isLastTurn())
         return new MoveFailed("must pass");
      // check if pass before is allowed
      if (model.getVariant().isPassBefore() && pass && !isLastTurn())
         return new MoveFailed("cannot pass after turn");
      // check if table card matches
      Card expectedTableCard = model.getOpenTableCards().getCard(table);
      if (!expectedTableCard.equals(tableCard))
         return new MoveFailed("illegal table card: " + tableCard + " != " + expectedTableCard);
      return MoveResult.SUCCESS;
   }

   @Override
   public MoveResult moveExchangeAll(int seat, boolean pass) {
      // check if current seat
      if (seat != model.getCurrentPlayer())
         return new MoveFailed("illegal player: " + seat);
      SchwimmenVariant variant = model.getVariant();
      // check if close is allowed
      if (pass) {
         if (variant == SchwimmenVariant.SCHNAUZ) {
            if (!canClose(seat))
               return new MoveFailed("cannot close: " + seat);
         }
      } else {
         // in the last turn the other variants must close
         if (isLastTurn() && variant != SchwimmenVariant.SCHNAUZ) {
            return new MoveFailed("must close");
         }
      }
      if (model.isAcceptStage())
         return new MoveFailed("accept stage");
      return MoveResult.SUCCESS;
   }

   /**
    * True as soon as a closer is recorded, or when exactly two of the three seats have passed.
    */
   public boolean isLastTurn() {
      if (model.getCloser() >= 0)
         return true;
      return getPassCount() == 2;
   }

   public int getPassCount() {
      int passCount = 0;
      for (int seat = 0; seat < SEAT_COUNT; seat++) {
         if (model.hasPassed(seat))
            passCount++;
      }
      return passCount;
   }

   /**
    * The checks run in order and the first match decides. Example: under PASS_AFTER at move 5,
    * with no closer and one seat passed, every early return is skipped and the count of 1 gives
    * false.
    */
   public boolean canPass(int seat) {
      // check if current seat
      if (seat != model.getCurrentPlayer())
         return false;
      // in accept stage cannot pass 
      if (model.isAcceptStage())
         return false;
      SchwimmenVariant variant = model.getVariant();
      // in variant SCHNAUZ one is not allowed to pass as we have skip instead
      if (variant == SchwimmenVariant.SCHNAUZ)
         return false;
      // in variant pass before one can always pass
      if (variant.isPassBefore())
         return true;
      // in variant pass after one can pass during the first moves
      if (model.getPublicModel().getStageCounter().getMove() <= 3)
         return true;
      // one can pass once somebody has closed
      if (model.getCloser() >= 0)
         return true;
      // otherwise only when two players have passed
      int passCount = 0;
      for (int i = 0; i < SEAT_COUNT; i++) {
         if (model.hasPassed(i))
            passCount++;
      }
      return passCount == 2;
   }

   /**
    * Same conditions as canClose, so in SCHNAUZ any seat that may skip may also close.
    */
   public boolean canSkip(int seat) {
      // check if current seat
      if (seat != model.getCurrentPlayer())
         return false;
      // in accept stage cannot skip 
      if (model.isAcceptStage())
         return false;
      // only variant SCHNAUZ allows skipping
      return model.getVariant() == SchwimmenVariant.SCHNAUZ;
   }

   public boolean canClose(int seat) {
      // check if current seat
      if (seat != model.getCurrentPlayer())
         return false;
      // in accept stage cannot close
      if (model.isAcceptStage())
         return false;
      // only variant SCHNAUZ allows closing
      return model.getVariant() == SchwimmenVariant.SCHNAUZ;
   }

   @Override
   public MoveResult movePass(int seat) {
      // rules depend on variant
      if (!canPass(seat)) {
         return new MoveFailed("pass not allowed");
      }
      return MoveResult.SUCCESS;
   }

   /**
    * A skip with close set re-checks canClose, which cannot fail once canSkip has passed. A skip
    * without close fails on the last turn.
    */
   @Override
   public MoveResult moveSkip(int seat, boolean close) {
      // rules depend on variants
      if (!canSkip(seat)) {
         return new MoveFailed("skip not allowed");
      }
      if (close) {
         if (!canClose(seat)) {
            return new MoveFailed("cannot close: " + seat);
         }
      } else {
         if (isLastTurn())
            return new MoveFailed("must close");
      }
      return MoveResult.SUCCESS;
   }

   /**
    * A score of 320 marks three aces. A lone holder of three aces gets 12, two holders get 6 each,
    * three holders 4 each, and a seat without aces while another has them gets 0. Otherwise a
    * strict first place gets 8, second 4 and third 0, and tied places share their points. A tie
    * for first gives (8+4)/2=6, a three-way tie (8+4+0)/3=4, and a tie for second (4+0)/2=2.
    */
   public static int calcVictoryPoints(SchwimmenModel model, int seat) {
      int seat1 = (seat + 1) % SchwimmenRules.SEAT_COUNT;
      int seat2 = (seat + 2) % SchwimmenRules.SEAT_COUNT;
      int handScore1 = model.getHandScore(seat);
      int handScore2 = model.getHandScore(seat1);
      int handScore3 = model.getHandScore(seat2);
      if (handScore1 == 320) {
         // ultimo
         if (handScore2 == 320) {
            // double
            if (handScore3 == 320) {
               // triple
               return 4;
            } else {
               return 6;
            }
         } else if (handScore3 == 320) {
            return 6;
         }
         return 12;
      }

      if (handScore2 == 320 || handScore3 == 320) {
         return 0;
      }
      if (handScore1 > handScore2) {
         if (handScore1 > handScore3) {
            return 8;
         }
         if (handScore1 == handScore3) {
            return 6;
         }
         return 4;
      } else if (handScore1 == handScore2) {
         if (handScore1 > handScore3) {
            return 6;
         }
         if (handScore1 == handScore3) {
            return 4;
         }
         return 2;
      } else {
         // handScore1 < handScore2
         if (handScore1 > handScore3) {
            return 4;
         }
         if (handScore1 == handScore3) {
            return 2;
         }
         return 0;
      }
   }

}
