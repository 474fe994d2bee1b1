package org.fenrenex.android.card;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.games.schwimmen.R;
import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.android.sprite.SpriteManager;
import org.fenrenex.android.util.Tooltip;
import org.fenrenex.card.CardCollectionId;
import org.fenrenex.execute.ThrottledExecutor;

/**
 * A view with one hand per seat on green felt. It draws the sprites and feeds touches to the
 * sprite manager. It does not listen to the sprite manager itself: a subclass subscribes a
 * SpriteListener that invalidates on renderRequested and passes drags to dragStarted, dragDone
 * and dragAborted.
 */
public abstract class CardTable extends ViewGroup {

   private static final int FELT_COLOR = 0xFF1E6B30;

   private final FenreNexActivity activity;

   private final SpriteManager spriteManager;

   private final Deck deck = new Deck();

   private final Hand[] hands;

   public CardTable(FenreNexActivity activity, ThrottledExecutor executor, int seatCount) {
      super(activity);
      this.activity = activity;
      setWillNotDraw(false);
      spriteManager = new SpriteManager(executor);
      hands = new Hand[seatCount];
      for (int seat = 0; seat < seatCount; seat++) {
         hands[seat] = new Hand(new CardCollectionId("seat" + seat), getResources(),
               spriteManager, activity.getDrawable(R.drawable.g4a_name_frame),
               getHandOrientation(seat));
         hands[seat].setDeck(deck);
      }
   }

   public SpriteManager getSpriteManager() {
      return spriteManager;
   }

   public Deck getDeck() {
      return deck;
   }

   public Hand getHand(int seat) {
      return hands[seat];
   }

   public GamePreferences getPreferences() {
      return activity.getGameApplication().getPreferences();
   }

   /**
    * Called from the constructor for each seat.
    */
   protected Hand.Orientation getHandOrientation(int seat) {
      return Hand.Orientation.HORIZONTAL;
   }

   /**
    * Marks the hand of the seat as the current player's (-1: none).
    */
   public void setActivePlayer(int seat) {
      for (int i = 0; i < hands.length; i++) {
         hands[i].setActive(i == seat);
      }
      layoutActivePlayer(true);
   }

   /**
    * The mark is the hand's label colour, so this only draws again.
    */
   public void layoutActivePlayer(boolean animate) {
      invalidate();
   }

   public void showTooltip(Tooltip tooltip) {
      Toast.makeText(getContext(), tooltip.getText(), Toast.LENGTH_SHORT).show();
   }

   protected void dragStarted(CardContainer container, int index) {
   }

   protected void dragDone(CardContainer container, int index, Point position) {
      undoDrag(container, index);
   }

   protected void dragAborted(CardContainer container, int index, Point position) {
      undoDrag(container, index);
   }

   /**
    * The card goes back to its origin, without a drop shadow.
    */
   public void undoDrag(CardContainer container, int index) {
      CardSprite sprite = container.getSprite(index);
      sprite.moveToOrigin();
      sprite.setDropShadowAlpha(0);
      invalidate();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      canvas.drawColor(FELT_COLOR);
      spriteManager.draw(canvas);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      return spriteManager.onTouchEvent(event);
   }
}
