package org.fenrenex.games.card.schwimmen.robot;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.robot.Robot;
import org.fenrenex.games.card.schwimmen.SchwimmenModel;
import org.fenrenex.games.card.schwimmen.SchwimmenRules;
import org.fenrenex.games.card.schwimmen.SchwimmenVariant;
import org.fenrenex.games.card.schwimmen.move.AcceptHand;
import org.fenrenex.games.card.schwimmen.move.ExchangeAll;
import org.fenrenex.games.card.schwimmen.move.ExchangeSingle;
import org.fenrenex.games.card.schwimmen.move.Pass;
import org.fenrenex.games.card.schwimmen.move.Skip;

public class Sofie implements Robot {

    private static final boolean DEBUG = false;
    
    private final SchwimmenModel model;
    private final SchwimmenVariant variant;
    
    private final int mySeat;
    private final SchwimmenRules rules;

    /**
     * Outputs of optimizePoints, overwritten by every call and read right after it by selectMove.
     */
    private int bestScore;
    private int bestTableScore;

    public Sofie(SchwimmenModel model, int seat) {
        this.model = model;
        this.mySeat = seat;
        this.rules = new SchwimmenRules(model);
        this.variant = model.getVariant();
    }

    @Override
    public Move getMove() {
        return selectMove();
    }

    private Move selectMove() {
        if (model.isAcceptStage()) {
            return new AcceptHand(acceptHand());
        }
        SchwimmenVariant variant = model.getVariant();
        boolean possiblePass =  rules.canPass(mySeat);
        // Pass after exchanging unless the variant is PASS_BEFORE; on the last turn always.
        boolean passAfter = ((variant != SchwimmenVariant.PASS_BEFORE))
                || rules.isLastTurn();
        Move bestMove = optimizePoints(possiblePass, passAfter);
        if (rules.isLastTurn()) {
            // Last turn: if no option beats the current hand, keep it.
            if (bestScore < calcMyScore()) {
                if (variant == SchwimmenVariant.SCHNAUZ) {
                	return new Skip(true);
                } else {
                    return new Pass();
                }
            }
        } else {
            // Good enough: play now, adding a pass after a single exchange outside PASS_BEFORE.
            if (bestScore >= enoughPoints()) {
                if ((variant != SchwimmenVariant.PASS_BEFORE) && (bestMove instanceof ExchangeSingle)) {
                    ((ExchangeSingle)bestMove).setPassAfter(true);
                }
                return bestMove;
            }
            //check for skiping or passing until its our move
            Move delayMove = optimizePoints(false, rules.isLastTurn());
            //less points for next move, or same score and the table would not get worse
            boolean betterNextRound;
            // Equal score: waiting is preferred when the chosen exchange leaves the table at least
            // as strong as now.
            if (bestScore == calcMyScore()) {
                int tabelScore = SchwimmenRules.getScore(new Cards(model.getOpenTableCards()));
                betterNextRound = (bestTableScore >= tabelScore);
            } else {
                betterNextRound = (bestScore < calcMyScore());
            }
            // Skip is used only in SCHNAUZ; other variants play the no-pass move.
            if (betterNextRound && (variant == SchwimmenVariant.SCHNAUZ)) {
                return new Skip(false);
            } else {
                return delayMove;
            }
        }
        return bestMove;
    }

    /**
     * If we have 110 points or more, we should accept the hand
     */
    public boolean acceptHand() {
        return calcMyScore() >= 110;
    }

    /**
     * @return my current score index
     * this is the best score achieved by looking at the cart values
     */
    public int calcMyScore() {
        return SchwimmenRules.getScore(model.getHandCards(mySeat));
    }

    /**
     * Calculate some interesting score and find the cart to switch
     * this method assumes the possibility to exchange all table cards with the stack
     * @param canPass check if passing is an option, and what is the value of passing
     * @param defaultPass pass option
     * @return the move, that will lead the bot in the some winning direction
     */
    private Move optimizePoints(boolean canPass, boolean defaultPass) {
        Move move = null;
        Cards openTableCards = model.getOpenTableCards();
        int myScore = this.calcMyScore();
        // MAX_VALUE lets any exchange win the equal-score tie-break when passing is not
        // considered.
        bestTableScore = Integer.MAX_VALUE;
        if (canPass) {
            move = new Pass();
            this.bestScore = myScore;
            this.bestTableScore = SchwimmenRules.getScore(openTableCards);
        } else {
            // MIN_VALUE makes the first tried exchange pass the test below.
            this.bestScore = Integer.MIN_VALUE;
        }
        if (defaultPass) {
            // Exchanging all gives the table's score; my old hand then becomes the table.
            int scoreAfterPass = SchwimmenRules.getScore(openTableCards);
            if (scoreAfterPass > this.bestScore) {
                this.bestScore = scoreAfterPass;
                move = new ExchangeAll(true);
                this.bestTableScore = myScore;
            }
        } else if (variant == SchwimmenVariant.SCHNAUZ) {
            int scoreSkip;
            scoreSkip = SchwimmenRules.getScore(openTableCards);
            if (scoreSkip > this.bestScore) {
                this.bestScore = scoreSkip;
                move =  new ExchangeAll(false);
                this.bestTableScore = myScore;
            }
        }
        Cards handCards = model.getHandCards(mySeat);
        // Tries all nine hand/table swaps, scoring my hand and the table left behind.
        for (int openCard = 0; openCard < 3; openCard++) {
            Card card2Take = openTableCards.getCard(openCard); //from table
            for (int handCard = 0; handCard < 3; handCard++) {
                Card cardToPut = handCards.getCard(handCard); //from my hand
                //assume exchange
                Cards updatedHand = new Cards(handCards);
                updatedHand.setCard(handCard, card2Take);
                int score = SchwimmenRules.getScore(updatedHand);
                //after the switch the open board will look different
                Cards updatedTable = new Cards(openTableCards);
                updatedTable.setCard(openCard, cardToPut);
                int tableScore = SchwimmenRules.getScore(updatedTable);
                // A higher score is taken only if the table left behind is no stronger than my
                // hand, below enoughPoints, or weaker than the current best table.
                if (score > bestScore && (bestScore == Integer.MIN_VALUE || score >= tableScore || tableScore < enoughPoints() || tableScore < bestTableScore)) {
                    bestScore = score;
                    bestTableScore = tableScore;
                    move = new ExchangeSingle(handCard, cardToPut, openCard, card2Take, defaultPass);
                } else if (score == bestScore && tableScore < bestTableScore) {
                    bestScore = score; //update score and card
                    bestTableScore = tableScore;
                    move = new ExchangeSingle(handCard, cardToPut, openCard, card2Take, defaultPass);
                }
            }
        }
        return move;
    }

    /**
     * @return the minimal highscore that we are happy with
     */
    private int enoughPoints() {
        int passCount = rules.getPassCount();
        int current = model.getPublicModel().getStageCounter().getMove();
        // The threshold drops each move: e.g. move 5 with no pass gives 280 in SCHNAUZ, 260
        // otherwise; after a pass, 240.
        if (passCount == 0) {
            return (variant == SchwimmenVariant.SCHNAUZ) ? (300 - current * 4)
                    : (290 - 6 * current);
        } else {
            return 270 - 6 * current;
        }
    }

    @Override
    public String toString() {
        return "Sofie[seat=" + mySeat + "]";
    }

    @Override
    public void dispose() {
    }

}
