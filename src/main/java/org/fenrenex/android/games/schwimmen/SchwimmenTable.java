/*
 * Draws the Schwimmen card table: three seat hands, a shared three-card table hand, a direct-pass
 * button, a pass-after toggle, and one fading marker sprite per seat. Each layout pass sizes the
 * cards from the view size and then places the hands, buttons, labels and markers. On the local
 * player's turn, startTurn enables dragging. Drops are turned into Delegate calls, and a true
 * result ends the turn while a false one puts the cards back. The animate methods swap cards
 * through temporary sprite clones, so the real sprites stay at their slots.
 */
package org.fenrenex.android.games.schwimmen;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import org.fenrenex.android.FenreNexConfig;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.card.CardContainer;
import org.fenrenex.android.card.CardSprite;
import org.fenrenex.android.card.CardSpriteTag;
import org.fenrenex.android.card.CardTable;
import org.fenrenex.android.card.CardTurnAnimation;
import org.fenrenex.android.card.Deck;
import org.fenrenex.android.card.Hand;
import org.fenrenex.android.paintable.Paintable;
import org.fenrenex.android.sprite.BitmapPaintable;
import org.fenrenex.android.sprite.FadeAnimation;
import org.fenrenex.android.sprite.MoveAnimation;
import org.fenrenex.android.sprite.PaintableSprite;
import org.fenrenex.android.sprite.Sprite;
import org.fenrenex.android.sprite.SpriteListener;
import org.fenrenex.android.sprite.SpriteManager;
import org.fenrenex.android.util.ResourceLoader;
import org.fenrenex.android.util.Tooltip;
import org.fenrenex.card.Card;
import org.fenrenex.card.CardCollectionId;
import org.fenrenex.card.Cards;
import org.fenrenex.execute.ThrottledExecutor;
import org.fenrenex.games.card.schwimmen.SchwimmenRules;
import org.fenrenex.games.card.schwimmen.SchwimmenVariant;

/**
 * Also the click listener of the direct-pass button; see onClick.
 */
public class SchwimmenTable extends CardTable implements View.OnClickListener {

   /**
    * Callbacks for the local player's moves. Each returns whether the move was accepted, and only
    * on true does the table end the turn instead of putting the cards back.
    */
   public interface Delegate {
      /**
       * pass is the checked state of the pass-after button at the moment of the drop.
       */
      boolean exchangeAll(boolean pass);

      /**
       * handIndex is the dragged hand card and tableIndex is the table card it was dropped on.
       */
      boolean exchangeSingle(int handIndex, int tableIndex, boolean pass);

      boolean pass();

      /**
       * Called instead of pass for the SCHNAUZ variant; close carries the pass-after toggle state.
       */
      boolean skip(boolean close);
   }

   /**
    * Action label colors chosen in showPass by score: 305, 310 and 320 each get their own color,
    * and any other score gets the pass color.
    */
   private static final int ACTION_COLOR_305 = 0xFFFFCC00;

   private static final int ACTION_COLOR_310 = 0xFFFF6600;

   private static final int ACTION_COLOR_320 = 0xFFFF0000;

   private static final int ACTION_COLOR_PASS = 0xFFFFFF00;

   /**
    * Peak alpha of the skip markers; animateSkip fades up to it and back down from it.
    */
   private static final int MAX_ICON_ALPHA = 180;

   private Delegate delegate;

   private final SchwimmenVariant variant;

   private final Hand tableHand;

   private final ImageButton passDirectButton;

   private final TextView passDirectLabel;

   private final CompoundButton passAfterButton;

   private final TextView passAfterLabel;

   /**
    * One marker per seat, indexed by seat; it stays disabled until animateSkip enables it.
    */
   private final PaintableSprite[] skipSprite;

   public SchwimmenTable(FenreNexActivity activity,
         ThrottledExecutor throttledExecutor, SchwimmenVariant variant) {
      super(activity, throttledExecutor, SchwimmenRules.SEAT_COUNT);

      this.variant = variant;

      SpriteManager spriteManager = getSpriteManager();
      Resources resources = getResources();

      Drawable d = resources.getDrawable(R.drawable.g4a_name_frame);
      tableHand = new Hand(new CardCollectionId("table"), resources, spriteManager, d,
            Hand.Orientation.HORIZONTAL);
      tableHand.setDeck(getDeck());
      tableHand.setDepth(50);

      passDirectButton = new ImageButton(activity);
      passDirectButton.setBackgroundResource(R.drawable.button_pass_direct);
      passDirectButton.setOnClickListener(this);
      passDirectButton.setId(R.id.pass_direct_button);
      addView(passDirectButton);

      passDirectLabel = new TextView(activity);
      // In SCHNAUZ the same button means skip, so only the label changes here and onClick picks
      // the delegate call.
      passDirectLabel
            .setText(variant == SchwimmenVariant.SCHNAUZ ? R.string.skip : R.string.pass_direct);
      passDirectLabel.setTextSize(14);
      passDirectLabel.setTextColor(0xcfffffff);
      passDirectLabel.setGravity(Gravity.CENTER);
      addView(passDirectLabel);

      // Anonymous subclass because CompoundButton is abstract. With setClickable, taps toggle its
      // checked state through CompoundButton's own click handling, and that state is read when a
      // move goes to the delegate.
      passAfterButton = new CompoundButton(activity) {
      };
      passAfterButton.setClickable(true);
      passAfterButton.setBackgroundResource(R.drawable.button_pass_after);
      passAfterButton.setId(R.id.pass_after_button);
      addView(passAfterButton);

      passAfterLabel = new TextView(activity);
      passAfterLabel
            .setText(variant == SchwimmenVariant.SCHNAUZ ? R.string.close : R.string.pass_after);
      passAfterLabel.setTextSize(14);
      passAfterLabel.setTextColor(0xcfffffff);
      passAfterLabel.setGravity(Gravity.CENTER);
      addView(passAfterLabel);

      // Variants that pass before hide the pass-after controls, but onLayout still positions them.
      if (variant.isPassBefore()) {
         passAfterButton.setVisibility(INVISIBLE);
         passAfterLabel.setVisibility(INVISIBLE);
      }

      skipSprite = new PaintableSprite[SchwimmenRules.SEAT_COUNT];
      for (int handIndex = 0; handIndex < SchwimmenRules.SEAT_COUNT; handIndex++) {
         skipSprite[handIndex] = new PaintableSprite(new BitmapPaintable(resources,
               R.drawable.skipped));
         // Markers start disabled and with touch off; animateSkip enables them.
         skipSprite[handIndex].setEnabled(false);
         skipSprite[handIndex].setTouchEnabled(false);
         skipSprite[handIndex].setDepth(999);
         skipSprite[handIndex].setAlpha(MAX_ICON_ALPHA);
         spriteManager.addSprite(skipSprite[handIndex]);
      }

      // Forwards sprite drag events to this table's drag handlers. Every dragged sprite must carry
      // a CardSpriteTag naming its container and index, or the casts fail.
      spriteManager.subscribeSpriteListener(new SpriteListener() {

         @Override
         public void dragAborted(Sprite sprite) {
            CardSpriteTag tag = (CardSpriteTag) sprite.getTag();
            SchwimmenTable.this.dragAborted(tag.getContainer(), tag.getIndex(),
                  sprite.getPosition());
         }

         @Override
         public void dragDone(Sprite sprite) {
            CardSpriteTag tag = (CardSpriteTag) sprite.getTag();
            SchwimmenTable.this.dragDone(tag.getContainer(), tag.getIndex(), sprite.getPosition());
         }

         @Override
         public void dragged(Sprite sprite, int x, int y) {
         }

         @Override
         public void dragStarted(Sprite sprite) {
            CardSpriteTag tag = (CardSpriteTag) sprite.getTag();
            SchwimmenTable.this.dragStarted(tag.getContainer(), tag.getIndex());
         }

         @Override
         public void renderRequested() {
            // Any sprite change repaints the whole view.
            SchwimmenTable.this.invalidate();
         }

         @Override
         public void showTooltip(Tooltip tooltip) {
            SchwimmenTable.this.showTooltip(tooltip);
         }

         @Override
         public void spriteClicked(Sprite sprite) {
         }
      });

      // Both buttons stay off until startTurn.
      passDirectButton.setEnabled(false);
      passAfterButton.setEnabled(false);
   }

   public void setDelegate(Delegate delegate) {
      this.delegate = delegate;
   }

   /**
    * Seat 0, laid along the bottom, is horizontal; the side seats are vertical.
    */
   @Override
   protected Hand.Orientation getHandOrientation(int handIndex) {
      return handIndex == 0 ? Hand.Orientation.HORIZONTAL : Hand.Orientation.VERTICAL;
   }

   public void setTableCards(Cards cards) {
      tableHand.setCards(cards);
   }

   /**
    * Caps the card size so that five cards fit across, less 6 px each, and one card takes at most
    * 1/2.5 of the height. For example, 800x480 gives caps of 154x186, which are passed to the deck
    * together with the preferences.
    */
   private void applyCardSizeHeuristic(int width, int height) {
      int w1 = width / 5 - 6;
      int h1 = (int) (height / 2.5) - 6;
      getDeck().setMaxSize(getPreferences(), w1, h1);
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      int width = right - left;
      int height = bottom - top;

      // Must run before the deck size is read below, since every position depends on it.
      applyCardSizeHeuristic(width, height);

      Deck deck = getDeck();
      int cardWidth = deck.getWidth();
      int cardHeight = deck.getHeight();

      // x positions on horizontal axis
      int saverBorder = (width - (cardWidth * 5)) / 6;
      // Five card columns and six equal gaps share the width: x0..x1 is the left seat, x2..x3 the
      // middle and x4..x5 the right seat. For example, width 800 with 154-px cards gives gaps of
      // 5, so x0=5, x2=164, x3=636 and x4=641.
      int x0 = left + saverBorder;
      int x1 = x0 + cardWidth;
      int x2 = x1 + saverBorder;
      int x5 = right - saverBorder;
      int x4 = x5 - cardWidth;
      int x3 = x4 - saverBorder;
      // Label row height is one and a half times the label text size.
      int yl1 = (int) (1.5f * passDirectLabel.getTextSize());

      // Top of the side and table hands: a tenth of the height, but at least the pixel value
      // ResourceLoader gives for 60.
      int y0 = Math.max(height / 10, ResourceLoader.getPixels(getResources(), 60));
      // The bottom hand ends 4 px above the bottom edge; the side and table hands end where it
      // starts.
      int y1 = bottom - 4 - cardHeight;
      // Button area: the strip right of the middle column, from the bottom hand's top down to the
      // label row.
      int buttonWidth = right - x3;
      int buttonHeight = bottom - y1 - yl1 - 4;
      // AT_MOST lets the button keep its own size within that area; dx and dy then center it.
      passDirectButton.measure(MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(buttonHeight, MeasureSpec.AT_MOST));

      int w = passDirectButton.getMeasuredWidth();
      int h = passDirectButton.getMeasuredHeight();
      int dx = (buttonWidth - w) / 2;
      int dy = (buttonHeight - h) / 2;

      int yl2 = bottom - yl1 - 4;
      int y2 = y1 + 4;
      // The pass-after button uses dx from the left edge, mirroring the direct-pass button's
      // offset from x3.
      int x6 = x3 + dx;
      int y3 = y2 + dy;

      // Hand 0 takes the middle column at the bottom, hands 1 and 2 take the outer columns from y0
      // to y1, and the table hand sits in the middle column above hand 0.
      getHand(0).layout(x2, y1, x3, y1 + cardHeight, getWidth(), getHeight());

      getHand(1).layout(x0, y0, x1, y1, getWidth(), getHeight());
      getHand(2).layout(x4, y0, x4 + cardWidth, y1, getWidth(), getHeight());
      tableHand.layout(x2, y0, x3, y1, getWidth(), getHeight());

      layoutActivePlayer(false);

      passDirectButton.layout(x6, y3, x6 + w, y3 + h);
      passAfterButton.layout(dx, y3, dx + w, y3 + h);

      // Each label spans its button's column, so the centered text lines up under the button.
      passDirectLabel.layout(x6 - dx, yl2, right, yl2 + yl1);

      passAfterLabel.layout(0, yl2, 2 * dx + w, yl2 + yl1);

      // Runs last because it reads the hand bounds set above.
      layoutSkipSprites();
   }

   /**
    * Centers each seat's marker on its hand and shrinks it proportionally when the image is wider
    * than the hand. For example, a 200x100 image on a 154-wide hand becomes 154x77; height alone
    * is never capped.
    */
   private void layoutSkipSprites() {
      for (int handIndex = 0; handIndex < SchwimmenRules.SEAT_COUNT; handIndex++) {
         Hand hand = getHand(handIndex);
         PaintableSprite sprite = skipSprite[handIndex];
         Paintable paintable = sprite.getPaintable();

         Rect bounds = hand.getBounds();
         int w1 = paintable.getIntrinsicWidth();
         int h1 = paintable.getIntrinsicHeight();

         // scale down to fit width
         if (w1 > bounds.width()) {
            // Height is scaled first because it needs the old width.
            h1 = h1 * bounds.width() / w1;
            w1 = bounds.width();
         }

         paintable.setSize(w1, h1);
         int x = (bounds.left + bounds.right - sprite.getWidth()) / 2;
         int y = (bounds.top + bounds.bottom - sprite.getHeight()) / 2;
         sprite.setPosition(x, y);
      }
   }

   /**
    * Turns the three table cards face up to the given cards, all together, each starting one
    * duration after scheduling. When a turn ends, that sprite takes its card and the whole table
    * hand is reset to cards. cards must hold at least three cards.
    */
   void animateOpenTable(final Cards cards) {
      SpriteManager spriteManager = getSpriteManager();
      int duration = getPreferences().getAnimationDuration(30, 1500);
      for (int index = 0; index < 3; index++) {
         final Card card = cards.getCard(index);
         final CardSprite sprite = tableHand.getSprite(index);
         if (FenreNexConfig.inScenario) {
            System.err.println("Opening table card: " + card + ", sprite: " + sprite + " at "
                  + sprite.getPosition());
         }
         CardTurnAnimation anim = new CardTurnAnimation(sprite, card, duration);
         spriteManager.scheduleAnimation(anim, new Runnable() {

            @Override
            public void run() {
               sprite.setCard(card);
               tableHand.setCards(cards);
            }
         }, duration);
      }
   }

   /**
    * Swaps hand and table cards position by position. Only the third swap carries the pass flag,
    * so the pass label appears once, after the last card lands.
    */
   void animateExchangeAll(int seat, Cards handCards, Cards tableCards, boolean toPass,
         int score) {
      for (int index = 0; index < 3; index++) {
         Card handCard = handCards.getCard(index);
         Card tableCard = tableCards.getCard(index);
         boolean pass = toPass && index == 2;
         animateCardExchange(seat, index, handCard, index, tableCard, pass, score);
      }
   }

   /**
    * Swaps one hand card with one table card: clones of both sprites fly to each other's slot
    * while the real sprites are blanked. On arrival, each real sprite takes the clone's card and
    * returns to its origin, and the clone is removed. For other seats the table card turns face
    * down and the hand card turns to handCard, so the card landing in an opponent's hand stays
    * hidden.
    */
   public void animateCardExchange(final int seat, int handCardIndex, Card handCard,
         int tableCardIndex, Card tableCard, final boolean pass, final int score) {
      final SpriteManager spriteManager = getSpriteManager();

      final CardSprite handSprite = getHand(seat).getSprite(handCardIndex);
      final CardSprite tableSprite = tableHand.getSprite(tableCardIndex);
      // Clones are taken before the originals are blanked, so they still hold the cards.
      final CardSprite handAnimSprite = (CardSprite) handSprite.clone();
      final CardSprite tableAnimSprite = (CardSprite) tableSprite.clone();

      // The blank slots stay in place while the clones move; the move callbacks fill them.
      handSprite.setCard(null);
      tableSprite.setCard(null);

      spriteManager.addSprite(handAnimSprite);
      spriteManager.addSprite(tableAnimSprite);

      int duration = getPreferences().getAnimationDuration(60, 3000);

      if (FenreNexConfig.inScenario) {
         System.err.println("animateCardExchange: " + seat + ", handIndex=" + handCardIndex
               + ", handCard: " + handCard + ", tableIndex: " + tableCardIndex + ", tableCard: "
               + tableCard);
      }

      if (seat == 0) {
         // we played a card
         // if the table card was unknown we turn it to show it
         if (tableAnimSprite.getCard().isUnknown()) {
            if (FenreNexConfig.inScenario) {
               System.err.println("tableAnimSprite is unknown!");
            }
            CardTurnAnimation turnTable = new CardTurnAnimation(tableAnimSprite, tableCard,
                  duration / 2);
            // The turn runs from a quarter to three quarters of the move, so it finishes before
            // landing. For example, with 1000 ms it starts at 250 ms and ends at 750 ms.
            spriteManager.scheduleAnimation(turnTable, null, duration / 4);
         }
      } else {
         // another player played, so we need to animate turning table and hand card
         CardTurnAnimation turnTable = new CardTurnAnimation(tableAnimSprite, Card.UNKNOWN,
               duration / 2);
         spriteManager.scheduleAnimation(turnTable, null, duration / 4);

         CardTurnAnimation turnHand = new CardTurnAnimation(handAnimSprite, handCard, duration / 2);
         spriteManager.scheduleAnimation(turnHand, null, duration / 4);
         if (FenreNexConfig.inScenario) {
            System.err.println("scheduling table turn to unknown and hand to known table");
         }
      }
      handAnimSprite.setDropShadowAlpha(255);
      tableAnimSprite.setDropShadowAlpha(255);

      // Each clone goes from its current position to the other's origin, so both cross over the
      // same duration.
      MoveAnimation moveAnim1 = new MoveAnimation(handAnimSprite, handAnimSprite.getPosition(),
            tableAnimSprite.getOrigin(), duration);
      MoveAnimation moveAnim2 = new MoveAnimation(tableAnimSprite, tableAnimSprite.getPosition(),
            handAnimSprite.getOrigin(), duration);

      spriteManager.scheduleAnimation(moveAnim1, new Runnable() {

         @Override
         public void run() {
            // The hand clone has reached the table slot, so the table sprite takes its card, which
            // may have been turned.
            tableSprite.setCard(handAnimSprite.getCard());
            tableSprite.moveToOrigin();
            spriteManager.removeSprite(handAnimSprite);
            tableSprite.setDropShadowAlpha(0);
         }
      }, 0);

      spriteManager.scheduleAnimation(moveAnim2, new Runnable() {

         @Override
         public void run() {
            handSprite.setCard(tableAnimSprite.getCard());
            handSprite.moveToOrigin();
            spriteManager.removeSprite(tableAnimSprite);
            handSprite.setDropShadowAlpha(0);
            // Pass is shown only once the card travelling to the hand has landed.
            if (pass) {
               showPass(seat, true, score);
            }
         }
      }, 0);
   }

   public void exchangeOne(int seat, int handCardIndex, Card handCard, int tableCardIndex,
         Card tableCard, boolean pass, int score) {
      animateCardExchange(seat, handCardIndex, handCard, tableCardIndex, tableCard, pass, score);
   }

   /**
    * Shows a seat's action label by score. 305, 310 and 320 get their own text and color with
    * rising last factors of 1.2, 1.5 and 1.8, and anything else shows the pass label. Nothing
    * happens when enabled is false or the hand already shows an action, so repeated calls don't
    * stack.
    */
   public void showPass(int seat, boolean enabled, final int score) {
      if (enabled) {
         int animationDuration = getPreferences().getAnimationSpeed();
         Resources resources = getResources();
         final Hand hand = getHand(seat);
         if (!hand.isActionEnabled()) {
            if (score == 305) {
               hand.animateAction(resources.getString(R.string.action_305), ACTION_COLOR_305,
                     animationDuration, false, 1.2f);
            } else if (score == 310) {
               hand.animateAction(resources.getString(R.string.action_310), ACTION_COLOR_310,
                     animationDuration, false, 1.5f);
            } else if (score == 320) {
               hand.animateAction(resources.getString(R.string.action_320), ACTION_COLOR_320,
                     animationDuration, false, 1.8f);
            } else {
               hand.animateAction(resources.getString(R.string.action_pass), ACTION_COLOR_PASS,
                     animationDuration, false, 0.9f);
            }
         }
      }
   }

   /**
    * Fades the seat's marker in to MAX_ICON_ALPHA and out again, with the fade-out starting one
    * duration later. If the player closed, the action label appears once the fade-out ends.
    */
   public void animateSkip(final int seat, boolean isPlayerClosed, final int score) {
      int duration = getPreferences().getAnimationDuration(200, 1000);
      final PaintableSprite sprite = skipSprite[seat];
      sprite.setEnabled(true);
      // Resetting alpha first makes the fade-in start from invisible.
      sprite.setAlpha(0);

      SpriteManager spriteManager = getSpriteManager();

      FadeAnimation animation = new FadeAnimation(sprite, 0, MAX_ICON_ALPHA, duration);
      spriteManager.scheduleAnimation(animation, null, 0);

      Runnable completion = isPlayerClosed ? new Runnable() {

         @Override
         public void run() {
            showPass(seat, true, score);
         }
      } : null;

      animation = new FadeAnimation(sprite, MAX_ICON_ALPHA, 0, duration);
      spriteManager.scheduleAnimation(animation, completion, duration);
   }

   /**
    * Replaces the table cards. Each sprite fades out while moving to just above the top edge, and
    * takes its new card when the fade-out finishes. It then fades in while moving back, starting
    * one duration later. cards must hold at least three cards.
    */
   public void animateNewDeal(final Cards cards) {
      int duration = getPreferences().getAnimationDuration(400, 2000);

      SpriteManager spriteManager = getSpriteManager();
      Rect bounds = tableHand.getBounds();

      Deck deck = getDeck();
      int x = bounds.centerX() - deck.getCardWidth() / 2;

      Point topPos = new Point(x, -deck.getCardHeight());

      for (int index = 0; index < 3; index++) {
         final CardSprite sprite = getTableSprite(index);
         final Card card = cards.get(index);

         FadeAnimation fadeOut = new FadeAnimation(sprite, 255, 0, duration);

         MoveAnimation moveUp = new MoveAnimation(sprite, sprite.getPosition(), topPos, duration);

         FadeAnimation fadeIn = new FadeAnimation(sprite, 0, 255, duration);

         // The start position is captured now, before moveUp changes it, so the sprite returns to
         // its own slot.
         MoveAnimation moveDown = new MoveAnimation(sprite, topPos, sprite.getPosition(), duration);

         spriteManager.scheduleAnimation(fadeOut, new Runnable() {

            @Override
            public void run() {
               sprite.setCard(card);
            }
         }, 0);
         spriteManager.scheduleAnimation(moveUp, null, 0);
         spriteManager.scheduleAnimation(fadeIn, null, duration);
         spriteManager.scheduleAnimation(moveDown, null, duration);
      }
   }

   /**
    * Removes both the action label and the score detail of a seat.
    */
   public void clearLabelDetails(int seat) {
      getHand(seat).clearAction();
      getHand(seat).setLabelDetails(null);
   }

   /**
    * Opens the local player's turn: the seat 0 and table cards become draggable. When the round is
    * already closed, the pass-after toggle is checked and locked; otherwise it is free to toggle.
    */
   public void startTurn(boolean canPass, boolean closed) {
      getHand(0).enableDragging();
      tableHand.enableDragging();
      passDirectButton.setEnabled(canPass);
      passAfterButton.setChecked(closed);
      passAfterButton.setEnabled(!closed);
   }

   /**
    * Undoes startTurn and clears the pass-after toggle; it runs only after the delegate accepts a
    * move.
    */
   private void endTurn() {
      passDirectButton.setEnabled(false);
      passAfterButton.setChecked(false);
      passAfterButton.setEnabled(false);
      tableHand.disableDragging();
      getHand(0).disableDragging();
   }

   /**
    * Dragging one table card links the other two so all three move together; every dragged sprite
    * gets a full drop shadow.
    */
   @Override
   protected void dragStarted(CardContainer container, int index) {
      // dragging a table card drags the other table cards along
      if (container == tableHand) {
         SpriteManager spriteManager = getSpriteManager();
         for (int j = 0; j < 3; j++) {
            if (j != index) {
               CardSprite link = tableHand.getSprite(j);
               spriteManager.addDragLinkedSprite(link);

               link.setDropShadowAlpha(255);
            }
         }
      }

      CardSprite sprite = container.getSprite(index);
      sprite.setDropShadowAlpha(255);
   }

   /**
    * A table drag counts as exchange-all when the cards moved down more than a fifth of a card
    * height, e.g. more than 37 px for 186-px cards. A hand card counts when its center lands on a
    * table card. When the exchange is missing or rejected, the cards go back.
    */
   @Override
   protected void dragDone(CardContainer container, int index, Point pos) {
      CardSprite sprite = container.getSprite(index);

      // if we dragged the table cards down far enough - we exchange all
      if (container == tableHand) {
         int move = pos.y - sprite.getOrigin().y;
         System.err.println("tableHand move: " + move);

         if (move > (getDeck().getCardHeight() / 5)) {
            boolean pass = passAfterButton.isChecked();
            if (delegate.exchangeAll(pass)) {
               endTurn();
               return;
            }
         }

         // otherwise, undo dragging for all table cards
         for (int i = 0; i < 3; i++) {
            undoDrag(container, i);
         }
      } else {
         // if we dragged one of the hand cards we exchange that one
         Point position = sprite.getPosition();

         // The card's center, not its corner, decides the drop target.
         int centerX = position.x + sprite.getWidth() / 2;
         int centerY = position.y + sprite.getHeight() / 2;

         // The first table card under the center that the delegate accepts wins; if the delegate
         // refuses, the loop tries the next one.
         for (int i = 0; i < 3; i++) {
            // check if one of the table cards has been dropped on
            if (tableHand.getSprite(i).contains(centerX, centerY)
                  && delegate.exchangeSingle(index, i, passAfterButton.isChecked())) {
               endTurn();
               return;
            }
         }
         // no exchange done - undo dragging
         undoDrag(container, index);
      }
   }

   /**
    * An aborted drag puts back all three table cards, or the single hand card, before CardTable
    * finishes the abort.
    */
   @Override
   protected void dragAborted(CardContainer container, int index, Point pos) {
      System.err.println("drag aborted: " + index);

      if (container == tableHand) {
         for (int i = 0; i < 3; i++) {
            undoDrag(tableHand, i);
         }
      } else {
         undoDrag(container, index);
      }

      super.dragAborted(container, index, pos);
   }

   /**
    * Shows all three final hands with their scores and action labels.
    */
   public void gameEnded(Cards hand0, int score0, Cards hand1, int score1, Cards hand2, int score2) {
      setFinalHand(0, hand0, score0);
      setFinalHand(1, hand1, score1);
      setFinalHand(2, hand2, score2);

      showPass(0, true, score0);
      showPass(1, true, score1);
      showPass(2, true, score2);
   }

   /**
    * The score is computed from the cards by the rules, whereas gameEnded is given its scores.
    */
   public void openHand(int seat, Cards hand) {
      setFinalHand(seat, hand, SchwimmenRules.getScore(hand));
   }

   private void setFinalHand(int seat, Cards hand, int score) {
      Hand handView = getHand(seat);
      handView.setCards(hand);
      // The score is shown in points: 305 as 30½ and other scores divided by ten, e.g. 310 as 31
      // and 270 as 27.
      handView.setLabelDetails(score == 305 ? "30½" : String.valueOf(score / 10));
      invalidate();
   }

   /**
    * Only the direct-pass button is handled here; the pass-after button just toggles itself. In
    * SCHNAUZ this button skips and passes along the pass-after state. The turn ends only when the
    * delegate accepts.
    */
   @Override
   public void onClick(View view) {
      if (view == passDirectButton) {
         if (variant == SchwimmenVariant.SCHNAUZ) {
            if (delegate.skip(passAfterButton.isChecked())) {
               endTurn();
            }
         } else {
            if (delegate.pass()) {
               endTurn();
            }
         }
      }
   }

   public CardSprite getTableSprite(int index) {
      return tableHand.getSprite(index);
   }

   public Rect getTableBounds() {
      return tableHand.getBounds();
   }

   /**
    * Bounds come from the last layout in this view's coordinates; SkipVisualizer circles these
    * buttons.
    */
   public Rect getCloseButtonBounds() {
      return new Rect(passAfterButton.getLeft(), passAfterButton.getTop(),
            passAfterButton.getRight(), passAfterButton.getBottom());
   }

   public Rect getSkipButtonBounds() {
      return new Rect(passDirectButton.getLeft(), passDirectButton.getTop(),
            passDirectButton.getRight(), passDirectButton.getBottom());
   }
}
